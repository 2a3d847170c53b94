/*
 * Shows one invoice group in a bottom sheet (memo, item count, sum, end date with a signed day
 * offset, comment, image) with actions to toggle discard weight, copy the sum, share text, export
 * Excel or PDF on a worker thread, open the list screen, and attach, view or delete an image.
 * invoice takes every edit while originalInvoice keeps the loaded state for onCancel. An image
 * goes through captureImage, openImage, onActivityResult, startCrop, then the crop result, which
 * is saved as a scaled JPEG in filesDir whose random name becomes the reference. Edits persist
 * through repository.update naming one column. context is set in onAttach, before onCreateView.
 */
package app.check.compare;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.bottomsheet.PicMethodDialog;
import app.bottomsheet.PublicSheet;
import app.checks.InvoiceGroup;
import app.databinding.CheckGroupSummaryBinding;
import app.invoicepdf.InvoicePdfExporter;
import app.util3.AppUtils;
import app.util3.DigitConverter;
import app.util3.PermissionRequester;

import callback.DismissListener;
import callbacks.ExportCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirevo.x_utils.activity.X_CameraAct;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;
import com.theartofdev.edmodo.cropper.CropImage;

import dates.DateFormatter;
import dates.DateValue;

import dialogs.LoadingDialog;

import export.InvoiceGroupExporter;

import invoice.dao.InvoiceDao;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import base.BaseActivity;

public class InvoiceGroupInfoSheet extends BottomSheetDialogFragment {

    /**
     * Data access object for groups; every update below passes only the single column it changed,
     * invImage or invDiscardWeight.
     */
    public final InvoiceDao repository;
    /**
     * Snapshot kept unedited; onCancel compares it with invoice through isSameContent.
     */
    public InvoiceGroup originalInvoice;
    /**
     * Working copy shown by the views; every handler reads and mutates this object, not the
     * snapshot.
     */
    public InvoiceGroup invoice;
    /**
     * Called from onCancel only when the group is new or its content changed.
     */
    public DismissListener dismissListener;
    public CheckGroupSummaryBinding binding;
    /**
     * Host context stored in onAttach; the export paths cast it to BaseActivity, so the host must
     * be one.
     */
    public Context context;
    /**
     * Forces the dismiss notification in onCancel even when nothing changed.
     */
    public boolean isNew;

    /**
     * With this constructor invoice and originalInvoice stay null, so bindInvoice binds nothing
     * and onCancel never notifies.
     */
    public InvoiceGroupInfoSheet() {
        this.repository = new InvoiceDao();
    }

