/*
 * Player listener that reacts only to playback errors, showing a short toast with the error's code
 * name after the failure text.
 */
package unnamed;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.example.cmsplayer.MainActivity;

// 播放出错时提示
public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Toast.makeText(activity, "播放失败：" + error.getErrorCodeName(), Toast.LENGTH_SHORT).show();
    }
}
