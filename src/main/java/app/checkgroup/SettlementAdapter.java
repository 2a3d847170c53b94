/*
 * Backs a RecyclerView list of Invoice rows, each edited in place for a price, a date and a
 * settlement period made of a count and a day-or-month type. Tapping a closed row locks it for
 * editing and closes any row opened earlier. Each holder's working copies reach the Invoice only
 * when its save icon is clicked. addItem first saves the open and pending rows through
 * commitPending, then appends a locked, discarded entry as pendingItem only if those saves
 * succeed. Adds, copies, deletes and saves call onItemsChanged, and group ids of deleted invoices
 * collect in deletedIds.
 */
package app.checkgroup;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.License;
import app.calculator.CalculatorDialog;
import app.checks.Invoice;
import app.databinding.SwipeItemBaseBinding;
import app.settings.AppPreferences;
import app.util3.DigitConverter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import callback.SelectionListener;

import java.util.ArrayList;

import dates.DateFormatter;

import base.BaseActivity;

import dates.DateValue;

import features.AppFeature;

import ui.picker.PickerLauncher;

public class SettlementAdapter extends RecyclerSwipeAdapter<SettlementAdapter.SettlementViewHolder> {

    public ArrayList<Invoice> items;
    /**
     * Adapter position of the row opened by tapping, or -1; onDeleteClick keeps it on the same
     * row, or resets it when that row itself is deleted.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * Group ids of removed invoices, added only when nonzero; setDeletedIds replaces the whole
     * list.
     */
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    public SelectionListener listener;
    /**
     * Invoice appended by addItem and not yet saved; its first save, its delete or its deselect
     * clears this.
     */
    public Invoice pendingItem;
    /**
     * Once true, every bind of a locked row schedules the price calculator and every entered price
     * opens the date picker; onPriceEntered sets it from a preference.
     */
    public Boolean autoShowDialogs = false;

