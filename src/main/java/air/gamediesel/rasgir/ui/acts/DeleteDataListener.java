/*
 * Runs when the user confirms the delete-data sheet: it deletes the local database file, builds a
 * DatabaseHelper on the same name, sets RESULT_OK, shows a toast and finishes the settings screen.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;

import app.database.DatabaseHelper;

import app.bottomsheet.PublicSheet;

public class DeleteDataListener implements PublicSheet.PublicSheetListener {

    private SettingsAct settingsAct;

    public DeleteDataListener(SettingsAct act) {
        settingsAct = act;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onAction() {
        // The file name must match the one given to DatabaseHelper on the next line. Deleting
        // first means the helper is built after the old file is gone.
        settingsAct.deleteDatabase("RasgireCheck2.db");
        new DatabaseHelper(settingsAct, "RasgireCheck2.db");
        settingsAct.setResult(Activity.RESULT_OK);

        Rasgir3.showCenteredToast(
                settingsAct,
                settingsAct.getResources().getString(R.string.act_settings_raw_app_successfully),
                true
        );

        settingsAct.finish();
    }
}
