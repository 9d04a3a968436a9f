package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.cmsplayer.MainActivity;

/**
 * Toggles the category bar between the one-line horizontal strip and a grid showing every
 * category with its title, divider and dim overlay.
 */
public final class CategoryExpandClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View allTitle;
    public final View divider;
    public final View dimOverlay;
    public final TextView expandIcon;

    public CategoryExpandClickListener(MainActivity mainActivity, View tvAllCategoryTitle, View categoryDivider, View categoryDimOverlay, TextView tvExpandIcon) {
        this.activity = mainActivity;
        this.allTitle = tvAllCategoryTitle;
        this.divider = categoryDivider;
        this.dimOverlay = categoryDimOverlay;
        this.expandIcon = tvExpandIcon;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        boolean expanded = !mainActivity.categoryExpanded;
        mainActivity.categoryExpanded = expanded;
        if (expanded) {
            mainActivity.categoryRecyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 4));
        } else {
            mainActivity.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, 0, false));
        }
        int visibility = expanded ? View.VISIBLE : View.GONE;
        allTitle.setVisibility(visibility);
        divider.setVisibility(visibility);
        dimOverlay.setVisibility(visibility);
        expandIcon.setText(expanded ? "收起" : "展开");
    }
}
