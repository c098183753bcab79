package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.lornelia.enotes.EDetailActivity;

/**
 * Handles a pick in the folder-choice list: the chosen row's name goes to the folder label and its
 * _id becomes the note's folder id.
 */
public class FolderChoiceClickListener implements DialogInterface.OnClickListener {
	final EDetailActivity activity;
	final Cursor cursor;

	public FolderChoiceClickListener(EDetailActivity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the list index, so this cursor must be the one backing the list and still open.
		cursor.moveToPosition(which);
		EDetailActivity.getFolderNameView(activity).setText(
				cursor.getString(cursor
						.getColumnIndex("folder_name")));
		EDetailActivity.setFolderId(activity, cursor.getInt(cursor.getColumnIndex("_id")));
	}
}
