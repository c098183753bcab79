/*
 * Shows dialog 3 of EDetailActivity, removing it first so showDialog builds a new instance instead
 * of reusing the cached one.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.EDetailActivity;

public class ShowAlarmDialogClickListener implements View.OnClickListener {
    final EDetailActivity activity;

    public ShowAlarmDialogClickListener(EDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(3);
        activity.showDialog(3);
    }
}
