/*
 * Runs the main screen: a folder list and the current folder's notes, both read as provider
 * cursors that refreshList queries again on every onResume. Folder mode and selection mode check
 * notes or folders with the static flag arrays; the menu sizes the matching array to its list's
 * count before turning the mode on, so positions stay in range. Listeners, adapters and the export
 * thread reach the fields through static accessors, and setFolderMode and setSelectionMode keep
 * each flag, its adapter and its button bar in step. Dialogs are created by id in onCreateDialog:
 * 0 new folder, 1 delete confirmation, 2 rename, 3 export done, 4 move to folder.
 */
package com.lornelia.enotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.text.DateFormatSymbols;
import java.util.Arrays;

import unnamed.AddNoteClickListener;
import unnamed.CancelFolderNameClickListener;
import unnamed.CancelSelectionClickListener;
import unnamed.CreateFolderClickListener;
import unnamed.DeleteFolderClickListener;
import unnamed.DeleteFoldersClickListener;
import unnamed.DeleteNotesClickListener;
import unnamed.EmptyDialogClickListener;
import unnamed.ExportNotesThread;
import unnamed.ExportResultHandler;
import unnamed.FolderItemClickListener;
import unnamed.FolderListAdapter;
import unnamed.LeaveFolderModeClickListener;
import unnamed.MoveToFolderClickListener;
import unnamed.NewFolderButtonClickListener;
import unnamed.NoOpENotesDialogClickListener;
import unnamed.NoteListAdapter;
import unnamed.NoteOpenClickListener;
import unnamed.RenameFolderClickListener;
import unnamed.ShowMoveDialogClickListener;

/**
 * Main screen: the folder list, the current folder's notes, folder mode (notes checked to move or
 * delete) and selection mode (folders checked to delete).
 */
public class ENotesActivity extends Activity {

	// Check flags indexed by cursor position, sized to the list when a mode is entered
	public static boolean[] selectedNotes = new boolean[0];
	/**
	 * One flag per folder row, used while selection mode is on.
	 */
	public static boolean[] selectedFolders = new boolean[0];
	// One list background per note colour of the editor, indexed by background_id
	public static int[] backgroundResources = { R.color.note_yellow, R.color.note_green,
			R.color.note_blue, R.color.note_pink, R.color.note_purple, R.color.note_orange,
			R.color.note_grey, R.color.note_white };
	// Seven short day names, Sunday first, indexed by Calendar.DAY_OF_WEEK - 1
	public static String[] weekdayNames = Arrays.copyOfRange(
			DateFormatSymbols.getInstance().getShortWeekdays(), 1, 8);

	/**
	 * Set to this in onCreate and handed out through getContext.
	 */
	private Context context;
	/**
	 * Starts at the default folder, _id 1, and decides which notes refreshList loads.
	 */
	private int currentFolderId = 1;
	private int selectedPosition;
	/**
	 * Both mode flags change only through setFolderMode and setSelectionMode, which also switch
	 * the adapter and the button bar.
	 */
	private boolean folderMode;
	private boolean selectionMode;
	/**
	 * Both cursors are replaced on each refreshList.
	 */
	private Cursor folderCursor;
	private Cursor noteCursor;
	private FolderListAdapter folderAdapter;
	private NoteListAdapter noteAdapter;
	private View folderModeBar;
	private View selectionModeBar;
	/**
	 * Holds the folder name dialog from ids 0 and 2 so its listeners can reach it through
	 * getDialog.
	 */
	private AlertDialog dialog;
	/**
	 * Set when an export starts and reachable through getProgressDialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Built with this activity when it is constructed; getHandler hands it out.
	 */
	private Handler handler = new ExportResultHandler(this);

	// Accessors used by the listeners, adapters and the export thread
	public static Context getContext(ENotesActivity activity) {
		return activity.context;
	}

	public static int getCurrentFolderId(ENotesActivity activity) {
		return activity.currentFolderId;
	}

	public static void setCurrentFolderId(ENotesActivity activity, int folderId) {
		activity.currentFolderId = folderId;
	}

	public static int getSelectedPosition(ENotesActivity activity) {
		return activity.selectedPosition;
	}

	public static void setSelectedPosition(ENotesActivity activity, int position) {
		activity.selectedPosition = position;
	}

	public static boolean isFolderMode(ENotesActivity activity) {
		return activity.folderMode;
	}

