/*
 * Robolectric tests that drive the ThemeCreator screen as a user would. A test chooses a ring
 * button, taps a colour point, sets the picker's sliders, presses OK and saves under a name.
 * Results are checked through drawn pixels of points and previews, keys stored in Root, the latest
 * toast, and the activity result. Dialog clicks are handled through the main looper, so each press
 * idles it. Helpers that read dialog() always act on the most recently shown alert, so the order
 * of presses decides which dialog they reach.
 */
package widget.gt.transparentclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import widget.gt.transparentclock.R;
import widget.gt.transparentclock.helpers.Root;
import widget.gt.transparentclock.theme.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class ThemeCreatorTest {

	/** Every colour key that ClockRenderer.renderSavedTheme reads. */
	static final String[] SAVED_KEYS = { "_second_color", "_overlap_ring_color", "_overlap_ring_shadow",
			"_overlap_color", "_overlap_grad_color", "_overlap_number_color", "_hour_ring_color",
			"_hour_ring_shadow", "_hour_lines_color", "_hour_number_color", "_minute_ring_color",
			"_minute_ring_shadow", "_minute_lines_color", "_minute_number_color", "_day_of_week_shadow",
			"_day_of_week_color", "_day_of_week_selected_color", "_day_of_week_number_color",
			"_day_of_week_number_selected_color" };

	/**
	 * Full alpha, so the pixel read from a drawn point equals this value exactly.
	 */
	static final int PICKED = 0xFF123456;

	static Bitmap preview(Activity screen, int id) {
		// The preview images are expected to hold a BitmapDrawable; any other drawable makes this
		// cast fail.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	static boolean hasPixels(Bitmap bitmap) {
		// Samples every fourth pixel in each direction and stops at the first one that is not
		// fully transparent.
		for (int x = 0; x < bitmap.getWidth(); x += 4)
			for (int y = 0; y < bitmap.getHeight(); y += 4)
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) return true;
		return false;
	}

	/** A colour point is checked by drawing it: the points share one shape's state. */
	static int pointColour(Activity screen, int id) {
		ImageView point = (ImageView) screen.findViewById(id);
		// The point must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(point.getWidth(), point.getHeight(), Bitmap.Config.ARGB_8888);
		point.draw(new Canvas(bitmap));
		return bitmap.getPixel(point.getWidth() / 2, point.getHeight() / 2);
	}

	/** Draws the clock as a frame now, animations included; gives the pixel at the point's centre. */
	static int clockPixel(View point) {
		// The point must be a direct child of the clock view, so that its left and top are in the
		// clock's coordinates.
		View clock = (View) point.getParent();
		// Robolectric draws no frames, so the frame time is set here as the view root sets it.
		ReflectionHelpers.setField(ReflectionHelpers.getField(clock, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(bitmap));
		return bitmap.getPixel(point.getLeft() + point.getWidth() / 2, point.getTop() + point.getHeight() / 2);
	}

	static int vector(String key) {
		// Built-in vector colours are stored under "vector" plus the key suffix, for example
		// "vector_minute_ring_color".
		return Color.parseColor(ThemeConfig.getString("vector" + key));
	}

	static boolean visible(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void click(Activity screen, int id) {
		// performClick returns false when no click listener is set, so the assertion fails on a
		// button that does nothing.
		assertTrue(screen.findViewById(id).performClick());
	}

	static AlertDialog dialog() {
		// Whatever alert was shown last. After a press that opens a new dialog, this already
		// refers to the new one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void press(int button) {
		// The assertion also fails if the button has no listener to run.
		assertTrue(dialog().getButton(button).performClick());
		// The dialog hands the click on through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<SeekBar> sliders(View view) {
		List<SeekBar> found = new ArrayList<SeekBar>();
		// Depth-first in child index order, so the picker's sliders come back in the order
		// ColorPickerDialog adds them: alpha, red, green, blue.
		if (view instanceof SeekBar) {
			found.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(sliders(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** Moves the open picker's alpha, red, green and blue sliders to the colour and presses OK. */
	static void pick(int colour) {
		// Each setProgress fires the dialog's own listener before OK is pressed, just as a drag
		// would.
		List<SeekBar> argb = sliders(dialog().getWindow().getDecorView());
		argb.get(0).setProgress(Color.alpha(colour));
		argb.get(1).setProgress(Color.red(colour));
		argb.get(2).setProgress(Color.green(colour));
		argb.get(3).setProgress(Color.blue(colour));
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The open name dialog's field. */
	static EditText nameField() {
		// Expects the name dialog's view to be a FrameLayout whose first child is the text field.
		return (EditText) ((FrameLayout) shadowOf(dialog()).getView()).getChildAt(0);
	}

	static void saveAs(Activity screen, String name) {
		// Save opens the name dialog, the name is typed, and OK submits it.
		click(screen, R.id.save);
		nameField().setText(name);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static Set<String> themes() {
		// Root returns a copy, so the test can compare it with equals without later writes
		// changing it.
		return Root.getStringSet("Themes", new HashSet<String>());
	}

	static ActivityController<ThemeCreator> creator(Intent intent) {
		// setup takes the activity through create, start, resume and visible, so views are laid
		// out before the first assertion.
		return Robolectric.buildActivity(ThemeCreator.class, intent).setup();
	}

	/** Saves "Mine" and "Other" as the screen does, Mine's minute ring as text. */
	static Intent editMine() {
		// Mine's keys are all green and Other's all blue before one Mine key is replaced with
		// text. The returned intent opens the screen editing Mine.
		Root.putStringSet("Themes", new HashSet<String>(Arrays.asList("Mine", "Other")));
		for (String key : SAVED_KEYS) {
			Root.putInt("Mine" + key, 0xFF00FF00);
			Root.putInt("Other" + key, 0xFF0000FF);
		}
		Root.putString("Mine_minute_ring_color", "#FF0000");
		return new Intent(RuntimeEnvironment.getApplication(), ThemeCreator.class)
				.putExtra("is_edit_mode", true).putExtra("theme", "Mine");
	}

	@Test
	public void opensInCreateModeWithTheVectorColoursAndDrawnPreviews() {
		// A null intent starts the screen in create mode, with no theme to edit.
		ThemeCreator screen = creator(null).get();

		// Points 6, 4, 14 and 12 carry the minute ring, day-of-week, overlap and hour number
		// colours.
		assertEquals(vector("_minute_ring_color"), pointColour(screen, R.id.color_point_6));
		assertEquals(vector("_day_of_week_color"), pointColour(screen, R.id.color_point_4));
		assertEquals(vector("_overlap_color"), pointColour(screen, R.id.color_point_14));
		assertEquals(vector("_hour_number_color"), pointColour(screen, R.id.color_point_12));
		for (int id : new int[] { R.id.bitmap_d, R.id.bitmap_m, R.id.bitmap_h, R.id.bitmap_t }) {
			assertTrue(hasPixels(preview(screen, id)));
		}
		// Back and Save stay hidden until a colour changes or an existing theme is being edited.
		assertFalse(visible(screen, R.id.back));
		assertFalse(visible(screen, R.id.save));
	}

	@Test
	public void createsAThemeAndHandsItsNameToTheCaller() throws Exception {
		ThemeCreator screen = creator(null).get();
		Bitmap minuteBefore = preview(screen, R.id.bitmap_m);
		Bitmap hourBefore = preview(screen, R.id.bitmap_h);

		// The ring button is chosen first so that its colour points are the ones showing.
		click(screen, R.id.ring_button_m);
		click(screen, R.id.color_point_6);
		pick(PICKED);

		assertEquals(PICKED, pointColour(screen, R.id.color_point_6));
		// Only the edited ring's preview is redrawn: the minute preview differs, while the hour
		// preview stays pixel for pixel the same.
		assertFalse(minuteBefore.sameAs(preview(screen, R.id.bitmap_m)));
		assertTrue(hourBefore.sameAs(preview(screen, R.id.bitmap_h)));
		assertTrue(visible(screen, R.id.save) && visible(screen, R.id.cancel));
		// The target button appears only after a successful save.
		assertFalse(visible(screen, R.id.target));

		saveAs(screen, "Mine");

		assertEquals(new HashSet<String>(Arrays.asList("Mine")), themes());
		for (String key : SAVED_KEYS) {
			// Every key except the edited one must hold the vector default, so saving writes all
			// keys, not only the changed ones.
			assertEquals(key, key.equals("_minute_ring_color") ? PICKED : vector(key), Root.getInt("Mine" + key, 0));
		}
		assertEquals(text(R.string.saveCompleted), ShadowToast.getTextOfLatestToast());
		assertTrue(visible(screen, R.id.target));

		click(screen, R.id.target);
		// The target button ends the screen and hands the saved name back in "created_theme_name".
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("Mine", shadowOf(screen).getResultIntent().getStringExtra("created_theme_name"));
		assertTrue(screen.isFinishing());
		// What a new start of the app reads: the settings file holds the saved name.
		File settings = new File(screen.getDataDir(), "shared_prefs/settings.xml");
		assertTrue(new String(Files.readAllBytes(settings.toPath())).contains("<string>Mine</string>"));
	}

	@Test
	public void nameChecksOnSave() {
		Root.putStringSet("Themes", new HashSet<String>(Arrays.asList("Mine")));
		ThemeCreator screen = creator(null).get();

		// An empty name is refused; OK opens the name dialog again.
		saveAs(screen, "");
		// An empty name brings up a message dialog instead of saving.
		assertEquals(text(R.string.themeEmpty), message());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", nameField().getText().toString());

		// A leading space clears the field, and it takes at most 20 characters.
		nameField().append(" ");
		// A leading space is dropped as soon as it is typed, so the field stays empty.
		assertEquals("", nameField().getText().toString());
		nameField().append("abcdefghijklmnopqrstuvwxyz");
		assertEquals("abcdefghijklmnopqrst", nameField().getText().toString());

		// An existing name asks first: Cancel returns to naming, OK overwrites.
		nameField().setText("Mine");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(text(R.string.themeExist), message());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Mine", nameField().getText().toString());
		// Cancel on the overwrite question writes nothing. Mine was listed with no colours, so the
		// key still reads 0.
		assertEquals(0, Root.getInt("Mine_second_color", 0));
		// The first OK submits the name again, and the second confirms the overwrite.
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(vector("_second_color"), Root.getInt("Mine_second_color", 0));
		assertEquals(text(R.string.saveCompleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editLoadsTheSavedColoursAndOverwritesUnderTheSameName() {
		ThemeCreator screen = creator(editMine()).get();

		// The colour stored as text is shown, and stored back as an int.
		assertEquals(0xFFFF0000, pointColour(screen, R.id.color_point_6));
		// Loading the screen rewrote the text colour "#FF0000" as the int 0xFFFF0000.
		assertEquals(0xFFFF0000, Root.getInt("Mine_minute_ring_color", 0));
		// Point 10 is the hour ring, still showing Mine's green.
		assertEquals(0xFF00FF00, pointColour(screen, R.id.color_point_10));
		assertTrue(visible(screen, R.id.back) && visible(screen, R.id.save));

		click(screen, R.id.save);
		// Save fills in the edited theme's name. Saving under that same name finishes at once,
		// without asking about an overwrite.
		assertEquals("Mine", nameField().getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// Both extras carry Mine, and the Themes set still lists both themes, so nothing was added
		// or removed.
		assertEquals("Mine", result.getStringExtra("theme_old"));
		assertEquals("Mine", result.getStringExtra("theme"));
		assertEquals(new HashSet<String>(Arrays.asList("Mine", "Other")), themes());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void editRefusesAnotherThemesNameAndRenames() {
		ThemeCreator screen = creator(editMine()).get();

		saveAs(screen, "Other");
		// Another saved theme's name is refused outright rather than offered for overwrite.
		// Other's colours stay, and the screen stays open.
		assertEquals(text(R.string.themeAnotherExist), message());
		assertEquals(0xFF0000FF, Root.getInt("Other_minute_ring_color", 0));
		assertFalse(screen.isFinishing());

		press(DialogInterface.BUTTON_POSITIVE);
		nameField().setText("Yours");
		press(DialogInterface.BUTTON_POSITIVE);

		// Renaming drops Mine from the set and adds Yours, carrying over Mine's colours, including
		// the one loaded from text.
		assertEquals(new HashSet<String>(Arrays.asList("Other", "Yours")), themes());
		assertEquals(0xFFFF0000, Root.getInt("Yours_minute_ring_color", 0));
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("Mine", result.getStringExtra("theme_old"));
		assertEquals("Yours", result.getStringExtra("theme"));
	}

	@Test
	public void backEndsEditingWithResultCanceled() {
		ThemeCreator screen = creator(editMine()).get();

		click(screen, R.id.back);

		// Leaving an edit through Back reports RESULT_CANCELED and stores nothing new.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelPutsBackTheColoursTheScreenOpenedWith() {
		ThemeCreator screen = creator(null).get();
		Bitmap hourBefore = preview(screen, R.id.bitmap_h);
		click(screen, R.id.ring_button_h);
		click(screen, R.id.color_point_10);
		pick(PICKED);
		click(screen, R.id.ring_button_t);
		click(screen, R.id.color_point_14);
		pick(PICKED);

		click(screen, R.id.cancel);
		// Cancel asks for confirmation before discarding the edits.
		assertEquals(text(R.string.cancelCreatorMessage), message());
		press(DialogInterface.BUTTON_POSITIVE);

		// OK on the question restores both edited rings and the hour preview, hides Save, and
		// clears the ring selection.
		assertEquals(vector("_hour_ring_color"), pointColour(screen, R.id.color_point_10));
		assertEquals(vector("_overlap_color"), pointColour(screen, R.id.color_point_14));
		assertTrue(hourBefore.sameAs(preview(screen, R.id.bitmap_h)));
		assertFalse(visible(screen, R.id.save));
		assertFalse(((RadioButton) screen.findViewById(R.id.ring_button_t)).isChecked());
	}

	@Test
	public void rotationKeepsTheEditsTheRingAndTheButtons() {
		ActivityController<ThemeCreator> controller = creator(null);
		ThemeCreator screen = controller.get();
		click(screen, R.id.ring_button_m);
		click(screen, R.id.color_point_18);
		pick(PICKED);
		saveAs(screen, "Mine");

		// The "+land" qualifier changes the configuration, so recreate builds a new activity. The
		// following checks show which state survives.
		RuntimeEnvironment.setQualifiers("+land");
		screen = controller.recreate().get();

		assertEquals(PICKED, pointColour(screen, R.id.color_point_18));
		// Checks the stored value as well as the drawn point, because points share one shape's
		// state.
		assertEquals(PICKED, screen.secondColor.getValue());
		// The minute ring's points 18 and 6 show, while the hour ring's point 10 stays hidden.
		assertTrue(visible(screen, R.id.color_point_18) && visible(screen, R.id.color_point_6));
		assertFalse(visible(screen, R.id.color_point_10));
		assertTrue(((RadioButton) screen.findViewById(R.id.ring_button_m)).isChecked());
		// Save, Cancel and target all keep the visibility they had before the rotation.
		assertTrue(visible(screen, R.id.save) && visible(screen, R.id.cancel) && visible(screen, R.id.target));

		// Another ring: the minute points fade out and stay hidden once the fade has ended.
		click(screen, R.id.ring_button_h);
		View point = screen.findViewById(R.id.color_point_18);
		// The first draw after the click starts the fade, timed from the frame time set inside
		// clockPixel.
		clockPixel(point);
		// One second is enough for the fade to reach its end on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// An animation gives one more frame after its end; the frame after that shows the result.
		clockPixel(point);
		clockPixel(point);
		// Once hidden, the point no longer paints PICKED at its centre.
		assertNotEquals(PICKED, clockPixel(point));

		// The target button shown again still hands on the name saved before the rotation.
		click(screen, R.id.target);
		assertEquals("Mine", shadowOf(screen).getResultIntent().getStringExtra("created_theme_name"));
	}

	@Test
	public void pickerOpensAtThePointsColourAndHandsOnTheChosenOne() {
		ThemeCreator screen = creator(null).get();
		click(screen, R.id.ring_button_d);
		click(screen, R.id.color_point_5);

		List<SeekBar> argb = sliders(dialog().getWindow().getDecorView());
		int shadow = vector("_day_of_week_shadow");
		// The sliders start at the channels of point 5's colour, the day-of-week shadow.
		assertEquals(Color.alpha(shadow), argb.get(0).getProgress());
		assertEquals(Color.red(shadow), argb.get(1).getProgress());
		assertEquals(Color.blue(shadow), argb.get(3).getProgress());

		// An alpha below 0xFF checks that the alpha slider is carried through to the stored value.
		pick(0x80102030);
		assertEquals(0x80102030, screen.dayOfWeekShadow.getValue());
		Bitmap days = preview(screen, R.id.bitmap_d);
		// Reopening the picker and pressing OK without moving a slider keeps the same value. The
		// day preview also stays pixel for pixel the same.
		click(screen, R.id.color_point_5);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0x80102030, screen.dayOfWeekShadow.getValue());
		assertTrue(days.sameAs(preview(screen, R.id.bitmap_d)));
	}
}
