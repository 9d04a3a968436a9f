package com.example.cmsplayer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a phone would, against the stub server. With -Dcms.api=URL it
 * first types that interface URL into the first-run interface dialog and taps save. It then lets the app run
 * for -Dstart.seconds (default 8), prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.out.println("stub server: " + server.base());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String api = System.getProperty("cms.api", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!api.isEmpty() && dialog != null && dialog.findViewById(R.id.et_api_url) != null) {
            ((EditText) dialog.findViewById(R.id.et_api_url)).setText(api);
            dialog.findViewById(R.id.btn_save_api).performClick();
        }
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 8);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== screen ==");
        print(activity.getWindow().getDecorView(), "");
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== open dialog ==");
            print(dialog.getWindow().getDecorView(), "");
        }
        save(activity, dialog, new File("target/screen.png"));
    }

    /** Prints each shown text (and each shown image) in the view tree, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            System.out.println(indent + kind + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }

    /** Draws the window, and an open dialog centred over it, into a PNG. */
    private static void save(MainActivity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
