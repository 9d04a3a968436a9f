// Stand-in for AutoScrollHelper/ListViewAutoScrollHelper as their runnable (DeferredTask type 2) reads them.
package unnamed;

import android.widget.ListView;

public final class ListAutoScroller {
    public final DropDownList targetView;
    public final ListView targetList;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(DropDownList list) {
        this.targetView = list;
        this.targetList = list;
    }

    /** While the list can still scroll the way the velocity points. */
    public boolean shouldAnimate() {
        return scroller.velocity != 0 && targetList.canScrollList(scroller.velocity > 0 ? 1 : -1);
    }
}
