/*
 * Signs in to Google Drive as soon as the screen opens, and on success builds the BackupManager
 * that manual backups and the recovery list depend on. Backups can first shrink the check and
 * invoice images on a background thread, which then hands control back through CompletionCallback.
 * After a successful upload it records the time and deletes the oldest automatic backups beyond
 * the configured limit. Settings are read from and written to AppPreferences string keys. The
 * shared BackupManager.progressLiveData drives the progress bar and locks the backup items while
 * an upload runs.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import base.BaseActivity;

import app.billing.License;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prirevo.x_utils.activity.X_CameraAct;


import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import database.AppDatabase;

import app.databinding.SettingsBindingBase;

import dates.DateFormatter;
import dates.DateValue;

import dialogs.BackupPeriodDialog;
import dialogs.MaxFileCountDialog;

import app.drive.BackupManager;
import app.drive.FileItem;
import app.drive.GoogleDriveHelper;

import features.AppFeature;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;


import app.bottomsheet.PublicSheet;

import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.DigitConverter;

/**
 * Implements the Drive helper's auth callbacks, so the helper reports back to this activity
 * through onSuccess and onFailure.
 */
@SuppressWarnings({"CanBeFinal","FieldCanBeLocal","BooleanMethodIsAlwaysInverted","ConstantConditions","RedundantCast","ArraysAsListWithZeroOrOneArgument","Convert2Lambda","Anonymous2MethodRef","unchecked"})
public class GoogleDriveAct extends BaseActivity implements GoogleDriveHelper.AuthCallbacks
{
    // Passed to startSignIn and matched in onActivityResult, so both must use the same value for
    // the sign-in result to be handled.
    public final int signInRequestCode = 1;
    // Stays null until onSignedIn runs, yet runBackup, pruning and the recovery listing all call
    // it.
    public BackupManager backupManager;
    // Null until a sign-in succeeds; the recovery item checks it before listing backups.
    public GoogleSignInAccount signedInAccount;
    public GoogleDriveHelper driveHelper;
    public SettingsBindingBase binding;

    // Set from the background resize thread and from UI-thread lambdas; it stays null when there
    // are no images to resize.
    public ResizeProgressDialog resizeProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist before the listeners, labels and progress observer below touch
        // its views.
        binding = DataBindingUtil.setContentView(this,R.layout.act_google_drive);

        driveHelper = new GoogleDriveHelper(GoogleDriveAct.this,getResources().getString(R.string.app_name_en));
        driveHelper.setGoogleAuthCallbacks(this);
        // Sign-in starts on every creation, so the result comes back through onActivityResult.
        driveHelper.startSignIn(signInRequestCode);

        // Boolean.parseBoolean gives false for null or any text other than "true" (case ignored),
        // so a missing preference shows the switch off.
        binding.switchView.setChecked(Boolean.parseBoolean(AppPreferences.helper.getValue("GOOGLE_DRIVE_AUTO_BACKUP")));

        bindClickListeners();
        updateLastBackupLabel();

