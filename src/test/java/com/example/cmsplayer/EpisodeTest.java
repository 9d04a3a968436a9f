/*
 * Drives MainActivity's episode dialog and player through the shared test base. A tapped video, or
 * a direct showEpisodeDialog call with a CmsVideo built from JSON, fills the dialog with the
 * title, cleaned description, lines and episodes. Choosing an episode closes the dialog and runs
 * the botu countdown, and only after that does the episode reach the player. Small helpers read a
 * dialog view's texts and the URI of the player's current item, so each test asserts on what is
 * shown and what plays. Further tests cover the mute and speed buttons found by tag, fullscreen
 * with back, the playback-error toast and opening a local file.
 */
package com.example.cmsplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EpisodeTest extends AppTestSupport {
    /**
     * Collects the texts under the view with this id in the latest dialog, so a whole line bar or
     * episode grid compares as one list.
     */
    private static List<String> dialogTexts(int id) {
        return texts(dialog().findViewById(id));
    }

    /**
     * Reads the URI of the player's current media item; Media3 returns null for the item when
     * nothing is loaded, so calling this too early throws.
     */
    private String playing() {
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Gson maps the three vod_ properties onto a CmsVideo, so showEpisodeDialog can be fed any
     * description and play-URL string without going through the stub server.
     */
    private static CmsVideo video(String content, String playUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("vod_name", "甲");
        json.addProperty("vod_content", content);
        json.addProperty("vod_play_url", playUrl);
        return new Gson().fromJson(json, CmsVideo.class);
    }

    @Test
    public void aTappedVideoListsItsEpisodesAndOnePlaysAfterTheBotuCountdown() {
        startLoaded();
        RecyclerView grid = activity.movieRecyclerView;
        // The grid binds its items after layout, so the test waits until position 0 has a view
        // holder before clicking it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog episodes = dialog();
        assertEquals(Arrays.asList("选集：电影01"), dialogTexts(R.id.tv_dialog_title));
        assertEquals(Arrays.asList("简介：电影01的故事。"), dialogTexts(R.id.tv_dialog_content));
        assertEquals(Arrays.asList("线路 1"), dialogTexts(R.id.layout_lines));
        assertEquals(Arrays.asList("第1集", "第2集"), dialogTexts(R.id.grid_episodes));
        episodes.findViewById(R.id.img_dialog_ad).performClick();
        assertEquals(url("/web.html"), shadowOf(activity).getNextStartedActivity().getDataString());

        ((ViewGroup) episodes.findViewById(R.id.grid_episodes)).getChildAt(0).performClick();
        assertFalse(episodes.isShowing());
        assertEquals(View.VISIBLE, activity.layoutPlayingStatus.getVisibility());
        assertTrue(activity.tvPlayingTitle.getText().toString().matches(".*电影01.*第1集.*"));
        assertEquals(View.VISIBLE, activity.imgBotuAd.getVisibility());
        assertEquals("3s", activity.tvCountdown.getText().toString());
        // Advances main-looper time by the three seconds the countdown showed; only after that is
        // the ad hidden and the first episode's URL loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.imgBotuAd.getVisibility());
        assertEquals(url("/media/ep1.mp4"), playing());

        activity.findViewById(R.id.btn_select_episode).performClick();
        // The select-episode button builds a fresh dialog rather than reshowing the old one, and
        // it is still titled with the playing video.
        assertNotSame(episodes, dialog());
        assertEquals(Arrays.asList("选集：电影01"), dialogTexts(R.id.tv_dialog_title));
    }

    @Test
    public void linesWithoutMediaAreDroppedThePreferredOneComesFirstAndTheTextIsCleaned() {
        // With no interface loaded there is no current video, so the select-episode button only
        // shows a toast.
        start(null);
        activity.findViewById(R.id.btn_select_episode).performClick();
        assertTrue(ShadowToast.showedToast("请先选择视频"));
        // Set before the dialog is built so the line whose URLs mention two.example is ordered
        // first.
        activity.preferredLine = "two.example";
        // Trace: splitting on $$$ gives lines a, b#c and d; the ftp line d is dropped; in line b,
        // b.M3U8 with query ?x=.html is kept and c.html is dropped. That leaves two lines, with
        // the preferred one showing only episode b.
        activity.showEpisodeDialog(video("<b>" + "长".repeat(200) + "</b>",
                "a$http://one.example/a.mp4$$$b$http://two.example/b.M3U8?x=.html#c$http://two.example/c.html$$$d$ftp://two.example/d.mp4"));
        assertEquals(Arrays.asList("线路 1", "线路 2"), dialogTexts(R.id.layout_lines));
        assertEquals(Arrays.asList("b"), dialogTexts(R.id.grid_episodes));
        // The bold tags are stripped, and 200 characters are cut to 150 followed by an ellipsis.
        assertEquals("长".repeat(150) + "...", dialogTexts(R.id.tv_dialog_content).get(0));

        // A blank description falls back to placeholder text; a URL whose path ends in .html is
        // rejected even though its query ends in .mp4, which leaves no playable source.
        activity.showEpisodeDialog(video(" ", "a$http://one.example/a.html?v=.mp4"));
        assertEquals(Arrays.asList("暂无简介"), dialogTexts(R.id.tv_dialog_content));
        assertEquals(Arrays.asList("暂无有效播放源"), dialogTexts(R.id.grid_episodes));
    }

    @Test
    public void playerControlsMuteStepTheSpeedAndGoFullscreenUntilBack() {
        start(null);
        // The custom mute and speed buttons are reached by their tags inside the player view.
        TextView mute = activity.playerView.findViewWithTag("btn_custom_mute");
        TextView speed = activity.playerView.findViewWithTag("btn_custom_speed");
        mute.performClick();
        assertEquals(0f, activity.player.getVolume(), 0f);
        assertEquals("开声", mute.getText().toString());
        mute.performClick();
        assertEquals(1f, activity.player.getVolume(), 0f);
        assertEquals("关声", mute.getText().toString());
        speed.performClick();
        assertEquals(1.25f, activity.player.getPlaybackParameters().speed, 0f);
        // One click gives 1.25; four more complete the cycle of five speeds, so speed wraps back
        // to 1.0 and the label reverts.
        for (int i = 0; i < 4; i++) {
            speed.performClick();
        }
        assertEquals(1f, activity.player.getPlaybackParameters().speed, 0f);
        assertEquals("倍速", speed.getText().toString());

        // The original parent is kept so the test can check that leaving fullscreen puts the
        // player view back there.
        ViewGroup parent = (ViewGroup) activity.playerView.getParent();
        activity.playerView.findViewById(androidx.media3.ui.R.id.exo_fullscreen).performClick();
        assertTrue(activity.isFullscreen);
        assertSame(activity.findViewById(android.R.id.content), activity.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Back first leaves fullscreen and does not finish the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFullscreen);
        assertSame(parent, activity.playerView.getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPlaybackErrorToasts() {
        start(null);
        // The test waits until the latest toast's text starts with 播放失败; String.valueOf avoids a
        // null result while no toast has appeared yet.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("播放失败"));
    }

    @Test
    public void aChosenLocalFilePlaysAndCancellingDoesNothing() {
        start(null);
        // Lets startup settle so a current media item exists to compare against.
        settle();
        String before = playing();
        activity.findViewById(R.id.btn_open_local).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("video/*", request.intent.getType());
        // A cancelled picker result leaves the current item unchanged.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, playing());
        activity.findViewById(R.id.btn_open_local).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // An OK result with a data URI makes that URI the played item.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/movie.mp4")));
        assertEquals("file:///sdcard/movie.mp4", playing());
    }
}
