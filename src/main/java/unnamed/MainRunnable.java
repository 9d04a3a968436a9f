/*
 * Runnable with two modes chosen by type, each using only the fields its own constructor set. The
 * image/container constructor leaves version and url null, and the version/url constructor leaves
 * image and container null. Type 3 forwards to MainActivity.loadAdConfig, and every other type
 * builds the update dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.cmsplayer.MainActivity;

/**
 * Type 3 (on a thread) loads the ad config for the bottom ad; type 4 (on the main thread) offers
 * the new app version, whose button opens the download URL.
 */
public final class MainRunnable implements Runnable {
    /**
     * Only 3 is tested. Any other value takes the update-dialog branch, which reads version and
     * url, so it needs the second constructor.
     */
    public final int type;
    public final MainActivity activity;
    public final ImageView image;
    public final FrameLayout container;
    public final String version;
    public final String url;

    public MainRunnable(MainActivity activity, ImageView image, FrameLayout container, int type) {
        this.type = type;
        this.activity = activity;
        this.image = image;
        this.container = container;
        this.version = null;
        this.url = null;
    }

    public MainRunnable(MainActivity activity, String version, String url, int type) {
        this.type = type;
        this.activity = activity;
        this.image = null;
        this.container = null;
        this.version = version;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3:
                MainActivity.loadAdConfig(activity, image, container);
                return;
            default:
                // Both buttons are created with null listeners. The positive one gets its own
                // listener after show(), while Cancel keeps the default dismiss-on-click.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("发现新版本 " + version)
                        .setPositiveButton("立即更新", null).setNegativeButton("取消", null).create();
                dialog.show();
                // 按钮在 show() 之后才存在；打开链接后对话框保留
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClipOrOpenClickListener(url, activity, 1));
                return;
        }
    }
}
