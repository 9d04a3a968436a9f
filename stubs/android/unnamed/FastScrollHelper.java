// Stand-in for RecyclerView's FastScroller: its show/hide fade (DeferredTask type 5 hides).
package unnamed;

import android.animation.ValueAnimator;

public final class FastScrollHelper {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0F, 1F);
    /** 0 hidden, 1 fading in, 2 shown, 3 fading out. */
    public int animationState;
}