    public SettlementAdapter(Context context, ArrayList<Invoice> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ArrayList<Integer> getDeletedIdList() {
        return deletedIds;
    }

    public void setItems(ArrayList<Invoice> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDeletedIds(ArrayList<Integer> deletedIds) {
        this.deletedIds = deletedIds;
    }

    /**
     * New entries start locked, so bind shows their edit fields, and discarded, so a deselect
     * removes them instead of closing them. Nothing is added while an open or pending row still
     * has a zero price.
     */
    public void addItem(RecyclerView recyclerView) {
        if (commitPending(recyclerView)) {
            Invoice item = new Invoice();
            item.initDefaults();
            item.setLocked(true);
            item.setDiscarded(true);
            items.add(item);
            notifyItemInserted(items.size() - 1);
            pendingItem = item;

            listener.onItemsChanged();
        }
    }

    public boolean hasPendingItem() {
        return pendingItem != null;
    }

    /**
     * Triggers the save action of the selected row, then of the pending row. The result is false
     * when any row whose holder was returned fails to save, and stays true when neither is
     * returned. It reads the holder's entered price, which a rejected zero-price save leaves at zero.
     */
    public boolean commitPending(RecyclerView recyclerView) {
        boolean result = true;

        // performClick runs onSaveClick synchronously, and that may reset selectedPosition, so the
        // holder is fetched first. A null holder is skipped and not counted as a failure.
        if (selectedPosition != -1) {
            SettlementAdapter.SettlementViewHolder oldHolder = (SettlementAdapter.SettlementViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            if (oldHolder != null) {
                oldHolder.binding.actionImage.performClick();
                result = (oldHolder.price != 0);
            }
        }

        if (hasPendingItem()) {
            // The pending row's position is found with indexOf at call time, because deletes above
            // it may have moved it.
            SettlementAdapter.SettlementViewHolder newHolder = (SettlementAdapter.SettlementViewHolder) recyclerView.findViewHolderForAdapterPosition(items.indexOf(pendingItem));
            if (newHolder != null) {
                newHolder.binding.actionImage.performClick();
                result = result && (newHolder.price != 0);
            }
        }

        return result;
    }

    @Override
    public SettlementAdapter.SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SwipeItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.itm_check_and_invoice, parent, false);
        return new SettlementAdapter.SettlementViewHolder(binding);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the view inside each row that the swipe library's item manager treats as the
        // SwipeLayout.
        return R.id.itm_check_invoice_group_swipe_root;
    }

    @Override
    public void onBindViewHolder(SettlementAdapter.SettlementViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds unsaved price, date, settlementDuration and settlementType, which reach item only in
     * onSaveClick. Listeners are attached once and act on the item bound last.
     */
    public class SettlementViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemBaseBinding binding;
        public Invoice item;
        public double price;
        public long date;
        public int settlementDuration, settlementType;

        /**
         * detailText opens the calculator for the duration, and noteText and statusText work as
         * the day and month toggles for the settlement type.
         */
        public SettlementViewHolder(SwipeItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.rightImage.setOnClickListener(this::onDeleteClick);
            binding.leftImage.setOnClickListener(this::onCopyClick);
            binding.itemContainer.setOnClickListener(this::onSelectClick);
            binding.titleText.setOnClickListener(view -> onPriceClick(binding, view));
            binding.amountText.setOnClickListener(view -> onDateClick(binding, view));
            binding.detailText.setOnClickListener(view -> onDurationClick(binding, view));
            binding.noteText.setOnClickListener(view -> onSettleDaysClick(binding, view));
            binding.statusText.setOnClickListener(view -> onSettleMonthClick(binding, view));
            binding.actionImage.setOnClickListener(this::onSaveClick);
            binding.iconImage.setOnClickListener(this::onDeselectClick);

            // Only onStartOpen acts: starting to swipe one row closes every other open swipe menu.
            binding.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {}

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {}

                @Override
                public void onStartClose(SwipeLayout layout) {}

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}

                @Override
                public void onClose(SwipeLayout layout) {}

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    SettlementAdapter.this.mItemManger.closeAllExcept(layout);
                }
            });
        }

        /**
         * Reloads every working copy, including duration and type, so a re-bind after
         * notifyItemChanged discards unsaved edits.
         */
        public void bind(int position) {
            item = items.get(position);
            price = item.getPrice();
            date = item.getDate();
            settlementDuration = item.getSettlementDuration();
            settlementType = item.getSettlementType();
            // Registers this row's swipe state for the position with the swipe library's item
            // manager.
            SettlementAdapter.this.mItemManger.bind(itemView, position);

            SpannableString priceText = Rasgir3.formatPriceSpannable(context, price);
            SpannableString dateText = formatDate(date);

            // A locked row shows actionGroup and selectGroup and hides the swipe group and
            // valueText; an unlocked row does the reverse.
            binding.swipeGroup.setVisibility(item.isLocked() ? View.GONE : View.VISIBLE);
            binding.actionGroup.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
            binding.valueText.setVisibility(item.isLocked() ? View.GONE : View.VISIBLE);
            binding.selectGroup.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);

            if (item.isLocked()) {
                binding.titleText.setText(priceText);
                binding.amountText.setText(dateText);
                // Locked rows show the duration text alone and color the two toggles. Unlocked
                // rows put the settlement resource label in front of the same text.
                binding.detailText.setText(formatSettlement());
                updateTypeColors();
            } else {
                binding.subtitleText.setText(priceText);
                binding.dateText.setText(formatDate(date));
                String settlementText = context.getResources().getString(R.string.settlement) + " " + formatSettlement();
                binding.valueText.setText(settlementText);
            }

            // Each notifyItemChanged on a locked row re-binds it, so while autoShowDialogs is true
            // the calculator is scheduled again after every re-bind.
            if (item.isLocked() && autoShowDialogs) {
                // Open the price calculator shortly after the row is bound
                new Handler(context.getMainLooper()).postDelayed(this::triggerPriceClick, 600);
            }
        }

        private void triggerPriceClick() {
            binding.titleText.callOnClick();
        }

        /**
         * Formats the date with "Y/m/d" and passes its digits through toPersianDigits. It formats
         * the same moment with "l" and joins both parts with buildSecondaryLabel.
         */
        public final SpannableString formatDate(long millis) {
            DateValue dateValue = new DateValue(Long.valueOf(millis));
            String formattedDate = new DateFormatter("Y/m/d").format(dateValue);
            formattedDate = DigitConverter.helper.toPersianDigits(formattedDate);

            String formattedWeekday = new DateFormatter("l").format(dateValue);

            return Rasgir3.buildSecondaryLabel(
                    context,
                    formattedDate,
                    formattedWeekday,
                    false
            );
        }

        public final String formatSettlement() {
            // settlementType 2 means months; every other value, including one never set, means
            // days. Example: settlementDuration 30 with type 1 gives the digit-converted "30", a space,
            // then the settlement_day string.
            if (settlementType != 2) {
                String daysSuffix = context.getResources().getString(R.string.settlement_day);
                String dayText = String.valueOf(settlementDuration);
                dayText = DigitConverter.helper.toPersianDigits(dayText);
                return dayText + " " + daysSuffix;
            } else {
                String monthsSuffix = context.getResources().getString(R.string.settlement_month);
                String monthText = String.valueOf(settlementDuration);
                monthText = DigitConverter.helper.toPersianDigits(monthText);
                return monthText + " " + monthsSuffix;
            }
        }

        /**
         * Resolves three theme attributes into one shared TypedValue, reading each data value
         * before the next resolve overwrites it. The chosen toggle then gets colorSecondary with
         * white text, and the other gets clickableFieldsColor with the blackAndWhite color.
         */
        public final void updateTypeColors() {
            // Get colors from theme
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorSecondary, typedValue, true);
            int colorSecondary = typedValue.data;
            theme.resolveAttribute(R.attr.clickableFieldsColor, typedValue, true);
            int clickableFieldsColor = typedValue.data;
            theme.resolveAttribute(R.attr.blackAndWhite, typedValue, true);
            int blackAndWhite = typedValue.data;

            if (settlementType != 2) { // Day selected
                binding.noteText.setBackgroundTintList(ColorStateList.valueOf(colorSecondary));
                binding.noteText.setTextColor(Color.WHITE);
                binding.statusText.setBackgroundTintList(ColorStateList.valueOf(clickableFieldsColor));
                binding.statusText.setTextColor(blackAndWhite);
            } else { // Month selected
                binding.noteText.setBackgroundTintList(ColorStateList.valueOf(clickableFieldsColor));
                binding.noteText.setTextColor(blackAndWhite);
                binding.statusText.setBackgroundTintList(ColorStateList.valueOf(colorSecondary));
                binding.statusText.setTextColor(Color.WHITE);
            }
        }

        /**
         * Records the group id only when it is nonzero, and clears pendingItem for the unsaved new
         * row. Deleting the selected row resets selectedPosition to -1, and deleting a row above
         * it shifts it: with 4 selected, deleting 2 leaves 3.
         */
        private void onDeleteClick(View view) {
            if (item.getGroupId() != 0) deletedIds.add(item.getGroupId());
            if (item.isDiscarded()) pendingItem = null;
            int position = getAdapterPosition();
            if (position == selectedPosition) selectedPosition = -1;
            else if (position < selectedPosition) selectedPosition--;
            items.remove(item);
            // The position captured before the list removal is the one that gets notified.
            SettlementAdapter.this.notifyItemRemoved(position);
            listener.onItemsChanged();
        }

        /**
         * Closes open swipe menus first. Without the activation module, copying stops once the row
         * count reaches the integer resource, and Rasgir3.activate runs instead; for example, 10
         * rows against a limit of 10 adds nothing.
         */
        private void onCopyClick(View view) {
            SettlementAdapter.this.mItemManger.closeAllItems();
            boolean isActivated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
            if (!isActivated && getItemCount() >= context.getResources().getInteger(R.integer.check_and_invoice_limit_count)) {
                Rasgir3.activate(context, null);
            } else {
                // The clone is appended at the end and is neither pending nor selected.
                items.add(item.clone());
                SettlementAdapter.this.notifyItemInserted(items.size() - 1);
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.item_has_been_copied), true);
                listener.onItemsChanged();
            }
        }

        /**
         * Only an unlocked row can be opened. The previous row is unlocked without saving, so its
         * re-bind reloads its stored values and its edits are lost.
         */
        private void onSelectClick(View view) {
            if (!item.isLocked()) {
                if (selectedPosition != -1) {
                    items.get(selectedPosition).setLocked(false);
                    SettlementAdapter.this.notifyItemChanged(selectedPosition);
                }
                item.setLocked(true);
                int position = getAdapterPosition();
                SettlementAdapter.this.notifyItemChanged(position);
                selectedPosition = position;
            }
        }

        /**
         * An unsaved new row is removed outright. Any other locked row is unlocked and re-bound
         * from its stored values, which drops its edits.
         */
        private void onDeselectClick(View view) {
            if (item.isDiscarded()) {
                items.remove(item);
                pendingItem = null;
                SettlementAdapter.this.notifyItemRemoved(getAdapterPosition());
            } else {
                item.setLocked(false);
                selectedPosition = -1;
                SettlementAdapter.this.notifyItemChanged(getAdapterPosition());
            }
        }

        private void onPriceClick(SwipeItemBaseBinding binding, View view) {
            new CalculatorDialog(
                    context,
                    CalculatorDialog.InputMode.TRIPLE_ZERO,
                    (value, fullPrice) -> onPriceEntered(binding, value, fullPrice)
            ).show();
        }

        /**
         * Only the working price and its text change here; the Invoice keeps its stored price
         * until onSaveClick.
         */
        private void onPriceEntered(SwipeItemBaseBinding binding, double value, String fullPrice) {
            price = value;
            binding.titleText.setText(Rasgir3.formatPriceSpannable(context, price));

            // The preference is read only while the list holds exactly one entry.
            // Boolean.parseBoolean yields true only for "true", ignoring case, so a missing value
            // turns the chain off.
            if (items.size() == 1) {
                autoShowDialogs = Boolean.parseBoolean(AppPreferences.getString("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER"));
            }

            // Clicking amountText opens the date picker, so entering a price leads straight into
            // choosing a date.
            if (autoShowDialogs) {
                binding.amountText.callOnClick();
            }
        }

        /**
         * Opens a bottom-sheet picker at the working date, and the result comes back through
         * onDateEntered. The cast requires the context to be a BaseActivity.
         */
        private void onDateClick(SwipeItemBaseBinding binding, View view) {
            new PickerLauncher(
                    PickerLauncher.PickerStyle.BOTTOM_SHEET,
                    date,
                    PickerLauncher.PickerMode.SELECT,
                    (time, mode) -> onDateEntered(binding, time, mode),
                    ((BaseActivity) context).getSupportFragmentManager(),
                    ""
            );
        }

        private void onDateEntered(SwipeItemBaseBinding binding, DateValue time, PickerLauncher.PickerMode mode) {
            // The picked time goes through getStartOfDayMillis before it replaces the working
            // date.
            date = Rasgir3.getStartOfDayMillis(time.getTime());
            binding.amountText.setText(formatDate(date));
        }

        /**
         * The duration is typed in the same calculator, in the same TRIPLE_ZERO mode, as the
         * price.
         */
        private void onDurationClick(SwipeItemBaseBinding binding, View view) {
            new CalculatorDialog(
                    context,
                    CalculatorDialog.InputMode.TRIPLE_ZERO,
                    (value, fullPrice) -> onDurationEntered(binding, value, fullPrice)
            ).show();
        }

        private void onDurationEntered(SwipeItemBaseBinding binding, double value, String fullPrice) {
            // The narrowing cast drops any fraction, so 45.9 becomes 45. Values beyond the int
            // range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            settlementDuration = (int) value;
            binding.detailText.setText(formatSettlement());
        }

        /**
         * Type 1 counts as days in formatSettlement and updateTypeColors. Only the working copy
         * changes, and the Invoice gets it on save.
         */
        private void onSettleDaysClick(SwipeItemBaseBinding binding, View view) {
            settlementType = 1;
            updateTypeColors();
            binding.detailText.setText(formatSettlement());
        }

        /**
         * Type 2 is the one value treated as months, and it too stays in the working copy until
         * save.
         */
        private void onSettleMonthClick(SwipeItemBaseBinding binding, View view) {
            settlementType = 2;
            updateTypeColors();
            binding.detailText.setText(formatSettlement());
        }

        /**
         * A zero working price shows a toast and writes nothing, which commitPending detects
         * through price. A zero duration is not checked and is saved as is. Otherwise all four
         * working values go to the Invoice, and a discarded row stops being pending.
         */
        private void onSaveClick(View view) {
            if (price != 0) {
                item.setLocked(false);
                if (item.isDiscarded()) {
                    item.setDiscarded(false);
                    pendingItem = null;
                }
                item.setPrice(price);
                item.setDate(date);
                item.setSettlementDuration(settlementDuration);
                item.setSettlementType(settlementType);
                // The selection is cleared even when the saved row was the pending one and not the
                // selected one.
                selectedPosition = -1;
                SettlementAdapter.this.notifyItemChanged(getAdapterPosition());
                listener.onItemsChanged();
            } else {
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.bottom_sheet_invoice_list_invoice_price_can_not_be_zero), false);
            }
        }
    }
}
