/*
 * Backs a RecyclerView list of CheckEntry rows, each edited in place for a price, a date and, when
 * showDates is set, a start date. Each row's holder loads working copies of those values in bind.
 * The calculator and pickers change only the copies, and the save icon writes them back to the
 * entry, so re-binding a row drops unsaved edits. Tapping a closed row opens it and closes the one
 * tracked by selectedPosition, while a newly added row is tracked separately as pendingItem until
 * its first save. Adds, copies, deletes and saves each call onItemsChanged on the
 * SelectionListener.
 */
package app.checkgroup;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.License;
import app.calculator.CalculatorDialog;
import app.checks.CheckEntry;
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

public class CheckAndInvoiceAdapter extends RecyclerSwipeAdapter<CheckAndInvoiceAdapter.ItemViewHolder> {
    public ArrayList<CheckEntry> items;
    /**
     * Adapter position of the row opened by tapping, or -1 when there is none; a save, or a
     * deselect of a saved row, puts it back to -1.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * When true, open rows show and edit the start date, and closed rows show it as text in
     * valueText.
     */
    public boolean showDates;
    /**
     * Numbers of deleted entries, added only when the number is nonzero; setDeletedIds replaces
     * the whole list.
     */
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    public SelectionListener listener;
    /**
     * Entry appended by addItem that has not been saved yet; its first save, its delete or its
     * deselect clears this.
     */
    public CheckEntry pendingItem;
    /**
     * Once true, every bind of an open row schedules the price calculator, and every entered price
     * opens the date picker; only onPriceEntered sets it, from a preference.
     */
    public Boolean autoShowDialogs = false;

    public CheckAndInvoiceAdapter(Context context, ArrayList<CheckEntry> items, boolean showDates, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.showDates = showDates;
        this.listener = listener;
    }

    public ArrayList<Integer> getDeletedIdList() {
        return deletedIds;
    }

    public void setItems(ArrayList<CheckEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDeletedIds(ArrayList<Integer> deletedIds) {
        this.deletedIds = deletedIds;
    }

    /**
     * Nothing is added while commitPending fails, so a row still at zero price stays open instead
     * of more blank rows piling up. The new entry starts settled, so bind shows its edit fields,
     * and deferred, so a deselect deletes it rather than closing it.
     */
    public void addItem(RecyclerView recyclerView) {
        if (commitPending(recyclerView)) {
            CheckEntry item = new CheckEntry();
            item.initDefaultDates();
            item.setSettled(true);
            item.setDeferred(true);
            items.add(item);
            notifyItemInserted(items.size() - 1);
            pendingItem = item;

            listener.onItemsChanged();
        }
    }

    public boolean hasPendingItem() { return pendingItem != null; }

    /**
     * Triggers the save action of the selected row, then of the pending row. The result is false
     * when any row whose holder was returned fails to save, and stays true when neither holder is
     * returned. Save rejects a zero price and leaves the stored price untouched, so the result reads
     * the price entered in each holder.
     */
    public boolean commitPending(RecyclerView recyclerView) {
        boolean result = true;

        // performClick runs onSaveClick synchronously, and that may reset selectedPosition and
        // notify a change, so the holder is fetched before the click.
        if (selectedPosition != -1) {
            ItemViewHolder oldHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            // A null holder means the row is not laid out; it is then neither saved nor counted as
            // failed.
            if (oldHolder != null) {
                oldHolder.binding.actionImage.performClick();
                result = (oldHolder.price != 0);
            }
        }

        if (hasPendingItem()) {
            // The pending row's position is found with indexOf at call time, because deletes above
            // it may have shifted it.
            ItemViewHolder newHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(items.indexOf(pendingItem));
            if (newHolder != null) {
                newHolder.binding.actionImage.performClick();
                result = result && (newHolder.price != 0);
            }
        }

        return result;
    }

    @Override
    public CheckAndInvoiceAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SwipeItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.itm_check_and_invoice, parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Names the view inside each row that the swipe library's item manager treats as the
     * SwipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.itm_check_invoice_group_swipe_root;
    }

