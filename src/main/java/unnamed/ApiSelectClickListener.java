/*
 * Both paths disable their button before starting a thread, so a second tap cannot start a second
 * check. The result goes back to the main thread through runOnUiThread. isValidApi does a plain
 * HttpURLConnection GET, reads the body as UTF-8, runs it through decryptResponse and tries to
 * parse it as a JSONObject.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cmsplayer.MainActivity;
import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Type 0 is the dialog's save button (the URL comes from the input field); type 1 is a list row's
 * "使用" button (the URL is the row's). Both check the URL on a thread and post an ApiResultRunnable.
 */
public final class ApiSelectClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Set only by the first constructor; null when built for a list row.
     */
    public final TextView field;
    public final View button;
    public final MainActivity activity;
    /**
     * Set only by the second constructor; null for the save button.
     */
    public final String apiUrl;
    public final AlertDialog dialog;

    public ApiSelectClickListener(TextView etApiUrl, MainActivity activity, View btnSave, AlertDialog dialog, int type) {
        this.type = type;
        this.field = etApiUrl;
        this.button = btnSave;
        this.activity = activity;
        this.apiUrl = null;
        this.dialog = dialog;
    }

    public ApiSelectClickListener(MaterialButton btnUse, MainActivity activity, String apiUrl, AlertDialog dialog, int type) {
        this.type = type;
        this.field = null;
        this.button = btnUse;
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The switch reads field only for type 0 and apiUrl for every other value, so the type
        // passed in must match the constructor used.
        switch (this.type) {
            case 0: {
                // The text is trimmed first, so a field holding only spaces counts as empty and
                // shows the prompt.
                String url = StringHelpers.trim(field.getText()).toString();
                if (url.length() == 0) {
                    Toast.makeText(activity, "请输入接口地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The disabled button is handed to ApiResultRunnable along with the outcome.
                button.setEnabled(false);
                new Thread(() -> {
                    boolean ok = isValidApi(activity, url);
                    activity.runOnUiThread(new ApiResultRunnable(button, ok, activity, url, dialog));
                }).start();
                return;
            }
            default: {
                // This cast holds only because the second constructor takes a MaterialButton.
                MaterialButton btn = (MaterialButton) this.button;
                btn.setEnabled(false);
                btn.setText("检测中...");
                // Grey tint and the label mark the row as busy while the check runs.
                btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#666666")));
                new Thread(() -> {
                    boolean ok = isValidApi(activity, apiUrl);
                    activity.runOnUiThread(new ApiResultRunnable(ok, activity, apiUrl, dialog, btn));
                }).start();
                return;
            }
        }
    }

    // 接口有效：3 秒内返回 2xx，且解密后的内容是 JSON 对象
    private static boolean isValidApi(MainActivity activity, String url) {
        try {
            // Any failure, from a malformed URL to a timeout or a body that is not JSON, is caught
            // below and yields false.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // 3000 ms each for connect and read, so a dead host fails after about three seconds
            // per phase instead of holding the thread.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            // Only 200 to 299 passes; for example, 404 or 500 returns false. HttpURLConnection
            // follows same-protocol redirects by default before this code is seen.
            if (200 > code || code >= 300) {
                return false;
            }
            String body;
            // UTF-8 is used whatever charset the server declares, and try-with-resources closes
            // the reader.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), TextCharsets.UTF_8), 8192)) {
                body = IoHelpers.readText(reader);
            }
            // The parsed object is discarded. Only whether parsing throws matters, so a JSON array
            // or plain text counts as invalid.
            new JSONObject(activity.decryptResponse(body));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
