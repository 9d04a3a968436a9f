/*
 * Checks how MainActivity applies the top-level configuration answer from the stub server: the
 * name, title, logo, banner and popup ads, and the values kept in fields and shared preferences.
 * It also checks the fallbacks when fields are missing, which saved source wins, and what happens
 * when the interface can't be fetched or parsed.
 */
package com.example.cmsplayer;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopConfigTest extends AppTestSupport {
    @Test
    public void configurationFillsTheScreenAndItsPopupClosesAfterItsCountdown() {
        startLoaded();
        assertEquals("影视小站", text(R.id.tv_name));
        assertEquals("欢迎观看", text(R.id.tv_biaoti));
        // The logo is fetched after the texts are set, so the test waits for its drawable.
        waitFor(() -> activity.imgLogo.getDrawable() != null);
        LinearLayout ads = activity.findViewById(R.id.ad_container);
        assertEquals(1, ads.getChildCount());
        // The single banner is 50dp tall, converted to pixels and truncated; at density 2.0 that
        // is 100 pixels.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), ads.getChildAt(0).getLayoutParams().height);
        ads.getChildAt(0).performClick();
        assertEquals(url("/web.html"), shadowOf(activity).getNextStartedActivity().getDataString());

        Dialog popup = dialog();
        assertNotNull(popup.findViewById(R.id.img_tanchuang_ad));
        TextView close = popup.findViewById(R.id.btn_close_tanchuang);
        assertFalse(close.isEnabled());
        // The popup's close button stays disabled during its countdown; after five seconds of
        // looper time it reads 关闭 and dismisses the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void answerValuesAreKeptAndMissingOnesFallBack() {
        startLoaded();
        // The backup interface list is stored as a JSON array of URLs in the same order as in the
        // answer.
        assertEquals("[\"" + url("/top.json") + "\",\"" + url("/missing.json") + "\"]", prefs().getString("backup_apis_json", null));
        // These values come straight from the answer; the answer's first CMS source is also saved
        // as the current source.
        assertEquals(3, activity.botuAdSeconds);
        assertEquals(url("/img/botu.png"), activity.botuAdUrl);
        assertEquals(url("/img/qrcode.png"), activity.shareUrl);
        assertEquals(url("/web.html"), activity.customWebUrl);
        assertEquals(2, activity.extraApis.size());
        assertEquals(url("/cms/one"), prefs().getString("saved_cms_url", null));
        assertEquals("一号站", prefs().getString("saved_cms_name", null));

        // Clearing the preferences except a backup list shows whether an answer without backups
        // overwrites that list.
        prefs().edit().clear().putString("backup_apis_json", "[\"kept\"]").commit();
        start(url("/bare.json"));
        waitForToast("资源接口无效");
        assertEquals("Cms Player", text(R.id.tv_name));
        assertEquals("Welcome to use", text(R.id.tv_biaoti));
        // The bare answer leaves the default name and title, a zero botu time and a hidden banner
        // container, and the kept backup list is not replaced.
        assertEquals(0, activity.botuAdSeconds);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals("[\"kept\"]", prefs().getString("backup_apis_json", null));
    }

    @Test
    public void sourceWithoutNameIsSavedAsDefaultAndASavedSourceWins() {
        start(url("/noname.json"));
        waitFor(() -> activity.videoAdapter != null);
        assertEquals("默认", prefs().getString("saved_cms_name", null));
        // A source without a name is saved as 默认, and this answer's own botu time of 30 is
        // applied.
        assertEquals(30, activity.botuAdSeconds);

        // With a source already saved, the next start uses it instead of the answer's first
        // source, as the second category 综艺 shows.
        prefs().edit().putString("saved_cms_url", url("/cms/two")).putString("saved_cms_name", "二号站").commit();
        startLoaded();
        assertEquals(url("/cms/two"), activity.cmsBaseUrl);
        assertEquals("综艺", ((unnamed.CategoryAdapter) activity.categoryRecyclerView.getAdapter()).categories.get(1).getType_name());
    }

    @Test
    public void failingInterfaceFallsBackToTheSavedSourceOrAsksForANewOne() throws Exception {
        int deadPort;
        // Port 0 gives a free port, and closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // An unfetchable path, a refused connection and an HTML page that is not a configuration
        // all end in the same toast and the interface dialog.
        for (String api : new String[]{url("/missing.json"), "http://127.0.0.1:" + deadPort + "/top.json", url("/web.html")}) {
            // Clearing earlier toasts keeps the previous round's toast from satisfying this
            // round's wait.
            ShadowToast.reset();
            start(api);
            waitForToast("网络断开且无可用资源，请配置新接口");
            assertTrue(dialog().isShowing());
            assertNotNull(dialog().findViewById(R.id.et_api_url));
        }
        // With a saved source present, a failing interface falls back to it and loads its three
        // videos, yet the dialog still offers a new interface.
        prefs().edit().putString("saved_cms_url", url("/cms/two")).putString("saved_cms_name", "二号站").commit();
        start(url("/missing.json"));
        waitForToast("接口失效，请选择备用接口或者选择API现有资源使用");
        waitFor(() -> activity.videoAdapter != null);
        assertEquals(3, activity.videoAdapter.getItemCount());
        assertNotNull(dialog().findViewById(R.id.et_api_url));
    }
}
