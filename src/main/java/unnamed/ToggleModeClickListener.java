package unnamed;

import android.view.View;

import com.lornelia.enotes.ENotesActivity;

public class ToggleModeClickListener implements View.OnClickListener {
    final ENotesActivity activity;

    public ToggleModeClickListener(ENotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whatever the class name suggests, this only ever turns folder mode off.
        ENotesActivity.setFolderMode(activity, false);
    }
}
