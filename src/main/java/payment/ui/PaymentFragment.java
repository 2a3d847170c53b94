/*
 * Screen for buying one Product: it shows the price, lets the user apply a discount code, creates
 * an order and then routes the purchase by the app's StoreType. Server calls go through
 * PaymentApi. Each callback wraps its result in a small action class posted via
 * AppBootstrap.Companion.runOnUiThreadSafe, and those actions write back through the static
 * setters. startPurchase and verifyPurchase send this.token, which stays "" until
 * DiscountCodeResponseAction stores the order's token. Final outcomes go to AppBootstrap's
 * PurchaseCallback, and methods that touch views read them from frgView, so they need onCreateView
 * to have run.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import net.cachapa.expandablelayout.ExpandableLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.product.fetch.PaymentApi;
import app.billing.AppBootstrap;
import app.billing.Product;
import callbacks.PurchaseCallback;
import callbacks.ResponseCallback;
import app.store.payment.PurchaseDialog;
import connector.StoreServiceConnector;
import config.StoreType;
import app.util3.AppUtils;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;

public final class PaymentFragment extends Fragment {
    /**
     * The Product being bought. Its getPrice string is parsed as a double in onCreateView and
     * updatePriceDisplay, so a non-numeric price throws NumberFormatException there.
     */
    public final Product paymentRequest;

    public Map<Integer, View> viewCache;

    /**
     * token starts as "" and is replaced once createOrder succeeds. promoCode and discountAmount
     * start as null, meaning no discount.
     */
    public PaymentFragment(Product prd) {
        this.viewCache = new LinkedHashMap<>();

        this.paymentRequest = prd;
        this.token = "";
    }

    public View frgView;
    public String token;
    /**
     * Set in onAttach and used for price formatting, toasts, and onPayClick's callbacks.
     */
    public Context mContext;
    /**
     * Set only after the server accepts a non-expired code. onPayClick sends it with createOrder,
     * and null means no discount.
     */
    public String promoCode;
    /**
     * Amount string from the discount reply. updatePriceDisplay reads it as a percentage after
     * stripping any % sign.
     */
    public String discountAmount;

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // Inflate the layout for this fragment
        this.frgView = inflater.inflate(R.layout.frg_pay, container, false);



        // show the store group only for Google Play and Bazaar
        Group devInfoGroup = frgView.findViewById(R.id.FrgPayStoreGroup);
        devInfoGroup.setVisibility(
                (AppBootstrap.Companion.getAppSource() == StoreType.GooglePlay ||
                        AppBootstrap.Companion.getAppSource() == StoreType.Bazaar) ? View.VISIBLE : View.GONE);



        // update price text view with formatted price
        TextView priceTextView = frgView.findViewById(R.id.FrgPayPrice);

        CurrencyManager xCurrencyManager = AppBootstrap.Companion.getXCurrency();

        // Convert price from string to double
        double numberD = Double.parseDouble(this.paymentRequest.getPrice());
        // Example: a price of "50000" becomes 5000.0 before formatting; updatePriceDisplay divides
        // the discounted price by 10 in the same way.
        double amount = numberD / 10;

        // mContext is already set here because the fragment lifecycle calls onAttach before
        // onCreateView.
        priceTextView.setText(xCurrencyManager.formatAmount(amount,
                CurrencyManager.CurrencyForm.Full,
                new CurrencyManager.Currency(mContext, CurrencyManager.CurrencyType.Toman, Locale.getDefault())).getText());



        (this.frgView.findViewById(R.id.FrgPayGooglePlayNote)).setVisibility(AppBootstrap.Companion.getAppSource() == StoreType.GooglePlay ? View.VISIBLE : View.GONE);



        TextInputEditText promoInput = this.frgView.findViewById(R.id.FrgPayDiscountInp);
        // Enabling rule for the apply button: any edit clears the previous error. Non-empty text
        // enables the button with the text_enabled color, and an empty field disables it with
        // text_disabled.
        promoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {

                ((TextInputLayout) (PaymentFragment.this.frgView.findViewById(R.id.FrgPayDiscountLayout))).setError(null);

                // A null Editable counts as empty.
                boolean hasText = (s != null ? s.length() : 0) > 0;

                (PaymentFragment.this.frgView.findViewById(R.id.FrgPayDiscountApply)).setClickable(hasText);
                (PaymentFragment.this.frgView.findViewById(R.id.FrgPayDiscountApply)).setEnabled(hasText);
                ((TextView) (PaymentFragment.this.frgView.findViewById(R.id.FrgPayDiscountApply))).setTextColor(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(PaymentFragment.this.requireContext(),
                                        hasText ? R.color.text_enabled : R.color.text_disabled))
                );
            }
        });



        ((TextInputEditText) (this.frgView.findViewById(R.id.FrgPayDiscountInp))).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE, so pressing Done triggers the apply button's
                // click handler and returning true consumes the action. Other actions fall back to
                // default handling.
                if (actionId == 6) {
                    ((TextView) (PaymentFragment.this.frgView.findViewById(R.id.FrgPayDiscountApply))).performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });



        // Click listener for discount button
        ((TextView) frgView.findViewById(R.id.FrgPayDiscountApply))
                .setOnClickListener(view -> onDiscountClick(this, view));



        // Click listener for pay button
        ((TextView) frgView.findViewById(R.id.FrgPayButton))
                .setOnClickListener(view -> onPayClick(this, view));



        // Make the rules link clickable
        setupRolesText();



        return this.frgView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the discount section on every resume so it matches the current promoCode and
        // discountAmount.
        updatePriceDisplay();
    }

    /**
     * Bazaar path. It connects to billing, then starts the purchase with the order's
     * dynamic_price_token, or null when that key is absent or JSON null. Nothing happens if no
     * StoreServiceConnector exists.
     */
    public final void fetchDynamicPrice(JSONObject orderJson) {
        StoreServiceConnector myketInfo = AppBootstrap.Companion.getBillingInfo();


        if (myketInfo != null) {

            // connect takes three callbacks: connected, failed with two messages, and
            // disconnected; the last one only logs.
            myketInfo.connect(
                    () -> {
                        // StoreServiceConnector is looked up again once connected. If it is null by then,
                        // the purchase is skipped without a message.
                        StoreServiceConnector info = AppBootstrap.Companion.getBillingInfo();

                        if (info != null)
                            info.startPurchase(
                                    PaymentFragment.this,
                                    null,
                                    PaymentFragment.this.getPaymentRequest().getProductId(),
                                    PaymentFragment.this.token,
                                    PaymentFragment.this.readJsonString(orderJson, "dynamic_price_token"),
                                    PaymentFragment.this.getPaymentRequest(),
                                    NoOpStringConsumer.INSTANCE);
                        return Unit.INSTANCE;
                    },
                    (userMessage, developerMessage) -> {
                        Log.i("Test", "connectionFailed");

                        // The failure callback ignores both messages it receives and shows
                        // bazaar_service_disconnected instead.
                        AppUtils.impl.showToast(
                                PaymentFragment.this.mContext,
                                PaymentFragment.this.mContext.getString(R.string.bazaar_service_disconnected),
                                AppUtils.ToastType.NORMAL,
                                AppUtils.ToastGravity.CENTER);

                        return Unit.INSTANCE;
                    },
                    DisconnectedLogAction.INSTANCE
            );
        }
    }

    /**
     * Used for StoreType.CharKhoone. It starts the purchase with the order token but with no price
     * token or Product, and its result callback is a no-op. onActivityResult handles the
     * CharKhoone case for request code 1000.
     */
    public final void startPayment() {
        StoreServiceConnector info = AppBootstrap.Companion.getBillingInfo();

        if (info != null)
            info.startPurchase(
                    this,
                    null,
                    this.paymentRequest.getProductId(),
                    this.token,
                    null,
                    null,
                    NoOpTokenConsumer.INSTANCE);
    }

    public final Product getPaymentRequest() {
        return  this.paymentRequest;
    }

    /**
     * Turns the progress bar on and disables the discount input, apply button and pay button
     * together while a request is pending. Passing false reverses all four.
     */
    public final void setLoading(boolean loading) {
        ((ProgressBar) this.frgView.findViewById(R.id.FrgPayProgress))
                .setVisibility(loading ? View.VISIBLE : View.GONE);

        ((TextInputEditText) this.frgView.findViewById(R.id.FrgPayDiscountInp))
                .setEnabled(!loading);

        ((TextView) this.frgView.findViewById(R.id.FrgPayDiscountApply))
                .setEnabled(!loading);


        ((TextView) this.frgView.findViewById(R.id.FrgPayButton))
                .setEnabled(!loading);
    }

    public final String readJsonString(JSONObject obj, String key) {

        // null, if the key doesn't exist or its value is JSON null.
        String result = null;

        try {
            // has and isNull are checked first, so getString is never reached for a missing or
            // JSON-null key.
            result = obj.has(key) && !obj.isNull(key) ? obj.getString(key) : null;
        } catch(JSONException e) {
            throw sneakyThrow(e);
        }

        return result;
    }

    /**
     * Routes a successful order by StoreType. CharKhoone calls startPayment, GooglePlay branches
     * on result_type, Bazaar passes the order JSON to fetchDynamicPrice, and Myket calls
     * startMyketPurchase. Any other source does nothing.
     */
    public final void handleOrderResult(JSONObject data, String paymentUrl) throws JSONException {
        StoreType source = AppBootstrap.Companion.getAppSource();

        switch(source) {
            case CharKhoone:
                startPayment();
                break;

            case GooglePlay:
                // result_type "webpage" opens PurchaseDialog with payment_url, and "json" pays
                // with the order's own token through payByToken. Any other value does nothing, and
                // getString throws if result_type is absent.
                String resultType = data.getString("result_type");

                if (resultType.equals("webpage")) {
                    Context context = requireContext();

                    // PurchaseDialog receives the AppBootstrap purchase callback, so the webpage
                    // flow reports its outcome there rather than through this fragment.
                    new PurchaseDialog(context,
                            this.paymentRequest,
                            paymentUrl, AppBootstrap.Companion.getPurchaseResult())
                            .show();
                } else {
                    String orderToken;

                    if (resultType.equals("json")) {
                        PaymentApi.PaymentService service = PaymentApi.Companion;
                        // This uses data's token rather than this.token, and passes null as the
                        // purchase token.
                        orderToken = data.getString("token");

                        service.payByToken(
                                orderToken,
                                null,
                                false,
                                new Callback() {

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Log.i("Test", "ErrorListener: ");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        // The response is parsed later by PurchaseResultAction,
                                        // which reports success with its final flag set to false.
                                        AppBootstrap.Companion.runOnUiThreadSafe(
                                                requireContext(),
                                                new PurchaseResultAction(response, PaymentFragment.this));
                                    }
                                });
                    }
                }
                break;

            case Bazaar:
                fetchDynamicPrice(data);
                break;

            case Myket:
                startMyketPurchase();
                break;

            default:
                break;
        }
    }

    /**
     * Makes the pay_frg_roles substring inside pay_frg_roles_text a link that opens
     * pay_frg_roles_url through a VIEW intent, drawn without an underline.
     */
    public final void setupRolesText() {
        final String procRuleText = getString(R.string.pay_frg_roles_text);

        String linkRuleText = getString(R.string.pay_frg_roles);

        SpannableString rolesString = new SpannableString(procRuleText);
        // The span bounds come from the first case-sensitive indexOf of the link text. If the link
        // text is not found, the start is -1 and setSpan throws. 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        rolesString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PaymentFragment.this.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(PaymentFragment.this.getString(R.string.pay_frg_roles_url))));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, StringsKt.indexOf(procRuleText, linkRuleText, 0, false),
                StringsKt.indexOf(procRuleText, linkRuleText, 0, false) + linkRuleText.length(),
                33);

        TextView rolesTextView = frgView.findViewById(R.id.FrgPayRoles);

        rolesTextView.setText(rolesString);

        ((TextView) this.frgView.findViewById(R.id.FrgPayRoles))
                .setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Like startPayment, except that the callback receives the store's purchase token and forwards
     * it to verifyPurchase through verifyPurchaseToken.
     */
    public final void startMyketPurchase() {
        StoreServiceConnector info = AppBootstrap.Companion.getBillingInfo();

        if (info != null)
            info.startPurchase(
                    this,
                    null,
                    this.paymentRequest.getProductId(),
                    this.token,
                    null,
                    null,
                    new Function1() {

                        @Override
                        public Object invoke(Object obj) {
                            onMyketToken((String) obj);
                            return Unit.INSTANCE;
                        }

                        public void onMyketToken(String token) {
                            PaymentFragment.verifyPurchaseToken(PaymentFragment.this, token);
                        }
                    });
    }

    @Override
    public void onActivityResult(int requestCode,
                   int resultCode,
                   Intent data) {
        try {
            super.onActivityResult(requestCode,resultCode,data);

            // Only request code 1000 under StoreType.CharKhoone is handled, where resultCode -1 is
            // Activity.RESULT_OK. With RESPONSE_CODE 0 and INAPP_PURCHASE_DATA present, that
            // JSON's purchaseToken goes to verifyPurchase, while a missing INAPP_PURCHASE_DATA or
            // null data does nothing. Any other result code reports purchase_failed, as does any
            // other RESPONSE_CODE, including a missing one that defaults to -100.
            if (requestCode == 1000) {
                StoreType source = AppBootstrap.Companion.getAppSource();

                switch(source) {
                    case CharKhoone:
                        if (resultCode == -1) {
                            if (data != null) {
                                if (data.getIntExtra("RESPONSE_CODE", -100) == 0) {
                                    if (data.hasExtra("INAPP_PURCHASE_DATA")) {
                                        // Malformed INAPP_PURCHASE_DATA or a missing purchaseToken
                                        // throws JSONException, which is rethrown unwrapped.
                                        JSONObject purchaseJson = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
                                        String purchaseToken = purchaseJson.getString("purchaseToken");
                                        verifyPurchase(purchaseToken);
                                    }
                                } else {
                                    PurchaseCallback purchaseCallback = AppBootstrap.Companion.getPurchaseResult();
                                    String finalStr = getString(R.string.purchase_failed);
                                    purchaseCallback.onPurchaseFailed(finalStr);
                                }
                            }
                        } else {
                            PurchaseCallback purchaseCallback = AppBootstrap.Companion.getPurchaseResult();
                            String finalStr = getString(R.string.purchase_failed);
                            purchaseCallback.onPurchaseFailed(finalStr);
                        }
                        break;

                    default:
                        break;
                }
            }

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends the order token (this.token) together with the store purchase token. A transport
     * failure posts PurchaseErrorAction, and any HTTP response, whatever its status, posts
     * PurchaseVerifyAction to parse the body.
     */
    public final void verifyPurchase(String purchaseToken) {
        PaymentApi.Companion.payByToken(
                this.token,
                purchaseToken,false,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AppBootstrap.Companion.runOnUiThreadSafe(
                                PaymentFragment.this.requireContext(),
                                new PurchaseErrorAction(PaymentFragment.this));
                    }

                    @Override
                    public void onResponse(Call call,Response response) {
                        AppBootstrap.Companion.runOnUiThreadSafe(
                                PaymentFragment.this.requireContext(),
                                new PurchaseVerifyAction(response, PaymentFragment.this));
                    }
                });
    }

    /**
     * Surrounding whitespace is trimmed from the typed code. An empty result sets
     * discount_code_empty on the input layout and sends no request; otherwise loading is shown and
     * getDiscountCode is called.
     */
    public final void applyDiscountCode() {
        ((TextInputLayout) this.frgView.findViewById(R.id.FrgPayDiscountLayout)).setError(null);

        Editable text =  ((TextInputEditText) (this.frgView.findViewById(R.id.FrgPayDiscountInp))).getText();

        // Example: "  SALE10 " becomes "SALE10", and DiscountResponseAction stores this trimmed
        // value as promoCode.
        String discountCode = String.valueOf(text != null ? StringsKt.trim(text) : null);

        if (discountCode.length() == 0) {
            ((TextInputLayout) (this.frgView.findViewById(R.id.FrgPayDiscountLayout))).setError(requireContext().getString(R.string.discount_code_empty));
        } else {
            setLoading(true);

            PaymentApi.Companion.getDiscountCode(
                    discountCode,
                    new ResponseCallback() {

                        @Override
                        public void onFailure(String message) {
                            AppBootstrap.Companion.runOnUiThreadSafe(
                                    PaymentFragment.this.requireContext(),
                                    new NetworkErrorAction(PaymentFragment.this));
                        }

                        @Override
                        public void onSuccess(JSONObject jsonResponse, int responseCode) {
                            AppBootstrap.Companion.runOnUiThreadSafe(
                                    PaymentFragment.this.requireContext(),
                                    new DiscountResponseAction(responseCode,jsonResponse,PaymentFragment.this,discountCode));
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for formatting and toasts; the action classes reach it through getMContext.
        this.mContext = context;
    }


    public static final void onDiscountClick(PaymentFragment fragment,View it) {
        fragment.applyDiscountCode();
    }

    /**
     * Creates the server order for the product. The second argument is true for every source
     * except GooglePlay, the third is true only for Bazaar, and the current promoCode is sent
     * along (null if none). Loading stays on until ServerErrorAction or DiscountCodeResponseAction
     * clears it.
     */
    public static final void onPayClick(PaymentFragment fragment,View it) {
        fragment.setLoading(true);

        PaymentApi.Companion.createOrder(
                fragment.paymentRequest.getProductId(),
                AppBootstrap.Companion.getAppSource() != StoreType.GooglePlay,
                AppBootstrap.Companion.getAppSource() == StoreType.Bazaar,
                null,
                fragment.promoCode,
                new ResponseCallback() {
                    @Override
                    public void onFailure(String message) {
                        AppBootstrap.Companion.runOnUiThreadSafe(
                                fragment.mContext,
                                new ServerErrorAction(fragment));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonResponse, int responseCode) {
                        AppBootstrap.Companion.runOnUiThreadSafe(
                                fragment.mContext,
                                new DiscountCodeResponseAction(fragment, responseCode,jsonResponse));
                    }
                });
    }

    /**
     * With a promo code, expands the discount section and shows the code in Persian digits along
     * with the discounted price. With none, turns an empty code into null and collapses the
     * section.
     */
    public final void updatePriceDisplay() {
        CharSequence code = this.promoCode;
        boolean isEmpty = code == null || code.length() == 0;


        if (!isEmpty) {
            // Promo code applied - show promo section and discounted price
            ((ExpandableLayout) this.frgView.findViewById(R.id.FrgPayDiscountExpand)).expand();

            double price = Double.parseDouble(this.paymentRequest.getPrice());
            String amountText = this.discountAmount;

            double percentage;

            if (amountText != null) {
                percentage = Double.parseDouble(StringsKt.replace(amountText,"%","",false));
            } else {
                percentage = 0.0;
            }

            // Example: price "50000" with amount "20%" gives 50000 - 20 * 50000 / 100 = 40000,
            // shown as 4000 after the division by 10. A null amount means no discount, and a value
            // that is still non-numeric after removing % throws NumberFormatException.
            double discountPrice = price - percentage * price / 100;
            ((TextView) (this.frgView.findViewById(R.id.FrgPayDiscountCode)))
                    .setText(DigitConverter.helper.toPersianDigits(this.promoCode));

            ((TextView) (this.frgView.findViewById(R.id.FrgPayDiscountPrice))).setText(
                    AppBootstrap.Companion.getXCurrency().formatAmount(
                            discountPrice / 10,
                            CurrencyManager.CurrencyForm.Full,
                            new CurrencyManager.Currency(mContext, CurrencyManager.CurrencyType.Toman, Locale.getDefault()))
                            .getText());
        } else {
            // Normalizes an empty string to null, so onPayClick then sends no promo code.
            this.promoCode = null;

            ((ExpandableLayout) frgView.findViewById(R.id.FrgPayDiscountExpand)).setExpanded(false);
        }
    }

    public static final void verifyPurchaseToken(PaymentFragment fragment, String data) {
        fragment.verifyPurchase(data);
    }

    /**
     * These static accessors and setters let the action classes and anonymous callbacks reach the
     * fragment's methods and fields.
     */
    public static final View getFrgView(PaymentFragment fragment) {
        return fragment.frgView;
    }

    public static final Context getMContext(PaymentFragment fragment) {
        return fragment.mContext;
    }

    public static final void setBusy(PaymentFragment fragment, boolean busy) {
        fragment.setLoading(busy);
    }

    public static final void handleResultFor(PaymentFragment fragment, JSONObject data, String paymentUrl) throws JSONException {
        fragment.handleOrderResult(data, paymentUrl);
    }

    public static final void setPromoCode(PaymentFragment fragment, String promoCode) {
        fragment.promoCode = promoCode;
    }

    public static final void setDiscountAmount(PaymentFragment fragment, String discountAmount) {
        fragment.discountAmount = discountAmount;
    }

    public static final void setToken(PaymentFragment fragment, String token) {
        fragment.token = token;
    }

    public static final void refreshPriceDisplay(PaymentFragment fragment) {
        fragment.updatePriceDisplay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache when the view is destroyed. frgView is not reset, so it keeps pointing
        // at the old view until onCreateView runs again.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the checked exception propagates as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), and that value is
        // never actually returned.
        throw (T) thrown;
    }

}
