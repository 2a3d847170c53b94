/*
 * Stand-in for the content provider of the other app com.prirevo.yadavarecheck2 (its authority is
 * R.string.YadavareCheck2ProviderUri), which is not installed here. It answers the two calls this
 * app makes through ContentResolver.call:
 *   "HasLicense"     -> Bundle {HasLicense: whether the other app's user has a subscription};
 *   "AddCheck" (arg) -> keeps the cheques of the JSON {send_notification, checks: [...]} as reminders.
 * It has no subscription unless a test's own call (setHasLicense) gives it one. The start command
 * and the tests register it together with the other app's package (see YadavarStandIn in the tests).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReminderAppProvider extends ContentProvider {
    public static final String PACKAGE = "com.prirevo.yadavarecheck2";

    private boolean hasLicense = false;
    /** Every call received, as "method" or "method:arg", in order. */
    public final List<String> calls = new ArrayList<>();
    /** The cheques added as reminders, each as sent. */
    public final List<JSONObject> reminders = new ArrayList<>();
    /** The send_notification flag of the last AddCheck. */
    public boolean notifyOnAdd;

    public void setHasLicense(boolean hasLicense) {
        this.hasLicense = hasLicense;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        calls.add(arg == null ? method : method + ":" + arg);
        Bundle result = new Bundle();
        switch (method) {
            case "HasLicense":
                result.putBoolean(method, hasLicense);
                return result;
            case "AddCheck":
                try {
                    JSONObject batch = new JSONObject(arg);
                    notifyOnAdd = batch.optBoolean("send_notification");
                    JSONArray checks = batch.getJSONArray("checks");
                    for (int i = 0; i < checks.length(); i++)
                        reminders.add(checks.getJSONObject(i));
                    result.putInt(method, checks.length());
                } catch (JSONException | NullPointerException e) {
                    result.putInt(method, -1);
                }
                return result;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
