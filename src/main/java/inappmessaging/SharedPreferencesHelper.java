/*
 * Keeps in-app messaging data as strings in a private SharedPreferences file held in a static
 * field, so init must run before any getter or setter; getJsonArray parses a stored string into a
 * JSONArray.
 */
package inappmessaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

public class SharedPreferencesHelper {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("X_InAppMessagingPH", Context.MODE_PRIVATE);

        // Seeds both keys with empty strings on first run, so later reads find them present
        // instead of absent.
        if (!prefs.contains("X_IN_APP_MESSAGING_ARRAY"))
            setStringPref("X_IN_APP_MESSAGING_ARRAY", "");

        if (!prefs.contains("X_IN_APP_MESSAGING_PUSH"))
            setStringPref("X_IN_APP_MESSAGING_PUSH", "");
    }

    public static String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    public static void setStringPref(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static JSONArray getJsonArray(String key) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (!getStringPref(key).isEmpty())
                jsonArray = new JSONArray(getStringPref(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unparsable stored value yields an empty JSONArray rather than an exception.
        return jsonArray;
    }

}
