package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * While a finger drags the movie grid vertically beyond the touch slop, the parent is asked not
 * to intercept the gesture. The event itself is never consumed.
 */
public final class MovieTouchListener implements View.OnTouchListener {
    public final TouchState state;

    public MovieTouchListener(TouchState touchState) {
        this.state = touchState;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state.downX = event.getX();
                state.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (parent != null && Math.abs(event.getY() - state.downY) > slop) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }
}
