/*
 * Click listener for detail-screen dialogs that does nothing itself; closing is left to the
 * dialog's own button handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.EDetailActivity;

public class NoOpEDetailDialogClickListener implements DialogInterface.OnClickListener {
	final EDetailActivity activity;

	public NoOpEDetailDialogClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
