/*
 * Holds the ad image, its link, the start-up video and the views they go to. When run, it shows or
 * hides the bottom ad and loads the video into the activity's player.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;

import com.bumptech.glide.Glide;
import com.example.cmsplayer.MainActivity;

// 在界面线程应用广告配置：底部广告图（点按打开 url）与启动时播放的视频
public final class AdConfigApplier implements Runnable {
    public final MainActivity activity;
    public final String video;
    public final String img;
    public final ImageView image;
    public final FrameLayout container;
    public final String url;

    public AdConfigApplier(MainActivity activity, String video, String img, ImageView image, FrameLayout container, String url) {
        this.activity = activity;
        this.video = video;
        this.img = img;
        this.image = image;
        this.container = container;
        this.url = url;
    }

    @Override
    public final void run() {
        // An empty img hides the whole container rather than leaving a blank image. img and video
        // must not be null, since length() is called on both.
        if (img.length() > 0) {
            container.setVisibility(View.VISIBLE);
            Glide.with(activity).load(img).into(image);
            // Tapping the image hands url to ClipOrOpenClickListener.
            image.setOnClickListener(new ClipOrOpenClickListener(url, activity, 1));
        } else {
            container.setVisibility(View.GONE);
        }
        // The video is prepared but play() is not called, so playback starts only if the player is
        // already set to play when ready.
        if (video.length() > 0) {
            activity.player.setMediaItem(MediaItem.fromUri(video));
            activity.player.prepare();
        }
    }
}