	public static void setFolderMode(ENotesActivity activity, boolean flag) {
		// The adapter reads the selectedNotes flags, so callers must size that array before
		// switching the mode on.
		activity.folderMode = flag;
		activity.noteAdapter.setSelectionMode(flag);
		activity.folderModeBar.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public static boolean isSelectionMode(ENotesActivity activity) {
		return activity.selectionMode;
	}

	public static void setSelectionMode(ENotesActivity activity, boolean flag) {
		// The folder adapter works the same way with selectedFolders.
		activity.selectionMode = flag;
		activity.folderAdapter.setSelectionMode(flag);
		activity.selectionModeBar.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public static Cursor getFolderCursor(ENotesActivity activity) {
		return activity.folderCursor;
	}

	public static Cursor getNoteCursor(ENotesActivity activity) {
		return activity.noteCursor;
	}

	public static NoteListAdapter getNoteAdapter(ENotesActivity activity) {
		return activity.noteAdapter;
	}

	public static AlertDialog getDialog(ENotesActivity activity) {
		return activity.dialog;
	}

	public static ProgressDialog getProgressDialog(ENotesActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(ENotesActivity activity, ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
	}

	public static Handler getHandler(ENotesActivity activity) {
		return activity.handler;
	}

	// Requeries the folders, with the current one highlighted, and the current folder's notes,
	// newest first
	public static void refreshList(ENotesActivity activity) {
		// Folders are sorted by _id, so the default folder 1 sits at position 0; the move dialog
		// reuses this cursor, so its item positions match the list.
		activity.folderCursor = activity.getContentResolver().query(NotesProvider.FOLDER_URI,
				null, null, null, "_id");
		// The current folder id tells the adapter which row to highlight.
		activity.folderAdapter.updateFolders(activity.folderCursor, activity.currentFolderId);
		activity.noteCursor = activity.getContentResolver().query(NotesProvider.NOTES_URI, null,
				"folder_id = ?", new String[] { String.valueOf(activity.currentFolderId) },
				"modify_time DESC");
		// The note adapter is handed the new cursor here.
		activity.noteAdapter.refreshCursor(activity.noteCursor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		this.context = this;

		// Both adapters start without a cursor; the first data comes from refreshList in onResume,
		// which always runs after onCreate.
		folderAdapter = new FolderListAdapter(this, null);
		ListView folderList = findViewById(R.id.listview_folders);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		noteAdapter = new NoteListAdapter(this, null);
		ListView noteList = findViewById(R.id.listview_notes);
		noteList.setAdapter(noteAdapter);
		// A tapped note is handled by NoteOpenClickListener.
		noteList.setOnItemClickListener(new NoteOpenClickListener(this));

		// The add button's listener sees currentFolderId through the accessor.
		findViewById(R.id.button_add).setOnClickListener(new AddNoteClickListener(this));
		findViewById(R.id.button_new_folder).setOnClickListener(
				new NewFolderButtonClickListener(this));
		// Both mode bars are looked up once here and shown or hidden by the mode setters.
		folderModeBar = findViewById(R.id.layout_folder_mode);
		findViewById(R.id.button_move).setOnClickListener(new ShowMoveDialogClickListener(this));
		findViewById(R.id.button_delete_notes).setOnClickListener(
				new DeleteNotesClickListener(this));
		findViewById(R.id.button_done).setOnClickListener(new LeaveFolderModeClickListener(this));
		selectionModeBar = findViewById(R.id.layout_selection_mode);
		findViewById(R.id.button_delete_folders).setOnClickListener(
				new DeleteFolderClickListener(this));
		findViewById(R.id.button_cancel).setOnClickListener(
				new CancelSelectionClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Notes saved by the editor show when this screen returns
		refreshList(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 to 4 match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.folder_mode);
		menu.add(0, 1, 0, R.string.selection_mode);
		menu.add(0, 2, 0, R.string.rename_folder);
		menu.add(0, 3, 0, R.string.export);
		menu.add(0, 4, 0, R.string.about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// A fresh array of all false, one per listed note, e.g. 3 notes give three unchecked
			// flags.
			selectedNotes = new boolean[noteAdapter.getCount()];
			setFolderMode(this, true);
			break;
		case 1:
			// Sized to the folder count the same way.
			selectedFolders = new boolean[folderAdapter.getCount()];
			setSelectionMode(this, true);
			break;
		case 2:
			// Removing the cached dialog builds a new one, so no name typed earlier is carried
			// over.
			removeDialog(2);
			showDialog(2);
			break;
		case 3:
			// The progress dialog is shown on the main thread before the worker starts.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.exporting));
			new ExportNotesThread(this).start();
			break;
		case 4:
			// Item 4 opens the about screen.
			startActivity(new Intent(this, EAboutActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		// Ids 0 and 2 share one builder; only the title and the OK listener differ.
		case 0:
		case 2:
			// The folder name dialog, new (0) or renaming the current folder (2); its listeners
			// keep it open on a refused name
			EditText nameInput = new EditText(this);
			dialog = new AlertDialog.Builder(this)
					.setTitle(id == 0 ? R.string.new_folder : R.string.rename_folder)
					.setView(nameInput)
					.setPositiveButton(R.string.ok, id == 0
							? new CreateFolderClickListener(this, nameInput)
							: new RenameFolderClickListener(this, nameInput))
					.setNegativeButton(R.string.cancel, new CancelFolderNameClickListener(this))
					.create();
			return dialog;
		// Confirmation shown before deleting folders that still hold notes.
		case 1:
			return new AlertDialog.Builder(this).setMessage(R.string.folder_has_notes)
					.setPositiveButton(R.string.delete, new DeleteFoldersClickListener(this))
					.setNegativeButton(R.string.cancel, new NoOpENotesDialogClickListener(this))
					.create();
		// Shown once the export has finished.
		case 3:
			return new AlertDialog.Builder(this).setMessage(R.string.export_done)
					.setPositiveButton(R.string.ok, new EmptyDialogClickListener(this)).create();
		// Lists the folder names from the cursor of the last refresh.
		case 4:
			return new AlertDialog.Builder(this).setTitle(R.string.move_to)
					.setCursor(folderCursor, new MoveToFolderClickListener(this), "folder_name")
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}
}
