package app.check.compare;

import app.bottomsheet.PublicSheet;

// شنونده خالی برای باتوم شیت اطلاع رسانی
public class EmptyDialogCallback implements PublicSheet.PublicSheetListener {
  
  // مرجع اصلی برای اطلاعات مدال
  private final CompareResultSheet sheet;
  
  public EmptyDialogCallback(CompareResultSheet sheet) {
    this.sheet = sheet;
    
  }
  
  /**
   * Both actions are no-ops; the info sheet needs no response.
   */
  @Override
  public void onAction() {
    
  }
  
  @Override
  public void onClose() {
    
  }
}
