/*
 * Opens the activity's managed dialog 2; removing it first makes showDialog build a fresh one
 * through onCreateDialog on each click.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.EDetailActivity;

public class ShowTimeDialogClickListener implements View.OnClickListener {
	final EDetailActivity activity;

	public ShowTimeDialogClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(2);
		activity.showDialog(2);
	}
}
