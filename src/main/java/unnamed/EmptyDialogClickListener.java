/*
 * Dialog button listener whose click does nothing beyond what the dialog itself does when any
 * button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lornelia.enotes.ENotesActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ENotesActivity activity;

    public EmptyDialogClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
