/*
 * Runs the alert for one note. It wakes and unlocks the device, reads the note's detail text,
 * loops an alarm sound, vibrates, and shows a dialog with the text. Helper classes reach its
 * private state through the static accessors and end the alert through stopAlertFor. A timer task
 * is scheduled one minute after start. The finished flag tells a normal end through stopAlert
 * apart from leaving the screen early, which onStop treats as a cancel of the note's alarm.
 */
package com.lornelia.enotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;

import unnamed.AlarmCancelListener;
import unnamed.AlarmDismissClickListener;
import unnamed.AlarmHandler;
import unnamed.AlarmPhoneStateListener;
import unnamed.AlarmPlayerErrorListener;
import unnamed.AlarmTimerTask;

public class EAlertActivity extends Activity {

	public static final String TAG = EAlertActivity.class.getSimpleName();
	private Context context;
	private AlarmPhoneStateListener phoneListener;
	private TelephonyManager telephonyManager;
	private MediaPlayer player;
	private int noteId;
	private String detail;
	private Vibrator vibrator;
	private Uri alarmUri;
	private Uri notificationUri;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager.KeyguardLock keyguardLock;
	private Timer timer = new Timer();
	/**
	 * This is set only by stopAlert, so onStop skips its cancel and cleanup after a normal
	 * dismissal.
	 */
	private boolean finished;
	private Handler handler = new AlarmHandler(this);

	// Accessors used by the alarm helper classes
	public static void setContext(EAlertActivity activity, Context context) {
		activity.context = context;
	}

	public static MediaPlayer getPlayer(EAlertActivity activity) {
		return activity.player;
	}

	public static void setPlayer(EAlertActivity activity, MediaPlayer player) {
		activity.player = player;
	}

	public static void setTimer(EAlertActivity activity, Timer timer) {
		activity.timer = timer;
	}

	public static Context getContext(EAlertActivity activity) {
		return activity.context;
	}

	public static Uri getAlarmUri(EAlertActivity activity) {
		return activity.alarmUri;
	}

	public static Uri getNotificationUri(EAlertActivity activity) {
		return activity.notificationUri;
	}

	public static int getNoteId(EAlertActivity activity) {
		return activity.noteId;
	}

	public static Timer getTimer(EAlertActivity activity) {
		return activity.timer;
	}

	/**
	 * Helpers end the alert through this because stopAlert is private.
	 */
	public static void stopAlertFor(EAlertActivity activity) {
		activity.stopAlert();
	}

	public static Handler getHandler(EAlertActivity activity) {
		return activity.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreateDialog builds the dialog from this context.
		this.context = this;
		finished = false;
		noteId = getIntent().getExtras().getInt("_id");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The activity's own window is sized 0 by 0, so only the dialog shows, with the screen
		// behind it dimmed.
		getWindow().setLayout(0, 0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		alarmUri = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_ALARM);
		notificationUri = RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE);

		if (wakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE, TAG);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
			// ON_AFTER_RELEASE keeps it lit briefly after release.
			wakeLock.acquire();

			KeyguardManager km = (KeyguardManager) this
					.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = km.newKeyguardLock(TAG);
			keyguardLock.disableKeyguard();
		}

		Cursor cursor = getContentResolver().query(NotesProvider.NOTES_URI,
				new String[] { "detail" },
				"_id = " + noteId, null, null);
		// When no note matches, the method returns with no sound, vibration, dialog or timer, yet
		// the wake lock and keyguard lock are already held until onDestroy.
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return;
		}
		cursor.moveToNext();
		detail = cursor.getString(cursor
				.getColumnIndex("detail"));

		player = new MediaPlayer();
		player.setOnErrorListener(new AlarmPlayerErrorListener(this));

		try {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// During a call the alarm plays at 0.125, one eighth of full volume, and a call-state
			// listener is registered; stopAlert and onDestroy unregister it.
			if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
				player.setDataSource(this, alarmUri);
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.setVolume(0.125f, 0.125f);
				player.setLooping(true);
				player.prepare();
				player.start();

				phoneListener = new AlarmPhoneStateListener(this);
				telephonyManager.listen(phoneListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			} else {
				player.setDataSource(this, alarmUri);
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.setLooping(true);
				player.prepare();
				player.start();
			}
		} catch (IllegalStateException e) {
		} catch (Exception e) {
			// Any other failure, such as a missing or unreadable alarm sound, resets the player and
			// retries with the default ringtone; if that also fails the alert is silent.
			try {
				// reset returns the player to its idle state so a new data source can be set.
				player.reset();
				player.setDataSource(this, notificationUri);
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.setLooping(true);
				player.prepare();
				player.start();
			} catch (Exception e2) {
			}
		}

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The pattern waits 700 ms, vibrates 1500 ms, pauses 700 ms and vibrates 1500 ms; repeat
		// index 0 loops it from the start until cancel.
		vibrator.vibrate(new long[] { 700, 1500, 700, 1500 }, 0);
		showDialog(0);

		// The task runs once, 60000 ms (one minute) after start, unless onStop cancels the timer
		// first.
		timer.schedule(new AlarmTimerTask(this, context), 60000);
		cursor.close();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			// The OK button and a cancel both pass control to helper listeners built with this
			// activity.
			View v = LayoutInflater.from(context).inflate(R.layout.layout_alert, null);
			((TextView) v.findViewById(R.id.textview_alert)).setText(detail);
			dialog = new AlertDialog.Builder(context)
					.setTitle(getString(R.string.app_name))
					.setIcon(R.drawable.icon).setView(v)
					.setPositiveButton(R.string.ok, new AlarmDismissClickListener(this))
					.setOnCancelListener(new AlarmCancelListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	// 停止提醒
	private void stopAlert() {
		// Each resource is set to null after release so onDestroy skips it later; the keyguard is
		// left for onDestroy to re-enable.
		if (phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// This marks a normal end so the onStop that follows finish does not cancel the note's
		// alarm.
		finished = true;
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This repeats stopAlert's cleanup for anything still held, such as the wake lock after
		// the early return in onCreate, and then re-enables the keyguard disabled in onCreate.
		if (phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// This branch runs when the alert leaves the screen without being dismissed: the note's
		// alarm is cancelled through EDetailActivity, the timer's pending task is dropped, and the
		// alert is torn down.
		if (!finished) {
			EDetailActivity.cancelAlarm(context, noteId);
			timer.cancel();
			timer = null;
			stopAlert();
		}
	}
}
