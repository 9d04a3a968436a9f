// Stand-in for AppCompat's CascadingMenuPopup; added menus follow one another in one list.
package unnamed;

import android.content.Context;
import android.view.View;

public final class CascadingPopup extends MenuPopupBase {
    public CascadingPopup(Context context, View anchor, int popupStyleAttr, boolean overflowOnly) {
        super(context, anchor, popupStyleAttr);
    }
}
