// Stand-in for AppCompat's StandardMenuPopup: shows the one menu it is built with.
package unnamed;

import android.content.Context;
import android.view.View;

public final class StandardPopup extends MenuPopupBase {
    public StandardPopup(Context context, MenuModel menu, View anchor, int popupStyleAttr, boolean overflowOnly) {
        super(context, anchor, popupStyleAttr);
        super.addMenu(menu);
    }

    /** The menu came with the constructor. */
    @Override
    public void addMenu(MenuModel menu) {
    }
}
