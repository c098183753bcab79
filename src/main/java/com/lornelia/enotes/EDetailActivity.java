/*
 * Edits one note from the provider: onCreate loads the row for the _id extra (0 means a new note),
 * paints the text and screen from two parallel colour arrays, restores an alarm only if it is
 * still in the future, and shows the folder name. onPause writes every field back, inserting on
 * the first save and updating after that, then schedules the alarm when alarmTime lies ahead. The
 * listeners keep their state here through the static accessors: colorIndex, textSize, calendar,
 * alarmTime, folderId and the popup. Dialog ids are 0 for the folder choice, 1 for the date
 * picker, 2 for the time picker and 3 for the alarm dialog.
 */
package com.lornelia.enotes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.ClearAlarmClickListener;
import unnamed.EDetailColorPopupClickListener;
import unnamed.EDetailDateSetListener;
import unnamed.EDetailTextSizeChangeListener;
import unnamed.EDetailTimeSetListener;
import unnamed.FolderChoiceClickListener;
import unnamed.NoOpEDetailDialogClickListener;
import unnamed.SetAlarmClickListener;
import unnamed.ShowAlarmDialogClickListener;
import unnamed.ShowDateDialogClickListener;
import unnamed.ShowTimeDialogClickListener;

/**
 * Note editor: text, colour, text size, folder and alarm of one note, saved when the screen is
 * left. Extra _id opens that note; without it the note is new. Extra folder_id is its folder.
 */
public class EDetailActivity extends Activity {

	/**
	 * Set to this in onCreate and handed to the listeners through getContext.
	 */
	private Context context;
	/**
	 * 0 means the note is not stored yet; the first onPause replaces it with the inserted row id,
	 * so later pauses update that row instead of inserting again.
	 */
	private int noteId;
	/**
	 * Starts from the folder_id extra, default 1, and is replaced by the stored row's folder when
	 * an existing note is opened.
	 */
	private int folderId;
	/**
	 * Index into both colors and colorValues, saved as background_id; a new note starts at 0.
	 */
	private int colorIndex;
	/**
	 * Note background colours resolved from ENotesActivity.backgroundResources in the same order,
	 * so the editor and the list show the same colour for one background_id.
	 */
	private int[] colors;
	/**
	 * Screen colours from R.array.screen_colors, parallel to colors; any colorIndex must lie
	 * inside both arrays.
	 */
	private int[] colorValues;
	/**
	 * 40 dp in pixels, e.g. 80 at density 2.0.
	 */
	private int swatchSize;
	// The text size at the seek bar's start; each step of the bar adds one to it
	public static final float BASE_TEXT_SIZE = 18;
	private float textSize = BASE_TEXT_SIZE;
	/**
	 * Epoch milliseconds, 0 for no alarm; saved as alarm_time and scheduled only when later than
	 * the clock at onPause.
	 */
	private long alarmTime;
	// The alarm time being edited, minute-aligned as AlarmReceiver compares whole minutes
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Kept here so the listener that showed it can reach it again through getColorPopup.
	 */
	private PopupWindow colorPopup;
	private EditText contentView;
	private View backgroundView;
	/**
	 * The colour button, also the view the colour popup is anchored to.
	 */
	private View anchorView;
	private TextView folderNameView;
	private TextView alarmView;
	/**
	 * dateView and timeView are null until alarm dialog 3 is first built.
	 */
	private TextView dateView;
	private TextView timeView;

	// Accessors used by the editor's listeners and the alarm classes
	public static Context getContext(EDetailActivity activity) {
		return activity.context;
	}

	public static Calendar getCalendar(EDetailActivity activity) {
		return activity.calendar;
	}

	public static void setAlarmTime(EDetailActivity activity, long alarmTime) {
		activity.alarmTime = alarmTime;
	}

	public static void setFolderId(EDetailActivity activity, int folderId) {
		activity.folderId = folderId;
	}

	public static int getColorIndex(EDetailActivity activity) {
		return activity.colorIndex;
	}

	public static void setColorIndex(EDetailActivity activity, int colorIndex) {
		activity.colorIndex = colorIndex;
	}

	public static int[] getColors(EDetailActivity activity) {
		return activity.colors;
	}

	public static int[] getColorValues(EDetailActivity activity) {
		return activity.colorValues;
	}

