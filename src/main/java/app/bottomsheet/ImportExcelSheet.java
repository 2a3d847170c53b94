/*
 * Imports check groups or invoice groups from a user-picked spreadsheet, with isCheck choosing
 * which of the two kinds. The sheet moves through three pages held in step: a first page with a
 * sample download and a pick button, an error page and a success page. updateViews shows the group
 * for the current step and relabels the single shared button. A picked file is copied into the
 * cache directory and handed to SpreadsheetReader along with the entry class, column titles and
 * type adapter for the current mode. The reader's listener then either shows an error message or
 * stores every group through the DAOs, with each row tagged by its new group id.
 */
package app.bottomsheet;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.logic.type_adapter.CheckTA;
import air.gamediesel.rasgir.logic.type_adapter.InvoiceTA;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImportExcelBaseBinding;

import app.util3.AppUtils;
import app.util3.DigitConverter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import export.CheckGroupExporter;
import export.InvoiceGroupExporter;

import callback.BatchListener;

import spreadsheet.SpreadsheetReader;
import spreadsheet.model.FileFormat;
import spreadsheet.model.ReadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImportExcelSheet extends BottomSheetDialogFragment {
    /**
     * Null until onAttach runs; the sample download, the picker toast, the file copy and the
     * readers all use it.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before the next three calls, since all of them use it. isCheck comes
        // from the constructor, or from the saved state when the sheet is recreated.
        if (savedInstanceState != null)
            isCheck = savedInstanceState.getBoolean("isCheck", isCheck);
        binding = DataBindingUtil.inflate(inflater, R.layout.btm_import_check_and_invoice_excel, container, false);
        bindTexts();
        updateViews();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener stays registered, so every layout pass resets the peek height, including
        // the passes after updateViews swaps the visible group.
        vto.addOnGlobalLayoutListener(this::adjustSheetHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // step is not saved, so a recreated sheet always starts again on the first page.
        outState.putBoolean("isCheck", isCheck);
    }

    /**
     * updateViews and onButtonClick both branch on these three values, and only onActivityResult
     * and the reader callbacks move it forward.
     */
    public int step = 0; // 0 => first page, 1 => error, 2 => success
    public boolean isCheck;
    public ImportExcelBaseBinding binding;
    /**
     * onActivityResult compares against this so that results from other requests are ignored.
     */
    public final int requestCode = 1;

    public ImportExcelSheet(String type) {
        // Any type other than "CHECK" selects invoice mode, and a null type throws
        // NullPointerException.
        isCheck = type.equals("CHECK");
    }

    /**
     * Fragments recreated by the system use this constructor, so isCheck starts false on that path
     * and is restored from the saved state in onCreateView.
     */
    public ImportExcelSheet() {
    }

    public final void bindTexts() {
        // Each of the three texts has a check variant and an invoice variant, chosen by isCheck.
        binding.titleText.setText(isCheck ?
                requireContext().getString(R.string.act_main_import_check_list_from_excel) :
                requireContext().getString(R.string.act_main_import_invoice_list_from_excel));
        binding.descText.setText(isCheck ?
                requireContext().getString(R.string.btm_import_excel_check_desc) :
                requireContext().getString(R.string.btm_import_excel_invoice_desc));
        binding.downloadSampleText.setText(isCheck ?
                requireContext().getString(R.string.btm_import_excel_step_1_get_check_example) :
                requireContext().getString(R.string.btm_import_excel_step_1_get_invoice_example));
    }

    public final void updateViews() {
        // Exactly one group is visible for steps 0, 1 and 2. For any other value all three are
        // hidden and the button falls back to the choose-file label.
        binding.firstPageGroup.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        binding.errorGroup.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        binding.successGroup.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        String buttonText;
        switch (step) {
            case 1:
                buttonText = requireContext().getString(R.string.back);
                break;
            case 2:
                buttonText = requireContext().getString(R.string.continues);
                break;
            default:
                buttonText = requireContext().getString(R.string.btm_import_excel_choose_file);
                break;
        }
        binding.chooseFileText.setText(buttonText);
    }

    public final void bindClickListeners() {
        binding.downloadSampleText.setOnClickListener(this::downloadSample);
        binding.chooseFileText.setOnClickListener(this::onButtonClick);
    }

    private void downloadSample(View view) {
        try {
            // Copies the bundled sample for the current mode out of the assets and into the parent
            // of reportsDir, then opens that copy. A FileOutputStream on an existing file replaces
            // its contents, so repeated taps overwrite the earlier copy.
            String SAMPLE_NAME = isCheck ? "Check_Group_Example.xlsx" : "Invoice_Group_Example.xlsx";
            byte[] buffer;
            try (InputStream is = context.getAssets().open("sample_files/" + SAMPLE_NAME)) {
                buffer = new byte[is.available()];
                is.read(buffer);
            }
            File outFile = new File(Rasgir3.reportsDir.getParent(), SAMPLE_NAME);
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                fos.write(buffer);
            }
            AppUtils.impl.openFile(context, outFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same button picks a file on step 0, returns to the first page on step 1, and closes the sheet
     * on step 2.
     */
    private void onButtonClick(View view) {
        switch (step) {
            case 0:
                pickFile();
                break;
            case 1:
                step = 0;
                updateViews();
                break;
            case 2:
                dismiss();
                break;
        }
    }

    public final void pickFile() {
        Intent chooseFile;
        Intent intent;
        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard type together with EXTRA_MIME_TYPES narrows the picker to the two listed
        // spreadsheet types.
        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        });
        intent = Intent.createChooser(chooseFile, "Select a File to Upload");

        try {
            // Called on the fragment, so the result comes back to this fragment's onActivityResult
            // with the same request code.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request or a missing Intent leaves the current
        // page unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != this.requestCode || data == null)
            return;
        Uri uri = data.getData();
        try {
            // The picked content is copied into one fixed cache file so that the reader gets a
            // plain File. That file is overwritten on every import.
            File saveExcel = new File(context.getCacheDir(), "cachedImportExcel.xlsx");

            if (!saveExcel.exists())
                saveExcel.createNewFile();

            try (InputStream is = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(saveExcel)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }

            if (isCheck)
                parseCheckFile(saveExcel);
            else
                parseInvoiceFile(saveExcel);

        } catch (Exception e) {
            e.printStackTrace();
            binding.errorText.setText(buildErrorMessage(ReadError.ACCESS_ERROR));
            step = 1;
            updateViews();
        }
    }

    public final void parseCheckFile(File importFile) {
        // acceptItem always returns true, so every row is kept. handleOutput switches to the error
        // page, and showResults stores the groups and then switches to the success page.
        new SpreadsheetReader(context, FileFormat.XLSX, importFile, null)
                .readWorkbook(CheckEntry.class, CheckGroupExporter.groupTitles,
                        new CheckTA(), new ArrayList<>(), new BatchListener<CheckEntry>() {
                            @Override
                            public boolean acceptItem(CheckEntry item, int lineNumber) {
                                return true;
                            }

                            @Override
                            public void handleOutput(ReadError errorIn) {
                                binding.errorText.setText(buildErrorMessage(errorIn));
                                step = 1;
                                updateViews();
                            }

                            @Override
                            public void showResults(ArrayList<ArrayList<CheckEntry>> checks, ArrayList<String> groupNames) {
                                // groupNames and checks are parallel lists, so index i pairs a
                                // name with its rows. Each group is inserted first to obtain its
                                // id, then its rows are tagged with that id and inserted in one
                                // batch. For example, two names give two CheckGroup rows, each
                                // followed by its own entries. The literal "EXCEL" goes into the
                                // place field.
                                for (int i = 0; i < groupNames.size(); i++) {
                                    CheckGroup group = new CheckGroup();
                                    group.initDefaults();
                                    group.setName(groupNames.get(i));
                                    group.setPlace("EXCEL");
                                    int groupId = new CheckDao().insert(group);
                                    ArrayList<CheckEntry> groupItems = checks.get(i);
                                    for (int j = 0; j < groupItems.size(); j++) {
                                        groupItems.get(j).setGroupId(groupId);
                                    }
                                    new CheckDetailDao().insertAll(groupItems);
                                }
                                // The success page appears only after every group and its rows
                                // have been inserted.
                                step = 2;
                                updateViews();
                            }
                        });
    }

    public final void parseInvoiceFile(File importFile) {
        new SpreadsheetReader(context, FileFormat.XLSX, importFile, null)
                .readWorkbook(Invoice.class, InvoiceGroupExporter.invoiceTitles,
                        new InvoiceTA(), new ArrayList<>(), new BatchListener<Invoice>() {
                            @Override
                            public boolean acceptItem(Invoice item, int lineNumber) {
                                return true;
                            }

                            @Override
                            public void handleOutput(ReadError errorIn) {
                                binding.errorText.setText(buildErrorMessage(errorIn));
                                step = 1;
                                updateViews();
                            }

                            @Override
                            public void showResults(ArrayList<ArrayList<Invoice>> invoices, ArrayList<String> groupNames) {
                                // Mirrors the check path, except that the new group id goes into
                                // each invoice through setPosition and "EXCEL" goes into the
                                // remark.
                                for (int i = 0; i < groupNames.size(); i++) {
                                    InvoiceGroup group = new InvoiceGroup();
                                    group.initialize();
                                    group.setName(groupNames.get(i));
                                    group.setRemark("EXCEL");
                                    int groupId = new InvoiceDao().insert(group);
                                    ArrayList<Invoice> groupItems = invoices.get(i);
                                    for (int j = 0; j < groupItems.size(); j++) {
                                        groupItems.get(j).setPosition(groupId);
                                    }
                                    new InvoiceDetailDao().insertDetails(groupItems);
                                }
                                // The success page appears only after every group and its invoices
                                // have been inserted.
                                step = 2;
                                updateViews();
                            }
                        });
    }

    public final String buildErrorMessage(ReadError errorIn) {
        // The format string receives the error id, after passing it through toPersianDigits, and
        // then the error description.
        return String.format(requireContext().getString(R.string.btm_import_excel_error),
                DigitConverter.helper.toPersianDigits(String.valueOf(errorIn.getExceptionID())),
                errorIn.getExceptionDesc());
    }

    private void adjustSheetHeight() {
        // design_bottom_sheet is the frame in which BottomSheetDialog wraps the content, and
        // requireDialog throws if the dialog does not exist. Setting the peek height to the
        // frame's measured height lets the collapsed sheet show all of its content.
        FrameLayout view = (FrameLayout) ((BottomSheetDialog) requireDialog()).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(view);
        behavior.setPeekHeight(view.getMeasuredHeight());
    }
}
