/*
 * Retrofit callback for one video list request. Both outcomes first clear the activity's isLoading
 * flag, so the scroll listener may request again. A failed or empty-bodied response then only
 * shows a toast. A good one stores the page and page count on the activity and either appends to
 * the current adapter or installs a new one.
 */
package unnamed;

import android.widget.Toast;

import com.example.cmsplayer.CmsResponse;
import com.example.cmsplayer.CmsVideo;
import com.example.cmsplayer.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one page of the video list: the first page replaces the grid's adapter, later pages
 * (append) are added to it.
 */
public final class VideoListCallback implements Callback<CmsResponse> {
    public final MainActivity activity;
    public final boolean append;

    public VideoListCallback(MainActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public final void onResponse(Call<CmsResponse> call, Response<CmsResponse> response) {
        // Cleared before any check, so even an HTTP error re-enables paging.
        activity.isLoading = false;
        CmsResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pages start at 1; a missing page count means a single page.
        activity.currentPage = Math.max(body.getPage(), 1);
        activity.pageCount = Math.max(body.getPagecount(), 1);
        // A null list is treated as empty, so neither add nor the new adapter receives null.
        List<CmsVideo> list = body.getList() != null ? body.getList() : new ArrayList<>();
        // If append is set but no adapter exists yet, the code falls through and builds a new
        // adapter.
        if (append && activity.videoAdapter != null) {
            activity.videoAdapter.add(list);
            return;
        }
        // Copied into a new ArrayList because the adapter's add mutates its list.
        VideoAdapter adapter = new VideoAdapter(activity, new ArrayList<>(list));
        activity.videoAdapter = adapter;
        activity.movieRecyclerView.setAdapter(adapter);
        // The not-found notice appears only for a fresh list; an empty appended page is silent.
        if (list.isEmpty()) {
            Toast.makeText(activity, "没有找到相关视频", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<CmsResponse> call, Throwable th) {
        activity.isLoading = false;
        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
    }
}
