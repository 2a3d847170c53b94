/*
 * Resets preferences when the user confirms, while keeping four values. It reads those values,
 * clears the "pref" shared preferences, signs the Google account out and drops the Drive client,
 * re-initialises AppPreferences, then writes the four values back. Unlike the delete-data
 * listener, it leaves the settings screen open, redraws it in place and only sets RESULT_OK.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.settings.AppPreferences;

import app.bottomsheet.PublicSheet;

import app.drive.GoogleDriveHelper;

public class ResetSettingsListener implements PublicSheet.PublicSheetListener {
    private SettingsAct settingsAct;

    public ResetSettingsListener(SettingsAct settingsAct) {
        this.settingsAct = settingsAct;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onAction() {
        // All four reads must come before the clear below, so that whatever the clear wipes can
        // still be written back afterwards.
        String savedLicenseBuilder = app.util3.AppPreferences.helper.getValue("LICENSES_DATA_2");
        String savedCheckGroup = AppPreferences.getString("CHECK_GROUP_DEFAULT_NAME_INDEX");
        String savedInvoiceGroup = AppPreferences.getString("INVOICE_GROUP_DEFAULT_NAME_INDEX");
        String isPrefMigrated = AppPreferences.getString("PREFERENCES_MIGRATED");

        settingsAct
                .getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();

        // Sign-out uses options with the same drive.appdata scope. The returned task is not
        // awaited, so the reset carries on at once.
        GoogleSignIn
                .getClient(
                        settingsAct,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                                .build()
                ).signOut();
        // The Drive client was built for the account just signed out
        GoogleDriveHelper.driveService = null;

        // Re-initialising runs after the clear and before the setString calls that restore the
        // saved values.
        AppPreferences.init(settingsAct);

        AppPreferences.setString("CHECK_GROUP_DEFAULT_NAME_INDEX", savedCheckGroup);
        AppPreferences.setString("INVOICE_GROUP_DEFAULT_NAME_INDEX", savedInvoiceGroup);
        AppPreferences.setString("PREFERENCES_MIGRATED", isPrefMigrated);
        app.util3.AppPreferences.helper.putValue("LICENSES_DATA_2", savedLicenseBuilder);

        // This redraws only the labels that refreshAll covers. The PIN, sign-in and plan rows are
        // redrawn on the next onResume.
        SettingsAct.refreshScreen(settingsAct);

        Rasgir3.showCenteredToast(
                settingsAct,
                settingsAct.getResources().getString(R.string.act_settings_settings_reset_successfully),
                true
        );

        settingsAct.setResult(Activity.RESULT_OK);
    }
}
