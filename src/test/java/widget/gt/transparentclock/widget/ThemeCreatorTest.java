package widget.gt.transparentclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import widget.gt.transparentclock.R;
import widget.gt.transparentclock.theme.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class ThemeCreatorTest {

	static Bitmap preview(ThemeCreator screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	static boolean hasPixels(Bitmap bitmap) {
		for (int x = 0; x < bitmap.getWidth(); x += 4)
			for (int y = 0; y < bitmap.getHeight(); y += 4)
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) return true;
		return false;
	}

	/** A colour point is checked by drawing it: the points share one shape's state. */
	static int pointColour(ThemeCreator screen, int id) {
		ImageView point = (ImageView) screen.findViewById(id);
		Bitmap bitmap = Bitmap.createBitmap(point.getWidth(), point.getHeight(), Bitmap.Config.ARGB_8888);
		point.draw(new Canvas(bitmap));
		return bitmap.getPixel(point.getWidth() / 2, point.getHeight() / 2);
	}

	static int vector(String key) {
		return Color.parseColor(ThemeConfig.getString("vector" + key));
	}

	@Test
	public void opensInCreateModeWithTheVectorColoursAndDrawnPreviews() {
		ThemeCreator screen = Robolectric.buildActivity(ThemeCreator.class).setup().get();

		assertEquals(vector("_minute_ring_color"), pointColour(screen, R.id.color_point_6));
		assertEquals(vector("_day_of_week_color"), pointColour(screen, R.id.color_point_4));
		assertEquals(vector("_overlap_color"), pointColour(screen, R.id.color_point_14));
		assertEquals(vector("_hour_number_color"), pointColour(screen, R.id.color_point_12));
		for (int id : new int[] { R.id.bitmap_d, R.id.bitmap_m, R.id.bitmap_h, R.id.bitmap_t }) {
			assertTrue(hasPixels(preview(screen, id)));
		}
		assertFalse(screen.findViewById(R.id.back).isShown());
		assertFalse(screen.findViewById(R.id.save).isShown());
	}
}
