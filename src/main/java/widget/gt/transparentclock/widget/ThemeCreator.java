/*
 * Runs a theme editor screen where the colors of four clock rings are changed and saved as a named
 * theme. Colors start from the built-in "vector" scheme read through ThemeConfig, or, when the
 * intent sets is_edit_mode, from a saved theme in Root, and are held in mutable ColorValue fields.
 * Choosing a ring button reveals its color points. Tapping a point seeds the single shared
 * ColorPickerDialog through pickColor, and the picker's listener writes the result back into that
 * ColorValue, recolors the point and redraws the checked ring. saveTheme stores every color under
 * the theme name plus a key suffix, and onSaveInstanceState carries colors and button state across
 * recreation.
 */
package widget.gt.transparentclock.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import widget.gt.transparentclock.R;
import widget.gt.transparentclock.colorPicker.ColorPickerDialog;
import widget.gt.transparentclock.helpers.Root;
import widget.gt.transparentclock.model.ColorValue;
import widget.gt.transparentclock.theme.ThemeConfig;

/**
 * Color points are grouped per ring: 1 to 5 for the day ring, 6 to 9 plus 18 for the minute ring,
 * 10 to 13 for the hour ring, and 14 to 17 for the tick ring, which edits the overlap colors.
 * applyColorsToPoints and OnClick must pair each point with the same ColorValue, or a dot would
 * show one color while its tap edits another.
 */
public class ThemeCreator extends Activity {

	/**
	 * Draws the four ring bitmaps and is handed this activity on each create call; setBitmaps and
	 * colorPickedListener call it again after colors change.
	 */
	private ClockRenderer ringBitmapFactory;

	/**
	 * Built once in initColorPicker and reused for every point; pickColor reseeds its color before
	 * each show.
	 */
	private ColorPickerDialog colorPickerDialog;

	/**
	 * Read from the is_edit_mode extra in every onCreate. It decides whether colors come from Root
	 * or ThemeConfig, whether the save check accepts the original name, and whether saving
	 * finishes the activity.
	 */
	private boolean editMode;
	/**
	 * In edit mode, the theme named by the theme extra; otherwise "vector", the ThemeConfig scheme
	 * used as starting colors. resetEditing reloads from it.
	 */
	private String originalThemeName;
	/**
	 * Name shown and typed in the save dialog: the original name in edit mode and "" when
	 * creating. It is reset to "" after a create-mode save or a cancelled dialog.
	 */
	private String themeName;
	/**
	 * Last name saved on this screen; kept in the Bundle so the target button can still return it
	 * after recreation.
	 */
	private String createdThemeName;
	/**
	 * Root key of the string set that lists saved theme names.
	 */
	private final String themesKey = "Themes";
	/**
	 * Loaded once in onCreate, changed in saveTheme and written back whole.
	 */
	private Set<String> savedThemeNames;

	/* Properties */
	private float density;
	/**
	 * Center of the tick ring bitmap in its parent's coordinates. Set on each tick ring click and
	 * read by createRotateAnimation, so it holds a usable value only after such a click.
	 */
	private float centerX;
	private float centerY;

	/**
	 * Bundle keys for the UI state that onSaveInstanceState writes and onCreate reads back.
	 */
	private final String actionVisibilityKey = "action_visibility";
	private final String actionEyeVisibilityKey = "action_eye_visibility";
	private final String currentRingButtonIdKey = "current_ring_button_id";
	private final String createdThemeNameKey = "created_theme_name";

	/**
	 * Key suffixes: used bare as Bundle keys, and after a theme name (for example "vector" +
	 * "_second_color") as keys in ThemeConfig and Root.
	 */
	private final String secondColorKey = "_second_color";
	private final String overlapColorKey = "_overlap_color";
	private final String overlapGradColorKey = "_overlap_grad_color";
	private final String overlapNumberColorKey = "_overlap_number_color";
	private final String overlapRingShadowKey = "_overlap_ring_shadow";

	private final String hourRingColorKey = "_hour_ring_color";
	private final String hourLinesColorKey = "_hour_lines_color";
	private final String hourNumberColorKey = "_hour_number_color";
	private final String hourRingShadowKey = "_hour_ring_shadow";

	private final String minuteRingColorKey = "_minute_ring_color";
	private final String minuteLinesColorKey = "_minute_lines_color";
	private final String minuteNumberColorKey = "_minute_number_color";
	private final String minuteRingShadowKey = "_minute_ring_shadow";

	private final String dayOfWeekColorKey = "_day_of_week_color";
	private final String dayOfWeekSelectedColorKey = "_day_of_week_selected_color";
	private final String dayOfWeekNumberColorKey = "_day_of_week_number_color";
	private final String dayOfWeekNumberSelectedColorKey = "_day_of_week_number_selected_color";
	private final String dayOfWeekShadowKey = "_day_of_week_shadow";

	/* Colors */
	protected ColorValue secondColor;

	/**
	 * Mutable color holders. loadColors and restoreColors replace them with new objects, while
	 * colorPickedListener changes the object that pickColor selected in place, so the field sees
	 * the new value without being reassigned.
	 */
	protected ColorValue overlapColor;
	protected ColorValue overlapGradColor;
	protected ColorValue overlapNumberColor;
	protected ColorValue overlapRingShadow;

	protected ColorValue hourRingColor;
	protected ColorValue hourLinesColor;
	protected ColorValue hourNumberColor;
	protected ColorValue hourRingShadow;

	protected ColorValue minuteRingColor;
	protected ColorValue minuteLinesColor;
	protected ColorValue minuteNumberColor;
	protected ColorValue minuteRingShadow;

	protected ColorValue dayOfWeekColor;
	protected ColorValue dayOfWeekSelectedColor;
	protected ColorValue dayOfWeekNumberColor;
	protected ColorValue dayOfWeekNumberSelectedColor;
	protected ColorValue dayOfWeekShadow;

	/* Bitmaps */
	private ImageView dayBitmap;
	private ImageView minuteBitmap;
	private ImageView hourBitmap;
	private ImageView tickBitmap;

	/* Buttons */
	private ImageView targetButton;
	private ImageView backButton;

	private ImageView cancelButton;
	private ImageView saveButton;

	private RadioButton tickButton;
	private RadioButton hourButton;
	private RadioButton minuteButton;
	private RadioButton dayButton;

