/*
 * Action listener for the interest info sheet from `showInterestInfo`. `onAction` opens the
 * settings activity through the sheet, and `onClose` does nothing. `withInterest` is read when a
 * sheet is constructed, so a preference changed there only affects sheets created afterwards.
 */
package app.check.compare;

import air.gamediesel.rasgir.ui.acts.SettingsAct;

import android.content.Intent;

import app.bottomsheet.PublicSheet;

public class SettingsActionListener implements PublicSheet.PublicSheetListener {

    private final CheckGroupInfoSheet sheet;

    public SettingsActionListener(CheckGroupInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(CheckGroupInfoSheet.getSheetContext(sheet), SettingsAct.class);
        sheet.startActivity(intent);
    }

    @Override
    public void onClose() {
        // Not used
    }

}
