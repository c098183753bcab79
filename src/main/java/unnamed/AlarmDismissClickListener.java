/*
 * Handles the alert dialog's button with the same steps as a cancel: the note's alarm is
 * cancelled, the Timer is cancelled and cleared, and the alert is stopped.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.EAlertActivity;
import com.lornelia.enotes.EDetailActivity;

public class AlarmDismissClickListener implements DialogInterface.OnClickListener {
    final EAlertActivity activity;

    public AlarmDismissClickListener(EAlertActivity activity) {
        this.activity = activity;
    }

    /**
     * The which argument is never read, so every button wired to this listener acts the same.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EDetailActivity.cancelAlarm(EAlertActivity.getContext(activity),
                EAlertActivity.getNoteId(activity));
        EAlertActivity.getTimer(activity).cancel();
        EAlertActivity.setTimer(activity, null);
        EAlertActivity.stopAlertFor(activity);
    }
}
