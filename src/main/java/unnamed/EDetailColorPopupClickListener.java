/*
 * Opens the color picker for the detail screen: any popup still showing is dismissed, then a fresh
 * PopupWindow is built with one square swatch per entry in getColors, each wired to a
 * ColorSwatchClickListener carrying its index, and shown below the anchor view. The popup
 * reference is kept on the activity so the swatch listener can close it.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lornelia.enotes.EDetailActivity;
import com.lornelia.enotes.R;

public class EDetailColorPopupClickListener implements View.OnClickListener {
	final EDetailActivity activity;

	public EDetailColorPopupClickListener(EDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (EDetailActivity.getColorPopup(activity) != null
				&& EDetailActivity.getColorPopup(activity).isShowing()) {
			EDetailActivity.getColorPopup(activity).dismiss();
			EDetailActivity.setColorPopup(activity, null);
		}
		View backView = LayoutInflater.from(EDetailActivity.getContext(activity)).inflate(
				R.layout.layout_back, null);
		LinearLayout layout = backView
				.findViewById(R.id.linearlayout_back);
		// One swatch per color; a swatch's index i is the value later stored as the color index.
		ImageView[] swatches = new ImageView[EDetailActivity.getColors(activity).length];
		for (int i = 0; i < EDetailActivity.getColors(activity).length; i++) {
			swatches[i] = new ImageView(EDetailActivity.getContext(activity));
			swatches[i]
					.setLayoutParams(new LinearLayout.LayoutParams(
							EDetailActivity.getSwatchSize(activity), EDetailActivity.getSwatchSize(activity)));
			swatches[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			swatches[i].setBackgroundColor(EDetailActivity.getColors(activity)[i]);
			swatches[i].setOnClickListener(new ColorSwatchClickListener(
					activity, i));
			layout.addView(swatches[i]);
		}
		// Sized eight swatches wide and two high, e.g. a swatch size of 40 gives a 320 by 80
		// popup.
		EDetailActivity.setColorPopup(activity, new PopupWindow(backView, EDetailActivity.getSwatchSize(activity) * 8,
				EDetailActivity.getSwatchSize(activity) * 2));
		EDetailActivity.getColorPopup(activity).setFocusable(true);
		EDetailActivity.getColorPopup(activity).setTouchable(true);
		// A non-null background drawable lets the focusable popup close on a touch outside it.
		EDetailActivity.getColorPopup(activity).setBackgroundDrawable(new BitmapDrawable());
		EDetailActivity.getColorPopup(activity).showAsDropDown(EDetailActivity.getAnchorView(activity), 0, 20);
	}

}
