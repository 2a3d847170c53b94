/*
 * A camera screen started through the intent builders here. readIntentExtras checks the required
 * extras and builds the permission list, bindViews configures the camera view, and
 * setupCameraListeners wires the picture callback and buttons. Capture and camera-switch clicks go
 * through the permission requester and act only in its callback. A taken picture is written to
 * savePath, and its absolute path comes back as the "filePath" result extra with RESULT_OK. The
 * camera view opens and closes with resume and pause, and loadOrientedBitmap is a static helper
 * that the document viewer also uses to show a saved photo upright.
 */
package com.prirevo.x_utils.activity;

import air.gamediesel.rasgir.R;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util3.AppUtils;
import app.util3.PermissionRequester;

public class X_CameraAct extends BaseActivity {

    public static Intent createIntent(Context context, String picName, String appName, String appFeature, String savePath, boolean getAudioPermission) {
        return createIntentWithFormat(context, picName, appName, appFeature, savePath, getAudioPermission, PictureFormat.JPEG);
    }

    /**
     * Puts every extra that readIntentExtras requires, so intents built here pass its checks; the
     * format is stored as a Serializable under "picFormat".
     */
    public static Intent createIntentWithFormat(Context context, String picName, String appName, String appFeature, String savePath, boolean getAudioPermission, PictureFormat jPeg) {
        Intent intent = new Intent(context, X_CameraAct.class);
        intent.putExtra("picName", picName);
        intent.putExtra("appName", appName);
        intent.putExtra("appFeature", appFeature);
        // A non-null path here replaces the cache-dir default and also adds the storage
        // permissions to the request.
        intent.putExtra("requestFilePath", savePath);
        intent.putExtra("audioGetPermission", getAudioPermission);
        intent.putExtra("picFormat", jPeg);
        return intent;
    }

    /**
     * Decodes the file, then rotates it by the EXIF orientation tag: for example,
     * ORIENTATION_ROTATE_90 gives a 90 degree turn. Any other value, including a missing tag or a
     * flip, leaves the angle at 0.
     */
    public static Bitmap loadOrientedBitmap(File photoFile) throws IOException {
        Bitmap bitmap = AppUtils.impl.decodeBitmap(photoFile.getAbsolutePath());

        ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int rotationAngle = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
        }

        Matrix matrix = new Matrix();
        if (rotationAngle != 0) {
            matrix.preRotate(rotationAngle);
        }

