/*
 * WebViewClient for the web layer that decides on each navigation. Media URLs, as judged by
 * MainActivity.isMediaUrl, go to the player. Other http(s) URLs load in the same WebView, and
 * everything else is left to the WebView's default handling.
 */
package unnamed;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.media3.common.MediaItem;

import com.example.cmsplayer.MainActivity;

// 网页层：http(s) 链接留在层内打开，媒体文件链接交给播放器并关闭网页层
public final class WebLayerClient extends WebViewClient {
    public final MainActivity activity;

    public WebLayerClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The media check comes first, so a media link served over http is played rather than
        // loaded as a page.
        if (MainActivity.isMediaUrl(url)) {
            activity.player.setMediaItem(MediaItem.fromUri(url));
            activity.player.prepare();
            activity.player.play();
            activity.webLayerContainer.setVisibility(View.GONE);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        // Returning false lets the WebView handle other schemes itself.
        return false;
    }
}