	/**
	 * Id of the ring whose points are in use: 0 before any click, View.NO_ID after resetEditing,
	 * otherwise one of the four ring button ids. hideCurrentPoints reads it to fade the previous
	 * group.
	 */
	private int currentRingButtonId;

	/* Color points */
	private ImageView colorPoint1;
	private ImageView colorPoint2;
	private ImageView colorPoint3;
	private ImageView colorPoint4;
	private ImageView colorPoint5;
	private ImageView colorPoint6;
	private ImageView colorPoint7;
	private ImageView colorPoint8;
	private ImageView colorPoint9;
	private ImageView colorPoint10;
	private ImageView colorPoint11;
	private ImageView colorPoint12;
	private ImageView colorPoint13;
	private ImageView colorPoint14;
	private ImageView colorPoint15;
	private ImageView colorPoint16;
	private ImageView colorPoint17;
	private ImageView colorPoint18;

	/**
	 * Background shapes of the points; recoloring one changes the dot without touching its view.
	 */
	private GradientDrawable colorPoint1Drawable;
	private GradientDrawable colorPoint2Drawable;
	private GradientDrawable colorPoint3Drawable;
	private GradientDrawable colorPoint4Drawable;
	private GradientDrawable colorPoint5Drawable;
	private GradientDrawable colorPoint6Drawable;
	private GradientDrawable colorPoint7Drawable;
	private GradientDrawable colorPoint8Drawable;
	private GradientDrawable colorPoint9Drawable;
	private GradientDrawable colorPoint10Drawable;
	private GradientDrawable colorPoint11Drawable;
	private GradientDrawable colorPoint12Drawable;
	private GradientDrawable colorPoint13Drawable;
	private GradientDrawable colorPoint14Drawable;
	private GradientDrawable colorPoint15Drawable;
	private GradientDrawable colorPoint16Drawable;
	private GradientDrawable colorPoint17Drawable;
	private GradientDrawable colorPoint18Drawable;

