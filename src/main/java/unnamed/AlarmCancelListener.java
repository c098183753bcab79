/*
 * Runs when the alert dialog is cancelled, such as by the back key. It cancels the note's alarm,
 * cancels and clears the activity's Timer and stops the alert, the same steps as
 * AlarmDismissClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.EAlertActivity;
import com.lornelia.enotes.EDetailActivity;

public class AlarmCancelListener implements DialogInterface.OnCancelListener {
    final EAlertActivity activity;

    public AlarmCancelListener(EAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        EDetailActivity.cancelAlarm(EAlertActivity.getContext(activity),
                EAlertActivity.getNoteId(activity));
        EAlertActivity.getTimer(activity).cancel();
        // The field is cleared after cancel because a cancelled java.util.Timer cannot schedule
        // tasks again.
        EAlertActivity.setTimer(activity, null);
        EAlertActivity.stopAlertFor(activity);
    }
}
