/*
 * Keeps licenses as a JSON array string in app preferences under the key LICENSES_DATA_2 and
 * answers questions about them. License is one record whose fields map to server JSON names.
 * LicenseManager, reached through the shared featureFlags instance, re-reads and parses that
 * stored string on every call, so no parsed state survives between calls. It finds, checks or
 * replaces records, pulls a license array out of a server reply, and sends unverified records to
 * PaymentApi.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import app.product.fetch.PaymentApi;
import app.util3.AppPreferences;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.prirevo.x_payment3.models.gson_adapter.LicenseGsonAdapter;

import features.AppFeature;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class License {
    /**
     * LicenseManager holds no fields, so this one instance serves every caller.
     */
    public static final LicenseManager featureFlags = new LicenseManager(null);
    @SerializedName("active")
    private boolean active;
    @SerializedName("activation_count")
    private int activationCount;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("revoked_at")
    private long revokedAt;
    @SerializedName("last_activation_device_id")
    private String lastActivationDeviceId;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("last_activation_at")
    private long lastActivationAt;
    @SerializedName("client_activated")
    private boolean clientActivated;
    @SerializedName("is_verified")
    private boolean verified;
    @SerializedName("is_migrated")
    private boolean migrated;
    @SerializedName("id")
    private int licenseId;
    /**
     * Milliseconds since the epoch, since isModuleActive compares it with new Date().getTime().
     */
    @SerializedName("expire_date")
    private long expireDate;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("license_title")
    private String licenseTitle;
    /**
     * findLicense and isModuleLicensed upper-case this and look it up as an AppFeature constant,
     * while isModuleActive compares it unchanged with AppFeature.getValue().
     */
    @SerializedName("app_module")
    private String appModule;

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppModule() {
        return this.appModule;
    }

    public final long getExpireDate() {
        return this.expireDate;
    }

    public final int getLicenseId() {
        return this.licenseId;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final boolean getVerified() {
        return this.verified;
    }

    public final void setActivationCount(int activationCount) {
        this.activationCount = activationCount;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setAppId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.appId = str;
    }

    public final void setAppModule(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.appModule = str;
    }

    public final void setClientActivated(boolean clientActivated) {
        this.clientActivated = clientActivated;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public final void setLicenseId(int licenseId) {
        this.licenseId = licenseId;
    }

    public final void setLastActivationAt(long lastActivationAt) {
        this.lastActivationAt = lastActivationAt;
    }

    public final void setLastActivationDeviceId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.lastActivationDeviceId = str;
    }

    public final void setMigrated(boolean migrated) {
        this.migrated = migrated;
    }

    public final void setMobile(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mobile = str;
    }

    public final void setProductId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.productId = str;
    }

    public final void setRevokedAt(long revokedAt) {
        this.revokedAt = revokedAt;
    }

    public final void setLicenseTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.licenseTitle = str;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public static final class LicenseManager {

        public LicenseManager() {
        }

        public LicenseManager(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the first stored license whose upper-cased module name is the given AppFeature
         * constant, or null if none is. AppFeature.valueOf throws on a name with no constant, so
         * one unknown module in the store ends the search with that exception instead of skipping
         * the entry.
         */
        public final License findLicense(AppFeature appModuleType) {
            try {
                Intrinsics.checkNotNullParameter(appModuleType, "appModuleType");
                JSONArray licensesJA = new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2"));
                int length = licensesJA.length();
                for (int i = 0; i < length; i++) {
                    JSONObject licenseJson = licensesJA.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(licenseJson, "licensesJA.getJSONObject(index)");
                    License license = parseLicense(licenseJson);
                    String upperCase = license.getAppModule().toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    if (AppFeature.valueOf(upperCase) == appModuleType) {
                        return license;
                    }
                }
                return null;
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Parses every array element into a License with Gson and LicenseGsonAdapter, keeping
         * array order and building a fresh Gson per element. An element that fails to parse aborts
         * the whole call with its exception, and an empty array gives an empty list.
         */
        public final ArrayList<License> parseLicenses(JSONArray licenseJsonArr) {
            try {
                Intrinsics.checkNotNullParameter(licenseJsonArr, "licenseJsonArr");
                ArrayList<License> licenses = new ArrayList<>();
                int length = licenseJsonArr.length();
                int i = 0;
                while (i < length) {
                    int nextIndex = i + 1;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(License.class, new LicenseGsonAdapter());
                    Object parsed = gsonBuilder.create().fromJson(licenseJsonArr.getString(i), License.class);
                    licenses.add((License) parsed);
                    i = nextIndex;
                }
                return licenses;
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Parses one JSON object through its string form. The null check after parsing turns a
         * null result from Gson into an exception rather than returning it.
         */
        public final License parseLicense(JSONObject licenseJson) {
            Intrinsics.checkNotNullParameter(licenseJson, "licenseJson");
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(License.class, new LicenseGsonAdapter());
            Object parsed = gsonBuilder.create().fromJson(licenseJson.toString(), License.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "gsonBuilder.create().fro\u2026g(), License::class.java)");
            return (License) parsed;
        }

        /**
         * Parses with the same adapter, then stores through saveLicense, so an existing record
         * with the same product id is replaced.
         */
        public final void saveLicenseString(String license) {
            Intrinsics.checkNotNullParameter(license, "license");
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(License.class, new LicenseGsonAdapter());
            Object parsed = gsonBuilder.create().fromJson(license, License.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "gsonBuilder.create().fro\u2026nse, License::class.java)");
            saveLicense((License) parsed);
        }

        /**
         * Only the first stored license whose module string equals the feature's value exactly is
         * examined; later matches are never reached. It counts as active when isModuleLicensed
         * passes and its expiry is 0 or still ahead. For example, with expireDate 1000 and a clock
         * past 1000, the result is false. No match at all also gives false.
         */
        public final boolean isModuleActive(AppFeature appModuleType) {
            try {
                Intrinsics.checkNotNullParameter(appModuleType, "appModuleType");
                Iterator<License> it = parseLicenses(new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2"))).iterator();
                while (true) {
                    boolean active = false;
                    if (!it.hasNext()) {
                        return false;
                    }
                    License next = it.next();
                    if (Intrinsics.areEqual(appModuleType.getValue(), next.getAppModule())) {
                        if (isModuleLicensed(appModuleType)) {
                            // An expire date of 0 means the license never expires
                            if (next.getExpireDate() == 0 || new Date().getTime() < next.getExpireDate()) {
                                active = true;
                            }
                            return active;
                        }
                        return false;
                    }
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Calls PaymentApi.verifyLicense once for each stored license whose verified flag is
         * false, passing its id, mobile and product id plus this device's id. This method writes
         * nothing back, so on the next call the stored flag alone decides whether a license is
         * sent again.
         */
        public final void notifyUnverifiedLicenses(Context context) {
            try {
                Intrinsics.checkNotNullParameter(context, "context");
                for (License license : parseLicenses(new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2")))) {
                    if (!license.getVerified()) {
                        PaymentApi.Companion.verifyLicense(context, license.getLicenseId(), license.getMobile(), license.getProductId(), AppBootstrap.Companion.getDeviceId());
                    }
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Tries two reply shapes in turn and returns the licenses array of the first one whose
         * status is 0, or else an empty array. The first shape is a script block assigning `var
         * result = ...;`, whose captured text is parsed as JSON. The second is the whole reply
         * parsed as a JSON object with a result object inside.
         */
        public final JSONArray extractLicensesFromResponse(String responseStr) {
            try {
                Intrinsics.checkNotNullParameter(responseStr, "responseStr");
                Log.i("Test", "extractLicenseFromServerResponse: " + responseStr);
                // The result may be embedded as a script variable in an HTML page
                MatchResult result = new Regex("<script[\\s\\S]*?>[\\s\\S]*?var result = ([\\s\\S]*?);[\\s\\S]*?<\\/script>").find(responseStr, 0);
                if (result != null && !result.getGroupValues().isEmpty()) {
                    // A malformed capture throws here, outside the inner catch below, so it ends
                    // the call instead of falling through to the second shape.
                    JSONObject resultJson = new JSONObject((String) result.getGroupValues().get(1));
                    if (resultJson.has("status") && Intrinsics.areEqual(resultJson.get("status"), 0)) {
                        JSONArray licensesJson = resultJson.getJSONArray("licenses");
                        Intrinsics.checkNotNullExpressionValue(licensesJson, "resultJson.getJSONArray(\"licenses\")");
                        return licensesJson;
                    }
                }
                // Parse failures and a missing result, status or licenses key are swallowed here,
                // which leaves the empty-array fallback.
                try {
                    JSONObject res = new JSONObject(responseStr).getJSONObject("result");
                    if (res.getInt("status") == 0) {
                        JSONArray licensesJson = res.getJSONArray("licenses");
                        Intrinsics.checkNotNullExpressionValue(licensesJson, "resJson.getJSONArray(\"licenses\")");
                        return licensesJson;
                    }
                } catch (JSONException ignored) {
                }
                return new JSONArray();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Says whether a module's prerequisite license is stored. APP_ACTIVATION needs none and
         * gives true without searching. TEAM_ACTIVATION and TEMPLATE_ACTIVATION give true only
         * when some stored module names APP_ACTIVATION, so a store holding only a TEAM_ACTIVATION
         * license gives false for TEAM_ACTIVATION. The store is parsed before the switch, so a
         * broken store throws even for APP_ACTIVATION.
         */
        public final boolean isModuleLicensed(AppFeature appModuleType) {
            try {
                Object found;
                Intrinsics.checkNotNullParameter(appModuleType, "appModuleType");
                Iterable<License> licenses = parseLicenses(new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2")));
                AppFeature requiredModule;
                // Team and template modules need an app activation license; the app module needs none
                switch (appModuleType) {
                    case TEAM_ACTIVATION:
                    case TEMPLATE_ACTIVATION:
                        requiredModule = AppFeature.APP_ACTIVATION;
                        break;
                    case APP_ACTIVATION:
                        requiredModule = null;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                if (requiredModule == null) {
                    return true;
                }
                // Stops at the first license whose module names the prerequisite; found stays null
                // when the list runs out.
                Iterator<License> it = licenses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    String upperCase = ((License) found).getAppModule().toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    if (AppFeature.valueOf(upperCase) == requiredModule) {
                        break;
                    }
                }
                return ((License) found) != null;
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Replaces at most one stored entry with the same product_id, then appends the new license
         * at the end. For example, with stored products [a, b], saving product a removes index 0
         * and appends, giving [b, a], so a replaced record moves to the back. A license with a new
         * product id is only appended.
         */
        public final void saveLicense(License license) {
            try {
                Intrinsics.checkNotNullParameter(license, "license");
                JSONArray allLicensesJA = new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2"));
                int length = allLicensesJA.length();
                int i = 0;
                // Replace an existing license of the same product
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (Intrinsics.areEqual(allLicensesJA.getJSONObject(i).get("product_id"), license.getProductId())) {
                        allLicensesJA.remove(i);
                        break;
                    } else {
                        i++;
                    }
                }
                // Plain Gson without the adapter writes fields under their @SerializedName names,
                // such as product_id, which the scan above reads back.
                allLicensesJA.put(new JSONObject(new Gson().toJson(license)));
                AppPreferences.PreferenceAccessor preferencesEditor = AppPreferences.helper;
                String emptyJson = new JSONArray().toString();
                Intrinsics.checkNotNullExpressionValue(emptyJson, "JSONArray().toString()");
                // The store is set to an empty array first and then to the full list, so the value
                // left afterwards is the full list.
                preferencesEditor.putValue("LICENSES_DATA_2", emptyJson);
                String allLicensesJson = allLicensesJA.toString();
                Intrinsics.checkNotNullExpressionValue(allLicensesJson, "allLicensesJA.toString()");
                preferencesEditor.putValue("LICENSES_DATA_2", allLicensesJson);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked exception such as JSONException leave without
            // a throws clause. The method never returns, so each catch writes throw rethrow(...)
            // to end in a throw.
            throw (T) thrown;
        }
    }

    /**
     * A new record gets the app activation module, the mobile and app id from AppBootstrap's
     * getUserNumber and getAppId, empty product id, device id and title, and the current time in
     * milliseconds. Numeric and boolean fields stay 0 or false.
     */
    public License() {
        AppBootstrap.Companion companion = AppBootstrap.Companion;
        this.appModule = AppFeature.APP_ACTIVATION.getValue();
        this.mobile = companion.getUserNumber();
        this.productId = "";
        this.appId = companion.getAppId();
        this.lastActivationDeviceId = "";
        this.licenseTitle = "";
        this.createdAt = new Date().getTime();
    }
}
