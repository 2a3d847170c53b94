/*
 * Failure path for the discount-code lookup, posted by applyDiscountCode's onFailure. It ends the
 * loading state, then shows the network-error toast centered. Both the context and the message
 * come from requireContext, which throws if the fragment is no longer attached.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util3.AppUtils;

public final class NetworkErrorAction extends Lambda implements Function0 {
    public final PaymentFragment fragment;

    public NetworkErrorAction(PaymentFragment fragment) {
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
        AppUtils.Helper companion = AppUtils.impl;
        Context context = this.fragment.requireContext();
        String string = this.fragment.requireContext().getString(R.string.discount_code_error_network);
        companion.showToast(context, string, AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER);
    }
}
