/*
 * Shows a four-digit PIN pad that either creates a PIN, saving it to the "APP_PIN" preference, or
 * checks an entered PIN against it to let the user through. The mode comes from the
 * "uiPasswordEnum" extra in setupMode; onClick and appendDigit grow enteredPin and redraw the
 * dots, and a complete correct PIN or a successful biometric prompt ends the screen after setting
 * canFinish to false. In enter mode wrong PINs are counted, and once four have failed the next
 * complete entry starts a countdown ban whose remaining time is saved in onDestroy and restored,
 * minus the time away, in onResume.
 */
package com.prirevo.x_pin;

import air.gamediesel.rasgir.R;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import base.BaseActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.ConfirmDialog;
import app.util3.DigitConverter;

public class X_PinAct
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Intent extra key; a true boolean under it locks the screen to landscape in onCreate.
     */
    public static String LANDSCAPE_EXTRA = "landscape_orientation";

    public enum PasswordMode {ENTER_PASSWORD, CREATE_PASSWORD}

    public String enteredPin;                  //String to store the entered PIN
    public PasswordMode passwordMode;              //Enum to store the mode of the UI - CREATE / ENTER PASSWORD
    /**
     * The four PIN indicator dots, redrawn by updateDots and hidden during a ban by setBanMode.
     */
    public View dot1, dot2, dot3, dot4;
    public TextView cancelButton, banMessage;
    public ImageView fingerprintIcon;
    /**
     * Static, so once a hardware or enrollment error clears it, the icon and prompt stay off for
     * every later instance in the process.
     */
    public static Boolean biometricAvailable = true;
    public static Boolean fingerprintEnabled = Boolean.parseBoolean(AppPreferences.helper.getValue("FINGER_PRINT_IS_ENABLE"));
    /**
     * Full ban length, 20000 ms; restoreBanState also uses this exact value to mean no ban is
     * running.
     */
    public long banDurationMillis = 20 * 1000;

    /**
     * Wrong complete PINs in enter mode; at 4 the next complete entry starts the ban, and the
     * ban's onFinish resets it to 0.
     */
    public int failedAttempts = 0;
    /**
     * Time left in the ban, updated on each countdown tick and by restoreBanState and saved in
     * onDestroy; it stays 0 in create mode, which restoreBanState later reads as no ban.
     */
    public long banRemainingMillis;
    /**
     * Set to false only just before the success paths call finish, and back to true in onResume.
     */
    public static boolean canFinish = true;
    public ConfirmDialog getPinDialog;
    /**
     * Single background thread on which the biometric callbacks run; shut down in onDestroy.
     */
    private final ExecutorService biometricExecutor = Executors.newSingleThreadExecutor();
    /**
     * The running ban countdown, kept so a new ban or onDestroy can cancel it.
     */
    private CountDownTimer banTimer;

    // True when the last back press was intercepted by "press again to exit"
    public boolean backPressArmed = false;
    // Set when a second back press has left the screen in enter mode
    public static boolean exitRequested = false;

    @Override
    public void onBackPressed() {
        // Create mode with digits typed asks for confirmation before leaving; accepting finishes
        // the screen, cancelling only dismisses the dialog.
        if (enteredPin.length() > 0 && passwordMode.equals(PasswordMode.CREATE_PASSWORD)) {
            getPinDialog = new ConfirmDialog(this, getResources().getString(R.string.confirm_dialog_title), getResources().getString(R.string.confirm_dialog_message), getResources().getString(R.string.confirm_dialog_accept), getResources().getString(R.string.confirm_dialog_cancel),
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onAccept() {
                            getPinDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void cancel() {
                            getPinDialog.dismiss();
                        }
                    }, Boolean.parseBoolean(AppPreferences.helper.getValue("DARK_THEME")));

            getPinDialog.show();
        } else {

            // Enter mode needs two presses within 3000 ms: the first arms backPressArmed and shows
            // a toast, the delayed disarmBackPress clears it, and a second press while armed goes
            // back and sets exitRequested. Create mode with nothing typed goes straight back.
            if (passwordMode.equals(PasswordMode.ENTER_PASSWORD)) {
                if (backPressArmed) {
                    super.onBackPressed();
                    exitRequested = true;
                    return;
                }
                backPressArmed = true;
                AppUtils.showToast(this, getString(R.string.press_back_again), AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER);
                new Handler().postDelayed(this::disarmBackPress, 3000);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void disarmBackPress() {
        backPressArmed = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mIntent = getIntent();
        if (mIntent.hasExtra(LANDSCAPE_EXTRA)) {
            if (mIntent.getExtras().getBoolean(LANDSCAPE_EXTRA)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        }

        setContentView(R.layout.x_pin_pad);

        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        fingerprintIcon = findViewById(R.id.fingerprint);
        cancelButton = findViewById(R.id.cancel);
        banMessage = findViewById(R.id.ban_message);
        TextView backspaceButton = findViewById(R.id.backspace);


        cancelButton.setOnClickListener(this);
        fingerprintIcon.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);

        // setupMode must run after the views above are found, since it sets their visibility.
        setupMode();
    }

    public void onResume() {
        super.onResume();
        canFinish = true;

        // In enter mode a ban saved by onDestroy is resumed before the prompt can appear.
        if (passwordMode.equals(PasswordMode.ENTER_PASSWORD)) {
            restoreBanState();
        }

        // The biometric prompt opens automatically only when setupMode left the fingerprint icon
        // visible.
        if (fingerprintIcon.getVisibility() == View.VISIBLE) showBiometricPrompt();
    }

    public void onDestroy() {
        super.onDestroy();
        if (banTimer != null) banTimer.cancel();
        biometricExecutor.shutdown();
        // Saved together so restoreBanState can subtract the time between this destroy and the
        // next resume from the remaining ban.
        AppPreferences.helper.putValue("BAN_TIMER", String.valueOf(banRemainingMillis));
        AppPreferences.helper.putValue("SAVED_LAST_PIN_TIME", String.valueOf(System.currentTimeMillis()));

    }

    /**
     * Both preferences are parsed as longs, so they must hold numeric text. Example: a stored ban
     * of 15000 ms and 5000 ms since SAVED_LAST_PIN_TIME leaves 10000 ms and a running ban; after
     * 16000 ms away the ban is over and the full 20000 ms is set. A stored value of 1999 ms or
     * less, such as the 0 written from create mode, also counts as no ban.
     */
    public void restoreBanState() {

        long currentTime = System.currentTimeMillis();
        long savedLastPinTime = Long.parseLong(AppPreferences.helper.getValue("SAVED_LAST_PIN_TIME"));
        long timerStat = currentTime - savedLastPinTime;
        boolean isBanned = false;

        if (Long.parseLong(AppPreferences.helper.getValue("BAN_TIMER")) <= 1999) banRemainingMillis = banDurationMillis;
        else banRemainingMillis = Long.parseLong(AppPreferences.helper.getValue("BAN_TIMER"));

        // A running ban continues, minus the time spent away from this screen
        if (banRemainingMillis != banDurationMillis && banRemainingMillis > timerStat)
            banRemainingMillis = banRemainingMillis - timerStat;
        else banRemainingMillis = banDurationMillis;
        // Any value other than the full duration means a ban is still running.
        if (banRemainingMillis != banDurationMillis) isBanned = true;

        // The value written here is the length startBanCountdown reads for its timer.
        AppPreferences.helper.putValue("BAN_TIMER", String.valueOf(banRemainingMillis));

        // Setting failedAttempts to 4 and appending a four-character string drives appendDigit
        // straight into startBanCountdown; the ban starts only if enteredPin was empty, so that
        // its length becomes exactly 4.
        if (isBanned) {
            failedAttempts = 4;
            appendDigit("AAAA");
        }
    }

    /**
     * Builds a BiometricPrompt whose callbacks run on biometricExecutor, off the main thread, and
     * authenticates only when both static flags allow it.
     */
    public void showBiometricPrompt() {

        ExecutorService executor = biometricExecutor;
        BiometricPrompt mBioPrompt = new BiometricPrompt(X_PinAct.this, executor, new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Missing hardware, unavailable hardware or no enrolled biometrics turn biometrics
                // off for the process; the icon is hidden via runOnUiThread because this callback
                // runs on the executor thread. Any other error code leaves the flags and icon
                // unchanged.
                if (errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT || errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    biometricAvailable = false;
                    runOnUiThread(this::hideFingerprintIcon);
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Success ends the screen the same way as a correct PIN, with canFinish set to
                // false first.
                new Thread(this::finishActivity).start();
            }

            private void finishActivity() {
                canFinish = false;
                finish();
            }

            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            private void hideFingerprintIcon() {
                fingerprintIcon.setVisibility(View.GONE);

            }

        });
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Biometric login for my app").setSubtitle("Log in using your biometric credential").setNegativeButtonText("Cancel").build();

        if (biometricAvailable && fingerprintEnabled) mBioPrompt.authenticate(promptInfo);
    }


    /**
     * Cancel behaves like back, backspace drops the last character, the fingerprint icon reopens
     * the prompt, and any other view adds its tag as text, so a digit key's tag is its digit.
     */
    public void onClick(View view) {

        int resId = view.getId();

        if (resId == R.id.cancel)
            onBackPressed();
        else if (resId == R.id.backspace) {
            // Backspace on an empty PIN only redraws the dots.
            if (enteredPin.length() > 0)
                enteredPin = enteredPin.substring(0, enteredPin.length() - 1);

            updateDots(true);
        } else if (resId == R.id.fingerprint)
            showBiometricPrompt();
        else
            appendDigit(String.valueOf(view.getTag()));
    }

    public void appendDigit(String digit) {
        switch (passwordMode) {

            case ENTER_PASSWORD:

                String savedPin = AppPreferences.helper.getValue("APP_PIN");
                // The dots are redrawn before the length check, so the fourth dot shows filled
                // before the result.
                enteredPin += digit;
                updateDots(true);


                if (enteredPin.length() == 4) {

                    // With four failures recorded, the next complete entry starts the ban whether
                    // or not it matches, and enteredPin is not cleared until the ban ends.
                    if (failedAttempts == 4) {
                        startBanCountdown();
                    } else {

                        if (enteredPin.equals(savedPin)) {
                            finishAfterDelay(1000);

                        } else {
                            // A wrong PIN shakes the indicator, paints all dots with the error
                            // image and clears the PIN; the one-second timer then redraws them,
                            // all empty since enteredPin is now empty.
                            shakeView(R.id.pin_indicator);
                            failedAttempts++;
                            updateDots(false);
                            clearPin();

                            new CountDownTimer(1000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    updateDots(true);
                                }
                            }.start();
                        }

                    }
                }
                break;

            case CREATE_PASSWORD:

                enteredPin += digit;
                updateDots(true);


                int pinCharCount = 4;
                if (enteredPin.length() == pinCharCount) {
                    // The toast text depends on whether APP_PIN is empty before the next line
                    // overwrites it, so this check must stay before putValue.
                    AppUtils.impl.showToast(this, AppPreferences.helper.getValue("APP_PIN").equals("") ? getResources().getString(R.string.pin_created) : getResources().getString(R.string.pin_changed), AppUtils.ToastType.SUCCESS, AppUtils.ToastGravity.CENTER);
                    AppPreferences.helper.putValue("APP_PIN", enteredPin);
                    finishAfterDelay(1000);
                }

                break;
        }
    }

    public void finishAfterDelay(int delay) {

        // CountDownTimer serves only as a delay here: onFinish runs after the given milliseconds
        // and closes the screen.
        new CountDownTimer(delay, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                canFinish = false;
                finish();
            }
        }.start();
    }

    /**
     * true shows the ban message and hides all four dots; false does the reverse.
     */
    public void setBanMode(Boolean boo) {
        banMessage.setVisibility(boo ? View.VISIBLE : View.GONE);
        dot1.setVisibility(boo ? View.GONE : View.VISIBLE);
        dot2.setVisibility(boo ? View.GONE : View.VISIBLE);
        dot3.setVisibility(boo ? View.GONE : View.VISIBLE);
        dot4.setVisibility(boo ? View.GONE : View.VISIBLE);
    }

    public void clearPin() {
        enteredPin = "";
    }

    public void updateDots(Boolean isOn) {

        // Fills as many dots as enteredPin has characters, e.g. "12" fills dots 1 and 2 and
        // empties 3 and 4; false paints all four with the error image.
        if (isOn) {
            dot1.setBackgroundResource(enteredPin.length() >= 1 ? R.drawable.dot_filled : R.drawable.dot_empty);
            dot2.setBackgroundResource(enteredPin.length() >= 2 ? R.drawable.dot_filled : R.drawable.dot_empty);
            dot3.setBackgroundResource(enteredPin.length() >= 3 ? R.drawable.dot_filled : R.drawable.dot_empty);
            dot4.setBackgroundResource(enteredPin.length() >= 4 ? R.drawable.dot_filled : R.drawable.dot_empty);
        } else {
            dot1.setBackgroundResource(R.drawable.dot_error);
            dot2.setBackgroundResource(R.drawable.dot_error);
            dot3.setBackgroundResource(R.drawable.dot_error);
            dot4.setBackgroundResource(R.drawable.dot_error);

        }
    }

    public void setupMode() {
        passwordMode = (PasswordMode) getIntent().getSerializableExtra("uiPasswordEnum");
        // With no extra, the screen creates a PIN.
        if (passwordMode == null)
            passwordMode = PasswordMode.CREATE_PASSWORD;

        clearPin();
        // Read on each start, since the PIN settings screen may have changed it. The prompt itself
        // is shown by onResume.
        fingerprintEnabled = Boolean.parseBoolean(AppPreferences.helper.getValue("FINGER_PRINT_IS_ENABLE"));

        switch (passwordMode) {
            case ENTER_PASSWORD:
                // Enter mode shows the fingerprint icon only when both static flags allow it and
                // hides cancel; create mode hides the icon and offers cancel.
                fingerprintIcon.setVisibility(biometricAvailable && fingerprintEnabled ? View.VISIBLE : View.GONE);

                cancelButton.setVisibility(View.GONE);
                break;

            case CREATE_PASSWORD:
                fingerprintIcon.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void startBanCountdown() {

        setBanMode(true);

        if (banTimer != null) banTimer.cancel();
        // Counts down the BAN_TIMER preference's length in one-second ticks; each tick shows whole
        // seconds left, e.g. 15400 ms shows 15, and keeps the fingerprint icon unclickable.
        banTimer = new CountDownTimer(Long.parseLong(AppPreferences.helper.getValue("BAN_TIMER")), 1000) {

            public void onTick(long timer) {

                String strFormat = String.format(getResources().getString(R.string.ban_timer_format), AppPreferences.helper.getValue("APP_LOCALE").equals("fa") ? Integer.parseInt(DigitConverter.helper.toPersianDigits(String.valueOf(timer / 1000))) : timer / 1000);
                banRemainingMillis = timer;

                banMessage.setText(strFormat);
                fingerprintIcon.setClickable(false);

            }

            public void onFinish() {

                // When the ban ends, attempts and PIN are cleared and BAN_TIMER returns to the
                // full duration, so the next ban starts from 20000 ms.
                failedAttempts = 0;
                clearPin();

                AppPreferences.helper.putValue("BAN_TIMER", String.valueOf(banDurationMillis));
                fingerprintIcon.setClickable(true);
                setBanMode(false);
                updateDots(true);
            }
        }.start();
    }

    public void shakeView(int viewId) {

        // Plays a 600 ms shake once on the given view.
        YoYo.with(Techniques.Shake).duration(600).repeat(0).playOn(findViewById(viewId));
    }

}
