/*
 * Hosts the payment screens: onCreate sets the app locale, fills a header with the logo and a
 * description built from placeholders, then shows one first fragment chosen from the
 * "KEY_PAYMENT_FRG" extra that PaymentLauncher puts into the start Intent. Later screens are
 * pushed with showFragment, and onBackPressed uses the back stack depth to decide between popping
 * and closing. AppBootstrap.Companion is given this activity as its context on create and again on
 * each resume.
 */
package com.prirevo.x_payment3.views;

import air.gamediesel.rasgir.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;


import app.billing.AppBootstrap;
import kotlin.Unit;
import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.DigitConverter;

import payment.PaymentMode;
import config.StoreType;

import payment.ui.PhoneVerificationFragment;
import payment.ui.StoreLoginFragment;

public final class PaymentAct extends BaseActivity {

    /**
     * Shared static entry point for building the Intent that starts this activity.
     */
    public static final PaymentLauncher launcher = new PaymentLauncher();
    /**
     * Views found by getCachedView, keyed by resource id; filled lazily and kept for the
     * activity's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    /**
     * Replaces whatever is in payment_container and records the change on the back stack, so every
     * shown fragment, the first one included, adds one entry.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.payment_container, fragment);
        String name = fragment.getClass().getName();
        // simple class name is used as the back stack entry name
        beginTransaction.addToBackStack(name.substring(name.lastIndexOf(".") + 1));
        beginTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is itself a back stack entry, so a count of 1 or 2 closes the
        // activity and only 3 or more pops; for example, the first fragment plus one pushed screen
        // (2 entries) closes on back instead of returning to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before any string or layout below is
        // loaded.
        AppUtils.impl.setAppLocale(this, AppPreferences.helper.getValue("APP_LOCALE"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        AppBootstrap.Companion aC = AppBootstrap.Companion;
        // Set again in onResume, so the context is refreshed each time this activity returns to
        // the foreground.
        aC.setCtx(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_bg_dark));

        ((ImageView) getCachedView(R.id.payment_header_logo)).setImageResource(aC.getAppLogo());

        TextView tvADesc = (TextView) getCachedView(R.id.payment_header_text);

        String rsAGDescription = getString(R.string.payment_header_description);

        // Fills three placeholders: #app_name#, #app_version# (passed through
        // DigitConverter.helper.toPersianDigits only when APP_LOCALE is "fa"), and #app_source#
        // via StoreType.getStoreName.
        tvADesc.setText(rsAGDescription.replace("#app_name#", aC.getAppName()).replace("#app_version#", "fa".equals(AppPreferences.helper.getValue("APP_LOCALE")) ? DigitConverter.helper.toPersianDigits(aC.getAppVersion()) : aC.getAppVersion()).replace("#app_source#", StoreType.getStoreName(this, aC.getAppSource())));

        // Enum constants are singletons, so the == test against INFO_RECOVERY_MODE is exact; that
        // mode opens PhoneVerificationFragment and any other mode opens StoreLoginFragment.
        Serializable paymentMode = getIntent().getSerializableExtra("KEY_PAYMENT_FRG");
        // unit only marks that the extra was present; when it stays null, because no mode was
        // passed, StoreLoginFragment is shown, so one first fragment is added on every path.
        Unit unit = null;
        if (paymentMode != null) {
            if (paymentMode == PaymentMode.INFO_RECOVERY_MODE) {
                showFragment(new PhoneVerificationFragment());
            } else {
                showFragment(new StoreLoginFragment());
            }
            unit = Unit.INSTANCE;
        }

        if (unit == null) {
            showFragment(new StoreLoginFragment());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppBootstrap.Companion.setCtx(this);
    }

    /**
     * Returns the cached view or looks it up with findViewById; a null result is returned but not
     * cached, so a missing id is searched again on each call.
     */
    public View getCachedView(int n) {
        Map<Integer, View> theCache = viewCache;
        View getView = theCache.get(n);
        if (getView == null) {
            getView = findViewById(n);
            if (getView != null) {
                theCache.put(n, getView);
            } else {
                getView = null;
            }
        }

        return getView;
    }

    public static final class PaymentLauncher {

        public PaymentLauncher() {
        }

        /**
         * Stores the mode under the key onCreate reads; passing null leads onCreate to
         * StoreLoginFragment.
         */
        public final Intent createIntent(Context context, PaymentMode paymentFrg) {
            Intent intent = new Intent(context, PaymentAct.class);
            intent.putExtra("KEY_PAYMENT_FRG", paymentFrg);

            return intent;
        }

    }

}
