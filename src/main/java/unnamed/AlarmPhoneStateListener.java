/*
 * Restarts the looping alarm sound when the call state returns to idle. Any existing player is
 * stopped and released first. A new MediaPlayer then plays the alarm URI on the alarm stream, and
 * on most failures it falls back to the notification URI. The new player's errors go to
 * PhoneAlarmErrorListener, which releases it and clears the activity's player. Other call states
 * only pass through to the superclass.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lornelia.enotes.EAlertActivity;

public class AlarmPhoneStateListener extends PhoneStateListener {
    final EAlertActivity activity;

    public AlarmPhoneStateListener(EAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Restart the alarm sound once the call is over
            case TelephonyManager.CALL_STATE_IDLE:
                // If stopping or releasing the old player throws, the break leaves the switch, so
                // no new player is created. The super call below still runs.
                try {
                    if (EAlertActivity.getPlayer(activity) != null) {
                        EAlertActivity.getPlayer(activity).stop();
                        EAlertActivity.getPlayer(activity).release();
                        EAlertActivity.setPlayer(activity, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    // The player is stored before any call that can throw, so after a failure the
                    // activity still holds it and the fallback below can reset that same instance.
                    EAlertActivity.setPlayer(activity, new MediaPlayer());
                    EAlertActivity.getPlayer(activity).setOnErrorListener(new PhoneAlarmErrorListener(this));
                    EAlertActivity.getPlayer(activity).setDataSource(EAlertActivity.getContext(activity), EAlertActivity.getAlarmUri(activity));
                    // MediaPlayer needs the stream type before prepare. Using STREAM_ALARM ties
                    // the sound to the alarm volume.
                    EAlertActivity.getPlayer(activity).setAudioStreamType(AudioManager.STREAM_ALARM);
                    EAlertActivity.getPlayer(activity).setLooping(true);
                    // prepare is synchronous, so it blocks the thread that delivers this callback
                    // until the source is ready.
                    EAlertActivity.getPlayer(activity).prepare();
                    EAlertActivity.getPlayer(activity).start();
                } catch (IllegalStateException e) {
                    // ignored
                } catch (Exception e) {
                    // fall back to the notification sound
                    try {
                        // If the alarm sound fails for any reason other than an illegal state, the
                        // same player is reset and retries with the notification sound.
                        EAlertActivity.getPlayer(activity).reset();
                        EAlertActivity.getPlayer(activity).setDataSource(EAlertActivity.getContext(activity), EAlertActivity.getNotificationUri(activity));
                        EAlertActivity.getPlayer(activity).setAudioStreamType(AudioManager.STREAM_ALARM);
                        EAlertActivity.getPlayer(activity).setLooping(true);
                        EAlertActivity.getPlayer(activity).prepare();
                        EAlertActivity.getPlayer(activity).start();
                    } catch (Exception e1) {
                        // ignored
                    }
                }
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
