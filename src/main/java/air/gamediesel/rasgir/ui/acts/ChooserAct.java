/*
 * Lets the user pick one check group or invoice group, chosen by the "type" intent extra, and
 * returns it to the caller as the activity result. Every load goes through LoadGroupsTask: it
 * first deletes any groups handed to it, then reads all groups of the type in the background. It
 * passes them to showGroups and, after a delete, to showDeleteUndoBar. The restoredByUndo flag is
 * shared between the undo path and the snackbar's dismissal callback, and group details are
 * deleted on dismissal only while it is false. initViews must run before any load, because loads
 * read groupType and show the progress dialog it creates.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ChooserBindingBase;

import app.helpers.DeleteUndoHelper;

import app.billing.License;

import com.google.android.material.snackbar.Snackbar;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import java.util.ArrayList;
import java.util.Collections;

import base.BaseActivity;

import app.checkgroup.GroupAdapter;

import features.AppFeature;

import dialogs.LoadingDialog;

public class ChooserAct extends BaseActivity {
    public ChooserBindingBase binding;
    /**
     * Read from the "type" extra. The switches act only on "CHECK" and "INVOICE", while the
     * toolbar and empty-state visuals treat any value other than "CHECK" as invoice.
     */
    public String groupType;
    public LoadingDialog progressDialog;
    /**
     * Null until the first load that returns at least one group; showGroups creates it then.
     */
    public GroupAdapter adapter;
    /**
     * Cleared each time an undo bar is shown and set by reloadGroups; onDismissed reads it to
     * decide whether group details are deleted.
     */
    public boolean restoredByUndo;
    public Snackbar undoBar;
    /**
     * True while the search toolbar is shown; updateEmptyState also uses it to pick which empty
     * layout appears.
     */
    public boolean searchMode = false;
    public CheckDao checkGroups = new CheckDao();
    public InvoiceDao invoiceGroups = new InvoiceDao();

    private void reloadGroups() {
        // Setting restoredByUndo makes a pending undo bar's onDismissed skip deleting details, so a
        // committed undo keeps them.
        restoredByUndo = true;
        new LoadGroupsTask(null).execute();
    }

    /**
     * Restores the deleted items through DeleteUndoHelper, passing reloadGroups as the callback so
     * the restore is flagged and the list re-read.
     */
    private void onUndoClick(ArrayList<Object> items, View view) {
        DeleteUndoHelper helper = new DeleteUndoHelper(this);
        helper.setItems(items);
        helper.restore(this::reloadGroups);
    }

    /**
     * Tapping the bar body closes it early, and that dismissal runs onDismissed just like a
     * timeout would.
     */
    private void dismissUndoBar(View view) {
        undoBar.dismiss();
    }

    /**
     * Back returns RESULT_CANCELED, so the caller gets no group id; search swaps the toolbars.
     * Returning false leaves any other item unhandled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_act_chooser_back:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.menu_act_chooser_search:
                searchMode = true;
                updateSearchVisibility();
                return true;
        }
        return false;
    }

    /**
     * Clearing the text fires afterTextChanged, which re-filters the adapter with an empty query
     * before search mode ends.
     */
    private void onClearSearchClick(View view) {
        binding.searchEditText.setText("");
        searchMode = false;
        updateSearchVisibility();
    }

    /**
     * Without activation, a group may be created only while the stored count for the type is below
     * the limit resource. For example, with a limit of 5 and 5 groups stored, count < limit fails
     * and Rasgir3.activate is called instead of opening the editor with a fresh default group.
     */
    private void onAddGroupClick(View view) {
        boolean isActivated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int limit = getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);

        switch (groupType) {
            case "CHECK":
                if (isActivated || checkGroups.count() < limit) {
                    Intent intent = new Intent(this, CheckAndInvoiceListAct.class);
                    CheckGroup group = new CheckGroup();
                    group.initDefaults();
                    intent.putExtra("check_group", group);
                    startActivity(intent);
                } else {
                    Rasgir3.activate(this, null);
                }
                break;
            case "INVOICE":
                if (isActivated || invoiceGroups.count() < limit) {
                    Intent intent = new Intent(this, CheckAndInvoiceListAct.class);
                    InvoiceGroup group = new InvoiceGroup();
                    group.initialize();
                    intent.putExtra("invoice_group", group);
                    startActivity(intent);
                } else {
                    Rasgir3.activate(this, null);
                }
                break;
        }
    }

    public final void initViews() {
        progressDialog = new LoadingDialog(this);
        // Without the extra, groupType would be null and the equals calls below would throw, so it
        // fails early with a clear message.
        if (!getIntent().hasExtra("type")) {
            throw new RuntimeException("Pass the CheckOrInvoiceType through intent by 'type' key");
        }
        groupType = getIntent().getStringExtra("type");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.defaultToolbar.setTitle(groupType.equals("CHECK") ? R.string.frg_compare_choose_check_group : R.string.frg_compare_choose_invoice_group);
        binding.emptyLogo.setImageResource(groupType.equals("CHECK") ? R.drawable.ic_check : R.drawable.ic_invoice);
        // Resolves the theme colour attribute into typedValue.data, which then tints the empty
        // logo.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(groupType.equals("CHECK") ? R.attr.colorPrimaryVariant : R.attr.colorSecondary, typedValue, true);
        binding.emptyLogo.setColorFilter(typedValue.data);
        binding.emptyTitle.setText(getResources().getString(groupType.equals("CHECK") ? R.string.frg_check_group_empty_layout_title : R.string.frg_invoice_group_empty_layout_title));
        checkGroups = new CheckDao();
        invoiceGroups = new InvoiceDao();
    }

    /**
     * Called by LoadGroupsTask after the groups are already removed from storage; only their
     * details wait until the bar is dismissed without undo. Resetting restoredByUndo makes each
     * new bar start as not undone.
     */
    public final void showDeleteUndoBar(final ArrayList<Object> items) {
        restoredByUndo = false;
        // getQuantityString picks the plural form by items.size() and also formats that count into
        // the message, so deleting 2 groups gives the form for 2 with 2 filled in.
        String message = getResources().getQuantityString(R.plurals.delete_group, items.size(), items.size());
        undoBar = Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.undo), (View v) -> onUndoClick(items, v));

        undoBar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Details are removed for good only if the deletion was not undone
                if (restoredByUndo) return;
                // Any item that is not a CheckGroup is cast to InvoiceGroup, so the list may hold
                // only these two group types.
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof CheckGroup) {
                        CheckDetailDao checkDetailDao = new CheckDetailDao();
                        checkDetailDao.deleteDetails(((CheckGroup) item).getItems());
                    } else {
                        new InvoiceDetailDao().deleteDetails(((InvoiceGroup) item).getInvoices());
                    }
                }
            }
        });
        undoBar.getView().setOnClickListener(this::dismissUndoBar);
        undoBar.setActionTextColor(getResources().getColor(R.color.white));
        undoBar.show();
    }

    /**
     * With items, the list and add button show. With none, search mode shows the no-results layout
     * and hides the add button; otherwise the plain empty layout shows with the add button.
     */
    public final void updateEmptyState(int size) {
        if (size > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.addButton.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.emptySearchLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            if (searchMode) {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.emptySearchLayout.setVisibility(View.VISIBLE);
                binding.addButton.setVisibility(View.GONE);
            } else {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.emptySearchLayout.setVisibility(View.GONE);
                binding.addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setupListeners() {
        binding.defaultToolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        binding.searchBackButton.setOnClickListener(this::onClearSearchClick);
        binding.addButton.setOnClickListener(this::onAddGroupClick);

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // adapter is null until the first non-empty load, so typing before then filters
                // nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(editable.toString(), this::onFilterResult);
                }
            }

            // Ignores count and reads the adapter's item count after filtering to choose between
            // the list and the empty-search layout.
            private void onFilterResult(int count) {
                updateEmptyState(adapter.getItemCount());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initViews and setupListeners reach its views.
        binding = DataBindingUtil.setContentView(this, R.layout.act_chooser);
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here also runs onDismissed, so leaving the screen makes a pending deletion
        // final unless restoredByUndo is set.
        if (undoBar != null) undoBar.dismiss();
        // A load still in flight may have left the dialog showing.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up groups that were added or edited in
        // CheckAndInvoiceListAct.
        new LoadGroupsTask(null).execute();
    }

    public final void updateSearchVisibility() {
        // INVISIBLE rather than GONE keeps each toolbar's space in the layout while the other one
        // shows.
        binding.collapsingToolbar.setVisibility(searchMode ? View.VISIBLE : View.INVISIBLE);
        binding.defaultToolbar.setVisibility(searchMode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Also closes the progress dialog opened in LoadGroupsTask.onPreExecute, whether or not any
     * groups were found.
     */
    public final void showGroups(ArrayList<Object> items) {
        updateEmptyState(items.size());
        if (items.size() > 0) {
            // The adapter is created on the first non-empty load and reused afterwards. An empty
            // load hides the list and empties an existing adapter.
            if (adapter == null) {
                adapter = new GroupAdapter(this, items, groupType, new GroupAdapter.ItemListener() {
                    @Override
                    public void onItemClick(Object item) {
                        // Check groups return their group id under "chkId"; invoice groups return
                        // getType() under "invId".
                        Intent result = new Intent();
                        if (item instanceof CheckGroup)
                            result.putExtra("chkId", ((CheckGroup) item).getGroupId());
                        else
                            result.putExtra("invId", ((InvoiceGroup) item).getType());
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onEdit(Object item) {
                        switch (groupType) {
                            case "CHECK":
                                Intent intent = new Intent(ChooserAct.this, CheckAndInvoiceListAct.class);
                                intent.putExtra("check_group", (CheckGroup) item);
                                startActivity(intent);
                                break;
                            case "INVOICE":
                                Intent invoiceIntent = new Intent(ChooserAct.this, CheckAndInvoiceListAct.class);
                                invoiceIntent.putExtra("invoice_group", (InvoiceGroup) item);
                                startActivity(invoiceIntent);
                                break;
                        }
                    }

                    @Override
                    public void onDataChanged() {
                        // Reloads without deleting anything, since pendingDeletes is null.
                        new LoadGroupsTask(null).execute();
                    }

                    @Override
                    public void onDelete(Object item) {
                        // Wraps the single item in a list so the task deletes it, reloads, and
                        // then offers undo.
                        new LoadGroupsTask(new ArrayList<>(Collections.singletonList(item))).execute();
                    }

                    @Override
                    public void onSelectionStarted() {
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked, Object item) {
                    }

                    @Override
                    public void onDragStarted(GroupAdapter.ViewHolder viewHolder) {
                    }
                });
                binding.recyclerView.setAdapter(adapter);
            } else adapter.updateItems(items, true);
        } else if (adapter != null) adapter.updateItems(items, true);
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /** Deletes the given groups, if any, then reloads the groups of the current type. */
    public class LoadGroupsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in doInBackground and read on the main thread in onPostExecute.
         */
        public ArrayList<Object> groups;
        /**
         * Null for a plain reload; otherwise the groups to delete before reading and to offer for
         * undo afterwards.
         */
        public ArrayList<Object> pendingDeletes;

        public LoadGroupsTask(ArrayList<Object> pendingDeletes) {
            this.pendingDeletes = pendingDeletes;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Deletion runs before getAll, so the reloaded list no longer holds the deleted
            // groups; the list first passes through filterGroups for the type.
            switch (groupType) {
                case "CHECK":
                    if (pendingDeletes != null)
                        checkGroups.deleteAll(CheckGroup.filterGroups(pendingDeletes));
                    // A fresh DAO reads all groups, and the result is copied into an
                    // ArrayList<Object> for the adapter.
                    groups = new ArrayList<>(new CheckDao().getAll());
                    break;
                case "INVOICE":
                    if (pendingDeletes != null)
                        invoiceGroups.deleteAll(InvoiceGroup.filterGroups(pendingDeletes));
                    groups = new ArrayList<>(new InvoiceDao().getAll());
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(final Void result) {
            super.onPostExecute(result);
            showGroups(groups);
            // The undo bar gets its own copy of the deleted list.
            if (pendingDeletes != null) showDeleteUndoBar(new ArrayList<>(pendingDeletes));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts; showGroups closes it.
            progressDialog.show();
        }
    }
}
