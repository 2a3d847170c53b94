/*
 * Wraps one private SharedPreferences store named "pref" in static state, seeding defaults and
 * moving values from older keys into current ones. init must run first: it opens the store, writes
 * any missing setting with a string default, initialises a second preferences helper on the same
 * store, then calls migrateSettings. Every getter and setString goes through the shared static
 * prefs, so a call before init throws a NullPointerException. Current settings, booleans and
 * numbers included, are stored as strings, while some old keys are read with the typed getters.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

//	keys

	private static final String spotLightCheckKey = "SPOT_LIGHT_CHECK";

	/**
	 * Shared by every static method and null until init assigns it.
	 */
	public static SharedPreferences prefs;
	/**
	 * setString replaces this with a fresh editor on each call; init and migrateSettings apply
	 * through whichever editor it holds at the time.
	 */
	public static SharedPreferences.Editor editor;

	/**
	 * Returns false when the key is absent.
	 */
	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * Returns 0 when the key is absent.
	 */
	public static int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * Returns an empty string when the key is absent, so callers parsing it get "" rather than
	 * null.
	 */
	public static String getString(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * Each block writes its default only when the key is absent, so values already saved survive
	 * repeated calls. apply updates the in-memory store at once, so migrateSettings reads these
	 * defaults straight away.
	 */
	public static void init(Context context) {
		prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		editor = prefs.edit();

		if (!prefs.contains("TOTAL_CALCULATE_STAT")) {
			editor.putString("TOTAL_CALCULATE_STAT", String.valueOf(0));
			editor.apply();
		}

		if (!prefs.contains("SETTLEMENT_DURATION")) {
			editor.putString("SETTLEMENT_DURATION", "30");
			editor.apply();
		}

		if (!prefs.contains("SETTLEMENT_TYPE")) {
			editor.putString("SETTLEMENT_TYPE", String.valueOf(1));
			editor.apply();
		}

		if (!prefs.contains("INTEREST_PERCENT")) {
			editor.putString("INTEREST_PERCENT", "0.04");
			editor.apply();
		}

		if (!prefs.contains("RAS_ROUND_TYPE")) {
			editor.putString("RAS_ROUND_TYPE", "DO_NOT_ROUND");
			editor.apply();
		}

		if (!prefs.contains(spotLightCheckKey)) {
			editor.putString(spotLightCheckKey, "true");
			editor.apply();
		}

		if (!prefs.contains("CHECK_LIST_SORT")) {
			editor.putString("CHECK_LIST_SORT", "");
			editor.apply();
		}

		if (!prefs.contains("INVOICE_LIST_SORT")) {
			editor.putString("INVOICE_LIST_SORT", "");
			editor.apply();
		}

		if (!prefs.contains("SPOT_LIGHT_INVOICE")) {
			editor.putString("SPOT_LIGHT_INVOICE", "true");
			editor.apply();
		}

		if (!prefs.contains("SPOT_LIGHT_CHECK_ITEM")) {
			editor.putString("SPOT_LIGHT_CHECK_ITEM", "true");
			editor.apply();
		}

		if (!prefs.contains("ARE_MONTHS_30_DAYS")) {
			editor.putString("ARE_MONTHS_30_DAYS", "false");
			editor.apply();
		}

		if (!prefs.contains("INSERT_SIGN_PLACE_IN_PDF")) {
			editor.putString("INSERT_SIGN_PLACE_IN_PDF", "true");
			editor.apply();
		}

		if (!prefs.contains("CHECK_GROUP_DEFAULT_NAME_INDEX")) {
			editor.putString("CHECK_GROUP_DEFAULT_NAME_INDEX", "1");
			editor.apply();
		}

		if (!prefs.contains("INVOICE_GROUP_DEFAULT_NAME_INDEX")) {
			editor.putString("INVOICE_GROUP_DEFAULT_NAME_INDEX", "1");
			editor.apply();
		}

		if (!prefs.contains("PIN_STAT")) {
			editor.putString("PIN_STAT", "false");
			editor.apply();
		}

		if (!prefs.contains("IS_CONNECTED_TO_YADAVAR")) {
			editor.putString("IS_CONNECTED_TO_YADAVAR", "false");
			editor.apply();
		}

		// A fresh install gets true, so the copy block in migrateSettings runs only when a stored
		// APP_VERSION makes that method overwrite this flag with false.
		if (!prefs.contains("PREFERENCES_MIGRATED")) {
			editor.putString("PREFERENCES_MIGRATED", "true");
			editor.apply();
		}

		if (!prefs.contains("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER")) {
			editor.putString("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER", "false");
			editor.apply();
		}

		if (!prefs.contains("RESIZE_IMAGE_FLAG")) {
			editor.putString("RESIZE_IMAGE_FLAG", "false");
			editor.apply();
		}

		if (!prefs.contains("REQUEST_POST_NOTIFICATION_FLAG")) {
			editor.putString("REQUEST_POST_NOTIFICATION_FLAG", "false");
			editor.apply();
		}

		// Must precede migrateSettings, which reads APP_VERSION through this helper. The licence
		// records live in this same store, so it is the licence store's init too.
		app.util3.AppPreferences.helper.initialize(context, "pref", "fa", false, null);

		migrateSettings();
	}

	/**
	 * Each call rechecks APP_VERSION first, so whether the copy block runs depends on that value
	 * as well as on the flag left by earlier runs.
	 */
	public static void migrateSettings() {
		String strOldVersion = app.util3.AppPreferences.helper.getValue("APP_VERSION");

		// Major number compared numerically: "3.5" gives false and forces migration; empty keeps
		// the stored flag.
		if (!strOldVersion.isEmpty()) {
			setString("PREFERENCES_MIGRATED", String.valueOf(isVersionAtLeast4(strOldVersion)));
		}

		// copy values stored under the old keys into the current ones
		if (!Boolean.parseBoolean(getString("PREFERENCES_MIGRATED"))) {
			if (prefs.contains("jameBahareBaMablagh")) {
				// Inverted: an old false becomes 1 and an old true becomes 0.
				setString("TOTAL_CALCULATE_STAT", String.valueOf(!getBoolean("jameBahareBaMablagh") ? 1 : 0));
			}

			if (prefs.contains("modatTasviehPishfarz")) {
				setString("SETTLEMENT_DURATION", String.valueOf(getInt("modatTasviehPishfarz")));
			}

			if (prefs.contains("typeModatTasviehPishfarz")) {
				// Old text equal to the literal maps to 1; any other text maps to 2.
				setString("SETTLEMENT_TYPE", String.valueOf(!getString("typeModatTasviehPishfarz").equals("روز") ? 2 : 1));
			}

			if (prefs.contains("fixedInterestValue")) {
				// Old percent to fraction: "4" becomes "0.04"; non-numeric text keeps the current
				// value.
				try {
					setString("INTEREST_PERCENT", String.valueOf(Double.parseDouble(getString("fixedInterestValue")) / 100.0));
				} catch (NumberFormatException e) {
					// keep the current INTEREST_PERCENT
				}
			}

			// Set on every migration whatever the old settings held, unlike the copies above,
			// which each depend on an old key.
			setString("RAS_ROUND_TYPE", "ROUND_UP");

			// Marks the copy as done, so later reads of the flag skip this block.
			editor.putString("PREFERENCES_MIGRATED", "true");
			editor.apply();
		}
	}

	/**
	 * Takes the text before the first dot: "4.1.2" gives 4 and true. If that part is not an
	 * integer, as in "v4", the test falls back to lexicographic comparison with "4.0", so "5a"
	 * gives true and "10x" gives false.
	 */
	private static boolean isVersionAtLeast4(String version) {
		try {
			return Integer.parseInt(version.split("\\.")[0].trim()) >= 4;
		} catch (NumberFormatException e) {
			return version.compareTo("4.0") >= 0;
		}
	}

	/**
	 * Opens a new editor on each call, keeps it in the shared field, then applies the one change.
	 */
	public static void setString(String key, String value) {
		editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
