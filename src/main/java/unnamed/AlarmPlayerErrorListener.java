/*
 * When playback fails, stops and releases the player and clears the activity's reference.
 * Returning true marks the error as handled, so no completion callback follows.
 */
package unnamed;

import android.media.MediaPlayer;

import com.lornelia.enotes.EAlertActivity;

public class AlarmPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final EAlertActivity activity;

    public AlarmPlayerErrorListener(EAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        EAlertActivity.setPlayer(activity, null);
        return true;
    }
}
