/*
 * Shows a menu in a popup anchored to a view, creating the popup lazily and reusing it until it is
 * dismissed. `getPopup` picks a cascading or standard popup from the screen's shortest side and
 * copies the current settings into it. `showPopup` sets optional offsets and shows it, and
 * `onDismiss` drops the cached popup so the next show builds a new one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.cmsplayer.R;

public class MenuPopupHelper {
    public PresenterCallback presenterCallback;
    public MenuPopupBase popup;
    public boolean forceShowIcon;
    public PopupWindow.OnDismissListener dismissListener;
    /**
     * 8388611 is Gravity.START.
     */
    public int dropDownGravity = 8388611;
    /**
     * Given to each popup as its dismiss listener when the popup is built.
     */
    public final DismissRelay internalDismissListener = new DismissRelay(this);
    public final Context context;
    public final MenuModel menu;
    public View anchorView;
    public final boolean overflowOnly;
    public final int popupStyleAttr;

    public MenuPopupHelper(Context context, MenuModel menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopupBase menuPopup = getPopup();
        menuPopup.setShowTitle(showTitle);
        if (useOffsets) {
            // The mask 7 keeps the horizontal part of the gravity; 5 is RIGHT, and then x moves
            // left by the anchor width, so x = 100 with a 40 px anchor gives 60.
            if ((Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            menuPopup.setHorizontalOffset(x);
            menuPopup.setVerticalOffset(y);
            // 以弹出位置为中心、边长 48dp 的区域作为动画中心范围
            int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            // At a density of 2.0, halfSize is 48 px, so x = 60, y = 30 gives the rect (12, -18,
            // 108, 78).
            menuPopup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        menuPopup.show();
    }

    public final boolean isShowing() {
        ShowablePopup showable = this.popup;
        return showable != null && showable.isShowing();
    }

    public final MenuPopupBase getPopup() {
        // Callback, icon, gravity and dismiss settings are read only here, so later changes to
        // those fields reach a new popup only after the cached one is cleared.
        if (this.popup == null) {
            Context context = this.context;
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int i = point.x;
            int i2 = point.y;
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            Context context2 = this.context;
            MenuPopupBase menuPopup;
            // 屏幕最短边足够宽时使用级联菜单
            if (Math.min(i, i2) >= dimensionPixelSize) {
                // For example, a 1080x1920 real screen with a 720 px threshold has a shortest side
                // of 1080 and gets the cascading popup.
                menuPopup = new CascadingPopup(context2, this.anchorView, this.popupStyleAttr, this.overflowOnly);
            } else {
                menuPopup = new StandardPopup(context2, this.menu, this.anchorView, this.popupStyleAttr, this.overflowOnly);
            }
            // The cascading popup gets the menu only through this call, because its constructor
            // takes no menu.
            menuPopup.addMenu(this.menu);
            menuPopup.setOnDismissListener(this.internalDismissListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.setCallback(this.presenterCallback);
            menuPopup.setForceShowIcon(this.forceShowIcon);
            menuPopup.setGravity(this.dropDownGravity);
            this.popup = menuPopup;
        }
        return this.popup;
    }

    public void onDismiss() {
        // Clearing the cached popup makes `isShowing` return false and forces `getPopup` to build
        // a new one.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
