/*
 * Click listener for notes-screen dialogs that does nothing itself; closing is left to the
 * dialog's own button handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.ENotesActivity;

public class NoOpENotesDialogClickListener implements DialogInterface.OnClickListener {
	final ENotesActivity activity;

	public NoOpENotesDialogClickListener(ENotesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
