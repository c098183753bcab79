/*
 * Drives the main notes screen through Robolectric and checks what it shows and what it writes to
 * the notes provider. Each test first seeds folders and notes with the shared helpers, then calls
 * start() to build the activity. It then acts through list item clicks, options menu items, bar
 * buttons and dialog buttons, and asserts on list rows, bar visibility, toasts, dialogs, provider
 * counts, scheduled alarms and exported files. Folder id 1 is the default folder that every seeded
 * note uses unless another folder id is passed.
 */
package com.lornelia.enotes;

import static com.lornelia.enotes.NotesTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Set only by start(), and every view helper below reads it, so each test must call start()
	 * before touching the screen.
	 */
	private ENotesActivity activity;

	private ENotesActivity start() {
		// setup() runs create, start and resume, so both lists already hold their rows when the
		// test gets the activity.
		activity = Robolectric.buildActivity(ENotesActivity.class).setup().get();
		return activity;
	}

	private ListView folders() {
		return activity.findViewById(R.id.listview_folders);
	}

	private ListView notes() {
		return activity.findViewById(R.id.listview_notes);
	}

	/**
	 * Goes through row(), which lays the list out first; without that layout the row views would
	 * not exist yet.
	 */
	private String summary(int position) {
		return ((TextView) row(notes(), position).findViewById(R.id.textview_summary)).getText().toString();
	}

	private void menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		// Menu clicks can post work to the main looper; idling it makes the screen settle before
		// the next assertion.
		ShadowLooper.idleMainLooper();
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog, int button) {
		click(dialog.getButton(button));
	}

	/** Types the name into the open folder name dialog and presses OK. */
	private AlertDialog enterName(String name) {
		AlertDialog dialog = latestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The dialog is returned so a test can check that a refused name leaves it showing.
		return dialog;
	}

	private void check(ListView list, int position, int checkBoxId) {
		click(row(list, position).findViewById(checkBoxId));
	}

	@Test
	public void startShowsDefaultFolderAndItsNotesNewestFirst() {
		int work = insertFolder("Work");
		long now = System.currentTimeMillis();
		// Modify times order the list: "newer" (now) comes before "older" (now minus 60000 ms).
		// Only "newer" has a nonzero alarm time.
		insertNote("older", 1, 2, 0, now - 60000);
		insertNote("newer", 1, 0, now + 3600000, now);
		insertNote("elsewhere", work, 0, 0, now);
		start();

		assertEquals(2, folders().getCount());
		// Only the current folder gets the folder_select background; the default folder is current
		// on start.
		assertEquals(R.drawable.folder_select, shadowOf(row(folders(), 0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.transback, shadowOf(row(folders(), 1).getBackground()).getCreatedFromResId());
		assertEquals(2, notes().getCount());
		assertEquals("newer", summary(0));
		assertEquals(View.VISIBLE, row(notes(), 0).findViewById(R.id.imageview_alarm).getVisibility());
		View older = row(notes(), 1);
		assertEquals(View.GONE, older.findViewById(R.id.imageview_alarm).getVisibility());
		// Background id 2, given to "older" above, is expected to show as the note_blue colour.
		// The note with id 0 is not checked here.
		assertEquals(activity.getColor(R.color.note_blue), ((ColorDrawable) older.getBackground()).getColor());
	}

	@Test
	public void tappingFolderHighlightsItAndListsItsNotes() {
		int work = insertFolder("Work");
		insertNote("home note", 1, 0, 0, 1);
		insertNote("work note", work, 0, 0, 1);
		start();
		// Position 1 is "Work", because the default folder is listed first.
		shadowOf(folders()).performItemClick(1);
		assertEquals(R.drawable.folder_select, shadowOf(row(folders(), 1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.transback, shadowOf(row(folders(), 0).getBackground()).getCreatedFromResId());
		assertEquals(1, notes().getCount());
		assertEquals("work note", summary(0));
	}

	@Test
	public void newFolderDialogRefusesBlankAndTakenNamesThenCreates() {
		start();
		click(activity.findViewById(R.id.button_new_folder));
		// A name of only spaces counts as blank, so the dialog stays open and a toast asks for a
		// name.
		AlertDialog dialog = enterName("  ");
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.input_folder_name), ShadowToast.getTextOfLatestToast());
		// The default folder's own name is taken, so it is refused with the "exists" toast.
		enterName(activity.getString(R.string.default_folder));
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.folder_name_exist), ShadowToast.getTextOfLatestToast());
		// A null selection counts every folder row, so this proves that neither refused name was
		// stored.
		assertEquals(1, count(NotesProvider.FOLDER_URI, null));

		enterName("Work");
		assertFalse(dialog.isShowing());
		assertEquals(1, count(NotesProvider.FOLDER_URI, "folder_name = ?", "Work"));
		assertEquals(2, folders().getCount());
	}

	@Test
	public void cancelClosesNameDialogKeptOpenByRefusedName() {
		start();
		// Menu item 2 opens the same name dialog, here for the current folder. An empty name keeps
		// it open, and Cancel must still close it.
		menu(2);
		AlertDialog dialog = enterName("");
		assertTrue(dialog.isShowing());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void renameChangesCurrentFolderName() {
		insertFolder("Work");
		start();
		shadowOf(folders()).performItemClick(1);
		menu(2);
		enterName("Projects");
		assertEquals(1, count(NotesProvider.FOLDER_URI, "folder_name = ?", "Projects"));
		assertEquals(0, count(NotesProvider.FOLDER_URI, "folder_name = ?", "Work"));
		assertEquals("Projects", ((TextView) row(folders(), 1).findViewById(R.id.textview_folder)).getText().toString());
	}

	@Test
	public void folderModeDeletesCheckedNotesAndCancelsTheirAlarms() {
		long alarm = System.currentTimeMillis() + 3600000;
		int doomed = insertNote("doomed", 1, 0, alarm, 2);
		insertNote("kept", 1, 0, 0, 1);
		// Pausing the editor for a note that has an alarm time schedules the alarm. The check
		// below makes sure it exists, so its later absence shows the delete cancelled it.
		editNote(doomed).pause();
		AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		start();
		menu(0);
		View bar = activity.findViewById(R.id.layout_folder_mode);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Row 0 is "doomed", because its modify time 2 is newer than 1.
		check(notes(), 0, R.id.checkbox_note);
		click(activity.findViewById(R.id.button_delete_notes));

		assertEquals(0, count(NotesProvider.NOTES_URI, "_id = ?", String.valueOf(doomed)));
		assertEquals(1, notes().getCount());
		assertEquals("kept", summary(0));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		// The delete also closes folder mode.
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void doneLeavesFolderMode() {
		insertNote("note", 1, 0, 0, 1);
		start();
		menu(0);
		assertEquals(View.VISIBLE, row(notes(), 0).findViewById(R.id.checkbox_note).getVisibility());
		click(activity.findViewById(R.id.button_done));
		assertEquals(View.GONE, row(notes(), 0).findViewById(R.id.checkbox_note).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_folder_mode).getVisibility());
	}

	@Test
	public void moveSendsCheckedNotesToPickedFolder() {
		int work = insertFolder("Work");
		int moved = insertNote("moved", 1, 0, 0, 2);
		insertNote("stays", 1, 0, 0, 1);
		start();
		menu(0);
		check(notes(), 0, R.id.checkbox_note);
		click(activity.findViewById(R.id.button_move));
		// Picker item 1 is "Work", matching the folder list order. The looper is idled so the move
		// and the refresh finish.
		shadowOf(latestDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();

		assertEquals(1, count(NotesProvider.NOTES_URI, "_id = ? AND folder_id = ?", String.valueOf(moved), String.valueOf(work)));
		assertEquals(1, notes().getCount());
		assertEquals("stays", summary(0));
	}

	@Test
	public void deletingEmptyFoldersRemovesThemAndReturnsToDefault() {
		insertFolder("Empty");
		start();
		shadowOf(folders()).performItemClick(1);
		menu(1);
		// The default folder's row shows no checkbox in selection mode, so it cannot be chosen for
		// deletion.
		assertEquals(View.GONE, row(folders(), 0).findViewById(R.id.checkbox_folder).getVisibility());
		check(folders(), 1, R.id.checkbox_folder);
		click(activity.findViewById(R.id.button_delete_folders));

		assertEquals(1, count(NotesProvider.FOLDER_URI, null));
		assertEquals(1, folders().getCount());
		// Deleting the current folder makes the default folder current again.
		assertEquals(R.drawable.folder_select, shadowOf(row(folders(), 0).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_selection_mode).getVisibility());
	}

	@Test
	public void deletingFoldersWithNotesAsksThenDeletesNotesAndFolders() {
		int full = insertFolder("Full");
		insertNote("inside", full, 0, 0, 1);
		start();
		menu(1);
		check(folders(), 1, R.id.checkbox_folder);
		click(activity.findViewById(R.id.button_delete_folders));
		// A folder that still holds notes is not deleted at once; a confirmation dialog appears.
		// The count of 2 shows nothing was removed yet.
		AlertDialog ask = latestDialog();
		assertTrue(ask.isShowing());
		assertEquals(2, count(NotesProvider.FOLDER_URI, null));
		press(ask, AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, count(NotesProvider.FOLDER_URI, null));
		// Confirming deletes the folder's notes along with the folder.
		assertEquals(0, count(NotesProvider.NOTES_URI, null));
		assertEquals(1, folders().getCount());
	}

	@Test
	public void cancelLeavesSelectionMode() {
		insertFolder("Work");
		start();
		menu(1);
		click(activity.findViewById(R.id.button_cancel));
		assertEquals(View.GONE, row(folders(), 1).findViewById(R.id.checkbox_folder).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_selection_mode).getVisibility());
	}

	@Test
	public void buttonsAndNoteTapOnlyLeaveAnOpenMode() {
		insertNote("note", 1, 0, 0, 1);
		start();
		View folderBar = activity.findViewById(R.id.layout_folder_mode);
		View selectionBar = activity.findViewById(R.id.layout_selection_mode);
		menu(0);
		// In either mode, the add button, the new-folder button and a note tap only close the open
		// bar.
		click(activity.findViewById(R.id.button_add));
		assertEquals(View.GONE, folderBar.getVisibility());
		menu(1);
		click(activity.findViewById(R.id.button_new_folder));
		assertEquals(View.GONE, selectionBar.getVisibility());
		menu(1);
		shadowOf(notes()).performItemClick(0);
		assertEquals(View.GONE, selectionBar.getVisibility());
		// No editor was started and no dialog was opened by those taps.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	private void export() throws InterruptedException {
		menu(3);
		// Export runs off the main thread. The loop waits up to 200 rounds of 10 ms, about 2 s,
		// for the progress dialog to go. Each round idles the looper so the completion posted back
		// to the main thread can run.
		for (int i = 0; i < 200 && ENotesActivity.getProgressDialog(activity) != null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void exportWritesOneFilePerNoteAndReportsDone() throws Exception {
		int id = insertNote("first text", 1, 0, 0, 1);
		insertNote("second text", insertFolder("Work"), 0, 0, 1);
		start();
		export();

		File[] files = new File(Environment.getExternalStorageDirectory(), "pirate_notes").listFiles();
		assertEquals(2, files.length);
		// listFiles() has no fixed order, so the first note's file is picked by its "_id.txt"
		// suffix.
		File first = files[0].getName().endsWith("_" + id + ".txt") ? files[0] : files[1];
		// Names are eight digits, an underscore, four digits, then the note id, e.g.
		// 20240101_0930_1.txt for id 1. Each file holds the note's text.
		assertTrue(first.getName().matches("\\d{8}_\\d{4}_" + id + "\\.txt"));
		assertEquals("first text", new String(Files.readAllBytes(first.toPath())));
		assertEquals(activity.getString(R.string.export_done), shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void exportFailureIsToasted() throws Exception {
		// A plain file is created at the path where export writes its folder, which makes the
		// export fail. The test then expects the export_failed toast.
		new File(Environment.getExternalStorageDirectory(), "pirate_notes").createNewFile();
		insertNote("text", 1, 0, 0, 1);
		start();
		export();
		assertEquals(activity.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
	}
}
