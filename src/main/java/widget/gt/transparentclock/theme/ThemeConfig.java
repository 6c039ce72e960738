/*
 * Holds every clock theme's colors, shadow radii, flags and drawable ids in one static
 * string-keyed map, and returns them as text, floats or ints. loadDefaults fills the map with 397
 * fixed entries and must run before any getter, because the getters only read the map and an
 * unknown key comes back as the text "null". Keys join a theme prefix to a setting suffix. The
 * themes without the old_ prefix share one set of 27 suffixes, and the old_ themes share a
 * different set of 10, so a suffix from one set finds nothing under a prefix from the other.
 * getString is the base read, and getFloat and getInt parse its result, so they only work on
 * entries stored as numbers.
 */
package widget.gt.transparentclock.theme;

import java.util.HashMap;
import java.util.Map;

import widget.gt.transparentclock.R;

/**
 * Every member is static, so one map is shared by all callers and no instance holds state. Themes
 * are not objects here, only flat key prefixes, and the class has no method that lists or checks
 * which prefixes exist.
 */
public class ThemeConfig {

	// Theme settings, keyed by "<theme>_<setting>"
	private static Map<String, Object> values = new HashMap<String, Object>(397);

	/**
	 * Hex color strings and "true"/"false" flags come back unchanged, and Integer entries such as
	 * a shadow radius of 4 come back as "4". A missing key raises no error here, so callers that
	 * compare or parse the result must expect the text "null" rather than a Java null. For
	 * example, getString("old_red_second_color") returns "null", because the old_ themes have no
	 * second_color suffix.
	 */
	public static String getString(String key) {
		// The map's value type is Object, so this calls the String.valueOf(Object) overload, which
		// turns a null from get into the four-letter string "null" instead of throwing.
		return String.valueOf(values.get(key));
	}
	
	/**
	 * Parses the text from getString, so it works for the Integer radius entries: 4 becomes "4"
	 * and then 4.0f. It throws NumberFormatException for a color such as "#1565C0", for a
	 * "true"/"false" flag, and for a missing key, whose text is "null".
	 */
	public static float getFloat(String key) {
		return Float.parseFloat(getString(key));
	}
	
	/**
	 * Follows the same path as getFloat but uses Integer.parseInt, so a day-of-week shadow radius
	 * of 3 returns 3 and an addition_up or addition_down entry returns the stored drawable
	 * resource id. Colors cannot be read this way, because the leading '#' makes parseInt throw
	 * NumberFormatException, and flags and missing keys throw the same way.
	 */
	public static int getInt(String key) {
		return Integer.parseInt(getString(key));
	}

