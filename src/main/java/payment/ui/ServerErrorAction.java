/*
 * Posted by onPayClick when createOrder fails. It clears the loading state set before the request,
 * logs under tag "Test", and reports server_error_text through the purchase callback. The message
 * is resolved from the fragment's mContext, which onAttach stores, rather than from
 * requireContext.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;
import android.util.Log;


import app.billing.AppBootstrap;

import callbacks.PurchaseCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServerErrorAction extends Lambda implements Function0 {
    public final PaymentFragment fragment;

    public ServerErrorAction(PaymentFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        PaymentFragment.setBusy(this.fragment, false);
        Log.i("Test", "ErrorListener submitOrder: ");
        PurchaseCallback purchaseCallback = AppBootstrap.Companion.getPurchaseResult();
        Context context = PaymentFragment.getMContext(this.fragment);
        String finalStr = context.getString(R.string.server_error_text);
        purchaseCallback.onPurchaseFailed(finalStr);
    }
}
