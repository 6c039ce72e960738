/*
 * Robolectric tests that run ClockWidget through ShadowAppWidgetManager and check the drawn clock
 * by sampling pixels of its bitmap. Each test first writes Root or settings values, then creates a
 * widget, and creating the widget runs onUpdate at once. Positions are given in dp from the bitmap
 * centre, and the centre is computed from a 300 dp square. Expected colours are parsed from
 * ThemeConfig or written by saveTheme.
 */
package widget.gt.transparentclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import widget.gt.transparentclock.R;
import widget.gt.transparentclock.helpers.Root;
import widget.gt.transparentclock.theme.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

	final Context context = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
	final float density = context.getResources().getDisplayMetrics().density;
	/**
	 * The cast comes before halving. At density 1.5 the size is 450 px and the centre 225; at
	 * density 1.33 it is 399 px and 199.
	 */
	final int centre = (int) (300 * density) / 2;

	/** Adds a widget showing the theme, as the home screen does. */
	View addWidget(String theme) {
		// The theme must be stored before createWidget, because the onUpdate that creation
		// triggers reads it immediately.
		Root.putString("theme", theme);
		return widgets.getViewFor(widgets.createWidget(ClockWidget.class, R.layout.clock_widget));
	}

	static Bitmap clock(View widget) {
		// The cast expects the BitmapDrawable that setImageViewBitmap produces.
		return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.clock)).getDrawable()).getBitmap();
	}

	Bitmap render(String theme) {
		return clock(addWidget(theme));
	}

	/** The pixel at (dx, dy) dp from the centre. */
	int pixel(Bitmap clock, float dx, float dy) {
		// Offsets are scaled and then rounded to whole pixels. At density 2, the offset (0, 24)
		// reads pixel (centre, centre + 48).
		return clock.getPixel(centre + Math.round(dx * density), centre + Math.round(dy * density));
	}

	/** The pixel at r dp from the centre, at the angle in degrees clockwise from 3 o'clock. */
	int polar(Bitmap clock, float r, double degrees) {
		// Screen y grows downward, so positive angles turn clockwise: 90 degrees is straight down
		// and 180 is 9 o'clock.
		return pixel(clock, (float) (r * Math.cos(Math.toRadians(degrees))), (float) (r * Math.sin(Math.toRadians(degrees))));
	}

	static int colour(String key) {
		// ThemeConfig keeps built-in colours as text, which is parsed here into an int that can be
		// compared with a pixel.
		return Color.parseColor(ThemeConfig.getString(key));
	}

	/** The hub, below the date: the centre ring's colour. */
	int hub(Bitmap clock) {
		return pixel(clock, 0, 24);
	}

	/** Sets a setting as a settings screen would. */
	void setting(String key, boolean value) {
		// Writes directly to the "settings" file that Root reads, since Root has no boolean
		// setter.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/** Light pixels in the box from (left, top) to (right, bottom) dp around the centre. */
	int lightPixels(Bitmap clock, int left, int top, int right, int bottom) {
		int count = 0;
		// Both bounds are inclusive and step 1 dp, so the box from (132, -8) to (144, 4) samples
		// 13 by 13, which is 169 points.
		for (int x = left; x <= right; x++)
			for (int y = top; y <= bottom; y++) {
				int p = pixel(clock, x, y);
				// A pixel counts as light when red, green and blue all exceed 0xC0; alpha is
				// ignored.
				if (Color.red(p) > 0xC0 && Color.green(p) > 0xC0 && Color.blue(p) > 0xC0) count++;
			}
		return count;
	}

	static void saveTheme(String name, int colour) {
		// Replaces the whole Themes set with this one name. It then writes the same colour under
		// every saved key, so any ring that is sampled shows that colour.
		Root.putStringSet("Themes", new HashSet<String>(Arrays.asList(name)));
		for (String key : ThemeCreatorTest.SAVED_KEYS) {
			Root.putInt(name + key, colour);
		}
	}

	@Test
	public void showsABuiltInThemeWithItsArtwork() {
		View widget = addWidget("christmas");

		assertEquals(colour("christmas_overlap_ring_color"), hub(clock(widget)));
		ImageView up = widget.findViewById(R.id.addition_up);
		ImageView down = widget.findViewById(R.id.addition_down);
		// The christmas flags turn on both additions, so both images must be visible and built
		// from christmas's own drawables.
		assertTrue(up.getVisibility() == View.VISIBLE && down.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.christmas_addition_up, shadowOf(up.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.christmas_addition_down, shadowOf(down.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showsASavedTheme() {
		saveTheme("Mine", 0xFFFF0000);

		View widget = addWidget("Mine");

		assertEquals(0xFFFF0000, hub(clock(widget)));
		// 139 dp at 180 degrees is the first weekday tab, the same spot the first-day test
		// samples.
		assertEquals(0xFFFF0000, polar(clock(widget), 139, 180));
		// A saved theme has no Root flag here, so the flag reads "false" and the image is GONE.
		assertEquals(View.GONE, widget.findViewById(R.id.addition_up).getVisibility());
	}

	@Test
	public void showsAnOldTheme() {
		Bitmap clock = render("old_classic");

		// An "old_" theme goes through ClockFaceDrawer. The centre pixel is the hands' dot and 8
		// dp below it is a hand.
		assertEquals(colour("old_classic_hands_dot_color"), pixel(clock, 0, 0));
		assertEquals(colour("old_classic_hands_color"), pixel(clock, 0, 8));
	}

	@Test
	public void updatesAgainAtTheStartOfTheNextMinute() throws Exception {
		int id = widgets.createWidget(ClockWidget.class, R.layout.clock_widget);
		long now = System.currentTimeMillis();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		// The alarm comes from the first update. Its time must be a whole minute no more than a
		// minute ahead. The 1 s slack covers a minute boundary passing between scheduling and
		// reading now.
		assertEquals(0, next.getTriggerAtMs() % 60000);
		assertTrue(next.getTriggerAtMs() > now - 1000 && next.getTriggerAtMs() <= now + 60000);

		// Changing the theme before firing makes the later pixel check prove that a new onUpdate
		// ran.
		Root.putString("theme", "old_classic");
		alarms.fireAlarm(next);
		// The fired broadcast is handled on the main looper, so idling lets onUpdate run.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(colour("old_classic_hands_dot_color"), pixel(clock(widgets.getViewFor(id)), 0, 0));
	}

	@Test
	public void additionsAreHiddenUnlessTheThemeFlagsThem() {
		View widget = addWidget("default");

		assertEquals(colour("default_overlap_ring_color"), hub(clock(widget)));
		assertEquals(View.GONE, widget.findViewById(R.id.addition_up).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.addition_down).getVisibility());
	}

	@Test
	public void savedColourStoredAsTextIsDrawnAndStoredBackAsAnInt() {
		saveTheme("Mine", 0xFFFF0000);
		// Puts text under a key that saveTheme stored as an int. The later getInt would throw if
		// the render had not written the value back as an int.
		Root.putString("Mine_overlap_ring_color", "#00FF00");

		assertEquals(0xFF00FF00, hub(render("Mine")));
		assertEquals(0xFF00FF00, Root.getInt("Mine_overlap_ring_color", 0));
	}

	@Test
	public void secondsArcIsDrawnWhenTheSecondsSettingIsOff() {
		// The sample is 83 dp out, 3 degrees clockwise past 12 o'clock. The test expects a bluish
		// pixel there only once the seconds setting is off.
		int withoutArc = polar(render("default"), 83, -87);
		setting("seconds", false);
		int withArc = polar(render("default"), 83, -87);

		// Blue minus red under 0x20 is close to grey, while a difference over 0x60 is clearly
		// blue.
		assertTrue(Color.blue(withoutArc) - Color.red(withoutArc) < 0x20);
		assertTrue(Color.blue(withArc) - Color.red(withArc) > 0x60);
	}

	@Test
	public void firstDayOfWeekChoosesWhichTabIsToday() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int selected = colour("default_day_of_week_selected_color");
		// Tabs run clockwise from 9 o'clock in 24 degree steps. Calendar counts Sunday as 1, so
		// with Monday first, Wednesday (4) is tab 2 and Sunday is tab 6.
		int mondayFirst = (today == Calendar.SUNDAY) ? 6 : today - 2;

		Bitmap clock = render("default");
		for (int tab = 0; tab < 7; tab++) {
			assertEquals(tab == mondayFirst, polar(clock, 139, 180 + 24 * tab) == selected);
		}
		// A firstDay of 1 puts Sunday first, so the tab index becomes DAY_OF_WEEK minus 1, with
		// Wednesday as tab 3.
		Root.putInt("firstDay", 1);
		clock = render("default");
		for (int tab = 0; tab < 7; tab++) {
			assertEquals(tab == today - 1, polar(clock, 139, 180 + 24 * tab) == selected);
		}
	}

	@Test
	public void hourModeAndDayNamesChangeTheLabels() {
		Bitmap standard = render("default");
		// Turning the hourMode setting off selects 12-hour mode.
		setting("hourMode", false);
		Bitmap twelveHour = render("default");
		// The AM/PM label, right of the time, shows in 12-hour mode alone.
		assertEquals(0, lightPixels(standard, 132, -8, 144, 4));
		assertTrue(lightPixels(twelveHour, 132, -8, 144, 4) > 10);

		// Seven space-separated names, one per day; the test only requires that some tab pixel
		// differs.
		Root.putString("daysOfWeek", "1 2 3 4 5 6 7");
		Bitmap named = render("default");
		// The weekday tabs, left of the centre and outside the minute ring, show the names.
		boolean changed = false;
		for (int x = 0; x < centre; x++)
			for (int y = 0; y < named.getHeight(); y++)
				if (Math.hypot(x - centre, y - centre) > 116 * density && named.getPixel(x, y) != twelveHour.getPixel(x, y))
					changed = true;
		assertTrue(changed);
	}
}
