/*
 * Robolectric tests of the note editor together with the main screen. A new note from the add
 * button lands in the chosen folder and in the list, and an empty new note is never stored.
 * Opening a note shows its stored fields, and onPause saves the edited text, colour, folder and
 * alarm. The alarm tests cover a picked future time that is saved and scheduled, a past time
 * refused with a toast, and Clear cancelling the alarm.
 */
package com.lornelia.enotes;

import static com.lornelia.enotes.NotesTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000;

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Reads a column from the note's row; the row must exist, since the result of moveToFirst is
	 * not checked.
	 */
	private static long stored(int noteId, String column) {
		Cursor cursor = query(NotesProvider.NOTES_URI, "_id = ?", String.valueOf(noteId));
		cursor.moveToFirst();
		long value = cursor.getLong(cursor.getColumnIndex(column));
		cursor.close();
		return value;
	}

	/**
	 * Gives access to the alarms scheduled through the shadow AlarmManager.
	 */
	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
	}

	/** Opens the alarm dialog from the editor's alarm label. */
	private static AlertDialog alarmDialog(EDetailActivity editor) {
		click(editor.findViewById(R.id.textview_alarm));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void addButtonOpensEditorWhoseTextIsSavedAndListed() {
		int work = insertFolder("Work");
		ActivityController<ENotesActivity> main = Robolectric.buildActivity(ENotesActivity.class).setup();
		// Position 1 is Work, because folders are listed by _id and default folder 1 is at
		// position 0.
		shadowOf((ListView) main.get().findViewById(R.id.listview_folders)).performItemClick(1);
		click(main.get().findViewById(R.id.button_add));
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(work, intent.getIntExtra("folder_id", 0));
		// Pausing the main screen lets the later resume run refreshList again.
		main.pause();

		ActivityController<EDetailActivity> editor = Robolectric.buildActivity(EDetailActivity.class, intent).setup();
		assertEquals("Work", text(editor.get().findViewById(R.id.textview_folder_name)));
		((EditText) editor.get().findViewById(R.id.edittext_detail)).setText("new note");
		// Pausing the editor saves the note; resuming the main screen lists it.
		editor.pause();
		main.resume();
		ListView notes = main.get().findViewById(R.id.listview_notes);
		assertEquals(1, notes.getCount());
		assertEquals("new note", text(row(notes, 0).findViewById(R.id.textview_summary)));
	}

	@Test
	public void emptyNewNoteIsNotSaved() {
		Intent intent = new Intent(context(), EDetailActivity.class).putExtra("folder_id", 1);
		Robolectric.buildActivity(EDetailActivity.class, intent).setup().pause();
		assertEquals(0, count(NotesProvider.NOTES_URI, null));
	}

	@Test
	public void tappedNoteShowsItsFieldsAndSavesChanges() {
		int work = insertFolder("Work");
		long alarm = System.currentTimeMillis() + HOUR;
		// Background 3 is note_pink, the fourth entry of ENotesActivity.backgroundResources.
		int noteId = insertNote("old text", work, 3, alarm, 5);
		ENotesActivity main = Robolectric.buildActivity(ENotesActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.listview_folders)).performItemClick(1);
		shadowOf((ListView) main.findViewById(R.id.listview_notes)).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(noteId, intent.getIntExtra("_id", 0));

		ActivityController<EDetailActivity> editor = Robolectric.buildActivity(EDetailActivity.class, intent).setup();
		EditText content = editor.get().findViewById(R.id.edittext_detail);
		assertEquals("old text", content.getText().toString());
		assertEquals(main.getColor(R.color.note_pink), ((ColorDrawable) content.getBackground()).getColor());
		assertEquals("Work", text(editor.get().findViewById(R.id.textview_folder_name)));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm);
		// Only the hour and minute are compared, so the check does not depend on the label's date
		// format.
		String hhmm = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		assertTrue(text(editor.get().findViewById(R.id.textview_alarm)).contains(hhmm));

		content.setText("new text");
		// Taken before the save, so the stored modify_time must be at least this value.
		long before = System.currentTimeMillis();
		editor.pause();
		assertEquals(1, count(NotesProvider.NOTES_URI, "_id = ? AND detail = ?", String.valueOf(noteId), "new text"));
		assertTrue(stored(noteId, "modify_time") >= before);
		assertEquals(work, stored(noteId, "folder_id"));
		assertEquals(3, stored(noteId, "background_id"));
	}

	@Test
	public void swatchColoursTextAndScreenAndIsSavedForTheList() {
		int noteId = insertNote("text", 1, 0, 0, 1);
		ActivityController<EDetailActivity> editor = editNote(noteId);
		click(editor.get().findViewById(R.id.button_color));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup swatches = popup.getContentView().findViewById(R.id.linearlayout_back);
		// One swatch per note colour; child 2 is note_blue and screen_colors entry 2.
		assertEquals(8, swatches.getChildCount());
		click(swatches.getChildAt(2));
		assertFalse(popup.isShowing());
		int blue = context().getColor(R.color.note_blue);
		assertEquals(blue, ((ColorDrawable) editor.get().findViewById(R.id.edittext_detail).getBackground()).getColor());
		assertEquals(context().getResources().getIntArray(R.array.screen_colors)[2],
				((ColorDrawable) editor.get().findViewById(R.id.layout_detail).getBackground()).getColor());
		editor.pause();
		assertEquals(2, stored(noteId, "background_id"));

		ENotesActivity main = Robolectric.buildActivity(ENotesActivity.class).setup().get();
		View listed = row(main.findViewById(R.id.listview_notes), 0);
		// The list row must use the same colour as the editor for background_id 2.
		assertEquals(blue, ((ColorDrawable) listed.getBackground()).getColor());
	}

	@Test
	public void seekBarSetsTheTextSizeFromItsPosition() {
		EDetailActivity editor = editNote(insertNote("text", 1, 0, 0, 1)).get();
		EditText content = editor.findViewById(R.id.edittext_detail);
		SeekBar bar = editor.findViewById(R.id.seekbar_text_size);
		float before = content.getTextSize();
		// With base 18 and one per step, position 4 gives 22, 8 gives 26, and going back to 4 must
		// restore 22.
		bar.setProgress(4);
		float atFour = content.getTextSize();
		assertTrue(atFour > before);
		bar.setProgress(8);
		bar.setProgress(4);
		assertEquals(atFour, content.getTextSize(), 0.01f);
	}

	@Test
	public void pickedDateAndTimeAreSetSavedAndScheduled() {
		int noteId = insertNote("wake up", 1, 0, 0, 1);
		ActivityController<EDetailActivity> editor = editNote(noteId);
		AlertDialog alarmDialog = alarmDialog(editor.get());
		// Next year keeps the picked time in the future whatever today's date is.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		click(alarmDialog.findViewById(R.id.textview_date));
		DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		// Month 0 is January, shown as -01-15.
		date.updateDate(year, 0, 15);
		click(date.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(text(alarmDialog.findViewById(R.id.textview_date)).startsWith(year + "-01-15"));
		click(alarmDialog.findViewById(R.id.textview_time));
		TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
		time.updateTime(9, 5);
		click(time.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("09:05", text(alarmDialog.findViewById(R.id.textview_time)));
		click(alarmDialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(text(editor.get().findViewById(R.id.textview_alarm)).startsWith(year + "-01-15  09:05"));

		editor.pause();
		Calendar expected = Calendar.getInstance();
		// The editor clears seconds and milliseconds, so the expected time uses zeros too.
		expected.set(year, 0, 15, 9, 5, 0);
		expected.set(Calendar.MILLISECOND, 0);
		assertEquals(expected.getTimeInMillis(), stored(noteId, "alarm_time"));
		ShadowAlarmManager.ScheduledAlarm scheduled = alarms().getNextScheduledAlarm();
		assertEquals(expected.getTimeInMillis(), scheduled.getTriggerAtMs());
		// The scheduled broadcast must reach AlarmReceiver with the note's id.
		Intent broadcast = shadowOf(scheduled.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
		assertEquals(noteId, broadcast.getIntExtra("_id", 0));
	}

	@Test
	public void pastAlarmTimeIsRefusedAndChangesNothing() {
		int noteId = insertNote("late", 1, 0, 0, 1);
		ActivityController<EDetailActivity> editor = editNote(noteId);
		AlertDialog alarmDialog = alarmDialog(editor.get());
		click(alarmDialog.findViewById(R.id.textview_date));
		DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		// The time of day stays at the current hour and minute, so yesterday's date makes the
		// alarm past and triggers the overdue toast.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		click(date.getButton(AlertDialog.BUTTON_POSITIVE));
		click(alarmDialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(context().getString(R.string.overdue), ShadowToast.getTextOfLatestToast());
		assertEquals(context().getString(R.string.no_alarm), text(editor.get().findViewById(R.id.textview_alarm)));
		editor.pause();
		assertEquals(0, stored(noteId, "alarm_time"));
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void clearingAlarmCancelsTheScheduledOne() {
		int noteId = insertNote("meeting", 1, 0, System.currentTimeMillis() + HOUR, 1);
		ActivityController<EDetailActivity> editor = editNote(noteId);
		// The stored alarm, an hour ahead, is restored in onCreate and scheduled by this pause.
		editor.pause();
		assertNotNull(alarms().getNextScheduledAlarm());
		editor.resume();
		// The neutral button is Clear.
		click(alarmDialog(editor.get()).getButton(AlertDialog.BUTTON_NEUTRAL));
		assertNull(alarms().getNextScheduledAlarm());
		assertEquals(context().getString(R.string.no_alarm), text(editor.get().findViewById(R.id.textview_alarm)));
		editor.pause();
		assertEquals(0, stored(noteId, "alarm_time"));
	}

	@Test
	public void folderChoiceMovesTheNote() {
		int work = insertFolder("Work");
		int noteId = insertNote("text", 1, 0, 0, 1);
		ActivityController<EDetailActivity> editor = editNote(noteId);
		shadowOf(editor.get()).clickMenuItem(0);
		ShadowLooper.idleMainLooper();
		// Item 1 in the folder dialog is Work, the second folder by _id.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("Work", text(editor.get().findViewById(R.id.textview_folder_name)));
		editor.pause();
		assertEquals(work, stored(noteId, "folder_id"));
	}
}
