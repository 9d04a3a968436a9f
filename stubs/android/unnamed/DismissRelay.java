// Stand-in for AppCompat MenuPopupHelper's internal OnDismissListener.
package unnamed;

import android.widget.PopupWindow;

public final class DismissRelay implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public DismissRelay(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.onDismiss();
    }
}
