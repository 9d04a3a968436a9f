/*
 * A CountDownTimer of 5000 ms, ticking every 1000 ms, that shows the seconds left on the close
 * button. When it finishes, it enables the button and gives it a dismiss listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.CountDownTimer;

import com.google.android.material.button.MaterialButton;

// 弹窗广告的关闭按钮：倒数 5 秒后才可关闭
public final class CloseCountdownTimer extends CountDownTimer {
    public final MaterialButton closeButton;
    public final AlertDialog dialog;

    public CloseCountdownTimer(MaterialButton closeButton, AlertDialog dialog) {
        super(5000L, 1000L);
        this.closeButton = closeButton;
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the button stays off until onFinish even if something enables
        // it meanwhile.
        closeButton.setEnabled(false);
        // Rounds up: 4200 ms left shows 5s and 3001 ms shows 4s, so the label never reads 0s
        // before onFinish.
        closeButton.setText(((millisUntilFinished + 999) / 1000) + "s");
    }

    @Override
    public final void onFinish() {
        closeButton.setEnabled(true);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));
    }
}
