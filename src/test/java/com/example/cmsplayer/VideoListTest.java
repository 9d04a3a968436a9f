/*
 * Exercises the category bar and the video grid of MainActivity against the stub CMS: choosing a
 * category, an answer that already holds 全部, expanding the bar into a grid, paging on scroll,
 * search, and failed requests. categoryNames reads the category adapter's names in order. Tests
 * set activity fields such as isLoading, searchKeyword and cmsBaseUrl directly to reach each case.
 */
package com.example.cmsplayer;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.VideoAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class VideoListTest extends AppTestSupport {
    /**
     * Joins each name with a trailing comma and splits again; split drops the final empty piece,
     * so the list holds just the names in adapter order.
     */
    private List<String> categoryNames() {
        StringBuilder names = new StringBuilder();
        ((CategoryAdapter) activity.categoryRecyclerView.getAdapter()).categories.forEach(c -> names.append(c.getType_name()).append(','));
        return Arrays.asList(names.toString().split(","));
    }

    @Test
    public void tappingACategoryLoadsItsFirstPageMarksItAndClearsTheSearch() {
        startLoaded();
        assertEquals(Arrays.asList("全部", "电影", "电视剧", "动漫"), categoryNames());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_all_category).getVisibility());
        // A search word is planted first so the test can show that picking a category clears it.
        activity.searchKeyword = "电影";
        activity.etSearch.setText("电影");
        RecyclerView bar = activity.categoryRecyclerView;
        VideoAdapter before = activity.videoAdapter;
        waitFor(() -> bar.findViewHolderForAdapterPosition(3) != null);
        bar.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Loading a category swaps in a new adapter, so the test waits for the adapter to change
        // identity.
        waitFor(() -> activity.videoAdapter != before);
        assertEquals(Arrays.asList("动漫01", "动漫02", "动漫03", "动漫04", "动漫05"), videoNames());
        // The tapped position, 3, becomes the selected one.
        assertEquals(3, ((CategoryAdapter) bar.getAdapter()).selectedPosition);
        assertEquals("", activity.searchKeyword);
        assertEquals("", activity.etSearch.getText().toString());
    }

    /**
     * The second source's answer lists its own 全部, so no extra 全部 is added in front.
     */
    @Test
    public void anAnswerWithItsOwnAllEntryGetsNoSecond() {
        prefs().edit().putString("saved_cms_url", url("/cms/two")).putString("saved_cms_name", "二号站").commit();
        startLoaded();
        assertEquals(Arrays.asList("全部", "综艺", "纪录片"), categoryNames());
    }

    /**
     * Expanding swaps the bar to a GridLayoutManager and shows the title, divider and dim overlay;
     * tapping the overlay undoes all of it.
     */
    @Test
    public void expandingShowsEveryCategoryInAGridAndTheOverlayFoldsIt() {
        startLoaded();
        View title = activity.findViewById(R.id.tv_all_category_title);
        View overlay = activity.findViewById(R.id.category_dim_overlay);
        activity.findViewById(R.id.btn_expand_category).performClick();
        assertTrue(activity.categoryExpanded);
        assertTrue(activity.categoryRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.category_divider).getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertFalse(activity.categoryExpanded);
        assertFalse(activity.categoryRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilThePageCountAndNeverTwiceAtOnce() {
        startLoaded();
        RecyclerView grid = activity.movieRecyclerView;
        // While isLoading is true, reaching the last item must not start a load, so the count
        // stays at 10.
        activity.isLoading = true;
        grid.scrollToPosition(9);
        settle();
        assertEquals(10, activity.videoAdapter.getItemCount());
        activity.isLoading = false;
        // Scrolling back to the top first makes the next scroll to the end a fresh trigger.
        grid.scrollToPosition(0);
        settle();
        // Each scroll to the end appends one page: 10 then 20, then the last page adds 4 for 24.
        for (int count : new int[]{20, 24}) {
            grid.scrollToPosition(activity.videoAdapter.getItemCount() - 1);
            waitFor(() -> activity.videoAdapter.getItemCount() == count);
        }
        assertEquals("电影01", videoNames().get(0));
        assertEquals("动漫05", videoNames().get(23));
        // A further scroll to the end after page 3 starts no load, because the page count has been
        // reached: isLoading stays false and currentPage stays 3.
        grid.scrollToPosition(0);
        settle();
        grid.scrollToPosition(23);
        settle();
        assertFalse(activity.isLoading);
        assertEquals(3, activity.currentPage);
    }

    @Test
    public void searchLoadsTheMatchingVideosAndAnEmptyFieldTheFullList() {
        startLoaded();
        // Each search replaces the adapter; the padded word and then the empty field both run, and
        // the empty one brings back the full ten-item list.
        for (String word : new String[]{" 动漫 ", ""}) {
            VideoAdapter before = activity.videoAdapter;
            activity.etSearch.setText(word);
            activity.btnSearchIcon.performClick();
            waitFor(() -> activity.videoAdapter != before);
        }
        assertEquals(10, activity.videoAdapter.getItemCount());
        activity.etSearch.setText("动漫");
        activity.btnSearchIcon.performClick();
        // The 动漫 search narrows the list to five items, all of which start with the word.
        waitFor(() -> activity.videoAdapter.getItemCount() == 5);
        assertTrue(videoNames().stream().allMatch(name -> name.startsWith("动漫")));
        activity.etSearch.setText("不存在");
        activity.btnSearchIcon.performClick();
        waitForToast("没有找到相关视频");
    }

    @Test
    public void failedRequestsToastAndLeaveTheCategoriesAsTheyAre() {
        startLoaded();
        RecyclerView.Adapter bar = activity.categoryRecyclerView.getAdapter();
        // Pointing at a source path that fails makes both the category and the video request fail.
        activity.cmsBaseUrl = url("/cms/none");
        activity.loadCategories();
        activity.loadVideos(0, 1, false);
        waitForToast("加载失败");
        settle();
        // A failed category load keeps the same adapter object, and the failed video load clears
        // isLoading again.
        assertSame(bar, activity.categoryRecyclerView.getAdapter());
        assertFalse(activity.isLoading);
    }
}
