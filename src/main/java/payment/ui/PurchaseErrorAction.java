/*
 * Posted by verifyPurchase when the payByToken request fails in transport. It logs under tag
 * "Test" and reports the localized purchase_failed message through AppBootstrap's purchase
 * callback, without touching the loading state.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.util.Log;


import app.billing.AppBootstrap;

import callbacks.PurchaseCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseErrorAction extends Lambda implements Function0 {
    public final PaymentFragment fragment;

    public PurchaseErrorAction(PaymentFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        Log.i("Test", "ErrorListener: ");
        PurchaseCallback purchaseCallback = AppBootstrap.Companion.getPurchaseResult();
        String finalStr = this.fragment.getString(R.string.purchase_failed);
        purchaseCallback.onPurchaseFailed(finalStr);
    }
}
