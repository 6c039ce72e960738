/*
 * Draws the home-screen clock widget on each update broadcast. The theme name picks the renderer:
 * a name starting with "old_" goes to ClockFaceDrawer. A name listed in Root's "Themes" set goes
 * to ClockRenderer.renderSavedTheme, and any other name goes to ClockRenderer.renderTheme. Two
 * extra images above and below the clock are shown or hidden by per-theme flags. Each update then
 * sets an alarm whose broadcast calls onUpdate again, so the widget keeps updating itself.
 */
package widget.gt.transparentclock.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.HashSet;

import widget.gt.transparentclock.R;
import widget.gt.transparentclock.helpers.Root;
import widget.gt.transparentclock.theme.ThemeConfig;

/**
 * The home-screen clock. Each update draws the theme named by the Root setting "theme" and asks
 * for the next update at the start of the next minute.
 */
public class ClockWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		String theme = Root.getString("theme", "default");
		// Whether the theme is saved is worked out before the "old_" check. The same answer also
		// decides where showAddition reads its flags.
		boolean saved = Root.getStringSet("Themes", new HashSet<String>()).contains(theme);
		Bitmap clock;
		if (theme.startsWith("old_")) {
			clock = new ClockFaceDrawer(context).renderTheme(theme);
		} else {
			ClockRenderer renderer = new ClockRenderer(context);
			renderer.refresh(false);
			clock = saved ? renderer.renderSavedTheme(theme) : renderer.renderTheme(theme);
		}
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_widget);
		views.setImageViewBitmap(R.id.clock, clock);
		// A saved theme keeps its flags in Root under "<theme>_addition_up/down".
		showAddition(views, R.id.addition_up, theme, "_addition_up", saved);
		showAddition(views, R.id.addition_down, theme, "_addition_down", saved);
		// All the widget ids passed in get the same views, so every instance shows the one theme
		// stored in Root.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
		scheduleNextUpdate(context, appWidgetIds);
	}

	private void showAddition(RemoteViews views, int viewId, String theme, String slot, boolean saved) {
		// A saved theme with no stored flag reads "false". A built-in theme keeps its flag in
		// ThemeConfig under the name plus "_is" plus the slot, for example
		// "christmas_is_addition_up".
		String flag = saved ? Root.getString(theme + slot, "false") : ThemeConfig.getString(theme + "_is" + slot);
		// Only the exact text "true" shows the image; any other value hides it.
		boolean show = flag.equals("true");
		if (show) {
			// The drawable id is read only when the image is shown. It always comes from
			// ThemeConfig under the theme name plus the slot, for saved themes too.
			views.setImageViewResource(viewId, ThemeConfig.getInt(theme + slot));
		}
		// GONE rather than INVISIBLE, so a hidden image takes no layout space.
		views.setViewVisibility(viewId, show ? View.VISIBLE : View.GONE);
	}

	private void scheduleNextUpdate(Context context, int[] appWidgetIds) {
		Intent intent = new Intent(context, ClockWidget.class)
				.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every update reuse one PendingIntent and
		// refresh its ids extra. Setting an alarm with the same PendingIntent therefore replaces
		// the previous alarm instead of adding another.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Calendar next = Calendar.getInstance();
		// Truncates to the whole minute, then adds one. At 10:41:37.250 the trigger becomes
		// 10:42:00.000.
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		next.add(Calendar.MINUTE, 1);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC is wall-clock time and does not wake the device, so a sleeping device gets the
		// update only when it next wakes.
		alarmManager.set(AlarmManager.RTC, next.getTimeInMillis(), pending);
	}
}
