package air.gamediesel.rasgir.ui.acts;

import app.bottomsheet.PublicSheet;

public class SignOutListener implements PublicSheet.PublicSheetListener
{

    private final GoogleDriveAct activity;

    public SignOutListener(GoogleDriveAct activity)
    {
        this.activity = activity;
    }

    /**
     * Confirming the sign-out sheet calls signOut, and closing it does nothing.
     */
    @Override
    public void onAction()
    {
        activity.driveHelper.signOut();
    }

    @Override
    public void onClose()
    {

    }
}