        // The observer is tied to this activity's lifecycle; a number means an upload is running
        // and null means it has finished.
        BackupManager.progressLiveData.observe(this,progress ->    {
            onProgressUpdate(progress);
        });
    }

    private void onProgressUpdate(Double progress)
    {

        if(progress != null)
        {
            // Converts the 0–1 fraction into a bar value: for progress 0.25, (1 - 0.25) * 100 =
            // 75, and with a max of 100 the bar is set to 100 - 75 = 25.
            int value =(int) Math.ceil((1.0 - progress) * 100);
            value = binding.progressBar.getMax() - value;
            binding.progressBar.setProgress(value);

            binding.progressLayout.setVisibility(View.VISIBLE);
            // Both backup items are disabled and dimmed while progress is reported, so a second
            // upload cannot be started from this screen.
            binding.thirdItemLayout.setEnabled(false);
            binding.thirdItemLayout.setAlpha(0.5f);
            binding.fourthItemLayout.setEnabled(false);
            binding.fourthItemLayout.setAlpha(0.5f);
        }
        else
        {


            // The bar and the items come back only 500 ms after null arrives, so the finished bar
            // stays visible briefly.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                binding.progressLayout.setVisibility(View.GONE);
                binding.thirdItemLayout.setEnabled(true);
                binding.thirdItemLayout.setAlpha(1);
                binding.fourthItemLayout.setEnabled(true);
                binding.fourthItemLayout.setAlpha(1);
            },500);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);

        // Only the sign-in request is handled; other request codes are passed to the superclass
        // alone.
        if(requestCode == signInRequestCode)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                binding.secondItemLayout.setVisibility(View.GONE);
                // The account is resolved asynchronously: success goes to onSignedIn and failure
                // to onSignInError.
                GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(this::onSignedIn)
                    .addOnFailureListener(this::onSignInError);
            }
            else
            {
                // A cancelled sign-in or a missing result intent both end in the generic failure
                // toast.
                binding.secondItemLayout.setVisibility(View.GONE);
                Rasgir3.showCenteredToast(this,getResources().getString(R.string.act_google_drive_failed_error),false);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Relabels the period and file-count rows each time the screen returns to the front.
        refreshSettingsLabels();
    }

    // ── GoogleDriveHelper.AuthCallbacks ──────────────────────────────────────

    @Override
    public void onSuccess()
    {
        // Clears the static drive service shared with the backup calls, then switches the screen
        // to its not-connected view.
        GoogleDriveHelper.driveService = null;
        showNotConnected();
    }

    @Override
    public void onFailure()
    {
    }

    private void onBackupSucceeded(String fileId)
    {
        // Clears the app cache with an empty list, then stores the time in milliseconds as text,
        // the form updateLastBackupLabel parses.
        AppUtils.impl.clearCache(GoogleDriveAct.this,new ArrayList<>());
        AppPreferences.helper.putValue("BACKUP_LAST_TIME", String.valueOf(new Date().getTime()));
        updateLastBackupLabel();
        // Lists the Drive backups again so that pruning works on the list as it stands after the
        // new upload.
        backupManager.listBackups(GoogleDriveHelper.driveService,this::pruneOldBackups);
    }

    private void pruneOldBackups(ArrayList<FileItem> backupList)
    {
        ArrayList<FileItem> autoBackups = new ArrayList<>();
        for(int i= 0;i<backupList.size();i++)
        {
            // Only titles ending in "_AUTO_android.ras" are collected, so other backups are not
            // pruned here.
            if(backupList.get(i).getTitle().endsWith("_AUTO_android.ras"))
                autoBackups.add(backupList.get(i));
        }
        // Throws NumberFormatException if the preference is not a number. Files beyond the limit
        // are removed from the end of the list order. With a limit of 5 and 7 automatic backups,
        // two are deleted and 5 remain.
        int maxCount = Integer.parseInt(AppPreferences.helper.getValue("BACKUP_MAXIMUM_FILE_COUNT"));
        // When the limit is at or above the number of automatic backups the loop does not run;
        // otherwise one delete call goes out per surplus file.
        for(int i = autoBackups.size() - 1; i >= maxCount; i--)
            GoogleDriveHelper.driveService.deleteBackupFile(GoogleDriveAct.this,autoBackups.get(i).getFileID());
    }

    private void onBackupFailed(Exception ex)
    {
        // Every upload failure shows the same generic toast; the exception itself is not shown.
        Rasgir3.showCenteredToast(this,getResources().getString(R.string.act_google_drive_failed_error),false);
    }

    private void onNavigationBackClick(View v)
    {
        this.onBackPressed();
    }

    private void onSignInError(Exception e)
    {
        showSignInFailed();
    }

    // Repeats the sign-in flow that onCreate starts, for when the first attempt did not connect.
    private void onSignInClick(View v) { driveHelper.startSignIn(signInRequestCode); }

    private void onSignOutClick(View v)
    {
        // Confirming this sheet makes SignOutListener call driveHelper.signOut.
        new PublicSheet(
            this,
            PublicSheet.PublicSheetStyle.DELETE,
            getResources().getString(R.string.act_google_drive_sign_out_btm_title),
            getResources().getString(R.string.act_google_drive_sign_out_btm_desc),
            getResources().getString(R.string.act_google_drive_sign_out_account),
            getResources().getString(R.string.close),
            new SignOutListener(this))
        .show();
    }

    private void showMaxFileCountPicker(View v)
    {
        // The dialog calls updateMaxFileCountLabel back so the row shows the chosen limit.
        new MaxFileCountDialog(this,this::updateMaxFileCountLabel).show();
    }

    private void showBackupPeriodPicker(View v)
    {
        // The dialog calls updateBackupPeriodLabel back so the row shows the chosen period.
        new BackupPeriodDialog(this,this::updateBackupPeriodLabel).show();
    }

    private void onBackupClick(View v)
    {
        startBackup(false);
    }

    private void onBackupWithResizeClick(View v)
    {
        startBackup(true);
    }

    public final void updateBackupPeriodLabel()
    {
        // A switch on a String needs a non-null value; any text other than the three cases leaves
        // the label as it was.
        switch(AppPreferences.helper.getValue("BACKUP_PERIOD"))
        {
            case "Daily":
                binding.firstItemLabel.setText(getResources().getString(R.string.act_google_drive_backup_period_daily));
                break;

            case "Weekly":
                binding.firstItemLabel.setText(getResources().getString(R.string.act_google_drive_backup_period_weekly));
                break;

            case "Monthly":
                binding.firstItemLabel.setText(getResources().getString(R.string.act_google_drive_backup_period_monthly));
                break;
        }
    }

    public final void updateMaxFileCountLabel()
    {
        String s = AppPreferences.helper.getValue("BACKUP_MAXIMUM_FILE_COUNT");
        // Only the values 1, 5, 10 and 50 have labels; any other stored text leaves the row
        // unchanged.
        if (s.equals(String.valueOf(1)))
            binding.seventhItemLabel.setText(getResources().getString(R.string.act_google_drive_max_1_file));

        else if (s.equals(String.valueOf(5)))
            binding.seventhItemLabel.setText(getResources().getString(R.string.act_google_drive_max_5_file));

        else if (s.equals(String.valueOf(10)))
            binding.seventhItemLabel.setText(getResources().getString(R.string.act_google_drive_max_10_file));

        else if (s.equals(String.valueOf(50)))
            binding.seventhItemLabel.setText(getResources().getString(R.string.act_google_drive_max_50_file));
    }

    public final void updateLastBackupLabel()
    {
        String lastBackupDate = AppPreferences.helper.getValue("BACKUP_LAST_TIME");
        // The text "0" means no backup time is stored, and the label is then left as it is.
        if (!lastBackupDate.equals("0"))
        {

            // The stored value is parsed as epoch milliseconds, so non-numeric text throws
            // NumberFormatException here.
            String label = new DateFormatter("H:i Y/m/d").format(new DateValue(Long.valueOf(lastBackupDate)));
            String out = String.format(getResources()
                    .getString(R.string.act_google_drive_last_back_up_date),
                            label);
            // Latin digits in the formatted text are turned into Persian digits before display.
            binding.firstItemValue.setText(DigitConverter.helper.toPersianDigits(out));
        }
    }

    public final void bindClickListeners()
    {
        binding.signInLayout.setOnClickListener(this::onSignInClick);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationBackClick);
        binding.tenthItemLayout.setOnClickListener(this::onSignOutClick);
        binding.firstItemLayout.setOnClickListener(this::showBackupPeriodPicker);
        binding.fifthItemLayout.setOnClickListener(this::showMaxFileCountPicker);
        binding.thirdItemLayout.setOnClickListener(this::onBackupClick);
        binding.fourthItemLayout.setOnClickListener(this::onBackupWithResizeClick);
        // The recovery item needs both a network connection and a signed-in account before it asks
        // Drive for the backup list.
        binding.ninthItemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (AppUtils.impl.isNetworkConnected(GoogleDriveAct.this))
                {
                    if (signedInAccount != null)
                    {
                        // Shown while the list loads; openRecoveryOrWarn hides it again in every
                        // branch.
                        binding.secondItemLayout.setVisibility(View.VISIBLE);
                        backupManager.listBackups(
                            GoogleDriveHelper.driveService, this::openRecoveryOrWarn);
                    }
                    else
                    {
                        Rasgir3.showCenteredToast(GoogleDriveAct.this, getResources()
                                .getString(R.string
                                        .act_google_drive_first_login_to_your_google_account),
                                false);
                    }

                }
                else
                {
                    Rasgir3.showCenteredToast(GoogleDriveAct.this,
                                              getResources().getString(R.string.act_google_drive_internet_error),
                                              false);
                }
            }

            // If any title contains ".ras", the whole list, including other files, is passed to
            // RecoveryAct and the loop stops at the first match. An empty list gives a toast,
            // while a list with no ".ras" title opens nothing and shows no toast.
            private void openRecoveryOrWarn(ArrayList<FileItem> metadataArrayList)
            {
                if (metadataArrayList.size() > 0)
                {
                    for (int i = 0; i < metadataArrayList.size(); i++)
                    {
                        if (metadataArrayList.get(i).getTitle().contains(".ras"))
                        {
                            Intent intent =
                                    new Intent(GoogleDriveAct.this, RecoveryAct.class);
                            intent.putParcelableArrayListExtra("metadataArrayList", metadataArrayList);
                            startActivity(intent);
                            break;
                        }
                    }
                }
                else
                {
                    Rasgir3.showCenteredToast(
                        GoogleDriveAct.this, getResources()
                            .getString(R.string.act_google_drive_recovery_item_not_found), false);
                }
                binding.secondItemLayout.setVisibility(View.GONE);
            }
        });
        binding.switchView.setOnCheckedChangeListener((button, isChecked) -> {
            // Read on each change, so a purchase made after this screen opened counts.
            boolean activated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
            // Only switching on is refused without activation; switching off is always stored.
            if (!activated && isChecked)
            {
                new PublicSheet(GoogleDriveAct.this,
                                PublicSheet.PublicSheetStyle.INFO,
                                getResources().getString(R.string.attention),
                                getResources().getString(
                                    R.string.act_google_drive_auto_backup_error),
                                "",
                                getResources().getString(R.string.okay),
                                new AutoBackupErrorListener(GoogleDriveAct.this)).show();
                // Turning the switch back fires this listener again with isChecked false, which
                // takes the else branch and stores "false" along with the current time.
                binding.switchView.setChecked(false);
            }
            else
            {
                AppPreferences.helper.putValue("GOOGLE_DRIVE_AUTO_BACKUP", String.valueOf(isChecked));
                // Any change of the switch resets the stored last-backup time to now, the time
                // updateLastBackupLabel shows the next time it runs.
                AppPreferences.helper.putValue("BACKUP_LAST_TIME", String.valueOf(new Date().getTime()));
            }
        });
    }

    public final void refreshSettingsLabels()
    {
        updateBackupPeriodLabel();
        updateMaxFileCountLabel();
    }

    // Lets the background image resize tell its caller when it has finished, so the upload runs
    // only after the images are rewritten.
    public interface CompletionCallback
    {
        void onComplete();
    }

    public final void startBackup(boolean runResize)
    {
        // The checks run in order: activation, then network, then stored data; the first one that
        // fails decides the message, and missing activation opens Rasgir3.activate instead.
        if (License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION))
        {
            if(AppUtils.impl.isNetworkConnected(this))
            {
                if(AppDatabase.hasData())
                {
                    if (runResize)
                    {
                        // Images are resized only while RESIZE_IMAGE_FLAG is not "true"; after
                        // that, a resize request goes straight to runBackup(true).
                        if (!Boolean.parseBoolean(app.settings.AppPreferences.getString("RESIZE_IMAGE_FLAG")))
                        {
                            resizeImagesAsync(GoogleDriveAct.this,this::startResizeBackup);
                            // The flag is set as soon as the thread starts, before the resize
                            // finishes, so a second request made during the resize skips it.
                            app.settings.AppPreferences.setString("RESIZE_IMAGE_FLAG","true");
                        }
                        else
                        {
                            runBackup(true);
                        }
                    }
                    else
                    {
                        runBackup(false);
                    }
                }
                else
                {
                    Rasgir3.showCenteredToast(this,getResources().getString(R.string.act_google_drive_backup_file_is_empty),false);
                }
            }
            else
            {
                Rasgir3.showCenteredToast(this,getResources().getString(R.string.act_google_drive_internet_error),false);
            }
        }
        else
        {
            Rasgir3.activate(this,null);
        }
    }

    private void startResizeBackup()
    {
        // Called through CompletionCallback once the resize pass has finished, and uploads with
        // resize set.
        runBackup(true);
    }

    // backupManager is created only in onSignedIn, so a completed sign-in must come first. Unused
    // images are removed before the upload starts.
    public final void runBackup(boolean resize)
    {
        Rasgir3.deleteUnusedImages();
        // Success goes to onBackupSucceeded, which also prunes old automatic backups; failure goes
        // to onBackupFailed.
        backupManager.backupToDrive(
            GoogleDriveHelper.driveService, GoogleDriveAct.this::onBackupSucceeded,
            GoogleDriveAct.this::onBackupFailed, resize);
    }

    public void showSignInFailed()
    {
        Rasgir3.showCenteredToast(this,getResources().getString(R.string.act_google_drive_sign_in_failed),false);
    }

    public void onSignedIn(GoogleSignInAccount signedInAccount)
    {
        this.signedInAccount = signedInAccount;
        // The credential is prepared from the account before any Drive call the BackupManager
        // makes.
        driveHelper.prepareCredential(signedInAccount);

        ArrayList<String> DATABASE_NAMES = new ArrayList<> (Arrays.asList("RasgireCheck2.db", "rasgirecheck.db"));

        // The manager is built against the absolute path of RasgireCheck2.db, both database names
        // and the app files directory.
        backupManager = new BackupManager(this,getDatabasePath("RasgireCheck2.db").getAbsolutePath(), DATABASE_NAMES, "RasgireCheck2.db", "pref", Rasgir3.versionName, ".ras", null, Rasgir3.filesDir.getAbsolutePath(), false);

        showConnectedAccount(signedInAccount.getEmail());
    }

    public final void showConnectedAccount(String accountEmail)
    {
        // Reveals the grouped backup controls and disables sign-in while an account is connected.
        binding.group.setVisibility(View.VISIBLE);
        binding.signInLayout.setEnabled(false);
        binding.titleText.setText(String.format(getResources().getString(R.string.act_google_drive_account_connected), accountEmail));

        updateLastBackupLabel();
    }

    public final void showNotConnected()
    {
        // Hides the backup controls and lets sign-in start again.
        binding.group.setVisibility(View.GONE);
        binding.signInLayout.setEnabled(true);
        binding.titleText.setText(R.string.act_google_drive_account_not_connected);
    }

    // Runs on the thread started by resizeImagesAsync, so every view change is posted to the UI
    // thread. Each check or invoice with an image gets its file resized and its stored name
    // rewritten, and the callback fires at the end even when there was nothing to resize.
    private void startResizeImageService(Context context, CompletionCallback listener)
    {
        ArrayList<Object> items = new ArrayList<>();
        items.addAll(new CheckDao().getWithImage());
        items.addAll(new InvoiceDao().getWithImage());

        // With no items or no context no dialog is made; the progress calls below then do nothing
        // because the field is null.
        if (context == null || items.size() == 0)
        {
            resizeProgressDialog = null;
        }
        else
        {
            ((BaseActivity) context).runOnUiThread(() -> {
                resizeProgressDialog = new ResizeProgressDialog(context, items.size());
                resizeProgressDialog.show();
            });
        }

        for (int i = 0; i < items.size(); i++)
        {
            if (context != null)
            {
                // Copied into an effectively final local for the lambda; the dialog shows a
                // 1-based count, so the first item reads as 1.
                int finalCurrent = i;
                ((BaseActivity) context).runOnUiThread(() -> {
                    if (resizeProgressDialog != null)
                        resizeProgressDialog.setProgress(finalCurrent + 1);
                });
            }

            Object item = items.get(i);
            boolean isCheck = item instanceof CheckGroup;

            File imageFile;
            if (isCheck)
                imageFile = new File(Rasgir3.filesDir, ((CheckGroup) item).getBank());
            else
                imageFile = new File(Rasgir3.filesDir, ((InvoiceGroup) item).getReference());

            // A missing image file leaves the name empty, so the record's image column is written
            // as an empty string.
            String filename = "";
            if (imageFile.exists())
            {
                filename = resizeImageFile(imageFile);
            }

            if (isCheck)
            {
                ((CheckGroup) item).setBank(filename);
                // Only the chkImage column is updated; other fields of the check are not written.
                new CheckDao().update((CheckGroup) item, new String[]{"chkImage"});
            }
            else
            {
                ((InvoiceGroup) item).setReference(filename);
                // Only the invImage column is updated for invoices.
                new InvoiceDao().update((InvoiceGroup) item, new String[]{"invImage"});
            }
        }

        // After a 500 ms delay on the main thread the callback starts the upload and the dialog is
        // dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onComplete();
            if (resizeProgressDialog != null)
            {
                ((BaseActivity) context).runOnUiThread(resizeProgressDialog::dismiss);
                resizeProgressDialog = null;
            }
        }, 500);
    }

    public final void resizeImagesAsync(Context context, CompletionCallback listener)
    {
        try
        {
            // The catch covers only a failure to start the thread; exceptions thrown inside the
            // resize itself are not caught here.
            new Thread(() -> startResizeImageService(context, listener)).start();
        }
        catch (Exception e)
        {
        }
    }

    public static String resizeImageFile(File file)
    {
        String dir = file.getParentFile().getAbsolutePath();
        String filename = file.getName();
        Bitmap bitmap;
        try
        {
            // If the orientation-aware loader throws, the plain bitmap loader is used instead.
            bitmap = X_CameraAct.loadOrientedBitmap(file);
        }
        catch (Exception e)
        {
            bitmap = AppUtils.loadBitmap(file.getAbsolutePath());
        }
        // The original is deleted after the resized copy is saved, unless the new name is the same.
        Bitmap resizedBitmap = AppUtils.resizeBitmap(bitmap, 900);
        // The new name keeps the text before the first dot and adds ".jpg", so "scan.v2.png"
        // becomes "scan.jpg"; a name without a dot makes substring throw
        // StringIndexOutOfBoundsException.
        String newFilename = filename.substring(0, filename.indexOf(".")) + ".jpg";
        // A failed save leaves no file or an empty one, and the original is then kept.
        if (AppUtils.saveBitmap(resizedBitmap, dir, newFilename, Bitmap.CompressFormat.JPEG, 85).length() == 0)
            return filename;
        // A file already named with the same ".jpg" name is kept, since the save wrote to that
        // same file.
        if (!newFilename.equals(filename))
            file.delete();
        return newFilename;
    }

    // Modal progress dialog for the resize pass; its views are built on the UI thread because it
    // is created from the background thread.
    public class ResizeProgressDialog extends Dialog
    {

        public Context context;
        public int total;
        public ProgressBar progressBar;
        public android.widget.TextView statusText;

        public ResizeProgressDialog(Context context, int size)
        {
            super(context);
            this.context = context;
            // The total is the item count, which is never zero here, since the dialog is made only
            // when there are items.
            this.total = size;
            ((BaseActivity) context).runOnUiThread(this::initViews);
        }

        private void initViews()
        {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.pop_resize_image_progress);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making the dialog full width and as
            // tall as its content.
            this.getWindow().setLayout(-1, -2);
            // A ColorDrawable of 0 is transparent, so only the layout's own background shows.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The dialog cannot be cancelled; it closes only when the resize pass dismisses it.
            this.setCancelable(false);

            statusText = this.findViewById(R.id.pop_resize_image_progress_text);
            progressBar = this.findViewById(R.id.pop_resize_image_progress_progressbar);
            setProgress(0);
        }

        private void updateProgress(int progress)
        {
            // Shows the current count and the total as Persian digits.
            statusText.setText(context.getString(R.string.resize_image_x_from_y,
                                                 DigitConverter.toPersianDigits(String.valueOf(progress)),
                                                 DigitConverter.toPersianDigits(String.valueOf(total))));
            // Integer percentage: item 3 of 12 gives 3 * 100 / 12 = 25, and item 1 of 3 gives 33.
            progressBar.setProgress(progress != 0 ? progress * 100 / total : 0);
        }

        public void setProgress(int progress)
        {
            ((Activity) context).runOnUiThread(() -> updateProgress(progress));
        }
    }
}