    /**
     * Writes all entries in one run of puts per theme and returns nothing. Each of the 11 themes
     * without the old_ prefix adds 27 keys and each of the 10 old_ themes adds 10, so 11 × 27 + 10
     * × 10 = 297 + 100 = 397, which matches the initial capacity given to the map. Nothing is
     * cleared first, and put replaces the value of an existing key, so a second call leaves the
     * same 397 entries in place.
     */
    public static void loadDefaults() {
        //-------------------DEFAULT----------------
        values.put("default_second_color", "#1565C0");
        // Colors are kept as '#'-prefixed hex strings, in six- or eight-digit form. They stay
        // unparsed in the map, so they can only be read through getString, and the caller converts
        // them.
        values.put("default_overlap_ring_color", "#1976D2");
        values.put("default_overlap_ring_shadow", "#66000000");
        // Shadow radii are stored as boxed Integer values, unlike the color strings around them.
        // That makes them the entries getInt and getFloat can read: 4 yields 4 from getInt and
        // 4.0f from getFloat.
        values.put("default_overlap_ring_shadow_radius", 4);
        values.put("default_overlap_color", "#1976D2");
        values.put("default_overlap_grad_color", "#0D47A1");
        values.put("default_overlap_number_color", "#FFFFFF");
        values.put("default_hour_ring_color", "#263238");
        values.put("default_hour_ring_shadow", "#66000000");
        values.put("default_hour_ring_shadow_radius", 4);
        values.put("default_hour_lines_color", "#546E7A");
        values.put("default_hour_number_color", "#FFFFFF");
        values.put("default_minute_ring_color", "#263238");
        values.put("default_minute_ring_shadow", "#99000000");
        values.put("default_minute_ring_shadow_radius", 4);
        values.put("default_minute_lines_color", "#546E7A");
        values.put("default_minute_number_color", "#FFFFFF");
        values.put("default_day_of_week_shadow", "#66000000");
        values.put("default_day_of_week_shadow_radius", 3);
        values.put("default_day_of_week_color", "#263238");
        values.put("default_day_of_week_selected_color", "#1976D2");
        values.put("default_day_of_week_number_color", "#FFFFFF");
        values.put("default_day_of_week_number_selected_color", "#FFFFFF");
        // Flags are stored as the strings "true" and "false", not as Boolean objects, so getString
        // returns that exact text, and getInt or getFloat would throw on it.
        values.put("default_is_addition_down", "false");
        values.put("default_is_addition_up", "false");
        // Drawable entries hold the int resource ids from R, boxed to Integer, and are read with
        // getInt. Every theme here except christmas stores R.drawable.space in both addition
        // entries and sets both flags to "false".
        values.put("default_addition_down", R.drawable.space);
        values.put("default_addition_up", R.drawable.space);


        //-------------------ARROW----------------
        values.put("arrow_second_color", "#855446");
        // Arrow fills the same 27 suffixes as the default theme and differs only in values. Its
        // radii stay 4 for the overlap, hour and minute rings and 3 for the day of week, the same
        // as the default.
        values.put("arrow_overlap_ring_color", "#855446");
        values.put("arrow_overlap_ring_shadow", "#66000000");
        values.put("arrow_overlap_ring_shadow_radius", 4);
        values.put("arrow_overlap_color", "#855446");
        values.put("arrow_overlap_grad_color", "#5D4037");
        values.put("arrow_overlap_number_color", "#FFFFFF");
        values.put("arrow_hour_ring_color", "#1B5E20");
        values.put("arrow_hour_ring_shadow", "#66000000");
        values.put("arrow_hour_ring_shadow_radius", 4);
        values.put("arrow_hour_lines_color", "#A1887F");
        values.put("arrow_hour_number_color", "#FFFFFF");
        values.put("arrow_minute_ring_color", "#1B5E20");
        values.put("arrow_minute_ring_shadow", "#99000000");
        values.put("arrow_minute_ring_shadow_radius", 4);
        values.put("arrow_minute_lines_color", "#A1887F");
        values.put("arrow_minute_number_color", "#FFFFFF");
        values.put("arrow_day_of_week_shadow", "#66000000");
        values.put("arrow_day_of_week_shadow_radius", 3);
        values.put("arrow_day_of_week_color", "#1B5E20");
        values.put("arrow_day_of_week_selected_color", "#855446");
        values.put("arrow_day_of_week_number_color", "#FFFFFF");
        values.put("arrow_day_of_week_number_selected_color", "#FFFFFF");
        values.put("arrow_is_addition_down", "false");
        values.put("arrow_is_addition_up", "false");
        values.put("arrow_addition_down", R.drawable.space);
        values.put("arrow_addition_up", R.drawable.space);

        //-------------------REDLINE----------------
        values.put("redline_second_color", "#B71C1C");
        // The "redline_" prefix is distinct from the "old_redline_" prefix further down. The two
        // themes never share an entry even though their names overlap, and they use different
        // suffix sets.
        values.put("redline_overlap_ring_color", "#C62828");
        values.put("redline_overlap_ring_shadow", "#66000000");
        values.put("redline_overlap_ring_shadow_radius", 4);
        values.put("redline_overlap_color", "#C62828");
        values.put("redline_overlap_grad_color", "#971C1C");
        values.put("redline_overlap_number_color", "#FFFFFF");
        values.put("redline_hour_ring_color", "#FBC02D");
        values.put("redline_hour_ring_shadow", "#66000000");
        values.put("redline_hour_ring_shadow_radius", 4);
        values.put("redline_hour_lines_color", "#C62828");
        values.put("redline_hour_number_color", "#FFFFFF");
        values.put("redline_minute_ring_color", "#FBC02D");
        values.put("redline_minute_ring_shadow", "#99000000");
        values.put("redline_minute_ring_shadow_radius", 4);
        values.put("redline_minute_lines_color", "#C62828");
        values.put("redline_minute_number_color", "#FFFFFF");
        values.put("redline_day_of_week_shadow", "#66000000");
        values.put("redline_day_of_week_shadow_radius", 3);
        values.put("redline_day_of_week_color", "#FBC02D");
        values.put("redline_day_of_week_selected_color", "#C62828");
        values.put("redline_day_of_week_number_color", "#FFFFFF");
        values.put("redline_day_of_week_number_selected_color", "#FFFFFF");
        values.put("redline_is_addition_down", "false");
        values.put("redline_is_addition_up", "false");
        values.put("redline_addition_down", R.drawable.space);
        values.put("redline_addition_up", R.drawable.space);

        //-------------------GEARS----------------
        values.put("gears_second_color", "#78909C");
        values.put("gears_overlap_ring_color", "#90A4AE");
        values.put("gears_overlap_ring_shadow", "#66000000");
        values.put("gears_overlap_ring_shadow_radius", 4);
        values.put("gears_overlap_color", "#90A4AE");
        values.put("gears_overlap_grad_color", "#607D8B");
        values.put("gears_overlap_number_color", "#FFFFFF");
        values.put("gears_hour_ring_color", "#B71C1C");
        values.put("gears_hour_ring_shadow", "#66000000");
        values.put("gears_hour_ring_shadow_radius", 4);
        values.put("gears_hour_lines_color", "#90A4AE");
        values.put("gears_hour_number_color", "#FFFFFF");
        values.put("gears_minute_ring_color", "#B71C1C");
        // The minute ring shadow string "#99000000" is shared by the first eight themes in this
        // method. Cosmo, vector and national each set their own value instead.
        values.put("gears_minute_ring_shadow", "#99000000");
        values.put("gears_minute_ring_shadow_radius", 4);
        values.put("gears_minute_lines_color", "#90A4AE");
        values.put("gears_minute_number_color", "#FFFFFF");
        values.put("gears_day_of_week_shadow", "#66000000");
        values.put("gears_day_of_week_shadow_radius", 3);
        values.put("gears_day_of_week_color", "#B71C1C");
        values.put("gears_day_of_week_selected_color", "#90A4AE");
        values.put("gears_day_of_week_number_color", "#FFFFFF");
        values.put("gears_day_of_week_number_selected_color", "#FFFFFF");
        values.put("gears_is_addition_down", "false");
        values.put("gears_is_addition_up", "false");
        values.put("gears_addition_down", R.drawable.space);
        values.put("gears_addition_up", R.drawable.space);

        //-------------------IRON----------------
        values.put("iron_second_color", "#FF6F00");
        values.put("iron_overlap_ring_color", "#FFB300");
        values.put("iron_overlap_ring_shadow", "#66000000");
        values.put("iron_overlap_ring_shadow_radius", 4);
        values.put("iron_overlap_color", "#FFB300");
        values.put("iron_overlap_grad_color", "#FF8F00");
        values.put("iron_overlap_number_color", "#FFFFFF");
        values.put("iron_hour_ring_color", "#FFFFFF");
        values.put("iron_hour_ring_shadow", "#D9FFFFFF");
        // At 12, iron's hour ring has the largest shadow radius of any theme; its minute ring
        // keeps 4. A getFloat on this key returns 12.0f.
        values.put("iron_hour_ring_shadow_radius", 12);
        values.put("iron_hour_lines_color", "#80D8FF");
        values.put("iron_hour_number_color", "#FFD54F");
        values.put("iron_minute_ring_color", "#B71C1C");
        values.put("iron_minute_ring_shadow", "#99000000");
        values.put("iron_minute_ring_shadow_radius", 4);
        values.put("iron_minute_lines_color", "#80D8FF");
        values.put("iron_minute_number_color", "#FFFFFF");
        values.put("iron_day_of_week_shadow", "#66000000");
        values.put("iron_day_of_week_shadow_radius", 3);
        values.put("iron_day_of_week_color", "#B71C1C");
        values.put("iron_day_of_week_selected_color", "#FFB300");
        values.put("iron_day_of_week_number_color", "#FFFFFF");
        values.put("iron_day_of_week_number_selected_color", "#FFFFFF");
        values.put("iron_is_addition_down", "false");
        values.put("iron_is_addition_up", "false");
        values.put("iron_addition_down", R.drawable.space);
        values.put("iron_addition_up", R.drawable.space);


        //-------------------MOJITO----------------
        values.put("mojito_second_color", "#F44336");
        // Mojito uses the common radii of 4, 4, 4 and 3. Only its colors differ from the pattern
        // of the themes above it.
        values.put("mojito_overlap_ring_color", "#CDDC39");
        values.put("mojito_overlap_ring_shadow", "#66000000");
        values.put("mojito_overlap_ring_shadow_radius", 4);
        values.put("mojito_overlap_color", "#AEEA00");
        values.put("mojito_overlap_grad_color", "#90C200");
        values.put("mojito_overlap_number_color", "#FFFFFF");
        values.put("mojito_hour_ring_color", "#64DD17");
        values.put("mojito_hour_ring_shadow", "#66000000");
        values.put("mojito_hour_ring_shadow_radius", 4);
        values.put("mojito_hour_lines_color", "#FFFFFF");
        values.put("mojito_hour_number_color", "#FFFFFF");
        values.put("mojito_minute_ring_color", "#CDDC39");
        values.put("mojito_minute_ring_shadow", "#99000000");
        values.put("mojito_minute_ring_shadow_radius", 4);
        values.put("mojito_minute_lines_color", "#FFFFFF");
        values.put("mojito_minute_number_color", "#FFFFFF");
        values.put("mojito_day_of_week_shadow", "#66000000");
        values.put("mojito_day_of_week_shadow_radius", 3);
        values.put("mojito_day_of_week_color", "#558B2F");
        values.put("mojito_day_of_week_selected_color", "#64DD17");
        values.put("mojito_day_of_week_number_color", "#FFFFFF");
        values.put("mojito_day_of_week_number_selected_color", "#FFFFFF");
        values.put("mojito_is_addition_down", "false");
        values.put("mojito_is_addition_up", "false");
        values.put("mojito_addition_down", R.drawable.space);
        values.put("mojito_addition_up", R.drawable.space);


        //-------------------CHRISTMAS----------------
        values.put("christmas_second_color", "#75c3dc");
        // Christmas keeps the same 27 suffixes as the other themes without the old_ prefix. Its
        // differences sit in the values, above all in the addition entries at the end of this
        // block.
        values.put("christmas_overlap_ring_color", "#33691E");
        values.put("christmas_overlap_ring_shadow", "#66000000");
        values.put("christmas_overlap_ring_shadow_radius", 4);
        values.put("christmas_overlap_color", "#33691E");
        values.put("christmas_overlap_grad_color", "#1B5C20");
        values.put("christmas_overlap_number_color", "#FFFFFF");
        values.put("christmas_hour_ring_color", "#B71C1C");
        values.put("christmas_hour_ring_shadow", "#66000000");
        values.put("christmas_hour_ring_shadow_radius", 4);
        values.put("christmas_hour_lines_color", "#88C8DD");
        values.put("christmas_hour_number_color", "#FFFFFF");
        values.put("christmas_minute_ring_color", "#B71C1C");
        values.put("christmas_minute_ring_shadow", "#99000000");
        values.put("christmas_minute_ring_shadow_radius", 4);
        values.put("christmas_minute_lines_color", "#B4D169");
        values.put("christmas_minute_number_color", "#FFFFFF");
        values.put("christmas_day_of_week_shadow", "#66000000");
        values.put("christmas_day_of_week_shadow_radius", 3);
        values.put("christmas_day_of_week_color", "#FFA000");
        values.put("christmas_day_of_week_selected_color", "#33691E");
        values.put("christmas_day_of_week_number_color", "#FFFFFF");
        values.put("christmas_day_of_week_number_selected_color", "#FFFFFF");
        // Christmas is the only theme whose two flags are "true" and whose addition entries point
        // at drawables other than R.drawable.space. A caller that reads these flags with getString
        // and then getInt on the matching addition key gets a real image only for this prefix.
        values.put("christmas_is_addition_down", "true");
        values.put("christmas_is_addition_up", "true");
        values.put("christmas_addition_down", R.drawable.christmas_addition_down);
        values.put("christmas_addition_up", R.drawable.christmas_addition_up);


        //-------------------MINIMALISTIC----------------
        values.put("minimalistic_second_color", "#1565C0");
        values.put("minimalistic_overlap_ring_color", "#1976D2");
        values.put("minimalistic_overlap_ring_shadow", "#66000000");
        values.put("minimalistic_overlap_ring_shadow_radius", 4);
        values.put("minimalistic_overlap_color", "#1976D2");
        values.put("minimalistic_overlap_grad_color", "#0D47A1");
        values.put("minimalistic_overlap_number_color", "#FFFFFF");
        values.put("minimalistic_hour_ring_color", "#263238");
        values.put("minimalistic_hour_ring_shadow", "#66000000");
        values.put("minimalistic_hour_ring_shadow_radius", 4);
        // Minimalistic repeats the default theme's values, except that the hour and minute lines,
        // the hour and minute numbers and the unselected day-of-week number use "#00000000". Each
        // theme writes out its own values, so a later change to a default entry is not carried
        // over here.
        values.put("minimalistic_hour_lines_color", "#00000000");
        values.put("minimalistic_hour_number_color", "#00000000");
        values.put("minimalistic_minute_ring_color", "#263238");
        values.put("minimalistic_minute_ring_shadow", "#99000000");
        values.put("minimalistic_minute_ring_shadow_radius", 4);
        values.put("minimalistic_minute_lines_color", "#00000000");
        values.put("minimalistic_minute_number_color", "#00000000");
        values.put("minimalistic_day_of_week_shadow", "#66000000");
        values.put("minimalistic_day_of_week_shadow_radius", 3);
        values.put("minimalistic_day_of_week_color", "#263238");
        values.put("minimalistic_day_of_week_selected_color", "#1976D2");
        values.put("minimalistic_day_of_week_number_color", "#00000000");
        values.put("minimalistic_day_of_week_number_selected_color", "#FFFFFF");
        values.put("minimalistic_is_addition_down", "false");
        values.put("minimalistic_is_addition_up", "false");
        values.put("minimalistic_addition_down", R.drawable.space);
        values.put("minimalistic_addition_up", R.drawable.space);

        //-------------------COSMO----------------
        values.put("cosmo_second_color", "#689F38");
        values.put("cosmo_overlap_ring_color", "#8BC34A");
        values.put("cosmo_overlap_ring_shadow", "#66000000");
        values.put("cosmo_overlap_ring_shadow_radius", 4);
        values.put("cosmo_overlap_color", "#8BC34A");
        values.put("cosmo_overlap_grad_color", "#689F38");
        values.put("cosmo_overlap_number_color", "#FFFFFF");
        values.put("cosmo_hour_ring_color", "#37474F");
        values.put("cosmo_hour_ring_shadow", "#668BC34A");
        // Cosmo sets a radius of 5 for its hour, minute and day-of-week shadows. It is the only
        // theme with a day-of-week shadow radius other than 3, and its shadow strings use a color
        // other than the "#..000000" pattern.
        values.put("cosmo_hour_ring_shadow_radius", 5);
        values.put("cosmo_hour_lines_color", "#AEEA00");
        values.put("cosmo_hour_number_color", "#FFFFFF");
        values.put("cosmo_minute_ring_color", "#37474F");
        values.put("cosmo_minute_ring_shadow", "#B38BC34A");
        values.put("cosmo_minute_ring_shadow_radius", 5);
        values.put("cosmo_minute_lines_color", "#AEEA00");
        values.put("cosmo_minute_number_color", "#FFFFFF");
        values.put("cosmo_day_of_week_shadow", "#B38BC34A");
        values.put("cosmo_day_of_week_shadow_radius", 5);
        values.put("cosmo_day_of_week_color", "#37474F");
        values.put("cosmo_day_of_week_selected_color", "#8BC34A");
        values.put("cosmo_day_of_week_number_color", "#FFFFFF");
        values.put("cosmo_day_of_week_number_selected_color", "#FFFFFF");
        values.put("cosmo_is_addition_down", "false");
        values.put("cosmo_is_addition_up", "false");
        values.put("cosmo_addition_down", R.drawable.space);
        values.put("cosmo_addition_up", R.drawable.space);


        //-------------------VECTOR----------------
        values.put("vector_second_color", "#FFFF8403");
        // Vector's second color just above is the only second_color in eight-digit form, and its
        // hex digits use a different letter case from "#ff9800" here. getString returns both
        // exactly as written, so the caller receives them unchanged.
        values.put("vector_overlap_ring_color", "#ff9800");
        values.put("vector_overlap_ring_shadow", "#660D47A1");
        values.put("vector_overlap_ring_shadow_radius", 4);
        values.put("vector_overlap_color", "#ff9800");
        values.put("vector_overlap_grad_color", "#F57C00");
        values.put("vector_overlap_number_color", "#FFFFFF");
        values.put("vector_hour_ring_color", "#FFFFFF");
        // Vector and national use a radius of 3 for the hour and minute rings, smaller than the 4
        // used by most other themes, and both use "#660D47A1" for every shadow.
        values.put("vector_hour_ring_shadow", "#660D47A1");
        values.put("vector_hour_ring_shadow_radius", 3);
        values.put("vector_hour_lines_color", "#0D47A1");
        values.put("vector_hour_number_color", "#FF9800");
        values.put("vector_minute_ring_color", "#FFFFFF");
        values.put("vector_minute_ring_shadow", "#660D47A1");
        values.put("vector_minute_ring_shadow_radius", 3);
        values.put("vector_minute_lines_color", "#0D47A1");
        values.put("vector_minute_number_color", "#FF9800");
        values.put("vector_day_of_week_shadow", "#660D47A1");
        values.put("vector_day_of_week_shadow_radius", 3);
        values.put("vector_day_of_week_color", "#FFFFFF");
        values.put("vector_day_of_week_selected_color", "#FF9800");
        values.put("vector_day_of_week_number_color", "#FF9800");
        values.put("vector_day_of_week_number_selected_color", "#FFFFFF");
        values.put("vector_is_addition_down", "false");
        values.put("vector_is_addition_up", "false");
        values.put("vector_addition_down", R.drawable.space);
        values.put("vector_addition_up", R.drawable.space);


        //-------------------NATIONAL----------------
        values.put("national_second_color", "#0077FF");
        // National follows vector's layout: white rings, radius 3 and the same shadow string. Only
        // its accent colors differ.
        values.put("national_overlap_ring_color", "#FF2200");
        values.put("national_overlap_ring_shadow", "#660D47A1");
        values.put("national_overlap_ring_shadow_radius", 4);
        values.put("national_overlap_color", "#FF2200");
        values.put("national_overlap_grad_color", "#B61800");
        values.put("national_overlap_number_color", "#FFFFFF");
        values.put("national_hour_ring_color", "#FFFFFF");
        values.put("national_hour_ring_shadow", "#660D47A1");
        values.put("national_hour_ring_shadow_radius", 3);
        values.put("national_hour_lines_color", "#FF2200");
        values.put("national_hour_number_color", "#0077FF");
        values.put("national_minute_ring_color", "#FFFFFF");
        values.put("national_minute_ring_shadow", "#660D47A1");
        values.put("national_minute_ring_shadow_radius", 3);
        values.put("national_minute_lines_color", "#FF2200");
        values.put("national_minute_number_color", "#0077FF");
        values.put("national_day_of_week_shadow", "#660D47A1");
        values.put("national_day_of_week_shadow_radius", 3);
        values.put("national_day_of_week_color", "#FFFFFF");
        values.put("national_day_of_week_selected_color", "#FF2200");
        values.put("national_day_of_week_number_color", "#0077FF");
        values.put("national_day_of_week_number_selected_color", "#FFFFFF");
        values.put("national_is_addition_down", "false");
        values.put("national_is_addition_up", "false");
        values.put("national_addition_down", R.drawable.space);
        values.put("national_addition_up", R.drawable.space);


        //-------------------OLD_classic----------------
        values.put("old_classic_sticks_small_color", "#73593D");
        // The old_ themes use a separate set of ten suffixes for sticks, digits and hands, with
        // their stroke, piece and dot colors. They have no radius, flag or drawable entries, so
        // every value under these prefixes is a color string, and getInt or getFloat would throw
        // on any of them.
        values.put("old_classic_sticks_big_color", "#73593D");
        values.put("old_classic_digits_small_color", "#73593D");
        values.put("old_classic_digits_small_stroke_color", "#00000000");
        values.put("old_classic_digits_big_color", "#997A59");
        values.put("old_classic_digits_big_stroke_color", "#00000000");
        values.put("old_classic_hands_color", "#73593D");
        values.put("old_classic_hands_stroke_color", "#00000000");
        values.put("old_classic_hands_piece_color", "#997A59");
        values.put("old_classic_hands_dot_color", "#4A4136");

        //-------------------OLD_red----------------
        values.put("old_red_sticks_small_color", "#833C3D");
        values.put("old_red_sticks_big_color", "#833C3D");
        values.put("old_red_digits_small_color", "#833C3D");
        values.put("old_red_digits_small_stroke_color", "#00000000");
        values.put("old_red_digits_big_color", "#A33636");
        // Old_red gives its big digits and hands the stroke "#231F20", where old_classic uses
        // "#00000000". Otherwise it follows the same two-color layout as old_classic.
        values.put("old_red_digits_big_stroke_color", "#231F20");
        values.put("old_red_hands_color", "#833C3D");
        values.put("old_red_hands_stroke_color", "#231F20");
        values.put("old_red_hands_piece_color", "#A33636");
        values.put("old_red_hands_dot_color", "#4A4136");

        //-------------------OLD_purple----------------
        values.put("old_purple_sticks_small_color", "#6F3F70");
        // In old_classic, old_purple, old_blue, old_green and old_yellow, the sticks, small digits
        // and hands share one color, and the big digits and hands piece share a second color.
        values.put("old_purple_sticks_big_color", "#6F3F70");
        values.put("old_purple_digits_small_color", "#6F3F70");
        values.put("old_purple_digits_small_stroke_color", "#00000000");
        values.put("old_purple_digits_big_color", "#8B448C");
        values.put("old_purple_digits_big_stroke_color", "#00000000");
        values.put("old_purple_hands_color", "#6F3F70");
        values.put("old_purple_hands_stroke_color", "#00000000");
        values.put("old_purple_hands_piece_color", "#8B448C");
        values.put("old_purple_hands_dot_color", "#4A4136");

        //-------------------OLD_bluered----------------
        values.put("old_bluered_sticks_small_color", "#2F3175");
        values.put("old_bluered_sticks_big_color", "#2F3175");
        values.put("old_bluered_digits_small_color", "#2F3175");
        values.put("old_bluered_digits_small_stroke_color", "#00000000");
        values.put("old_bluered_digits_big_color", "#3C419A");
        // Old_bluered sets "#ED1D24" as both the big digits stroke and the hands stroke, where the
        // single-color old_ themes use "#00000000".
        values.put("old_bluered_digits_big_stroke_color", "#ED1D24");
        values.put("old_bluered_hands_color", "#2F3175");
        values.put("old_bluered_hands_stroke_color", "#ED1D24");
        values.put("old_bluered_hands_piece_color", "#3C419A");
        values.put("old_bluered_hands_dot_color", "#4A4136");

        //-------------------OLD_blue----------------
        values.put("old_blue_sticks_small_color", "#288fa6");
        values.put("old_blue_sticks_big_color", "#288fa6");
        values.put("old_blue_digits_small_color", "#288fa6");
        values.put("old_blue_digits_small_stroke_color", "#00000000");
        values.put("old_blue_digits_big_color", "#25a3b7");
        values.put("old_blue_digits_big_stroke_color", "#00000000");
        values.put("old_blue_hands_color", "#288fa6");
        values.put("old_blue_hands_stroke_color", "#00000000");
        values.put("old_blue_hands_piece_color", "#25a3b7");
        // Eight of the ten old_ themes give the hands dot "#4A4136". Only old_white and old_black
        // set their own dot color.
        values.put("old_blue_hands_dot_color", "#4A4136");

        //-------------------OLD_green----------------
        values.put("old_green_sticks_small_color", "#3DA047");
        values.put("old_green_sticks_big_color", "#3DA047");
        values.put("old_green_digits_small_color", "#3DA047");
        values.put("old_green_digits_small_stroke_color", "#00000000");
        values.put("old_green_digits_big_color", "#4AB749");
        values.put("old_green_digits_big_stroke_color", "#00000000");
        values.put("old_green_hands_color", "#3DA047");
        values.put("old_green_hands_stroke_color", "#00000000");
        values.put("old_green_hands_piece_color", "#4AB749");
        values.put("old_green_hands_dot_color", "#4A4136");

        //-------------------OLD_yellow----------------
        values.put("old_yellow_sticks_small_color", "#C1B330");
        values.put("old_yellow_sticks_big_color", "#C1B330");
        values.put("old_yellow_digits_small_color", "#C1B330");
        values.put("old_yellow_digits_small_stroke_color", "#00000000");
        values.put("old_yellow_digits_big_color", "#DCC624");
        values.put("old_yellow_digits_big_stroke_color", "#00000000");
        values.put("old_yellow_hands_color", "#C1B330");
        values.put("old_yellow_hands_stroke_color", "#00000000");
        values.put("old_yellow_hands_piece_color", "#DCC624");
        values.put("old_yellow_hands_dot_color", "#4A4136");

        //-------------------OLD_white----------------
        values.put("old_white_sticks_small_color", "#FFFFFF");
        values.put("old_white_sticks_big_color", "#FFFFFF");
        values.put("old_white_digits_small_color", "#FFFFFF");
        values.put("old_white_digits_small_stroke_color", "#00000000");
        values.put("old_white_digits_big_color", "#FFFFFF");
        values.put("old_white_digits_big_stroke_color", "#00000000");
        values.put("old_white_hands_color", "#FFFFFF");
        values.put("old_white_hands_stroke_color", "#00000000");
        values.put("old_white_hands_piece_color", "#FFFFFF");
        // Old_white stores "#FFFFFF" in every entry except the two stroke entries, including the
        // dot that other old_ themes set to "#4A4136".
        values.put("old_white_hands_dot_color", "#FFFFFF");

        //-------------------OLD_black----------------
        values.put("old_black_sticks_small_color", "#000000");
        values.put("old_black_sticks_big_color", "#000000");
        values.put("old_black_digits_small_color", "#000000");
        values.put("old_black_digits_small_stroke_color", "#00000000");
        values.put("old_black_digits_big_color", "#000000");
        values.put("old_black_digits_big_stroke_color", "#00000000");
        values.put("old_black_hands_color", "#000000");
        values.put("old_black_hands_stroke_color", "#00000000");
        // In old_black, the hands piece "#2D2D2D" is the only value that is neither "#000000" nor
        // a "#00000000" stroke. This keeps the piece apart from the rest of the hands.
        values.put("old_black_hands_piece_color", "#2D2D2D");
        values.put("old_black_hands_dot_color", "#000000");

        //-------------------OLD_REDLINE----------------
        values.put("old_redline_sticks_small_color", "#00000000");
        // Old_redline matches old_red entry for entry except that both sticks colors are
        // "#00000000". It is the last block written, so the map is complete only after this put
        // sequence returns.
        values.put("old_redline_sticks_big_color", "#00000000");
        values.put("old_redline_digits_small_color", "#833C3D");
        values.put("old_redline_digits_small_stroke_color", "#00000000");
        values.put("old_redline_digits_big_color", "#A33636");
        values.put("old_redline_digits_big_stroke_color", "#231F20");
        values.put("old_redline_hands_color", "#833C3D");
        values.put("old_redline_hands_stroke_color", "#231F20");
        values.put("old_redline_hands_piece_color", "#A33636");
        values.put("old_redline_hands_dot_color", "#4A4136");
    }
}
