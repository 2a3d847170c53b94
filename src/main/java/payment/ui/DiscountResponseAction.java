/*
 * Applies the server's verdict on a discount code typed into PaymentFragment; applyDiscountCode's
 * success callback builds this action. On code 0 with discount_code.expired false, it records the
 * trimmed code and its amount string on the fragment and redraws the price. An expired code
 * changes nothing and shows no error. A negative code puts the invalid-code error on the input
 * layout. If no JSON lookup throws, the busy state is cleared last.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import com.google.android.material.textfield.TextInputLayout;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscountResponseAction extends Lambda implements Function0 {
    public final int responseCode;
    public final JSONObject jsonResponse;
    public final String discountCode;
    public final PaymentFragment fragment;

    public DiscountResponseAction(int responseCode, JSONObject jsonResponse, PaymentFragment fragment, String discountCode) {
        super(0);

        this.responseCode = responseCode;
        this.jsonResponse = jsonResponse;
        this.fragment = fragment;
        this.discountCode = discountCode;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        try {
            if (this.responseCode == 0) {
                // getJSONObject and getBoolean throw when discount_code or expired is absent, and
                // the JSONException is rethrown unwrapped.
                if (!this.jsonResponse.getJSONObject("discount_code").getBoolean("expired")) {
                    PaymentFragment.setPromoCode(
                            this.fragment,
                            this.discountCode);
                    // The amount is kept as a raw string, for example "20%". updatePriceDisplay
                    // removes the % sign and treats the rest as a percentage.
                    PaymentFragment.setDiscountAmount(
                            this.fragment,
                            this.jsonResponse.getJSONObject("discount_code").getString("amount"));
                    PaymentFragment.refreshPriceDisplay(this.fragment);
                }
            } else if (this.responseCode < 0) {
                ((TextInputLayout) PaymentFragment.getFrgView(this.fragment).findViewById(R.id.FrgPayDiscountLayout)).setError(this.fragment.requireContext().getString(R.string.discount_code_invalid));
            }

            PaymentFragment.setBusy(this.fragment, false);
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
