/*
 * Swaps the visibility of two views on click. It never toggles back, so returning needs another
 * listener with the views reversed.
 */
package unnamed;

import android.view.View;

// 网页层菜单的展开/收起：隐藏第一个视图，显示第二个
public final class WebMenuToggleListener implements View.OnClickListener {
    public final View hide;
    public final View show;

    public WebMenuToggleListener(View hide, View show) {
        this.hide = hide;
        this.show = show;
    }

    @Override
    public final void onClick(View view) {
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }
}
