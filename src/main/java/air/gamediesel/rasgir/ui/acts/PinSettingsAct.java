/*
 * Lets the user turn an app PIN on or off and toggle fingerprint unlock, and stores both as string
 * values in AppPreferences. Listeners are bound once in onCreate. refreshState runs on every
 * resume, so the switches and rows follow the stored PIN, including after the user returns from
 * the PIN screen.
 */
package air.gamediesel.rasgir.ui.acts;


import air.gamediesel.rasgir.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import app.databinding.SwitchToolbarBaseBinding;

import base.BaseActivity;

import com.prirevo.x_pin.X_PinAct;

import app.util3.AppPreferences;

public class PinSettingsAct extends BaseActivity {

    /* Properties */
    public SwitchToolbarBaseBinding binding;

    public Intent pinIntent;

    /**
     * True when a non-empty PIN is stored; it is read once here and recomputed by refreshState.
     */
    public boolean hasPin = AppPreferences.helper.getValue("APP_PIN").length() > 0;

    /* Object Overrides */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this , R.layout.act_pin_settings);

        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    /* Behavior */
    public final void bindListeners() {
        pinIntent = new Intent(PinSettingsAct.this , X_PinAct.class);
        // The same intent, in create-password mode, serves both the PIN switch and the set-PIN
        // row.
        pinIntent.putExtra("uiPasswordEnum" , X_PinAct.PasswordMode.CREATE_PASSWORD);

        binding.secondSwitch.setOnCheckedChangeListener(this::onPinSwitchChanged);

        binding.firstRowLayout.setOnClickListener(this::onSetPinClicked);

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // This initial value is overwritten by the stored preference when refreshState runs in
        // onResume.
        binding.firstSwitch.setChecked(X_PinAct.fingerprintEnabled);
        binding.firstSwitch.setOnCheckedChangeListener(PinSettingsAct::onFingerprintToggled);
    }

    private void onPinSwitchChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            // If a PIN is already stored, turning the switch on only records the status; otherwise
            // the PIN screen opens to create one.
            if (!hasPin) {
                startActivity(pinIntent);
                AppPreferences.helper.putValue("FINGER_PRINT_IS_ENABLE" , String.valueOf(true));
            }
        }
        else {
            AppPreferences.helper.putValue("FINGER_PRINT_IS_ENABLE" , String.valueOf(false));
            // Turning the PIN off also disables fingerprint and empties the stored PIN.
            AppPreferences.helper.putValue("APP_PIN" , "");
        }

        app.settings.AppPreferences.setString("PIN_STAT", String.valueOf(isChecked));

        refreshState();
    }

    private void onSetPinClicked(View view) {
        startActivity(pinIntent);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public static void onFingerprintToggled(CompoundButton b, boolean v) {
        AppPreferences.helper.putValue("FINGER_PRINT_IS_ENABLE" , String.valueOf(v));
    }

    public final void refreshState() {
        hasPin = AppPreferences.helper.getValue("APP_PIN").length() > 0;

        binding.firstRowLayout.setVisibility(hasPin? View.VISIBLE : View.GONE);

        // The fingerprint row needs both a stored PIN and the biometric availability reported by
        // X_PinAct.
        binding.contentLayout.setVisibility(hasPin && X_PinAct.biometricAvailable? View.VISIBLE : View.GONE);

        // Re-syncs the PIN switch with the stored PIN, so an empty APP_PIN leaves it off.
        binding.secondSwitch.setChecked(hasPin);

        binding.firstSwitch.setChecked(Boolean.parseBoolean(AppPreferences.helper.getValue("FINGER_PRINT_IS_ENABLE")));
    }

}
