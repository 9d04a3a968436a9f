/*
 * Runnable that carries a loaded list together with the dialog's views. When run, it hands them to
 * MainActivity.populateApiList, so posting it to the main thread puts that view work there.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.example.cmsplayer.MainActivity;

import java.util.List;

// 在界面线程显示以往接口列表
public final class HistoryApiResultRunnable implements Runnable {
    public final List list;
    public final MainActivity activity;
    public final LinearLayout container;
    public final AlertDialog dialog;
    public final int type;

    public HistoryApiResultRunnable(List list, MainActivity activity, LinearLayout container, AlertDialog dialog, int type) {
        this.list = list;
        this.activity = activity;
        this.container = container;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void run() {
        // The raw list is passed on unchecked; populateApiList decides what element type it
        // accepts.
        MainActivity.populateApiList(container, activity, dialog, list);
    }
}
