/*
 * Turns the export thread's result into UI on the handler's thread. Both codes first dismiss and
 * clear the progress dialog if one is set. Then what 0 shows a long failure toast and what 1 shows
 * dialog 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.R;

public class ExportResultHandler extends Handler {
    final ENotesActivity activity;

    public ExportResultHandler(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (ENotesActivity.getProgressDialog(activity) != null) {
                    ENotesActivity.getProgressDialog(activity).dismiss();
                    ENotesActivity.setProgressDialog(activity, null);
                }
                Toast.makeText(ENotesActivity.getContext(activity),
                        activity.getString(R.string.export_failed),
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                if (ENotesActivity.getProgressDialog(activity) != null) {
                    ENotesActivity.getProgressDialog(activity).dismiss();
                    ENotesActivity.setProgressDialog(activity, null);
                }
                // Removing dialog 3 first makes showDialog build it again rather than reuse a
                // cached instance.
                activity.removeDialog(3);
                activity.showDialog(3);
                break;
        }
    }
}
