/*
 * Background thread that writes each note to its own text file in a folder on external storage.
 * When done it reports to the activity's handler: what 1 on success, what 0 on any exception. The
 * folder is created when absent and emptied of its files otherwise, so each export replaces the
 * last. Every file holds only the note's detail text and is named from its modify time and id.
 */
package unnamed;

import android.database.Cursor;
import android.os.Environment;
import android.os.Message;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

public class ExportNotesThread extends Thread {
    final ENotesActivity activity;

    public ExportNotesThread(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor notesCursor = null;
        try {
            String exportPath = Environment.getExternalStorageDirectory()
                    .getPath();
            File exportDir = new File(exportPath + File.separator
                    + "pirate_notes");
            if (!exportDir.exists()) {
                // The boolean result of mkdir is not checked. If it fails, createNewFile below
                // throws and the thread reports what 0.
                exportDir.mkdir();
            } else {
                File[] oldFiles = exportDir.listFiles();
                for (int i = 0; i < oldFiles.length; i++) {
                    oldFiles[i].delete();
                }
            }
            notesCursor = ENotesActivity.getContext(activity).getContentResolver().query(
                    NotesProvider.NOTES_URI, null, null, null,
                    null);
            for (int i = 0; i < notesCursor.getCount(); i++) {
                notesCursor.moveToPosition(i);
                int noteId = notesCursor.getInt(notesCursor.getColumnIndex("_id"));
                long modifyTime = notesCursor.getLong(notesCursor.getColumnIndex("modify_time"));
                Calendar modifyCalendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1. Each field below 10 gets a leading
                // zero, so month 3 and minute 7 become 03 and 07.
                modifyCalendar.setTimeInMillis(modifyTime);
                // File name: yyyyMMdd_HHmm_<note id>.txt
                String fileName = ""
                        + modifyCalendar.get(Calendar.YEAR)
                        + (modifyCalendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (modifyCalendar
                        .get(Calendar.MONTH) + 1))
                        : (modifyCalendar.get(Calendar.MONTH) + 1))
                        + (modifyCalendar.get(Calendar.DATE) < 10 ? ("0" + (modifyCalendar
                        .get(Calendar.DATE))) : (modifyCalendar
                        .get(Calendar.DATE))) + "_"
                        + (modifyCalendar.get(Calendar.HOUR_OF_DAY) < 10 ? ("0" + (modifyCalendar
                        .get(Calendar.HOUR_OF_DAY)))
                        : (modifyCalendar.get(Calendar.HOUR_OF_DAY)))
                        + (modifyCalendar.get(Calendar.MINUTE) < 10 ? ("0" + (modifyCalendar
                        .get(Calendar.MINUTE))) : (modifyCalendar
                        .get(Calendar.MINUTE))) + "_" + noteId + ".txt";
                File noteFile = new File(exportDir.getPath() + File.separator
                        + fileName);
                if (noteFile.exists()) {
                    noteFile.delete();
                }
                noteFile.createNewFile();
                // FileWriter encodes with the platform default charset.
                FileWriter fileWriter = new FileWriter(noteFile);
                // The writer is closed even when writing fails
                try {
                    fileWriter
                            .write(notesCursor.getString(notesCursor.getColumnIndex("detail")));
                } finally {
                    fileWriter.close();
                }
            }
            Message msgSuccess = new Message();
            msgSuccess.what = 1;
            // Sent only after the loop finishes. One failing file skips the remaining notes, and
            // the handler then sees only what 0.
            ENotesActivity.getHandler(activity).sendMessage(msgSuccess);

        } catch (Exception e) {
            e.printStackTrace();
            Message msgFail = new Message();
            msgFail.what = 0;
            ENotesActivity.getHandler(activity).sendMessage(msgFail);
        } finally {
            if (notesCursor != null) {
                // The cursor is closed on both paths, after the result message has already been
                // sent.
                notesCursor.close();
            }
        }
    }
}
