/*
 * Receives the license-verify outcome and hands it, with the stored context, to
 * AppBootstrap.Companion.runOnUiThreadSafe as an action. A failure becomes a
 * VerifyLicenseErrorAction carrying the failure message. A reply becomes a
 * VerifyLicenseSuccessAction that gets both listeners, since a non-zero status is still reported
 * as an error.
 */
package app.product.fetch;

import android.content.Context;

import app.billing.AppBootstrap;

import callbacks.ResponseCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Callback for license verify requests.
 */
public final class VerifyLicenseCallback extends ResponseCallback {

    public final Context context;
    public final Function1<String, Unit> errorListener;
    public final Function1<JSONObject, Unit> responseListener;

    public VerifyLicenseCallback(Context context, Function1<? super String, Unit> errorListener, Function1<? super JSONObject, Unit> responseListener) {
        this.context = context;
        this.errorListener = (Function1) errorListener;
        this.responseListener = (Function1) responseListener;
    }

    @Override
    public void onFailure(String message) {
        AppBootstrap.Companion.runOnUiThreadSafe(context, new VerifyLicenseErrorAction(errorListener, message));
    }

    @Override
    public void onSuccess(JSONObject jsonResponse, int statusCode) {
        AppBootstrap.Companion.runOnUiThreadSafe(context, new VerifyLicenseSuccessAction(statusCode, jsonResponse, responseListener, errorListener));
    }
}
