/*
 * Opens a tapped note in EDetailActivity, passing the note's _id and the current folder id as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;

public class NoteOpenClickListener implements AdapterView.OnItemClickListener {
    final ENotesActivity activity;

    public NoteOpenClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View itemView,
                            int position, long id) {
        // While folders are being selected, a tap on a note only ends selection mode and does not
        // open the note.
        if (ENotesActivity.isSelectionMode(activity)) {
            ENotesActivity.setSelectionMode(activity, false);
        } else {
            // The list position is used directly as the note cursor row, so the adapter must be
            // showing this same cursor.
            ENotesActivity.getNoteCursor(activity).moveToPosition(position);
            int noteId = ENotesActivity.getNoteCursor(activity).getInt(ENotesActivity.getNoteCursor(activity).getColumnIndex("_id"));
            Intent intent = new Intent(ENotesActivity.getContext(activity), EDetailActivity.class);
            intent.putExtra("_id", noteId);
            // The folder being viewed is passed, not a value read from the note row.
            intent.putExtra("folder_id", ENotesActivity.getCurrentFolderId(activity));
            activity.startActivity(intent);
        }
    }
}
