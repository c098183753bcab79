/*
 * Deletes each checked note by the _id at its note cursor position and cancels its alarm, then
 * reloads the list and leaves folder mode.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;

public class DeleteNotesClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public DeleteNotesClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ENotesActivity.selectedNotes.length; i++) {
            if (ENotesActivity.selectedNotes[i]) {
                ENotesActivity.getNoteCursor(activity).moveToPosition(i);
                int noteId = ENotesActivity.getNoteCursor(activity).getInt(ENotesActivity.getNoteCursor(activity).getColumnIndex("_id"));
                ENotesActivity.getContext(activity).getContentResolver().delete(
                        NotesProvider.NOTES_URI, "_id = '" + noteId + "'", null);
                // cancelAlarm runs for every deleted note, whether or not that note had an alarm
                // time set.
                EDetailActivity.cancelAlarm(ENotesActivity.getContext(activity), noteId);
            }
        }
        // The refresh comes after the loop because the loop still reads rows from the current note
        // cursor by position.
        ENotesActivity.refreshList(activity);
        ENotesActivity.setFolderMode(activity, false);
    }
}
