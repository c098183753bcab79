package com.lornelia.enotes;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Shared test steps: rows written through the provider, rows read back, list rows and clicks. */
final class NotesTestHelper {

	private NotesTestHelper() {
	}

	/**
	 * The Robolectric application whose content resolver reaches NotesProvider.
	 */
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the new row's id taken from the URI the provider hands back.
	 */
	static int insertFolder(String name) {
		ContentValues values = new ContentValues();
		values.put("folder_name", name);
		return (int) ContentUris.parseId(context().getContentResolver().insert(
				NotesProvider.FOLDER_URI, values));
	}

	/**
	 * An alarmTime of 0 means no alarm.
	 */
	static int insertNote(String detail, int folderId, int backgroundId, long alarmTime,
			long modifyTime) {
		ContentValues values = new ContentValues();
		values.put("detail", detail);
		values.put("folder_id", folderId);
		values.put("background_id", backgroundId);
		values.put("alarm_time", alarmTime);
		values.put("modify_time", modifyTime);
		return (int) ContentUris.parseId(context().getContentResolver().insert(
				NotesProvider.NOTES_URI, values));
	}

	/** Opens the note in the editor as a tap on it in the list does. */
	static ActivityController<EDetailActivity> editNote(int noteId) {
		// The id goes in as an int extra under "_id".
		Intent intent = new Intent(context(), EDetailActivity.class).putExtra("_id", noteId);
		return Robolectric.buildActivity(EDetailActivity.class, intent).setup();
	}

	/** The rows of the given table matching the selection, to be read and closed by the caller. */
	static Cursor query(android.net.Uri uri, String selection, String... args) {
		// Rows come in _id order, so results stay stable across runs.
		return context().getContentResolver().query(uri, null, selection, args, "_id");
	}

	static int count(android.net.Uri uri, String selection, String... args) {
		Cursor cursor = query(uri, selection, args);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Lays out the list and returns the row shown at the position. */
	static View row(ListView list, int position) {
		// Measuring and laying out makes the ListView build its child views, and 2000 px is tall
		// enough for every row these tests use. The child index is offset by the first visible
		// position.
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void click(View view) {
		// Idling the looper runs whatever the click posted before the test asserts.
		view.performClick();
		ShadowLooper.idleMainLooper();
	}
}
