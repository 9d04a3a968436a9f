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
    public final List lineButtons;
    public final Button lineButton;
    public final String group;
    public final GridLayout grid;
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final CmsVideo video;

    public LineClickListener(List list, Button button, String str, GridLayout gridLayout, MainActivity mainActivity, AlertDialog alertDialog, CmsVideo cmsVideo) {
        this.lineButtons = list;
        this.lineButton = button;
        this.group = str;
        this.grid = gridLayout;
        this.activity = mainActivity;
        this.dialog = alertDialog;
        this.video = cmsVideo;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        for (Object other : lineButtons) {
            Button button = (Button) other;
            boolean selected = button == lineButton;
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(selected ? "#1E90FF" : "#444444")));
            button.setTextColor(selected ? Color.WHITE : Color.parseColor("#AAAAAA"));
        }
        grid.removeAllViews();
        boolean hostTaken = false;
        for (Object episode : StringHelpers.split(group, new String[]{"#"})) {
            List parts = StringHelpers.split((String) episode, new String[]{"$"});
            if (parts.size() < 2) {
                continue;
            }
            String name = (String) parts.get(0);
            String url = StringHelpers.trim((String) parts.get(1)).toString();
            if (!MainActivity.isMediaUrl(url)) {
                continue;
            }
            // The host of the first media URL identifies this line in the next video's lines.
            if (!hostTaken) {
                String host = Uri.parse(url).getHost();
                mainActivity.preferredLine = host != null ? host : "";
                hostTaken = true;
            }
            Button episodeButton = new Button(mainActivity);
            episodeButton.setText(name);
            episodeButton.setTextSize(12);
            episodeButton.setTextColor(Color.WHITE);
            episodeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            // 每列等宽
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.setMargins(6, 6, 6, 6);
            episodeButton.setLayoutParams(params);
            episodeButton.setOnClickListener(v -> {
                mainActivity.tvPlayingTitle.setText("正在播放：" + video.getVod_name() + " - " + name);
                mainActivity.layoutPlayingStatus.setVisibility(View.VISIBLE);
                dialog.dismiss();
                playWithAd(url);
            });
            grid.addView(episodeButton);
        }
    }

    // 配置了片头图片和秒数时先倒计时展示图片，结束后再播放
    private void playWithAd(String url) {
        MainActivity mainActivity = this.activity;
        String adImage = mainActivity.botuAdUrl;
        if (mainActivity.countDownTimer != null) {
            mainActivity.countDownTimer.cancel();
        }
        if (adImage == null || adImage.length() == 0 || mainActivity.botuAdSeconds <= 0) {
            play(url);
            return;
        }
        mainActivity.player.pause();
        mainActivity.imgBotuAd.setVisibility(View.VISIBLE);
        Glide.with(mainActivity).load(adImage).into(mainActivity.imgBotuAd);
        mainActivity.tvCountdown.setVisibility(View.VISIBLE);
        mainActivity.tvCountdown.setText(mainActivity.botuAdSeconds + "s");
        mainActivity.countDownTimer = new CountDownTimer(mainActivity.botuAdSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mainActivity.tvCountdown.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mainActivity.hideBottomAd();
                play(url);
            }
        }.start();
    }

    private void play(String url) {
        MainActivity mainActivity = this.activity;
        mainActivity.player.setMediaItem(MediaItem.fromUri(url));
        mainActivity.player.prepare();
        mainActivity.player.play();
    }
}
