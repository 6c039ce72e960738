/*
 * Builds a color-picker dialog in code: a 48 dp swatch stacked above four 0–255 sliders for alpha,
 * red, green and blue. Every slider reports its changes to the dialog itself. Any move, including
 * one made by setColor, therefore repaints the swatch from getColor. getColor packs the four
 * slider positions into one ARGB int. Callers use setColor to start the sliders at a color, and
 * Cancel closes the dialog without a listener.
 */
package widget.gt.transparentclock.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks an ARGB color with one slider each for alpha, red, green and blue over a swatch of the
 * color. OK hands the dialog to the listener given to the constructor, which reads getColor().
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	private final View swatch;
	private final SeekBar alpha, red, green, blue;

	public ColorPickerDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		// The height is 48 dp converted to pixels and truncated. At density 2.0 it is 96 px, and
		// at 1.5 it is 72 px.
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * context.getResources().getDisplayMetrics().density));
		alpha = addSlider(layout);
		red = addSlider(layout);
		green = addSlider(layout);
		blue = addSlider(layout);
		setView(layout);
		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), listener);
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
	}

	private SeekBar addSlider(LinearLayout layout) {
		SeekBar slider = new SeekBar(getContext());
		// A maximum of 255 matches one 8-bit channel, so each progress value is directly a Color
		// component.
		slider.setMax(255);
		slider.setOnSeekBarChangeListener(this);
		layout.addView(slider);
		return slider;
	}

	public void setColor(int color) {
		// Each setProgress that changes a position fires onProgressChanged. That repaint reads all
		// four sliders, so partway through it shows a mix of new and old channels.
		alpha.setProgress(Color.alpha(color));
		red.setProgress(Color.red(color));
		green.setProgress(Color.green(color));
		blue.setProgress(Color.blue(color));
		// A SeekBar whose progress does not change fires no callback. This final paint makes the
		// swatch match the color even then.
		swatch.setBackgroundColor(color);
	}

	public int getColor() {
		// For example, sliders at 128, 16, 32 and 48 give 0x80102030.
		return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Rebuilds the color from all four sliders rather than using progress, because progress
		// holds only the one channel that moved.
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
