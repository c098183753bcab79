/*
 * Copies a note checkbox's state into ENotesActivity.selectedNotes at the position the row was
 * bound for, the same way FolderCheckListener works for folders.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.lornelia.enotes.ENotesActivity;

class NoteCheckListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    private int position;

    public NoteCheckListener(NoteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // The box toggles before onClick, so isChecked is already the new value.
        if (!cb.isChecked()) {
            cb.setChecked(false);
            ENotesActivity.selectedNotes[position] = false;
        } else {
            cb.setChecked(true);
            ENotesActivity.selectedNotes[position] = true;
        }
    }
}
