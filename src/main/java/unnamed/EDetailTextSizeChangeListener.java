/*
 * Resizes the detail text live as the seek bar moves; only progress changes act, while the start
 * and stop of a drag do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.lornelia.enotes.EDetailActivity;

public class EDetailTextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
	final EDetailActivity activity;

	public EDetailTextSizeChangeListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The size is set from the bar position: the base size plus progress.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Stored on the activity first, then applied; progress 6 yields BASE_TEXT_SIZE + 6 in
		// TextView's default scaled-pixel unit.
		EDetailActivity.setTextSize(activity, EDetailActivity.BASE_TEXT_SIZE + progress);
		EDetailActivity.getContentView(activity).setTextSize(EDetailActivity.getTextSize(activity));
	}
}
