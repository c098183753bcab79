/*
 * Records a folder checkbox's state in selectedFolders at the list position fixed when the row was
 * bound.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.lornelia.enotes.ENotesActivity;

class FolderCheckListener implements View.OnClickListener {
    final FolderListAdapter adapter;
    private int position;

    public FolderCheckListener(FolderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // A CheckBox toggles itself before onClick runs, so isChecked already gives the new state.
        // The setChecked calls only set that same value again.
        if (!cb.isChecked()) {
            cb.setChecked(false);
            ENotesActivity.selectedFolders[position] = false;
        } else {
            cb.setChecked(true);
            ENotesActivity.selectedFolders[position] = true;
        }
    }
}
