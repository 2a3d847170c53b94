/*
 * Lists backup files passed in through the intent and lets the user delete them from Google Drive,
 * either one at a time or through a multi-select action mode. The adapter's listener drives
 * selection: the first selection starts the action mode, and each check or uncheck updates
 * selectedItems, the select-all icon and the count title. Every deletion goes through a
 * confirmation sheet. Ending the action mode restores the status bar color and clears all
 * selection flags.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.RecoveryActivityBindingBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import base.BaseActivity;

import app.checkgroup.RecoveryAdapter;

import app.drive.FileItem;
import app.drive.GoogleDriveHelper;

import app.bottomsheet.PublicSheet;

public class RecoveryAct extends BaseActivity implements ActionMode.Callback   {

    /* Properties */
    public ArrayList<FileItem> selectedItems = new ArrayList<>();

    /**
     * Backups received from the intent extra; the adapter is built over this list.
     */
    public ArrayList<FileItem> metadataList;

    /**
     * Status bar color saved while the action mode darkens the bar, and put back in
     * onDestroyActionMode.
     */
    public int savedStatusBarColor;

    /**
     * Non-null only while the selection action mode is showing.
     */
    public ActionMode actionMode;

    public MenuItem selectAllItem;

    public RecoveryAdapter adapter;

    public RecoveryActivityBindingBase binding;

    /* Object Overrides */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this , R.layout.act_recovery);

        metadataList = getIntent().getParcelableArrayListExtra("metadataArrayList");

        setupRecycler();
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (actionMode != null) {
            // Finishing the mode here runs onDestroyActionMode, which restores the status bar and
            // clears the selection.
            actionMode.finish();
        }
    }

    /* Behavior */
    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    public final void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RecoveryAdapter(this , metadataList, new RecoveryAdapter.RecoveryListener() {
            @Override
            public void onSelectionStarted() {
                // Repeated selection events reuse the running mode instead of starting another.
                if (actionMode == null) {
                    actionMode = RecoveryAct.this.startActionMode(RecoveryAct.this);
                }
            }

            @Override
            public void onDelete(FileItem item) {
                // A single-item delete gets its own one-element list, so it leaves selectedItems
                // alone.
                confirmDelete(new ArrayList<>(Collections.singletonList(item)));
            }

            @Override
            public void onItemChecked(FileItem item) {
                // selectedItems mirrors each item's selected flag; the select-all box turns on
                // only when every adapter item is selected, for example 3 of 3.
                if (item.getSelected()) {
                    selectedItems.add(item);
                }
                else {
                    selectedItems.remove(item);
                }
                // Update the select all state
                updateSelectAllState(selectedItems.size() == adapter.getItems().size());

                // Update title
                updateTitle(actionMode);
            }
        });

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        savedStatusBarColor = getWindow().getStatusBarColor();

        getWindow().setStatusBarColor(getResources().getColor(R.color.material_grey_900));

        mode.getMenuInflater().inflate(R.menu.menu_check_and_invoice_group_select_app_bar , menu);

        selectAllItem = menu.findItem(R.id.check_and_invoice_group_select_app_bar_check_all);

        updateTitle(mode);

        return true;
    }

    public final void updateTitle(ActionMode actionMode) {
        if (actionMode != null) {
            // The count is formatted with a Persian locale, so its digits follow that locale.
            actionMode.setTitle(String.format(new Locale("fa") ,getResources().getString(R.string.frg_check_and_invoice_group_selected_items_count) , selectedItems.size()));
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem i) {
        switch (i.getItemId()) {
            case R.id.check_and_invoice_group_select_app_bar_check_all:

                // Clicking flips the select-all item's checked state, so the check below reads the
                // new state: an unchecked box becomes checked and every item is selected.
                selectedItems.clear();

                updateSelectAllState(!i.isChecked());

                if (i.isChecked()) {
                    selectedItems = new ArrayList<>(adapter.getItems());
                    for (int j = 0; j < adapter.getItems().size(); j++) {
                        adapter.getItems().get(j).setSelected(true);
                    }
                }
                else {
                    selectedItems.clear();
                    for (int j = 0; j < adapter.getItems().size(); j++) {
                        adapter.getItems().get(j).setSelected(false);
                    }
                }

                updateTitle(mode);

                // Redraws all rows so their checkboxes match the flags set above.
                adapter.notifyDataSetChanged();

                return true;
            case R.id.check_and_invoice_group_select_app_bar_delete:
                // An empty selection shows a toast instead of the confirmation sheet.
                if (selectedItems.size() > 0) {
                    confirmDelete(selectedItems);
                }
                else {
                    Rasgir3.showCenteredToast(RecoveryAct.this ,getResources().getString(R.string.act_recovery_did_not_select_backup) , false);
                }
                return true;

            default:
                return false;
        }
    }

    public final void confirmDelete(ArrayList<FileItem> selectedItems) {
        // The count is taken before the sheet opens, because the multi-item branch empties the
        // list as it deletes.
        int count = selectedItems.size();

        new PublicSheet(this, PublicSheet.PublicSheetStyle.DELETE, getResources().getString(R.string.act_recovery_remove_item_title), getResources().getString(R.string.act_recovery_remove_item_message), getResources().getString(R.string.delete), getResources().getString(R.string.cancel), new PublicSheet.PublicSheetListener() {
            @Override
            public void onAction() {
                if (count > 1) {
                    // The iterator removes each item from the passed list, so when that list is
                    // selectedItems it ends up empty; each Drive delete starts without waiting for
                    // its result.
                    Iterator<FileItem> iterator = selectedItems.iterator();

                    while (iterator.hasNext()) {
                        FileItem item = iterator.next();
                        GoogleDriveHelper.driveService.deleteBackupFile(RecoveryAct.this, item.getFileID()).addOnCompleteListener(v -> { });
                        adapter.getItems().remove(item);
                        iterator.remove();
                    }

                    adapter.notifyDataSetChanged();
                }
                else {
                    FileItem item = selectedItems.get(0);

                    // For one item, the row is removed only after the Drive call completes, and
                    // its index is read before the item leaves the adapter list.
                    GoogleDriveHelper.driveService.deleteBackupFile(RecoveryAct.this, item.getFileID()).addOnCompleteListener(v -> {
                        adapter.notifyItemRemoved(adapter.getItems().indexOf(item));
                        adapter.getItems().remove(item);
                    });
                }

                // The success toast and the end of the mode happen at once, not after the Drive
                // calls complete.
                Rasgir3.showCenteredToast(RecoveryAct.this, getResources().getString(R.string.act_recovery_delete_success_message), true);
                if (actionMode != null) {
                    actionMode.finish();
                }
            }

            @Override
            public void onClose() {
            }

        }).show();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        getWindow().setStatusBarColor(savedStatusBarColor);

        // Clearing actionMode lets the next selection start a new mode.
        actionMode = null;
        selectedItems.clear();

        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setSelected(false);
        }

        adapter.setSelectionMode(false);
    }

    public final void updateSelectAllState(boolean state) {
        selectAllItem.setChecked(state);

        // The icon follows the checked state: a filled box when checked and an outline when not.
        selectAllItem.setIcon(selectAllItem.isChecked()? R.drawable.ic_check_box : R.drawable.ic_check_box_outline);
    }

}
