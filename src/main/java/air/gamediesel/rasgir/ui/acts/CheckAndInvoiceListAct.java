/*
 * Shows the entries of one check group or one invoice group passed in through the launching
 * intent, lets the user add and sort them, and hands the group to a separate editor activity.
 * onCreate reads the group and keeps a clone of it, then runs setupViews, setupListeners and
 * loadList in that order. groupType, "CHECK" or "INVOICE", picks the adapter, list and group cast
 * that every method uses. Adapter callbacks and the shared scrollObserver feed changes back into
 * the summary, button and visibility updates. Editor results replace currentGroup and rebuild the
 * list.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkgroup.CheckAndInvoiceAdapter;
import app.checkgroup.SettlementAdapter;
import base.BaseActivity;
import app.billing.License;
import app.databinding.ExpandableInvoiceGroupBinding;
import app.bottomsheet.PublicSheet;
import features.AppFeature;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
import app.settings.AppPreferences;
import app.util3.DigitConverter;

import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;

public class CheckAndInvoiceListAct extends BaseActivity {

    public ExpandableInvoiceGroupBinding binding;
    /**
     * loadList builds only the adapter that matches groupType; the other one stays null for the
     * life of the screen.
     */
    public SettlementAdapter invoiceListAdapter;
    public CheckAndInvoiceAdapter checkListAdapter;
    /**
     * These hold whatever the group getters return in loadList, and both sorting paths reorder
     * them in place with Collections.sort.
     */
    public ArrayList<Invoice> invoiceList;
    public ArrayList<CheckEntry> itemList;

    /**
     * Set from whichever group extra onCreate finds; if both extras are present the invoice one
     * wins because it is read second.
     */
    public String groupType;
    /**
     * Request code for the editor started by openEditor; onActivityResult ignores results that do
     * not carry it.
     */
    public final int listRequestCode = 10;
    /**
     * When true, back press checks for unsaved changes and the title button reads "continue". When
     * false, back press opens the editor instead of leaving.
     */
    public boolean isFromList = true;
    /**
     * originalGroup is cloned once in onCreate and never replaced, so onBackPressed compares
     * against the state the screen opened with even after editor results have replaced
     * currentGroup.
     */
    public Object currentGroup;
    public Object originalGroup;

    /**
     * Created in setupListeners and registered on each new adapter that loadList builds.
     */
    public RecyclerView.AdapterDataObserver scrollObserver;
    /**
     * Flipped by onExpandClick; it starts true, so the first tap collapses the section.
     */
    public boolean isExpanded = true;
    /**
     * Recomputed by updateButtonState from the adapter count; it gates openEditor and picks the
     * title button tint.
     */
    public boolean hasItems = true;
    /**
     * Holder of the first visible check row, set by showSpotlightOnFirstItem and read later by
     * SpotlightSwipeListener to target its imageView.
     */
    public CheckAndInvoiceAdapter.ItemViewHolder currentItem;

    /**
     * The group extra is read before any view setup because setupViews and loadList cast
     * currentGroup according to groupType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_check_and_invoice_list);

        if (getIntent().hasExtra("check_group")) {
            currentGroup = getIntent().getParcelableExtra("check_group");
            originalGroup = ((CheckGroup) currentGroup).clone();
            groupType = "CHECK";
        }

        if (getIntent().hasExtra("invoice_group")) {
            currentGroup = getIntent().getParcelableExtra("invoice_group");
            originalGroup = ((InvoiceGroup) currentGroup).clone();
            groupType = "INVOICE";
        }

        // When the extra is absent, the field keeps its initial value of true.
        if (getIntent().hasExtra("is_from_list"))
            isFromList = getIntent().getBooleanExtra("is_from_list", true);

        // setupListeners must run before loadList, because loadList registers scrollObserver and
        // setupListeners is what creates it.
        setupViews();
        setupListeners();
        loadList();

        // The spotlight applies to check groups only; any failure while scheduling it is reported
        // to Crashlytics and does not stop onCreate.
        if ("CHECK".equals(groupType)) {
            try {
                scheduleSpotlight();
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }

        // Counts the items in the adapter that loadList has just built for the current type.
        boolean isEmpty = (
                groupType.equals("INVOICE") ? invoiceListAdapter.getItemCount() :
                        checkListAdapter.getItemCount()) == 0;

        // An empty group opened from the list gets an add tap after 400 ms, which goes through
        // onAddClick and its limit check just as a real tap would.
        if (isFromList && isEmpty) {
            new Handler(Looper.getMainLooper()).postDelayed(this::performAddClick, 400);
        }
    }

    private void performAddClick() {
        binding.addButton.performClick();
    }

    /**
     * The one-second delay posted on the RecyclerView gives the rows time to lay out before the
     * first visible holder is looked up.
     */
    public final void scheduleSpotlight() {
        binding.itemList.postDelayed(this::showSpotlightOnFirstItem, 1000);
    }

    /**
     * Opens the first visible check row's swipe layout so that SpotlightSwipeListener can show its
     * hint. A null holder or any other failure while finding the row leaves swipeLayout null and
     * skips the rest.
     */
    private void showSpotlightOnFirstItem() {
        // itemList is the check list, which only the CHECK branch of loadList assigns; this method
        // runs only for check groups.
        if (itemList.size() > 0) {
            SwipeLayout swipeLayout;
            try {
                LinearLayoutManager lmrn = (LinearLayoutManager) binding.itemList.getLayoutManager();
                int position = lmrn.findFirstVisibleItemPosition();

                currentItem = (CheckAndInvoiceAdapter.ItemViewHolder) binding.itemList.findViewHolderForAdapterPosition(position);
                swipeLayout = currentItem.swipeLayout;
            } catch (Exception e) {
                swipeLayout = null;
            }

            if (swipeLayout != null) {
                // The listener is attached on every run; only the open() call below is limited to
                // once.
                swipeLayout.addSwipeListener(new SpotlightSwipeListener(this, swipeLayout));
                String spStatus = AppPreferences.getString("SPOT_LIGHT_CHECK_ITEM");
                // The preference flips from "true" to "false" before open() runs, so this happens
                // once per install. Any other stored value skips it.
                if (spStatus.equals("true")) {
                    AppPreferences.setString("SPOT_LIGHT_CHECK_ITEM", "false");
                    swipeLayout.open();
                }
            }
        }
    }

    /**
     * Options are stored by name in CHECK_LIST_SORT or INVOICE_LIST_SORT. loadList reads them back
     * with valueOf, so a renamed constant would make valueOf throw on a value that is already
     * saved.
     */
    public enum SortOption {
        DATE,
        DATE_REVERSE,
        PRICE,
        PRICE_REVERSE
    }

    /**
     * Acts only on RESULT_OK for listRequestCode. If didSaved is present and true, finish() is
     * called, and the steps below still run on the finishing activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == listRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("didSaved") && data.getBooleanExtra("didSaved", true)) {
                    finish();
                }

                // The returned group replaces currentGroup but not originalGroup, so back-press
                // comparison still uses the state from onCreate.
                if (data.hasExtra("invoice_group")) {
                    currentGroup = data.getParcelableExtra("invoice_group");
                }

                if (data.hasExtra("check_group")) {
                    currentGroup = data.getParcelableExtra("check_group");
                }

                // The title button text changes only when the editor reports is_from_list.
                if (data.hasExtra("is_from_list")) {
                    isFromList = data.getBooleanExtra("is_from_list", true);
                    updateContinueButtonText();
                }

                // loadList builds a fresh adapter for the new group, so the deleted ids below must
                // be applied after it, to that new adapter.
                loadList();
                String groupName = groupType.equals("CHECK") ?
                        ((CheckGroup) currentGroup).getName() :
                        ((InvoiceGroup) currentGroup).getName();
                binding.nameText.setText(groupName);
                binding.nameText.setVisibility(groupName.isEmpty() ? View.GONE : View.VISIBLE);
                updateSummaryViews();

                if (data.hasExtra("deleted_ids")) {
                    ArrayList<Integer> deletedIds = data.getIntegerArrayListExtra("deleted_ids");
                    switch (groupType) {
                        case "CHECK":
                            checkListAdapter.setDeletedIds(deletedIds);
                            break;
                        case "INVOICE":
                            invoiceListAdapter.setDeletedIds(deletedIds);
                            break;
                    }
                }
            }
        }
    }

    /**
     * From the list, back leaves directly if the group still matches the clone. It also leaves
     * directly if the only change is one new entry still pending in the adapter. Otherwise a
     * confirmation sheet is shown. When not from the list, back opens the editor instead of
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (isFromList) {
            boolean isGroupUnchanged;
            // The default label falls through into the check case, so any groupType other than
            // "INVOICE" is treated as a check group.
            switch (groupType) {
                case "INVOICE":
                    isGroupUnchanged = ((InvoiceGroup) originalGroup).isSameContent((InvoiceGroup) currentGroup);
                    break;
                default:
                case "CHECK":
                    isGroupUnchanged = ((CheckGroup) originalGroup).hasSameContentAs((CheckGroup) currentGroup);
                    break;
            }

            if (isGroupUnchanged) {
                super.onBackPressed();
                return;
            }

            boolean isGroupEmpty;
            switch (groupType) {
                case "INVOICE":
                    // Example: the screen opened with 0 invoices and the user tapped add once,
                    // leaving the new row pending. The sizes are then 0 and 1 with a pending item,
                    // so back leaves without the sheet.
                    isGroupEmpty = ((InvoiceGroup) originalGroup).getInvoices().size() == 0 && ((InvoiceGroup) currentGroup).getInvoices().size() == 1 && invoiceListAdapter.hasPendingItem();
                    break;
                default:
                case "CHECK":
                    isGroupEmpty = ((CheckGroup) originalGroup).getItems().size() == 0 && ((CheckGroup) currentGroup).getItems().size() == 1 && checkListAdapter.hasPendingItem();
                    break;
            }

            if (isGroupEmpty) {
                super.onBackPressed();
                return;
            }

            // The action button finishes the screen; closing the sheet keeps the user here with
            // the group unchanged.
            PublicSheet publicSheet = new PublicSheet(
                    this,
                    PublicSheet.PublicSheetStyle.DELETE,
                    getResources().getString(R.string.warning),
                    getResources().getString(R.string.you_have_unsaved_data),
                    getResources().getString(R.string.back),
                    getResources().getString(R.string.cancel),
                    new PublicSheet.PublicSheetListener() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onAction() {
                            finish();
                        }
                    });
            publicSheet.show();
        } else
            openEditor();
    }

    /**
     * Passes the current group and the adapter's deleted ids to the matching editor and waits for
     * a result under listRequestCode. commitPending runs after the extras are put, and the editor
     * opens only if it returns true. With no items, a centered validation toast is shown instead.
     */
    public final void openEditor() {
        if (hasItems) {
            Intent editorIntent;
            boolean canEdit;
            switch (groupType) {
                default:
                case "CHECK":
                    editorIntent = new Intent(this, AddAndEditCheckGroupAct.class);
                    editorIntent.putExtra("check_group", (CheckGroup) currentGroup);
                    editorIntent.putIntegerArrayListExtra("deleted_ids", checkListAdapter.getDeletedIdList());
                    canEdit = checkListAdapter.commitPending(binding.itemList);
                    break;
                case "INVOICE":
                    editorIntent = new Intent(this, AddAndEditInvoiceGroupAct.class);
                    editorIntent.putExtra("invoice_group", (InvoiceGroup) currentGroup);
                    editorIntent.putIntegerArrayListExtra("deleted_ids", invoiceListAdapter.getDeletedIdList());
                    canEdit = invoiceListAdapter.commitPending(binding.itemList);
                    break;
            }

            if (canEdit)
                startActivityForResult(editorIntent, listRequestCode);
        } else {
            int validationResId = groupType.equals("CHECK") ?
                    R.string.check_list_validation :
                    R.string.invoice_list_validation;
            Rasgir3.showCenteredToast(this, getResources().getString(validationResId), false);
        }
    }

    /**
     * The tint follows hasItems as last set by updateButtonState: the theme's palette color when
     * there are items, the disabled color when there are none.
     */
    public final void applyButtonTint() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();

        if (hasItems)
            theme.resolveAttribute(R.attr.customPalletColor4, typedValue, true);
        else
            theme.resolveAttribute(R.attr.disableColor, typedValue, true);

        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(typedValue.data));
    }

    public final void updateContinueButtonText() {
        binding.titleText.setText(isFromList ? R.string.continues : R.string.back);
    }

    /**
     * Needs currentGroup and groupType from onCreate. It fills type-specific hint text, icon and
     * empty-state text, then the button label and name row, and ends with the summary values.
     */
    public final void setupViews() {
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));

        binding.secondHintText.setText(groupType.equals("CHECK") ?
                R.string.bottom_sheet_check_list_title :
                R.string.bottom_sheet_invoice_list_title);
        binding.firstIcon.setImageResource(groupType.equals("CHECK") ?
                R.drawable.ic_check :
                R.drawable.ic_invoice);
        binding.summaryText.setText(groupType.equals("CHECK") ?
                R.string.bottom_sheet_check_list_empty_desc :
                R.string.bottom_sheet_invoice_list_empty_desc);

        updateContinueButtonText();

        String groupName = groupType.equals("CHECK") ?
                ((CheckGroup) currentGroup).getName() :
                ((InvoiceGroup) currentGroup).getName();
        // An empty name hides the name row; onActivityResult shows it again if a later name is not
        // empty.
        if (!groupName.isEmpty())
            binding.nameText.setText(groupName);
        else
            binding.nameText.setVisibility(View.GONE);

        // The hint color comes from a theme attribute: colorPrimaryVariant for checks and
        // colorSecondary for invoices.
        TypedValue typedValue = new TypedValue();
        int color = getTheme().resolveAttribute(groupType.equals("CHECK") ?
                        R.attr.colorPrimaryVariant :
                        R.attr.colorSecondary,
                typedValue, true) ?
                typedValue.data :
                typedValue.data;

        binding.secondHintText.setTextColor(color);

        updateSummaryViews();
    }

    /**
     * Sets the hasItems field from the item count of the current type's adapter, then reapplies
     * the tint. An unknown groupType leaves hasItems unchanged.
     */
    public final void updateButtonState() {
        switch (groupType) {
            case "INVOICE":
                hasItems = invoiceListAdapter.getItemCount() != 0;
                break;
            case "CHECK":
                hasItems = checkListAdapter.getItemCount() != 0;
                break;
        }

        applyButtonTint();
    }

    /**
     * This is the check adapter's change callback. The group's totals are recalculated before
     * updateSummaryViews reads them, then the button state is refreshed.
     */
    private void onCheckGroupChanged(CheckGroup group) {
        group.recalculate();
        updateSummaryViews();
        updateButtonState();
    }

    /**
     * The invoice counterpart: the summary is refreshed first so the totals shown are current.
     */
    private void onInvoiceGroupChanged(InvoiceGroup list) {
        list.refreshSummary();
        updateSummaryViews();
        updateButtonState();
    }

    private void onExpandClick(View v) {
        isExpanded = !isExpanded;
        updateExpandState();
    }

    /**
     * All three visual parts follow isExpanded: the section expands or collapses, the icon rotates
     * to 0 or -180 degrees over 300 ms, and the label switches between less and more.
     */
    public final void updateExpandState() {

        if (isExpanded) {
            binding.expandableSection.expand(true);
        } else {
            binding.expandableSection.collapse(true);
        }

        if (isExpanded) {
            binding.expandIcon.animate().rotation(0).setDuration(300);
        } else {
            binding.expandIcon.animate().rotation(-180).setDuration(300);
        }
        binding.expandTitle.setText(isExpanded ?
                R.string.less :
                R.string.more);
    }

    /**
     * Adds a row if the activation feature is active, or while the item count is below the integer
     * resource limit; otherwise activation opens. Example: with a limit of 5 and 5 items on an
     * inactive license, the tap opens activation instead of adding a row.
     */
    private void onAddClick(View v) {
        boolean checkPassed = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int allowed = getResources().getInteger(R.integer.check_and_invoice_limit_count);
        switch (groupType) {
            case "INVOICE":
                if (checkPassed || invoiceListAdapter.getItemCount() < allowed)
                    invoiceListAdapter.addItem(binding.itemList);
                else
                    Rasgir3.activate(this, null);
                break;
            case "CHECK":
                if (checkPassed || checkListAdapter.getItemCount() < allowed)
                    checkListAdapter.addItem(binding.itemList);
                else
                    Rasgir3.activate(this, null);
                break;
        }
    }

    private void onSortClick(View v) {
        showSortMenu();
    }

    private void onEditClick(View v) {
        openEditor();
    }

    /**
     * Rebuilds the list for currentGroup in four steps. It applies the saved sort in place, sets a
     * new adapter, registers scrollObserver on it, and updates visibility and button state. An
     * empty preference keeps the group's stored order.
     */
    public final void loadList() {
        switch (groupType) {
            case "INVOICE":
                InvoiceGroup invoiceGroup = (InvoiceGroup) currentGroup;
                invoiceList = invoiceGroup.getInvoices();
                if (!AppPreferences.getString("INVOICE_LIST_SORT").isEmpty())
                    switch (SortOption.valueOf(AppPreferences.getString("INVOICE_LIST_SORT"))) {
                        case DATE:
                        default:
                            // Double.compare gives ascending order; the _REVERSE cases swap the
                            // arguments to sort in descending order.
                            Collections.sort(invoiceList, (a, b) -> Double.compare(a.getDate(), b.getDate()));
                            break;
                        case DATE_REVERSE:
                            Collections.sort(invoiceList, (a, b) -> Double.compare(b.getDate(), a.getDate()));
                            break;
                        case PRICE:
                            Collections.sort(invoiceList, (a, b) -> Double.compare(a.getPrice(), b.getPrice()));
                            break;
                        case PRICE_REVERSE:
                            Collections.sort(invoiceList, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
                            break;
                    }
                // The callback captures this invoiceGroup, so after currentGroup is replaced,
                // loadList has to run again to point the callbacks at the new group.
                invoiceListAdapter = new SettlementAdapter(
                        this,
                        invoiceList,
                        () -> onInvoiceGroupChanged(invoiceGroup));
                binding.itemList.setAdapter(invoiceListAdapter);
                invoiceListAdapter.registerAdapterDataObserver(scrollObserver);
                updateListVisibility();
                break;
            case "CHECK":
                CheckGroup checkGroup = (CheckGroup) currentGroup;
                itemList = checkGroup.getItems();
                if (!AppPreferences.getString("CHECK_LIST_SORT").isEmpty())
                    switch (SortOption.valueOf(AppPreferences.getString("CHECK_LIST_SORT"))) {
                        case DATE:
                        default:
                            Collections.sort(itemList, (a, b) -> Double.compare(a.getDate(), b.getDate()));
                            break;
                        case DATE_REVERSE:
                            Collections.sort(itemList, (a, b) -> Double.compare(b.getDate(), a.getDate()));
                            break;
                        case PRICE:
                            Collections.sort(itemList, (a, b) -> Double.compare(a.getPrice(), b.getPrice()));
                            break;
                        case PRICE_REVERSE:
                            Collections.sort(itemList, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
                            break;
                    }
                // The check adapter also receives the group's isOffsetDifferent result, and its
                // callback is bound to this checkGroup.
                checkListAdapter = new CheckAndInvoiceAdapter(
                        this,
                        itemList,
                        checkGroup.isOffsetDifferent(),
                        () -> onCheckGroupChanged(checkGroup));
                binding.itemList.setAdapter(checkListAdapter);
                checkListAdapter.registerAdapterDataObserver(scrollObserver);
                updateListVisibility();
                break;
        }
        updateButtonState();
    }

    /**
     * Shows the RecyclerView when the group has entries and the empty-state container when it has
     * none. For an empty group it also sets the adapter's autoShowDialogs to false.
     */
    public final void updateListVisibility() {
        // This local hasItems is separate from the field of the same name, which only
        // updateButtonState sets.
        boolean hasItems = false;
        switch (groupType) {
            case "INVOICE":
                hasItems = ((InvoiceGroup) currentGroup).getInvoices().size() > 0;
                if (((InvoiceGroup) currentGroup).getInvoices().size() == 0)
                    invoiceListAdapter.autoShowDialogs = Boolean.FALSE;
                break;
            case "CHECK":
                hasItems = ((CheckGroup) currentGroup).getItems().size() > 0;
                if (((CheckGroup) currentGroup).getItems().size() == 0)
                    checkListAdapter.autoShowDialogs = Boolean.FALSE;
                break;
        }

        binding.itemList.setVisibility(hasItems ?
                View.VISIBLE :
                View.GONE);

        binding.countContainer.setVisibility(hasItems ?
                View.GONE :
                View.VISIBLE);
    }

    /**
     * Writes the total, minimum and maximum price, the two date bounds and the entry count for the
     * current group. A date of 0 is shown as " - ", and the count goes through toPersianDigits
     * before being formatted into the count string.
     */
    public final void updateSummaryViews() {
        binding.firstHintText.setText(Rasgir3.formatPriceSpannable(this, groupType.equals("CHECK") ?
                ((CheckGroup) currentGroup).getCalculator().getSumAmount() :
                ((InvoiceGroup) currentGroup).getSummary().getSumAmount()));

        binding.secondValueText.setText(Rasgir3.formatPriceSpannable(this, groupType.equals("CHECK") ?
                ((CheckGroup) currentGroup).getMinPrice() :
                ((InvoiceGroup) currentGroup).getMinPrice()));

        binding.secondLabel.setText(Rasgir3.formatPriceSpannable(this, groupType.equals("CHECK") ?
                ((CheckGroup) currentGroup).getMaxPrice() :
                ((InvoiceGroup) currentGroup).getMaxPrice()));

        if (groupType.equals("CHECK")) {
            CheckGroup checkGroup = (CheckGroup) currentGroup;
            // firstLabel receives the latest date and firstValueText the earliest date, in both
            // branches.
            binding.firstLabel.setText(checkGroup.getMaxDate() == 0 ? " - " : Rasgir3.formatDateYmd(checkGroup.getMaxDate()));

            binding.firstValueText.setText(checkGroup.getMinDate() == 0 ? " - " : Rasgir3.formatDateYmd(checkGroup.getMinDate()));

            binding.headerText.setText(String.format(
                    getResources().getString(R.string.count_check),
                    DigitConverter.helper.toPersianDigits(String.valueOf(
                            checkGroup.getCalculator().getItemCount()))));
        } else {
            InvoiceGroup invoiceGroup = (InvoiceGroup) currentGroup;
            binding.firstLabel.setText(invoiceGroup.getLatestDate() == 0 ? " - " : Rasgir3.formatDateYmd(invoiceGroup.getLatestDate()));

            binding.firstValueText.setText(invoiceGroup.getEarliestDate() == 0 ? " - " : Rasgir3.formatDateYmd(invoiceGroup.getEarliestDate()));

            binding.headerText.setText(String.format(
                    getResources().getString(R.string.count_case),
                    DigitConverter.helper.toPersianDigits(String.valueOf(
                            invoiceGroup.getSummary().getItemCount()))));
        }
    }

    /**
     * Wires the four click targets and creates scrollObserver without registering it; loadList
     * registers it on each adapter it builds.
     */
    public final void setupListeners() {
        binding.tagContainer.setOnClickListener(this::onExpandClick);
        binding.addButton.setOnClickListener(this::onAddClick);
        binding.emptyIcon.setOnClickListener(this::onSortClick);
        binding.titleText.setOnClickListener(this::onEditClick);
        // Every change to the adapter's items refreshes the list and empty-state visibility. An
        // insertion also scrolls the list to positionStart first.
        scrollObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateListVisibility();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateListVisibility();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                updateListVisibility();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                binding.itemList.scrollToPosition(positionStart);
                updateListVisibility();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateListVisibility();
            }
        };
    }

    /**
     * Stores the option name under the key for the current type; the default label falls through
     * to the check key.
     */
    public final void saveSortOption(String sortType) {
        switch (groupType) {
            case "INVOICE":
                AppPreferences.setString("INVOICE_LIST_SORT", sortType);
                break;
            default:
            case "CHECK":
                AppPreferences.setString("CHECK_LIST_SORT", sortType);
                break;
        }
    }

    /**
     * The popup is anchored at the sort icon, which is looked up by id rather than through
     * binding.
     */
    public final void showSortMenu() {
        PopupMenu popupMenu = new PopupMenu(
                this,
                findViewById(R.id.act_check_and_invoice_list_sort_ic));
        popupMenu.getMenuInflater().inflate(R.menu.menu_frg_check_and_invoice_list_sort, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onSortMenuItemClick);
        popupMenu.show();
    }

    /**
     * Saves the chosen option first so that later loadList rebuilds reuse it, then sorts the
     * current list in place and passes it to the adapter with setItems. It always returns true,
     * and an unknown item id changes nothing.
     */
    private boolean onSortMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.list_sort_by_date:
                saveSortOption(SortOption.DATE.name());
                switch (groupType) {
                    case "INVOICE":
                        Collections.sort(invoiceList, (a, b) -> Double.compare(a.getDate(), b.getDate()));
                        invoiceListAdapter.setItems(invoiceList);
                        break;
                    default:
                    case "CHECK":
                        Collections.sort(itemList, (a, b) -> Double.compare(a.getDate(), b.getDate()));
                        checkListAdapter.setItems(itemList);
                        break;
                }
                break;
            case R.id.list_sort_by_date_reverse:
                saveSortOption(SortOption.DATE_REVERSE.name());
                switch (groupType) {
                    case "INVOICE":
                        Collections.sort(invoiceList, (a, b) -> Double.compare(b.getDate(), a.getDate()));
                        invoiceListAdapter.setItems(invoiceList);
                        break;
                    default:
                    case "CHECK":
                        Collections.sort(itemList, (a, b) -> Double.compare(b.getDate(), a.getDate()));
                        checkListAdapter.setItems(itemList);
                        break;
                }
                break;
            case R.id.list_sort_by_price:
                saveSortOption(SortOption.PRICE.name());
                switch (groupType) {
                    case "INVOICE":
                        Collections.sort(invoiceList, (a, b) -> Double.compare(a.getPrice(), b.getPrice()));
                        invoiceListAdapter.setItems(invoiceList);
                        break;
                    default:
                    case "CHECK":
                        Collections.sort(itemList, (a, b) -> Double.compare(a.getPrice(), b.getPrice()));
                        checkListAdapter.setItems(itemList);
                        break;
                }
                break;
            case R.id.list_sort_by_price_reverse:
                saveSortOption(SortOption.PRICE_REVERSE.name());
                switch (groupType) {
                    case "INVOICE":
                        Collections.sort(invoiceList, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
                        invoiceListAdapter.setItems(invoiceList);
                        break;
                    default:
                    case "CHECK":
                        Collections.sort(itemList, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
                        checkListAdapter.setItems(itemList);
                        break;
                }
                break;
        }
        return true;
    }
}
