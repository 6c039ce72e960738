package widget.gt.transparentclock.helpers;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import widget.gt.transparentclock.theme.ThemeConfig;

/**
 * The app's Application and its stored settings. onCreate runs before any screen or widget, so
 * each entry point finds the settings and the built-in themes ready.
 */
public class Root extends Application {

	private static SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		ThemeConfig.loadDefaults();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/** Throws ClassCastException when the value is stored as text. */
	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	/** A copy, so that a set changed by the caller is written again by putStringSet. */
	public static Set<String> getStringSet(String key, Set<String> defValues) {
		return new HashSet<String>(preferences.getStringSet(key, defValues));
	}

	public static void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public static void putStringSet(String key, Set<String> values) {
		preferences.edit().putStringSet(key, values).commit();
	}

	public static void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
