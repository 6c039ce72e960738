/*
 * Draws a 300 dp square clock face onto a bitmap, either the full live face or single sample
 * layers for a theme editor. refresh reads the current time, 12/24-hour mode, week start and day
 * labels from Root preferences into fields and creates fresh paints, so it must run before any
 * draw call. renderTheme takes its colors and glow radii from ThemeConfig, renderSavedTheme takes
 * colors from Root preferences with fixed radii, and both go to composeBitmap, which layers rings,
 * scales, the pointer, text and weekday tabs. The create*Bitmap methods reuse the same draw
 * helpers with fixed sample values.
 */
package widget.gt.transparentclock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.Calendar;

import widget.gt.transparentclock.theme.ThemeConfig;
import widget.gt.transparentclock.helpers.Root;

public class ClockRenderer {
	/**
	 * Shared by every draw helper; each helper sets the color, style, shadow or shader it needs,
	 * and the ones that add a shadow or shader mostly clear it again so later shapes are not
	 * affected.
	 */
	private Paint paint, textPaint;
	/**
	 * Set by refresh; hour is already converted to 1–12 in 12-hour mode, and dayOfWeek is 1-based
	 * in the order of dayNames.
	 */
	private int width, height, hour, minute, second, dayOfWeek;
	private float density, centerX, centerY;
	private String[] dayNames;
	private String timeText, dayText, dateText, amPm;
	private final Typeface otherFont, timeFont;
	private final String hourModeKey = "hourMode";
	private final String firstDayKey = "firstDay";
	private final String daysOfWeekKey = "daysOfWeek";
	/**
	 * Chooses which preference ("seconds_temp" or "seconds") controls the seconds arc in
	 * composeBitmap.
	 */
	private boolean preview;

	/**
	 * All geometry is in dp scaled by density, so the face is 300 dp square with its center at 150
	 * dp on both axes.
	 */
	public ClockRenderer(Context c) {
		density = c.getResources().getDisplayMetrics().density;
		width = (int)(300 * density);
		height = (int)(300 * density);
		centerX = width / 2;
		centerY = height / 2;
		otherFont = Typeface.createFromAsset(c.getAssets(), "fonts/gears_other.otf");
		timeFont = Typeface.createFromAsset(c.getAssets(), "fonts/gears_time.otf");
	}

	public void refresh(boolean preview) {
		this.preview = preview;
		Calendar cal = Calendar.getInstance();
		int meridiem = cal.get(Calendar.AM_PM);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		// A fixed second value keeps the preview arc stable; 37 seconds gives a 222 degree arc in
		// composeBitmap.
		second = this.preview ? 37 : cal.get(Calendar.SECOND);
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH) + 1;
		// Keeps only the last two digits for years 2000–2099, for example 2024 gives 24.
		int year = cal.get(Calendar.YEAR) - 2000;
		if (Root.getBoolean(hourModeKey, true)) {
			amPm = "";
		} else {
			// Converts to 12-hour form: 0 becomes 12, 13–23 lose 12 (15 becomes 3), and 1–12 stay
			// as they are.
			hour = hour == 0 ? 12 : hour > 12 ? hour - 12 : hour;
			amPm = meridiem == Calendar.AM ? "AM" : "PM";
		}
		// The string must split into at least seven labels: the Sunday-first branch reads index 6,
		// and drawWeekdays reads indexes 0–6.
		dayNames = Root.getString(daysOfWeekKey, "Mon Tue Wed Thu Fri Sat Sun").split(" ");
		if (Root.getInt(firstDayKey, 0) == 0) {
			// Monday-first week: Sunday becomes day 7
			dayOfWeek = (dayOfWeek == Calendar.SUNDAY) ? 7 : dayOfWeek - 1;
		} else {
			// Sunday-first week: move Sunday's label to the front
			dayNames = new String[]{dayNames[6], dayNames[0], dayNames[1], dayNames[2], dayNames[3], dayNames[4], dayNames[5]}; 
		}
		// Builds zero-padded two-digit fields by dividing by 10 and taking the remainder, for
		// example month 3 and year 24 give "03/24".
		dateText = "" + month / 10 + month % 10 + "/" + year / 10 + year % 10;
		dayText = "" + day / 10 + day % 10;
		timeText = "" + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
		
