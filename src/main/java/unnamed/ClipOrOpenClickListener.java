/*
 * A click listener that either copies its text to the clipboard or opens it as a URL in a viewer,
 * depending on `type`.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.cmsplayer.MainActivity;

// 模式 0：把加密口令复制到剪贴板；其他模式：用浏览器打开链接
public final class ClipOrOpenClickListener implements View.OnClickListener {
    public final int type;
    public final String text;
    public final MainActivity activity;

    public ClipOrOpenClickListener(String text, MainActivity activity, int type) {
        this.type = type;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        String url = this.text;
        switch (this.type) {
            case 0:
                // These two placeholder texts are never copied; the user gets a toast instead.
                if (url.equals("暂未加载有效接口") || url.equals("密令生成失败")) {
                    Toast.makeText(context, "暂无有效密令可复制", 0).show();
                    return;
                }
                Object systemService = context.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText((CharSequence) "Encrypted API", url));
                Toast.makeText(context, "加密口令已复制，快去发给好友吧！", 0).show();
                return;
            default:
                // An empty URL is ignored and starts no activity.
                if (url.length() > 0) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                }
                return;
        }
    }
}
