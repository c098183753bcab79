/*
 * Releases a failed post-call player and clears the activity's player through the owner's
 * activity. Returning true marks the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.lornelia.enotes.EAlertActivity;

class PhoneAlarmErrorListener implements MediaPlayer.OnErrorListener {
    final AlarmPhoneStateListener owner;

    PhoneAlarmErrorListener(AlarmPhoneStateListener owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.stop();
        mp.release();
        EAlertActivity.setPlayer(owner.activity, null);
        return true;
    }
}
