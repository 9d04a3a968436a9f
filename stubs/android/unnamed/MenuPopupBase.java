// Stand-in for AppCompat's MenuPopup: shows the added menus' item titles in a ListPopupWindow.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public abstract class MenuPopupBase implements ShowablePopup {
    public final ListPopupWindow window;
    public final ArrayAdapter<CharSequence> adapter;
    public PresenterCallback callback;
    public Rect epicenterBounds;

    public MenuPopupBase(Context context, View anchor, int popupStyleAttr) {
        window = new ListPopupWindow(context, null, popupStyleAttr);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // No item click listener is set, so tapping a title does nothing, unlike AppCompat's
        // popups, which run the item.
        window.setAdapter(adapter);
        window.setAnchorView(anchor);
    }

    public void addMenu(MenuModel menu) {
        adapter.addAll(menu.items);
        menu.popup = this;
    }

    public void setAnchorView(View anchor) {
        window.setAnchorView(anchor);
    }

    /**
     * Kept but never called here; AppCompat's popups call it when their menu closes.
     */
    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setGravity(int gravity) {
        window.setDropDownGravity(gravity);
    }

    public void setHorizontalOffset(int x) {
        window.setHorizontalOffset(x);
    }

    public void setVerticalOffset(int y) {
        window.setVerticalOffset(y);
    }

    /** The items here are bare titles: no header or icons to show. */
    public void setShowTitle(boolean showTitle) {
    }

    public void setForceShowIcon(boolean forceShowIcon) {
    }

    @Override
    public void show() {
        window.setEpicenterBounds(epicenterBounds);
        window.show();
    }

    @Override
    public void dismiss() {
        window.dismiss();
    }

    @Override
    public boolean isShowing() {
        return window.isShowing();
    }
}
