package widget.gt.transparentclock;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import widget.gt.transparentclock.helpers.Root;
import widget.gt.transparentclock.widget.ClockWidget;
import widget.gt.transparentclock.widget.ThemeCreator;

/**
 * The app's start under Robolectric: opens the theme creator as the launcher does and adds one
 * clock widget, and writes what each shows to a PNG under target/start. -Dtheme=NAME chooses the
 * widget's theme. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String theme = System.getProperty("theme");
		if (theme != null) {
			Root.putString("theme", theme);
		}

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(context, ThemeCreator.class);
		ThemeCreator screen = Robolectric.buildActivity(ThemeCreator.class, launch).setup().get();
		// Lets the entry animations of the ring buttons run to their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		write(screen.getWindow().getDecorView(), "theme_creator.png");

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		int widgetId = widgets.createWidget(ClockWidget.class, R.layout.clock_widget);
		View widget = widgets.getViewFor(widgetId);
		widget.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
		write(widget, "clock_widget.png");
	}

	private static void write(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/start", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
