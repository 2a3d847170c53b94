/*
 * Handles a license-verify reply when VerifyLicenseCallback's action runs. Status 0 means success:
 * License.featureFlags parses the license object in the reply, and the license is marked verified
 * and saved before responseListener gets the full reply. Any other status is logged and sent to
 * errorListener as text. A missing or malformed license key throws out of invoke, and then neither
 * listener is called.
 */
package app.product.fetch;

import android.util.Log;

import app.billing.License;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class VerifyLicenseSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final int statusCode;
    public final JSONObject jsonResponse;
    public final Function1<JSONObject, Unit> responseListener;
    public final Function1<String, Unit> errorListener;

    public final void handleVerifyResponse() {
        try {
            if (statusCode == 0) {
                License.LicenseManager manager = License.featureFlags;
                JSONObject licenseJson = jsonResponse.getJSONObject("license");
                License license = manager.parseLicense(licenseJson);
                license.setVerified(true);
                // The save happens before the listener runs, so a listener that throws does not
                // stop the save.
                manager.saveLicense(license);
                responseListener.invoke(jsonResponse);
                Log.i("payment3", "license with id " + license.getLicenseId() + " verified");
            } else {
                Log.i("payment3", "verifyLicense failed: " + statusCode);
                // For status 3, the listener receives "verifyLicense failed: 3".
                errorListener.invoke("verifyLicense failed: " + statusCode);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public Unit invoke() {
        handleVerifyResponse();
        return Unit.INSTANCE;
    }

    public VerifyLicenseSuccessAction(int statusCode, JSONObject jsonResponse, Function1<? super JSONObject, Unit> responseListener, Function1<? super String, Unit> errorListener) {
        super(0);
        this.statusCode = statusCode;
        this.jsonResponse = jsonResponse;
        this.responseListener = (Function1) responseListener;
        this.errorListener = (Function1) errorListener;
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
