package unnamed;

import android.view.View;

import com.lornelia.enotes.ENotesActivity;

/**
 * Done button of folder mode. The flags in selectedNotes are left as they are.
 */
public class LeaveFolderModeClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public LeaveFolderModeClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Done leaves folder mode, which hides the note checkboxes.
        ENotesActivity.setFolderMode(activity, false);
    }
}
