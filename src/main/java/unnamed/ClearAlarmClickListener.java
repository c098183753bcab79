/*
 * Clears a note's alarm from a dialog button: the stored alarm time becomes 0, the alarm label
 * shows the no-alarm text, and the pending alarm for the activity's alarm intent is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.R;

public class ClearAlarmClickListener implements DialogInterface.OnClickListener {
	final EDetailActivity activity;

	public ClearAlarmClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EDetailActivity.setAlarmTime(activity, 0L);
		EDetailActivity.getAlarmView(activity).setText(activity.getString(R.string.no_alarm));
		EDetailActivity.cancelAlarm(EDetailActivity.getContext(activity), EDetailActivity.getAlarmIntent(activity));
	}

}
