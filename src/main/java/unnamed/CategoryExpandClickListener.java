/*
 * The activity's categoryExpanded flag holds the state. Each click flips it, swaps
 * categoryRecyclerView's layout manager, and sets the three extra views and the button text to
 * match. Other code folds the bar by calling performClick on this button, so this listener is the
 * one place the state changes.
 */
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

    public CategoryExpandClickListener(MainActivity activity, View allTitle, View divider, View dimOverlay, TextView expandIcon) {
        this.activity = activity;
        this.allTitle = allTitle;
        this.divider = divider;
        this.dimOverlay = dimOverlay;
        this.expandIcon = expandIcon;
    }

    @Override
    public final void onClick(View view) {
        boolean expanded = !activity.categoryExpanded;
        activity.categoryExpanded = expanded;
        if (expanded) {
            // Grid of 4 columns; for example, 10 categories fill 3 rows of 4, 4 and 2.
            activity.categoryRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        } else {
            activity.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        // One visibility value for all three views keeps them in step with the flag.
        int visibility = expanded ? View.VISIBLE : View.GONE;
        allTitle.setVisibility(visibility);
        divider.setVisibility(visibility);
        dimOverlay.setVisibility(visibility);
        expandIcon.setText(expanded ? "收起" : "展开");
    }
}
