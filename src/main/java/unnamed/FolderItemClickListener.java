/*
 * Opens a folder from the list. The tapped position is stored, and that cursor row's _id becomes
 * the current folder. The note list is then reloaded, and selectedNotes is replaced with an
 * all-false array.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lornelia.enotes.ENotesActivity;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ENotesActivity activity;

    public FolderItemClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View itemView,
                            int position, long id) {
        ENotesActivity.getFolderCursor(activity).moveToPosition(position);
        ENotesActivity.setSelectedPosition(activity, position);
        ENotesActivity.getFolderCursor(activity).moveToPosition(ENotesActivity.getSelectedPosition(activity));
        ENotesActivity.setCurrentFolderId(activity, ENotesActivity.getFolderCursor(activity).getInt(
                ENotesActivity.getFolderCursor(activity).getColumnIndex("_id")));
        ENotesActivity.refreshList(activity);
        // Sized after refreshList so the length comes from the reloaded adapter's count, matching
        // the positions NoteListAdapter indexes.
        ENotesActivity.selectedNotes = new boolean[ENotesActivity.getNoteAdapter(activity).getCount()];
    }
}
