/*
 * Runs a two-step license recovery screen. The user first enters a phone number, which is sent to
 * checkLicense. Then the user enters an SMS PIN; once the server approves it, each license from
 * the first response is reactivated, and the results go to the app's purchase callback. One input
 * field serves both steps, and the step field decides how afterTextChanged, onClick and bindStepUi
 * treat it. Each network callback wraps its result in a small Function0 action and passes it, with
 * hostContext, to runOnUiThreadSafe. Those actions share requestInProgress, the progress bar and
 * licenseResponse with the fragment.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;


import app.product.fetch.PaymentApi;

import callbacks.PurchaseCallback;
import callbacks.ResponseCallback;

import app.billing.AppBootstrap;
import app.billing.License;

import kotlin.jvm.functions.Function0;

import app.util3.AppUtils;
import app.util3.DigitConverter;

import kotlin.text.StringsKt;

/**
 * Serves as the TextWatcher for the shared input field and as the click listener for btnConfirm,
 * tvResend and tvRequestNewCode, so onClick tells them apart by view id.
 */
public final class PhoneVerificationFragment extends Fragment implements TextWatcher, View.OnClickListener {

    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts at EnterPhone. PhoneCodeResultAction moves it to EnterPin, and a tvRequestNewCode
     * click moves it back; bindStepUi must run after each change so the views match.
     */
    public Step step = Step.EnterPhone;

    /**
     * Kept in Western digits, because afterTextChanged converts the typed text with
     * toWesternDigits. It is passed to checkLicense, verifySmsPin, generateSmsPin and
     * reactivateLicense, and it fills the "#" in the captions.
     */
    public String phoneNumber = "";

    /**
     * Set just before checkLicense or verifySmsPin is called, and cleared by the result actions
     * that end those requests.
     */
    public boolean requestInProgress;

    /**
     * Holds the successful checkLicense body. LicenseCheckResultAction later reads its "licenses"
     * array, so it must be filled before the PIN can be confirmed.
     */
    public JSONObject licenseResponse = new JSONObject();

    /**
     * Holds the phone number in EnterPhone and the PIN in EnterPin. onClick and bindStepUi also
     * look it up by the FrgInfoRecoveryModeEd id.
     */
    public TextInputEditText inputEditText;

    public TextInputLayout inputLayout;

    /**
     * Inflated in onCreateView. Every view lookup goes through it, including those in the timer
     * and in the result actions, so none of them may run before inflation.
     */
    public View rootView;

    /**
     * Set in onAttach and used for strings, colours, toasts, and as the context given to
     * runOnUiThreadSafe.
     */
    public Context hostContext;

    /**
     * Sixty seconds with one-second ticks. tvResend stays disabled while it runs (onClick disables
     * it), and only onFinish enables it again.
     */
    public final CountDownTimer resendTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left in Persian digits. For example, 42500 ms left shows 42.
            TextView resendCountdown = (TextView) rootView.findViewById(R.id.tvResendCode);