	public static int getSwatchSize(EDetailActivity activity) {
		return activity.swatchSize;
	}

	public static PopupWindow getColorPopup(EDetailActivity activity) {
		return activity.colorPopup;
	}

	public static void setColorPopup(EDetailActivity activity, PopupWindow colorPopup) {
		activity.colorPopup = colorPopup;
	}

	public static float getTextSize(EDetailActivity activity) {
		return activity.textSize;
	}

	public static void setTextSize(EDetailActivity activity, float textSize) {
		activity.textSize = textSize;
	}

	public static EditText getContentView(EDetailActivity activity) {
		return activity.contentView;
	}

	public static View getBackgroundView(EDetailActivity activity) {
		return activity.backgroundView;
	}

	public static View getAnchorView(EDetailActivity activity) {
		return activity.anchorView;
	}

	public static TextView getFolderNameView(EDetailActivity activity) {
		return activity.folderNameView;
	}

	public static TextView getAlarmView(EDetailActivity activity) {
		return activity.alarmView;
	}

	public static TextView getDateView(EDetailActivity activity) {
		return activity.dateView;
	}

	public static TextView getTimeView(EDetailActivity activity) {
		return activity.timeView;
	}

	/**
	 * onPause calls this after any insert has set noteId, so the request code is the stored row
	 * id.
	 */
	public static PendingIntent getAlarmIntent(EDetailActivity activity) {
		return alarmIntent(activity, activity.noteId);
	}

