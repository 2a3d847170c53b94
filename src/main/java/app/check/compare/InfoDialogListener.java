/*
 * Listener for the informational sheet opened by `showInfoDialog`; both callbacks are empty, so
 * neither button triggers any action from this listener.
 */
package app.check.compare;

import app.bottomsheet.PublicSheet;

public class InfoDialogListener implements PublicSheet.PublicSheetListener {

    private final CheckGroupInfoSheet sheet;

    public InfoDialogListener(CheckGroupInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAction() {
        // Not used
    }

    @Override
    public void onClose() {
        // Not used
    }

}
