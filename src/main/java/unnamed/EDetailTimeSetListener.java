/*
 * Stores the picked hour and minute into the detail screen's shared calendar and shows them on the
 * time label as zero-padded HH:MM.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lornelia.enotes.EDetailActivity;

import java.util.Calendar;

public class EDetailTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final EDetailActivity activity;

	public EDetailTimeSetListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Only hour and minute are set, so a date chosen earlier in the same calendar is kept.
		EDetailActivity.getCalendar(activity).set(Calendar.HOUR_OF_DAY, hourOfDay);
		EDetailActivity.getCalendar(activity).set(Calendar.MINUTE, minute);
		// Values under 10 get a leading zero: 9 hours 5 minutes prints as 09:05, and 14 and 30 as
		// 14:30.
		EDetailActivity.getTimeView(activity).setText(
				new StringBuilder()
						.append(EDetailActivity.getCalendar(activity).get(Calendar.HOUR_OF_DAY) < 10 ? "0"
								+ (EDetailActivity.getCalendar(activity).get(Calendar.HOUR_OF_DAY))
								: EDetailActivity.getCalendar(activity).get(
										Calendar.HOUR_OF_DAY)).append(":")
						.append(EDetailActivity.getCalendar(activity).get(Calendar.MINUTE) < 10 ? "0"
								+ (EDetailActivity.getCalendar(activity).get(Calendar.MINUTE))
								: EDetailActivity.getCalendar(activity).get(Calendar.MINUTE))
						.toString());
	}
}
