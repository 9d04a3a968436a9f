/*
 * Meant to run on a worker thread. It builds the test URL by type, times one GET up to its
 * response code, and posts the result to the UI thread, since the label may only be changed there.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.example.cmsplayer.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;

// 测速：计时一次 GET，在界面线程显示耗时或“失败”。type 1 为 CMS 接口（测 ac=list 请求），type 0 为接口地址本身
public final class SpeedTestRunnable implements Runnable {
    public final String url;
    public final MainActivity activity;
    public final TextView tvSpeed;
    public final int type;

    public SpeedTestRunnable(String url, MainActivity activity, TextView tvSpeed, int type) {
        this.url = url;
        this.activity = activity;
        this.tvSpeed = tvSpeed;
        this.type = type;
    }

    @Override
    public final void run() {
        String testUrl;
        switch (this.type) {
            case 1:
                // Type 1 joins ac=list with & or ? depending on whether a query already exists:
                // api.php becomes api.php?ac=list, and api.php?x=1 becomes api.php?x=1&ac=list.
                testUrl = StringHelpers.contains(url, "?") ? url + "&ac=list" : url + "?ac=list";
                break;
            default:
                testUrl = url;
                break;
        }
        // -1 marks failure. It stays -1 on an exception or on any non-2xx code such as 404.
        long elapsed = -1;
        try {
            long start = System.currentTimeMillis();
            HttpURLConnection conn = (HttpURLConnection) new URL(testUrl).openConnection();
            // Connect and read each time out after 3 s, which bounds the test. A timeout throws
            // and is counted as failure.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            conn.disconnect();
            if (200 <= code && code < 300) {
                elapsed = System.currentTimeMillis() - start;
            }
        } catch (Exception e) {
            // 任何异常都算失败
        }
        // Copied into an effectively final local so the lambda can capture it.
        long ms = elapsed;
        activity.runOnUiThread(() -> {
            if (ms < 0) {
                tvSpeed.setText("失败");
                tvSpeed.setTextColor(Color.parseColor("#EF4444"));
            } else {
                // 超过 1 秒显示橙色
                tvSpeed.setText(ms + " ms");
                // For example, 850 ms is green and 1200 ms is orange; exactly 1000 stays green.
                tvSpeed.setTextColor(Color.parseColor(ms > 1000 ? "#FFA500" : "#00B578"));
            }
        });
    }
}
