/*
 * Walks a new user through the first-run dialog: start(null) shows it, the stub's top.json URL is
 * typed and saved, and once both the video and category adapters exist, the screen shows the
 * configuration's name and title, 全部 as the first category, and ten videos beginning with 电影01.
 */
package com.example.cmsplayer;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;

import unnamed.CategoryAdapter;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestSupport {
    @Test
    public void newUserSavesTheStubInterfaceAndSeesItsMainScreen() {
        start(null);
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.et_api_url)).setText(url("/top.json"));
        dialog.findViewById(R.id.btn_save_api).performClick();
        waitFor(() -> activity.videoAdapter != null && activity.categoryRecyclerView.getAdapter() != null);

        assertEquals("影视小站", text(R.id.tv_name));
        assertEquals("欢迎观看", text(R.id.tv_biaoti));
        CategoryAdapter categories = (CategoryAdapter) activity.categoryRecyclerView.getAdapter();
        assertEquals("全部", categories.categories.get(0).getType_name());
        assertEquals(10, activity.videoAdapter.getItemCount());
        assertEquals("电影01", activity.videoAdapter.videos.get(0).getVod_name());
    }
}
