/*
 * Click handler that only turns selection mode off through ENotesActivity. Nothing is deleted or
 * moved.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.ENotesActivity;

public class CancelSelectionClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public CancelSelectionClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ENotesActivity.setSelectionMode(activity, false);
    }
}
