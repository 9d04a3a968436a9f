/*
 * Click handler that sets the given view to GONE rather than INVISIBLE, so the space it took is
 * freed.
 */
package unnamed;

import android.view.View;

// 底部广告的关闭按钮：隐藏广告容器
public final class CloseAdClickListener implements View.OnClickListener {
    public final View container;
    public final int type;

    public CloseAdClickListener(View container, int type) {
        this.container = container;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        container.setVisibility(View.GONE);
    }
}
