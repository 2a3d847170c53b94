/*
 * Backs a RecyclerView list of check groups or invoice groups with swipeable rows, search
 * filtering, multi-select and drag reordering. items is the list on screen, and itemsSnapshot
 * keeps the full unfiltered order. The Filter reads the snapshot and pushes its matches through
 * updateItems, which diffs them against items with DiffCallback. A drag runs startDrag, then
 * moveItem for each step, then finishDrag, which gives the dropped group an order value halfway
 * between its new neighbours, saves it through the DAO and rebuilds the snapshot. Each ViewHolder
 * binds one group and sends row actions to ItemListener, or to exporters that run on worker
 * threads.
 */
package app.checkgroup;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.billing.License;
import app.bottomsheet.CheckModeDialog;
import app.bottomsheet.PublicSheet;
import app.bottomsheet.YadavarConnectSheet;
import callbacks.ExportCallback;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;
import app.databinding.CheckAndInvoiceGroupItemBindingBase;
import dates.DateFormatter;
import dates.DateValue;
import dialogs.LoadingDialog;
import export.CheckGroupExporter;
import export.InvoiceGroupExporter;
import features.AppFeature;
import app.invoicepdf.CheckGroupPdfReport;
import app.invoicepdf.InvoicePdfExporter;
import menus.AppPopupMenu;
import reminders.CheckModeType;
import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.Gson;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GroupAdapter extends RecyclerSwipeAdapter<GroupAdapter.ViewHolder> implements Filterable {
    /**
     * Read by every ViewHolder when it binds, to show or hide its selection checkbox area. Change
     * it through setSelectionMode so that bound rows are redrawn.
     */
    public boolean selectionMode = false;
    /**
     * Group ids (getGroupId for checks, getType for invoices) whose checkbox shows as ticked. This
     * class only reads the list; getSelectedIds hands out the live list for others to change.
     */
    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Set by startDrag and cleared by finishDrag. finishDrag needs it, together with
     * dragTargetPosition, before it writes a new order value.
     */
    public Object draggedItem = null;
    // -1000 means no drop is pending
    public int dragTargetPosition = -1000;
    private boolean movingDown;
    private final Context context;
    /**
     * Same list instance the caller passed in, so moveItem and updateItems change the caller's
     * list in place.
     */
    private final ArrayList<Object> items;
    /**
     * Compared against "CHECK" and "INVOICE" to choose casts, DAOs and order getters. In the drag
     * and toggle code, any value other than "CHECK" falls to the invoice branch.
     */
    private final String type;
    private final ItemListener listener;
    /**
     * Full list in its saved order, kept apart from the filtered items. It is volatile because
     * Filter.performFiltering reads it on a worker thread while the UI thread may replace it.
     */
    private volatile ArrayList<Object> itemsSnapshot;
    /**
     * Android runs performFiltering on a background thread and publishResults on the UI thread.
     * Only publishResults touches the adapter.
     */
    private final Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Object> filteredList = new ArrayList<>();
            // A null or empty query restores the whole snapshot rather than an empty list.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(itemsSnapshot);
            } else {
                // Matching ignores case and is a substring test after trimming. For example, "
                // Rent" matches a name "Office rent".
                String pattern = constraint.toString().toLowerCase().trim();
                for (Object item : itemsSnapshot) {
                    // Check groups are matched on name, description and memo. Any other item is
                    // cast to InvoiceGroup and matched on name, memo and comment.
                    if (item instanceof CheckGroup) {
                        CheckGroup checkGroup = (CheckGroup) item;
                        if (checkGroup.getName().toLowerCase().contains(pattern) || checkGroup.getDescription().toLowerCase().contains(pattern) || checkGroup.getMemo().toLowerCase().contains(pattern)) {
                            filteredList.add(item);
                        }
                    } else {
                        InvoiceGroup invoiceGroup = (InvoiceGroup) item;
                        if (invoiceGroup.getName().toLowerCase().contains(pattern) || invoiceGroup.getMemo().toLowerCase().contains(pattern) || invoiceGroup.getComment().toLowerCase().contains(pattern)) {
                            filteredList.add(item);
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Object> filteredList = (ArrayList<Object>) results.values;
            // flag false keeps itemsSnapshot as the full list, so clearing the query later brings
            // every row back.
            updateItems(filteredList, false);
        }
    };
    /**
     * Cached value of the CASH_TYPE_INDEX preference. DiffCallback compares it with the current
     * preference to spot a change that affects every row.
     */
    private int cashTypeIndex;

    public GroupAdapter(Context context_, ArrayList<Object> items_, String type_, ItemListener adapterListener_) {
        context = context_;
        items = items_;
        itemsSnapshot = new ArrayList<>(items_);
        type = type_;
        listener = adapterListener_;
        // The preference must hold an integer string, otherwise Integer.parseInt throws
        // NumberFormatException here.
        cashTypeIndex = Integer.parseInt(AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
        // Stable ids come from getItemId, which lets RecyclerView keep row views matched to groups
        // across diffs and moves.
        setHasStableIds(true);
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // RecyclerSwipeAdapter looks up the SwipeLayout in each row by this id.
        return R.id.itm_check_and_invoice_group_swipe_root;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        CheckAndInvoiceGroupItemBindingBase dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.itm_check_and_invoice_group, parent, false);
        return new ViewHolder(dataBinding);
    }

    /**
     * Moves the item at position to targetPosition by swapping it with each neighbour in turn. For
     * example, [A,B,C] with 0 to 2 gives [B,A,C] and then [B,C,A]. It always returns true.
     */
    public boolean moveItem(int position, int targetPosition) {
        // This records the direction of the latest step.
        // dragTargetPosition is overwritten on every step, so only the last target counts.
        movingDown = position < targetPosition;
        if (movingDown) {
            for (int i = position; i < targetPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = position; i > targetPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Only the row animation is reported. The new order value is not computed until
        // finishDrag.
        notifyItemMoved(position, targetPosition);
        dragTargetPosition = targetPosition;
        return true;
    }

    /**
     * Ends a drag. It resets the lifted elevation, writes the new order value when a drop happened
     * and resets the drag state.
     */
    public void finishDrag(ViewHolder holder) {
        holder.swipeLayout.setTranslationZ(0.0f);
        if (dragTargetPosition != -1000 && draggedItem != null) {
            // itemsSnapshot still holds the order from before the drag. The dropped row lands
            // between the rows now shown beside it, so their places in the snapshot are used.
            int index = dragTargetPosition == 0 ? -1 : itemsSnapshot.indexOf(items.get(dragTargetPosition - 1));
            // When the drop is on the last row, nextIndex becomes the snapshot size, which picks
            // the past-the-end branch below.
            int nextIndex = dragTargetPosition + 1 < items.size() ? itemsSnapshot.indexOf(items.get(dragTargetPosition + 1)) : itemsSnapshot.size();
            // the dropped item gets the midpoint of its neighbours' order values
            double newOrder;
            // Order values are read through getLimit for check groups and getPaymentLimit for
            // invoice groups. A drop at the top uses 0 as the lower bound, so dropping D first
            // over A10 gives (0+10)/2 = 5.
            double hereOrder = index == -1 ? 0 : type.equals("CHECK") ? ((CheckGroup) itemsSnapshot.get(index)).getLimit() : ((InvoiceGroup) itemsSnapshot.get(index)).getPaymentLimit();
            // Past the end, the upper bound is the last snapshot value plus 10. For example,
            // dropping A after D40 gives (40+50)/2 = 45, and the example above gives (30+40)/2 =
            // 35.
            double nextOrder = nextIndex > itemsSnapshot.size() - 1 ? (type.equals("CHECK") ? ((CheckGroup) itemsSnapshot.get(itemsSnapshot.size() - 1)).getLimit() : ((InvoiceGroup) itemsSnapshot.get(itemsSnapshot.size() - 1)).getPaymentLimit()) + 10.0 : type.equals("CHECK") ? ((CheckGroup) itemsSnapshot.get(nextIndex)).getLimit() : ((InvoiceGroup) itemsSnapshot.get(nextIndex)).getPaymentLimit();
            if (type.equals("CHECK")) {
                CheckGroup checkGroup = (CheckGroup) draggedItem;
                newOrder = (hereOrder + nextOrder) / 2;
                checkGroup.setLimit(newOrder);
                // Only the order column is written, so no other saved fields change.
                new CheckDao().update(checkGroup, new String[]{"chkOrder"});
            } else {
                InvoiceGroup invoiceGroup = (InvoiceGroup) draggedItem;
                newOrder = (hereOrder + nextOrder) / 2;
                invoiceGroup.setPaymentLimit(newOrder);
                new InvoiceDao().update(invoiceGroup, new String[]{"invOrder"});
            }
            // Moves the dragged item in a copy of the snapshot to sit before the row now shown
            // after it, or at the end. In the example, [B,C,D] plus A placed before D gives
            // [B,C,A,D].
            ArrayList<Object> reordered = new ArrayList<>(itemsSnapshot);
            reordered.remove(draggedItem);
            reordered.add(dragTargetPosition + 1 < items.size() ? reordered.indexOf(items.get(dragTargetPosition + 1)) : reordered.size(), draggedItem);
            itemsSnapshot = reordered;
        }
        // This runs even when no drop happened. While no search hides rows, the snapshot is
        // retaken so the next drag and the next filter work from the order now on screen.
        dragTargetPosition = -1000;
        draggedItem = null;
        // When a filter hides rows, items is shorter than the snapshot, so the snapshot rebuilt
        // above is kept instead.
        if (items.size() == itemsSnapshot.size()) {
            itemsSnapshot = new ArrayList<>(items);
        }
    }

    public void startDrag(ViewHolder holder) {
        // Lifts the row so it draws above its neighbours while it moves. finishDrag sets the
        // elevation back to 0.
        holder.swipeLayout.setTranslationZ(30.0f);
        draggedItem = holder.item;
    }

    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
        // Every visible row is rebound, so each row's actionModeLayout visibility follows the new
        // mode.
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown rows with newItems. flag true also makes newItems the new unfiltered
     * snapshot; the filter passes false.
     */
    public void updateItems(ArrayList<Object> newItems, boolean flag) {
        // The diff is taken against the current contents of items, before they are cleared below.
        DiffCallback diffCallback = new DiffCallback(newItems, items);
        DiffUtil.calculateDiff(diffCallback)
                .dispatchUpdatesTo(this);
        // Cleared and refilled, not reassigned, because items is final and shared with the caller.
        items.clear();
        items.addAll(newItems);
        if (flag) {
            itemsSnapshot = new ArrayList<>(newItems);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The first item's class decides the id source for every row, so the list must hold only
        // one group type. The same ids are used for selectedIds and in
        // DiffCallback.areItemsTheSame.
        return items.get(0) instanceof CheckGroup ? ((CheckGroup) items.get(position)).getGroupId() : ((InvoiceGroup) items.get(position)).getType();
    }

    public Filter getFilter() {
        return searchFilter;
    }

    /**
     * Callbacks through which rows report actions. Deleting, editing, opening a row and reacting
     * to selection are left to the implementer.
     */
    public interface ItemListener {
        void onEdit(Object item);

        void onSelectionStarted();

        void onCheckedChanged(boolean isChecked, Object item);

        void onDataChanged();

        void onDelete(Object item);

        void onDragStarted(ViewHolder holder);

        void onItemClick(Object item);
    }

    /**
     * Holds one row's binding and the group currently bound to it. The click handlers read item
     * and isCheck, which bind sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckAndInvoiceGroupItemBindingBase binding;
        public SwipeLayout swipeLayout;
        public ImageView cloneButton;
        public ImageView shareButton;
        public ImageView sortIcon;
        /**
         * Replaced on every bind, so handlers always act on the group the row shows now.
         */
        private Object item;
        private boolean isCheck;

        public ViewHolder(CheckAndInvoiceGroupItemBindingBase binding_) {
            super(binding_.getRoot());
            binding = binding_;
            swipeLayout = binding_.swipeLayout;
            cloneButton = binding.cloneButton;
            shareButton = binding.shareButton;
            sortIcon = binding.sortIcon;
            // Set at creation from the current mode and set again on every bind in bindDetails.
            binding.actionModeLayout.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
            binding_.groupParent.setOnClickListener(view -> onRowClick(view));
            binding_.groupParent.setOnLongClickListener(view -> onRowLongClick(view));
            binding_.selectCheckBox.setOnClickListener(view -> onCheckChanged(view));
            binding_.shareButton.setOnClickListener(view -> showShareMenu(binding_, view));
            binding_.deleteButton.setOnClickListener(view -> onDeleteClick(view));
            binding_.cloneButton.setOnClickListener(view -> onCashClick(view));
            binding_.sortContainer.setOnLongClickListener(view -> onDragHandleLongClick(view));
            binding_.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                public void onOpen(SwipeLayout swipeLayout) {
                }

                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int rightOffset) {
                }

                public void onStartClose(SwipeLayout swipeLayout) {
                }

                public void onHandRelease(SwipeLayout swipeLayout, float leftOffset, float rightOffset) {
                }

                public void onClose(SwipeLayout swipeLayout) {
                }

                // Closes any other open row as soon as this one starts to open, so one row at most
                // shows its swipe actions.
                public void onStartOpen(SwipeLayout swipeLayout) {
                    mItemManger.closeAllExcept(swipeLayout);
                }
            });
            // The chips call edit, copy-total and toggle. Their visible texts are set in
            // bindDetails and updateAmountText.
            binding_.typeChip.setOnClickListener(view -> onEditClick(view));
            binding_.dayChip.setOnClickListener(view -> onCopyTotalClick(view));
            binding_.priceChip.setOnClickListener(view -> onToggleClick(view));
        }

        private void showShareMenu(CheckAndInvoiceGroupItemBindingBase binding, View view) {
            // The menu is anchored to the share button. Which menu resource is inflated depends on
            // whether the row holds a check group.
            PopupMenu popup = new AppPopupMenu(context, binding.shareButton);
            if (isCheck) {
                popup.getMenuInflater()
                        .inflate(R.menu.menu_check_group_item_share, popup.getMenu());
            } else {
                popup.getMenuInflater()
                        .inflate(R.menu.menu_invoice_group_item_share, popup.getMenu());
            }
            // One loading dialog for each menu opening. The export paths show it and dismiss it on
            // success or error.
            Dialog loadingDialog = new LoadingDialog(context);
            popup.setOnMenuItemClickListener(menuItem -> onShareMenuItemClick(loadingDialog, menuItem));
            popup.show();
        }

        private void onRowClick(View view) {
            // In selection mode a tap does nothing here; the checkbox handles selection.
            if (!isSelectionMode()) {
                listener.onItemClick(item);
            }
        }

        private boolean onRowLongClick(View view) {
            // A long press turns on selection mode for the whole list. Returning true consumes the
            // event, so no tap follows.
            setSelectionMode(true);
            listener.onSelectionStarted();
            return true;
        }

        private void onDeleteClick(View view) {
            // Deletion happens only through the sheet's action button. Closing the sheet does
            // nothing.
            new PublicSheet(context, PublicSheet.PublicSheetStyle.DELETE, context.getString(R.string.frg_check_and_invoice_group_delete_title), context.getString(R.string.frg_check_and_invoice_group_delete_desc), context.getString(R.string.delete), context.getString(R.string.cancel), new PublicSheet.PublicSheetListener() {
                public void onAction() {
                    listener.onDelete(item);
                    // Closes every swiped-open row after the delete is handed off.
                    mItemManger.closeAllItems();
                }

                public void onClose() {

                }
            }).show();
        }

        private void onCashClick(View view) {
            // Duplicating is allowed when the activation feature is on, or while the stored count
            // is below the limit from resources.
            boolean isActivated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
            int ithCheckGroupAndInvoiceGroupLimitCount = context.getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);
            // without activation, the number of groups is limited
            switch (type) {
                case "CHECK":
                    // The count comes from the DAO, so it covers every saved check group, not only
                    // the filtered rows. For example, with a limit of 3 and 3 groups saved, an
                    // unactivated app runs the activation flow instead of copying.
                    if (!isActivated && new CheckDao().count() >= ithCheckGroupAndInvoiceGroupLimitCount) {
                        Rasgir3.activate(context, null);
                    } else {
                        ((CheckGroup) item).duplicate();
                        mItemManger.closeAllItems();
                        // The listener is told so it can reload the list that now holds the copy.
                        listener.onDataChanged();
                    }
                    break;
                case "INVOICE":
                    if (!isActivated && new InvoiceDao().count() >= ithCheckGroupAndInvoiceGroupLimitCount) {
                        Rasgir3.activate(context, null);
                    } else {
                        ((InvoiceGroup) item).duplicate();
                        mItemManger.closeAllItems();
                        listener.onDataChanged();
                    }
                    break;
            }
        }

        private boolean onDragHandleLongClick(View view) {
            // Passes this holder out so the listener can start the drag, which is expected to end
            // in moveItem and finishDrag calls.
            listener.onDragStarted(this);
            return true;
        }

        private void onEditClick(View view) {
            listener.onEdit(item);
        }

        private void onCopyTotalClick(View view) {
            // Any type other than "INVOICE" is treated as a check group.
            double copyAmount = switch (type) {
                case "INVOICE" -> ((InvoiceGroup) item).getSummary().getSumAmount();
                default -> ((CheckGroup) item).getCalculator().getSumAmount();
            };
            Rasgir3.copyPriceToClipboard(context, copyAmount);
        }

        private void onToggleClick(View view) {
            switch (type) {
                default:
                    ((CheckGroup) item).setEnabled(!((CheckGroup) item).isEnabled());
                    break;
                case "INVOICE":
                    ((InvoiceGroup) item).setEnabled(!((InvoiceGroup) item).isEnabled());
                    break;
            }
            updateAmountText();
        }

        private void onCheckChanged(View view) {
            // Reports the new checkbox state. selectedIds is not updated here, and bindDetails
            // restores the checkbox from selectedIds on every bind.
            listener.onCheckedChanged(((CheckBox) view).isChecked(), item);
        }

        /**
         * Runs on the worker thread started in onShareMenuItemClick. Dialog calls are posted to
         * the UI thread, which requires context to be a BaseActivity.
         */
        private void exportCheckExcel(Dialog dialog) {
            new CheckGroupExporter((CheckGroup) item, new ExportCallback() {
                public void onSuccess(String filePath) {
                    ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                    // The exported file is handed to shareFile as soon as the exporter reports
                    // success.
                    AppUtils.impl.shareFile(context, filePath);
                }

                public void onError(Exception exception) {
                    ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                    if (exception.getMessage() != null) {
                        // Log.e is skipped when the message is null.
                        Log.e("ExcelException: ", exception.getMessage());
                    }
                }

                private void showExportError(Dialog dialog) {
                    dialog.dismiss();
                    Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.export_error), false);
                }
            }).export();
        }

        private void exportInvoiceExcel(Dialog dialog) {
            new InvoiceGroupExporter((InvoiceGroup) item, new ExportCallback() {
                public void onSuccess(String filePath) {
                    ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                    AppUtils.impl.shareFile(context, filePath);
                }

                public void onError(Exception exception) {
                    ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                    if (exception.getMessage() != null) {
                        Log.e("ExcelException: ", exception.getMessage());
                    }
                }

                private void showExportError(Dialog dialog) {
                    dialog.dismiss();
                    Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.export_error), false);
                }
            }).export();
        }

        private void exportCheckPdf(boolean flag, Dialog dialog) {
            // flag is the withInterest value from onShareMenuItemClick and is passed straight to
            // the report.
            new CheckGroupPdfReport(context, (CheckGroup) item, flag, new ExportCallback() {
                public void onSuccess(String filePath) {
                    ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                    // Opens the generated PDF in the document viewer, titled with the group's
                    // name.
                    X_DocumentViewerAct.start(context, X_DocumentViewerAct.FileType.PDF.getValue(), filePath, ((CheckGroup) item).getName(), context.getResources().getString(R.string.app_name), false);
                }

                public void onError(Exception exception) {
                    ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                    if (exception.getMessage() != null) {
                        Log.e("ExcelException: ", exception.getMessage());
                    }
                }

                private void showExportError(Dialog dialog) {
                    dialog.dismiss();
                    Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.export_error), false);
                }
            }).generate();
        }

        private void exportInvoicePdf(Dialog dialog) {
            // Same flow as exportCheckPdf for an invoice group, with no interest flag.
            new InvoicePdfExporter(context, (InvoiceGroup) item, new ExportCallback() {
                public void onSuccess(String filePath) {
                    ((BaseActivity) context).runOnUiThread(dialog::dismiss);
                    X_DocumentViewerAct.start(context, X_DocumentViewerAct.FileType.PDF.getValue(), filePath, ((InvoiceGroup) item).getName(), context.getResources().getString(R.string.app_name), false);
                }

                public void onError(Exception exception) {
                    ((BaseActivity) context).runOnUiThread(() -> showExportError(dialog));
                    if (exception.getMessage() != null) {
                        Log.e("ExcelException: ", exception.getMessage());
                    }
                }

                private void showExportError(Dialog dialog) {
                    dialog.dismiss();
                    Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.export_error), false);
                }
            }).export();
        }

        private void connectToYadavar() {
            // MainAct refreshes its status display first, and then the user picks a check mode for
            // the transfer.
            if (context instanceof MainAct) {
                ((MainAct) context).updateYadavarStatusUi();
            }
            CheckModeDialog.ModeListener checkModeDialogListener = checkMode -> sendChecksToYadavar(checkMode);
            new CheckModeDialog(context, checkModeDialogListener).show();
        }

        private boolean onShareMenuItemClick(Dialog dialog, MenuItem menuItem) {
            // withInterest is true only when the TOTAL_CALCULATE_STAT setting parses to 0. A
            // non-numeric setting makes parseInt throw before any menu entry is handled.
            boolean withInterest = Integer.parseInt(app.settings.AppPreferences.getString("TOTAL_CALCULATE_STAT")) == 0;
            switch (menuItem.getItemId()) {
                case R.id.menu_check_group_item_share_text:
                    AppUtils.impl.shareText(context, ((CheckGroup) item).buildSummary(withInterest));
                    return true;
                case R.id.menu_check_group_item_share_pdf:
                    ((BaseActivity) context).runOnUiThread(dialog::show);
                    // Exports run on a plain new Thread so the file work stays off the UI thread.
                    new Thread(() -> exportCheckPdf(withInterest, dialog)).start();
                    return true;
                case R.id.menu_check_group_item_share_xls:
                    ((BaseActivity) context).runOnUiThread(dialog::show);
                    new Thread(() -> exportCheckExcel(dialog)).start();
                    return true;
                case R.id.menu_invoice_group_item_share_text:
                    AppUtils.impl.shareText(context, ((InvoiceGroup) item).buildDescription());
                    return true;
                case R.id.menu_invoice_group_item_share_pdf:
                    ((BaseActivity) context).runOnUiThread(dialog::show);
                    new Thread(() -> exportInvoicePdf(dialog)).start();
                    return true;
                case R.id.menu_invoice_group_item_share_xls:
                    ((BaseActivity) context).runOnUiThread(dialog::show);
                    new Thread(() -> exportInvoiceExcel(dialog)).start();
                    return true;
                case R.id.menu_check_group_item_link_to_yadavar:
                    mItemManger.closeAllItems();
                    // Boolean.parseBoolean returns false for null or for any text other than
                    // "true" (case ignored), so an unset value goes to the connect sheet.
                    if (Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"))) {
                        CheckModeDialog.ModeListener checkModeDialogListener = checkMode -> sendChecksToYadavar(checkMode);
                        new CheckModeDialog(context, checkModeDialogListener).show();
                    } else {
                        YadavarConnectSheet.ConnectListener connectReaderListener = () -> connectToYadavar();
                        // The sheet calls connectToYadavar on success, which then opens the same
                        // mode dialog used in the connected branch.
                        new YadavarConnectSheet(connectReaderListener).show(((BaseActivity) context).getSupportFragmentManager(), "");
                    }
                    return true;
                default:
                    // Unknown entries are still reported as handled.
                    return true;
            }
        }

        /**
         * Sends one record for each CheckEntry of the group to a content provider, in a single
         * call. It casts item to CheckGroup, so calling it on an invoice row throws
         * ClassCastException.
         */
        public final void sendChecksToYadavar(CheckModeType.CheckMode checkMode) {
            Dialog loadingDialog = new LoadingDialog(context);
            ((BaseActivity) context).runOnUiThread(loadingDialog::show);
            ContentResolver contentResolver = context.getContentResolver();
            JSONArray checksJA = new JSONArray();
            Gson gson = new Gson();
            for (CheckEntry checkEntry : ((CheckGroup) item).getItems()) {
                // Each record carries the entry's price and date, a fixed text with #GN# replaced
                // by the group's name, the chosen mode's value, the status "PENDING" and the
                // current time.
                CheckModeType checkModeType = new CheckModeType(null, checkEntry.getPrice(), checkEntry.getDate(), 0, "", 0, "", 0L, "\u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0631\u0623\u0633 \u06af\u06cc\u0631 \u0686\u06a9 ( #GN# )".replace("#GN#", ((CheckGroup) item).getName()), "", 0, 90, "", "", "", "", "#b6b6b6", checkMode.getCheckModeValue(), "PENDING", true, 0, "", new DateValue().getTime());
                JSONObject checkJO = null;
                try {
                    // Gson turns the record into JSON text, which is parsed back into a JSONObject
                    // so it can go into the JSONArray.
                    checkJO = new JSONObject(gson.toJson(checkModeType));
                    checksJA.put(checkJO);
                    Log.i("Transfer", "checkJO " + checkJO);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Transfer", " checkJO exception " + checkJO.toString());
                }
            }
            JSONObject allChecksJO = new JSONObject();
            try {
                // The payload has two keys: send_notification set to true, and checks holding the
                // array built above.
                allChecksJO.put("send_notification", true);
                allChecksJO.put("checks", checksJA);
                Log.i("Transfer", allChecksJO.toString());
                // ContentResolver.call sends the whole payload as the arg string with method
                // "AddCheck" to the provider URI taken from string resources.
                contentResolver.call(Uri.parse(context.getString(R.string.YadavareCheck2ProviderUri)), "AddCheck", allChecksJO.toString(), null);
                ((BaseActivity) context).runOnUiThread(loadingDialog::dismiss);
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.checks_reminders_successfully_set_on_yadavar), true);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("Transfer", " checkJO exception " + allChecksJO);
            }
        }

        public final void bind(int position) {
            // item and isCheck are set first because bindDetails and every click handler read
            // them.
            item = items.get(position);
            isCheck = item instanceof CheckGroup;
            bindDetails();
            // Runs after the details are set, so mItemManger ties the reused view to this
            // position.
            mItemManger.bind(itemView, position);
        }

        /**
         * For check groups, builds the start-date label followed by either the formatted start
         * date or the different-for-checks text. For invoice groups, it gives the discard-weight
         * text or an empty string.
         */
        private String buildSubtitle() {
            String subtitle = "";
            if (isCheck) {
                CheckGroup checkGroup = (CheckGroup) item;
                subtitle += context.getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_start_date_title) + ": ";
                if (!checkGroup.isOffsetDifferent()) {
                    // getStartDate is wrapped as a Long for DateValue and formatted with the
                    // "Y/m/d" pattern.
                    subtitle += new DateFormatter("Y/m/d").format(new DateValue(Long.valueOf(checkGroup.getStartDate())));
                } else {
                    subtitle += context.getResources().getString(R.string.different_for_checks);
                }
            } else {
                InvoiceGroup invoiceGroup = (InvoiceGroup) item;
                if (invoiceGroup.isDiscardWeight()) {
                    subtitle += context.getResources().getString(R.string.ras_discard_weight);
                }
            }
            // Digits are converted for display after the whole subtitle is built.
            return DigitConverter.helper.toPersianDigits(subtitle);
        }

        /**
         * Despite its name, totalPrice holds the average day count. Its sign picks the text
         * colour: colorPrimary for zero or more, colorError for less than zero.
         */
        private void updateAmountText() {
            double totalPrice;
            String roundedDaysText;
            TypedValue colorTypedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            if (isCheck) {
                totalPrice = ((CheckGroup) item).getCalculator().getAverageDays();
                if (totalPrice >= 0.0) {
                    theme.resolveAttribute(R.attr.colorPrimary, colorTypedValue, true);
                } else {
                    theme.resolveAttribute(R.attr.colorError, colorTypedValue, true);
                }
                if (((CheckGroup) item).isEnabled()) {
                    // Enabled groups show their end date instead of the day count.
                    roundedDaysText = new DateFormatter("Y/m/d").format(new DateValue(Long.valueOf(((CheckGroup) item).getCalculator().getEndTime())));
                } else {
                    // A disabled group shows the absolute day count with 2 decimals plus the day
                    // word. For example, -3.5 becomes 3.5 days with the before word added and the
                    // error colour.
                    roundedDaysText = AppUtils.impl.formatNumber(Math.abs(totalPrice), false, null, 2) + " " + context.getResources().getString(R.string.day);
                    if (totalPrice < 0.0) {
                        roundedDaysText += " " + context.getResources().getString(R.string.before);
                    }
                }
            } else {
                // Invoice groups use the same rules, reading from getSummary instead of
                // getCalculator.
                totalPrice = ((InvoiceGroup) item).getSummary().getAverageDays();
                if (totalPrice >= 0.0) {
                    theme.resolveAttribute(R.attr.colorPrimary, colorTypedValue, true);
                } else {
                    theme.resolveAttribute(R.attr.colorError, colorTypedValue, true);
                }
                if (((InvoiceGroup) item).isEnabled()) {
                    roundedDaysText = new DateFormatter("Y/m/d").format(new DateValue(Long.valueOf(((InvoiceGroup) item).getSummary().getEndTime())));
                } else {
                    roundedDaysText = AppUtils.impl.formatNumber(Math.abs(totalPrice), false, null, 2) + " " + context.getResources().getString(R.string.day);
                    if (totalPrice < 0.0) {
                        roundedDaysText += " " + context.getResources().getString(R.string.before);
                    }
                }
            }
            roundedDaysText = DigitConverter.helper.toPersianDigits(roundedDaysText);
            binding.setPriceText(roundedDaysText);
            // colorTypedValue.data holds the colour resolved from the theme attribute above.
            binding.setPriceTextColor(colorTypedValue.data);
        }

        /**
         * Copies every displayed field of the current group into the binding, then restores its
         * selection state.
         */
        private void bindDetails() {
            String categoryColor;
            String title;
            if (isCheck) {
                title = ((CheckGroup) item).getName();
                if (!((CheckGroup) item).getDescription().isEmpty()) {
                    // A non-empty description goes in brackets after the name. For example, "Rent"
                    // with "May" gives "Rent (May)".
                    title += " (" + ((CheckGroup) item).getDescription() + ")";
                }
            } else {
                title = ((InvoiceGroup) item).getName();
                if (!((InvoiceGroup) item).getMemo().isEmpty()) {
                    title += " (" + ((InvoiceGroup) item).getMemo() + ")";
                }
            }
            binding.setDescriptionText(title);
            binding.setTitleText(buildSubtitle());
            binding.setDateText(isCheck ? ((CheckGroup) item).getMemo() : ((InvoiceGroup) item).getComment());
            if (isCheck) {
                categoryColor = ((CheckGroup) item).getCategory();
            } else {
                categoryColor = ((InvoiceGroup) item).getTag();
            }
            // An empty category or tag gives a fully transparent background instead of an empty
            // colour string.
            binding.setBackgroundColor(categoryColor.isEmpty() ? "#00000000" : categoryColor);
            // The chip shows how many entries the group holds: check entries or invoices.
            int itemCount = isCheck ? ((CheckGroup) item).getItems().size() : ((InvoiceGroup) item).getInvoices().size();
            binding.setChipText(DigitConverter.helper.toPersianDigits(String.valueOf(itemCount)));
            double interest = isCheck ? ((CheckGroup) item).getInterestPercent() : 0.0;
            // Invoice groups always show 0. For example, an interest of 0.025 shows as 2.5.
            binding.setStatusText(AppUtils.impl.formatNumber(interest * 100.0, false, null, 1));
            double price = isCheck ? ((CheckGroup) item).getCalculator().getSumAmount() : ((InvoiceGroup) item).getSummary().getSumAmount();
            // The total is formatted in full currency form, using the currency from settings for
            // the device's default locale.
            String priceText = Rasgir3.priceFormatter.formatAmount(price, CurrencyManager.CurrencyForm.Full, Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText();
            binding.setDayText(priceText);
            // Sets the day or date text and its colour; see updateAmountText.
            updateAmountText();
            binding.setType(isCheck ? ((CheckGroup) item).getPlace() : ((InvoiceGroup) item).getRemark());
            String bank = isCheck ? ((CheckGroup) item).getBank() : ((InvoiceGroup) item).getReference();
            // setIsInvoice receives true whenever the bank or reference text is non-empty.
            binding.setIsInvoice(!bank.equals(""));
            binding.setIsVerified(isCheck);
            TypedValue colorTypedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            if (isCheck) {
                theme.resolveAttribute(R.attr.colorPrimary, colorTypedValue, true);
            } else {
                theme.resolveAttribute(R.attr.colorSecondary, colorTypedValue, true);
            }
            binding.setIconTint(colorTypedValue.data);
            // Same id source as getItemId, so the ticked state follows the group, not the row
            // position.
            int id = isCheck ? ((CheckGroup) item).getGroupId() : ((InvoiceGroup) item).getType();
            binding.selectCheckBox.setChecked(selectedIds.contains(id));
            binding.actionModeLayout.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets DiffUtil compare the rows currently shown with a new list. Identity uses group ids, and
     * content covers every displayed field plus the cached cash-type preference.
     */
    public class DiffCallback extends DiffUtil.Callback {
        private ArrayList<Object> newItems;
        private ArrayList<Object> oldItems;
        private boolean firstComparison;

        public DiffCallback(ArrayList<Object> newItems_, ArrayList<Object> oldItems_) {
            newItems = newItems_;
            oldItems = oldItems_;
            firstComparison = true;
        }

        @Override
        public int getOldListSize() {
            // A null list is treated as empty.
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean areContentSame = false;
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            if (oldItem instanceof CheckGroup) {
                CheckGroup oldCheckItem = (CheckGroup) oldItem;
                CheckGroup newCheckItem = (CheckGroup) newItem;
                // The last term compares the cached cashTypeIndex with the live preference. After
                // that preference changes, every check pair reports changed content, so every row
                // is rebound.
                areContentSame = oldCheckItem.getName().equals(newCheckItem.getName()) && oldCheckItem.getDescription().equals(newCheckItem.getDescription()) && oldCheckItem.getCategory().equals(newCheckItem.getCategory()) && oldCheckItem.getStartDate() == newCheckItem.getStartDate() && oldCheckItem.isOffsetDifferent() == newCheckItem.isOffsetDifferent() && oldCheckItem.getInterestPercent() == newCheckItem.getInterestPercent() && oldCheckItem.getBank().equals(newCheckItem.getBank()) && oldCheckItem.getMemo().equals(newCheckItem.getMemo()) && oldCheckItem.getLimit() == newCheckItem.getLimit() && oldCheckItem.getCalculator().isSameAs(newCheckItem.getCalculator()) && cashTypeIndex == Integer.parseInt(AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
            } else if (oldItem instanceof InvoiceGroup) {
                InvoiceGroup oldInvoiceItem = (InvoiceGroup) oldItem;
                InvoiceGroup newInvoiceItem = (InvoiceGroup) newItem;
                // Invoice groups are compared on their own fields, with the same cash-type term at
                // the end.
                areContentSame = oldInvoiceItem.getName().equals(newInvoiceItem.getName()) && oldInvoiceItem.getMemo().equals(newInvoiceItem.getMemo()) && oldInvoiceItem.isDiscardWeight() == newInvoiceItem.isDiscardWeight() && oldInvoiceItem.getTag().equals(newInvoiceItem.getTag()) && oldInvoiceItem.getReference().equals(newInvoiceItem.getReference()) && oldInvoiceItem.getComment().equals(newInvoiceItem.getComment()) && oldInvoiceItem.getPaymentLimit() == newInvoiceItem.getPaymentLimit() && oldInvoiceItem.getSummary().isSameAs(newInvoiceItem.getSummary()) && cashTypeIndex == Integer.parseInt(AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
            }
            return areContentSame;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Stays false when the old item is of neither group type, so such an item is treated
            // as removed and re-added.
            boolean areItemsSame = false;
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            if (oldItem instanceof CheckGroup) {
                areItemsSame = ((CheckGroup) oldItem).getGroupId() == ((CheckGroup) newItem).getGroupId();
            } else if (oldItem instanceof InvoiceGroup) {
                areItemsSame = ((InvoiceGroup) oldItem).getType() == ((InvoiceGroup) newItem).getType();
            }
            return areItemsSame;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // DiffUtil asks for a payload only for pairs that are the same item with changed
            // content. The first such request in each diff caches the current preference, so later
            // diffs stop reporting every row as changed.
            if (firstComparison) {
                cashTypeIndex = Integer.parseInt(AppPreferences.helper.getValue("CASH_TYPE_INDEX"));
                firstComparison = false;
            }
            // The default payload is null, so changed rows are rebound in full through
            // onBindViewHolder.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
