// Stand-in for AppCompat's MenuBuilder as MenuPopupHelper holds it: item titles, and their popup.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MenuModel {
    public final List<CharSequence> items = new ArrayList<>();
    public ShowablePopup popup;
}