	// One broadcast to AlarmReceiver per note, told apart by the note id as request code
	private static PendingIntent alarmIntent(Context context, int noteId) {
		// The _id extra tells the receiver which note fired.
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("_id", noteId);
		// Equal request code and intent give the same PendingIntent, so a freshly built one
		// cancels or replaces the one scheduled earlier; FLAG_UPDATE_CURRENT refreshes its extras,
		// and FLAG_IMMUTABLE is required from API 31.
		return PendingIntent.getBroadcast(context, noteId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Lets code that holds only a note id cancel its alarm without an open editor.
	 */
	public static void cancelAlarm(Context context, int noteId) {
		cancelAlarm(context, alarmIntent(context, noteId));
	}

	/**
	 * AlarmManager matches the scheduled alarm by PendingIntent equality; with no match nothing
	 * changes.
	 */
	public static void cancelAlarm(Context context, PendingIntent alarmIntent) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		this.context = this;

		// One resolved colour per resource, with getColor turning each resource id into an ARGB
		// value.
		colors = new int[ENotesActivity.backgroundResources.length];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = getColor(ENotesActivity.backgroundResources[i]);
		}
		colorValues = getResources().getIntArray(R.array.screen_colors);
		// Scales 40 dp by the display density.
		swatchSize = (int) (40 * getResources().getDisplayMetrics().density);

		contentView = findViewById(R.id.edittext_detail);
		backgroundView = findViewById(R.id.layout_detail);
		folderNameView = findViewById(R.id.textview_folder_name);
		alarmView = findViewById(R.id.textview_alarm);
		alarmView.setOnClickListener(new ShowAlarmDialogClickListener(this));
		anchorView = findViewById(R.id.button_color);
		anchorView.setOnClickListener(new EDetailColorPopupClickListener(this));
		((SeekBar) findViewById(R.id.seekbar_text_size))
				.setOnSeekBarChangeListener(new EDetailTextSizeChangeListener(this));
		// The base size applies until the seek bar moves.
		contentView.setTextSize(textSize);

		noteId = getIntent().getIntExtra("_id", 0);
		// Folder 1 is the default folder the provider creates.
		folderId = getIntent().getIntExtra("folder_id", 1);
		// Seconds and milliseconds are cleared so a picked time falls on a whole minute, e.g. now
		// 10:15:42.300 becomes 10:15:00.000 before a date or time is picked.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Default label, replaced below only when a future alarm is restored.
		alarmView.setText(R.string.no_alarm);
		if (noteId != 0) {
			Cursor cursor = getContentResolver().query(NotesProvider.NOTES_URI, null, "_id = ?",
					new String[] { String.valueOf(noteId) }, null);
			// If the row is missing, the note keeps its new-note defaults but also keeps its id.
			if (cursor.moveToFirst()) {
				contentView.setText(cursor.getString(cursor.getColumnIndex("detail")));
				folderId = cursor.getInt(cursor.getColumnIndex("folder_id"));
				colorIndex = cursor.getInt(cursor.getColumnIndex("background_id"));
				long storedAlarm = cursor.getLong(cursor.getColumnIndex("alarm_time"));
				// A future alarm sets alarmTime and its label through the Set button's own listener
				if (storedAlarm > System.currentTimeMillis()) {
					calendar.setTimeInMillis(storedAlarm);
					new SetAlarmClickListener(this).onClick(null, 0);
				}
			}
			cursor.close();
		}
		// Both arrays are indexed by the same colorIndex, so a stored background_id outside them
		// would throw here.
		contentView.setBackgroundColor(colors[colorIndex]);
		backgroundView.setBackgroundColor(colorValues[colorIndex]);

		// If the folder row is gone, the label keeps the layout's text.
		Cursor folder = getContentResolver().query(NotesProvider.FOLDER_URI, null, "_id = ?",
				new String[] { String.valueOf(folderId) }, null);
		if (folder.moveToFirst()) {
			folderNameView.setText(folder.getString(folder.getColumnIndex("folder_name")));
		}
		folder.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		String detail = contentView.getText().toString();
		// An empty new note is not saved
		if (noteId == 0 && detail.length() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("detail", detail);
		values.put("folder_id", folderId);
		values.put("background_id", colorIndex);
		// A value of 0 clears any stored alarm.
		values.put("alarm_time", alarmTime);
		// The main list sorts by this column, newest first, so a saved note moves to the top.
		values.put("modify_time", System.currentTimeMillis());
		if (noteId == 0) {
			// The id parsed from the returned row URI becomes noteId for later pauses and for the
			// alarm's request code.
			noteId = (int) ContentUris.parseId(getContentResolver().insert(
					NotesProvider.NOTES_URI, values));
		} else {
			getContentResolver().update(NotesProvider.NOTES_URI, values, "_id = ?",
					new String[] { String.valueOf(noteId) });
		}
		// An equal PendingIntent replaces the earlier alarm, so repeated pauses keep one alarm per
		// note; RTC_WAKEUP wakes the device at that wall-clock time.
		if (alarmTime > System.currentTimeMillis()) {
			((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
					alarmTime, getAlarmIntent(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the only one handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.folder);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != 0) {
			return super.onOptionsItemSelected(item);
		}
		// Removing the cached dialog first makes onCreateDialog query the folder list again each
		// time.
		removeDialog(0);
		showDialog(0);
		return true;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Sorted by _id; the same cursor goes to the listener so a clicked position maps to
			// its folder row.
			Cursor folders = getContentResolver().query(NotesProvider.FOLDER_URI, null, null,
					null, "_id");
			return new AlertDialog.Builder(this).setTitle(R.string.folder)
					.setCursor(folders, new FolderChoiceClickListener(this, folders), "folder_name")
					.create();
		case 1:
			// The picker opens on the date held in calendar.
			return new DatePickerDialog(this, new EDetailDateSetListener(this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		case 2:
			// The time picker opens in 24-hour mode on the calendar's hour and minute.
			return new TimePickerDialog(this, new EDetailTimeSetListener(this),
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		case 3:
			// The alarm dialog's date and time labels are kept in fields so the picker listeners
			// can rewrite them.
			View alarmLayout = getLayoutInflater().inflate(R.layout.layout_alarm, null);
			dateView = alarmLayout.findViewById(R.id.textview_date);
			dateView.setOnClickListener(new ShowDateDialogClickListener(this));
			timeView = alarmLayout.findViewById(R.id.textview_time);
			timeView.setOnClickListener(new ShowTimeDialogClickListener(this));
			// The labels come from the pickers' own listeners, fed the calendar as it stands
			new EDetailDateSetListener(this).onDateSet(null, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			new EDetailTimeSetListener(this).onTimeSet(null, calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE));
			// Set, Clear and Cancel become the positive, neutral and negative buttons.
			return new AlertDialog.Builder(this).setTitle(R.string.alarm).setView(alarmLayout)
					.setPositiveButton(R.string.set, new SetAlarmClickListener(this))
					.setNeutralButton(R.string.clear, new ClearAlarmClickListener(this))
					.setNegativeButton(R.string.cancel, new NoOpEDetailDialogClickListener(this))
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}
}
