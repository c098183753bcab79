/*
 * Stores the picked date into the detail screen's shared calendar and writes it to the date label
 * as year, separator, two-digit month, separator, two-digit day, four spaces and the weekday name.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.R;

import java.util.Calendar;

public class EDetailDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EDetailActivity activity;

	public EDetailDateSetListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		EDetailActivity.getCalendar(activity).set(Calendar.YEAR, year);
		// monthOfYear is 0-based like Calendar.MONTH, so it is stored unchanged and 1 is added
		// only for display.
		EDetailActivity.getCalendar(activity).set(Calendar.MONTH, monthOfYear);
		EDetailActivity.getCalendar(activity).set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Month and day under 10 get a leading zero, so month index 2 prints as 03 and day 7 as
		// 07; DAY_OF_WEEK runs 1 (Sunday) to 7, so minus 1 indexes weekdayNames from 0 and needs
		// seven entries.
		EDetailActivity.getDateView(activity).setText(
				new StringBuilder()
						.append(EDetailActivity.getCalendar(activity).get(Calendar.YEAR))
						.append(activity.getString(R.string.div))
						.append(EDetailActivity.getCalendar(activity).get(Calendar.MONTH) + 1 < 10 ? "0"
								+ (EDetailActivity.getCalendar(activity).get(Calendar.MONTH) + 1)
								: EDetailActivity.getCalendar(activity).get(Calendar.MONTH) + 1)
						.append(activity.getString(R.string.div))
						.append(EDetailActivity.getCalendar(activity).get(Calendar.DAY_OF_MONTH) < 10 ? "0"
								+ (EDetailActivity.getCalendar(activity).get(Calendar.DAY_OF_MONTH))
								: EDetailActivity.getCalendar(activity).get(
										Calendar.DAY_OF_MONTH)).append("  ")
						.append("  ")
						.append(ENotesActivity.weekdayNames[EDetailActivity.getCalendar(activity).get(
								Calendar.DAY_OF_WEEK) - 1]).toString());
	}
}
