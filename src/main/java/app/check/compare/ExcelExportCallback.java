/*
 * Receives the outcome of `CheckGroupExporter`, which runs on the background thread started by
 * `startExcelExport`. Dismissing the loading dialog and showing the error toast are posted to the
 * host activity's UI thread. On success the exported file is handed to the share helper; on error
 * the message is also logged.
 */
package app.check.compare;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Dialog;
import android.util.Log;

import callbacks.ExportCallback;

import base.BaseActivity;

import app.util3.AppUtils;

public class ExcelExportCallback implements ExportCallback {

    private final CheckGroupInfoSheet sheet;
    private final Dialog dialog;

    public ExcelExportCallback(CheckGroupInfoSheet sheet, Dialog dialog) {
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
        AppUtils.impl.shareFile(CheckGroupInfoSheet.getSheetContext(sheet), filePath);
    }

    private void dismissWithError(Dialog dialog) {
        dialog.dismiss();
        Rasgir3.showCenteredToast(
                CheckGroupInfoSheet.getSheetContext(sheet),
                CheckGroupInfoSheet.getSheetContext(sheet).getResources().getString(R.string.export_error),
                false
        );
    }

}
