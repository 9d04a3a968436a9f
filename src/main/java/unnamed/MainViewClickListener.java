/*
 * Click listener whose target is cast to a ValuePair for type 0 or to a View for any other type,
 * so the type must match what the caller passed.
 */
package unnamed;

import android.view.View;

import com.example.cmsplayer.MainActivity;

// type 0：选集框里的广告图，打开广告链接；type 1：点暗色遮罩即点展开按钮，收起分类
public final class MainViewClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Object target;
    public final int type;

    public MainViewClickListener(MainActivity activity, Object target, int type) {
        this.activity = activity;
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The pair's second element is cast to String. It is opened only when it starts
                // with "http", so any other value makes the tap do nothing.
                String url = (String) ((ValuePair) target).second;
                if (url.startsWith("http")) {
                    new ClipOrOpenClickListener(url, activity, 1).onClick(view);
                }
                return;
            default:
                ((View) target).performClick();
                return;
        }
    }
}