    @Override
    public void onBindViewHolder(CheckAndInvoiceAdapter.ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listeners are wired once in the constructor and read the fields set by the latest bind, so
     * each click acts on the entry currently shown.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemBaseBinding binding;
        public CheckEntry item;
        public double price;
        public long date, startDate;
        public SwipeLayout swipeLayout;
        public ImageView imageView;

        public ItemViewHolder(SwipeItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            swipeLayout = binding.swipeLayout;
            imageView = binding.leftImage;

            binding.rightImage.setOnClickListener(this::onDeleteClick);
            binding.leftImage.setOnClickListener(this::onCopyClick);
            binding.itemContainer.setOnClickListener(this::onSelectClick);
            binding.titleText.setOnClickListener(view -> onPriceClick(binding, view));
            binding.amountText.setOnClickListener(view -> onDateClick(binding, view));
            binding.startDateText.setOnClickListener(view -> onStartDateClick(binding, view));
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
                    CheckAndInvoiceAdapter.this.mItemManger.closeAllExcept(layout);
                }
            });
        }

        /**
         * Reloads the working copies from the entry, so any re-bind, such as one caused by
         * notifyItemChanged, discards unsaved edits.
         */
        public void bind(int position) {
            item = items.get(position);
            price = item.getPrice();
            date = item.getDate();
            startDate = item.getOffsetDate();
            // Registers this row's swipe state for the position with the swipe library's item
            // manager.
            CheckAndInvoiceAdapter.this.mItemManger.bind(itemView, position);

            SpannableString priceText = Rasgir3.formatPriceSpannable(context, price);
            SpannableString dateText = formatDate(date);

            // An open row hides the swipe group and shows actionGroup, plus contentGroup when
            // showDates is set. A closed row shows the swipe group, plus valueText when showDates
            // is set.
            binding.swipeGroup.setVisibility(item.isSettled() ? View.GONE : View.VISIBLE);
            binding.valueText.setVisibility(!item.isSettled() && showDates ? View.VISIBLE : View.GONE);
            binding.contentGroup.setVisibility(item.isSettled() && showDates ? View.VISIBLE : View.GONE);
            binding.actionGroup.setVisibility(item.isSettled() ? View.VISIBLE : View.GONE);

            if (item.isSettled()) {
                binding.titleText.setText(priceText);
                binding.amountText.setText(dateText);
                if (showDates) {
                    binding.startDateText.setText(formatDate(startDate));
                }
            } else {
                binding.subtitleText.setText(priceText);
                binding.dateText.setText(dateText);
                if (showDates) {
                    // Closed rows show the start date as plain year-month-day text after a
                    // resource label, not as the two-part label built by formatDate.
                    String dateStartText = context.getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_start_date_title) + " " + Rasgir3.formatDateYmd(startDate);
                    binding.valueText.setText(dateStartText);
                }
            }

            // Each notifyItemChanged on an open row re-binds it, so while autoShowDialogs stays
            // true the calculator is scheduled again after every such re-bind.
            if (item.isSettled() && autoShowDialogs) {
                // Open the price calculator shortly after the row is bound
                new Handler(context.getMainLooper()).postDelayed(this::triggerPriceClick, 600);
            }
        }

        private void triggerPriceClick() {
            // callOnClick runs the titleText listener, which is onPriceClick.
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

        /**
         * Records the entry's number only when it is nonzero, and clears pendingItem when this is
         * the unsaved new row.
         */
        private void onDeleteClick(View view) {
            if (item.getNumber() != 0) deletedIds.add(item.getNumber());
            if (item.isDeferred()) pendingItem = null;
            int removedPosition = items.indexOf(item);
            // Removing a row above the selected one moves the selected row up, so the index
            // follows it. For example, removing position 1 while 3 is selected leaves 2 selected.
            if (removedPosition != -1 && selectedPosition > removedPosition) selectedPosition--;
            items.remove(item);
            // The holder still reports its old position here, because the removal has not been
            // notified yet.
            CheckAndInvoiceAdapter.this.notifyItemRemoved(getAdapterPosition());
            listener.onItemsChanged();
        }

        /**
         * Closes open swipe menus first. Without the activation module, copying stops once the row
         * count reaches the integer resource: with a limit of 10 and 10 rows, Rasgir3.activate
         * runs and nothing is added.
         */
        private void onCopyClick(View view) {
            CheckAndInvoiceAdapter.this.mItemManger.closeAllItems();
            boolean isActivated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
            if (!isActivated && getItemCount() >= context.getResources().getInteger(R.integer.check_and_invoice_limit_count)) {
                Rasgir3.activate(context, null);
            } else {
                // The clone is appended at the end and is neither pending nor selected.
                items.add(item.clone());
                CheckAndInvoiceAdapter.this.notifyItemInserted(items.size() - 1);
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.item_has_been_copied), true);
                listener.onItemsChanged();
            }
        }

        /**
         * Only a closed row can be opened. The previously opened row is closed without saving, and
         * its re-bind reloads its stored values, so its edits are lost.
         */
        private void onSelectClick(View view) {
            if (!item.isSettled()) {
                if (selectedPosition != -1) {
                    items.get(selectedPosition).setSettled(false);
                    CheckAndInvoiceAdapter.this.notifyItemChanged(selectedPosition);
                }
                item.setSettled(true);
                int position = getAdapterPosition();
                CheckAndInvoiceAdapter.this.notifyItemChanged(position);
                selectedPosition = position;
            }
        }

        /**
         * An unsaved new row is removed outright. Any other open row is closed and re-bound from
         * its stored values, which drops its edits.
         */
        private void onDeselectClick(View view) {
            if (item.isDeferred()) {
                items.remove(item);
                pendingItem = null;
                CheckAndInvoiceAdapter.this.notifyItemRemoved(getAdapterPosition());
            } else {
                item.setSettled(false);
                selectedPosition = -1;
                CheckAndInvoiceAdapter.this.notifyItemChanged(getAdapterPosition());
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
         * Only the working price and its text change here; the entry keeps its stored price until
         * onSaveClick.
         */
        private void onPriceEntered(SwipeItemBaseBinding binding, double value, String fullPrice) {
            price = value;
            binding.titleText.setText(Rasgir3.formatPriceSpannable(context, price));

            // The preference is read only while the list holds exactly one entry; with more
            // entries autoShowDialogs keeps its last value. Boolean.parseBoolean returns true only
            // for "true", ignoring case, so a missing or other value turns the chain off.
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
         * Opens a bottom-sheet picker at the working date, and the chosen day comes back through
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
            // The picked time goes through getNoonMillis before it replaces the working date.
            date = Rasgir3.getNoonMillis(time.getTime());
            binding.amountText.setText(formatDate(date));
        }

        private void onStartDateClick(SwipeItemBaseBinding binding, View view) {
            new PickerLauncher(
                    PickerLauncher.PickerStyle.BOTTOM_SHEET,
                    startDate,
                    PickerLauncher.PickerMode.SELECT,
                    (time, mode) -> onStartDateEntered(binding, time, mode),
                    ((BaseActivity) context).getSupportFragmentManager(),
                    ""
            );
        }

        /**
         * The start date gets the same getNoonMillis step as the main date, and only the working
         * copy changes.
         */
        private void onStartDateEntered(SwipeItemBaseBinding binding, DateValue time, PickerLauncher.PickerMode mode) {
            startDate = Rasgir3.getNoonMillis(time.getTime());
            binding.startDateText.setText(formatDate(startDate));
        }

        /**
         * On a zero working price nothing changes except the toast, and commitPending detects this
         * by reading price afterwards. Otherwise the row closes, a deferred row stops being
         * pending, and all three working values are copied into the entry.
         */
        private void onSaveClick(View view) {
            if (price != 0) {
                item.setSettled(false);
                if (item.isDeferred()) {
                    item.setDeferred(false);
                    pendingItem = null;
                }
                item.setPrice(price);
                item.setDate(date);
                item.setOffsetDate(startDate);
                // The selection is cleared even when the saved row is the pending one and not the
                // selected one.
                selectedPosition = -1;
                CheckAndInvoiceAdapter.this.notifyItemChanged(getAdapterPosition());
                listener.onItemsChanged();
            } else {
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.bottom_sheet_check_list_check_price_can_not_be_zero), false);
            }
        }
    }
}
