/*
 * Click handler for the dialog's two tab buttons. It passes both tabs, the list container and the
 * dialog to MainActivity.switchTab, which takes the same objects for either tab.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.example.cmsplayer.MainActivity;
import com.google.android.material.button.MaterialButton;

// 接口框的两个标签：type 0 备用接口，type 1 以往接口
public final class ApiTabClickListener implements View.OnClickListener {
    public final MaterialButton backupTab;
    public final MaterialButton historyTab;
    public final MainActivity activity;
    public final LinearLayout container;
    public final AlertDialog dialog;
    public final int type;

    public ApiTabClickListener(MaterialButton backupTab, MaterialButton historyTab, MainActivity activity, LinearLayout container, AlertDialog dialog, int type) {
        this.backupTab = backupTab;
        this.historyTab = historyTab;
        this.activity = activity;
        this.container = container;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 passes true; any other value is treated as the second tab.
        MainActivity.switchTab(backupTab, historyTab, activity, container, dialog, type == 0);
    }
}
