/*
 * Handles the reply to the order that PaymentFragment.onPayClick creates. That method builds this
 * action from createOrder's success callback and passes it to runOnUiThreadSafe. The action first
 * clears the fragment's busy state. For response code 0 it stores the order's token on the
 * fragment, then passes the whole JSON and its payment_url to handleResultFor. For a negative code
 * it shows the network-error toast. A positive code only clears the busy state.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public final class DiscountCodeResponseAction extends Lambda implements Function0 {
    public final JSONObject jsonResponse;
    public final int responseCode;
    public final PaymentFragment fragment;

    public DiscountCodeResponseAction(PaymentFragment fragment, int responseCode, JSONObject jsonResponse) {
        super(0);
        this.fragment = fragment;
        this.responseCode = responseCode;
        this.jsonResponse = jsonResponse;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        try {
            PaymentFragment.setBusy(this.fragment, false);
            if (this.responseCode == 0) {
                PaymentFragment target = this.fragment;
                // getString throws JSONException when "token" or "payment_url" is missing. The
                // exception escapes unwrapped through sneakyThrow, after the busy state has
                // already been cleared.
                String string = this.jsonResponse.getString("token");
                PaymentFragment.setToken(target, string);
                String paymentUrl = this.jsonResponse.getString("payment_url");
                PaymentFragment target2 = this.fragment;
                JSONObject obj = this.jsonResponse;
                PaymentFragment.handleResultFor(target2, obj, paymentUrl);
            } else if (this.responseCode < 0) {
                // Both the toast context and the message come from the fragment's mContext, which
                // onAttach stores.
                AppUtils.Helper companion = AppUtils.impl;
                Context context = PaymentFragment.getMContext(this.fragment);
                Context context2 = PaymentFragment.getMContext(this.fragment);
                String string2 = context2.getString(R.string.discount_code_error_network);
                companion.showToast(context, string2, AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
