/*
 * Handles messages on the thread whose Looper it was built on. What value 0, which AlarmTimerTask
 * posts, stops the alert, and other values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lornelia.enotes.EAlertActivity;

public class AlarmHandler extends Handler {
    final EAlertActivity activity;

    public AlarmHandler(EAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                EAlertActivity.stopAlertFor(activity);
                break;
        }
    }
}
