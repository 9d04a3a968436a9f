/*
 * Applies the result of an API URL check to the UI, with one of two branches picked by a mode
 * fixed in the constructor. On success, both branches record the URL in local history, store it in
 * shared preferences under the activity's main-API key, dismiss the dialog and call loadTopConfig
 * with it. On failure, both show a long toast. The constructors differ only in argument order: the
 * one taking the button last sets mode 1, and the one taking the view first sets mode 0.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.example.cmsplayer.MainActivity;
import com.google.android.material.button.MaterialButton;

public final class ApiResultRunnable implements Runnable {
    /**
     * Either 0 or 1, set only by the constructors; run switches on it.
     */
    public final int mode;
    public final boolean success;
    public final String apiUrl;
    public final AlertDialog dialog;
    /**
     * In mode 1 this always holds the MaterialButton passed in, which run casts back.
     */
    public final View view;
    public final MainActivity activity;

    public ApiResultRunnable(boolean success, MainActivity activity, String apiUrl, AlertDialog newDialog, MaterialButton btnUseThis) {
        this.mode = 1;
        this.success = success;
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.dialog = newDialog;
        this.view = btnUseThis;
    }

    public ApiResultRunnable(View v, boolean success, MainActivity activity, String apiUrl, AlertDialog dialog) {
        this.mode = 0;
        this.view = v;
        this.success = success;
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                String tempUrl = this.apiUrl;
                AlertDialog newDialog = this.dialog;
                View v = this.view;

                // Mode 0 re-enables the view before checking the result, so it is usable again
                // after both success and failure.
                v.setEnabled(true);
                if (this.success) {
                    mainActivity.saveLocalHistoryApi(tempUrl);
                    // apply() queues the preference write, and the code goes on to close the
                    // dialog and load the config without waiting for it.
                    mainActivity.getSharedPreferences(mainActivity.prefsName, 0).edit().putString(mainActivity.mainApiUrlKey, tempUrl).apply();
                    newDialog.dismiss();
                    mainActivity.loadTopConfig(tempUrl);
                    Toast.makeText(mainActivity, "接口加载成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mainActivity, "接口失效或无响应，拒绝加载", Toast.LENGTH_LONG).show();
                }
                // Without this return, mode 0 would fall through into the mode 1 case.
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                String tempUrl = this.apiUrl;
                AlertDialog newDialog = this.dialog;
                // The cast holds because only the mode 1 constructor sets mode 1, and it takes a
                // MaterialButton.
                MaterialButton btn = (MaterialButton) this.view;
                // Unlike mode 0, this branch does not touch the button on success; it restores its
                // enabled state, label and tint only on failure.
                if (this.success) {
                    Toast.makeText(mainActivity, "以选接口完成，请点API切换线路", Toast.LENGTH_LONG).show();
                    mainActivity.saveLocalHistoryApi(tempUrl);
                    mainActivity.getSharedPreferences(mainActivity.prefsName, 0).edit().putString(mainActivity.mainApiUrlKey, tempUrl).apply();
                    newDialog.dismiss();
                    mainActivity.loadTopConfig(tempUrl);
                } else {
                    Toast.makeText(mainActivity, "切换接口失败，远程检测数据错误", Toast.LENGTH_LONG).show();

                    // UI 重置
                    btn.setEnabled(true);
                    btn.setText("使用");
                    btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1E90FF")));
                }
            }
        }
    }
}
