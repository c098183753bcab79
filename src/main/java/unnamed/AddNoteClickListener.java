/*
 * Handles the add-note button one step per press: it first turns selection mode off, else turns
 * folder mode off, and only when neither mode is on opens EDetailActivity for a new note.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;

public class AddNoteClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public AddNoteClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ENotesActivity.isSelectionMode(activity)) {
            ENotesActivity.setSelectionMode(activity, false);
        } else if (ENotesActivity.isFolderMode(activity)) {
            ENotesActivity.setFolderMode(activity, false);
        } else {
            Intent intent = new Intent(ENotesActivity.getContext(activity), EDetailActivity.class);
            // The folder being viewed is passed under "folder_id", the same extra key
            // NoteOpenClickListener sends.
            intent.putExtra("folder_id", ENotesActivity.getCurrentFolderId(activity));
            activity.startActivity(intent);
        }
    }
}
