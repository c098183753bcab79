/*
 * Creates two SQLite tables, one with a row per note holding times, folder, background and text,
 * and one with a row per folder holding its name. An upgrade drops both tables and recreates them,
 * so all stored notes and folders are lost.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDatabaseHelper extends SQLiteOpenHelper {
    public NotesDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // alarm_time and modify_time hold milliseconds, since the adapters pass them to
        // Calendar.setTimeInMillis.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "notes_file"
                + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "alarm_time" + " INTEGER, " + "modify_time" + " INTEGER, "
                + "folder_id" + " INTEGER, " + "background_id" + " INTEGER, "
                + "detail" + " VARCHAR" + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "notes_folder"
                + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "folder_name" + " VARCHAR" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notes_file");
        db.execSQL("DROP TABLE IF EXISTS notes_folder");
        onCreate(db);
    }
}
