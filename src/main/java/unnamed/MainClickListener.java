/*
 * Dispatches clicks on the main screen's buttons by the type fixed at construction; each case
 * either calls into MainActivity or changes one of its fields, and a type with no case does
 * nothing. The resource chooser is built here. A dialog holding only a loading label is shown
 * first, and then the same container and dialog are handed to an ApiLoadRunnable on a new thread.
 * The search case stores the trimmed keyword on the activity before calling loadVideos.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cmsplayer.MainActivity;

// MainActivity 顶部与播放区各按钮的点击，type 对应按钮
public final class MainClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The values 6 and 7, and anything above 9, have no case, so
     * such a click is a no-op.
     */
    public final int type;
    public final MainActivity activity;

    public MainClickListener(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Without a current video the episode dialog has nothing to show, so a toast asks
                // for a selection and returns early.
                if (activity.currentVideo == null) {
                    Toast.makeText(activity, "请先选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.showEpisodeDialog(activity.currentVideo);
                return;
            case 1:
                activity.webLayerContainer.setVisibility(View.GONE);
                return;
            case 2:
                // 空的搜索框回到完整列表
                activity.searchKeyword = StringHelpers.trim(activity.etSearch.getText()).toString();
                // Uses the same argument order as the scroll listener's next-page call (type id,
                // page, flag), here type 0, page 1 and false, where paging passes true.
                activity.loadVideos(0, 1, false);
                return;
            case 3:
                MainActivity.showShareDialog(activity);
                return;
            case 4:
                showResourceDialog(activity);
                return;
            case 5:
                activity.showApiDialog();
                return;
            case 8:
                activity.resultLauncher.launch("video/*");
                return;
            case 9:
                MainActivity.showWebLayer(activity);
                return;
        }
    }

    // 资源选择框：列表在后台线程加载，先显示加载提示
    private static void showResourceDialog(MainActivity activity) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(40, 40, 40, 40);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(container);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#222222"));
        background.setCornerRadius(30.0F);
        scrollView.setBackground(background);
        TextView loadingTv = new TextView(activity);
        loadingTv.setText("正在加载资源列表...");
        loadingTv.setTextColor(Color.parseColor("#AAAAAA"));
        loadingTv.setGravity(Gravity.CENTER);
        loadingTv.setPadding(0, 40, 0, 40);
        container.addView(loadingTv);
        // The rounded dark background sits on the ScrollView. The dialog window's own background
        // is cleared so that those corners show.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(scrollView).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // The dialog is shown before the thread starts, so the loading label is already visible
        // while the runnable works off the main thread.
        new Thread(new ApiLoadRunnable(activity, container, dialog, 0)).start();
    }
}
