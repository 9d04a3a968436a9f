/*
 * Back-press handler that undoes one layer per press, in a fixed order, before finishing the
 * activity.
 */
package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.example.cmsplayer.MainActivity;
import com.example.cmsplayer.R;

// 返回键：先退出全屏，再关闭网页层，再收起分类，最后退出
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        // true enables it at once, so the default back action never runs while it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.isFullscreen) {
            // A fresh MainCallbacks is enough because it keeps no state beyond the activity.
            new MainCallbacks(activity).exitFullscreen();
        } else if (activity.webLayerContainer.getVisibility() == View.VISIBLE) {
            activity.webLayerContainer.setVisibility(View.GONE);
        } else if (activity.categoryExpanded) {
            // Clicking the expand button reuses its toggle, which folds the bar because
            // categoryExpanded is true.
            activity.findViewById(R.id.btn_expand_category).performClick();
        } else {
            activity.finish();
        }
    }
}
