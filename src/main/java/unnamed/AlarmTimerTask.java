/*
 * Timer task that, on the Timer's own thread, cancels the note's alarm and then posts message 0 to
 * the activity's handler, which stops the alert on the handler's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.lornelia.enotes.EAlertActivity;
import com.lornelia.enotes.EDetailActivity;

import java.util.TimerTask;

public class AlarmTimerTask extends TimerTask {
    final EAlertActivity activity;

    public AlarmTimerTask(EAlertActivity activity, Context context) {
        this.activity = activity;
        // Building the task replaces the context stored in the activity.
        EAlertActivity.setContext(activity, context);
    }

    @Override
    public void run() {
        EDetailActivity.cancelAlarm(EAlertActivity.getContext(activity),
                EAlertActivity.getNoteId(activity));
        Message msg = new Message();
        msg.what = 0;
        EAlertActivity.getHandler(activity).sendMessage(msg);
    }
}
