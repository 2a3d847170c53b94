/*
 * Shows one check group in a bottom sheet: name, colour, payee, start date, sum, check count, due
 * date with average days, interest rate, totals and an attached image. The constructor loads the
 * group twice by id, so `_checkGroup` can be edited while `_savedCheckGroup` is kept to compare
 * against on cancel. `onCreateView` inflates the binding, fills it and then wires the listeners.
 * Image and interest-rate edits are written at once with column-limited DAO updates. The companion
 * listener and callback classes reach the sheet's state through the static accessors at the end.
 */
package app.check.compare;

import app.settings.AppPreferences;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.InvoiceDetailBindingBase;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirevo.x_utils.activity.X_CameraAct;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;
import com.theartofdev.edmodo.cropper.CropImage;

import callback.DismissListener;

import app.checks.CheckGroup;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import base.BaseActivity;

import app.bottomsheet.PicMethodDialog;
import app.bottomsheet.PublicSheet;

import dialogs.LoadingDialog;

import app.util3.AppUtils;
import app.util3.DigitConverter;
import app.util3.PermissionRequester;

import invoice.dao.CheckDao;
import app.invoicepdf.CheckGroupPdfReport;
import export.CheckGroupExporter;
import finance.model.AccrualSummary;
import dates.DateFormatter;
import dates.DateValue;

public class CheckGroupInfoSheet extends BottomSheetDialogFragment {
    /**
     * Working copy. Rate and image changes land here and are written at once with column-limited
     * updates (`chkInterestPercent`, `chkImage`); the image file name is kept in its bank field.
     */
    public CheckGroup _checkGroup;
    /**
     * Reference copy, loaded separately by the same id and never edited here; `onCancel` compares
     * it with `_checkGroup`.
     */
    public CheckGroup _savedCheckGroup;
    /**
     * When true, cancelling notifies `_resultListener` even if nothing changed.
     */
    public boolean _isNew;
    /**
     * Read from the `TOTAL_CALCULATE_STAT` preference when the sheet is constructed: 0 means
     * interest is added to the sum, any other number means it is subtracted. `toggleInterest`
     * flips it for this sheet only and never writes the preference back.
     */
    public boolean withInterest = Integer.parseInt(AppPreferences.getString("TOTAL_CALCULATE_STAT")) == 0;
    public DismissListener _resultListener;
    public InvoiceDetailBindingBase binding;
    public Context context;
    public CheckDao _checkRepo = new CheckDao();

    /**
     * Leaves both groups null, so `bindCheckGroup` binds nothing.
     */
    public CheckGroupInfoSheet() {}

    public CheckGroupInfoSheet(int checkGroupId, boolean isNew, DismissListener resultListener) {
        _savedCheckGroup = _checkRepo.getById(checkGroupId);
        _checkGroup = _checkRepo.getById(checkGroupId);
        _isNew = isNew;
        _resultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must be assigned first, because `bindCheckGroup` and `bindListeners` both
        // dereference it.
        binding = DataBindingUtil.inflate(inflater, R.layout.btm_check_group_info, container, false);
        bindCheckGroup();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On every layout pass the peek height is set to the sheet's full measured height, so the
        // whole sheet opens without dragging.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::expandSheet);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Almost every method uses this field; it stays null until the fragment is attached.
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener fires for a new group, or when the working copy no longer matches the saved
        // one, for example after the rate slider moved. With `_isNew` false and no saved copy,
        // nothing is sent.
        if (_isNew || (_savedCheckGroup != null && !_savedCheckGroup.hasSameContentAs(_checkGroup)))
            _resultListener.onDismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results enter the switch; the else branch handles crop results that were not OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // crop finished
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // `startCrop` switched the locale to English before opening the crop screen,
                    // so it is restored here.
                    AppUtils.setLocale(requireActivity(), "fa");
                    // A fresh random name per crop, so a new image never overwrites an earlier
                    // stored file.
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    Uri uri = CropImage.getActivityResult(data).getUri();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        Bitmap scaled = AppUtils.impl.scaleBitmap(bitmap, 900);
                        File file = AppUtils.impl.saveBitmapToFile(
                                scaled,
                                Rasgir3.filesDir.getAbsolutePath(),
                                fileName,
                                android.graphics.Bitmap.CompressFormat.JPEG,
                                85);
                        // The name is recorded only once the JPEG is actually on disk.
                        if (file.exists()) {
                            _checkGroup.setBank(fileName);
                            binding.checkImageView.setImageBitmap(X_CameraAct.loadOrientedBitmap(file));
                            setImagePlaceholderVisible(true);
                        } else {
                            showPhotoError();
                        }
                    } catch (Exception ex) {
                        showPhotoError();
                    }
                    // Runs on success and on failure alike. After a failure `showPhotoError` has
                    // already emptied the name, so the column is saved empty.
                    _checkRepo.update(_checkGroup, new String[]{"chkImage"});
                    break;

