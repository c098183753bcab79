/*
 * Opens the activity's managed dialog 1; removing it first makes showDialog build a fresh one
 * through onCreateDialog on each click.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.EDetailActivity;

public class ShowDateDialogClickListener implements View.OnClickListener {
	final EDetailActivity activity;

	public ShowDateDialogClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
		activity.showDialog(1);
	}
}
