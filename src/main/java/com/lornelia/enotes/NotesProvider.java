/*
 * Serves notes and folders as two tables of one SQLite database, picking the table from the URI
 * path through a UriMatcher; any other URI throws IllegalArgumentException. Each operation hands
 * its selection, arguments and sort order straight to SQLiteDatabase. onCreate seeds folder 1 with
 * INSERT OR IGNORE, so later starts keep the existing row and its name.
 */
package com.lornelia.enotes;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import unnamed.NotesDatabaseHelper;

/**
 * Notes (notes_file) and folders (notes_folder) in one SQLite database. The default folder, _id 1,
 * is created on the first start.
 */
public class NotesProvider extends ContentProvider {

	public static final String AUTHORITY = "com.lornelia.enotes.provider";
	public static final Uri NOTES_URI = Uri.parse("content://" + AUTHORITY + "/notes_file");
	public static final Uri FOLDER_URI = Uri.parse("content://" + AUTHORITY + "/notes_folder");

	/**
	 * Codes 0 and 1 are the values table() switches on.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "notes_file", 0);
		MATCHER.addURI(AUTHORITY, "notes_folder", 1);
	}

	private NotesDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		// Database file notes.db at schema version 1.
		helper = new NotesDatabaseHelper(getContext(), "notes.db", null, 1);
		// If folder 1 already exists the insert is ignored, so a renamed default folder keeps its
		// name.
		helper.getWritableDatabase().execSQL(
				"INSERT OR IGNORE INTO notes_folder (_id, folder_name) VALUES (1, ?)",
				new Object[] { getContext().getString(R.string.default_folder) });
		return true;
	}

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
		case 0:
			return "notes_file";
		case 1:
			return "notes_folder";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		// SQLiteDatabase.insert returns -1 on failure, which becomes a null URI.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are reported for either table.
		return null;
	}
}
