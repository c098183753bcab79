/*
 * Handles a pick in the move-to-folder list. The chosen position is mapped to a folder _id through
 * the folder cursor. Every checked note is then updated to that folder_id, unless it is the folder
 * already shown. Folder mode ends in both cases.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;

public class MoveToFolderClickListener implements DialogInterface.OnClickListener {
    final ENotesActivity activity;

    public MoveToFolderClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used as a folder cursor position, so the dialog's items must be listed in the
        // cursor's order.
        ENotesActivity.getFolderCursor(activity).moveToPosition(which);
        int targetFolderId = ENotesActivity.getFolderCursor(activity).getInt(
                ENotesActivity.getFolderCursor(activity).getColumnIndex("_id"));
        if (targetFolderId != ENotesActivity.getCurrentFolderId(activity)) {
            ContentValues moveValue = new ContentValues();
            // One ContentValues instance is reused for every per-note update.
            moveValue.put("folder_id", targetFolderId);
            for (int i = 0; i < ENotesActivity.selectedNotes.length; i++) {
                if (ENotesActivity.selectedNotes[i]) {
                    ENotesActivity.getNoteCursor(activity).moveToPosition(i);
                    int noteId = ENotesActivity.getNoteCursor(activity).getInt(ENotesActivity.getNoteCursor(activity).getColumnIndex("_id"));
                    ENotesActivity.getContext(activity).getContentResolver().update(
                            NotesProvider.NOTES_URI, moveValue, "_id ='"
                            + noteId + "'", null);
                }
            }
            ENotesActivity.refreshList(activity);
        }
        // Runs even when the target equals the current folder, so choosing the same folder only
        // leaves folder mode.
        ENotesActivity.setFolderMode(activity, false);
    }
}
