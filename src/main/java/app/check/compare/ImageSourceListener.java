/*
 * Handles the source chosen in `PicMethodDialog`. Both activities are started through the sheet,
 * so their results arrive in the sheet's `onActivityResult`: 998 for the gallery chooser and 999
 * for the camera. Both paths then lead into cropping there.
 */
package app.check.compare;

import air.gamediesel.rasgir.R;
import android.content.Intent;

import com.prirevo.x_utils.activity.X_CameraAct;

import java.util.UUID;

import app.bottomsheet.PicMethodDialog;

public class ImageSourceListener implements PicMethodDialog.PicMethodListener {

    private final CheckGroupInfoSheet sheet;

    public ImageSourceListener(CheckGroupInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGallerySelected() {
        Intent intent = X_CameraAct.createPickImageIntent();
        Intent chooser = Intent.createChooser(intent, "Select Picture");
        // The chosen image's URI comes back as the result data, which the sheet reads under code
        // 998.
        sheet.startActivityForResult(chooser, 998);
    }

    @Override
    public void onCameraSelected() {
        UUID uuid = UUID.randomUUID();
        Intent intent = X_CameraAct.createIntent(
                CheckGroupInfoSheet.getSheetContext(sheet),
                uuid.toString(),
                sheet.getResources().getString(R.string.app_name),
                sheet.getResources().getString(air.gamediesel.rasgir.R.string.capture_image),
                null,
                false
        );
        // The camera activity returns the saved image path in the `filePath` extra, which the
        // sheet reads under code 999.
        sheet.startActivityForResult(intent, 999);
    }

}
