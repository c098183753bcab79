/*
 * Cursor-backed adapter for the folder list. Each row shows the folder name and gets a highlight
 * background when its _id equals the id given to updateFolders. In selection mode, a row also
 * shows a checkbox bound to ENotesActivity.selectedFolders by cursor position. Both setters call
 * notifyDataSetChanged, so rows are bound again with the new state.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lornelia.enotes.ENotesActivity;
import com.lornelia.enotes.R;

public class FolderListAdapter extends CursorAdapter {
    private Context context;
    private int selectedFolderId;
    private boolean selectionMode;

    public FolderListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        // Starts at 0. SQLite AUTOINCREMENT ids begin at 1, so no row is highlighted until
        // updateFolders supplies an id.
        selectedFolderId = 0;
        selectionMode = false;
    }

    public void updateFolders(Cursor newCursor, int folderId) {
        this.selectedFolderId = folderId;
        // changeCursor closes the previous cursor, so callers must not use it afterwards.
        changeCursor(newCursor);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean flag) {
        this.selectionMode = flag;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(R.id.textview_folder);
        CheckBox cb = view.findViewById(R.id.checkbox_folder);
        int position = cursor.getPosition();
        // A new listener is attached on every bind because a recycled row view can come back at a
        // different position.
        cb.setOnClickListener(new FolderCheckListener(
                this, position));
        if (selectionMode) {
            // The default folder (_id 1) cannot be selected
            if (cursor.getInt(cursor.getColumnIndex("_id")) != 1) {
                cb.setVisibility(View.VISIBLE);
                // selectedFolders must be at least as long as the cursor, or this index throws.
                cb.setChecked(ENotesActivity.selectedFolders[position]);
            } else {
                cb.setVisibility(View.GONE);
            }
        } else {
            cb.setVisibility(View.GONE);
        }
        // Drawn whatever the mode, so the row's highlight stays visible during selection.
        tv.setText(cursor.getString(cursor.getColumnIndex("folder_name")));
        if (selectedFolderId == cursor.getInt(cursor.getColumnIndex("_id"))) {
            view.setBackgroundResource(R.drawable.folder_select);
        } else {
            view.setBackgroundResource(R.drawable.transback);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(this.context).inflate(
                R.layout.list_folders_item, null);
    }
}
