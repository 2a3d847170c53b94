/*
 * Handles the outcome of the check Excel export that MainAct runs on a worker thread. Both
 * outcomes post the dismissal of MainAct's loadingDialog to the UI thread. An error also shows a
 * centered error toast and logs any exception message, and success opens the exported file.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.util.Log;

import callbacks.ExportCallback;

import app.util3.AppUtils;

public class CheckExportListener implements ExportCallback {
    private final MainAct activity;

    public CheckExportListener(MainAct activity) {
        this.activity = activity;
    }

    private void showExportError() {
        activity.loadingDialog.dismiss();
        Rasgir3.showCenteredToast(activity, activity.getResources().getString(R.string.export_error), false);
    }

    @Override
    public void onError(Exception e) {
        activity.runOnUiThread(this::showExportError);
        if (e.getMessage() != null)
            Log.e("ExcelException: ", e.getMessage());
    }

    @Override
    public void onSuccess(String filename) {
        activity.runOnUiThread(activity.loadingDialog::dismiss);
        AppUtils.impl.openFile(activity, filename);
    }
}
