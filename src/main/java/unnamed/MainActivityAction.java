/*
 * Callback that CategoryAdapter calls with the tapped row's position. It looks that index up in
 * categories, which must be the same list the adapter shows.
 */
package unnamed;

import android.view.View;

import com.example.cmsplayer.CmsCategory;
import com.example.cmsplayer.MainActivity;
import com.example.cmsplayer.R;

import java.util.List;

// CategoryAdapter 点击某个分类时调用：清空搜索、收起展开的分类、加载该分类第一页
public final class MainActivityAction {
    public final MainActivity activity;
    public final List categories;
    public final int type;

    public MainActivityAction(MainActivity activity, List categories, int type) {
        this.activity = activity;
        this.categories = categories;
        this.type = type;
    }

    public final void invoke(int position) {
        // The list is raw, so an element that is not a CmsCategory would throw here.
        CmsCategory category = (CmsCategory) categories.get(position);
        activity.searchKeyword = "";
        activity.etSearch.setText("");
        if (activity.categoryExpanded) {
            // The expand button's listener folds the grid back to the one-line bar.
            View btnExpand = activity.findViewById(R.id.btn_expand_category);
            // performClick runs the button's listener synchronously, so the bar is folded before
            // the videos start loading.
            btnExpand.performClick();
        }
        activity.loadVideos(category.getType_id(), 1, false);
    }
}
