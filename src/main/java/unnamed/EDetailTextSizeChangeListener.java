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
	 * progress is added to the current size on every change, so sizes accumulate rather than being
	 * set directly from the bar position.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		EDetailActivity.setTextSize(activity, EDetailActivity.getTextSize(activity) + progress);
		EDetailActivity.getContentView(activity).setTextSize(EDetailActivity.getTextSize(activity));
	}
}
