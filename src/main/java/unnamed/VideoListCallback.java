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

    public VideoListCallback(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.append = z;
    }

    @Override
    public final void onResponse(Call<CmsResponse> call, Response<CmsResponse> response) {
        MainActivity mainActivity = this.activity;
        mainActivity.isLoading = false;
        CmsResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            Toast.makeText(mainActivity, "加载失败", 0).show();
            return;
        }
        // Pages start at 1; a missing page count means a single page.
        mainActivity.currentPage = Math.max(body.getPage(), 1);
        mainActivity.pageCount = Math.max(body.getPagecount(), 1);
        List<CmsVideo> list = body.getList() != null ? body.getList() : new ArrayList<>();
        if (append && mainActivity.videoAdapter != null) {
            mainActivity.videoAdapter.add(list);
            return;
        }
        VideoAdapter adapter = new VideoAdapter(mainActivity, new ArrayList<>(list));
        mainActivity.videoAdapter = adapter;
        mainActivity.movieRecyclerView.setAdapter(adapter);
        if (list.isEmpty()) {
            Toast.makeText(mainActivity, "没有找到相关视频", 0).show();
        }
    }

    @Override
    public final void onFailure(Call<CmsResponse> call, Throwable th) {
        this.activity.isLoading = false;
        Toast.makeText(this.activity, "加载失败", 0).show();
    }
}
