/*
 * When a row is tapped, saves url and title in the activity's preferences and makes url the
 * current CMS base. It then clears any search, reloads categories and the first page of videos,
 * closes the dialog and confirms with a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.cmsplayer.MainActivity;
import com.google.android.material.button.MaterialButton;

// 资源列表一行的“选择/重载此源”：把该 CMS 接口设为当前资源并重新加载
public final class ApiItemClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final MaterialButton button;
    public final String url;
    public final String title;
    public final boolean isCurrent;

    public ApiItemClickListener(AlertDialog dialog, MainActivity activity, MaterialButton button, String url, String title, boolean isCurrent) {
        this.dialog = dialog;
        this.activity = activity;
        this.button = button;
        this.url = url;
        this.title = title;
        this.isCurrent = isCurrent;
    }

    @Override
    public final void onClick(View view) {
        // apply() writes in the background and does not wait, so cmsBaseUrl is set on the next
        // line in memory as well.
        activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE).edit()
                .putString(activity.savedCmsUrlKey, url).putString(activity.savedCmsNameKey, title).apply();
        activity.cmsBaseUrl = url;
        // searchKeyword and the search box are emptied together so the field and the stored query
        // stay in step for the new source.
        activity.searchKeyword = "";
        activity.etSearch.setText("");
        activity.loadCategories();
        // Category id 0, page 1, the same argument order MainActivityAction uses for a chosen
        // category.
        activity.loadVideos(0, 1, false);
        dialog.dismiss();
        Toast.makeText(activity, "已切换到：" + title, Toast.LENGTH_SHORT).show();
    }
}
