/*
 * Robolectric tests of the alarm path and the about screen. A broadcast to AlarmReceiver for a
 * note due this minute should start EAlertActivity and zero the stored alarm, while one due an
 * hour later starts nothing and keeps its time. The alert tests check the note text, vibration,
 * and that OK, back, the timer task and leaving each finish the screen. Rows and clicks go through
 * NotesTestHelper.
 */
package com.lornelia.enotes;

import static com.lornelia.enotes.NotesTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import unnamed.AlarmTimerTask;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndAboutTest {

	/** The current minute, as AlarmReceiver compares it, not about to roll over. */
	private static long thisMinute() throws InterruptedException {
		// Waits out seconds 58 and 59 so the minute computed here still matches when the receiver
		// reads the clock, e.g. at 10:15:58.6 it sleeps until 10:16:00.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
			Thread.sleep(500);
		}
		Calendar now = Calendar.getInstance();
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		return now.getTimeInMillis();
	}

	/** Broadcasts the note's alarm and returns the activity that it started, or null. */
	private static Intent fire(int noteId) {
		// The receiver is addressed by class and given the note id as the _id extra.
		context().sendBroadcast(new Intent(context(), AlarmReceiver.class).putExtra("_id", noteId));
		// Runs the queued broadcast before looking for a started activity.
		ShadowLooper.idleMainLooper();
		// Returns null when the receiver started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Vibrator vibrator() {
		return (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static ActivityController<EAlertActivity> alert(String detail) throws InterruptedException {
		// Each call inserts a note due this minute, fires it, and builds the alert from the intent
		// the receiver started.
		Intent started = fire(insertNote(detail, 1, 0, thisMinute(), 0));
		return Robolectric.buildActivity(EAlertActivity.class, started).setup();
	}

	@Test
	public void dueAlarmOpensAlertWithNoteTextAndOkStopsIt() throws Exception {
		int noteId = insertNote("buy milk", 1, 0, thisMinute(), 0);
		Intent started = fire(noteId);
		assertEquals(EAlertActivity.class.getName(), started.getComponent().getClassName());
		// A fired alarm must leave alarm_time at 0 for that note.
		assertEquals(1, count(NotesProvider.NOTES_URI, "_id = ? AND alarm_time = 0", String.valueOf(noteId)));

		ActivityController<EAlertActivity> controller = Robolectric.buildActivity(EAlertActivity.class, started).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("buy milk", ((TextView) dialog.findViewById(R.id.textview_alert)).getText().toString());
		assertTrue(shadowOf(vibrator()).isVibrating());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(controller.get().isFinishing());
		assertFalse(shadowOf(vibrator()).isVibrating());
	}

	@Test
	public void staleAlarmOpensNothing() throws Exception {
		// A stored time an hour ahead does not match the current minute.
		long moved = thisMinute() + 3600000;
		int noteId = insertNote("moved", 1, 0, moved, 0);
		assertNull(fire(noteId));
		assertEquals(1, count(NotesProvider.NOTES_URI, "alarm_time = ?", String.valueOf(moved)));
	}

	@Test
	public void backTimeoutAndLeavingEachStopTheAlert() throws Exception {
		EAlertActivity backed = alert("back").get();
		// Cancelling the dialog stands in for the back key.
		ShadowAlertDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(backed.isFinishing());

		EAlertActivity timedOut = alert("timeout").get();
		// Running the task directly avoids waiting for its timer.
		new AlarmTimerTask(timedOut, timedOut).run();
		ShadowLooper.idleMainLooper();
		assertTrue(timedOut.isFinishing());
		assertFalse(shadowOf(vibrator()).isVibrating());

		ActivityController<EAlertActivity> left = alert("left");
		assertTrue(shadowOf(vibrator()).isVibrating());
		// Pausing and stopping is how the user leaves the alert.
		left.pause().stop();
		assertTrue(left.get().isFinishing());
		assertFalse(shadowOf(vibrator()).isVibrating());
	}

	@Test
	public void aboutShowsVersionFromManifest() {
		ENotesActivity main = Robolectric.buildActivity(ENotesActivity.class).setup().get();
		shadowOf(main).clickMenuItem(4);
		Intent intent = shadowOf(main).getNextStartedActivity();
		EAboutActivity about = Robolectric.buildActivity(EAboutActivity.class, intent).setup().get();
		// Expects the version string resource followed by 1.1.
		assertEquals(about.getString(R.string.version) + "1.1",
				((TextView) about.findViewById(R.id.textview_version)).getText().toString());
	}
}
