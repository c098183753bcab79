/*
 * Cursor-backed adapter for the note list. newView inflates a row and keeps its child views in a
 * NoteViewHolder tag. bindView reads the current cursor row to set the background, a checkbox tied
 * to ENotesActivity.selectedNotes, an alarm icon, the formatted modify time and the note text.
 * refreshCursor and setSelectionMode both trigger a rebind.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.R;

import java.util.Calendar;

public class NoteListAdapter extends CursorAdapter {
    private Context context;
    private boolean selectionMode;

    public NoteListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        selectionMode = false;
    }

    public void refreshCursor(Cursor cursor) {
        // changeCursor closes the old cursor.
        changeCursor(cursor);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean flag) {
        this.selectionMode = flag;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NoteViewHolder holder = (NoteViewHolder) view.getTag();
        int backgroundId = cursor.getInt(cursor.getColumnIndex("background_id"));
        // background_id is an index into backgroundResources, so a stored value outside that array
        // throws.
        view.setBackgroundResource(ENotesActivity.backgroundResources[backgroundId]);

        int position = cursor.getPosition();
        // Set on every bind because a recycled view can show a different position.
        holder.checkBox.setOnClickListener(new NoteCheckListener(this, position));
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Indexed by position, so selectedNotes must have at least as many entries as the
            // current cursor has rows.
            holder.checkBox.setChecked(ENotesActivity.selectedNotes[position]);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Show the alarm icon only for alarms still in the future
        long alarmTime = cursor.getLong(cursor.getColumnIndex("alarm_time"));
        Calendar nowCalendar = Calendar.getInstance();
        // An alarm_time equal to now, or any earlier instant, hides the icon.
        if (alarmTime > nowCalendar.getTimeInMillis()) {
            holder.alarmIcon.setVisibility(View.VISIBLE);
        } else {
            holder.alarmIcon.setVisibility(View.GONE);
        }

        Calendar modifyCalendar = Calendar.getInstance();
        modifyCalendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("modify_time")));
        // Each field below 10 gets a leading zero, and the month is shifted because Calendar.MONTH
        // counts from 0. DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes a
        // seven-entry weekdayNames that starts at Sunday.
        holder.timeView.setText(
                "" + modifyCalendar.get(Calendar.YEAR) + context.getString(R.string.div)
                        + (modifyCalendar.get(Calendar.MONTH) + 1 < 10 ?
                        ("0" + (modifyCalendar.get(Calendar.MONTH) + 1))
                        : (modifyCalendar.get(Calendar.MONTH) + 1))
                        + context.getString(R.string.div)
                        + (modifyCalendar.get(Calendar.DATE) < 10 ?
                        ("0" + (modifyCalendar.get(Calendar.DATE)))
                        : (modifyCalendar.get(Calendar.DATE))) + "  "
                        + (modifyCalendar.get(Calendar.HOUR_OF_DAY) < 10 ?
                        ("0" + (modifyCalendar.get(Calendar.HOUR_OF_DAY)))
                        : (modifyCalendar.get(Calendar.HOUR_OF_DAY))) + ":"
                        + (modifyCalendar.get(Calendar.MINUTE) < 10 ?
                        ("0" + (modifyCalendar.get(Calendar.MINUTE)))
                        : (modifyCalendar.get(Calendar.MINUTE))) + "  "
                        + ENotesActivity.weekdayNames[modifyCalendar.get(Calendar.DAY_OF_WEEK) - 1]);

        String detail = cursor.getString(cursor.getColumnIndex("detail"));
        holder.summaryView.setText(detail);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        NoteViewHolder holder = new NoteViewHolder();
        // Inflated from the adapter's stored context, not the argument, and with a null parent.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.list_notes_item, null);
        holder.alarmIcon = view.findViewById(
                R.id.imageview_alarm);
        holder.timeView = view.findViewById(R.id.textview_time);
        holder.summaryView = view.findViewById(
                R.id.textview_summary);
        holder.checkBox = view.findViewById(R.id.checkbox_note);
        view.setTag(holder);
        return view;

    }
}
