/*
 * Reports the outcome of verifyPurchase's payByToken call, which sent the order token together
 * with a store purchase token. The body is read once, null becomes an empty string, and
 * License.featureFlags extracts a license array. A non-empty array is parsed and passed to
 * onPurchaseSuccess with the fragment's Product and true; an empty array reports purchase_failed.
 * Only that final true argument differs from PurchaseResultAction.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import java.io.IOException;


import app.billing.AppBootstrap;
import app.billing.License;

import callbacks.PurchaseCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

public final class PurchaseVerifyAction extends Lambda implements Function0 {
    public final PaymentFragment fragment;
    public final Response response;

    public PurchaseVerifyAction(Response response, PaymentFragment fragment) {
        super(0);
        this.response = response;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        License.LicenseManager licM = License.featureFlags;
        ResponseBody body = this.response.body();
        String bodyText;
        try {
            // Reading consumes the body, and an IOException surfaces unwrapped through sneakyThrow
            // rather than as a failed purchase.
            bodyText = body != null ? body.string() : null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (bodyText == null) {
            bodyText = "";
        }

        JSONArray licenseArray = licM.extractLicensesFromResponse(bodyText);
        if (licenseArray.length() > 0) {
            AppBootstrap.Companion.getPurchaseResult().onPurchaseSuccess(
                    licM.parseLicenses(licenseArray),
                    this.fragment.getPaymentRequest(),
                    true);
        } else {
            PurchaseCallback purchaseCallback = AppBootstrap.Companion.getPurchaseResult();
            String finalStr = this.fragment.getString(R.string.purchase_failed);
            purchaseCallback.onPurchaseFailed(finalStr);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
