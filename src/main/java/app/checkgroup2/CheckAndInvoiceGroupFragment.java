/*
 * Shows either check groups or invoice groups, chosen by a type string, with search, sorting,
 * multi-select delete with undo, drag reordering and first-run tutorial hints. Every data change
 * goes through LoadGroupsTask. Its constructor counts the groups and captures a visible row. Its
 * background step deletes, reads, sorts and writes back the order. onPostExecute hands the list to
 * showGroups, then shows the undo snackbar and any pending info sheet. showGroups builds the
 * GroupAdapter once and later only swaps its items, and the adapter's listener routes clicks,
 * selection, edits, deletes and drags back into the fragment. The type and setupViews must be in
 * place before the first load, because the task uses the repositories and views created there.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.billing.License;
import app.bottomsheet.PublicSheet;
import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.InvoiceGroupInfoSheet;
import app.checkgroup.GroupAdapter;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.databinding.CheckAndInvoiceGroupListBinding;
import dialogs.LoadingDialog;
import events.GroupSaveEvent;
import features.AppFeature;
import app.helpers.DeleteUndoHelper;
import app.helpers.GroupDragCallback;
import app.settings.AppPreferences;
import app.util3.DigitConverter;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements ActionMode.Callback itself, so the contextual bar started in onSelectionStarted calls
 * back into onCreateActionMode, onActionItemClicked and onDestroyActionMode here.
 */
public class CheckAndInvoiceGroupFragment extends Fragment implements ActionMode.Callback {
    /**
     * Status bar color captured in onCreateActionMode and put back in onDestroyActionMode.
     */
    public int savedStatusBarColor;
    /**
     * Must be "CHECK" or "INVOICE" before setupViews runs, since it calls equals on this value.
     * With the no-arg constructor it stays null until onCreateView reads it back from the saved bundle.
     */
    public String checkOrInvoiceType;
    public CheckAndInvoiceGroupListBinding binding;
    public GroupAdapter adapter;
    /**
     * Group objects picked in selection mode, kept in step with adapter.getSelectedIds(), which
     * holds their ids; the delete action passes this very list to LoadGroupsTask.
     */
    public ArrayList<Object> selectedItems = new ArrayList<>();
    public Snackbar undoSnackbar;
    public ActionMode actionMode;
    /**
     * Created in setupViews; onPreExecute shows it for more than five groups and showGroups
     * dismisses it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Both repositories are created in setupViews; LoadGroupsTask's constructor and btnAddClick
     * call count() on them, so setupViews has to run first.
     */
    public CheckDao checkGroupRepository;
    public InvoiceDao invoiceGroupRepository;
    /**
     * True while the search bar is shown; it picks the count prefix and which empty layout
     * appears.
     */
    public boolean isSearching = false;
    /**
     * Bound in onCreateActionMode, so setCheckAllChecked needs an action mode to have been created
     * first.
     */
    public MenuItem checkAllItem;
    /**
     * Created together with the adapter in showGroups; onDragStarted starts drags through it.
     */
    public ItemTouchHelper touchHelper;
    /**
     * Set in onAttach; several places cast it to MainAct, BaseActivity or Activity, so they assume
     * the host activity is of those types.
     */
    public Context context;
    /**
     * Last info sheets opened, kept so a further tap does not open another sheet while one is
     * still added.
     */
    public CheckGroupInfoSheet checkPrompt;
    public InvoiceGroupInfoSheet invoicePrompt;
    /**
     * Group count read in LoadGroupsTask's constructor and checked in onPreExecute to decide on
     * the loading dialog.
     */
    public int totalCount;
    /**
     * Row targeted by the tutorials and swipe hints. LoadGroupsTask's constructor sets it to the
     * first visible row, and the hint methods and showCopyTutorial set it to the first completely
     * visible row. It may be null, in which case playTutorial returns early.
     */
    public GroupAdapter.ViewHolder viewHolder = null;

    /**
     * Group id whose info sheet opens after the next load; 0 means none. It is not saved in onSaveInstanceState, so
     * a recreated fragment starts with 0.
     */
    public int pendingGroupId = 0;
    /**
     * Set only by the three-argument constructor and not saved, so it is false after the fragment
     * is recreated.
     */
    public boolean init;
    /**
     * Reset in undoItem and set in onGroupsRestored; the snackbar's dismiss callback reads it to
     * decide whether details are deleted.
     */
    public boolean restoredByUndo;

    /**
     * No-arg constructor the framework uses to recreate the fragment; the type then comes back
     * from the saved bundle in onCreateView.
     */
    public CheckAndInvoiceGroupFragment() {
    }

    /**
     * groupId becomes pendingGroupId. init makes onCreateView press the add button as soon as the view exists.
     */
    public CheckAndInvoiceGroupFragment(String checkOrInvoiceType, boolean init, int groupId) {
        this.checkOrInvoiceType = checkOrInvoiceType;
        this.init = init;
        this.pendingGroupId = groupId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building views and dialogs and for the casts to the host activity throughout
        // the fragment.
        this.context = context;
    }