		// Paints are recreated on every refresh, which drops any shadow or shader left on them by
		// the previous render.
		initTextPaint();
		initPaint();
	}

	Bitmap createDayBitmap(ThemeCreator themeCreator) {
	    int shadowColor = themeCreator.dayOfWeekShadow.getColor();
	    int dayColor = themeCreator.dayOfWeekColor.getColor();
	    int daySelectedColor = themeCreator.dayOfWeekSelectedColor.getColor();
	    int numberColor = themeCreator.dayOfWeekNumberColor.getColor();
	    int numberSelectedColor = themeCreator.dayOfWeekNumberSelectedColor.getColor();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Overwrites the dayNames and dayOfWeek fields with a sample Sunday-first week, so a later
		// composeBitmap without a new refresh would show these values.
		dayNames = "Mon Tue Wed Thu Fri Sat Sun".split(" ");
		dayNames = new String[]{dayNames[6], dayNames[0], dayNames[1], dayNames[2], dayNames[3], dayNames[4], dayNames[5]};
		// With Sunday first, 4 highlights the fourth tab, "Wed".
		dayOfWeek = 4;
		drawWeekdays(c, dayOfWeek, dayNames, shadowColor, 3, numberColor, numberSelectedColor, dayColor, daySelectedColor);
		return b;
	}

	Bitmap createMinuteBitmap(ThemeCreator themeCreator) {
		int secondColor = themeCreator.secondColor.getColor();
	    int ringColor = themeCreator.minuteRingColor.getColor();
	    int ringShadow = themeCreator.minuteRingShadow.getColor();
	    int linesColor = themeCreator.minuteLinesColor.getColor();
	    int numberColor = themeCreator.minuteNumberColor.getColor();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawShadowRing(c, ringColor, ringShadow, 4);
		// A 60 degree arc is the sample: 10 seconds at 6 degrees per second.
		drawSecondsArc(c, 60, secondColor);
		// Rotation 0 leaves the "00" label at the pointer on the right.
		drawMinuteMarks(c, 0, linesColor, numberColor, false);
		return b;
	}

	Bitmap createHourBitmap(ThemeCreator themeCreator) {
	    int ringColor = themeCreator.hourRingColor.getColor();
	    int ringShadow = themeCreator.hourRingShadow.getColor();
	    int linesColor = themeCreator.hourLinesColor.getColor();
	    int numberColor = themeCreator.hourNumberColor.getColor();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawInnerDisk(c, ringColor, ringShadow, 4);
		// 360 degrees is a full turn, so the scale draws as unrotated.
		drawHourMarks(c, 360, linesColor, numberColor, false);
		return b;
	}

	Bitmap createTickBitmap(ThemeCreator themeCreator) {
	    int hubColor = themeCreator.overlapColor.getColor();
	    int hubShadow = themeCreator.overlapRingShadow.getColor();
	    int overlapColor = themeCreator.overlapColor.getColor();
	    int gradColor = themeCreator.overlapGradColor.getColor();
	    int numberColor = themeCreator.overlapNumberColor.getColor();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawHandGradient(c, overlapColor, gradColor);
		drawCenterHub(c, hubColor, hubShadow, 4);
		// Fixed sample text; the empty AM/PM label draws nothing.
		drawDateText(c, "30", "12/15", "12:00", "", numberColor);
		return b;
	}

	/**
	 * Each color key is the theme name plus a suffix; colorOf parses the stored string, and
	 * Color.parseColor throws IllegalArgumentException for a string it cannot read.
	 */
	public Bitmap renderTheme(String theme) {
	    int secondColor = colorOf(theme + "_second_color");
	    int overlapRingColor = colorOf(theme + "_overlap_ring_color");
	    int overlapRingShadow = colorOf(theme + "_overlap_ring_shadow");
	    int overlapColor = colorOf(theme + "_overlap_color");
	    int overlapGradColor = colorOf(theme + "_overlap_grad_color");
	    int overlapNumberColor = colorOf(theme + "_overlap_number_color");
	    int hourRingColor = colorOf(theme + "_hour_ring_color");
	    int hourRingShadow = colorOf(theme + "_hour_ring_shadow");
	    int hourLinesColor = colorOf(theme + "_hour_lines_color");
	    int hourNumberColor = colorOf(theme + "_hour_number_color");
	    int minuteRingColor = colorOf(theme + "_minute_ring_color");
	    int minuteRingShadow = colorOf(theme + "_minute_ring_shadow");
	    int minuteLinesColor = colorOf(theme + "_minute_lines_color");
	    int minuteNumberColor = colorOf(theme + "_minute_number_color");
	    int dayOfWeekShadow = colorOf(theme + "_day_of_week_shadow");
	    int dayOfWeekColor = colorOf(theme + "_day_of_week_color");
	    int dayOfWeekSelectedColor = colorOf(theme + "_day_of_week_selected_color");
	    int dayOfWeekNumberColor = colorOf(theme + "_day_of_week_number_color");
	    int dayOfWeekNumberSelectedColor = colorOf(theme + "_day_of_week_number_selected_color");
		float overlapGlowRadius = ThemeConfig.getFloat(theme + "_overlap_ring_shadow_radius");
		float hourGlowRadius = ThemeConfig.getFloat(theme + "_hour_ring_shadow_radius");
		float minuteGlowRadius = ThemeConfig.getFloat(theme + "_minute_ring_shadow_radius");
		float dayOfWeekGlowRadius = ThemeConfig.getFloat(theme + "_day_of_week_shadow_radius");
		return composeBitmap(theme, secondColor, overlapRingColor, overlapRingShadow, overlapColor, overlapGradColor, overlapNumberColor, hourRingColor, hourRingShadow, hourLinesColor, hourNumberColor, minuteRingColor, minuteRingShadow, minuteLinesColor, minuteNumberColor, dayOfWeekShadow, dayOfWeekColor, dayOfWeekSelectedColor, dayOfWeekNumberColor, dayOfWeekNumberSelectedColor, overlapGlowRadius, hourGlowRadius, minuteGlowRadius, dayOfWeekGlowRadius);
	}

	private int colorOf(String key) {
		return Color.parseColor(ThemeConfig.getString(key));
	}

	/**
	 * The same colors as renderTheme, read through loadColor, with fixed glow radii of 4 for the
	 * hub and 3 for the others.
	 */
	public Bitmap renderSavedTheme(String theme) {
	    int secondColor = loadColor(theme + "_second_color");
	    int overlapRingColor = loadColor(theme + "_overlap_ring_color");
	    int overlapRingShadow = loadColor(theme + "_overlap_ring_shadow");
	    int overlapColor = loadColor(theme + "_overlap_color");
	    int overlapGradColor = loadColor(theme + "_overlap_grad_color");
	    int overlapNumberColor = loadColor(theme + "_overlap_number_color");
	    int hourRingColor = loadColor(theme + "_hour_ring_color");
	    int hourRingShadow = loadColor(theme + "_hour_ring_shadow");
	    int hourLinesColor = loadColor(theme + "_hour_lines_color");
	    int hourNumberColor = loadColor(theme + "_hour_number_color");
	    int minuteRingColor = loadColor(theme + "_minute_ring_color");
	    int minuteRingShadow = loadColor(theme + "_minute_ring_shadow");
	    int minuteLinesColor = loadColor(theme + "_minute_lines_color");
	    int minuteNumberColor = loadColor(theme + "_minute_number_color");
	    int dayOfWeekShadow = loadColor(theme + "_day_of_week_shadow");
	    int dayOfWeekColor = loadColor(theme + "_day_of_week_color");
	    int dayOfWeekSelectedColor = loadColor(theme + "_day_of_week_selected_color");
	    int dayOfWeekNumberColor = loadColor(theme + "_day_of_week_number_color");
	    int dayOfWeekNumberSelectedColor = loadColor(theme + "_day_of_week_number_selected_color");

		float overlapGlowRadius = 4f;
		float hourGlowRadius = 3f;
		float minuteGlowRadius = 3f;
		float dayOfWeekGlowRadius = 3f;
		return composeBitmap(theme, secondColor, overlapRingColor, overlapRingShadow, overlapColor, overlapGradColor, overlapNumberColor, hourRingColor, hourRingShadow, hourLinesColor, hourNumberColor, minuteRingColor, minuteRingShadow, minuteLinesColor, minuteNumberColor, dayOfWeekShadow, dayOfWeekColor, dayOfWeekSelectedColor, dayOfWeekNumberColor, dayOfWeekNumberSelectedColor, overlapGlowRadius, hourGlowRadius, minuteGlowRadius, dayOfWeekGlowRadius);
	}

	// Colors stored as strings are migrated to int preferences on first read
	private int loadColor(String key) {
		// If reading the key as an int throws, the value is read as a string, parsed, and written
		// back as an int so later reads succeed on the first try.
		int color;
		try {
			// Opaque white, the same as the string default #FFFFFF. It is also returned when the
			// string cannot be parsed.
			color = Root.getInt(key, Color.WHITE);
		} catch (Exception e1) {
			String loaded = Root.getString(key, "#FFFFFF");
			try {
				color = Color.parseColor(loaded);
				Root.remove(key);
				Root.putInt(key, color);
			} catch (Exception e2) {
				color = Color.WHITE;
			}
		}
		return color;
	}

	/**
	 * Draw order sets the layering: the outer ring, the seconds arc, the inner disk and hour
	 * scale, the minute scale, then the pointer, hub, text and weekday tabs on top.
	 */
	private Bitmap composeBitmap(String designName, int secondColor, int overlapRingColor,
			int overlapRingShadow, int overlapColor, int overlapGradColor, int overlapNumberColor,
			int hourRingColor, int hourRingShadow, int hourLinesColor, int hourNumberColor,
			int minuteRingColor, int minuteRingShadow, int minuteLinesColor, int minuteNumberColor,
			int dayOfWeekShadow, int dayOfWeekColor, int dayOfWeekSelectedColor, int dayOfWeekNumberColor,
			int dayOfWeekNumberSelectedColor, float overlapGlowRadius, float hourGlowRadius,
			float minuteGlowRadius, float dayOfWeekGlowRadius) {
		boolean isChristmas = designName.equalsIgnoreCase("christmas");
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawShadowRing(c, minuteRingColor, minuteRingShadow, minuteGlowRadius);
		if (preview) {
			// The arc is drawn only when the preference is false; the preview reads a separate
			// preference from the live widget.
			if (! Root.getBoolean("seconds_temp", true)) drawSecondsArc(c, second * 6, secondColor);
		} else {
			if (! Root.getBoolean("seconds", true)) drawSecondsArc(c, second * 6, secondColor);
		}
		// The inner disk has radius 78 dp, equal to the inner edge of the 6 dp seconds stroke
		// centered at 81 dp, so the disk meets the arc without covering it.
		drawInnerDisk(c, hourRingColor, hourRingShadow, hourGlowRadius);
		// Rotates the hour scale half a degree per minute so the current hour reaches the pointer
		// at 3 o'clock. At 3:30 this gives (3 * 60 + 30) / 2 = 105 degrees, which puts label 3 at
		// 15 degrees below the pointer and label 4 at 15 degrees above it. In 24-hour mode 15:30
		// gives 465 degrees, the same position.
		drawHourMarks(c, (hour * 60 + minute) / 2, hourLinesColor, hourNumberColor, isChristmas);
		// Six degrees per minute, so minute 30 turns the scale 180 degrees and brings label "30"
		// to the pointer.
		drawMinuteMarks(c, minute * 6, minuteLinesColor, minuteNumberColor, isChristmas);
		drawHandGradient(c, overlapColor, overlapGradColor);
		drawCenterHub(c, overlapRingColor, overlapRingShadow, overlapGlowRadius);
		drawDateText(c, dayText, dateText, timeText, amPm, overlapNumberColor);
		drawWeekdays(c, dayOfWeek, dayNames, dayOfWeekShadow, dayOfWeekGlowRadius, dayOfWeekNumberColor, dayOfWeekNumberSelectedColor, dayOfWeekColor, dayOfWeekSelectedColor);
		return b;
	}

	private void drawShadowRing(Canvas c, int fill, int color_shadow, float bloomRadius) {
		paint.setColor(fill);
		paint.setShadowLayer(bloomRadius * density, 0, 0, color_shadow);
		c.drawCircle(centerX, centerY, 112.6f * density, paint);
		// Clears the glow so later shapes do not cast a shadow.
		paint.setShadowLayer(0, 0, 0, 0);
	}

	private void drawSecondsArc(Canvas c, int progress, int color) {
		// Zero seconds draws a full circle instead of an empty arc.
		progress = (progress == 0) ? 360 : progress;
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * density);
		// Starts at -90 degrees, the top of the face, and sweeps clockwise by progress degrees.
		c.drawArc(squareAround(81), -90, progress, false, paint);
		// Switches back to fill, because the later helpers expect it.
		paint.setStyle(Paint.Style.FILL);
	}

	private void drawInnerDisk(Canvas c, int fill, int color_shadow, float bloomRadius) {
		paint.setColor(fill);
		paint.setShadowLayer(bloomRadius * density, 0, 0, color_shadow);
		c.drawCircle(centerX, centerY, 78f * density, paint);
		paint.setShadowLayer(0, 0, 0, 0);
	}

	private void drawHourMarks(Canvas c, float offsetDegrees, int color_tick, int color_label, boolean wider) {
		c.save();
		c.rotate(offsetDegrees, centerX, centerY);
		paint.setColor(color_tick);
		// angle keeps running after the tick loop ends at -360, so label i ends up at -30 * i
		// degrees, counterclockwise from the 3 o'clock position. This is why a clockwise turn of
		// 30 * hour degrees brings label hour to the pointer.
		float angle = 0;
		// The wider variant, used for the "christmas" design, makes the ticks and label frames
		// thicker and slightly longer.
		float tickLeft = centerX + (wider ? 74.5f : 75) * density;
		float tickTop = centerY - (wider ? 1.4f : .7f) * density;
		float tickRight = tickLeft + (wider ? 4.2f : 3f) * density;
		float tickBottom = tickTop + (wider ? 2.7f : 1.3f) * density;
		for (int i = 0; i < 60; i++) {
			c.save();
			angle -= 6;
			c.rotate(angle, centerX, centerY);
			c.drawRect(tickLeft, tickTop, tickRight, tickBottom, paint);
			c.restore();
		}
		
		setupText(color_label, otherFont, 16f * density);
		float labelX = centerX + 60.4f * density;
		float labelY = centerY + 5.1f * density;
		float frameLeft = centerX + (wider ? 71.6f : 71.8f) * density;
		float frameTop = centerY - (wider ? 1.7f : 1f) * density;
		float frameRight = frameLeft + (wider ? 7.1f : 6f) * density;
		float frameBottom = frameTop + (wider ? 3.4f : 2f) * density;
		for (int i = 1; i <= 12; i++) {
			c.save();
			angle -= 30;
			c.rotate(angle, centerX, centerY);
			// Draws zero-padded labels "01" to "12", centered at 60.4 dp to the right before
			// rotation.
			c.drawText("" + i / 10 + i % 10, labelX, labelY, textPaint);
			// Each label gets a larger mark in the tick color, since paint still holds color_tick.
			c.drawRect(frameLeft, frameTop, frameRight, frameBottom, paint);
			c.restore();
		}
		c.restore();
	}

	private void drawMinuteMarks(Canvas c, float offsetDegrees, int color_tick, int color_label, boolean wider) {
		c.save();
		c.rotate(offsetDegrees, centerX, centerY);
		paint.setColor(color_tick);
		// Starts at 30 so the ticks end at -330 and label i * 5 sits at -30 * i degrees. This
		// matches the minute * 6 turn in composeBitmap.
		float angle = 30;
		float tickLeft = centerX + (wider ? 107.8f : 108.5f) * density;
		float tickTop = centerY - (wider ? 1.4f : .7f) * density;
		float tickRight = tickLeft + (wider ? 5.6f : 4.1f) * density;
		float tickBottom = tickTop + (wider ? 2.7f : 1.3f) * density;
		for (int i = 0; i < 60; i++) {
			c.save();
			angle -= 6;
			c.rotate(angle, centerX, centerY);
			c.drawRect(tickLeft, tickTop, tickRight, tickBottom, paint);
			c.restore();
		}
		
		setupText(color_label, otherFont, 16f * density);
		float labelX = centerX + 95.2f * density;
		float labelY = centerY + 5.1f * density;
		float frameLeft = centerX + (wider ? 104.4f : 104.6f) * density;
		float frameTop = centerY - (wider ? 1.7f : 1f) * density;
		float frameRight = frameLeft + (wider ? 8.9f : 8f) * density;
		float frameBottom = frameTop + (wider ? 3.4f : 2f) * density;
		for (int i = 0; i < 12; i++) {
			c.save();
			angle -= 30;
			c.rotate(angle, centerX, centerY);
			// Labels are the multiples of five from "00" to "55", zero-padded.
			c.drawText("" + i * 5 / 10 + i * 5 % 10, labelX, labelY, textPaint);
			c.drawRect(frameLeft, frameTop, frameRight, frameBottom, paint);
			c.restore();
		}
		c.restore();
	}

	private void drawHandGradient(Canvas c, int left_color, int right_color) {
		float dx1 = 115.5f * density + centerX, dy1 = centerY - 12.1f * density,
				dx2 = 144.5f * density + centerX, dy2 = centerY + 12.1f * density;
		paint.setColor(left_color);
		// The gradient runs horizontally only, from right_color at the left edge to left_color at
		// the right edge, so the parameter names are the reverse of the screen sides.
		LinearGradient gradient = new LinearGradient(dx1, 0, dx2, 0, right_color, left_color, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		c.drawRect(dx1, dy1, dx2, dy2, paint);
		// paint keeps left_color after the shader is cleared, and drawCenterHub fills the pointer
		// path with that color.
		paint.setShader(null);
	}

	private void drawCenterHub(Canvas c, int fill, int color_shadow, float bloomRadius) {
		// Fills the pointer with whatever color paint holds, the overlap color after
		// drawHandGradient. The hub circle is drawn next and covers the pointer's left end, which
		// starts at 25.6 dp inside the hub's 28.4 dp radius.
		c.drawPath(buildPointerPath(), paint);
		paint.setShadowLayer(bloomRadius * density, 0, 0, color_shadow);
		paint.setColor(fill);
		// The glow stays set on paint; drawWeekdays replaces it with its own.
		c.drawCircle(centerX, centerY, 28.4f * density, paint);
	}

	private void drawDateText(Canvas c, String dayLabel, String dateLabel,
			String timeLabel, String amPmLabel, int color) {
		setupText(color, timeFont, 41 * density);
		// Widens only the day number, because each setupText call resets the scale to 1.
		textPaint.setTextScaleX(1.17f);
		c.drawText(dayLabel, centerX, centerY + 4 * density, textPaint);
		setupText(color, timeFont, 19.4f * density);
		c.drawText(dateLabel, centerX, centerY + 16 * density, textPaint);
		setupText(color, timeFont, 36 * density);
		textPaint.setTextScaleX(1f);
		// Text is centered because textPaint uses center alignment; the time sits 78 dp right of
		// center, over the pointer area.
		c.drawText(timeLabel, centerX + 78 * density, centerY + 9.1f * density, textPaint);
		setupText(color, timeFont, 22 * density);
		// In 24-hour mode amPmLabel is empty and nothing is drawn.
		c.drawText(amPmLabel, centerX + 130.3f * density, centerY + 5.4f * density, textPaint);
	}

	private void drawWeekdays(Canvas c, int selectedDay, String[] dayLabels,
			int color_shadow, float bloomStrength, int color_number,
			int color_number_selected, int color_day, int color_day_selected) {
		// The glow is applied to paint only, so the tabs glow and the labels, drawn with
		// textPaint, do not.
		paint.setShadowLayer(bloomStrength * density, 0, 0, color_shadow);
		setupText(color_number, otherFont, 13 * density);
		float currentDegree = -24;
		float labelX = centerX - 125.5f * density;
		float labelY = centerY;
		Path wedgePath = buildWeekdayTabPath();
		for (int i = 0; i < 7; i++) {
			// selectedDay is 1-based and matched against tab positions, so the label order in
			// dayLabels must use the same week start as selectedDay.
			if (selectedDay == (i + 1)) {
				paint.setColor(color_day_selected);
				textPaint.setColor(color_number_selected);
			} else {
				paint.setColor(color_day);
				textPaint.setColor(color_number);
			}
			c.save();
			currentDegree += 24;
			// Each tab turns a further 24 degrees clockwise around the center, starting unrotated
			// on the left side of the face, so the seven tabs span 144 degrees.
			c.rotate(currentDegree, centerX, centerY);
			c.drawPath(wedgePath, paint);
			c.save();
			// Turns the label a quarter turn counterclockwise around its own anchor so it reads
			// vertically along the tab.
			c.rotate(-90, labelX, labelY);
			c.drawText(dayLabels[i], labelX, labelY, textPaint);
			c.restore();
			c.restore();
		}
	}

	private Path buildPointerPath() {
		float triLeft = centerX + 25.6f * density;
		float triTop = centerY - 12.1f * density;
		float triRight = centerX + 115.5f * density;
		float triBottom = centerY + 12.1f * density;
		float curveX = triRight + 2.1f * density;
		Path tri = new Path();
		tri.reset();
		tri.moveTo(triLeft, triTop);
		tri.lineTo(triRight, triTop);
		// The right end bulges outward through a control point 2.1 dp beyond the straight edge.
		// The path is left open; filling closes it back to the start.
		tri.quadTo(curveX, centerY, triRight, triBottom);
		tri.lineTo(triLeft, triBottom);
		return tri;
	}

	private Path buildWeekdayTabPath() {
		// The tab's outer edge starts 141.6 dp left of center and is 54.2 dp tall. Its inner edge
		// lies 25.4 dp further in and is 5.1 dp shorter at each end, so the tab narrows toward the
		// center.
		float l = centerX - 141.6f * density;
		float b = centerY + 27.1f * density;
		float x2 = l - 5 * density;
		float y2 = b - 54.2f * density;
		float x3 = l + 25.4f * density;
		float y3 = y2 + 5.1f * density;
		float y4 = b - 5.1f * density;
		Path wedge = new Path();
		wedge.reset();
		wedge.moveTo(l, b);
		// The outer edge curves outward through a control point 5 dp beyond it, centered
		// vertically on the face.
		wedge.quadTo(x2, centerY, l, y2);
		wedge.lineTo(x3, y3);
		wedge.quadTo(x3 - 4.1f * density, centerY, x3, y4);
		wedge.lineTo(l, b);
		return wedge;
	}

	/**
	 * r is in dp. The result is the square bounding a circle of that radius around the center,
	 * used as the oval for drawArc.
	 */
	private RectF squareAround(float r) {
		float l = centerX - r * density;
		float t = centerY - r * density;
		float rr = centerX + r * density;
		float bb = centerY + r * density;
		return new RectF(l, t, rr, bb);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setStyle(Paint.Style.FILL);
	}

	private void initTextPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	private void setupText(int color, Typeface typeface, float textSize) {
		textPaint.setColor(color);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		// Every text setup resets horizontal scale, so a scale set for one label never carries
		// over to the next.
		textPaint.setTextScaleX(1f);
	}
}
