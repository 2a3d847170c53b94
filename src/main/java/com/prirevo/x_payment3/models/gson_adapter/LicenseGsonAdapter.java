/*
 * Builds a License from a JSON object one field at a time: read walks the object's names, hands
 * each value to the matching License setter, and skips keys it does not know. The four timestamp
 * fields become epoch milliseconds through parseDate, which first tries a UTC text pattern and
 * otherwise reads the text as a millisecond count. write leaves the JsonWriter untouched for every
 * License.
 */
package com.prirevo.x_payment3.models.gson_adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.billing.License;

import features.AppFeature;

public final class LicenseGsonAdapter extends TypeAdapter<License> {

    @Override
    public void write(JsonWriter out, License value) {
        // no operation
    }

    @Override
    public License read(JsonReader input) throws IOException {

        // The License is created before the null check, so a null reader yields a License holding
        // only its default field values.
        License license = new License();
        if (input == null) {
            return license;
        }

        input.beginObject();
        // key keeps the last name read; since every value in an object follows its name, each loop
        // pass reads one name and then the switch consumes exactly one value.
        String key = "";
        while (input.hasNext()) {
            if (input.peek() == JsonToken.NAME) {
                key = input.nextName();
            }
            input.peek();
            // No case checks for JsonToken.NULL, so a JSON null under any handled key makes the
            // typed next call throw rather than leave the field unset.
            switch (key) {
                case "id":
                    license.setLicenseId(input.nextInt());
                    break;
                case "product_id":
                    license.setProductId(input.nextString());
                    break;
                case "app_id":
                    license.setAppId(input.nextString());
                    break;
                case "mobile":
                    license.setMobile(input.nextString());
                    break;
                case "last_activation_device_id":
                    license.setLastActivationDeviceId(input.nextString());
                    break;
                // All four timestamp keys go through the one-argument parseDate, so they share one
                // pattern and the UTC zone.
                case "last_activation_at":
                    String lastActivationAt = input.nextString();
                    license.setLastActivationAt(parseDate(lastActivationAt));
                    break;
                case "created_at":
                    String createdAtValue = input.nextString();
                    license.setCreatedAt(parseDate(createdAtValue));
                    break;
                case "expire_date":
                    String expire_date = input.nextString();
                    license.setExpireDate(parseDate(expire_date));
                    break;
                case "revoked_at":
                    String revoked_at = input.nextString();
                    license.setRevokedAt(parseDate(revoked_at));
                    break;
                case "activation_count":
                    license.setActivationCount(input.nextInt());
                    break;
                case "license_title":
                    license.setLicenseTitle(input.nextString());
                    break;
                case "app_module":
                    String appModule = input.nextString();
                    // Upper-casing with Locale.ROOT keeps the enum lookup independent of the
                    // device language; a name with no matching AppFeature constant makes valueOf
                    // throw IllegalArgumentException, which ends the whole read.
                    AppFeature appModuleFeature = AppFeature.valueOf(appModule.toUpperCase(Locale.ROOT));
                    license.setAppModule(appModuleFeature.getValue());
                    break;
                case "active":
                    license.setActive(input.nextBoolean());
                    break;
                case "client_activated":
                    license.setClientActivated(input.nextBoolean());
                    break;
                case "is_verified":
                    license.setVerified(input.nextBoolean());
                    break;
                case "is_migrated":
                    license.setMigrated(input.nextBoolean());
                    break;
                default:
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // JSON do not disturb parsing.
                    input.skipValue();
                    break;
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object.
        input.endObject();

        return license;
    }

    /**
     * Second-precision pattern with a literal T and no zone part, read as UTC.
     */
    private long parseDate(String date) {
        return parseDate(date, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getTimeZone("UTC"));
    }

    public final long parseDate(String date, String format, TimeZone timeZone) {
        // "0" short-circuits to 0 before any parsing is tried.
        if ("0".equals(date)) {
            return 0;
        }
        // A pattern match returns the parsed instant; SimpleDateFormat.parse reads from the start
        // of the text and may leave trailing characters unused. Any other text must be a plain
        // long, e.g. "12345" returns 12345; text that is neither makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        try {
            // A new SimpleDateFormat is built per call, so no formatter instance is shared between
            // calls or threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            dateFormat.setTimeZone(timeZone);
            Date dateObj = dateFormat.parse(date);
            return dateObj.getTime();
        } catch (ParseException e) {
            // not a formatted date: treat it as epoch milliseconds
            Date dateObj = new Date(Long.parseLong(date));
            // new Date(n).getTime() gives back n unchanged.
            return dateObj.getTime();
        }
    }

}