            resendCountdown.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tvResendCode)).setText(DigitConverter.helper.toPersianDigits(String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            ((TextView) rootView.findViewById(R.id.tvResend)).setEnabled(true);

            TextView resendView = (TextView) rootView.findViewById(R.id.tvResend);
            resendView.setTextColor(hostContext.getResources().getColor(R.color.text_enabled));

            TextView resendCountdown = (TextView) rootView.findViewById(R.id.tvResendCode);

            resendCountdown.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void afterTextChanged(Editable editable) {
        // Any error shown on the field is cleared on every edit, in both steps.
        this.inputLayout.setError(null);

        if (editable == null) {
            return;
        }

        // Empty text needs no reformatting, and the watcher stays attached because it was not yet
        // removed.
        if (editable.length() <= 0) {
            return;
        }

        // Detached so that the setText below does not call this method again and loop; it is
        // reattached at the end.
        this.inputEditText.removeTextChangedListener(this);

        switch (step) {
            case EnterPhone: {
                // In the phone step the field always shows Persian digit glyphs, even if Western
                // digits were typed.
                String formatted = DigitConverter.helper.toPersianDigits(editable.toString());

                this.inputEditText.setText(formatted);

                // setText replaces the text, so the cursor is put back after the last digit to let
                // typing continue.
                this.inputEditText.setSelection(formatted.length());

                // The API calls and isValidPhoneNumber get the Western-digit form, not the
                // displayed text.
                this.phoneNumber = DigitConverter.helper.toWesternDigits(editable.toString());
                break;
            }
            // In EnterPin the PIN is left as typed; onClick reads it straight from the field.
            default:
                break;
        }

        this.inputEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void onClick(View view) {

        if (view == null) {
            return;
        }

        if (view.getId() == ((TextView) this.rootView.findViewById(R.id.btnConfirm)).getId()) {

            // The guard blocks a second checkLicense or verifySmsPin call while one is pending. Result
            // and error actions that reset it clear it on the UI thread.
            if (this.requestInProgress) {
                return;
            }

            switch (step) {
                case EnterPhone: {
                    // An invalid number only sets an error on the input layout and makes no
                    // request.
                    if (AppUtils.impl.isValidPhoneNumber(this.phoneNumber)) {

                        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
                        progressBar.setVisibility(View.VISIBLE);

                        // Raised before the call, so a second tap meets the guard above while the
                        // request is open.
                        this.requestInProgress = true;

                        // onSuccess does not mean success here. PhoneCodeResultAction judges the
                        // outcome from responseCode.
                        PaymentApi.Companion.checkLicense(this.phoneNumber, new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonResponse, int responseCode) {
                                AppBootstrap.Companion companion = AppBootstrap.Companion;
                                Context context = PhoneVerificationFragment.this.hostContext;

                                companion.runOnUiThreadSafe(context, new PhoneCodeResultAction(responseCode, PhoneVerificationFragment.this, jsonResponse));
                            }

                            @Override
                            public void onFailure(String message) {
                                AppBootstrap.Companion companion = AppBootstrap.Companion;
                                Context context = PhoneVerificationFragment.this.hostContext;

                                companion.runOnUiThreadSafe(context, new ProductFetchErrorAction(PhoneVerificationFragment.this));
                            }
                        });

                    } else {

                        String invalidPhoneNumber = getString(R.string.invalid_phone_number);

                        this.inputLayout.setError(invalidPhoneNumber);

                    }
                    return;
                }
                case EnterPin: {
                    if (this.requestInProgress) {
                        return;
                    }

                    TextInputEditText pinInput = (TextInputEditText) this.rootView.findViewById(R.id.FrgInfoRecoveryModeEd);

                    String verificationCode = String.valueOf(pinInput.getText());

                    boolean hasCode = true;

                    // An empty field shows the please_enter_pin toast and makes no server call.
                    if (verificationCode.length() <= 0) {
                        hasCode = false;
                    }

                    if (hasCode) {
                        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
                        progressBar.setVisibility(View.VISIBLE);

                        this.requestInProgress = true;

                        // Sends the PIN with the stored phoneNumber. LicenseCheckResultAction
                        // reads "approved" and, if it is true, starts the reactivation.
                        PaymentApi.Companion.verifySmsPin(verificationCode, this.phoneNumber, new ResponseCallback() {

                            @Override
                            public void onSuccess(JSONObject jsonResponse, int responseCode) {
                                AppBootstrap.Companion companion = AppBootstrap.Companion;
                                Context context = PhoneVerificationFragment.this.hostContext;

                                companion.runOnUiThreadSafe(context, new LicenseCheckResultAction(responseCode, jsonResponse, PhoneVerificationFragment.this));
                            }

                            @Override
                            public void onFailure(String message) {
                                AppBootstrap.Companion companion = AppBootstrap.Companion;
                                Context context = PhoneVerificationFragment.this.hostContext;

                                companion.runOnUiThreadSafe(context, new PinVerifyErrorAction(PhoneVerificationFragment.this));
                            }
                        });

                    } else {
                        AppUtils.Helper helper = AppUtils.impl;
                        Context context = this.hostContext;
                        String inputCodeError = this.hostContext.getString(R.string.please_enter_pin);

                        helper.showToast(context, inputCodeError, AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER);

                    }

                    return;
                }
                default:
                    return;
            }
        }

        // Clicks from any view other than tvResend and tvRequestNewCode end here with no effect.
        if (view.getId() != ((TextView) this.rootView.findViewById(R.id.tvResend)).getId()) {

            if (view.getId() == ((TextView) this.rootView.findViewById(R.id.tvRequestNewCode)).getId()) {
                // Stops the countdown before going back to the phone step. bindStepUi then hides
                // PinGroup and puts the number back in the field.
                this.resendTimer.cancel();
                this.step = Step.EnterPhone;
                bindStepUi();
            }

            return;
        }

        // The resend path. Repeat taps are limited by the countdown below, which keeps tvResend
        // disabled until onFinish.
        PaymentApi.Companion.generateSmsPin(this.phoneNumber, new ResponseCallback() {

            @Override
            public void onSuccess(JSONObject jsonResponse, int responseCode) {
                AppBootstrap.Companion companion = AppBootstrap.Companion;
                Context context = PhoneVerificationFragment.this.hostContext;

                // ActivationResultAction only logs on code 0 or shows a toast otherwise; it does
                // not touch requestInProgress.
                companion.runOnUiThreadSafe(context, new ActivationResultAction(responseCode, PhoneVerificationFragment.this));
            }

            @Override
            public void onFailure(String message) {
                AppBootstrap.Companion companion = AppBootstrap.Companion;
                Context context = PhoneVerificationFragment.this.hostContext;

                companion.runOnUiThreadSafe(context, new ActivationErrorAction(PhoneVerificationFragment.this));
            }
        });

        // cancel before start, so a countdown already running begins again from 60 seconds.
        this.resendTimer.cancel();
        this.resendTimer.start();

        TextView resendView = (TextView) this.rootView.findViewById(R.id.tvResend);

        resendView.setEnabled(false);

        TextView resendView2 = (TextView) this.rootView.findViewById(R.id.tvResend);

        resendView2.setTextColor(getResources().getColor(R.color.text_disabled));
    }

    /**
     * Binds the listeners and sets up the views for the current step. It is called from
     * onCreateView, after PhoneCodeResultAction moves to EnterPin, and when the user asks to edit
     * the number.
     */
    public final void bindStepUi() {
        ((TextView) this.rootView.findViewById(R.id.btnConfirm)).setOnClickListener(this);
        ((TextView) this.rootView.findViewById(R.id.tvResend)).setOnClickListener(this);
        ((TextView) this.rootView.findViewById(R.id.tvRequestNewCode)).setOnClickListener(this);

        TextInputEditText codeInput = (TextInputEditText) this.rootView.findViewById(R.id.FrgInfoRecoveryModeEd);

        // Pressing Done on the keyboard hides it and clicks btnConfirm. The PIN then goes through
        // the same step logic and requestInProgress guard as a tap.
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId != 6) {
                    return false;
                }

                AppUtils.Helper helper = AppUtils.impl;
                FragmentActivity requireActivity = requireActivity();

                helper.hideSoftKeyboard(requireActivity);

                ((TextView) rootView.findViewById(R.id.btnConfirm)).performClick();

                return true;
            }
        });

        switch (step) {
            case EnterPhone: {
                TextView captionView = (TextView) this.rootView.findViewById(R.id.tvCaptionMsg);

                String enterPhoneNumber = getString(R.string.enter_phone_number);
                captionView.setText(enterPhoneNumber);

                Group pinGroup = (Group) this.rootView.findViewById(R.id.PinGroup);
                // PinGroup holds the PIN-step views, so they are hidden while a number is entered.
                pinGroup.setVisibility(View.GONE);

                String phoneNumberRequired = getString(R.string.phone_number_required);

                this.inputLayout.setHint(phoneNumberRequired);

                // Refills the field with the stored number, which on first display is the one from
                // getUserNumber.
                this.inputEditText.setText(this.phoneNumber);

                this.inputEditText.addTextChangedListener(this);
                return;
            }
            case EnterPin: {
                TextView captionView = (TextView) this.rootView.findViewById(R.id.tvCaptionMsg);

                // "#" in the string resource is the placeholder for the phone number
                String pinCaption = StringsKt.replace(getString(R.string.enter_your_received_pin), "#", this.phoneNumber, false);

                // For example, with phone 09120000000 the "#" becomes that number, and then the
                // whole caption is converted to Persian digits.
                captionView.setText(DigitConverter.helper.toPersianDigits(pinCaption));

                // Empties the shared field so it can take the PIN. afterTextChanged returns early
                // on the empty text.
                this.inputEditText.setText("");

                this.inputLayout.setError(null);

                String recoveryCode = getString(R.string.recovery_code);

                this.inputLayout.setHint(recoveryCode);

                TextView requestNewCodeView = (TextView) this.rootView.findViewById(R.id.tvRequestNewCode);

                String editPhoneNumber = getString(R.string.edit_phone_number);

                // The same "#" substitution fills the edit-number link with the current phone
                // number.
                String editPhoneCaption = StringsKt.replace(editPhoneNumber, "#", this.phoneNumber, false);

                requestNewCodeView.setText(DigitConverter.helper.toPersianDigits(editPhoneCaption));

                Group pinGroup = (Group) this.rootView.findViewById(R.id.PinGroup);
                pinGroup.setVisibility(View.VISIBLE);

                ((TextView) this.rootView.findViewById(R.id.tvResend)).callOnClick();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The third argument is false, so the view is not attached to container here; the fragment
        // manager adds the returned view.
        this.rootView = inflater.inflate(R.layout.frg_info_recovery_mode, container, false);

        this.inputEditText = (TextInputEditText) this.rootView.findViewById(R.id.FrgInfoRecoveryModeEd);

        // Seeds the phone step with the number stored by AppBootstrap, before bindStepUi copies it
        // into the field.
        this.phoneNumber = AppBootstrap.Companion.getUserNumber();

        this.inputLayout = (TextInputLayout) this.rootView.findViewById(R.id.FrgInfoRecoveryModeInputLayout);

        // Must come last: bindStepUi uses rootView, inputEditText, inputLayout and phoneNumber,
        // all of which are set above.
        bindStepUi();

        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so hostContext is already set when bindStepUi and any
        // callback use it.
        this.hostContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * These are the two screens in order. EnterPin is reached only from a successful checkLicense
     * result.
     */
    public enum Step {
        EnterPhone,

        EnterPin
    }

    /**
     * This is the checkLicense failure path and only shows a toast.
     */
    private static final class ProductFetchErrorAction implements Function0 {
        private final PhoneVerificationFragment fragment;

        public final void perform() {
            AppUtils.Helper helper = AppUtils.impl;
            Context context = this.fragment.hostContext;
            String errorInFetchingProducts = this.fragment.hostContext.getString(R.string.error_in_fetching_products);

            helper.showToast(context, errorInFetchingProducts, AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);

        }

        /**
         * Kotlin's Function0 entry point. perform does the work, and Unit.INSTANCE is the required
         * no-value result.
         */
        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public ProductFetchErrorAction(PhoneVerificationFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Handles the checkLicense result. Code 0 ends progress and moves to the PIN step; a negative
     * code ends progress and shows a failure toast.
     */
    private static final class PhoneCodeResultAction implements Function0 {
        private final int responseCode;

        private final PhoneVerificationFragment fragment;

        private final JSONObject jsonResponse;

        public final void perform() {
            try {
                if (this.responseCode == 0) {
                    ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                    this.fragment.requestInProgress = false;

                    // Saved so that the "licenses" array is still there after the PIN is verified.
                    this.fragment.licenseResponse = this.jsonResponse;
                    this.fragment.step = Step.EnterPin;

                    // With step now EnterPin, this call also clicks tvResend, which requests the
                    // SMS PIN.
                    this.fragment.bindStepUi();

                    return;
                }

                if (this.responseCode < 0) {
                    String error = null;
                    String errorFa = null;

                    // has() is checked first, so a missing key leaves the value null and getString
                    // does not throw.
                    if (this.jsonResponse.has("error")) {
                        error = this.jsonResponse.getString("error");
                    }

                    if (this.jsonResponse.has("error_fa")) {
                        errorFa = this.jsonResponse.getString("error_fa");
                    }

                    ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                    this.fragment.requestInProgress = false;

                    AppUtils.Helper helper = AppUtils.impl;
                    Context context = this.fragment.hostContext;

                    String message;

                    // Order of choice: a non-empty error_fa, then a non-empty error, then
                    // recovery_license_failed. For example, {"error":"x","error_fa":""} shows "x".
                    if (errorFa != null && errorFa.length() != 0) {
                        message = errorFa;
                    } else if (error == null || error.length() == 0) {
                        message = this.fragment.hostContext.getString(R.string.recovery_license_failed);
                    } else {
                        message = error;
                    }

                    helper.showToast(context, message, AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);
                }
            } catch (JSONException e) {
                // The JSONException leaves as an unchecked throw out of perform and invoke.
                throw rethrow(e);
            }
        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public PhoneCodeResultAction(int responseCode, PhoneVerificationFragment fragment, JSONObject jsonResponse) {
            this.responseCode = responseCode;
            this.fragment = fragment;
            this.jsonResponse = jsonResponse;
        }
    }

    /**
     * This is the verifySmsPin failure path. It ends progress, then reports through the purchase
     * callback's onPurchaseFailed.
     */
    private static final class PinVerifyErrorAction implements Function0 {
        private final PhoneVerificationFragment fragment;

        public final void perform() {
            ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

            this.fragment.requestInProgress = false;

            // The purchase callback registered in AppBootstrap receives the failure text
            // frg_error_server_error_text.
            PurchaseCallback purchaseResult = AppBootstrap.Companion.getPurchaseResult();
            String errorServerText = this.fragment.getString(R.string.frg_error_server_error_text);

            purchaseResult.onPurchaseFailed(errorServerText);

        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public PinVerifyErrorAction(PhoneVerificationFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Handles the verifySmsPin result. On code 0 with "approved" true it starts one reactivation
     * per license; any other code only ends progress.
     */
    private static final class LicenseCheckResultAction implements Function0 {
        private final int responseCode;

        private final JSONObject jsonResponse;

        private final PhoneVerificationFragment fragment;

        public final void perform() {
            try {
                if (this.responseCode == 0) {
                    // getBoolean throws JSONException if "approved" is missing, and that goes out
                    // through rethrow.
                    if (this.jsonResponse.getBoolean("approved")) {
                        License.LicenseManager licenseManager = License.featureFlags;

                        // The licenses come from the checkLicense response stored at the EnterPin
                        // transition, not from this verify response. getJSONArray throws
                        // JSONException when the key is absent.
                        JSONArray licensesArray = this.fragment.licenseResponse.getJSONArray("licenses");

                        // Builds License objects from the stored array; each one's getLicenseId is
                        // sent to reactivateLicense below.
                        ArrayList<License> licenses = licenseManager.parseLicenses(licensesArray);
                        JSONArray updatedJsonArray = new JSONArray();

                        for (License license : licenses) {
                            // Every license gets its own reactivateLicense call, and all of them
                            // share updatedJsonArray. Each success appends to that array and saves
                            // the whole array so far. For example, with three licenses, the second
                            // success saves two entries.
                            PaymentApi.Companion.reactivateLicense(license.getLicenseId(), this.fragment.phoneNumber, new LicenseSaveCallback(this.fragment, license, updatedJsonArray));
                        }

                    }

                    // On code 0 progress does not end here. LicenseSaveResultAction or
                    // ServerErrorAction ends it when a reactivation reply arrives.
                    return;
                }

                ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                this.fragment.requestInProgress = false;
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public LicenseCheckResultAction(int responseCode, JSONObject jsonResponse, PhoneVerificationFragment fragment) {
            this.responseCode = responseCode;
            this.jsonResponse = jsonResponse;
            this.fragment = fragment;
        }
    }

    /**
     * Callback for one reactivateLicense request. It carries the license and the shared array so
     * the UI-thread action can append to them.
     */
    private static final class LicenseSaveCallback extends ResponseCallback {
        private final PhoneVerificationFragment fragment;

        private final License license;

        private final JSONArray savedLicenses;

        @Override
        public void onSuccess(JSONObject jsonResponse, int responseCode) {
            AppBootstrap.Companion companion = AppBootstrap.Companion;
            Context context = this.fragment.hostContext;

            // Passes the shared array on unchanged, so every reply from the same verification adds
            // to one list.
            companion.runOnUiThreadSafe(context, new LicenseSaveResultAction(responseCode, this.license, this.savedLicenses, this.fragment, jsonResponse));
        }

        @Override
        public void onFailure(String message) {
            AppBootstrap.Companion companion = AppBootstrap.Companion;
            Context context = this.fragment.hostContext;

            // A transport failure for any license reports through ServerErrorAction, which also
            // ends progress.
            companion.runOnUiThreadSafe(context, new ServerErrorAction(this.fragment));
        }

        public LicenseSaveCallback(PhoneVerificationFragment fragment, License license, JSONArray savedLicenses) {
            super();
            this.fragment = fragment;
            this.license = license;
            this.savedLicenses = savedLicenses;
        }
    }

    /**
     * This is the reactivateLicense failure path and has the same effect as PinVerifyErrorAction.
     */
    private static final class ServerErrorAction implements Function0 {
        private final PhoneVerificationFragment fragment;

        public final void perform() {
            ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

            this.fragment.requestInProgress = false;

            PurchaseCallback purchaseResult = AppBootstrap.Companion.getPurchaseResult();
            String errorServerText = this.fragment.getString(R.string.frg_error_server_error_text);

            purchaseResult.onPurchaseFailed(errorServerText);

        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public ServerErrorAction(PhoneVerificationFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Handles one reactivateLicense reply. Code 0 records the license and reports success; any
     * other code shows a failure toast. Both cases end progress.
     */
    private static final class LicenseSaveResultAction implements Function0 {
        private final int responseCode;

        private final License license;

        private final JSONArray licenses;

        private final PhoneVerificationFragment fragment;

        private final JSONObject jsonResponse;

        public final void perform() {
            try {
                if (this.responseCode == 0) {
                    Gson gson = new Gson();

                    // Marked before serialising, so the stored JSON records the license as
                    // verified.
                    this.license.setVerified(true);
                    // The array holds Gson JSON strings. The accumulated array is parsed back with
                    // parseLicenses and handed to onPurchaseSuccess each time.
                    this.licenses.put(gson.toJson(this.license));

                    License.LicenseManager licenseManager = License.featureFlags;
                    // Reports every license saved so far, not just this one. With three replies,
                    // onPurchaseSuccess is called three times with one, two and then three
                    // licenses.
                    AppBootstrap.Companion.getPurchaseResult().onPurchaseSuccess(licenseManager.parseLicenses(this.licenses), null, false);

                } else {

                    AppUtils.Helper helper = AppUtils.impl;
                    Context context = this.fragment.hostContext;

                    // Unlike PhoneCodeResultAction, this reads error_fa without has(), so a reply
                    // without that key throws JSONException.
                    CharSequence errorFa = this.jsonResponse.getString("error_fa");

                    String message;

                    // Same order of choice as in PhoneCodeResultAction: error_fa, then error, then
                    // recovery_license_failed.
                    if (errorFa != null && errorFa.length() != 0) {
                        message = this.jsonResponse.getString("error_fa");
                    } else {
                        CharSequence error = this.jsonResponse.getString("error");
                        if (error != null && error.length() != 0) {
                            message = this.jsonResponse.getString("error");
                        } else {
                            message = this.fragment.hostContext.getString(R.string.recovery_license_failed);
                        }
                    }

                    helper.showToast(context, message, AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);

                }

                ((ProgressBar) this.fragment.rootView.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                // Runs after both the success and the error branch, so each reply frees the
                // confirm button again.
                this.fragment.requestInProgress = false;
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public LicenseSaveResultAction(int responseCode, License license, JSONArray licenses, PhoneVerificationFragment fragment, JSONObject jsonResponse) {
            this.responseCode = responseCode;
            this.license = license;
            this.licenses = licenses;
            this.fragment = fragment;
            this.jsonResponse = jsonResponse;
        }
    }

    /**
     * Handles a generateSmsPin transport failure. It only shows the set_activation_code_error
     * toast; the countdown keeps running.
     */
    private static final class ActivationErrorAction implements Function0 {
        private final PhoneVerificationFragment fragment;

        public final void perform() {
            AppUtils.Helper helper = AppUtils.impl;
            Context context = this.fragment.hostContext;
            String setActivationCodeError = this.fragment.hostContext.getString(R.string.set_activation_code_error);

            helper.showToast(context, setActivationCodeError, AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);

        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public ActivationErrorAction(PhoneVerificationFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Handles the generateSmsPin reply. Code 0 only logs that the SMS was sent; any other code
     * shows the same toast as ActivationErrorAction.
     */
    private static final class ActivationResultAction implements Function0 {
        private final int responseCode;

        private final PhoneVerificationFragment fragment;

        public final void perform() {

            if (this.responseCode == 0) {
                Log.i("Payment", "Pin SMS Sent");
            } else {
                AppUtils.Helper helper = AppUtils.impl;
                Context context = this.fragment.hostContext;
                String setActivationCodeError = this.fragment.hostContext.getString(R.string.set_activation_code_error);

                helper.showToast(context, setActivationCodeError, AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);
            }

        }

        @Override
        public Object invoke() {
            perform();

            return Unit.INSTANCE;
        }

        public ActivationResultAction(int responseCode, PhoneVerificationFragment fragment) {
            this.responseCode = responseCode;
            this.fragment = fragment;
        }
    }
}
