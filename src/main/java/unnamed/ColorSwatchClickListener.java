/*
 * Click handler for one swatch in the color popup; it stores the swatch index as the chosen color,
 * paints two views from the activity's parallel color arrays, then closes the popup.
 */
package unnamed;

import android.view.View;

import com.lornelia.enotes.EDetailActivity;

public class ColorSwatchClickListener implements View.OnClickListener {
	final EDetailActivity activity;
	/**
	 * Index into both getColors and getColorValues, so it must be in range for each array.
	 */
	private int position;

	public ColorSwatchClickListener(EDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		EDetailActivity.setColorIndex(activity, position);
		EDetailActivity.getContentView(activity).setBackgroundColor(
				EDetailActivity.getColors(activity)[EDetailActivity.getColorIndex(activity)]);
		EDetailActivity.getBackgroundView(activity)
				.setBackgroundColor(
						EDetailActivity.getColorValues(activity)[EDetailActivity.getColorIndex(activity)]);
		EDetailActivity.getColorPopup(activity).dismiss();
		// The reference is cleared so the popup listener sees no popup and builds a fresh one next
		// time.
		EDetailActivity.setColorPopup(activity, null);
	}
}
