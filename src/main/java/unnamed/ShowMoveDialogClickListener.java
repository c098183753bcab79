/*
 * Shows dialog 4 of ENotesActivity, removing it first so showDialog creates it again instead of
 * reusing a cached copy.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.ENotesActivity;

public class ShowMoveDialogClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public ShowMoveDialogClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(4);
        activity.showDialog(4);
    }
}
