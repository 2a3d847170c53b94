/*
 * Edits a check group passed in through the intent, then either saves it with its entries or hands
 * the edited group back to the caller unsaved. onCreate reads the group and the pending deleted
 * ids, then looks the group up in storage to decide between insert and update. It binds the group
 * to the layout and wires listeners that change the in-memory group directly. Save requires at
 * least one entry, writes the group and each entry, deletes pending ids, posts a sticky save event
 * and finishes. Cancel and back instead copy the form text into the group and return it through
 * buildResult.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import base.BaseActivity;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;

import app.databinding.RateFormBinding;

import dates.DateValue;

import events.GroupSaveEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.checks.CheckEntry;
import app.checks.CheckGroup;

import ui.picker.PickerLauncher;

import app.bottomsheet.PublicSheet;

import app.util3.AppUtils;
import app.util3.DigitConverter;
import app.util3.PermissionRequester;

public class AddAndEditCheckGroupAct extends BaseActivity {

    /**
     * Request code for the contact picker; onActivityResult only acts on results tagged with it.
     */
    private static final int REQUEST_CONTACT = 1;
    public RateFormBinding binding;
    public CheckGroup existingCheckGroup;
    public CheckGroup checkGroup;
    /**
     * Detail ids to remove on save. onCreate replaces this list with the intent extra, and
     * buildResult returns it unchanged so the caller keeps the pending deletions.
     */
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Storage for the group row itself; the second DAO handles the group's entries.
     */
    public CheckDao checkGroupStore = new CheckDao();
    public CheckDetailDao checkGroupRepository = new CheckDetailDao();

    /**
     * Expects the check_group and deleted_ids extras. The stored lookup by group id decides the
     * save path: a null result means the group is new and will be inserted. Binding runs before
     * listeners are attached, so setting the initial switch state and rate value goes through no
     * handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = DataBindingUtil.setContentView(this, R.layout.act_add_and_edit_check_group);
        
        checkGroup = getIntent().getParcelableExtra("check_group");
        deletedIds = getIntent().getIntegerArrayListExtra("deleted_ids");
        existingCheckGroup = checkGroupStore.getById(checkGroup.getGroupId());

        bindCheckGroup();
        setupListeners();
    }

    /**
     * Pushes the group into the layout, then sets the views the binding does not cover. The model
     * keeps the interest as a fraction, so it is scaled for the view: 0.18 shows as 18.
     */
    public final void bindCheckGroup() {
        binding.bindViewModel(checkGroup);

        bindSummary();
        updateEmptyState();

        binding.autoRenewSwitch.setChecked(checkGroup.isOffsetDifferent());
        binding.interestRateView.setPercentValue(checkGroup.getInterestPercent() * 100.0);
    }

    /**
     * Exactly one of the two groups is visible. With any entry the details show and the options
     * hide; with zero entries it is the reverse.
     */
    public final void updateEmptyState() {
        binding.detailsGroup.setVisibility(checkGroup.getItems().size() > 0 ? View.VISIBLE : View.GONE);
        binding.optionsGroup.setVisibility(checkGroup.getItems().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the calculator's total as a formatted price, and puts the entry count into the
     * count_check string after turning it into Persian digits. For example, 3 entries become the
     * digit string for 3 in that script.
     */
    public final void bindSummary() {
        binding.amountLabel.setText(Rasgir3.formatPriceSpannable(this, checkGroup.getCalculator().getSumAmount()));
        binding.rateLabel.setText(String.format(getResources().getString(R.string.count_check), DigitConverter.helper.toPersianDigits(String.valueOf(checkGroup.getCalculator().getItemCount()))));
    }

    /**
     * Most taps call handlers that change checkGroup in place; only the save button writes to
     * storage. The close icon, info icon and rate container share one cancel handler.
     */
    public final void setupListeners() {
        View.OnClickListener cancelListener = v -> onCancelClick(v);

        // The back icon opens the start-date info sheet instead of leaving the screen.
        binding.backIcon.setOnClickListener(v -> onStartDateInfoClick(v));
        binding.interestRateView.setOnRateChangeListener(new InterestRateView.RateChangeListener() {
            @Override
            public void onRateChanged(double percent) {
                // Reverses the scaling in bindCheckGroup: a view value of 18 is stored as 0.18.
                checkGroup.setInterestPercent(percent / 100.0);
            }

            // Releasing the control needs no action because every change is applied as it happens.
            @Override
            public void onRateReleased() {
            }
        });

        binding.buttonDivider.setOnClickListener(v -> onClearColorClick(v));
        binding.separator1.setOnClickListener(v -> onGrayColorClick(v));
        binding.separator2.setOnClickListener(v -> onPurpleColorClick(v));
        binding.separator3.setOnClickListener(v -> onBlueColorClick(v));
        binding.separator4.setOnClickListener(v -> onLimeColorClick(v));
        binding.separator5.setOnClickListener(v -> onYellowColorClick(v));
        binding.separator6.setOnClickListener(v -> onOrangeColorClick(v));
        binding.separator7.setOnClickListener(v -> onRedColorClick(v));
        binding.autoRenewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onStartDateCheckedChanged(buttonView, isChecked));
        binding.headerTitle.setOnClickListener(v -> onStartDateClick(v));
        binding.nameLayout.setEndIconOnClickListener(v -> onContactIconClick(v));
        binding.closeIcon.setOnClickListener(cancelListener);
        binding.infoIcon.setOnClickListener(cancelListener);
        binding.rateContainer.setOnClickListener(cancelListener);
        binding.amountContainer.setOnClickListener(v -> onCopyTotalClick(v));
        binding.submitButton.setOnClickListener(v -> onSaveClick(v));

        // Typing a payee by hand drops the link to a picked contact
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkGroup.setSubtitle("");
            }
        });
        binding.amountInput.setOnFocusChangeListener((v, hasFocus) -> onNoteFocusChanged(v, hasFocus));
    }

    /**
     * The header tap opens a date picker seeded with the current start date.
     */
    private void onStartDateClick(View v) {
        new PickerLauncher(
                PickerLauncher.PickerStyle.BOTTOM_SHEET,
                checkGroup.getStartDate(),
                PickerLauncher.PickerMode.SELECT,
                (date, mode) -> onStartDateSelected(date, mode),
                getSupportFragmentManager(),
                ""
        );
    }

    /**
     * Stores the value getNoonMillis derives from the picked time, not the picker's raw time.
     */
    private void onStartDateSelected(DateValue date, PickerLauncher.PickerMode mode) {
        checkGroup.updateStartDate(Rasgir3.getNoonMillis(date.getTime()));
    }

    /**
     * Asks for READ_CONTACTS with an explanation built from the app name. The picker opens only
     * through the grant callback, and the three null callbacks leave the other outcomes unhandled.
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
     * Handles only an OK result from the contact picker. The contact's id goes into the subtitle
     * and its display name into the description, which links the payee to that contact. The
     * TextWatcher clears the subtitle again if the name is typed over. The cursor is closed
     * whether or not it had a row.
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
                checkGroup.setSubtitle(id);
                checkGroup.setDescription(name);
            }
            cursor.close();
        }
    }

    // Waits for the keyboard before scrolling the focused field into view
    private void onNoteFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.contentScroll.postDelayed(() -> scrollToNoteField(), 200L);
        }
    }

    /**
     * Scrolls so the top of the viewport sits at the field's bottom edge; a field ending at 900 px
     * gives a scroll offset of 900.
     */
    private void scrollToNoteField() {
        binding.contentScroll.smoothScrollTo(0, binding.amountInput.getBottom());
    }

    /**
     * Each swatch handler stores a fixed hex color string as the group's category; the clear
     * swatch stores an empty string.
     */
    private void onGrayColorClick(View v) {
        checkGroup.setCategory("#B6B6B6");
    }

    private void onPurpleColorClick(View v) {
        checkGroup.setCategory("#C972F2");
    }

    private void onBlueColorClick(View v) {
        checkGroup.setCategory("#56A5FB");
    }

    private void onLimeColorClick(View v) {
        checkGroup.setCategory("#C3E742");
    }

    private void onYellowColorClick(View v) {
        checkGroup.setCategory("#F9E53D");
    }

    private void onOrangeColorClick(View v) {
        checkGroup.setCategory("#FCAF39");
    }

    private void onRedColorClick(View v) {
        checkGroup.setCategory("#FC653A");
    }

    private void onClearColorClick(View v) {
        checkGroup.setCategory("");
    }

    /**
     * Turning the switch on updates the offset flag and shows a warning toast; turning it off
     * updates the flag with no toast.
     */
    private void onStartDateCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkGroup.updateOffsetDifferent(isChecked);
        if (isChecked) {
            Rasgir3.showCenteredToast(
                    AddAndEditCheckGroupAct.this,
                    getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_check_start_date_edit_warning),
                    false
            );
        }
    }

    private void onStartDateInfoClick(View v) {
        new PublicSheet(
                this,
                PublicSheet.PublicSheetStyle.INFO,
                getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_start_date_title),
                getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_start_date_info_desc),
                "",
                getResources().getString(R.string.close),
                new PublicSheet.PublicSheetListener() {
                    @Override
                    public void onAction() {
                    }

                    @Override
                    public void onClose() {
                    }
                }
        ).show();
    }

    /**
     * Cancel returns the edited group unsaved with is_from_list false; back does the same with
     * true.
     */
    private void onCancelClick(View v) {
        buildResult(false);
        finish();
    }

    private void onCopyTotalClick(View v) {
        Rasgir3.copyPriceToClipboard(this, checkGroup.getCalculator().getSumAmount());
    }

    /**
     * Only a group with at least one entry is saved; otherwise a toast explains why and the screen
     * stays open. An empty name falls back to CheckGroup.nextAutoName().
     */
    private void onSaveClick(View v) {
        String subtitle = binding.termInput.getText().toString();
        if (subtitle.isEmpty()) {
            subtitle = CheckGroup.nextAutoName();
        }

        String name = binding.nameInput.getText().toString();
        String memo = binding.amountInput.getText().toString();
        ArrayList<CheckEntry> newItems = checkGroup.getItems();

        boolean isValid = newItems.size() > 0;

        if (isValid) {
            checkGroup.setName(subtitle);
            checkGroup.setDescription(name);
            checkGroup.setMemo(memo);

            // For a new group, the id returned by insert is given to new entries and to the event.
            // An existing group keeps its own id, and only the listed columns are updated.
            int position;
            if (existingCheckGroup == null) {
                position = checkGroupStore.insert(checkGroup);
            } else {
                position = checkGroup.getGroupId();
                checkGroupStore.update(checkGroup, new String[]{"chkName", "chkPayee", "chkPayeeID", "chkColor", "chkGroupOffset", "chkIsAdvanced", "chkInterestPercent", "chkDescription"});
            }

            // Entries without an id are new and get attached to the saved group
            for (int i = 0; i < newItems.size(); i++) {
                CheckEntry item = newItems.get(i);
                // An entry whose number is 0 is inserted under the saved group; any other entry
                // updates only the listed columns.
                if (item.getNumber() == 0) {
                    item.setGroupId(position);
                    checkGroupRepository.insert(item);
                } else {
                    checkGroupRepository.update(item, new String[]{"chkID", "chdPrice", "chdDate", "chdOffsetDate", "chdIsActive"});
                }
            }

            // Pending deletions run only after all inserts and updates.
            checkGroupRepository.deleteDetailsByIds(deletedIds);

            // Posted sticky so that subscribers registering after this screen finishes still
            // receive the group id and type.
            EventBus.getDefault().postSticky(new GroupSaveEvent(position, "CHECK"));

            // Unlike buildResult, this result carries only didSaved and not the group.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("didSaved", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Rasgir3.showCenteredToast(
                    this,
                    getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_check_size_validation_error),
                    false
            );
        }
    }

    @Override
    public void onBackPressed() {
        buildResult(true);
        super.onBackPressed();
    }

    /**
     * Copies the three text fields into the group exactly as typed, with no auto-name for an empty
     * name. It returns the group with the pending deleted ids and the flag so the caller can keep
     * the edits, and writes nothing to storage.
     */
    public final void buildResult(boolean isFromList) {
        checkGroup.setName(binding.termInput.getText().toString());
        checkGroup.setDescription(binding.nameInput.getText().toString());
        checkGroup.setMemo(binding.amountInput.getText().toString());

        Intent resultIntent = new Intent();
        resultIntent.putExtra("check_group", checkGroup);
        resultIntent.putIntegerArrayListExtra("deleted_ids", deletedIds);
        resultIntent.putExtra("is_from_list", isFromList);
        setResult(RESULT_OK, resultIntent);
    }

}
