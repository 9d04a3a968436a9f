/*
 * Covers the share dialog, the interface encryption and the in-app web layer of MainActivity.
 * shareCode taps share and reads the encrypted code from the dialog, which must decrypt back to
 * the loaded interface URL using DIY_KEY. The web layer is checked for loading only once, folding
 * its menu on refresh, and handing a media link to the player. Further tests cover the bottom ad
 * with its start clip and update prompt, and the order in which back closes the web layer, then
 * the categories, then the activity.
 */
package com.example.cmsplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareWebTest extends AppTestSupport {
    /**
     * Taken from the CMS_DIY_KEY environment variable, so decryption uses whatever key the run
     * supplies.
     */
    private static final String DIY_KEY = System.getenv("CMS_DIY_KEY");

    /**
     * Opens the share dialog and returns the code text it shows.
     */
    private String shareCode() {
        activity.findViewById(R.id.btn_share).performClick();
        return ((TextView) dialog().findViewById(R.id.tv_share_api_code)).getText().toString();
    }

    /**
     * Data URI of the next activity the app started, such as a browser view of a link.
     */
    private String opened() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void shareShowsTheQrCodeAndTheEncryptedInterfaceWhichCopies() {
        startLoaded();
        String code = shareCode();
        Dialog share = dialog();
        assertEquals(url("/top.json"), MainActivity.decrypt(code, DIY_KEY));
        // The QR image arrives after the dialog opens, so the test waits for its drawable.
        waitFor(() -> ((ImageView) share.findViewById(R.id.img_qrcode)).getDrawable() != null);
        // Copying puts exactly the shown code on the clipboard and shows a toast.
        share.findViewById(R.id.btn_copy_api_code).performClick();
        assertEquals(code, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("加密口令已复制，快去发给好友吧！"));
        share.findViewById(R.id.btn_close_dialog).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void withoutAConfigurationShareOnlyToastsAndTheWebLayerUsesTheSetting() {
        start(null);
        Dialog apiDialog = dialog();
        // With no configuration and no share URL, the share button only shows a toast; the
        // interface dialog is still the latest, so no share dialog opened.
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowToast.showedToast("Cms Player"));
        assertEquals(apiDialog, dialog());
        // Once shareUrl is set the dialog opens, but with no interface loaded it shows a
        // placeholder instead of a code.
        activity.shareUrl = url("/img/qrcode.png");
        assertEquals("暂未加载有效接口", shareCode());
        dialog().findViewById(R.id.btn_copy_api_code).performClick();
        assertTrue(ShadowToast.showedToast("暂无有效密令可复制"));
        // With no configured web page, the web layer loads the page with from=setting added.
        activity.findViewById(R.id.btn_web).performClick();
        assertEquals(url("/web.html?from=setting"), shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void encryptionRoundTripsAndLeavesBlankInputAlone() {
        // The non-ASCII URL must survive the round trip.
        String code = MainActivity.encrypt("http://例子/接口", "k");
        assertEquals("http://例子/接口", MainActivity.decrypt(code, "k"));
        // Decrypting with a different key yields null rather than garbled text.
        assertNull(MainActivity.decrypt(code, "other"));
        // Whitespace-only input encrypts to an empty string, while decrypting a blank code returns
        // it unchanged.
        assertEquals("", MainActivity.encrypt(" \t", "k"));
        assertEquals(" ", MainActivity.decrypt(" ", "k"));
    }

    @Test
    public void theWebLayerLoadsOnceItsMenuFoldsAndRefreshesAndAMediaLinkPlays() {
        startLoaded();
        activity.findViewById(R.id.btn_web).performClick();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(url("/web.html"), web.getLastLoadedUrl());
        activity.findViewById(R.id.btn_web_close).performClick();
        assertEquals(View.GONE, activity.webLayerContainer.getVisibility());
        // Changing customWebUrl after the first load does not reload on reopening; the layer is
        // only shown again, so the last loaded URL stays web.html.
        activity.customWebUrl = url("/other.html");
        activity.findViewById(R.id.btn_web).performClick();
        assertEquals(View.VISIBLE, activity.webLayerContainer.getVisibility());
        assertEquals(url("/web.html"), web.getLastLoadedUrl());

        View expand = activity.findViewById(R.id.btn_web_expand);
        View menu = activity.findViewById(R.id.layout_web_menu);
        // Expanding shows the menu and hides the expand button.
        expand.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, expand.getVisibility());
        // Refresh reloads exactly once and folds the menu back.
        activity.findViewById(R.id.btn_web_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, expand.getVisibility());

        // The web client claims an .mp4 request, hides the web layer and sends the link to the
        // player.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, request(url("/media/ep1.mp4"))));
        assertEquals(View.GONE, activity.webLayerContainer.getVisibility());
        assertEquals(url("/media/ep1.mp4"), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theAdConfigurationShowsTheBottomAdSetsTheStartClipAndOffersTheUpdate() {
        start(null);
        View container = activity.findViewById(R.id.bottom_ad_container);
        ImageView image = activity.findViewById(R.id.img_bottom_ad);
        // The bottom ad image loads asynchronously, so the test waits for it before checking
        // visibility.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The ad configuration's start clip is the first item put in the player.
        assertEquals(url("/media/intro.mp4"), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        image.performClick();
        assertEquals(url("/web.html"), opened());
        // After ten seconds of main-looper time, the update prompt appears as an AlertDialog
        // titled with the new version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog update = (AlertDialog) dialog();
        assertEquals("发现新版本 v2", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(url("/files/app.apk"), opened());
        // The close button hides the whole bottom ad container.
        activity.findViewById(R.id.btn_close_bottom_ad).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void backClosesTheWebLayerThenFoldsTheCategoriesThenEnds() {
        startLoaded();
        activity.findViewById(R.id.btn_expand_category).performClick();
        activity.findViewById(R.id.btn_web).performClick();
        // The first back press closes only the web layer and leaves the categories expanded.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.webLayerContainer.getVisibility());
        assertTrue(activity.categoryExpanded);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.categoryExpanded);
        assertFalse(activity.isFinishing());
        // With nothing left to close, back finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * A minimal main-frame GET with a gesture, so the override check runs as if the user had
     * tapped a link; only the URL varies.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
