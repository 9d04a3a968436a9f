// Stand-in for AppCompat's ActionMenuPresenter: the fields OverflowMenuPopup reads and clears.
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class ActionMenuPresenter {
    public View mOverflowButton;
    public ActionMenuView mMenuView;
    public MenuBuilder mMenu;
    public final PopupPresenterCallback mPopupPresenterCallback = new PopupPresenterCallback();
    public OverflowMenuPopup mOverflowPopup;
    public OverflowMenuPopup mActionButtonPopup;
}
