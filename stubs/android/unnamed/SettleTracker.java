// Stand-in for Material's BottomSheetBehavior.SettleRunnable (DeferredTask type 3). The behavior
// keeps its ViewDragHelper private, so the tracker carries it.
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SettleTracker {
    public final View view;
    public final BottomSheetBehavior<?> behavior;
    public final DragHelper dragHelper;
    public boolean posted;
    public int targetState;

    public SettleTracker(View view, BottomSheetBehavior<?> behavior, DragHelper dragHelper) {
        this.view = view;
        this.behavior = behavior;
        this.dragHelper = dragHelper;
    }

    public void continueSettlingTo(int state) {
        targetState = state;
        if (!posted) {
            posted = true;
            view.postOnAnimation(new DeferredTask(3, this));
        }
    }
}
