/*
 * Runs one of several deferred UI or background actions on `target`, with `type` choosing the
 * action and the cast needed. A target of the wrong class for its type throws ClassCastException.
 * Most cases do one step and return. Case 1 blocks until its thread is interrupted, and case 2
 * reposts itself on each animation frame while scrolling continues.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;

public final class DeferredTask implements Runnable {
    public final int type;
    public final Object target;

    public DeferredTask(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0:
                // Priority 10 is the platform's background priority; it stays on the current
                // thread after the wrapped task finishes.
                android.os.Process.setThreadPriority(10);
                ((Runnable) target).run();
                return;
            case 1: {
                ReferenceTracker tracker = (ReferenceTracker) target;
                // 持续从引用队列中取出已回收的引用并清理，线程被中断时结束
                while (true) {
                    try {
                        while (true) {
                            // `remove()` blocks until a reference is queued, so this loop only
                            // ends when the thread is interrupted.
                            tracker.cleanup((TrackedReference) ((ReferenceQueue) tracker.referenceQueue).remove());
                        }
                    } catch (InterruptedException e) {
                        // The interrupt flag is set again so the thread's owner can still see it
                        // after the exception cleared it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 2: {
                ListAutoScroller scroller = (ListAutoScroller) target;
                DropDownList list = scroller.targetView;
                ScrollRamp ramp = scroller.scroller;
                if (scroller.animating) {
                    // A pending reset restarts the ramp at the current time, with no stop time yet
                    // and the delta clock set to now.
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        long now = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.deltaTime = now;
                        ramp.stopValue = 0.5F;
                    }
                    // Scrolling ends once the ramp-down time after a stop has passed or the
                    // scroller no longer wants to animate; the task is then not reposted.
                    if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                            || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        // A single cancel event (action 3) is sent to the list, so its own touch
                        // handling stops before automatic scrolling takes over.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis;
                            MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                    uptimeMillis, 3, 0.0F, 0.0F, 0);
                            list.onTouchEvent(event);
                            event.recycle();
                        }
                        // A delta time of 0 means the ramp was never started, so no elapsed time
                        // can be computed.
                        if (ramp.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        // The scale 4v - 4v² peaks at 1 when v = 0.5. For example, v = 0.25 gives
                        // 0.75, and with 20 ms elapsed and velocity 1.0 the list scrolls by 15.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.velocity);
                        scroller.targetList.scrollListBy(delta);
                        // Reposting on the next animation frame keeps the scroll going until the
                        // stop check above fails.
                        list.postOnAnimation(this);
                    }
                }
                return;
            }
            case 3: {
                SettleTracker tracker = (SettleTracker) target;
                // The flag is cleared first so that a new settle task can be posted.
                tracker.posted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = tracker.dragHelper;
                // While the drag helper is still settling, settling goes on toward the same target
                // state; otherwise a sheet still in the settling state is set to that target.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingTo(tracker.targetState);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.setState(tracker.targetState);
                }
                return;
            }
            case 4: {
                DropDownList list = (DropDownList) target;
                // The pending hover task reference is cleared before the drawable state is
                // refreshed.
                list.resolveHoverTask = null;
                list.drawableStateChanged();
                return;
            }
            case 5: {
                FastScrollHelper helper = (FastScrollHelper) target;
                ValueAnimator animator = helper.showHideAnimator;
                int state = helper.animationState;
                // Only states 1 and 2 start the hide animation; state 1 first cancels the running
                // animator, and any other state does nothing.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                helper.animationState = 3;
                // The animation runs from the current animated value down to 0 over 500 ms.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500L);
                animator.start();
                return;
            }
            // Runs the target's update with true.
            case 6:
                ((StateUpdater) target).update(true);
                return;
            case 7: {
                QueuedTask task = (QueuedTask) target;
                task.owner.onTaskDone(task);
                return;
            }
            case 8: {
                SearchView.SearchAutoComplete complete = (SearchView.SearchAutoComplete) target;
                // Each posted task is one request, so the keyboard opens once per request, and only
                // while the field still has focus.
                if (complete.hasFocus()) {
                    ((InputMethodManager) complete.getContext().getSystemService("input_method"))
                            .showSoftInput(complete, 0);
                }
                return;
            }
            // Clears the layout manager's cached span assignments.
            case 9:
                ((StaggeredGridLayoutManager) target).invalidateSpanAssignments();
                return;
            case 10:
                ((Toolbar) target).showOverflowMenu();
                return;
            // Any other type resets the drag helper's drag state to 0.
            default:
                ((DragHelper) target).setDragState(0);
                return;
        }
    }
}