        // With a 90 or 270 degree matrix, the width and height of the result are swapped relative
        // to the decoded bitmap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    public interface Callback {
        void run();
    }

    /**
     * Null-tolerant, so requestPermissions(null) in onCreate only asks for the permissions, with
     * nothing queued after the grant.
     */
    public static void runCallback(Callback callback) {
        if (callback != null) {
            callback.run();
        }
    }

    public CameraView cameraView;
    public ImageView captureButton;
    public ImageView switchFacingButton;
    public ImageView flashButton;
    public PictureFormat pictureFormat;
    public String savePath;
    public String picName;
    public String appName;
    public String appFeature;
    public List<String> permissions;
    public boolean audioPermission;

    /**
     * Hands the current permission list and a permission message built from appName and appFeature
     * to a PermissionRequester, wrapping the callback so a null one is ignored. The permission
     * list must already be filled by readIntentExtras.
     */
    public final void requestPermissions(Callback callback) {
        new PermissionRequester(
                this,
                appFeature,
                AppUtils.impl.buildPermissionMessage(this, "Camera, Storage", appName, appFeature),
                permissions.toArray(new String[0]),
                () -> runCallback(callback),
                null,
                null,
                null
        );
    }

    /**
     * Any flash mode other than ON shows the off icon.
     */
    public final void updateFlashIcon() {
        flashButton.setImageResource(cameraView
                .getFlash() == Flash.ON ?
                R.drawable.flash_on :
                R.drawable.flash_off
        );
    }

    private void capturePhoto() {
        cameraView.takePicture();
    }

    /**
     * Going to the front camera turns the flash off first and refreshes the icon. Going back to
     * the rear camera leaves the flash off until the user toggles it.
     */
    private void toggleFacing() {
        if (cameraView.getFacing().equals(Facing.FRONT)) {
            cameraView.setFacing(Facing.BACK);
        } else {
            cameraView.setFlash(Flash.OFF);
            cameraView.setFacing(Facing.FRONT);
            updateFlashIcon();
        }
    }

    public final void bindViews() {
        cameraView = findViewById(R.id.cameraView);
        // Audio is enabled only when RECORD_AUDIO was added to the permission list by the same
        // flag.
        cameraView.setAudio(audioPermission ? Audio.ON : Audio.OFF);

        captureButton = findViewById(R.id.captureButton);
        switchFacingButton = findViewById(R.id.switchFacingButton);
        flashButton = findViewById(R.id.flashButton);

        cameraView.setLifecycleOwner(this);
        cameraView.setPictureFormat(pictureFormat);
        updateFlashIcon();
    }

    public final void readIntentExtras() {
        permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        // The default target is the app cache directory; only a non-null "requestFilePath" extra
        // replaces it.
        savePath = this.getCacheDir().getAbsolutePath();
        Intent intent = getIntent();

        // Each required extra that is missing throws at once, so a wrongly built intent crashes
        // onCreate before any view is bound.
        if (!intent.hasExtra("picFormat")) {
            throw new RuntimeException("You should put picture's name with 'picFormat' key");
        }
        pictureFormat = (PictureFormat) intent.getSerializableExtra("picFormat");

        if (!intent.hasExtra("picName")) {
            throw new RuntimeException("You should put picture's name with 'picName' key");
        }
        picName = intent.getStringExtra("picName");

        if (!intent.hasExtra("appName")) {
            throw new RuntimeException("You should put app name with 'appName' key");
        }
        appName = intent.getStringExtra("appName");

        if (!intent.hasExtra("appFeature")) {
            throw new RuntimeException("You should feature that come with camera with 'appFeature' key");
        }
        appFeature = intent.getStringExtra("appFeature");

        // Audio defaults to off when the extra is absent.
        audioPermission = intent.getBooleanExtra("audioGetPermission", false);
        if (audioPermission) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (intent.hasExtra("requestFilePath")) {
            String tmpSavePath = intent.getStringExtra("requestFilePath");
            if (tmpSavePath != null) {
                savePath = tmpSavePath;

                // Storage permissions are requested only when a caller-supplied path is used, not
                // for the cache default.
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    public final void setupCameraListeners() {
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // The extension follows the format: ".jpg" for JPEG and ".dng" for raw (DNG).
                result.toFile(
                        new File(savePath, picName + ((pictureFormat == PictureFormat.JPEG) ? ".jpg" : ".dng")),
                        this::finishWithFile
                );
            }

            // A null file means the write failed: a toast is shown and the screen stays open for
            // another try, with no result set.
            private void finishWithFile(File file) {
                if (file != null) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", file.getAbsolutePath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    AppUtils.impl.showToast(
                            X_CameraAct.this,
                            getResources().getString(R.string.savePictureFailed),
                            AppUtils.ToastType.FAILED,
                            AppUtils.ToastGravity.CENTER
                    );
                }
            }
        });

        // Capture and switch clicks are gated by the permission request; flash clicks are not.
        captureButton.setOnClickListener(this::onCaptureClick);
        switchFacingButton.setOnClickListener(this::onFacingClick);
        flashButton.setOnClickListener(this::onFlashClick);
    }

    private void onCaptureClick(View view) {
        requestPermissions(this::capturePhoto);
    }

    private void onFacingClick(View view) {
        requestPermissions(this::toggleFacing);
    }

    private void onFlashClick(View view) {
        // Flash toggles only on the rear camera; clicks while the front camera is active do
        // nothing.
        if (cameraView.getFacing().equals(Facing.BACK)) {
            cameraView.setFlash((cameraView.getFlash() == Flash.ON) ? Flash.OFF : Flash.ON);
            updateFlashIcon();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before the default back handling finishes the activity, so the
        // caller sees RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // readIntentExtras must come first: requestPermissions needs the permission list and
        // appName, and bindViews needs audioPermission and pictureFormat.
        readIntentExtras();
        requestPermissions(null);
        bindViews();
        setupCameraListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera view is released only after the superclass teardown has run.
        cameraView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
    }

    /**
     * Not tied to this screen: builds a content picker for any image type for callers to launch
     * themselves.
     */
    public static Intent createPickImageIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return intent;
    }
}
