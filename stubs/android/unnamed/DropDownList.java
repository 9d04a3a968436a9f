// Stand-in for AppCompat's DropDownListView (package-private there): the list of a drop-down popup.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public Runnable resolveHoverTask;

    public DropDownList(Context context) {
        super(context);
    }

    /** Declared here so DeferredTask may call it. */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
