/*
 * Confirms MainAct's Yadavar disconnect sheet: onAction stores false under IS_CONNECTED_TO_YADAVAR
 * in app.settings.AppPreferences and refreshes the drawer status, while closing the sheet changes
 * nothing.
 */
package air.gamediesel.rasgir.ui.acts;

import android.util.Log;

import app.bottomsheet.PublicSheet;

import app.settings.AppPreferences;

public class YadavarDisconnectListener implements PublicSheet.PublicSheetListener {
    private final MainAct activity;

    public YadavarDisconnectListener(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppPreferences.setString("IS_CONNECTED_TO_YADAVAR", "false");
        Log.i("onActionClick", "IS_CONNECTED_TO_YADAVAR : false");
        activity.updateYadavarStatusUi();
    }

    @Override
    public void onClose() {
    }
}
