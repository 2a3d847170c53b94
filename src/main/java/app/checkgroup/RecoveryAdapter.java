/*
 * Shows backup files as swipeable RecyclerView rows and handles restore, rename, delete and
 * multi-select from them. Each view holder keeps the FileItem last bound to it, and all of its
 * click listeners act on that item. The adapter-wide selectionMode flag decides whether a tap
 * starts a restore or is ignored, and whether checkboxes show. A restore first sets the image
 * files aside, then downloads the backup through BackupManager with a progress dialog. On success
 * it reloads preferences, migrates the legacy database and relinks check and invoice image names
 * to files on disk; on failure it puts the images back.
 */
package app.checkgroup;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.GoogleDriveAct;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.PublicSheet;

import app.databinding.RecoveryItemBindingBase;

import app.app.dialog.NameDialog;
import app.app.dialog.ProgressDialog;
import app.app.dialog.RenameDialog;
import app.app.dialog.ResultDialog;

import app.drive.BackupManager;
import app.drive.FileItem;
import app.drive.GoogleDriveHelper;

import features.AppFeature;
import app.billing.License;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import dates.DateFormatter;
import dates.DateValue;

import app.settings.AppPreferences;

import app.util3.AppUtils;
import app.util3.DigitConverter;

import com.daimajia.swipe.SwipeLayout;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class RecoveryAdapter extends RecyclerSwipeAdapter<RecoveryAdapter.RecoveryViewHolder> {
    /**
     * Read in bind to show or hide each row's checkbox, and in the tap handler to ignore taps;
     * change it through setSelectionMode so every row is rebound.
     */
    public boolean selectionMode = false;
    /**
     * Holds the list passed to the constructor, not a copy, so changes the host makes to it show
     * here once the adapter is notified.
     */
    public ArrayList<FileItem> items;
    public RecoveryListener listener;
    public Context context;

    public RecoveryAdapter(Context context, ArrayList<FileItem> files, RecoveryListener listener) {
        this.context = context;
        this.items = files;
        this.listener = listener;
    }

    public ArrayList<FileItem> getItems() {
        return items;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe library uses to find the layout
        // it tracks per position.
        return R.id.item_recovery_root;
    }

    @Override
    public void onBindViewHolder(RecoveryViewHolder holder, int pos) {
        holder.bind(pos);
    }

    @Override
    public RecoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates itm_recovery through data binding; the binding carries the swipe layout,
        // checkbox, buttons and text views that the holder wires up.
        return new RecoveryViewHolder((RecoveryItemBindingBase) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.itm_recovery, parent, false));
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every row, because checkbox visibility is only set in bind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecoveryViewHolder extends RecyclerView.ViewHolder {
        public RecoveryItemBindingBase binding;
        public FileItem item;
        /**
         * Used both to display the creation date and to compare it with today's date as formatted
         * strings.
         */
        public DateFormatter dateFormat = new DateFormatter("Y/m/d");

        public RecoveryViewHolder(RecoveryItemBindingBase itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // Without the APP_ACTIVATION feature a tap opens activation instead. In selection mode
            // taps do nothing. A title containing "ios" needs a confirmation first, which comes
            // back through onRestoreConfirmed.
            itemBinding.swipeLayout.getSurfaceView().setOnClickListener(v -> {
                if (License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION)) {
                    if (!selectionMode) {
                        if (item.getTitle().contains("ios")) {

                            BackupManager.showConfirmDialog(context, this::onRestoreConfirmed).show();
                            return;
                        }
                        showRecoveryDialog(item);
                    }
                } else {
                    Rasgir3.activate(context, null);
                }
            });

            // Switches every row into selection mode and tells the host; returning false reports
            // the long click as not consumed.
            itemBinding.swipeLayout.getSurfaceView().setOnLongClickListener(v -> {
                setSelectionMode(true);
                listener.onSelectionStarted();
                return false;
            });

            // Stores the checked state on the item itself so bind can restore it when this row
            // view is recycled for another position.
            itemBinding.checkBox.setOnClickListener(v -> {
                item.setSelected(((CheckBox) v).isChecked());
                listener.onItemChecked(item);
            });

            // This button closes the swipe and hands the item to the host's onDelete.
            itemBinding.btnRecover.setOnClickListener(v -> {
                binding.swipeLayout.close(true);
                listener.onDelete(item);
            });

            // Opens the rename, restore and delete menu, whose choices RecoveryMenuListener
            // handles for this holder's item.
            itemBinding.btnMore.setOnClickListener(v -> {
                binding.swipeLayout.close(true);
                new RenameDialog(context, item.getTitle(), new RecoveryMenuListener()).show();
            });

            itemBinding.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Other open rows are closed as soon as this one starts opening.
                    mItemManger.closeAllExcept(layout);
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
        }

        public void bind(int pos) {
            // Every listener in this holder reads this field, so they always act on the item most
            // recently bound here.
            item = items.get(pos);
            binding.txtTitle.setText(item.getTitle());
            // The file size is formatted first and then converted to Persian digits.
            binding.txtEnd.setText(DigitConverter.helper.toPersianDigits(AppUtils.impl.formatFileSize(item.getSize())));
            DateValue start = new DateValue(item.getCreatedTime());
            DateValue today = new DateValue();
            String day = "";
            // When the creation date formats the same as today's date, the localized "today"
            // string replaces the date.
            if (dateFormat.format(start).equals(dateFormat.format(today))) {
                day = context.getResources().getString(R.string.today);
            } else
                day = dateFormat.format(start);
            binding.txtDate.setText(DigitConverter.helper.toPersianDigits(day));
            binding.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            binding.checkBox.setChecked(item.getSelected());
            // Lets the swipe manager restore this position's open or closed state on the reused
            // view.
            mItemManger.bind(itemView, pos);
        }

        private void onRestoreConfirmed(boolean confirmed) {
            // A declined confirmation ends the restore before anything is moved or downloaded.
            if (confirmed)
                showRecoveryDialog(item);
        }

        /**
         * Moves each .png or .jpg file directly inside from into to by renaming, or deletes it
         * when to is null. Other files and subfolders stay. A null listing, such as from a path
         * that is not a directory, returns at once.
         */
        private void moveImages(File from, File to) {
            File[] images = from.listFiles();
            if (images == null)
                return;
            for (File f : images) {
                if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg")) {
                    if (to == null)
                        f.delete();
                    else
                        f.renameTo(new File(to, f.getName()));
                }
            }
        }

        /**
         * Loads every check and invoice record, then rewrites the image name field of each to a
         * file that exists in Rasgir3.filesDir.
         */
        public final void relinkImages() {

            /* Relink Checks Image and Invoice Image */
            ArrayList<Object> list = new ArrayList<>();
            list.addAll(new CheckDao().getAll());
            list.addAll(new InvoiceDao().getAll());

            for (int i = 0; i < list.size(); i++) {
                boolean isCheck = list.get(i) instanceof CheckGroup;
                String imageName = isCheck ? ((CheckGroup) list.get(i)).getBank() : ((InvoiceGroup) list.get(i)).getReference();
                // Records with no image name are skipped and not written back.
                if (imageName == null || imageName.isEmpty())
                    continue;
                boolean exists = false;
                // A name without an extension is looked up as .png first, then as .jpg. For
                // example, "abc" with only abc.jpg present becomes "abc.jpg". If neither exists
                // the name is cleared.
                if (!imageName.contains(".")) {

                    File pngFile = new File(Rasgir3.filesDir, imageName + ".png");
                    File jpgFile = new File(Rasgir3.filesDir, imageName + ".jpg");

                    if (pngFile.exists()) {
                        exists = true;
                        // A PNG is passed through resizeImageFile, and the name it returns is
                        // stored instead.
                        imageName = GoogleDriveAct.resizeImageFile(pngFile);
                    } else if (jpgFile.exists()) {
                        exists = true;
                        imageName = imageName + ".jpg";
                    } else {
                        exists = false;
                        imageName = "";
                    }

                } else {
                    // A name with an extension keeps its value only if the file exists; an
                    // existing .png is also run through resizeImageFile.
                    exists = new File(Rasgir3.filesDir, imageName).exists();
                    if (!exists)
                        imageName = "";
                    else if (imageName.endsWith(".png")) {
                        exists = true;
                        imageName = GoogleDriveAct.resizeImageFile(new File(Rasgir3.filesDir, imageName));
                    }
                }

                if (isCheck) {
                    ((CheckGroup) list.get(i)).setBank(imageName);
                    // Only the image column is updated, so other fields of the record are left as
                    // they are in the database.
                    new CheckDao().update((CheckGroup) list.get(i), new String[]{"chkImage"});
                } else {
                    ((InvoiceGroup) list.get(i)).setReference(imageName);
                    new InvoiceDao().update((InvoiceGroup) list.get(i), new String[]{"invImage"});
                }
            }
        }


        public final void showRecoveryDialog(FileItem item) {
            // The sheet only asks; onAction below runs the whole restore, and onClose does
            // nothing.
            new PublicSheet(context, PublicSheet.PublicSheetStyle.DELETE, context.getResources().getString(R.string.recovery),
                    context.getResources().getString(R.string.act_recovery_option_desc),
                    context.getResources().getString(R.string.recovery),
                    context.getResources().getString(R.string.cancel), new PublicSheet.PublicSheetListener() {
                @Override
                public void onAction() {

                    // Preference key names that are handed to downloadBackup.
                    ArrayList<String> preferences = new ArrayList<>();
                    preferences.add("LICENSES_DATA_2");
                    preferences.add("APP_VERSION");
                    preferences.add("APP_RUN_COUNT");
                    preferences.add("APP_PIN");
                    preferences.add("BACKUP_LAST_TIME");

                    // This runs before the download starts. The images are set aside and put
                    // back if the restore fails, or deleted once it succeeds.
                    File stash = context.getDir("restore_images", Context.MODE_PRIVATE);
                    // Images are moved out of context.getFilesDir, which is also where the failure
                    // path puts them back.
                    moveImages(context.getFilesDir(), stash);

                    // Both database file names go to BackupManager; the second is checked again
                    // after success to decide on migration.
                    ArrayList<String> databases = new ArrayList<>(Arrays.asList("RasgireCheck2.db", "rasgirecheck.db"));
                    BackupManager bmgr = new BackupManager(context, context.getDatabasePath("RasgireCheck2.db").getAbsolutePath(), databases, "RasgireCheck2.db",
                            "pref", Rasgir3.versionName, ".ras", null, Rasgir3.filesDir.getAbsolutePath(), false);
                    ProgressDialog dlg = new ProgressDialog(context, false);
                    dlg.show();

                    // Three callbacks: the progress value goes to the dialog, and success and
                    // failure each dismiss it before their own steps.
                    bmgr.downloadBackup(GoogleDriveHelper.driveService, item, preferences,
                            result -> dlg.setProgress(result.getProgress()),
                            success -> new Handler().postDelayed(() -> {
                                dlg.dismiss();
                                // Passing null deletes the set-aside images, since the restored
                                // backup is now in place.
                                moveImages(stash, null);
                                // PREFERENCES_MIGRATED is reset only when the legacy database
                                // exists, and before preferences are reloaded and
                                // migrateLegacyDatabase runs.
                                if (context.getDatabasePath("rasgirecheck.db").exists())
                                    AppPreferences.setString("PREFERENCES_MIGRATED", "false");
                                AppPreferences.init(context);
                                Rasgir3.migrateLegacyDatabase(context);
                                AppUtils.impl.clearCache(context, new ArrayList<>());
                                // Runs after migration so it reads the restored records, pointing
                                // each image name at a file that is now on disk.
                                relinkImages();
                                new ResultDialog(context, true).show();
                            }, 1500),
                            e -> {
                                dlg.dismiss();
                                // The set-aside images go back into the files directory before the
                                // failure result is shown.
                                moveImages(stash, context.getFilesDir());
                                new ResultDialog(context, false).show();
                            });

                }

                @Override
                public void onClose() {

                }
            }).show();
        }

        /**
         * Handles the menu opened from btnMore, always for the enclosing holder's current item.
         */
        public class RecoveryMenuListener implements RenameDialog.Listener {

            @Override
            public void onRename() {
                // Opens a name dialog filled with the current title; the entered text arrives in
                // onNameEntered.
                new NameDialog(context, item.getTitle(), this::onNameEntered).show();
            }

            /**
             * Restoring from the menu needs the same APP_ACTIVATION feature as a tap on the row.
             */
            @Override
            public void onRestore() {
                if (License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION))
                    showRecoveryDialog(item);
                else
                    Rasgir3.activate(context, null);
            }

            @Override
            public void onDelete() {
                // Deletion is left to the host through the adapter's listener.
                listener.onDelete(item);
            }

            private void onNameEntered(String text) {
                // The Drive rename runs asynchronously and its result only shows a toast.
                GoogleDriveHelper.driveService.updateBackupFile(context, item.getFileID(), text)
                        .addOnSuccessListener(this::onRenameSuccess)
                        .addOnFailureListener(this::onRenameFailure);
                // The local title and row change right away without waiting for Drive, and stay
                // changed even if the rename fails.
                item.setTitle(text);
                RecoveryAdapter.this.notifyItemChanged(getAdapterPosition());
            }

            private void onRenameFailure(Exception e) {
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.act_google_drive_failed_error), false);
            }

            private void onRenameSuccess(Void aVoid) {
                Rasgir3.showCenteredToast(context, context.getResources().getString(R.string.act_recovery_change_name_successfully), true);
            }
        }
    }

    /**
     * Callbacks to the screen hosting the list: delete a file, a checkbox change, and entry into
     * selection mode.
     */
    public static interface RecoveryListener {
        void onDelete(FileItem item);
        void onItemChecked(FileItem item);
        void onSelectionStarted();
    }
}
