/*
 * Click handler for an ad image. It reads the ad's url at click time and hands it to a new
 * ClipOrOpenClickListener built for that click.
 */
package unnamed;

import android.view.View;

import com.example.cmsplayer.AdItem;
import com.example.cmsplayer.MainActivity;

// 横幅广告（type 0）与弹窗广告（type 1）的点击：有链接时用浏览器打开
public final class AdClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;
    public final AdItem ad;

    /**
     * Which constructor runs, chosen only by argument order, sets type to 0 or 1.
     */
    public AdClickListener(MainActivity activity, AdItem ad) {
        this.type = 0;
        this.activity = activity;
        this.ad = ad;
    }

    public AdClickListener(AdItem ad, MainActivity activity) {
        this.type = 1;
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        String url = ad.getUrl();
        // An ad without a url makes the click do nothing.
        if (url != null) {
            new ClipOrOpenClickListener(url, activity, 1).onClick(view);
        }
    }
}
