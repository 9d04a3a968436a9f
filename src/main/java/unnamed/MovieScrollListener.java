/*
 * Infinite-scroll trigger for the movie grid. On each scroll it compares the last visible position
 * with the item count, checks the activity's paging fields, and asks MainActivity for the next
 * page of the current category.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cmsplayer.MainActivity;

// 滚动到列表末尾附近时加载下一页
public final class MovieScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final MainActivity activity;

    public MovieScrollListener(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The next page starts loading once one of the last three items is visible.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3
                && !activity.isLoading && activity.currentPage < activity.pageCount) {
            // isLoading, cleared by VideoListCallback when a page answers, stops repeat requests,
            // and currentPage < pageCount stops at the last page. For example, with 20 items, last
            // visible position 17 and page 2 of 5, page 3 is requested with append true.
            activity.loadVideos(activity.currentTypeId, activity.currentPage + 1, true);
        }
    }
}
