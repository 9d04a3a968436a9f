package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cmsplayer.MainActivity;

// 滚动到列表末尾附近时加载下一页
public final class MovieScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final MainActivity activity;

    public MovieScrollListener(int i, MainActivity mainActivity) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MainActivity mainActivity = this.activity;
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The next page starts loading once one of the last three items is visible.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3
                && !mainActivity.isLoading && mainActivity.currentPage < mainActivity.pageCount) {
            mainActivity.loadVideos(mainActivity.currentTypeId, mainActivity.currentPage + 1, true);
        }
    }
}
