/*
 * Runnable that calls one of two static loaders on the activity, passing the given container and
 * dialog, so the loading runs on whatever thread runs it.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.example.cmsplayer.MainActivity;

// 后台线程：type 0 加载资源列表，type 1 加载以往接口
public final class ApiLoadRunnable implements Runnable {
    public final MainActivity activity;
    public final LinearLayout container;
    public final AlertDialog dialog;
    public final int type;

    public ApiLoadRunnable(MainActivity activity, LinearLayout container, AlertDialog dialog, int type) {
        this.activity = activity;
        this.container = container;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void run() {
        // type 0 calls loadApiList; any other value, not only 1, calls loadHistoryApis.
        switch (this.type) {
            case 0:
                MainActivity.loadApiList(activity, container, dialog);
                return;
            default:
                MainActivity.loadHistoryApis(activity, container, dialog);
                return;
        }
    }
}
