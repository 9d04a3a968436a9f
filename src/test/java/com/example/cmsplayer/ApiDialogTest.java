/*
 * Robolectric tests for the interface dialog, the local interface history and the resource
 * chooser, run against the stub server through AppTestSupport. Each test starts the activity and
 * clicks real buttons. It then lets the main looper run until toasts, preferences or dialog texts
 * show the expected result. Speed results come from worker threads, so measured waits until no row
 * still shows the pending label.
 */
package com.example.cmsplayer;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import unnamed.CategoryAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApiDialogTest extends AppTestSupport {
    /**
     * Opens the dialog through its button and returns the latest dialog Robolectric recorded.
     */
    private Dialog openApiDialog() {
        activity.findViewById(R.id.btn_api_new).performClick();
        return dialog();
    }

    /** Waits until every speed label of the rows has its result, then gives the rows' texts. */
    private static List<String> measured(View rows, int count) {
        // Both conditions are needed: rows may still be added, and each speed label changes only
        // after its own thread posts back.
        waitFor(() -> texts(rows).size() == count && !texts(rows).contains("测速中..."));
        return texts(rows);
    }

    @Test
    public void savingAWorkingInterfaceLoadsItAndAnEmptyOrFailingOneIsRefused() {
        startLoaded();
        Dialog dialog = openApiDialog();
        TextView field = dialog.findViewById(R.id.et_api_url);
        View save = dialog.findViewById(R.id.btn_save_api);
        // The field starts with the interface the activity was started with.
        assertEquals(url("/top.json"), field.getText().toString());
        // Blank input is refused with a toast before any network check.
        field.setText("  ");
        save.performClick();
        assertTrue(ShadowToast.showedToast("请输入接口地址"));
        field.setText(url("/missing.json"));
        save.performClick();
        // Save is disabled while the interface is checked and enabled again after the failure
        // toast, and the dialog stays open.
        assertFalse(save.isEnabled());
        waitForToast("接口失效或无响应，拒绝加载");
        assertTrue(save.isEnabled());
        assertTrue(dialog.isShowing());
        field.setText(url("/noname.json"));
        save.performClick();
        waitForToast("接口加载成功！");
        assertFalse(dialog.isShowing());
        // Success stores the URL under main_api_url, records it as the only history entry and
        // closes the dialog.
        assertEquals(url("/noname.json"), prefs().getString("main_api_url", null));
        assertEquals(Arrays.asList(url("/noname.json")), activity.getSavedLocalHistoryApis());
        waitFor(() -> "无名".equals(text(R.id.tv_name)));
    }

    @Test
    public void localHistoryPutsTheNewestFirstWithoutDuplicatesAndKeepsEight() {
        start(null);
        // A new user already has the dialog open at start, showing only the empty-history
        // placeholder.
        assertEquals(Arrays.asList("暂无数据"), texts(dialog().findViewById(R.id.layout_backups)));
        for (int i = 1; i <= 9; i++) {
            activity.saveLocalHistoryApi("u" + i);
        }
        // Nine saves against a cap of eight drop u1. Saving u5 again moves it to the front instead
        // of adding a duplicate.
        activity.saveLocalHistoryApi("u5");
        assertEquals(Arrays.asList("u5", "u9", "u8", "u7", "u6", "u4", "u3", "u2"), activity.getSavedLocalHistoryApis());
    }

    @Test
    public void tabsListBackupAndPastInterfacesWithSpeedsAndUseSwitchesOrResets() {
        startLoaded();
        activity.saveLocalHistoryApi(url("/noname.json"));
        activity.saveLocalHistoryApi(url("/top.json"));
        Dialog dialog = openApiDialog();
        LinearLayout rows = dialog.findViewById(R.id.layout_backups);
        // Two rows of three texts each. The test reads indexes 0 and 1 as a URL and its speed, and
        // indexes 3 and 4 as the missing interface and its failure.
        List<String> backups = measured(rows, 6);
        assertEquals(url("/top.json"), backups.get(0));
        assertTrue(backups.get(1).endsWith(" ms"));
        assertEquals(url("/missing.json"), backups.get(3));
        assertEquals("失败", backups.get(4));

        dialog.findViewById(R.id.btn_tab_history).performClick();
        // The history tab gives three rows of three texts, and the URLs sit at every third text.
        List<String> past = measured(rows, 9);
        assertEquals(Arrays.asList(url("/top.json"), url("/missing.json"), url("/noname.json")),
                Arrays.asList(past.get(0), past.get(3), past.get(6)));
        // Row 1's third child is its use button. For the failing interface it shows the checking
        // label, then a failure toast, and the button returns to its normal label and enabled
        // state.
        TextView useMissing = (TextView) ((LinearLayout) rows.getChildAt(1)).getChildAt(2);
        useMissing.performClick();
        assertEquals("检测中...", useMissing.getText().toString());
        waitForToast("切换接口失败，远程检测数据错误");
        assertEquals("使用", useMissing.getText().toString());
        assertTrue(useMissing.isEnabled());
        ((LinearLayout) rows.getChildAt(2)).getChildAt(2).performClick();
        waitForToast("以选接口完成，请点API切换线路");
        assertEquals(url("/noname.json"), prefs().getString("main_api_url", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theResourceChooserListsTheSourcesMarksTheCurrentOneAndSwitches() {
        startLoaded();
        activity.findViewById(R.id.btn_api).performClick();
        Dialog dialog = dialog();
        // Four sources with four texts each. The name comes first and the action label last, and
        // the third text of the first row is a speed in ms.
        List<String> rows = measured(dialog.getWindow().getDecorView(), 16);
        assertEquals(Arrays.asList("三号站", "四号站", "一号站", "二号站"), Arrays.asList(rows.get(0), rows.get(4), rows.get(8), rows.get(12)));
        // The first and last rows offer the select label, and the middle two offer the reload
        // label.
        assertEquals(Arrays.asList("选择", "重载此源", "重载此源", "选择"), Arrays.asList(rows.get(3), rows.get(7), rows.get(11), rows.get(15)));
        assertTrue(rows.get(2).endsWith(" ms"));
        // Clicks the first select label, which is in the first row. The switch stores that
        // source's URL under saved_cms_url, and the category list then fills with three entries.
        withText(dialog.getWindow().getDecorView(), "选择").performClick();
        waitForToast("已切换到：三号站");
        assertFalse(dialog.isShowing());
        assertEquals(url("/cms/two"), prefs().getString("saved_cms_url", null));
        waitFor(() -> ((CategoryAdapter) activity.categoryRecyclerView.getAdapter()).categories.size() == 3);
    }
}
