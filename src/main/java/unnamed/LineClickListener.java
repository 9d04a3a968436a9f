/*
 * group is one line's text of episodes separated by "#", each written as "name$url". A click
 * recolours the line buttons and rebuilds the grid. Each episode button, when tapped, sets the
 * playing title, closes the dialog and starts playback, first through an optional timed image from
 * botuAdUrl and botuAdSeconds. The player and the timer live on the activity, so a new episode
 * cancels the timer left by the last one.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.media3.common.MediaItem;

import com.bumptech.glide.Glide;
import com.example.cmsplayer.CmsVideo;
import com.example.cmsplayer.MainActivity;

import java.util.List;

/**
 * Selects one play line of the episode dialog: marks its button, remembers the line's host as
 * preferredLine and fills the grid with one button per playable "name$url" episode.
 */
public final class LineClickListener implements View.OnClickListener {
    /**
     * Every line button of the dialog, this one included; elements must be Button.
     */
    public final List lineButtons;
    public final Button lineButton;
    public final String group;
    public final GridLayout grid;
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final CmsVideo video;

    public LineClickListener(List lineButtons, Button lineButton, String group, GridLayout grid, MainActivity activity, AlertDialog dialog, CmsVideo video) {
        this.lineButtons = lineButtons;
        this.lineButton = lineButton;
        this.group = group;
        this.grid = grid;
        this.activity = activity;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Only the button that is the same object as lineButton gets the blue tint.
        for (Object other : lineButtons) {
            Button button = (Button) other;
            boolean selected = button == lineButton;
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(selected ? "#1E90FF" : "#444444")));
            button.setTextColor(selected ? Color.WHITE : Color.parseColor("#AAAAAA"));
        }
        // Old episode buttons are cleared so that switching lines replaces the grid rather than
        // adding to it.
        grid.removeAllViews();
        // If no entry passes the checks, preferredLine keeps its earlier value and the grid stays
        // empty.
        boolean hostTaken = false;
        for (Object episode : StringHelpers.split(group, new String[]{"#"})) {
            // For example, "ep1$x" gives two parts, while an entry with no "$" gives one part and
            // is skipped. Parts after the second are ignored.
            List parts = StringHelpers.split((String) episode, new String[]{"$"});
            if (parts.size() < 2) {
                continue;
            }
            String name = (String) parts.get(0);
            // Only the URL is trimmed; the name is shown exactly as split.
            String url = StringHelpers.trim((String) parts.get(1)).toString();
            // An entry whose URL fails isMediaUrl gets no button and cannot set preferredLine.
            if (!MainActivity.isMediaUrl(url)) {
                continue;
            }
            // The host of the first media URL identifies this line in the next video's lines.
            if (!hostTaken) {
                String host = Uri.parse(url).getHost();
                // A URL without a host, such as a relative one, stores an empty string.
                activity.preferredLine = host != null ? host : "";
                hostTaken = true;
            }
            Button episodeButton = new Button(activity);
            episodeButton.setText(name);
            episodeButton.setTextSize(12);
            episodeButton.setTextColor(Color.WHITE);
            episodeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            // 每列等宽
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.setMargins(6, 6, 6, 6);
            episodeButton.setLayoutParams(params);
            // name and url are captured per button, so each button plays its own episode.
            episodeButton.setOnClickListener(v -> {
                activity.tvPlayingTitle.setText("正在播放：" + video.getVod_name() + " - " + name);
                activity.layoutPlayingStatus.setVisibility(View.VISIBLE);
                dialog.dismiss();
                playWithAd(url);
            });
            grid.addView(episodeButton);
        }
    }

    // 配置了片头图片和秒数时先倒计时展示图片，结束后再播放
    private void playWithAd(String url) {
        String adImage = activity.botuAdUrl;
        // Any earlier countdown is cancelled first, so two timers never both reach play().
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        // No image, or zero or negative seconds, plays at once; for example, botuAdSeconds 0 skips
        // the image even when botuAdUrl is set.
        if (adImage == null || adImage.length() == 0 || activity.botuAdSeconds <= 0) {
            play(url);
            return;
        }
        // Pausing stops the current video from playing under the image.
        activity.player.pause();
        activity.imgBotuAd.setVisibility(View.VISIBLE);
        Glide.with(activity).load(adImage).into(activity.imgBotuAd);
        activity.tvCountdown.setVisibility(View.VISIBLE);
        activity.tvCountdown.setText(activity.botuAdSeconds + "s");
        // For example, 5 seconds gives a 5000 ms timer ticking every 1000 ms.
        activity.countDownTimer = new CountDownTimer(activity.botuAdSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up like the close-button countdown, so 2500 ms left shows 3s.
                activity.tvCountdown.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            // A cancelled timer never reaches onFinish, so an episode replaced during its
            // countdown never starts.
            @Override
            public void onFinish() {
                activity.hideBottomAd();
                play(url);
            }
        }.start();
    }

    private void play(String url) {
        // setMediaItem replaces whatever was loaded, so the previous video stops. play() right
        // after prepare() starts the new one as soon as it is ready.
        activity.player.setMediaItem(MediaItem.fromUri(url));
        activity.player.prepare();
        activity.player.play();
    }
}
