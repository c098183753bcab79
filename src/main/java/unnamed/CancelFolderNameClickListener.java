/*
 * Button listener for the dialog returned by ENotesActivity.getDialog: it sets that dialog's
 * mShowing field back to true by reflection, and any exception from the lookup or write is
 * dropped.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.ENotesActivity;

import java.lang.reflect.Field;

public class CancelFolderNameClickListener implements DialogInterface.OnClickListener {
	final ENotesActivity activity;

	public CancelFolderNameClickListener(ENotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restore the dialog's showing flag so the click dismisses it
		try {
			// The lookup goes to the direct superclass because getDeclaredField only sees fields
			// declared by that exact class.
			Field field = ENotesActivity.getDialog(activity).getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(ENotesActivity.getDialog(activity), true);
		} catch (Exception e) {
		}
	}
}
