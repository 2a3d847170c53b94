/*
 * Edits an invoice group passed through the intent, then saves it with its invoices or returns it
 * unsaved to the caller. onCreate reads the group and the pending deleted ids, then looks the
 * group up by its type value to choose between insert and update. It binds the summary and wires
 * listeners that change the in-memory group. Save requires at least one invoice, writes the group,
 * inserts or updates each invoice, deletes pending ids, posts a sticky event and finishes. Cancel
 * and back go through buildResult instead, and two static helpers resize a view through its layout
 * params.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import base.BaseActivity;

import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import app.databinding.AddAndEditCheckGroupBinding;

import events.GroupSaveEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.checks.Invoice;
import app.checks.InvoiceGroup;

import app.util3.AppUtils;
import app.util3.DigitConverter;
import app.util3.PermissionRequester;

public class AddAndEditInvoiceGroupAct extends BaseActivity {

    /**
     * Request code matched in onActivityResult to pick out the contact picker's result.
     */
    private static final int REQUEST_CONTACT = 1;
    public AddAndEditCheckGroupBinding binding;
    public InvoiceGroup existingInvoiceGroup;
    public InvoiceGroup invoiceGroup;
    /**
     * Detail ids to remove on save. The intent extra replaces this list, and it is passed back
     * untouched when the screen closes without saving.
     */
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    public InvoiceDao invoiceGroupStore = new InvoiceDao();
    public InvoiceDetailDao invoiceRepository = new InvoiceDetailDao();

    /**
     * Needs the invoice_group and deleted_ids extras. The lookup uses the group's type value; a
     * null result marks the group as new, so save inserts it instead of updating.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = DataBindingUtil.setContentView(this, R.layout.act_add_and_edit_invoice_group);
        
        invoiceGroup = getIntent().getParcelableExtra("invoice_group");
        deletedIds = getIntent().getIntegerArrayListExtra("deleted_ids");
        existingInvoiceGroup = invoiceGroupStore.getById(invoiceGroup.getType());

        bindInvoiceGroup();
        setupListeners();
    }

    /**
     * Binds the group through the layout's variable, then fills the views that are set by hand.
     */
    public final void bindInvoiceGroup() {
        binding.setCheckGroupSummary(invoiceGroup);

        bindSummary();
        updateEmptyState();
    }

    /**
     * With one or more invoices the color group shows and the tags group hides; with none, it is
     * the reverse.
     */
    public final void updateEmptyState() {
        binding.colorGroup.setVisibility(invoiceGroup.getInvoices().size() > 0 ? View.VISIBLE : View.GONE);
        binding.tagsGroup.setVisibility(invoiceGroup.getInvoices().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the summary's total as a formatted price, and fills the count_case string with the
     * item count in Persian digits.
     */
    public final void bindSummary() {
        binding.payeeTitle.setText(Rasgir3.formatPriceSpannable(this, invoiceGroup.getSummary().getSumAmount()));
        binding.tagsTitle.setText(String.format(getResources().getString(R.string.count_case), DigitConverter.helper.toPersianDigits(String.valueOf(invoiceGroup.getSummary().getItemCount()))));
    }

    /**
     * Handlers change invoiceGroup in place, and only the save tap touches storage. The tags icon,
     * date icon and tags container share the cancel handler.
     */
    public final void setupListeners() {
        View.OnClickListener cancelListener = v -> onCancelClick(v);

        binding.border4.setOnClickListener(v -> onClearColorClick(v));
        binding.border5.setOnClickListener(v -> onGrayColorClick(v));
        binding.border6.setOnClickListener(v -> onPurpleColorClick(v));
        binding.border7.setOnClickListener(v -> onBlueColorClick(v));
        binding.border8.setOnClickListener(v -> onLimeColorClick(v));
        binding.border9.setOnClickListener(v -> onYellowColorClick(v));
        binding.border10.setOnClickListener(v -> onOrangeColorClick(v));
        binding.border11.setOnClickListener(v -> onRedColorClick(v));
        binding.differentStartDateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchCheckedChanged(buttonView, isChecked));
        binding.payeeLayout.setEndIconOnClickListener(v -> onContactIconClick(v));
        binding.tagsIcon.setOnClickListener(cancelListener);
        binding.dateIcon.setOnClickListener(cancelListener);
        binding.tagsContainer.setOnClickListener(cancelListener);
        binding.payeeContainer.setOnClickListener(v -> onCopyTotalClick(v));
        binding.checksSumTitle.setOnClickListener(v -> onSaveClick(v));

        // Typing a payee by hand drops the link to a picked contact
        binding.payeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invoiceGroup.setLabel("");
            }
        });
        binding.nameEdit.setOnFocusChangeListener((v, hasFocus) -> onNoteFocusChanged(v, hasFocus));
    }

    /**
     * Requests READ_CONTACTS with an explanation. Only the grant callback opens the picker; the
     * other callbacks are null.
     */
    private void onContactIconClick(View v) {
        new PermissionRequester(
                this,
                getResources().getString(R.string.choose_contact),
                AppUtils.impl.buildPermissionMessage(
                        this,
                        "Contacts",
                        getResources().getString(R.string.app_name),
                        getResources().getString(R.string.choose_contact)
                ),
                new String[]{Manifest.permission.READ_CONTACTS},
                () -> startContactPicker(),
                null,
                null,
                null
        );
    }

    private void startContactPicker() {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, REQUEST_CONTACT);
    }

    /**
     * On an OK picker result, the contact id becomes the label and the display name becomes the
     * memo. Typing in the payee field clears the label again, and the cursor is closed after
     * reading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            Uri contactUri = data.getData();
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                invoiceGroup.setLabel(id);
                invoiceGroup.setMemo(name);
            }
            cursor.close();
        }
    }

    // Waits for the keyboard before scrolling the focused field into view
    private void onNoteFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.postDelayed(() -> scrollToNoteField(), 200L);
        }
    }

    /**
     * Sets the scroll offset to the field's bottom edge, e.g. 900 px for a field ending at 900.
     */
    private void scrollToNoteField() {
        binding.scrollView.smoothScrollTo(0, binding.nameEdit.getBottom());
    }

    /**
     * Swatch handlers store fixed hex strings as the tag; the clear swatch stores an empty string.
     */
    private void onGrayColorClick(View v) {
        invoiceGroup.setTag("#B6B6B6");
    }

    private void onPurpleColorClick(View v) {
        invoiceGroup.setTag("#C972F2");
    }

    private void onBlueColorClick(View v) {
        invoiceGroup.setTag("#56A5FB");
    }

    private void onLimeColorClick(View v) {
        invoiceGroup.setTag("#C3E742");
    }

    private void onYellowColorClick(View v) {
        invoiceGroup.setTag("#F9E53D");
    }

    private void onOrangeColorClick(View v) {
        invoiceGroup.setTag("#FCAF39");
    }

    private void onRedColorClick(View v) {
        invoiceGroup.setTag("#FC653A");
    }

    private void onClearColorClick(View v) {
        invoiceGroup.setTag("");
    }

    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        invoiceGroup.setDiscardWeightAndRefresh(isChecked);
    }

    private void onCopyTotalClick(View v) {
        Rasgir3.copyPriceToClipboard(this, invoiceGroup.getSummary().getSumAmount());
    }

    private void onCancelClick(View v) {
        buildResult(false);
        finish();
    }

    /**
     * Changing the height on the params alone does not update the layout; setLayoutParams
     * reapplies them so the view is laid out again. setViewWidth follows the same pattern for
     * width.
     */
    public static void setViewHeight(View view, int newHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = newHeight;
        view.setLayoutParams(params);
    }

    public static void setViewWidth(View view, int newWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = newWidth;
        view.setLayoutParams(params);
    }

    /**
     * Saving needs at least one invoice; otherwise a toast shows and nothing is written. An empty
     * name is replaced by InvoiceGroup.nextDefaultName(). The payee field goes to the memo and
     * nameEdit goes to the comment.
     */
    private void onSaveClick(View v) {
        String subtitle = binding.payeeNameEdit.getText().toString();
        if (subtitle.isEmpty()) {
            subtitle = InvoiceGroup.nextDefaultName();
        }

        String memo = binding.payeeEdit.getText().toString();
        String name = binding.nameEdit.getText().toString();
        ArrayList<Invoice> items = invoiceGroup.getInvoices();

        boolean isValid = items.size() > 0;

        if (isValid) {

            invoiceGroup.setName(subtitle);
            invoiceGroup.setMemo(memo);
            invoiceGroup.setComment(name);

            // A new group takes the id that insert returns. An existing group reuses its type
            // value as the id and updates only the listed columns.
            int position;
            if (existingInvoiceGroup == null) {
                position = invoiceGroupStore.insert(invoiceGroup);
            } else {
                position = invoiceGroup.getType();
                invoiceGroupStore.update(invoiceGroup, new String[]{"invName", "invPayee", "invPayeeID", "invDiscardWeight", "invColor", "invDescription"});
            }
            // Invoices without an id are new and get attached to the saved group
            for (int i = 0; i < items.size(); i++) {
                Invoice item = items.get(i);
                // An invoice whose group id is 0 receives the saved group's id through setPosition
                // and is inserted; any other invoice updates only the listed columns.
                if (item.getGroupId() == 0) {
                    item.setPosition(position);
                    invoiceRepository.insert(item);
                } else {
                    invoiceRepository.update(item, new String[]{"invID", "indPrice", "indDate", "indSettlementDuration", "indSettlementType", "indIsActive"});
                }
            }

            // Deletions run last, after every insert and update.
            invoiceRepository.deleteDetailsByIds(deletedIds);

            // Posted sticky so subscribers that register later still receive the group id and
            // type.
            EventBus.getDefault().postSticky(new GroupSaveEvent(position, "INVOICE"));

            // The saved result carries only the didSaved flag, not the group.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("didSaved", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Rasgir3.showCenteredToast(
                    this,
                    getResources().getString(R.string.bottom_sheet_add_and_edit_invoice_group_invoice_size_validation_error),
                    false
            );
        }
    }

    /**
     * Back returns the unsaved group with is_from_list true, where cancel passes false.
     */
    @Override
    public void onBackPressed() {
        buildResult(true);
        super.onBackPressed();
    }

    /**
     * Copies the form text into the group without persisting it. The caller gets the group with
     * the pending deleted ids and the is_from_list flag, so the edits are kept.
     */
    public final void buildResult(boolean isFromList) {
        invoiceGroup.setName(binding.payeeNameEdit.getText().toString());
        invoiceGroup.setMemo(binding.payeeEdit.getText().toString());
        invoiceGroup.setComment(binding.nameEdit.getText().toString());

        Intent resultIntent = new Intent();
        resultIntent.putExtra("invoice_group", invoiceGroup);
        resultIntent.putIntegerArrayListExtra("deleted_ids", deletedIds);
        resultIntent.putExtra("is_from_list", isFromList);
        setResult(RESULT_OK, resultIntent);
    }

}