                // picked from gallery
                case 998:
                    // Gallery result, as requested by `ImageSourceListener`. The picked image is
                    // re-encoded into a fixed cache file, which each pick overwrites, and then
                    // sent to crop.
                    if (data != null && data.getData() != null) {
                        Uri selectedImageUri = data.getData();
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);
                            File file = AppUtils.impl.saveBitmapToFile(
                                    bitmap,
                                    Rasgir3.cacheDir.getAbsolutePath(),
                                    "toCropImage.jpg",
                                    android.graphics.Bitmap.CompressFormat.JPEG,
                                    85
                            );
                            startCrop(file);
                        } catch (IOException e) {
                            showPhotoError();
                        }
                    }
                    break;

                // taken with the camera
                case 999:
                    // Camera result: the camera activity returns the saved image path in the
                    // `filePath` extra.
                    if (data != null && data.hasExtra("filePath")) {
                        startCrop(new File(data.getStringExtra("filePath")));
                    }
                    break;

                default:
                    // Any other OK result only restores the locale.
                    AppUtils.setLocale(requireActivity(), "fa");
                    break;
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled or failed crop comes back here, and the locale switches back to Persian
            // as after a finished one.
            AppUtils.setLocale(requireActivity(), "fa");
            // crop failed
            if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                showPhotoError();
        }
    }

    /**
     * Switches the app locale to English, then opens the crop screen with a free aspect ratio. The
     * result returns to this fragment's `onActivityResult` under the crop request code, where the
     * locale is switched back. A missing file goes straight to the error path instead.
     */
    public final void startCrop(File file) {
        if (file.exists()) {
            AppUtils.setLocale(requireActivity(), "en");
            CropImage.activity(Uri.fromFile(file))
                    .setFixAspectRatio(false)
                    .start(requireActivity(), this);
        } else {
            showPhotoError();
        }
    }

    /**
     * Shows a toast, clears the stored image name and reloads the image view, which then shows the
     * placeholder. It does not write to the DAO itself; only the crop branch saves the cleared
     * name afterwards.
     */
    public final void showPhotoError() {
        Rasgir3.showCenteredToast(
                context,
                getResources().getString(R.string.photo_error),
                false
        );
        _checkGroup.setBank("");
        loadCheckImage();
    }

    public final void bindCheckGroup() {
        if (_checkGroup != null) {
            binding.setName(_checkGroup.getName());
            // The category holds a colour string; when empty, fully transparent `#00000000` is
            // used.
            binding.setColor(Color.parseColor(_checkGroup.getCategory().equals("") ? "#00000000" : _checkGroup.getCategory()));
            binding.setPayee(formatLabelValue(getResources().getString(R.string.payee_title), _checkGroup.getDescription()));
            // When the checks do not share one offset, a fixed text replaces a single start date.
            String date = _checkGroup.isOffsetDifferent() ? getResources().getString(R.string.different_for_checks) : Rasgir3.formatDateYmd(_checkGroup.getCalculator().getStartTime());
            binding.setStartDate(formatLabelValue(getResources().getString(R.string.start_date_title), date));
            binding.setAmount(Rasgir3.formatPriceSpannable(context, _checkGroup.getCalculator().getSumAmount()));
            binding.setCheckCount(String.format(getResources().getString(R.string.count_check),
                    DigitConverter.helper.toPersianDigits(String.valueOf(_checkGroup.getCalculator().getItemCount()))));
            bindDateAndDays();
            // The rate is stored as a fraction and shown as a percent: 0.02 shows as 2.
            // `onRateChanged` divides by 100 on the way back.
            binding.interestRateView.setPercentValue(_checkGroup.getInterestPercent() * 100);
            binding.setTotalTitle(getResources().getString(withInterest ?
                    R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title :
                    R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title));
            // Runs after the rate and title are set, because it reads the same interest percent
            // and `withInterest`.
            updateTotals();
            loadCheckImage();
            binding.setDescription(_checkGroup.getMemo());
        }
    }

    /**
     * Binds the due date, taken from the calculator's end time and formatted with pattern "l j F
     * Y" in Persian digits, and the average-days figure. The sign picks the style: 12 shows as "12
     * day" in `colorPrimaryVariant`, while -3.5 shows its absolute value with the "before" text
     * appended, in `colorError`.
     */
    public final void bindDateAndDays() {
        double balance = _checkGroup.getCalculator().getAverageDays();
        String dateText = DigitConverter.helper.toPersianDigits(new DateFormatter("l j F Y").format(new DateValue(Long.valueOf(_checkGroup.getCalculator().getEndTime()))));
        String daysText = AppUtils.impl.formatNumber(Math.abs(balance), false, null, 2) + " " + getResources().getString(R.string.day);
        int color;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Zero counts as on time and takes the primary variant colour.
        if (balance >= 0) {
            theme.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
        } else {
            daysText += " " + getResources().getString(R.string.before);
            theme.resolveAttribute(R.attr.colorError, typedValue, true);
        }
        // Because references were resolved in `resolveAttribute`, `data` holds the final colour
        // int.
        color = typedValue.data;
        binding.setDaysText(daysText);
        binding.setDueDateText(dateText);
        binding.setDaysColor(color);
    }

    /**
     * Interest comes from `AccrualSummary.computeMonthlyAmount` using the sum, the fractional rate
     * and the average days. It is then added or subtracted according to `withInterest`: a sum of
     * 1,000,000 with 20,000 interest totals 1,020,000 or 980,000. Called on bind, on every rate
     * change and on toggle.
     */
    public final void updateTotals() {
        double interestAmount = AccrualSummary.computeMonthlyAmount(
                _checkGroup.getCalculator().getSumAmount(), _checkGroup.getInterestPercent(),
                _checkGroup.getCalculator().getAverageDays()
        );
        double totalWithInterest = withInterest
                ? _checkGroup.getCalculator().getSumAmount() + interestAmount
                : _checkGroup.getCalculator().getSumAmount() - interestAmount;
        binding.setInterestAmount(Rasgir3.formatPriceSpannable(context, interestAmount));
        binding.setTotalAmount(Rasgir3.formatPriceSpannable(context, totalWithInterest));
    }

    /**
     * An empty name shows the placeholder. A named file that is missing or fails to load has its
     * name cleared and the empty `chkImage` column saved, so a stale reference is dropped, and the
     * placeholder is shown.
     */
    public final void loadCheckImage() {
        if (_checkGroup.getBank().isEmpty()) {
            setImagePlaceholderVisible(false);
            binding.checkImageView.setImageResource(R.drawable.img_image);
        } else {
            File file = new File(Rasgir3.filesDir.getAbsolutePath() + "/" + _checkGroup.getBank());
            if (file.exists()) {
                try {
                    setImagePlaceholderVisible(true);
                    binding.checkImageView.setImageBitmap(X_CameraAct.loadOrientedBitmap(file));
                } catch (Exception e) {
                    _checkGroup.setBank("");
                    _checkRepo.update(_checkGroup, new String[]{"chkImage"});
                    setImagePlaceholderVisible(false);
                    binding.checkImageView.setImageResource(R.drawable.img_image);
                }
            } else {
                _checkGroup.setBank("");
                _checkRepo.update(_checkGroup, new String[]{"chkImage"});
                setImagePlaceholderVisible(false);
                binding.checkImageView.setImageResource(R.drawable.img_image);
            }
        }
    }

    /**
     * True means an image is shown: the add hint is hidden and the delete button appears. False
     * means the reverse.
     */
    public final void setImagePlaceholderVisible(boolean isVisible) {
        binding.addImageHint.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.deleteImageButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void expandSheet() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // `design_bottom_sheet` is the container id that Material's `BottomSheetDialog` uses for
        // the sheet content.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(bottomSheet.getMeasuredHeight());
    }

    public final void bindListeners() {
        binding.rasDateInfoButton.setOnClickListener(this::showInfoDialog);
        binding.interestInfoButton.setOnClickListener(this::showInterestInfo);
        binding.interestRateView.setOnRateChangeListener(new InterestRateView.RateChangeListener() {
            @Override
            public void onRateChanged(double newInterestRate) {
                _checkGroup.setInterestPercent(newInterestRate / 100);
                updateTotals();
            }

            @Override
            public void onRateReleased() {
                _checkRepo.update(_checkGroup, new String[]{"chkInterestPercent"});
            }
        });

        // The button and the count row share one listener, so both open the check list.
        View.OnClickListener openCheckList = this::openCheckList;
        binding.checkListButton.setOnClickListener(openCheckList);
        binding.checkCountLayout.setOnClickListener(openCheckList);
        // Copies the plain sum, not the total with or without interest.
        binding.amountLayout.setOnClickListener(this::onCopyTotalClick);
        // Tapping the image first asks for camera permission, even when it only opens an existing
        // image.
        binding.checkImageView.setOnClickListener(this::captureImage);
        binding.deleteImageButton.setOnClickListener(this::confirmDeleteImage);
        binding.pdfButton.setOnClickListener(this::startPdfExport);
        binding.exportButton.setOnClickListener(this::startExcelExport);
        binding.shareButton.setOnClickListener(this::shareTotal);
        binding.interestToggleButton.setOnClickListener(this::toggleInterest);
    }

    private void showInfoDialog(View view) {
        new PublicSheet(
                context,
                PublicSheet.PublicSheetStyle.INFO,
                getResources().getString(R.string.bottom_sheet_check_group_info_ras_date_info_title),
                getResources().getString(R.string.bottom_sheet_check_group_info_ras_date_info_desc),
                "",
                getResources().getString(R.string.close),
                new InfoDialogListener(this)
        ).show();
    }

    private void showInterestInfo(View view) {
        new PublicSheet(
                context,
                PublicSheet.PublicSheetStyle.ACTION,
                getResources().getString(R.string.bottom_sheet_check_group_info_sum_with_interest_info_title),
                getResources().getString(R.string.bottom_sheet_check_group_info_sum_with_interest_info_desc),
                getResources().getString(R.string.settings),
                getResources().getString(R.string.close),
                new SettingsActionListener(this)
        ).show();
    }

    private void openCheckList(View view) {
        Intent intent = new Intent(context, CheckAndInvoiceListAct.class);
        // Passing the group as an extra requires `CheckGroup` to be `Serializable` or
        // `Parcelable`. The sheet then closes through `dismiss()`, which does not run `onCancel`,
        // so the result listener is not notified.
        intent.putExtra("check_group", _checkGroup);
        startActivity(intent);
        dismiss();
    }

    private void onCopyTotalClick(View view) {
        Rasgir3.copyPriceToClipboard(context, _checkGroup.getCalculator().getSumAmount());
    }

    private void captureImage(View view) {
        // Requests the camera permission and passes `openImageViewer` as the action to run; the
        // remaining callbacks are null.
        new PermissionRequester(
                context,
                getResources().getString(R.string.capture_image),
                AppUtils.impl.buildPermissionMessage(
                        context,
                        "Camera",
                        getResources().getString(R.string.app_name),
                        getResources().getString(R.string.capture_image)
                ),
                new String[]{Manifest.permission.CAMERA},
                this::openImageViewer,
                null,
                null,
                null

        );
    }

    private void openImageViewer() {
        // With no stored image the user picks a source (gallery or camera); otherwise the stored
        // file under the files directory opens in the document viewer.
        if (_checkGroup.getBank().isEmpty()) {
            new PicMethodDialog(context, new ImageSourceListener(this)).show();
        } else {
            File image = new File(Rasgir3.filesDir, _checkGroup.getBank());
            X_DocumentViewerAct.start(
                    context,
                    X_DocumentViewerAct.FileType.IMAGE.getValue(),
                    image.getAbsolutePath(),
                    getResources().getString(R.string.check_group_image),
                    getResources().getString(R.string.app_name),
                    Boolean.FALSE
            );
        }
    }

    private void confirmDeleteImage(View view) {
        new PublicSheet(
                context,
                PublicSheet.PublicSheetStyle.DELETE,
                getResources().getString(R.string.delete_image_title),
                getResources().getString(R.string.are_you_sure_delete_image_desc),
                getResources().getString(R.string.delete),
                getResources().getString(R.string.cancel),
                new DeleteImageListener(this)
        ).show();
    }

    private void startPdfExport(View view) {
        // The context is cast to `BaseActivity`, so the host activity must be one. The loading
        // dialog is dismissed by `PdfExportCallback`.
        Dialog dialog = new LoadingDialog(context);
        ((BaseActivity) context).runOnUiThread(dialog::show);
        // Report generation runs on a new thread; the callback posts its UI work back to the
        // activity.
        new Thread(() -> runPdfExport(dialog)).start();
    }

    private void runPdfExport(Dialog dialog) {
        // `withInterest` is passed so the report matches the mode currently toggled in the sheet.
        new CheckGroupPdfReport(context, _checkGroup, withInterest, new PdfExportCallback(this, dialog)).generate();
    }

    private void startExcelExport(View view) {
        Dialog dialog = new LoadingDialog(context);
        ((BaseActivity) context).runOnUiThread(dialog::show);
        // Same pattern as the PDF export; `ExcelExportCallback` dismisses the dialog, and the
        // exporter receives no interest mode.
        new Thread(() -> runExcelExport(dialog)).start();
    }

    private void runExcelExport(Dialog dialog) {
        new CheckGroupExporter(_checkGroup, new ExcelExportCallback(this, dialog)).export();
    }

    private void shareTotal(View view) {
        // The summary text follows the current `withInterest` mode.
        AppUtils.impl.shareText(context, _checkGroup.buildSummary(withInterest));
    }

    private void toggleInterest(View view) {
        // Only this sheet's mode changes; the title and totals are refreshed to match.
        withInterest = !withInterest;
        binding.setTotalTitle(getResources().getString(
                withInterest
                        ? R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title
                        : R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title
        ));
        updateTotals();
    }

    /**
     * Joins label and value with a space and colours only the label range [0, label.length) with
     * the theme's `disableColor`. A 5-letter label colours characters 0 to 4, and the value keeps
     * the default colour.
     */
    public final SpannableString formatLabelValue(String label, String value) {
        String full = label + " " + value;
        SpannableString spannable = new SpannableString(full);
        TypedValue typedValue = new TypedValue();
        Context context = this.context;
        context.getTheme().resolveAttribute(R.attr.disableColor, typedValue, true);
        int color = typedValue.data;
        spannable.setSpan(
                new ForegroundColorSpan(color),
                0,
                label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * These static accessors let the listener and callback classes in this package read the
     * sheet's fields and trigger refreshes.
     */
    public static CheckGroup getCheckGroup(CheckGroupInfoSheet sheet) {
        return sheet._checkGroup;
    }

    public static CheckDao getCheckRepo(CheckGroupInfoSheet sheet) {
        return sheet._checkRepo;
    }

    public static Context getSheetContext(CheckGroupInfoSheet sheet) {
        return sheet.context;
    }

    public static void refreshTotals(CheckGroupInfoSheet sheet) {
        sheet.updateTotals();
    }

    public static void refreshImage(CheckGroupInfoSheet sheet) {
        sheet.loadCheckImage();
    }
}
