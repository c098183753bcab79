package unnamed;

import android.view.View;

import com.lornelia.enotes.ENotesActivity;

public class NewFolderButtonClickListener implements View.OnClickListener {
	final ENotesActivity activity;

	public NewFolderButtonClickListener(ENotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// In selection mode or folder mode, this button only leaves that mode. The new-folder dialog
		// opens only when both are off.
		if (ENotesActivity.isSelectionMode(activity)) {
			ENotesActivity.setSelectionMode(activity, false);
		} else if (ENotesActivity.isFolderMode(activity)) {
			ENotesActivity.setFolderMode(activity, false);
		} else {
			activity.removeDialog(0);
			activity.showDialog(0);
		}
	}
}
