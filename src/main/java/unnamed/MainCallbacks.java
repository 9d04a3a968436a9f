package unnamed;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.ui.PlayerView;

import com.example.cmsplayer.MainActivity;

/**
 * Plays the local file picked through resultLauncher, and moves playerView into and out of a
 * full-size landscape layout when its fullscreen button is pressed.
 */
public final class MainCallbacks implements ActivityResultCallback<Uri>, PlayerView.FullscreenButtonClickListener {
    public final MainActivity activity;

    public MainCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        // null 表示用户取消了选择
        if (uri == null) {
            return;
        }
        activity.player.setMediaItem(MediaItem.fromUri(uri));
        activity.player.prepare();
        activity.player.play();
        activity.tvPlayingTitle.setText("正在播放：本地视频");
        activity.layoutPlayingStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFullscreenButtonClick(boolean enter) {
        if (enter == activity.isFullscreen) {
            return;
        }
        PlayerView playerView = activity.playerView;
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (enter) {
            // 记住原来的位置，退出全屏时放回
            activity.originalParent = parent;
            activity.originalIndex = parent.indexOfChild(playerView);
            activity.originalLayoutParams = playerView.getLayoutParams();
        }
        parent.removeView(playerView);
        if (enter) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            content.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            WindowCompat.setDecorFitsSystemWindows(window, false);
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            activity.originalParent.addView(playerView, activity.originalIndex, activity.originalLayoutParams);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowCompat.setDecorFitsSystemWindows(window, true);
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        activity.isFullscreen = enter;
    }

    /**
     * Leaves fullscreen from outside the player (the back key). media3 1.4.1 has no setter for the
     * fullscreen button's state, so the button itself is clicked: that flips its icon and calls
     * onFullscreenButtonClick(false).
     */
    public final void exitFullscreen() {
        View button = activity.playerView.findViewById(androidx.media3.ui.R.id.exo_fullscreen);
        if (button != null) {
            button.performClick();
        }
        // Does nothing when the click has already left fullscreen.
        onFullscreenButtonClick(false);
    }
}
