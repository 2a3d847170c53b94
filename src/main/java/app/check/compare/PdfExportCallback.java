/*
 * Receives the outcome of `CheckGroupPdfReport`, which runs on the background thread started by
 * `startPdfExport`. Dismissing the loading dialog and showing the error toast are posted to the
 * host activity's UI thread. On success the generated PDF opens in the document viewer, titled
 * with the check group's name. On error an export-error toast is shown and the exception message,
 * when present, is logged.
 */
package app.check.compare;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Dialog;
import android.util.Log;

import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import callbacks.ExportCallback;

import base.BaseActivity;

public class PdfExportCallback implements ExportCallback {

    private final CheckGroupInfoSheet sheet;
    private final Dialog dialog;

    public PdfExportCallback(CheckGroupInfoSheet sheet, Dialog dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onError(Exception e) {
        ((BaseActivity) CheckGroupInfoSheet.getSheetContext(sheet)).runOnUiThread(() -> dismissWithError(dialog));
        // `Log.e` rejects a null message, so logging happens only when the exception carries one.
        if (e.getMessage() != null)
            Log.e("ExcelException: ", e.getMessage());
    }

    @Override
    public void onSuccess(String filePath) {
        ((BaseActivity) CheckGroupInfoSheet.getSheetContext(sheet)).runOnUiThread(dialog::dismiss);
        // Opens the file as a PDF, titled with the group name and with the app name as the second
        // label.
        X_DocumentViewerAct.start(
                CheckGroupInfoSheet.getSheetContext(sheet),
                X_DocumentViewerAct.FileType.PDF.getValue(),
                filePath,
                CheckGroupInfoSheet.getCheckGroup(sheet).getName(),
                CheckGroupInfoSheet.getSheetContext(sheet).getResources().getString(R.string.app_name),
                Boolean.FALSE
        );
    }

    /**
     * Runs on the UI thread because `onError` posts it there, which the dialog dismissal and toast
     * need.
     */
    private void dismissWithError(Dialog dialog) {
        dialog.dismiss();
        Rasgir3.showCenteredToast(
                CheckGroupInfoSheet.getSheetContext(sheet),
                CheckGroupInfoSheet.getSheetContext(sheet).getResources().getString(R.string.export_error),
                false
        );
    }

}
