/*
 * Bottom sheet with three tappable layouts: camera, gallery and close. Camera and gallery each
 * call their own PicMethodListener method and then dismiss the sheet. Close only dismisses, so the
 * listener hears nothing. The listener lives only in the click lambdas, so each sheet reports to
 * the one caller given at construction.
 */
package app.bottomsheet;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a {@link BottomSheetDialog} to let user to choose
 * how to pick a picture for something.
 * Camera And Gallery.
 */
public class PicMethodDialog extends BottomSheetDialog {
  
  public PicMethodDialog(Context context, PicMethodListener listener) {
    super(context);
    setContentView(R.layout.btm_choose_pic_methods);
    
    final ConstraintLayout camera = findViewById(R.id.btm_choose_pic_methods_camera);
    final ConstraintLayout gallery = findViewById(R.id.btm_choose_pic_methods_gallery);
    final ConstraintLayout close = findViewById(R.id.btm_choose_pic_methods_close);
    
    camera.setOnClickListener(v -> onCameraClicked(listener, v));
    gallery.setOnClickListener(v -> onGalleryClicked(listener, v));
    close.setOnClickListener(this::onCloseClicked);
  }
  
  private void onCameraClicked(PicMethodListener listener, View v) {
    listener.onCameraSelected();
    dismiss();
  }
  
  private void onGalleryClicked(PicMethodListener listener, View v) {
    listener.onGallerySelected();
    dismiss();
  }
  
  private void onCloseClicked(View v) {
    dismiss();
  }
  
  /**
   * At most one of these methods runs for each sheet, since every choice dismisses the sheet.
   */
  public interface PicMethodListener {
    void onCameraSelected();
    void onGallerySelected();
  }
}
