package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.example.cmsplayer.MainActivity;
import com.example.cmsplayer.R;

// 返回键：先退出全屏，再关闭网页层，再收起分类，最后退出
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity mainActivity) {
        super(true);
        this.activity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.isFullscreen) {
            new MainCallbacks(mainActivity).exitFullscreen();
        } else if (mainActivity.webLayerContainer.getVisibility() == View.VISIBLE) {
            mainActivity.webLayerContainer.setVisibility(View.GONE);
        } else if (mainActivity.categoryExpanded) {
            mainActivity.findViewById(R.id.btn_expand_category).performClick();
        } else {
            mainActivity.finish();
        }
    }
}