	/**
	 * The drawable and color being edited. pickColor sets them, and they are consumed when the
	 * picker's OK listener runs.
	 */
	private GradientDrawable pendingDrawable;
	private ColorValue pendingColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_creator);
		// Kept to convert the dp offsets of createSlideAnimation into pixels.
		this.density = this.getResources().getDisplayMetrics().density;
		ringBitmapFactory = new ClockRenderer(this);
		ringBitmapFactory.refresh(true);

		// An empty set is the default when no theme has been saved yet.
		savedThemeNames = Root.getStringSet(themesKey, new HashSet<String>());

		// Views must be looked up first, because hideColorPoints, applyColorsToPoints and the
		// visibility setters use them.
		findRingButtons();
		findBitmapViews();
		initColorPicker();
		findColorPoints();
		findActionViews();

		// All points start hidden; only a restore with a ring id shows a group again.
		hideColorPoints();
		
		// editMode, originalThemeName and themeName are not kept in the saved state. They are read again from
		// the intent on every creation, so this must stay ahead of loadColors and setBitmaps.
		this.editMode = getIntent().getBooleanExtra("is_edit_mode", false);
		this.originalThemeName = (this.editMode) ? getIntent().getStringExtra("theme") : "vector";
		this.themeName = (this.editMode) ? originalThemeName : "";

		// Back is offered only in edit mode.
		setBackVisible(this.editMode);

		if (savedInstanceState == null) {
			// A fresh start shows save and cancel only in edit mode and keeps the target hidden
			// until something is saved.
			setSaveCancelVisible(this.editMode, false);
			setTargetVisible(false, false);

			// Example: creating a theme reads "vector_hour_ring_color" and the other keys from
			// ThemeConfig.
			loadColors(originalThemeName);
			showRingButtons();
		} else {
			boolean showToolButtons = savedInstanceState.getBoolean(actionVisibilityKey, false);
			boolean showEye = savedInstanceState.getBoolean(actionEyeVisibilityKey, false);
			// The id is 0 on a first launch and View.NO_ID after a reset. Neither matches a ring, so
			// showPointsForButton shows nothing in those cases.
			currentRingButtonId = savedInstanceState.getInt(currentRingButtonIdKey, View.NO_ID);
			createdThemeName = savedInstanceState.getString(createdThemeNameKey);
			showPointsForButton(currentRingButtonId);

			// Buttons come back as onSaveInstanceState recorded them, without animation, so the
			// screen looks as it did before recreation.
			setSaveCancelVisible(showToolButtons, false);
			setTargetVisible(showEye, false);
			// Colors come from the Bundle rather than the store, so edits not yet saved survive
			// recreation.
			restoreColors(savedInstanceState);
		}

		// Runs on both paths, after colors exist, so the points and ring bitmaps match the loaded
		// or restored values.
		applyColorsToPoints();
		setBitmaps();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save and cancel are always shown and hidden together, so the cancel button's state
		// stands for both.
		outState.putBoolean(actionVisibilityKey, cancelButton.getVisibility() == View.VISIBLE);
		outState.putBoolean(actionEyeVisibilityKey, targetButton.getVisibility() == View.VISIBLE);

		outState.putInt(currentRingButtonIdKey, currentRingButtonId);
		outState.putString(createdThemeNameKey, createdThemeName);

		// Colors are stored as ints under the bare suffix keys; restoreColors reads them back with
		// the same keys.
		outState.putInt(secondColorKey, secondColor.getValue());
		outState.putInt(overlapColorKey, overlapColor.getValue());
		outState.putInt(overlapGradColorKey, overlapGradColor.getValue());
		outState.putInt(overlapNumberColorKey, overlapNumberColor.getValue());
		outState.putInt(overlapRingShadowKey, overlapRingShadow.getValue());

		outState.putInt(hourRingColorKey, hourRingColor.getValue());
		outState.putInt(hourLinesColorKey, hourLinesColor.getValue());
		outState.putInt(hourNumberColorKey, hourNumberColor.getValue());
		outState.putInt(hourRingShadowKey, hourRingShadow.getValue());

		outState.putInt(minuteRingColorKey, minuteRingColor.getValue());
		outState.putInt(minuteLinesColorKey, minuteLinesColor.getValue());
		outState.putInt(minuteNumberColorKey, minuteNumberColor.getValue());
		outState.putInt(minuteRingShadowKey, minuteRingShadow.getValue());

		outState.putInt(dayOfWeekColorKey, dayOfWeekColor.getValue());
		outState.putInt(dayOfWeekSelectedColorKey, dayOfWeekSelectedColor.getValue());
		outState.putInt(dayOfWeekNumberColorKey, dayOfWeekNumberColor.getValue());
		outState.putInt(dayOfWeekNumberSelectedColorKey, dayOfWeekNumberSelectedColor.getValue());
		outState.putInt(dayOfWeekShadowKey, dayOfWeekShadow.getValue());
	}

	private void findActionViews() {
		targetButton = findViewById(R.id.target);

		backButton = findViewById(R.id.back);

		cancelButton = findViewById(R.id.cancel);
		saveButton = findViewById(R.id.save);
	}

	/**
	 * Shows or hides the target button and enables it only while it is visible. With animate set,
	 * showing slides it in from 110 dp to the left, and hiding plays alpha_out before the view
	 * becomes INVISIBLE.
	 */
	private void setTargetVisible(boolean show, boolean animate) {
		int visibility = (show) ? View.VISIBLE : View.INVISIBLE;
		if (animate) {
			targetButton.startAnimation((show) ? createSlideAnimation(-110, 0, 300, 0) : loadAnimation(R.anim.alpha_out));
		}
		targetButton.setVisibility(visibility);
		targetButton.setEnabled(show);
	}

	private void setBackVisible(boolean show) {
		int visibility = (show) ? View.VISIBLE : View.INVISIBLE;
		backButton.setVisibility(visibility);
		backButton.setEnabled(show);
	}

	/**
	 * Save and cancel always share one visibility and enabled state. With animate set, showing
	 * slides both in from 110 dp to the right, and hiding fades both out.
	 */
	private void setSaveCancelVisible(boolean show, boolean animate) {
		int visibility = (show) ? View.VISIBLE : View.INVISIBLE;
		if (animate) {
			saveButton.startAnimation((show) ? createSlideAnimation(110, 0, 300, 0) : loadAnimation(R.anim.alpha_out));
			cancelButton.startAnimation((show) ? createSlideAnimation(110, 0, 300, 0) : loadAnimation(R.anim.alpha_out));
		}
		saveButton.setVisibility(visibility);
		saveButton.setEnabled(show);

		cancelButton.setVisibility(visibility);
		cancelButton.setEnabled(show);
	}

	private void initColorPicker() {
		// The listener is attached here, so every OK in the picker goes to colorPickedListener.
		colorPickerDialog = new ColorPickerDialog(ThemeCreator.this, colorPickedListener);
	}

	/**
	 * Builds all 18 ColorValues for a scheme id: through loadColorFromRoot in edit mode, and from
	 * ThemeConfig strings otherwise. Each key is the scheme id followed by a suffix, for example
	 * "vector" + "_day_of_week_color".
	 */
	private void loadColors(String schemeId) {
		secondColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + secondColorKey) : resolveColorValue(schemeId + secondColorKey));
		overlapColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + overlapColorKey) : resolveColorValue(schemeId + overlapColorKey));
		overlapGradColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + overlapGradColorKey) : resolveColorValue(schemeId + overlapGradColorKey));
		overlapNumberColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + overlapNumberColorKey) : resolveColorValue(schemeId + overlapNumberColorKey));
		overlapRingShadow = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + overlapRingShadowKey) : resolveColorValue(schemeId + overlapRingShadowKey));

		hourRingColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + hourRingColorKey) : resolveColorValue(schemeId + hourRingColorKey));
		hourLinesColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + hourLinesColorKey) : resolveColorValue(schemeId + hourLinesColorKey));
		hourNumberColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + hourNumberColorKey) : resolveColorValue(schemeId + hourNumberColorKey));
		hourRingShadow = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + hourRingShadowKey) : resolveColorValue(schemeId + hourRingShadowKey));

		minuteRingColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + minuteRingColorKey) : resolveColorValue(schemeId + minuteRingColorKey));
		minuteLinesColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + minuteLinesColorKey) : resolveColorValue(schemeId + minuteLinesColorKey));
		minuteNumberColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + minuteNumberColorKey) : resolveColorValue(schemeId + minuteNumberColorKey));
		minuteRingShadow = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + minuteRingShadowKey) : resolveColorValue(schemeId + minuteRingShadowKey));

		dayOfWeekColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + dayOfWeekColorKey) : resolveColorValue(schemeId + dayOfWeekColorKey));
		dayOfWeekSelectedColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + dayOfWeekSelectedColorKey) : resolveColorValue(schemeId + dayOfWeekSelectedColorKey));
		dayOfWeekNumberColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + dayOfWeekNumberColorKey) : resolveColorValue(schemeId + dayOfWeekNumberColorKey));
		dayOfWeekNumberSelectedColor = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + dayOfWeekNumberSelectedColorKey) : resolveColorValue(schemeId + dayOfWeekNumberSelectedColorKey));
		dayOfWeekShadow = new ColorValue(
				editMode ? loadColorFromRoot(schemeId + dayOfWeekShadowKey) : resolveColorValue(schemeId + dayOfWeekShadowKey));
	}

	/**
	 * Parses a ThemeConfig color string. Color.parseColor throws IllegalArgumentException for a
	 * format it does not know, and this method does not catch it.
	 */
	private int resolveColorValue(String colorKey) {
		return Color.parseColor(ThemeConfig.getString(colorKey));
	}

	/**
	 * Any exception from getInt sends the read down the string path. For example, a stored
	 * "#FF0000" becomes 0xFFFF0000 and replaces the string entry, so later reads of that key
	 * succeed as ints.
	 */
	private int loadColorFromRoot(String colorKey) {
		// Opaque white is returned when the stored value is missing or unparseable, and it matches
		// the "#FFFFFF" string default used below.
		int color = Color.WHITE;
		try {
			color = Root.getInt(colorKey, Color.WHITE);
		} catch (Exception e) {
			// Value stored as a color string: parse it and store it again as an int
			String colorString = Root.getString(colorKey, "#FFFFFF");

			try {
				color = Color.parseColor(colorString);
				Root.remove(colorKey);
				Root.putInt(colorKey, color);
			} catch (Exception e2) {
				// A string that does not parse also falls back to white and stays stored as it
				// was, because the remove runs only after a successful parse.
				color = Color.WHITE;
			}
		}
		return color;
	}

	/**
	 * The -1 default is 0xFFFFFFFF, which is opaque white, the same fallback that
	 * loadColorFromRoot uses.
	 */
	private void restoreColors(Bundle savedInstanceState) {
		secondColor = new ColorValue(savedInstanceState.getInt(secondColorKey, -1));
		overlapColor = new ColorValue(savedInstanceState.getInt(overlapColorKey, -1));
		overlapGradColor = new ColorValue(savedInstanceState.getInt(overlapGradColorKey, -1));
		overlapNumberColor = new ColorValue(savedInstanceState.getInt(overlapNumberColorKey, -1));
		overlapRingShadow = new ColorValue(savedInstanceState.getInt(overlapRingShadowKey, -1));

		hourRingColor = new ColorValue(savedInstanceState.getInt(hourRingColorKey, -1));
		hourLinesColor = new ColorValue(savedInstanceState.getInt(hourLinesColorKey, -1));
		hourNumberColor = new ColorValue(savedInstanceState.getInt(hourNumberColorKey, -1));
		hourRingShadow = new ColorValue(savedInstanceState.getInt(hourRingShadowKey, -1));

		minuteRingColor = new ColorValue(savedInstanceState.getInt(minuteRingColorKey, -1));
		minuteLinesColor = new ColorValue(savedInstanceState.getInt(minuteLinesColorKey, -1));
		minuteNumberColor = new ColorValue(savedInstanceState.getInt(minuteNumberColorKey, -1));
		minuteRingShadow = new ColorValue(savedInstanceState.getInt(minuteRingShadowKey, -1));

		dayOfWeekColor = new ColorValue(savedInstanceState.getInt(dayOfWeekColorKey, -1));
		dayOfWeekSelectedColor = new ColorValue(savedInstanceState.getInt(dayOfWeekSelectedColorKey, -1));
		dayOfWeekNumberColor = new ColorValue(savedInstanceState.getInt(dayOfWeekNumberColorKey, -1));
		dayOfWeekNumberSelectedColor = new ColorValue(savedInstanceState.getInt(dayOfWeekNumberSelectedColorKey, -1));
		dayOfWeekShadow = new ColorValue(savedInstanceState.getInt(dayOfWeekShadowKey, -1));
	}

	/**
	 * All four ring buttons share ringButtonClickListener and start unchecked.
	 */
	private void findRingButtons() {
		tickButton = findViewById(R.id.ring_button_t);
		tickButton.setChecked(false);
		tickButton.setOnClickListener(ringButtonClickListener);

		hourButton = findViewById(R.id.ring_button_h);
		hourButton.setChecked(false);
		hourButton.setOnClickListener(ringButtonClickListener);

		minuteButton = findViewById(R.id.ring_button_m);
		minuteButton.setChecked(false);
		minuteButton.setOnClickListener(ringButtonClickListener);

		dayButton = findViewById(R.id.ring_button_d);
		dayButton.setChecked(false);
		dayButton.setOnClickListener(ringButtonClickListener);
	}

	/**
	 * Plays each ring button's own entrance animation; used on a fresh start and after a reset.
	 */
	private void showRingButtons() {
		tickButton.startAnimation(loadAnimation(R.anim.show_t));
		hourButton.startAnimation(loadAnimation(R.anim.show_h));
		minuteButton.startAnimation(loadAnimation(R.anim.show_m));
		dayButton.startAnimation(loadAnimation(R.anim.show_d));
	}

	/**
	 * The lookup order groups point 18 with the minute points 6 to 9.
	 */
	private void findColorPoints() {
		colorPoint1 = findViewById(R.id.color_point_1);
		colorPoint2 = findViewById(R.id.color_point_2);
		colorPoint3 = findViewById(R.id.color_point_3);
		colorPoint4 = findViewById(R.id.color_point_4);
		colorPoint5 = findViewById(R.id.color_point_5);

		colorPoint6 = findViewById(R.id.color_point_6);
		colorPoint7 = findViewById(R.id.color_point_7);
		colorPoint8 = findViewById(R.id.color_point_8);
		colorPoint9 = findViewById(R.id.color_point_9);
		colorPoint18 = findViewById(R.id.color_point_18);

		colorPoint10 = findViewById(R.id.color_point_10);
		colorPoint11 = findViewById(R.id.color_point_11);
		colorPoint12 = findViewById(R.id.color_point_12);
		colorPoint13 = findViewById(R.id.color_point_13);

		colorPoint14 = findViewById(R.id.color_point_14);
		colorPoint15 = findViewById(R.id.color_point_15);
		colorPoint16 = findViewById(R.id.color_point_16);
		colorPoint17 = findViewById(R.id.color_point_17);

		// Each background must be a GradientDrawable, or the cast throws ClassCastException.
		colorPoint1Drawable = (GradientDrawable) colorPoint1.getBackground();
		colorPoint2Drawable = (GradientDrawable) colorPoint2.getBackground();
		colorPoint3Drawable = (GradientDrawable) colorPoint3.getBackground();
		colorPoint4Drawable = (GradientDrawable) colorPoint4.getBackground();
		colorPoint5Drawable = (GradientDrawable) colorPoint5.getBackground();

		colorPoint6Drawable = (GradientDrawable) colorPoint6.getBackground();
		colorPoint7Drawable = (GradientDrawable) colorPoint7.getBackground();
		colorPoint8Drawable = (GradientDrawable) colorPoint8.getBackground();
		colorPoint9Drawable = (GradientDrawable) colorPoint9.getBackground();
		colorPoint18Drawable = (GradientDrawable) colorPoint18.getBackground();

		colorPoint10Drawable = (GradientDrawable) colorPoint10.getBackground();
		colorPoint11Drawable = (GradientDrawable) colorPoint11.getBackground();
		colorPoint12Drawable = (GradientDrawable) colorPoint12.getBackground();
		colorPoint13Drawable = (GradientDrawable) colorPoint13.getBackground();

		colorPoint14Drawable = (GradientDrawable) colorPoint14.getBackground();
		colorPoint15Drawable = (GradientDrawable) colorPoint15.getBackground();
		colorPoint16Drawable = (GradientDrawable) colorPoint16.getBackground();
		colorPoint17Drawable = (GradientDrawable) colorPoint17.getBackground();
	}

	/**
	 * Paints each point with its ColorValue, using the same pairing as OnClick.
	 */
	private void applyColorsToPoints() {
		colorPoint1Drawable.setColor(dayOfWeekNumberSelectedColor.getValue());
		colorPoint2Drawable.setColor(dayOfWeekSelectedColor.getValue());
		colorPoint3Drawable.setColor(dayOfWeekNumberColor.getValue());
		colorPoint4Drawable.setColor(dayOfWeekColor.getValue());
		colorPoint5Drawable.setColor(dayOfWeekShadow.getValue());

		colorPoint6Drawable.setColor(minuteRingColor.getValue());
		colorPoint7Drawable.setColor(minuteLinesColor.getValue());
		colorPoint8Drawable.setColor(minuteNumberColor.getValue());
		colorPoint9Drawable.setColor(minuteRingShadow.getValue());
		colorPoint18Drawable.setColor(secondColor.getValue());

		colorPoint10Drawable.setColor(hourRingColor.getValue());
		colorPoint11Drawable.setColor(hourLinesColor.getValue());
		colorPoint12Drawable.setColor(hourNumberColor.getValue());
		colorPoint13Drawable.setColor(hourRingShadow.getValue());

		colorPoint14Drawable.setColor(overlapColor.getValue());
		colorPoint15Drawable.setColor(overlapGradColor.getValue());
		colorPoint16Drawable.setColor(overlapNumberColor.getValue());
		colorPoint17Drawable.setColor(overlapRingShadow.getValue());

	}

	/**
	 * Clears any animation first, because a finished slide or fade with fillAfter would otherwise
	 * keep its transform on the point.
	 */
	private void hideColorPoints() {
		colorPoint1.clearAnimation();
		colorPoint1.setVisibility(View.INVISIBLE);

		colorPoint2.clearAnimation();
		colorPoint2.setVisibility(View.INVISIBLE);

		colorPoint3.clearAnimation();
		colorPoint3.setVisibility(View.INVISIBLE);

		colorPoint4.clearAnimation();
		colorPoint4.setVisibility(View.INVISIBLE);

		colorPoint5.clearAnimation();
		colorPoint5.setVisibility(View.INVISIBLE);

		colorPoint6.clearAnimation();
		colorPoint6.setVisibility(View.INVISIBLE);

		colorPoint7.clearAnimation();
		colorPoint7.setVisibility(View.INVISIBLE);

		colorPoint8.clearAnimation();
		colorPoint8.setVisibility(View.INVISIBLE);

		colorPoint9.clearAnimation();
		colorPoint9.setVisibility(View.INVISIBLE);

		colorPoint10.clearAnimation();
		colorPoint10.setVisibility(View.INVISIBLE);

		colorPoint11.clearAnimation();
		colorPoint11.setVisibility(View.INVISIBLE);

		colorPoint12.clearAnimation();
		colorPoint12.setVisibility(View.INVISIBLE);

		colorPoint13.clearAnimation();
		colorPoint13.setVisibility(View.INVISIBLE);

		colorPoint14.clearAnimation();
		colorPoint14.setVisibility(View.INVISIBLE);

		colorPoint15.clearAnimation();
		colorPoint15.setVisibility(View.INVISIBLE);

		colorPoint16.clearAnimation();
		colorPoint16.setVisibility(View.INVISIBLE);

		colorPoint17.clearAnimation();
		colorPoint17.setVisibility(View.INVISIBLE);

		colorPoint18.clearAnimation();
		colorPoint18.setVisibility(View.INVISIBLE);
	}

	/**
	 * Used on restore: makes the group for the saved ring id visible and clickable, without
	 * animation.
	 */
	private void showPointsForButton(int checkedId) {
		switch (checkedId) {
			case R.id.ring_button_d:
				setDayPointsClickable(true);
				colorPoint1.setVisibility(View.VISIBLE);
				colorPoint2.setVisibility(View.VISIBLE);
				colorPoint3.setVisibility(View.VISIBLE);
				colorPoint4.setVisibility(View.VISIBLE);
				colorPoint5.setVisibility(View.VISIBLE);
				break;

			case R.id.ring_button_m:
				setMinutePointsClickable(true);
				colorPoint6.setVisibility(View.VISIBLE);
				colorPoint7.setVisibility(View.VISIBLE);
				colorPoint8.setVisibility(View.VISIBLE);
				colorPoint9.setVisibility(View.VISIBLE);
				colorPoint18.setVisibility(View.VISIBLE);
				break;

			case R.id.ring_button_h:
				setHourPointsClickable(true);
				colorPoint10.setVisibility(View.VISIBLE);
				colorPoint11.setVisibility(View.VISIBLE);
				colorPoint12.setVisibility(View.VISIBLE);
				colorPoint13.setVisibility(View.VISIBLE);
				break;

			case R.id.ring_button_t:
				setTickPointsClickable(true);
				colorPoint14.setVisibility(View.VISIBLE);
				colorPoint15.setVisibility(View.VISIBLE);
				colorPoint16.setVisibility(View.VISIBLE);
				colorPoint17.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	private void findBitmapViews() {
		dayBitmap = findViewById(R.id.bitmap_d);
		minuteBitmap = findViewById(R.id.bitmap_m);
		hourBitmap = findViewById(R.id.bitmap_h);
		tickBitmap = findViewById(R.id.bitmap_t);
	}

	/**
	 * Rebuilds all four ring bitmaps from the current colors; the picker listener rebuilds only
	 * the checked ring.
	 */
	private void setBitmaps() {
		dayBitmap.setImageBitmap(ringBitmapFactory.createDayBitmap(this));
		minuteBitmap.setImageBitmap(ringBitmapFactory.createMinuteBitmap(this));
		hourBitmap.setImageBitmap(ringBitmapFactory.createHourBitmap(this));
		tickBitmap.setImageBitmap(ringBitmapFactory.createTickBitmap(this));
	}

	/**
	 * Switches the selected ring: it fades the old group, checks only the clicked button, then
	 * enables and slides in the new group. Clicking the ring that is already selected starts the
	 * fade and then at once replaces it with the slide, so the group replays its entrance.
	 */
	View.OnClickListener ringButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			hideCurrentPoints();

			// Stored before the switch, so that on the next click hideCurrentPoints knows which
			// group to fade.
			currentRingButtonId = v.getId();
			// Each button is set explicitly so that only the clicked one stays checked;
			// colorPickedListener relies on this to choose which bitmap to redraw.
			tickButton.setChecked(currentRingButtonId == R.id.ring_button_t);
			hourButton.setChecked(currentRingButtonId == R.id.ring_button_h);
			minuteButton.setChecked(currentRingButtonId == R.id.ring_button_m);
			dayButton.setChecked(currentRingButtonId == R.id.ring_button_d);

			switch (currentRingButtonId) {
			case R.id.ring_button_d:
				setDayPointsClickable(true);
				// Offsets are in dp. For example, point 1 starts 30 dp right of and 29 dp below
				// its place, slides there in 400 ms and fades in over the first 200 ms.
				colorPoint1.startAnimation(createSlideAnimation(30, 29, 400, 200));
				colorPoint2.startAnimation(createSlideAnimation(-4, 41, 400, 200));
				colorPoint3.startAnimation(createSlideAnimation(-5, 36, 400, 200));
				colorPoint4.startAnimation(createSlideAnimation(-18, 36, 400, 200));
				colorPoint5.startAnimation(createSlideAnimation(-29, 23, 400, 200));
				break;

			case R.id.ring_button_m:
				setMinutePointsClickable(true);
				colorPoint18.startAnimation(createSlideAnimation(29, -32, 400, 200));
				colorPoint6.startAnimation(createSlideAnimation(16, -40, 400, 200));
				colorPoint7.startAnimation(createSlideAnimation(0, -40, 400, 200));
				colorPoint8.startAnimation(createSlideAnimation(-16, -40, 400, 200));
				colorPoint9.startAnimation(createSlideAnimation(-29, -32, 400, 200));
				break;

			case R.id.ring_button_h:
				setHourPointsClickable(true);
				colorPoint10.startAnimation(createSlideAnimation(40, -58, 400, 200));
				colorPoint11.startAnimation(createSlideAnimation(14, -68, 400, 200));
				colorPoint12.startAnimation(createSlideAnimation(-14, -68, 400, 200));
				colorPoint13.startAnimation(createSlideAnimation(-40, -58, 400, 200));
				break;

			case R.id.ring_button_t:
				setTickPointsClickable(true);

			    // Points rotate around the center of the tick ring bitmap
			    centerX = tickBitmap.getX() + tickBitmap.getWidth()/2;
			    centerY = tickBitmap.getY() + tickBitmap.getHeight()/2;

				// Each tick point swings from -15 to -18 degrees back to 0 around the ring center.
				// The swings start 0, 100, 200 and 300 ms after the click and last 100 ms each, so
				// the four points arrive one after another.
				colorPoint14.startAnimation(createRotateAnimation(100, colorPoint14.getX(),
						colorPoint14.getY(), -15, 0, 100));
				colorPoint15.startAnimation(createRotateAnimation(1, colorPoint15.getX(),
						colorPoint15.getY(), -18, 100, 100));
				colorPoint16.startAnimation(createRotateAnimation(1, colorPoint16.getX(),
						colorPoint16.getY(), -17, 200, 100));
				colorPoint17.startAnimation(createRotateAnimation(1, colorPoint17.getX(),
						colorPoint17.getY(), -17, 300, 100));
				break;

			default:
				break;
			}
		}
	};

	private Animation loadAnimation(int animation) {
		// Inflates a new Animation on each call, so no two views share one instance.
		return AnimationUtils.loadAnimation(this, animation);
	}

	/**
	 * Builds an entrance: the view starts offset by (startX, startY) dp and moves to its laid-out
	 * place over animDuration while fading from 0 to 1 over alphaDuration. With a density of 2.0
	 * and startX of -110, it starts 220 px to the left. fillAfter keeps the final state after the
	 * set ends.
	 */
	private AnimationSet createSlideAnimation(float startX, float startY, long animDuration,
			long alphaDuration) {

		TranslateAnimation transAnim = new TranslateAnimation(startX * density, 0, startY * density,
				0);
		transAnim.setDuration(animDuration);

		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(alphaDuration);

		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(transAnim);
		animSet.addAnimation(alphaAnim);
		animSet.setFillAfter(true);

		return animSet;
	}

	/**
	 * Builds a fade-in plus a rotation from fromDegrees to 0 around the tick ring center.
	 * RotateAnimation measures this pivot from the view's own top-left, so the center is shifted
	 * by the point's getX and getY. With centerX at 540 and a point at x 500, the pivot x is 40
	 * px. This holds when the point and tickBitmap share a parent.
	 */
	private AnimationSet createRotateAnimation(long alphaDuration, float pivotX, float pivotY,
			float fromDegrees, long startOffset, long rotateDuration) {

		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(alphaDuration);

		RotateAnimation rotate = new RotateAnimation(fromDegrees, 0, centerX - pivotX, centerY - pivotY);
		rotate.setDuration(rotateDuration);

		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(alphaAnim);
		animSet.addAnimation(rotate);
		animSet.setFillAfter(true);
		animSet.setInterpolator(new LinearInterpolator());
		// The start offset is set on the set, so it delays both the fade and the rotation.
		animSet.setStartOffset(startOffset);

		return animSet;
	}

	/**
	 * Clickability is switched off with the fade so that faded points cannot open the picker. Ids
	 * 0 and View.NO_ID fall through and do nothing.
	 */
	private void hideCurrentPoints() {
		switch (currentRingButtonId) {
		case R.id.ring_button_d:
			setDayPointsClickable(false);
			colorPoint1.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint2.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint3.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint4.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint5.startAnimation(loadAnimation(R.anim.alpha_out));
			break;

		case R.id.ring_button_m:
			setMinutePointsClickable(false);
			colorPoint6.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint7.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint8.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint9.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint18.startAnimation(loadAnimation(R.anim.alpha_out));
			break;

		case R.id.ring_button_h:
			setHourPointsClickable(false);
			colorPoint10.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint11.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint12.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint13.startAnimation(loadAnimation(R.anim.alpha_out));
			break;

		case R.id.ring_button_t:
			setTickPointsClickable(false);
			colorPoint14.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint15.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint16.startAnimation(loadAnimation(R.anim.alpha_out));
			colorPoint17.startAnimation(loadAnimation(R.anim.alpha_out));
			break;

		default:
			break;
		}
	}

	/**
	 * These four setters change only clickability, not visibility; they decide whether a point in
	 * that group reacts to taps.
	 */
	private void setDayPointsClickable(boolean clickable) {
		colorPoint1.setClickable(clickable);
		colorPoint2.setClickable(clickable);
		colorPoint3.setClickable(clickable);
		colorPoint4.setClickable(clickable);
		colorPoint5.setClickable(clickable);
	}

	private void setMinutePointsClickable(boolean clickable) {
		colorPoint6.setClickable(clickable);
		colorPoint7.setClickable(clickable);
		colorPoint8.setClickable(clickable);
		colorPoint9.setClickable(clickable);
		colorPoint18.setClickable(clickable);
	}

	private void setHourPointsClickable(boolean clickable) {
		colorPoint10.setClickable(clickable);
		colorPoint11.setClickable(clickable);
		colorPoint12.setClickable(clickable);
		colorPoint13.setClickable(clickable);
	}

	private void setTickPointsClickable(boolean clickable) {
		colorPoint14.setClickable(clickable);
		colorPoint15.setClickable(clickable);
		colorPoint16.setClickable(clickable);
		colorPoint17.setClickable(clickable);
	}

	/**
	 * Dispatches taps by view id: target and back finish with a result, save and cancel open
	 * dialogs, and each point opens the picker for its ColorValue.
	 */
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.target:
				Intent data = new Intent();
				// createdThemeName is set by saveTheme and kept across a restore.
				data.putExtra("created_theme_name", createdThemeName);
				setResult(RESULT_OK, data);
				finish();
				break;

			case R.id.back:
				// Back returns an empty Intent; only the target button or an edit-mode saveTheme
				// returns theme names.
				setResult(RESULT_CANCELED, new Intent());
				finish();
				break;

			case R.id.save:
				showSaveDialog();
				break;

			case R.id.cancel:
				showCancelDialog();
				break;

			case R.id.color_point_1:
				pickColor(colorPoint1Drawable, dayOfWeekNumberSelectedColor);
				break;

			case R.id.color_point_2:
				pickColor(colorPoint2Drawable, dayOfWeekSelectedColor);
				break;

			case R.id.color_point_3:
				pickColor(colorPoint3Drawable, dayOfWeekNumberColor);
				break;

			case R.id.color_point_4:
				pickColor(colorPoint4Drawable, dayOfWeekColor);
				break;

			case R.id.color_point_5:
				pickColor(colorPoint5Drawable, dayOfWeekShadow);
				break;

			case R.id.color_point_18:
				pickColor(colorPoint18Drawable, secondColor);
				break;

			case R.id.color_point_6:
				pickColor(colorPoint6Drawable, minuteRingColor);
				break;

			case R.id.color_point_7:
				pickColor(colorPoint7Drawable, minuteLinesColor);
				break;

			case R.id.color_point_8:
				pickColor(colorPoint8Drawable, minuteNumberColor);
				break;

			case R.id.color_point_9:
				pickColor(colorPoint9Drawable, minuteRingShadow);
				break;

			case R.id.color_point_10:
				pickColor(colorPoint10Drawable, hourRingColor);
				break;

			case R.id.color_point_11:
				pickColor(colorPoint11Drawable, hourLinesColor);
				break;

			case R.id.color_point_12:
				pickColor(colorPoint12Drawable, hourNumberColor);
				break;

			case R.id.color_point_13:
				pickColor(colorPoint13Drawable, hourRingShadow);
				break;

			case R.id.color_point_17:
				pickColor(colorPoint17Drawable, overlapRingShadow);
				break;

			case R.id.color_point_16:
				pickColor(colorPoint16Drawable, overlapNumberColor);
				break;

			case R.id.color_point_15:
				pickColor(colorPoint15Drawable, overlapGradColor);
				break;

			case R.id.color_point_14:
				pickColor(colorPoint14Drawable, overlapColor);
				break;

			default:
				break;
		}
	}

	/**
	 * Remembers which drawable and ColorValue the picker result belongs to, then seeds the shared
	 * dialog with the current color so it opens on that color. A second pick before OK replaces
	 * both.
	 */
	private void pickColor(GradientDrawable drawable, ColorValue color) {
		pendingDrawable = drawable;
		pendingColor = color;
		colorPickerDialog.setColor(color.getValue());
		colorPickerDialog.show();
	}

	/**
	 * Asks before discarding edits. Only OK resets; the negative button just closes the dialog.
	 */
	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ThemeCreator.this);
		builder.setTitle(null).setMessage(R.string.cancelCreatorMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						resetEditing();
					}
				}).setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}

	/**
	 * Reverts every color to the original theme and returns the screen to its start state: no ring
	 * checked, no points shown, all bitmaps redrawn.
	 */
	private void resetEditing() {
		hideColorPoints();
		clearRingButtons();
		loadColors(originalThemeName);
		applyColorsToPoints();
		setBitmaps();
		// Edit mode keeps save and cancel visible without animation. Create mode hides them with a
		// fade: editMode false gives setSaveCancelVisible(false, true).
		setSaveCancelVisible(this.editMode, !this.editMode);
		showRingButtons();
		if (targetButton.getVisibility() == View.VISIBLE) {
			setTargetVisible(false, true);
		}
		// With View.NO_ID, the next ring click has no previous points to fade out.
		currentRingButtonId = View.NO_ID;
	}

	private void clearRingButtons() {
		tickButton.setChecked(false);
		hourButton.setChecked(false);
		minuteButton.setChecked(false);
		dayButton.setChecked(false);
	}

	/**
	 * Asks for a theme name of at most 20 characters, prefilled with themeName with the cursor at
	 * its end, then checks it when Save is pressed.
	 */
	private void showSaveDialog() {
		final EditText nameInput = new EditText(this);
		nameInput.setSingleLine();
		nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		nameInput.setText(themeName);
		nameInput.setSelection(themeName.length());
		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input = s.toString();
				// Any insertion that leaves the text starting with a space clears the whole field,
				// for example typing " " into an empty field or pasting " Dusk". Clearing fires
				// onTextChanged again with count 0, so it does not loop.
				if(count > 0) {
					if (input.startsWith(" ")) {
						nameInput.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The input is not attached to a window yet, so the keyboard request waits until the
		// dialog attaches it.
		showKeyboardForView(this, nameInput);
		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 0, 20, 0);
		nameInput.setLayoutParams(params);
		frameLayout.addView(nameInput);
		AlertDialog.Builder builder = new AlertDialog.Builder(ThemeCreator.this);
		builder.setView(frameLayout).setTitle(R.string.saveCreatorTitle)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// themeName keeps the typed text even when the name is refused, so the
						// reopened dialog shows that text again.
						themeName = nameInput.getText().toString();
						if (themeName.equals("")) {
							showNameRefusedDialog(R.string.themeEmpty);
						} else {
							// Example: when editing "Day", entering "Day" saves over it, entering
							// "Night" when that theme exists is refused, and any new name is
							// saved.
							if (editMode) {
								if (!themeName.equals(originalThemeName) && savedThemeNames.contains(themeName)) {
									showNameRefusedDialog(R.string.themeAnotherExist);
									return;
								}
							} else {
								// When creating, an existing name is not refused outright;
								// showExistDialog lets OK overwrite it.
								if (savedThemeNames.contains(themeName)) {
									showExistDialog(R.string.themeExist);
									return;
								}
							}
							saveTheme();
						}
					}
				}).setNegativeButton(R.string.cancel, null)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog, for example with the back key, empties the name,
						// so the next dialog opens blank, in edit mode too.
						themeName = "";
					}
				});
		builder.create().show();
	}

    /**
     * Shows the soft keyboard for a view at once if it is already on screen, otherwise once the
     * view attaches to a window.
     */
    private void showKeyboardForView(Context context, final View targetView){
        if(context != null){
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            targetView.clearFocus();
            if(targetView.isShown()){
                inputMethodManager.showSoftInput(targetView, 0);
                targetView.requestFocus();
            } else {
                targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Posted so that focus and the keyboard request run after the attach
                        // callback has returned.
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                                targetView.requestFocus();
                                inputMethodManager.showSoftInput(targetView, 0);
                            }
                        });
                        // The listener removes itself in either callback, so it acts at most once.
                        targetView.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        targetView.removeOnAttachStateChangeListener(this);
                    }
                });

            }

        }
    }

	private void showNameRefusedDialog(int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ThemeCreator.this);
		// Not cancelable, so the user must press OK, which reopens the save dialog still showing
		// the refused name.
		builder.setTitle(null).setMessage(msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showSaveDialog();
					}
				});
		builder.create().show();
	}

	private void showExistDialog(int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ThemeCreator.this);
		// OK overwrites the theme that already has this name; cancel returns to the name dialog.
		builder.setTitle(null).setMessage(msg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						saveTheme();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showSaveDialog();
					}
				});
		builder.create().show();

	}

	private void saveTheme() {
		// On a rename in edit mode, for example "Day" saved as "Dawn", "Day" leaves the name set
		// before "Dawn" is added.
		if(editMode && !originalThemeName.equals(themeName)) {
			savedThemeNames.remove(originalThemeName);
		}
		createdThemeName = themeName;
		// Adding a name that is already present leaves the set unchanged, so overwriting a theme
		// keeps a single entry.
		savedThemeNames.add(themeName);
		Root.putStringSet(themesKey, savedThemeNames);

		// Each key is themeName plus the same suffix that loadColors reads, so editing "Dusk"
		// later finds "Dusk_second_color".
		Root.putInt(themeName + secondColorKey, secondColor.getValue());

		Root.putInt(themeName + overlapRingShadowKey, overlapRingShadow.getValue());
		Root.putInt(themeName + overlapColorKey, overlapColor.getValue());
		Root.putInt(themeName + "_overlap_ring_color", overlapColor.getValue());
		Root.putInt(themeName + overlapGradColorKey, overlapGradColor.getValue());
		Root.putInt(themeName + overlapNumberColorKey, overlapNumberColor.getValue());

		Root.putInt(themeName + hourRingColorKey, hourRingColor.getValue());
		Root.putInt(themeName + hourRingShadowKey, hourRingShadow.getValue());
		Root.putInt(themeName + hourLinesColorKey, hourLinesColor.getValue());
		Root.putInt(themeName + hourNumberColorKey, hourNumberColor.getValue());

		Root.putInt(themeName + minuteRingColorKey, minuteRingColor.getValue());
		Root.putInt(themeName + minuteRingShadowKey, minuteRingShadow.getValue());
		Root.putInt(themeName + minuteLinesColorKey, minuteLinesColor.getValue());
		Root.putInt(themeName + minuteNumberColorKey, minuteNumberColor.getValue());

		Root.putInt(themeName + dayOfWeekShadowKey, dayOfWeekShadow.getValue());
		Root.putInt(themeName + dayOfWeekColorKey, dayOfWeekColor.getValue());
		Root.putInt(themeName + dayOfWeekSelectedColorKey, dayOfWeekSelectedColor.getValue());
		Root.putInt(themeName + dayOfWeekNumberColorKey, dayOfWeekNumberColor.getValue());
		Root.putInt(themeName + dayOfWeekNumberSelectedColorKey, dayOfWeekNumberSelectedColor.getValue());

		Root.putString(themeName + "_addition_down", "false");
		Root.putString(themeName + "_addition_up", "false");

		Toast.makeText(this, R.string.saveCompleted, Toast.LENGTH_LONG).show();

		// Edit mode ends here and returns the old and new names. Create mode stays open, clears
		// the name for the next save, and reveals the target button so the new theme can be
		// returned.
		if (editMode) {
			Intent data = new Intent();
			data.putExtra("theme_old", originalThemeName);
			data.putExtra("theme", themeName);
			setResult(RESULT_OK, data);
			finish();
		} else {
			themeName = "";
			setTargetVisible(true, true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only requests a collection; the runtime may ignore it.
		System.gc();
	}

	/**
	 * Handles OK in the picker. It applies the chosen color to the pending point and its
	 * ColorValue, redraws the checked ring, shows save and cancel if they are hidden, and hides
	 * the target until the next save.
	 */
	DialogInterface.OnClickListener colorPickedListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			pendingDrawable.setColor(colorPickerDialog.getColor());
			pendingColor.setValue(colorPickerDialog.getColor());
			// At most one ring is checked after ringButtonClickListener runs, and none after
			// resetEditing; with none checked, no bitmap is redrawn here.
			if (dayButton.isChecked()) {
				dayBitmap.setImageBitmap(ringBitmapFactory.createDayBitmap(ThemeCreator.this));
			} else if (minuteButton.isChecked()) {
				minuteBitmap.setImageBitmap(ringBitmapFactory.createMinuteBitmap(ThemeCreator.this));
			} else if (hourButton.isChecked()) {
				hourBitmap.setImageBitmap(ringBitmapFactory.createHourBitmap(ThemeCreator.this));
			} else if (tickButton.isChecked()) {
				tickBitmap.setImageBitmap(ringBitmapFactory.createTickBitmap(ThemeCreator.this));
			}
			// Checking cancel alone is enough because save shares its state, so the slide-in plays
			// only on the first change after a reset or a fresh create-mode start.
			if (cancelButton.getVisibility() == View.INVISIBLE) {
				setSaveCancelVisible(true, true);
			}
			if (targetButton.getVisibility() == View.VISIBLE) {
				setTargetVisible(false, true);
			}
		}

	};

}
