/*
 * Confirms an alarm for the note from the shared calendar. A time already past shows the overdue
 * toast and changes nothing; otherwise the calendar's millisecond time is stored as the alarm time
 * and the alarm label shows the date, time and weekday.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.R;

import java.util.Calendar;

public class SetAlarmClickListener implements DialogInterface.OnClickListener {
	final EDetailActivity activity;

	public SetAlarmClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// after is strict, so a calendar equal to the current instant is accepted; anything
		// earlier is rejected.
		if (Calendar.getInstance().after(EDetailActivity.getCalendar(activity))) {
			Toast.makeText(EDetailActivity.getContext(activity),
					activity.getString(R.string.overdue), Toast.LENGTH_LONG)
					.show();
		} else {
			EDetailActivity.setAlarmTime(activity, EDetailActivity.getCalendar(activity).getTimeInMillis());
			// Format is year, separator, MM, separator, DD, two spaces, HH:MM, two spaces,
			// weekday; e.g. month index 8, day 3, hour 7, minute 5 give 09, 03 and 07:05, and
			// DAY_OF_WEEK minus 1 indexes weekdayNames from 0 for Sunday.
			EDetailActivity.getAlarmView(activity).setText(
					new StringBuilder()
							// Month is 0 based so add 1
							.append(EDetailActivity.getCalendar(activity).get(Calendar.YEAR))
							.append(activity.getString(R.string.div))
							.append(EDetailActivity.getCalendar(activity)
									.get(Calendar.MONTH) + 1 < 10 ? "0"
									+ (EDetailActivity.getCalendar(activity).get(Calendar.MONTH) + 1)
									: EDetailActivity.getCalendar(activity)
											.get(Calendar.MONTH) + 1)
							.append(activity.getString(R.string.div))
							.append(EDetailActivity.getCalendar(activity).get(
									Calendar.DAY_OF_MONTH) < 10 ? "0"
									+ (EDetailActivity.getCalendar(activity).get(Calendar.DAY_OF_MONTH))
									: EDetailActivity.getCalendar(activity).get(
											Calendar.DAY_OF_MONTH)).append(
									"  ")
							.append(EDetailActivity.getCalendar(activity).get(
									Calendar.HOUR_OF_DAY) < 10 ? "0"
									+ (EDetailActivity.getCalendar(activity).get(Calendar.HOUR_OF_DAY))
									: EDetailActivity.getCalendar(activity).get(
											Calendar.HOUR_OF_DAY)).append(":")
							.append(EDetailActivity.getCalendar(activity).get(Calendar.MINUTE) < 10 ? "0"
									+ (EDetailActivity.getCalendar(activity).get(Calendar.MINUTE))
									: EDetailActivity.getCalendar(activity)
											.get(Calendar.MINUTE)).append(
									"  ")
							.append(ENotesActivity.weekdayNames[EDetailActivity.getCalendar(activity).get(
									Calendar.DAY_OF_WEEK) - 1]).toString());
		}
	}
}
