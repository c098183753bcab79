/*
 * Deletes the checked folders only when they are all empty. The first pass queries the notes
 * provider once per checked folder and adds up the note counts, so a single non-empty folder
 * blocks the whole batch. When the total is zero, a second pass deletes each checked folder. The
 * view then resets to position 0 and folder id 1, a folder the adapter never gives a checkbox, so
 * it cannot be among those deleted.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;

public class DeleteFolderClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public DeleteFolderClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int existNotes = 0;
        // selectedFolders is indexed by folder cursor position. The cursor must still hold the
        // rows the checkboxes were ticked on, or the wrong _id is read.
        for (int i = 0; i < ENotesActivity.selectedFolders.length; i++) {
            if (ENotesActivity.selectedFolders[i]) {
                ENotesActivity.getFolderCursor(activity).moveToPosition(i);
                int folderId = ENotesActivity.getFolderCursor(activity).getInt(ENotesActivity.getFolderCursor(activity).getColumnIndex("_id"));
                Cursor noteOfFolder = ENotesActivity.getContext(activity).getContentResolver().query(NotesProvider.NOTES_URI,
                        null, "folder_id = '" + folderId + "'",
                        null, null);
                existNotes += noteOfFolder.getCount();
                noteOfFolder.close();
            }
        }
        // Folders that still hold notes are not deleted; a dialog is shown instead
        if (existNotes > 0) {
            // removeDialog before showDialog makes the activity build the dialog again instead of
            // showing a cached one.
            activity.removeDialog(1);
            activity.showDialog(1);
        } else {
            for (int i = 0; i < ENotesActivity.selectedFolders.length; i++) {
                if (ENotesActivity.selectedFolders[i]) {
                    ENotesActivity.getFolderCursor(activity).moveToPosition(i);
                    int folderId = ENotesActivity.getFolderCursor(activity).getInt(ENotesActivity.getFolderCursor(activity).getColumnIndex("_id"));
                    ENotesActivity.getContext(activity).getContentResolver().delete(
                            NotesProvider.FOLDER_URI, "_id = '" + folderId + "'", null);
                }
            }
            // Resetting happens only after every delete, so the list is refreshed once and shows
            // folder 1.
            ENotesActivity.setSelectedPosition(activity, 0);
            ENotesActivity.setCurrentFolderId(activity, 1);
            ENotesActivity.refreshList(activity);
            ENotesActivity.setSelectionMode(activity, false);
        }
    }
}