    /**
     * Hands the just-deleted groups to DeleteUndoHelper; once they are restored, onGroupsRestored reloads the
     * list.
     */
    private void onUndoClick(ArrayList<Object> itemsToDelete, View view) {
        DeleteUndoHelper deleteUndoHelper = new DeleteUndoHelper(context);
        deleteUndoHelper.setItems(itemsToDelete);
        // The list is reloaded only when restore invokes this callback, not right after the tap.
        deleteUndoHelper.restore(() -> onGroupsRestored());
    }

    private void onSnackbarClick(View view) {
        // Tapping the snackbar body dismisses it, which runs the onDismissed callback set in
        // undoItem just as a timeout would.
        undoSnackbar.dismiss();
    }

    private void onGroupsRestored() {
        // Set before reloading, so a dismiss callback that runs after this skips deleting the
        // restored groups' details.
        restoredByUndo = true;
        new LoadGroupsTask(null, null).execute();
    }

    /**
     * Each sort item, in both the check and the invoice menu, starts a load with a sort key, and
     * LoadGroupsTask sorts and writes the new order back. Unknown ids do nothing, and true is
     * returned either way.
     */
    private boolean onSortMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fog_check_group_sort_sum_ascending:
            case R.id.fog_invoice_group_sort_sum_ascending:
                new LoadGroupsTask(null, "SUM_ASC").execute();
                break;
            case R.id.fog_check_group_sort_sum_descending:
            case R.id.fog_invoice_group_sort_sum_descending:
                new LoadGroupsTask(null, "SUM_DESC").execute();
                break;
            case R.id.frg_check_group_sort_check_count:
            case R.id.frg_invoice_group_sort_check_count:
                new LoadGroupsTask(null, "COUNT").execute();
                break;
            case R.id.frg_check_group_sort_date:
            case R.id.frg_invoice_group_sort_date:
                new LoadGroupsTask(null, "DATE").execute();
                break;
        }
        return true;
    }

    private boolean onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.check_and_invoice_group_app_bar_search:
                // Opens search: focus the input, toggle the keyboard, then swap the toolbar for
                // the search bar.
                isSearching = true;
                binding.searchInput.requestFocus();
                Rasgir3.toggleKeyboard((MainAct) context);
                updateSearchVisibility();
                return true;
            case R.id.check_and_invoice_group_app_bar_sort:
                // The popup is anchored to the sort action's view in the activity, and its menu
                // depends on the type; any other type leaves the menu empty.
                PopupMenu popup = new PopupMenu(
                        context,
                        requireActivity().findViewById(R.id.check_and_invoice_group_app_bar_sort)
                );
                switch (checkOrInvoiceType) {
                    case "CHECK":
                        popup.getMenuInflater().inflate(R.menu.menu_frg_check_group_sort, popup.getMenu());
                        break;
                    case "INVOICE":
                        popup.getMenuInflater().inflate(R.menu.menu_frg_invoice_group_sort, popup.getMenu());
                        break;
                }
                popup.setOnMenuItemClickListener(this::onSortMenuItemClick);
                popup.show();
                return true;
        }
        return false;
    }

    /**
     * Closes search. Clearing the text fires the TextWatcher, which refilters with an empty query
     * and restores the full count.
     */
    private void onClearSearchClick(View view) {
        binding.searchInput.setText("");
        isSearching = false;
        binding.dateView.clearFocus();
        Rasgir3.hideKeyboard((MainAct) context);
        updateSearchVisibility();
    }

    /**
     * The search icon and the back arrow both press the clear button, so either one ends search
     * through onClearSearchClick.
     */
    private void onSearchIconClick(View view) {
        binding.clearSearchButton.performClick();
    }

    private void onSearchBackClick(View view) {
        binding.clearSearchButton.performClick();
    }

    private void toolbarNavigationClick(View view) {
        ((MainAct) context).openDrawer();
    }

    /**
     * Opens the editor activity with a fresh group unless the app lacks activation and the group
     * count has already reached the resource limit. For example, with a limit of 3 and 3 check
     * groups, an unactivated app goes to activation instead.
     */
    private void btnAddClick(View view) {
        boolean hasActivation = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int groupLimit = context.getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);

        switch (checkOrInvoiceType) {
            case "CHECK":
                if (!hasActivation && checkGroupRepository.count() >= groupLimit) {
                    Rasgir3.activate(context, null);
                } else {
                    Intent intent = new Intent(context, CheckAndInvoiceListAct.class);
                    // The new group gets its defaults before it is passed as the "check_group"
                    // extra; the invoice branch uses "invoice_group" instead.
                    CheckGroup emptyGroup = new CheckGroup();
                    emptyGroup.initDefaults();
                    intent.putExtra("check_group", emptyGroup);
                    startActivity(intent);
                }
                break;
            case "INVOICE":
                if (!hasActivation && invoiceGroupRepository.count() >= groupLimit) {
                    Rasgir3.activate(context, null);
                } else {
                    Intent intent = new Intent(context, CheckAndInvoiceListAct.class);
                    InvoiceGroup emptyInvoiceGroup = new InvoiceGroup();
                    emptyInvoiceGroup.initialize();
                    intent.putExtra("invoice_group", emptyInvoiceGroup);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Closing either info sheet reloads the list with no deletion and no sorting.
     */
    private void onCheckSheetClosed() {
        new LoadGroupsTask(null, null).execute();
    }

    private void onInvoiceSheetClosed() {
        new LoadGroupsTask(null, null).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Read back before setupViews, which needs the type. On first creation b is null and the
        // constructor's value is kept.
        if (b != null)
            checkOrInvoiceType = b.getString("checkOrInvoiceType");
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_check_and_invoice_group_list, container, false);
        // setupViews creates the repositories and setupListeners wires the add button, so both
        // must run before the callOnClick below and before the first load.
        setupViews();
        setupListeners();
        if (init) {
            // With init set, the add flow runs at once, including the activation and limit check.
            binding.addButton.callOnClick();
        }
        loadGroups();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the action mode and dismisses the snackbar and the dialog. Dismissing the snackbar
        // also runs its dismiss callback, so a pending deletion of details still goes through.
        if (actionMode != null)
            actionMode.finish();
        if (undoSnackbar != null)
            undoSnackbar.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public final void playTutorial() {
        // Returns when no row was captured, since the showcase targets that row's sort icon;
        // singleUse keys it to "Change_Position", so it shows once.
        if (viewHolder == null) {
            return;
        }
        new MaterialShowcaseView.Builder(((Activity) context))
                .withCircleShape()
                .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .setTarget(viewHolder.sortIcon)
                .setContentText("به راحتی میتوانید ایتم ها را جا به جا کنید.")
                .setDismissOnTouch(true)
                .singleUse("Change_Position")
                .setDelay(0)
                .show();

    }

    public final void undoItem(ArrayList<Object> itemsToDelete) {
        // Cleared for this deletion before the snackbar is built, so an earlier undo does not keep
        // these details alive.
        restoredByUndo = false;
        // Both the plural form and the number come from the item count; for example, 3 deleted
        // groups selects the plural for 3 and fills in 3.
        String deleteMessage = getResources().getQuantityString(R.plurals.delete_group,
                itemsToDelete.size(), itemsToDelete.size());

        undoSnackbar = Snackbar.make(binding.snackbarAnchor, deleteMessage, Snackbar.LENGTH_LONG)
                .setAction(context.getResources().getString(R.string.undo),
                        view -> onUndoClick(itemsToDelete, view));

        undoSnackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Undo was not used, so the groups' details are removed for good
                if (!restoredByUndo) {
                    // Items are told apart by class: a CheckGroup loses its items, and anything
                    // else is cast to InvoiceGroup and loses its invoices.
                    for (int i = 0; i < itemsToDelete.size(); i++) {
                        if (itemsToDelete.get(i) instanceof CheckGroup) {
                            new CheckDetailDao().deleteDetails((
                                    (CheckGroup) itemsToDelete.get(i)).getItems());
                        } else {
                            new InvoiceDetailDao().deleteDetails((((
                                    InvoiceGroup) itemsToDelete.get(i)).getInvoices()));
                        }
                    }
                }
            }
        });
        undoSnackbar.getView().setOnClickListener(this::onSnackbarClick);
        undoSnackbar.setActionTextColor(context.getResources().getColor(R.color.white));
        undoSnackbar.show();
    }

    /**
     * The count is converted by toPersianDigits and placed into count_case. While searching, the
     * search_result string and ": " go in front, so 4 results give that prefix followed by the
     * count text holding 4.
     */
    public final String buildCountText(int totalCount) {
        String countText = String.format(getResources().getString(R.string.count_case),
                DigitConverter.helper.toPersianDigits(String.valueOf(totalCount)));

        String searchPrefix = isSearching ? getResources().getString(R.string.search_result) + ": " : "";
        return searchPrefix + countText;
    }

    public String getCheckOrInvoiceType() {
        return checkOrInvoiceType;
    }

    /**
     * Callers pass the state they want rather than toggling, and the icon follows whatever state
     * results.
     */
    public final void setCheckAllChecked(boolean checked) {
        checkAllItem.setChecked(checked);
        checkAllItem.setIcon(checkAllItem.isChecked()
                ? R.drawable.ic_check_box
                : R.drawable.ic_check_box_outline);
    }

    /**
     * When empty, the list becomes INVISIBLE rather than GONE, and search mode picks the empty
     * layout: with 0 results while searching, only searchEmptyLayout shows.
     */
    public final void updateEmptyViews(int size) {
        if (size > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.searchEmptyLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.INVISIBLE);
            if (isSearching) {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.searchEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.searchEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setupListeners() {
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
        binding.clearSearchButton.setOnClickListener(this::onClearSearchClick);
        binding.searchIcon.setOnClickListener(this::onSearchIconClick);
        binding.searchBack.setOnClickListener(this::onSearchBackClick);
        binding.toolbar.setNavigationOnClickListener(this::toolbarNavigationClick);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the first non-empty load does nothing, because the adapter only
                // exists from then on.
                if (adapter != null) {
                    // The filter callback ignores its count argument and reads
                    // adapter.getItemCount() after filtering, for both the count text and the
                    // empty views.
                    adapter.getFilter().filter(s.toString(), count -> {
                        binding.countText.setText(buildCountText(adapter.getItemCount()));
                        updateEmptyViews(adapter.getItemCount());
                    });
                }
            }
        });
        binding.addButton.setOnClickListener(this::btnAddClick);
    }

    public void updateSearchVisibility() {
        // Leaving search clears the text, which fires the TextWatcher again.
        if (!isSearching)
            binding.searchInput.setText("");
        // The search bar and toolbar swap places, and the add button is removed while searching.
        binding.searchBar.setVisibility(isSearching ? View.VISIBLE : View.INVISIBLE);
        binding.toolbar.setVisibility(isSearching ? View.INVISIBLE : View.VISIBLE);
        binding.addButton.setVisibility(isSearching ? View.GONE : View.VISIBLE);
    }

    public final void setupViews() {
        // Besides styling, this creates what LoadGroupsTask relies on: the loading dialog here and
        // both repositories at the end.
        loadingDialog = new LoadingDialog(context);
        binding.dateView.setText(Rasgir3.getTodayDateString());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Up to 20 offscreen rows are cached, and item animations are turned off below.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.recyclerView.setItemAnimator(null);
        // Any type other than "CHECK" gets the invoice title, icon, tint and empty text; a null
        // type throws on this equals call.
        binding.toolbar.setTitle(checkOrInvoiceType.equals("CHECK")
                ? R.string.navigation_bar_check
                : R.string.navigation_bar_invoice);
        binding.icon.setImageResource(checkOrInvoiceType.equals("CHECK")
                ? R.drawable.ic_check
                : R.drawable.ic_invoice);
        // The icon tint is resolved from the theme: colorPrimary for checks, colorSecondary for
        // invoices.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(
                checkOrInvoiceType.equals("CHECK")
                        ? R.attr.colorPrimary
                        : R.attr.colorSecondary,
                typedValue,
                true
        );
        binding.icon.setColorFilter(typedValue.data);
        binding.emptyTitle.setText(getResources().getString(
                checkOrInvoiceType.equals("CHECK")
                        ? R.string.frg_check_group_empty_layout_title
                        : R.string.frg_invoice_group_empty_layout_title
        ));
        checkGroupRepository = new CheckDao();
        invoiceGroupRepository = new InvoiceDao();
    }

    /**
     * An empty result also empties an existing adapter and switches the empty views. The loading
     * dialog is dismissed and callback runs for every result, empty or not.
     */
    public final void showGroups(ArrayList<Object> groups, LoadCallback callback) {
        // The empty views and count text come from the loaded size before the adapter is touched.
        updateEmptyViews(groups.size());
        binding.countText.setText(buildCountText(groups.size()));
        if (groups.size() > 0) {
            if (adapter == null) {
                // The adapter is built only on the first non-empty load; its listener routes row
                // events back into the fragment.
                adapter = new GroupAdapter(context, groups, checkOrInvoiceType, new GroupAdapter.ItemListener() {
                    @Override
                    public void onItemClick(Object item) {
                        if (item instanceof CheckGroup) {
                            // A new sheet is built only when there is none yet or isAdded() is false on
                            // the current one. The same guard is used in onPostExecute.
                            if (checkPrompt == null || !checkPrompt.isAdded()) {
                                checkPrompt = new CheckGroupInfoSheet(
                                        ((CheckGroup) item).getGroupId(),
                                        false,
                                        CheckAndInvoiceGroupFragment.this::onCheckSheetClosed
                                );
                                checkPrompt.show(
                                        ((BaseActivity) context).getSupportFragmentManager(),
                                        ""
                                );
                            }
                        } else {
                            if (invoicePrompt == null || !invoicePrompt.isAdded()) {
                                invoicePrompt = new InvoiceGroupInfoSheet(
                                        ((InvoiceGroup) item).getType(),
                                        false,
                                        CheckAndInvoiceGroupFragment.this::onInvoiceSheetClosed
                                );
                                invoicePrompt.show(
                                        ((BaseActivity) context).getSupportFragmentManager(),
                                        ""
                                );
                            }
                        }
                    }

                    @Override
                    public void onSelectionStarted() {
                        // Only the first selection starts the action mode; the count text and add
                        // button stay hidden until onDestroyActionMode.
                        if (actionMode == null) {
                            actionMode = requireActivity().startActionMode(CheckAndInvoiceGroupFragment.this);
                            binding.countText.setVisibility(View.GONE);
                            binding.addButton.setVisibility(View.GONE);
                            // The row tutorial runs 500 ms later through a Handler created on the
                            // current thread.
                            new Handler().postDelayed(this::startTutorial, 500);
                        }
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked, Object item) {
                        int groupId;
                        if (item instanceof CheckGroup) {
                            groupId = ((CheckGroup) item).getGroupId();
                        } else {
                            groupId = ((InvoiceGroup) item).getType();
                        }

                        // The id collection and the object list change together. The Integer cast
                        // below picks remove(Object), so a list of ids loses that value rather
                        // than the entry at that index.
                        if (isChecked) {
                            adapter.getSelectedIds().add(groupId);
                            selectedItems.add(item);
                        } else {
                            adapter.getSelectedIds().remove(((Integer) groupId));
                            selectedItems.remove(item);
                        }

                        // Check-all follows whether every item in the adapter is selected; for
                        // example, 4 of 4 checks it and 3 of 4 clears it.
                        setCheckAllChecked(selectedItems.size() == adapter.getItems().size());
                        updateSelectionTitle(actionMode);
                    }

                    @Override
                    public void onDataChanged() {
                        ArrayList<Object> itemsToDelete = null;
                        // Reloads with no deletion and no sort.
                        new LoadGroupsTask(itemsToDelete, null).execute();
                    }

                    @Override
                    public void onEdit(Object item) {
                        switch (checkOrInvoiceType) {
                            case "CHECK":
                                Intent checkIntent = new Intent(context, CheckAndInvoiceListAct.class);
                                checkIntent.putExtra("check_group", (CheckGroup) item);
                                startActivity(checkIntent);
                                break;
                            case "INVOICE":
                                Intent invoiceIntent = new Intent(context, CheckAndInvoiceListAct.class);
                                invoiceIntent.putExtra("invoice_group", (InvoiceGroup) item);
                                startActivity(invoiceIntent);
                                break;
                        }
                    }

                    @Override
                    public void onDelete(Object item) {
                        // A single delete reuses the bulk path: the task deletes, reloads and then
                        // shows the undo snackbar for this one item.
                        LoadGroupsTask task = new LoadGroupsTask(
                                new ArrayList<>(Collections.singletonList(item)),
                                null
                        );
                        task.execute();
                    }

                    @Override
                    public void onDragStarted(GroupAdapter.ViewHolder holder) {
                        touchHelper.startDrag(holder);
                    }

                    private void startTutorial() {
                        playTutorial();
                    }
                });
                // Dragging is wired once, together with the adapter.
                touchHelper = new ItemTouchHelper(new GroupDragCallback(adapter));
                touchHelper.attachToRecyclerView(binding.recyclerView);
                binding.recyclerView.setAdapter(adapter);
            } else {
                // Later non-empty loads swap their items into the existing adapter.
                adapter.updateItems(groups, true);
            }
            // After each non-empty load the list scrolls to its last row.
            binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if (adapter != null) {
            adapter.updateItems(groups, true);
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        callback.onLoaded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type is saved; everything else is rebuilt by the next load.
        outState.putString("checkOrInvoiceType", checkOrInvoiceType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers, on the main thread, any sticky GroupSaveEvent posted
        // while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void loadGroups() {
        // Plain reload with no deletion and no sort.
        new LoadGroupsTask(null, null).execute();
    }

    public final void updateSelectionTitle(ActionMode actionMode) {
        // Shows selectedItems.size() formatted with the fa locale; does nothing when there is no
        // action mode.
        if (actionMode != null)
            actionMode.setTitle(String.format(new Locale("fa"),
                    context.getResources().getString(R.string.frg_check_and_invoice_group_selected_items_count),
                    selectedItems.size()));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The current status bar color is saved before it is darkened, so onDestroyActionMode can
        // restore it.
        savedStatusBarColor = requireActivity().getWindow().getStatusBarColor();
        int colorDark = getResources().getColor(R.color.material_grey_900);
        requireActivity().getWindow().setStatusBarColor(colorDark);
        mode.getMenuInflater().inflate(R.menu.menu_check_and_invoice_group_select_app_bar, menu);
        // checkAllItem is bound here, and setCheckAllChecked relies on it.
        checkAllItem = menu.findItem(R.id.check_and_invoice_group_select_app_bar_check_all);
        updateSelectionTitle(mode);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false, so the menu is left unchanged when the mode is refreshed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.check_and_invoice_group_select_app_bar_check_all:
                // Toggles the check-all item, then acts on its new state.
                setCheckAllChecked(!item.isChecked());
                if (item.isChecked()) {
                    // Takes a copy of the adapter's items, so clearing the selection later leaves
                    // the adapter's list alone; the ids are then rebuilt from this copy.
                    selectedItems = new ArrayList<>(adapter.getItems());
                    adapter.getSelectedIds().clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        int groupId;
                        if (selectedItems.get(i) instanceof CheckGroup) {
                            groupId = ((CheckGroup) selectedItems.get(i)).getGroupId();
                        } else {
                            groupId = ((InvoiceGroup) selectedItems.get(i)).getType();
                        }
                        adapter.getSelectedIds().add(groupId);
                    }
                } else {
                    selectedItems.clear();
                    adapter.getSelectedIds().clear();
                }
                updateSelectionTitle(actionMode);
                // Every row is redrawn to show the new check states.
                adapter.notifyDataSetChanged();
                return true;
            case R.id.check_and_invoice_group_select_app_bar_delete:
                // Deletion asks for confirmation first; with nothing selected, a type-specific
                // toast is shown instead.
                if (selectedItems.size() > 0) {
                    new PublicSheet(context,
                            PublicSheet.PublicSheetStyle.DELETE,
                            context.getString(R.string.frg_check_and_invoice_group_delete_title),
                            context.getString(R.string.frg_check_and_invoice_group_delete_desc),
                            context.getString(R.string.delete),
                            context.getString(R.string.cancel),
                            new PublicSheet.PublicSheetListener() {
                                @Override
                                public void onAction() {
                                    // The task receives selectedItems itself; onPostExecute copies
                                    // it for the snackbar before finishing the action mode, which
                                    // clears this list.
                                    new LoadGroupsTask(selectedItems, null).execute();
                                }

                                @Override
                                public void onClose() {

                                }
                            }
                    ).show();
                } else {
                    String errorMessage = getResources().getString(
                            checkOrInvoiceType.equals("CHECK")
                                    ? R.string.choose_at_least_one_check_group
                                    : R.string.choose_at_least_one_invoice_group
                    );
                    Rasgir3.showCenteredToast(context, errorMessage, false);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Reverses onCreateActionMode and onSelectionStarted: status bar color, count text and add
        // button.
        requireActivity().getWindow().setStatusBarColor(savedStatusBarColor);
        binding.countText.setVisibility(View.VISIBLE);
        binding.addButton.setVisibility(View.VISIBLE);
        // Cleared so the next selection starts a new action mode; the selection lists and the
        // adapter's selection mode are reset. The adapter exists at this point, because only its
        // listener starts the mode.
        this.actionMode = null;
        selectedItems.clear();
        adapter.getSelectedIds().clear();
        adapter.setSelectionMode(false);
    }

    /**
     * Sticky subscription, so an event posted while this fragment is not registered arrives at the
     * next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGroupSave(GroupSaveEvent event) {
        int groupId = event.getGroupId();
        switch (event.getType()) {
            case "CHECK":
            // Any type other than "INVOICE" falls into the check branch through default.
            default:
                // All sticky events are removed so this one is not delivered again at the next
                // registration. The sheet opens with true as its second argument, whereas row taps
                // pass false.
                EventBus.getDefault().removeAllStickyEvents();
                new CheckGroupInfoSheet(groupId, true,
                        this::onCheckSheetClosed).show(
                        ((BaseActivity) context).getSupportFragmentManager(), ""
                );
                break;
            case "INVOICE":
                EventBus.getDefault().removeAllStickyEvents();
                new InvoiceGroupInfoSheet(groupId, true,
                        this::onInvoiceSheetClosed).show(
                        ((BaseActivity) context).getSupportFragmentManager(), ""
                );
                break;
        }
    }

    /**
     * Every load runs through here. The constructor runs on the calling thread, then onPreExecute,
     * then doInBackground off the main thread, and finally onPostExecute back on it. A null
     * itemsToDelete deletes nothing, and a null sortBy keeps the stored order without writing
     * anything.
     */
    public class LoadGroupsTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<Object> itemsToDelete;
        public ArrayList<Object> groups;
        public String sortBy;

        public LoadGroupsTask(ArrayList<Object> itemsToDelete,
                              String sortBy) {
            this.itemsToDelete = itemsToDelete;
            this.sortBy = sortBy;
            // Counting happens in the constructor, on the caller's thread, so onPreExecute can
            // decide on the dialog.
            switch (checkOrInvoiceType) {
                case "CHECK":
                    totalCount = checkGroupRepository.count();
                    break;
                case "INVOICE":
                    totalCount = invoiceGroupRepository.count();
                    break;

            }
            // Captures the first visible row for playTutorial; any exception from the lookup is
            // dropped, and viewHolder then keeps its previous value.
            try {
                RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                viewHolder = ((GroupAdapter.ViewHolder) binding.recyclerView.findViewHolderForAdapterPosition(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()));
            } catch (Exception ignored) {

            }

        }



        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog appears only for more than five groups: 6 shows it and 5 does not;
            // showGroups dismisses it.
            if (totalCount > 5)
                loadingDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            switch (checkOrInvoiceType) {
                case "CHECK":
                    // Deletion runs before getAll, so the list that is read back no longer holds
                    // the deleted groups.
                    if (itemsToDelete != null)
                        checkGroupRepository.deleteAll(
                                CheckGroup.filterGroups(itemsToDelete));
                    long checkStartTime = System.currentTimeMillis();
                    ArrayList<CheckGroup> checkData = checkGroupRepository.getAll();
                    Log.i("TEST", "check_doInBackground: " + (System.currentTimeMillis() - checkStartTime));
                    if (sortBy != null) {
                        // DATE, SUM_DESC and COUNT sort in reverse of the ascending comparator,
                        // putting the latest end time, largest sum or most items first. Any other
                        // key, including SUM_ASC, goes through the ascending comparator.
                        if (sortBy.equals("DATE") || sortBy.equals("SUM_DESC") || sortBy.equals("COUNT")) {
                            Collections.sort(checkData, Collections.reverseOrder(this::compareChecksForSort));
                        } else {
                            Collections.sort(checkData, this::compareChecksAscending);
                        }
                        // The sorted order is written back: the group at index i gets (i + 1) * 10
                        // in column chkOrder, so the third group gets 30.
                        for (int i = 0; i < checkData.size(); i++) {
                            CheckGroup chk = checkData.get(i);
                            chk.setLimit(((i + 1) * 10));
                            checkGroupRepository.update(chk, new String[]{"chkOrder"});
                        }
                    }
                    // Copied into an Object list for showGroups.
                    groups = new ArrayList<>(checkData);
                    break;
                case "INVOICE":
                    if (itemsToDelete != null)
                        invoiceGroupRepository.deleteAll(InvoiceGroup.filterGroups(itemsToDelete));
                    long invoiceStartTime = System.currentTimeMillis();
                    ArrayList<InvoiceGroup> invoiceGroups = invoiceGroupRepository.getAll();
                    Log.i("TEST", "invoice_doInBackground: " + (System.currentTimeMillis() - invoiceStartTime));
                    if (sortBy != null) {
                        if (sortBy.equals("DATE") || sortBy.equals("SUM_DESC") || sortBy.equals("COUNT")) {
                            Collections.sort(invoiceGroups, Collections.reverseOrder(this::compareInvoicesForSort));
                        } else {
                            Collections.sort(invoiceGroups, this::compareInvoicesAscending);
                        }
                        // Same write-back for invoices, through setPaymentLimit and column
                        // invOrder.
                        for (int i = 0; i < invoiceGroups.size(); i++) {
                            InvoiceGroup inv = invoiceGroups.get(i);
                            inv.setPaymentLimit(((i + 1) * 10));
                            invoiceGroupRepository.update(inv, new String[]{"invOrder"});
                        }
                    }
                    groups = new ArrayList<>(invoiceGroups);
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // showGroups runs first, then the snackbar, so the list is already current when undo
            // becomes possible.
            showGroups(groups, this::showTutorialAfterLoad);
            if (itemsToDelete != null) {
                // A copy is passed because actionMode.finish() below clears selectedItems, which
                // may be this same list.
                undoItem(new ArrayList<>(itemsToDelete));
                if (actionMode != null) {
                    actionMode.finish();
                }
            }

            // The pending sheet opens once; pendingGroupId is reset to 0 so later loads do not open
            // it again.
            if (checkOrInvoiceType.equals("INVOICE") && pendingGroupId != 0) {
                if (invoicePrompt == null || !invoicePrompt.isAdded()) {
                    invoicePrompt = new InvoiceGroupInfoSheet(
                            pendingGroupId, false, this::reloadInvoiceGroups);
                    invoicePrompt.show(
                            ((BaseActivity) context).getSupportFragmentManager(), ""
                    );
                }
                pendingGroupId = 0;
            } else if (checkOrInvoiceType.equals("CHECK") && pendingGroupId != 0) {
                if (checkPrompt == null || !checkPrompt.isAdded()) {
                    checkPrompt = new CheckGroupInfoSheet(
                            pendingGroupId, false, this::reloadCheckGroups);
                    checkPrompt.show(
                            ((BaseActivity) context).getSupportFragmentManager(), ""
                    );
                }
                pendingGroupId = 0;
            }
        }

        /**
         * Anything thrown while scheduling the hint is caught and passed to Crashlytics, so the load
         * result is not affected.
         */
        private void showTutorialAfterLoad() {
            switch (checkOrInvoiceType) {
                case "CHECK":
                    try {
                        scheduleCheckSwipeHint();
                    } catch (Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                    break;
                case "INVOICE":
                    try {
                        scheduleInvoiceSwipeHint();
                    } catch (Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                    break;
            }
        }

        private void showInvoiceSwipeHint() {
            // Runs only when the last load returned groups. The target is the first completely
            // visible row; if it cannot be found, no listener is added.
            if (groups.size() > 0) {
                SwipeLayout swipeLayout = null;
                try {
                    viewHolder = ((GroupAdapter.ViewHolder) binding.recyclerView
                            .findViewHolderForAdapterPosition(
                                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                            .findFirstCompletelyVisibleItemPosition()
                            ));
                    swipeLayout = viewHolder.swipeLayout;
                } catch (Exception e) {
                }
                if (swipeLayout != null) {
                    // The listener stays on the row whether or not the hint opens it now, so a
                    // later manual swipe also starts the tutorial through onOpen.
                    swipeLayout.addSwipeListener(new InvoiceSwipeListener(CheckAndInvoiceGroupFragment.this, LoadGroupsTask.this, swipeLayout));
                    if (AppPreferences.getString("SPOT_LIGHT_INVOICE").equals("true")) {
                        // The flag is set to "false" before open(), so the hint only fires once
                        // across launches.
                        AppPreferences.setString("SPOT_LIGHT_INVOICE", "false");
                        swipeLayout.open();
                    }
                }
            }
        }

        private void showCheckSwipeHint() {
            if (groups.size() > 0) {
                SwipeLayout swipeLayout = null;
                try {
                    viewHolder = ((GroupAdapter.ViewHolder) binding.recyclerView
                            .findViewHolderForAdapterPosition(
                                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                            .findFirstCompletelyVisibleItemPosition()
                            ));
                    swipeLayout = viewHolder.swipeLayout;
                } catch (Exception e) {
                }
                if (swipeLayout != null) {
                    swipeLayout.addSwipeListener(new CheckSwipeListener(CheckAndInvoiceGroupFragment.this, LoadGroupsTask.this, swipeLayout));

                    // The flag is set to "false" before open(), so the hint only fires once across
                    // launches.
                    if (AppPreferences.getString("SPOT_LIGHT_CHECK").equals("true")) {
                        AppPreferences.setString("SPOT_LIGHT_CHECK", "false");
                        swipeLayout.open();

                    }


                }
            }
        }

        /**
         * Runs 500 ms later on the list's own queue, after showGroups has set the rows.
         */
        public final void scheduleInvoiceSwipeHint() {
            binding.recyclerView.postDelayed(() -> showInvoiceSwipeHint(), 500);
        }

        public final void scheduleCheckSwipeHint() {
            // Check counterpart of scheduleInvoiceSwipeHint, with the same 500 ms delay.
            binding.recyclerView.postDelayed(() -> showCheckSwipeHint(), 500);
        }

        /**
         * Highlights the first completely visible row's swipe layout. Dismissing it chains to
         * showSortTutorial, and anything thrown there is sent to Crashlytics. No singleUse id is
         * set on this step.
         */
        public final void showCopyTutorial() {
            try {
                viewHolder = ((GroupAdapter.ViewHolder) binding.recyclerView
                        .findViewHolderForAdapterPosition(
                                ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                        .findFirstCompletelyVisibleItemPosition()
                        ));
            } catch (Exception e) {
            }
            new MaterialShowcaseView.Builder(((Activity) context))
                    .withCircleShape()
                    .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                    .setTarget(viewHolder.swipeLayout)
                    .setContentText("با نگه داشتن بر روی ایتم ها به حالت انتخاب بروید.")
                    .setDismissOnTouch(true)
                    .renderOverNavigationBar()
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView view) {
                            try {
                                showSortTutorial();
                            } catch (Throwable t) {
                                FirebaseCrashlytics.getInstance().recordException(t);
                            }
                        }

                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView view) {

                        }
                    })
                    .setDelay(0)
                    .show();

        }

        public final void showSortTutorial() {
            // Targets the sort action in the toolbar; singleUse keys it to "sort".
            new MaterialShowcaseView.Builder(((Activity) context))
                    .withCircleShape()
                    .setTarget(binding.toolbar.findViewById(R.id.check_and_invoice_group_app_bar_sort))
                    .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                    .setContentText("چک ها را به ترتیب دلخواه مرتب کنید")
                    .setDismissOnTouch(true)
                    .singleUse("sort")
                    .setDelay(0)
                    .show();
        }


        /**
         * Ascending by the key in sortBy; doInBackground reverses it. Unknown keys compare as
         * equal, which keeps the current order because Collections.sort is stable.
         */
        private int compareInvoicesForSort(InvoiceGroup a, InvoiceGroup b) {
            switch (sortBy) {
                case "DATE":
                    return Long.compare(a.getSummary().getEndTime(), b.getSummary().getEndTime());
                case "COUNT":
                    return Integer.compare(a.getSummary().getItemCount(), b.getSummary().getItemCount());
                case "SUM_DESC":
                    return Double.compare(a.getSummary().getSumAmount(), b.getSummary().getSumAmount());
                default:
                    return 0;
            }
        }

        /**
         * Only SUM_ASC orders anything, using the invoice summary's sum.
         */
        private int compareInvoicesAscending(InvoiceGroup a, InvoiceGroup b) {
            if ("SUM_ASC".equals(sortBy)) {
                return Double.compare(a.getSummary().getSumAmount(), b.getSummary().getSumAmount());
            }
            return 0; // No sorting applied (default order)
        }


        /**
         * Check counterpart; sums come from getCalculator() rather than getSummary().
         */
        private int compareChecksAscending(CheckGroup first, CheckGroup second) {
            if (sortBy.equals("SUM_ASC")) {
                return Double.compare(first.getCalculator().getSumAmount(), second.getCalculator().getSumAmount());
            }
            return 0;
        }

        /**
         * Same keys as compareInvoicesForSort, read from getCalculator().
         */
        private int compareChecksForSort(CheckGroup first, CheckGroup second) {
            switch (sortBy) {
                case "COUNT":
                    return Integer.compare(first.getCalculator().getItemCount(), second.getCalculator().getItemCount());
                case "SUM_DESC":
                    return Double.compare(first.getCalculator().getSumAmount(), second.getCalculator().getSumAmount());
                case "DATE":
                    return Long.compare(first.getCalculator().getEndTime(), second.getCalculator().getEndTime());
                default:
                    return 0;
            }
        }

        /**
         * Runs when the pending info sheet opened in onPostExecute is closed; reloadCheckGroups
         * does the same for checks.
         */
        private void reloadInvoiceGroups() {
            new LoadGroupsTask(null, null).execute();
        }

        private void reloadCheckGroups() {
            new LoadGroupsTask(null, null).execute();
        }

    }

    /**
     * Called by showGroups after every load, including empty ones.
     */
    public interface LoadCallback {
        void onLoaded();
    }

}
