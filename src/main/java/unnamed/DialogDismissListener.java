/*
 * Click handler that dismisses its dialog on any click, whichever view it is attached to.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

// 各对话框的关闭按钮
public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int type;

    public DialogDismissListener(AlertDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
