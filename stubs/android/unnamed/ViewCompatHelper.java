// Stand-in for ViewCompat's private map of the ViewPropertyAnimatorCompat each view was given.
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ViewCompatHelper {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = new WeakHashMap<>();
}
