package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;

public class DeleteFoldersClickListener implements DialogInterface.OnClickListener {
	final ENotesActivity activity;

	public DeleteFoldersClickListener(ENotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedFolders is indexed by folder cursor position, so it must match the cursor that was
		// shown.
		for (int i = 0; i < ENotesActivity.selectedFolders.length; i++) {
			if (ENotesActivity.selectedFolders[i]) {
				ENotesActivity.getFolderCursor(activity).moveToPosition(i);
				int folderId = ENotesActivity.getFolderCursor(activity).getInt(
						ENotesActivity.getFolderCursor(activity).getColumnIndex(
								"_id"));
				Cursor c = activity.getContentResolver().query(NotesProvider.NOTES_URI,
						new String[] { "_id" },
						"folder_id = '" + folderId + "'",
						null, null);
				// Alarms are cancelled before the notes are deleted, because their ids can no
				// longer be looked up once the rows are gone.
				while (c.moveToNext()) {
					int noteId = c.getInt(c
							.getColumnIndex("_id"));
					EDetailActivity.cancelAlarm(ENotesActivity.getContext(activity), noteId);
				}
				c.close();
				// The notes are deleted before their folder, so no note is left pointing at a
				// removed folder.
				ENotesActivity.getContext(activity).getContentResolver()
						.delete(NotesProvider.NOTES_URI,
								"folder_id = '" + folderId
										+ "'", null);
				ENotesActivity.getContext(activity).getContentResolver().delete(NotesProvider.FOLDER_URI,
						"_id = '" + folderId + "'", null);
			}
		}
		// The default folder is selected and the lists reloaded after all deletions, so the lists
		// reflect the final state.
		ENotesActivity.setSelectedPosition(activity, 0);
		ENotesActivity.setCurrentFolderId(activity, 1);
		ENotesActivity.refreshList(activity);
		ENotesActivity.setSelectionMode(activity, false);
	}
}
