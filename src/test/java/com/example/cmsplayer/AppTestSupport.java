package com.example.cmsplayer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric against the stub server, and waits for and reads what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    static final StubServer SERVER = StubServer.start();
    MainActivity activity;

    static String url(String path) {
        return SERVER.base() + path;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CmsPlayerPrefs", 0);
    }

    /** Starts the app as a user who saved this interface (null: a new user). */
    MainActivity start(String api) {
        if (api != null) {
            prefs().edit().putString("main_api_url", api).commit();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Starts with the stub interface and waits for its first page of videos. */
    MainActivity startLoaded() {
        start(url("/top.json"));
        waitFor(() -> activity.videoAdapter != null && activity.categoryRecyclerView.getAdapter() != null);
        return activity;
    }

    /** Lets the main thread and its clock run until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        if (!runUntil(condition, 200)) {
            fail("condition not met in time");
        }
    }

    /** Lets the app run for about a second, for answers that should change nothing. */
    static void settle() {
        runUntil(() -> false, 20);
    }

    private static boolean runUntil(BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The names of the videos in the grid. */
    List<String> videoNames() {
        List<String> names = new ArrayList<>();
        activity.videoAdapter.videos.forEach(video -> names.add(video.getVod_name()));
        return names;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every non-empty text shown in the tree under root. */
    static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
