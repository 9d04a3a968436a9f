/*
 * Rebuilds the container from a list of ApiUrlItem. An empty list shows one grey message that
 * depends on hasError; otherwise each item becomes a row built by createApiItemRow.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cmsplayer.ApiUrlItem;
import com.example.cmsplayer.MainActivity;

import java.util.List;

// 在界面线程把资源列表填进选择框，当前使用的资源高亮
public final class ApiListResultRunnable implements Runnable {
    public final LinearLayout container;
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final BooleanHolder hasError;
    public final List list;
    public final int type;

    public ApiListResultRunnable(LinearLayout container, MainActivity activity, AlertDialog dialog, BooleanHolder hasError, List list, int type) {
        this.container = container;
        this.activity = activity;
        this.dialog = dialog;
        this.hasError = hasError;
        this.list = list;
        this.type = type;
    }

    @Override
    public final void run() {
        // Old rows are removed first so a reload does not stack entries under the previous ones.
        container.removeAllViews();
        if (list.isEmpty()) {
            TextView emptyTv = new TextView(activity);
            // hasError is read only now, so it must be set before this runnable is posted.
            emptyTv.setText(hasError.value ? "加载失败，请检查网络" : "暂无数据");
            emptyTv.setTextColor(Color.parseColor("#555555"));
            emptyTv.setGravity(Gravity.CENTER);
            emptyTv.setPadding(0, 40, 0, 0);
            container.addView(emptyTv);
            return;
        }
        for (Object item : list) {
            // The list is raw; an element that is not an ApiUrlItem throws ClassCastException
            // here.
            ApiUrlItem api = (ApiUrlItem) item;
            String url = api.getUrl();
            // The URL is passed twice. The row counts as current only when it equals cmsBaseUrl
            // exactly, so a trailing slash or a case difference leaves it unmarked. cmsBaseUrl
            // must not be null.
            container.addView(activity.createApiItemRow(api.getName(), url, url, dialog, activity.cmsBaseUrl.equals(url)));
        }
    }
}
