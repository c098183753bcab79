/*
 * Child views of one note row, kept in the row's tag so they are not looked up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class NoteViewHolder {
    ImageView alarmIcon;
    TextView timeView;
    TextView summaryView;
    CheckBox checkBox;
}
