/*
 * Serves as the listener for the sheet shown when automatic backup is refused; both its action and
 * close callbacks do nothing.
 */
package air.gamediesel.rasgir.ui.acts;

import app.bottomsheet.PublicSheet;

public class AutoBackupErrorListener implements PublicSheet.PublicSheetListener
{
    private final GoogleDriveAct activity;

    public AutoBackupErrorListener(GoogleDriveAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction()
    {

    }

    @Override
    public void onClose()
    {

    }
}
