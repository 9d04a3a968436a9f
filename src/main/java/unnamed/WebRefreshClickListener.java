/*
 * Reloads the activity's WebView and returns the menu to its collapsed state, with the menu hidden
 * and the expand button shown. The click does the same thing whatever type was passed.
 */
package unnamed;

import android.view.View;

import com.example.cmsplayer.MainActivity;

// 网页层的刷新：重新加载并把菜单收回到展开按钮
public final class WebRefreshClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View menu;
    public final View expandButton;
    public final int type;

    public WebRefreshClickListener(MainActivity activity, View menu, View expandButton, int type) {
        this.activity = activity;
        this.menu = menu;
        this.expandButton = expandButton;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.webView.reload();
        menu.setVisibility(View.GONE);
        expandButton.setVisibility(View.VISIBLE);
    }
}
