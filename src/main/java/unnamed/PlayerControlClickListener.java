/*
 * Player-control button handler. Type 0 toggles mute and any other type steps through a fixed
 * speed list; both read the player's current state and write the matching label to the given
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.cmsplayer.MainActivity;

// 类型 0：静音开关；类型 1：循环切换播放倍速
public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Cycle order of the speeds: after 2.0 comes 0.5, then back to 1.0.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.5f};
    public final MainActivity activity;
    public final TextView button;
    public final int type;

    public PlayerControlClickListener(MainActivity activity, TextView button, int type) {
        this.activity = activity;
        this.button = button;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The label names what a tap will do next.
                boolean mute = activity.player.getVolume() > 0f;
                activity.player.setVolume(mute ? 0f : 1f);
                button.setText(mute ? "开声" : "关声");
                return;
            default:
                float current = activity.player.getPlaybackParameters().speed;
                // A speed not in the list (floats are compared exactly) leaves next at 0, which
                // resets to 1.0. For example, a current 1.5 is index 2, so the next speed is 2.0.
                int next = 0;
                for (int index = 0; index < SPEEDS.length; index++) {
                    if (SPEEDS[index] == current) {
                        next = (index + 1) % SPEEDS.length;
                        break;
                    }
                }
                float speed = SPEEDS[next];
                activity.player.setPlaybackSpeed(speed);
                // 1.0 shows the plain label; any other speed shows the float's string form, e.g.
                // 1.25x or 0.5x.
                button.setText(speed == 1.0f ? "倍速" : speed + "x");
                return;
        }
    }
}