    /**
     * Loads the group twice by id: one result is kept as the baseline and the other is edited.
     */
    public InvoiceGroupInfoSheet(int invoiceId, boolean isNew, DismissListener dismissListener) {
        this.repository = new InvoiceDao();
        this.originalInvoice = repository.getById(invoiceId);
        this.invoice = repository.getById(invoiceId);
        this.isNew = isNew;
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindInvoice and bindClickListeners use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.btm_invoice_group_info, container, false);
        bindInvoice();
        bindClickListeners();
        return binding.getRoot();
    }

    /**
     * Joins the payee_title label, a space and the memo, and colors only the label with the
     * theme's disableColor; e.g. a 6-character label and memo Rent give an 11-character text with
     * the span over 0 to 6.
     */
    public final SpannableString buildPayeeTitle() {
        String s1 = getResources().getString(R.string.payee_title);
        String s2 = " " + invoice.getMemo();
        String string = s1.concat(s2);
        SpannableString spannable = new SpannableString(string);
        final TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.disableColor, value, true);
        int color = value.data;
        spannable.setSpan(new ForegroundColorSpan(color), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Clears the reference in memory only, so the following loadInvoiceImage takes its empty
     * branch and shows the placeholder; nothing is written to the repository here.
     */
    public final void showPhotoError() {
        Rasgir3.showCenteredToast(context, getResources().getString(R.string.photo_error), false);
        invoice.setReference("");
        loadInvoiceImage();
    }

    /**
     * true shows tagsContainer and hides tagIcon, false the reverse; because tagsContainer opens
     * the delete prompt, deleting is only reachable while an image is shown.
     */
    public final void setPhotoVisible(boolean visible) {
        binding.tagIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.tagsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds every field from invoice, so it is rerun after changes such as the discard-weight
     * toggle; does nothing while invoice is null.
     */
    public final void bindInvoice() {
        if (invoice != null) {
            binding.setTagColor(invoice.getName());
            // An empty tag maps to a fully transparent color instead of being parsed.
            String color = invoice.getTag().equals("") ? "#00000000" : invoice.getTag();
            binding.setChecksCount(Color.parseColor(color));
            binding.setChecksCountText(buildPayeeTitle());
            binding.setEmpty(invoice.isDiscardWeight());
            binding.setChecksSumText(Rasgir3.formatPriceSpannable(context, invoice.getSummary().getSumAmount()));
            int count = invoice.getSummary().getItemCount();
            // The item count is shown with Persian digits inside the count_case format.
            String caseName = DigitConverter.helper.toPersianDigits(String.valueOf(count));
            binding.setTitle(String.format(getResources().getString(R.string.count_case), caseName));
            bindDateAndAmount();
            binding.setPayeeName(invoice.getComment());
            loadInvoiceImage();
        }
    }

    /**
     * Resolves the reference against filesDir and ends in one of three states: image shown;
     * placeholder with the reference cleared and persisted, when the file is missing or cannot be
     * loaded; or placeholder when there is no reference.
     */
    public final void loadInvoiceImage() {
        if (!invoice.getReference().isEmpty()) {
            String path = Rasgir3.filesDir.getAbsolutePath() + "/" + invoice.getReference();
            File file = new File(path);
            if (file.exists()) {
                try {
                    // Shown before decoding; the catch reverts it if loading fails.
                    setPhotoVisible(true);
                    Bitmap bitmap = X_CameraAct.loadOrientedBitmap(file);
                    binding.tagOneIcon.setImageBitmap(bitmap);
                } catch (Exception e) {
                    // A file that cannot be loaded drops the reference from storage, so later
                    // opens skip it.
                    invoice.setReference("");
                    repository.update(invoice, new String[]{"invImage"});
                    setPhotoVisible(false);
                    binding.tagOneIcon.setImageResource(R.drawable.img_image);
                }
            } else {
                invoice.setReference("");
                repository.update(invoice, new String[]{"invImage"});
                setPhotoVisible(false);
                binding.tagOneIcon.setImageResource(R.drawable.img_image);
            }
        } else {
            setPhotoVisible(false);
            binding.tagOneIcon.setImageResource(R.drawable.img_image);
        }
    }

    /**
     * titleView and tagOneContainer both open the list; tagOneIcon adds or views the image,
     * tagsContainer deletes it.
     */
    public final void bindClickListeners() {
        binding.tagTwoIcon.setOnClickListener(this::showInfoDialog);
        binding.differentStartDateSwitch.setOnCheckedChangeListener(this::onDiscardWeightChanged);
        binding.titleView.setOnClickListener(this::openInvoiceList);
        binding.tagOneContainer.setOnClickListener(this::openInvoiceList);
        binding.tagTwoContainer.setOnClickListener(this::onCopyTotalClick);
        binding.tagOneIcon.setOnClickListener(this::captureImage);
        binding.tagsContainer.setOnClickListener(this::confirmDeleteImage);
        binding.tagThreeIcon.setOnClickListener(this::startPdfExport);
        binding.checkIcon.setOnClickListener(this::startExcelExport);
        binding.sumIcon.setOnClickListener(this::shareSummary);
    }

    private void onCopyTotalClick(View view) {
        Rasgir3.copyPriceToClipboard(context, invoice.getSummary().getSumAmount());
    }

    private void openInvoiceList(View view) {
        Intent intent = new Intent(context, CheckAndInvoiceListAct.class);
        intent.putExtra("invoice_group", invoice);
        startActivity(intent);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is never removed, so on every layout pass the peek height is reset to the
        // sheet's full measured height and the whole sheet stays visible as content changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::expandBottomSheet);
    }

    private void expandBottomSheet() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the material library's container id for the sheet content.
        FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(sheet.getMeasuredHeight());
    }

    /**
     * Shows the summary end time as a Persian-digit date in pattern l j F Y, and the absolute
     * average-day count with a unit; a negative count adds the before word and uses colorError,
     * otherwise colorPrimaryVariant. E.g. -3.5 is formatted from 3.5, followed by day and before,
     * in the error color.
     */
    public final void bindDateAndAmount() {
        double days = invoice.getSummary().getAverageDays();
        long millis = invoice.getSummary().getEndTime();
        String format = "l j F Y";
        DateValue dateValue = new DateValue(millis);
        DateFormatter formatter = new DateFormatter(format);
        String strDate = formatter.format(dateValue);
        String dateAndAmount = DigitConverter.helper.toPersianDigits(strDate);
        String dayCount = AppUtils.impl.formatNumber(Math.abs(days), false, null, 2);
        String note = dayCount + " " + getResources().getString(R.string.day);
        TypedValue color = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (days >= 0) {
            theme.resolveAttribute(R.attr.colorPrimaryVariant, color, true);
        } else {
            note += " " + getResources().getString(R.string.before);
            theme.resolveAttribute(R.attr.colorError, color, true);
        }
        int data = color.data;
        binding.setNote(note);
        binding.setDescription(dateAndAmount);
        binding.setTagCount(data);
    }

    private void shareSummary(View view) {

        AppUtils.impl.shareText(
                context, invoice.buildDescription()
        );
    }

    /**
     * Applies the switch to invoice, writes only invDiscardWeight, then rebinds so the refreshed
     * summary values are shown.
     */
    private void onDiscardWeightChanged(CompoundButton buttonView, boolean isChecked) {
        invoice.setDiscardWeightAndRefresh(isChecked);
        repository.update(invoice, new String[]{"invDiscardWeight"});
        bindInvoice();
    }

    /**
     * Shows a loading dialog, then exports on a new thread; the callback may run off the UI
     * thread, so dialog work goes through runOnUiThread.
     */
    private void startExcelExport(View view) {
        Dialog dialog = new LoadingDialog(context);
        ((BaseActivity) context).runOnUiThread(dialog::show);
        new Thread(() -> exportExcel(dialog)).start();
    }

    private void exportExcel(Dialog dialog) {
        new InvoiceGroupExporter(invoice, new ExportCallback() {
            @Override
            public void onSuccess(String filePath) {
                ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                AppUtils.impl.shareFile(context, filePath);
            }

            @Override
            public void onError(Exception exception) {
                ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                // Logs only when the exception carries a message.
                if (exception.getMessage() != null) {
                    Log.e("ExcelException: ", exception.getMessage());
                }
            }

            // Dismisses the loading dialog and shows export_error; only called through
            // runOnUiThread.
            private void showExportError(Dialog dialog) {
                dialog.dismiss();
                String message = context.getResources().getString(R.string.export_error);
                Rasgir3.showCenteredToast(context, message, false);
            }
        }).export();
    }

    /**
     * Asks for camera permission with an explanation built from the app name; openImage runs once
     * it is granted.
     */
    private void captureImage(View view) {
        new PermissionRequester(context, getResources().getString(R.string.capture_image), AppUtils.impl.buildPermissionMessage(
                context, "Camera", getResources().getString(R.string.app_name), getResources().getString(R.string.capture_image)
        ), new String[]{Manifest.permission.CAMERA}, this::openImage, null, null, null);
    }

    private void openImage() {
        // With no image yet, offers gallery (request 998) or camera (request 999, temporary name
        // from a random UUID); with an image, opens it in the viewer instead, so replacing an
        // image means deleting it first.
        if (invoice.getReference().isEmpty()) {
            new PicMethodDialog(context, new PicMethodDialog.PicMethodListener() {
                @Override
                public void onGallerySelected() {
                    Intent intent = X_CameraAct.createPickImageIntent();
                    Intent chooser = Intent.createChooser(intent, "Select Picture");
                    startActivityForResult(chooser, 998);
                }

                @Override
                public void onCameraSelected() {
                    final String TEMP_IMAGE_NAME = UUID.randomUUID().toString();
                    String appName = getResources().getString(R.string.app_name);
                    String title = getResources().getString(R.string.capture_image);
                    Intent intent = X_CameraAct.createIntent(context, TEMP_IMAGE_NAME, appName, title, null, false);
                    startActivityForResult(intent, 999);
                }
            }).show();
        } else {
            File file = new File(Rasgir3.filesDir, invoice.getReference());
            X_DocumentViewerAct.start(context, X_DocumentViewerAct.FileType.IMAGE.getValue(), file.getAbsolutePath(), getResources().getString(R.string.invoice_group_image),
                    getResources().getString(R.string.app_name), false);
        }
    }

    private void confirmDeleteImage(View view) {
        new PublicSheet(
                context, PublicSheet.PublicSheetStyle.DELETE, getResources().getString(R.string.delete_image_title), getResources().getString(R.string.are_you_sure_delete_image_desc),
                getResources().getString(R.string.delete), getResources().getString(R.string.cancel), new PublicSheet.PublicSheetListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onAction() {
                // Deletes the file, clears and persists the reference, then reloads to show the
                // placeholder.
                new File(Rasgir3.filesDir, invoice.getReference()).delete();
                invoice.setReference("");
                repository.update(invoice, new String[]{"invImage"});
                loadInvoiceImage();
            }
        }).show();
    }

    /**
     * Same flow as the Excel export, but success opens the PDF in the document viewer titled with
     * the group's name.
     */
    private void startPdfExport(View view) {
        Dialog dialog = new LoadingDialog(context);
        ((BaseActivity) context).runOnUiThread(dialog::show);
        new Thread(() -> exportPdf(dialog)).start();
    }

    private void exportPdf(Dialog dialog) {
        new InvoicePdfExporter(context, invoice, new ExportCallback() {
            @Override
            public void onSuccess(String filePath) {
                ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                X_DocumentViewerAct.start(context, X_DocumentViewerAct.FileType.PDF.getValue(), filePath, invoice.getName(),
                        context.getResources().getString(R.string.app_name), false);
            }

            @Override
            public void onError(Exception exception) {
                ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                if (exception.getMessage() != null) {
                    Log.e("ExcelException: ", exception.getMessage());
                }
            }

            private void showExportError(Dialog dialog) {
                dialog.dismiss();
                String message = context.getResources().getString(R.string.export_error);
                Rasgir3.showCenteredToast(context, message, false);
            }
        }).export();
    }

    private void showInfoDialog(View view) {
        // Info-only sheet: the action label is empty and both callbacks do nothing.
        new PublicSheet(
                context, PublicSheet.PublicSheetStyle.INFO, getResources().getString(R.string.bottom_sheet_invoice_group_info_invoice_ras_date_info_title),
                getResources().getString(R.string.bottom_sheet_invoice_group_info_invoice_ras_date_info_desc), "",
                getResources().getString(R.string.close), new PublicSheet.PublicSheetListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction() {

            }
        }
        ).show();
    }

    /**
     * Crops an existing file with a free aspect ratio and delivers the result to this fragment's
     * onActivityResult; a missing file shows the photo error instead.
     */
    public final void startCrop(File file) {
        if (file.exists()) {
            // The crop screen runs under the en locale; onActivityResult sets fa again after the
            // crop, whether it finished, failed or was cancelled.
            AppUtils.setLocale(requireActivity(), "en");
            CropImage.activity(Uri.fromFile(file)).setFixAspectRatio(false).start(requireActivity(), this);
        } else {
            showPhotoError();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Notify only for a new group or one that was changed
        if (originalInvoice != null && (isNew || !originalInvoice.isSameContent(invoice))) {
            // dismissListener must be non-null whenever this condition holds.
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, except a cancelled or failed crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    // captured picture
                    if (data != null && data.hasExtra("filePath")) {
                        // The camera screen returns the saved file path in the filePath extra.
                        startCrop(new File(data.getStringExtra("filePath")));
                    }
                    break;
                case 998:
                    // gallery picture
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        try {
                            // Gallery images are decoded and rewritten as JPEG at quality 85 to
                            // one fixed cache file, replacing the previous one, so startCrop
                            // receives a file.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                            File file = AppUtils.impl.saveBitmapToFile(bitmap, Rasgir3.cacheDir.getAbsolutePath(), "toCropImage.jpg", Bitmap.CompressFormat.JPEG, 85);
                            startCrop(file);
                        } catch (IOException e) {
                            showPhotoError();
                        }
                    }
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // cropped
                    AppUtils.setLocale(requireActivity(), "fa");
                    // A random name per crop gives each stored image its own file in filesDir.
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    Uri uri = CropImage.getActivityResult(data).getUri();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        // Scaled with 900 before saving, then reloaded through loadOrientedBitmap
                        // for display.
                        Bitmap scaleBitmap = AppUtils.impl.scaleBitmap(bitmap, 900);
                        File finalFile = AppUtils.impl.saveBitmapToFile(scaleBitmap, Rasgir3.filesDir.getAbsolutePath(), fileName, Bitmap.CompressFormat.JPEG, 85);
                        if (finalFile.exists()) {
                            invoice.setReference(fileName);
                            Bitmap correctBitmap = X_CameraAct.loadOrientedBitmap(finalFile);
                            binding.tagOneIcon.setImageBitmap(correctBitmap);
                            setPhotoVisible(true);
                        } else {
                            showPhotoError();
                        }
                    } catch (Exception e) {
                        showPhotoError();
                    }
                    // Runs on success and failure alike; after showPhotoError the reference is
                    // empty, so storage then holds no image.
                    repository.update(invoice, new String[]{"invImage"});
                    break;
                default:
                    // Other request codes only restore the fa locale.
                    AppUtils.setLocale(requireActivity(), "fa");
                    break;
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            AppUtils.setLocale(requireActivity(), "fa");
            // A failed crop shows the photo error; a plain cancel only restores the locale.
            if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                showPhotoError();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
