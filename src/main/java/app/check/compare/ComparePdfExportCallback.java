package app.check.compare;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Dialog;
import android.util.Log;

import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import callbacks.ExportCallback;

import base.BaseActivity;

/**
 * Export callbacks may arrive off the UI thread, so dialog and toast work is posted with
 * runOnUiThread. sheet.context must be a BaseActivity.
 */
public class ComparePdfExportCallback implements ExportCallback {
  // مرجع اصلی برای اطلاعات مدال
  private final CompareResultSheet sheet;
  
  // کرگفت باتوم
  private final Dialog dialog;
  
  public ComparePdfExportCallback(CompareResultSheet sheet, Dialog dialog) {
    this.sheet = sheet;
    this.dialog = dialog;
    
  }
  
  /**
   * The viewer opens after dismissal is posted, titled with the compare navigation label.
   */
  @Override
  public void onSuccess(String filePath) {
    // بستن کرق نما زمانی که فایل پی دی اف ساخته شد
    ((BaseActivity) sheet.context).runOnUiThread(
      dialog::dismiss
    );
    // باز کردن فایل با in apps viewer
    X_DocumentViewerAct.start(sheet.context, X_DocumentViewerAct.FileType.PDF.getValue(), filePath,
      sheet.context.getResources().getString(R.string.navigation_bar_compare)
      , sheet.context.getResources().getString(R.string.app_name), Boolean.FALSE);
    
  }
  
  /**
   * The message is logged only when it is non-null; the user always sees the error toast.
   */
  @Override
  public void onError(Exception e) {
    // بستن کرق نما زمانی که فایل پی دی اف ساخته نشد
    ((BaseActivity) sheet.context).runOnUiThread(
      () -> showErrorAndDismiss(dialog)
    );
    
    // خطای ایجاد فایل پی دی اف
    if (e.getMessage() != null) Log.e("ExcelException: ", e.getMessage());
    
    
  }
  
  // نمایش یک توست که وضعیت خطا را اعلام میکند
  private void showErrorAndDismiss(Dialog dialog) {
    dialog.dismiss();
    Rasgir3.showCenteredToast(sheet.context, sheet.context.getResources().getString(R.string.export_error), false);
    
  }
}
