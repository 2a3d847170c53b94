/*
 * Shows a local file either as a PDF or as an image, under a title bar with back and share
 * buttons. start packs the extras, and onCreate reads them, binds views, shows only the viewer
 * that matches the type, then loads the file, optionally behind a storage permission request.
 * Images go through X_CameraAct.loadOrientedBitmap so the EXIF rotation is applied. PDFs load with
 * vertical swiping, starting on the first page, and sharing picks the image or document helper by
 * the same type.
 */
package com.prirevo.x_utils.activity;

import air.gamediesel.rasgir.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.ortiz.touchview.TouchImageView;

import java.io.File;

import base.BaseActivity;

import app.util3.AppUtils;
import app.util3.PermissionRequester;

public class X_DocumentViewerAct extends BaseActivity {

    /**
     * These keys are shared by start and readIntentExtras, so both sides must keep using the same
     * values.
     */
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_FILE_PATH = "file_path";
    public static String EXTRA_TITLE = "title_text";
    public static String EXTRA_APP_NAME = "app_name_key";
    public static String EXTRA_GET_PERMISSION = "get_permission_key";

    /**
     * The int codes travel through the intent; getRawValue maps 0 and 1 back and throws on any
     * other value.
     */
    public enum FileType {

        PDF(0),
        IMAGE(1);

        private int type;

        FileType(int i) {
            type = i;
        }

        public int getValue() {
            return type;
        }

        public static FileType getRawValue(int value) {
            switch (value) {
                case 0:
                    return PDF;
                case 1:
                    return IMAGE;
                default:
                    throw new RuntimeException("invalid type");
            }
        }
    }

    public ImageView backButton;
    public ImageView shareButton;
    public PDFView pdfView;
    public TouchImageView imageView;
    public TextView titleView;
    public String title;
    public String filePath;
    public FileType fileType;
    public boolean requestPermission;
    public String appName;

    /**
     * The type argument is expected to be a FileType.getValue() code, and every extra that
     * readIntentExtras requires is put here.
     */
    public static void start(Context context, int type, String filePath, String title, final String appName, Boolean getPermission) {
        Intent intent = new Intent(context, X_DocumentViewerAct.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_APP_NAME, appName);
        intent.putExtra(EXTRA_GET_PERMISSION, getPermission);
        context.startActivity(intent);
    }

    /**
     * Both checks run for every click; back finishes the screen, and share chooses the helper by
     * the current file type.
     */
    private void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }

        if (view.equals(shareButton)) {
            switch (fileType) {
                case IMAGE:
                    AppUtils.impl.shareImage(this, filePath);
                    break;
                case PDF:
                    AppUtils.impl.shareDocument(this, filePath);
                    break;
                default:
                    throw new RuntimeException("invalid type");
            }
        }
    }

    public final void bindViews() {
        ConstraintLayout screenView = findViewById(R.id.documentRoot);
        pdfView = findViewById(R.id.pdfView);
        imageView = findViewById(R.id.imageView);
        backButton = findViewById(R.id.backButton);
        shareButton = findViewById(R.id.shareButton);
        titleView = findViewById(R.id.titleText);

        View.OnClickListener listener = this::onClick;
        backButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
    }

    public final void readIntentExtras() {
        if (!getIntent().hasExtra(EXTRA_FILE_PATH)) {
            throw new RuntimeException("did not pass file pass");
        }
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);

        if (!getIntent().hasExtra(EXTRA_APP_NAME)) {
            throw new RuntimeException("did not pass app name");
        }
        appName = getIntent().getStringExtra(EXTRA_APP_NAME);

        // A missing type defaults to IMAGE, while an unknown code throws in getRawValue.
        int rawType = getIntent().getIntExtra(EXTRA_TYPE, FileType.IMAGE.getValue());
        fileType = FileType.getRawValue(rawType);

        // Without a title extra, a built-in default title for the file type is used.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        } else {
            switch (fileType) {
                case IMAGE:
                    title = "نمایش عکس";
                    break;
                case PDF:
                    title = "نمایش PDF";
                    break;
                default:
                    throw new RuntimeException("invalid type");
            }
        }

        // The extra must be present even though getBooleanExtra has a default; a missing key
        // throws before the default could apply.
        if (!getIntent().hasExtra(EXTRA_GET_PERMISSION)) {
            throw new RuntimeException("did not pass get permission boolean");
        }
        requestPermission = getIntent().getBooleanExtra(EXTRA_GET_PERMISSION, true);
    }

    public final void updateVisibility(FileType fileType) {
        switch (fileType) {
            case IMAGE:
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                break;
            case PDF:
                pdfView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                break;
            default:
                throw new RuntimeException("invalid type");
        }
    }

    /**
     * Requires readIntentExtras and bindViews to have run. A decode or rotation failure for an
     * image is swallowed, leaving the image view empty, and a missing PDF file is skipped
     * silently.
     */
    public final void loadContent() {
        switch (fileType) {
            case IMAGE:
                try {
                    imageView.setImageBitmap(X_CameraAct.loadOrientedBitmap(new File(filePath)));
                } catch (Exception ignored) {
                }
                break;
            case PDF:
                File pdf = new File(filePath);
                if (!pdf.exists()) {
                    break;
                }
                pdfView.fromFile(pdf)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .pageFitPolicy(FitPolicy.BOTH)
                        .defaultPage(0)
                        .enableAntialiasing(true)
                        .load();
                break;
            default:
                throw new RuntimeException("invalid type");
        }
    }

    public final void setupContent() {
        titleView.setText(title);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // With permission requested, loadContent is passed to the requester as its callback
        // instead of being called here; otherwise it runs right away.
        if (requestPermission) {
            new PermissionRequester(
                    this,
                    getResources().getString(R.string.documentViewerFeature),
                    AppUtils.impl.buildPermissionMessage(this, "Storage", appName, getResources().getString(R.string.documentViewerFeature)),
                    permissions,
                    this::loadContent,
                    null,
                    null,
                    null
            );
        } else
            loadContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);
        // Must run before updateVisibility and setupContent, which read fileType, title and
        // filePath set here.
        readIntentExtras();
        bindViews();
        updateVisibility(fileType);
        setupContent();
    }
}
