// Stand-in for ViewDragHelper's internals; hands on to its public API.
package unnamed;

import androidx.customview.widget.ViewDragHelper;

public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean continueSettling() {
        return helper.continueSettling(true);
    }

    /** The state is private; abort() is the public way to idle (0). */
    public void setDragState(int state) {
        if (state == ViewDragHelper.STATE_IDLE) {
            helper.abort();
        }
    }
}
