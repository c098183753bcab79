/*
 * Handles the confirm button of the rename-folder dialog. A blank name, or one matching any
 * existing folder, keeps the dialog open with a toast; otherwise the folder whose id
 * getCurrentFolderId returns gets the new name and the lists are reloaded. Whether the dialog
 * closes is steered through the inherited mShowing field of the activity's current dialog.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.NotesProvider;
import com.lornelia.enotes.R;

import java.lang.reflect.Field;

public class RenameFolderClickListener implements DialogInterface.OnClickListener {
	final ENotesActivity activity;
	final EditText nameInput;

	public RenameFolderClickListener(ENotesActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stays null when the name is blank, since the duplicate query is then skipped.
		Cursor sameName = null;
		// Only this check trims; the query and the stored name use the raw text.
		if (nameInput.getText().toString().trim().length() == 0) {
			// Clear the showing flag so the dialog stays open
			try {
				Field field = ENotesActivity.getDialog(activity).getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(ENotesActivity.getDialog(activity), false);
			} catch (Exception e) {
			}
			Toast.makeText(ENotesActivity.getContext(activity),
					ENotesActivity.getContext(activity).getString(R.string.input_folder_name),
					Toast.LENGTH_SHORT).show();
		} else if ((sameName = activity.getContentResolver().query(NotesProvider.FOLDER_URI, null,
				"folder_name = "
						+ DatabaseUtils.sqlEscapeString(nameInput.getText().toString()), null, null)).getCount() > 0) {
			// The duplicate query matches every folder, including the one being renamed, so
			// resubmitting its current name shows the exists toast.
			try {
				Field field = ENotesActivity.getDialog(activity).getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(ENotesActivity.getDialog(activity), false);
			} catch (Exception e) {
			}
			Toast.makeText(ENotesActivity.getContext(activity),
					activity.getString(R.string.folder_name_exist),
					Toast.LENGTH_SHORT).show();
		} else {
			// mShowing is set true before the update so the dialog dismisses normally after the
			// click.
			try {
				Field field = ENotesActivity.getDialog(activity).getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(ENotesActivity.getDialog(activity), true);
			} catch (Exception e) {
			}
			ContentValues cv = new ContentValues();
			cv.put("folder_name", nameInput.getText()
					.toString());
			// The row to update is chosen by the id returned from getCurrentFolderId. Only that folder's
			// name changes.
			activity.getContentResolver().update(NotesProvider.FOLDER_URI, cv,
					"_id ='" + ENotesActivity.getCurrentFolderId(activity) + "'", null);
			ENotesActivity.refreshList(activity);
		}
		// The duplicate-name query is only counted, so its cursor is closed here
		if (sameName != null) {
			sameName.close();
		}
	}
}
