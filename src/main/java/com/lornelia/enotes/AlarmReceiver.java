/*
 * Handles the alarm broadcast for one note. It reads the note's stored alarm_time and goes on only
 * if that time equals the current minute. It then clears the stored time and opens the alert
 * screen for the note.
 */
package com.lornelia.enotes;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Seconds and milliseconds are zeroed so the current time can equal an alarm_time saved on
		// a minute boundary; for example, 10:30:27.412 becomes 10:30:00.000.
		Calendar curTime = Calendar.getInstance();
		curTime.set(Calendar.SECOND, 0);
		curTime.set(Calendar.MILLISECOND, 0);
		int noteId = intent.getExtras().getInt("_id");
		Cursor cursor = context.getContentResolver().query(NotesProvider.NOTES_URI,
				new String[] { "alarm_time" }, "_id = '" + noteId + "'", null,
				null);
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null)
				cursor.close();
			return;
		}
		cursor.moveToNext();
		// A broadcast whose note no longer holds this minute's alarm time stops here.
		if (cursor.getLong(cursor.getColumnIndex("alarm_time")) != curTime
				.getTimeInMillis()) {
			cursor.close();
			return;
		}
		cursor.close();
		ContentValues values = new ContentValues();
		// Writing 0 clears the alarm, so a repeat broadcast for this note fails the check above.
		values.put("alarm_time", 0);
		context.getContentResolver().update(NotesProvider.NOTES_URI, values,
				"_id = " + noteId, null);
		Intent alertIntent = new Intent(context.getApplicationContext(),
				EAlertActivity.class);
		alertIntent.putExtra("_id", noteId);
		// A receiver context has no task of its own, so NEW_TASK is needed to start the activity.
		alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(alertIntent);
	}
}
