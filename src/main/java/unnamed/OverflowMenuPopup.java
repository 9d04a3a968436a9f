/*
 * A popup for action-menu content tied to an ActionMenuPresenter, in one of two modes chosen by
 * the constructor: mode 0 takes a sub-menu and mode 1 a nested menu builder. Both modes give the
 * presenter's popup callback to this helper and to its popup, if one exists. On dismiss, mode 0
 * clears the presenter's action-button popup. Mode 1 closes the presenter's menu, if any, and
 * clears its overflow popup. Each mode then runs the base dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.example.cmsplayer.R;

public final class OverflowMenuPopup extends MenuPopupHelper {
    public final int mode;
    public final ActionMenuPresenter presenter;

    public OverflowMenuPopup(ActionMenuPresenter presenter, Context context, SubMenuBuilder subMenu, View anchorView) {
        super(context, subMenu, anchorView, false, R.attr.actionOverflowMenuStyle, 0);
        this.mode = 0;
        this.presenter = presenter;

        // 0x20: the sub-menu's item is shown as an action button
        if ((subMenu.mItem.mFlags & 0x20) != 32) {
            View actionMenuView = presenter.mOverflowButton != null ? presenter.mOverflowButton : (View) presenter.mMenuView;
            this.anchorView = actionMenuView;
        }

        PopupPresenterCallback callback = presenter.mPopupPresenterCallback;
        // The callback is kept on this helper and also set on an already existing popup.
        this.presenterCallback = callback;

        MenuPopupBase popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    public OverflowMenuPopup(ActionMenuPresenter presenter, Context context, MenuBuilder nested, View anchor) {
        super(context, nested, anchor, true, R.attr.actionOverflowMenuStyle, 0);
        this.mode = 1;
        this.presenter = presenter;

        this.dropDownGravity = 8388613;

        PopupPresenterCallback callback = presenter.mPopupPresenterCallback;
        this.presenterCallback = callback;

        MenuPopupBase popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        switch (mode) {
            case 0:
                ActionMenuPresenter presenter = this.presenter;
                presenter.mActionButtonPopup = null;
                super.onDismiss();
                return;
            case 1:
                ActionMenuPresenter presenter2 = this.presenter;
                MenuBuilder menu = presenter2.mMenu;
                // A null menu is skipped, and the overflow popup field is cleared either way.
                if (menu != null) {
                    menu.close(true);
                }

                presenter2.mOverflowPopup = null;
                super.onDismiss();
        }
    }
}
