/*
 * Main screen of the app: a drawer of actions around a bottom navigation that swaps the check,
 * invoice, loan and compare fragments in one frame. onCreate wires the listeners, the message
 * session and deep links before it clicks the check tab, and onResume handles the PIN exit,
 * activation state, launcher shortcuts, the Yadavar link check and Drive backup. Shortcuts and
 * deep links pass a one-shot origin flag and group id through fields that onNavigationItemSelected
 * reads and resets. Drawer choices are stored as flags and carried out when the drawer closes, and
 * Excel exports run on a worker thread that reports back through listener classes sharing
 * loadingDialog.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsEvent;

import base.BaseActivity;

import app.billing.AppBootstrap;
import app.billing.License;
import app.billing.Product;

import app.bottomsheet.ImportExcelSheet;
import app.bottomsheet.PublicSheet;
import app.bottomsheet.YadavarConnectSheet;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirevo.x_other_apps.X_OtherAppsAct;
import com.prirevo.x_pin.X_PinAct;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import database.AppDatabase;

import app.databinding.MainActivityBaseBinding;

import dialogs.LoadingDialog;

import app.drive.BackupManager;
import app.drive.FileItem;
import app.drive.GoogleDriveHelper;

import export.InvoiceExcelExporter;
import export.SingleCheckExporter;

import features.AppFeature;

import inappmessaging.InAppMessageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.PurchaseCallback;


import update.UpdateChecker;
import update.VersionType;

import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.ChangelogDialog;
import app.util3.DigitConverter;
import app.util3.UpdateDialogs;

import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checkgroup2.CompareFragment;
import app.checkgroup2.LoanFragment;

public class MainAct extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, PurchaseCallback {
    public MainActivityBaseBinding binding;
    public final ActivityResultLauncher<String> notificationPermissionLauncher;
    /**
     * Request code for the settings screen; onActivityResult reloads groups only for this code
     * together with RESULT_OK.
     */
    public final int activityRequestCode = 1;
    public InvoiceDao invoiceGroupRepository;
    /**
     * Shown before an export starts and dismissed by CheckExportListener or InvoiceExportListener;
     * onCreate builds it before setupListeners, so it exists before any export tap.
     */
    public Dialog loadingDialog;
    public CheckDao checkGroupRepository;
    /**
     * Created in startSession; the drawer's inbox action calls showDialog on it when the drawer
     * closes.
     */
    public InAppMessageManager session;
    /**
     * Last fragment committed by showFragment, compared against the next one to decide whether a
     * replace is needed.
     */
    public Fragment currentFragment;

    /**
     * openedFromShortcut and selectedGroupId apply to one navigation only;
     * onNavigationItemSelected resets them after building a check or invoice fragment.
     * settingsRequested and inboxRequested are set by drawer clicks and cleared by the drawer
     * listener once acted on.
     */
    public boolean openedFromShortcut = false, exitPressed = false, settingsRequested = false, inboxRequested = false;
    public int selectedGroupId = 0;

    {
        // Registered while the activity is being constructed, which keeps the registration ahead
        // of the started state the activity result API requires; the permission result is ignored.
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                });
    }

    /**
     * Completion callback for the FCM token request made in onCreate; it only logs success or
     * failure and keeps nothing.
     */
    public static void onFcmTokenComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("firebase:", "Fetching FCM registration token failed", task.getException());
            return;
        }
        Log.d("firebase:", "FCM registration token received");
    }

    /**
     * Error callback handed to autoBackup; it drops the error.
     */
    public static void ignoreError(Exception error) {
    }

    /**
     * Prunes automatic backups after a successful backup; only titles ending in _AUTO_android.ras
     * are collected, so other backups are not deleted here.
     */
    private void deleteOldAutoBackups(ArrayList<FileItem> backups) {
        ArrayList<FileItem> autoBackupsOnly = new ArrayList<>();

        for (int i = 0; i < backups.size(); i++) {
            if (backups.get(i).getTitle().endsWith("_AUTO_android.ras"))
                autoBackupsOnly.add(backups.get(i));
        }

        // Integer.parseInt throws NumberFormatException if the stored limit is not a number.
        int maxCount = Integer.parseInt(AppPreferences.helper.getValue("BACKUP_MAXIMUM_FILE_COUNT"));

        // Automatic backups beyond the limit are removed from the end of the list
        for (int i = autoBackupsOnly.size() - 1; i >= maxCount; i--) {
            // Walking down from the last index keeps the first maxCount entries in the order
            // listBackups returns: with 7 automatic backups and a limit of 5, indices 6 and 5 are
            // deleted, and a limit at or above the count deletes nothing.
            GoogleDriveHelper.driveService.deleteBackupFile(this, autoBackupsOnly.get(i).getFileID());
        }
    }

    /**
     * Success path of autoBackup: it records the current time in epoch milliseconds as
     * BACKUP_LAST_TIME, which the next autoBackup call receives, then lists the Drive backups so
     * deleteOldAutoBackups can trim them.
     */
    private void onBackupCompleted(BackupManager manager, String message) {
        AppPreferences.helper.putValue("BACKUP_LAST_TIME", String.valueOf(new Date().getTime()));
        manager.listBackups(GoogleDriveHelper.driveService, this::deleteOldAutoBackups);
    }

    /**
     * Called from onResume when the app is activated; it does nothing without a signed-in Google
     * account or before AppDatabase is initialized.
     */
    public final void backupToGoogleDrive() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        if (account != null) {
            if (AppDatabase.isInitialized()) {
                ArrayList<String> includeFolderPaths = new ArrayList<>(Arrays.asList("RasgireCheck2.db", "rasgirecheck.db"));
                // The last argument is the GOOGLE_DRIVE_AUTO_BACKUP preference through
                // Boolean.parseBoolean, so any value other than a case-insensitive "true" gives
                // false.
                BackupManager backupManager = new BackupManager(this, getDatabasePath("RasgireCheck2.db").getAbsolutePath(), includeFolderPaths, "RasgireCheck2.db", "pref", Rasgir3.versionName, ".ras", null, Rasgir3.filesDir.getAbsolutePath(), Boolean.parseBoolean(AppPreferences.helper.getValue("GOOGLE_DRIVE_AUTO_BACKUP")));

                GoogleDriveHelper helper = new GoogleDriveHelper(this, getResources().getString(R.string.app_name_en));
                // The credential is prepared on the new helper before autoBackup runs. autoBackup
                // itself is handed the static GoogleDriveHelper.driveService.
                helper.prepareCredential(account);

                // Receives the stored BACKUP_LAST_TIME and BACKUP_PERIOD; success goes to
                // onBackupCompleted with this same manager, and failure goes to ignoreError.
                backupManager.autoBackup(GoogleDriveHelper.driveService, AppPreferences.helper.getValue("BACKUP_LAST_TIME"), AppPreferences.helper.getValue("BACKUP_PERIOD"), (message) -> this.onBackupCompleted(backupManager, message), MainAct::ignoreError, false);
            }
        }
    }

    /**
     * Shows the bundled changelog after an update: at least one stored version value must exist,
     * so an install with nothing stored yet shows nothing, and the current name or code must
     * compare above the stored one.
     */
    public final void showChangeLogIfUpdated() {
        String oldVersionName = AppPreferences.helper.getValue("APP_VERSION");
        String oldVersionCode = AppPreferences.helper.getValue("APP_VERSION_CODE");

        // Both comparisons use lexicographic String.compareTo: a stored code "40050000" against
        // the current "40060000" compares positive and opens the dialog, while equal values
        // compare zero.
        if ((!oldVersionName.isEmpty() || !oldVersionCode.isEmpty()) && (Rasgir3.versionName.compareTo(oldVersionName) > 0 || String.valueOf(40060000).compareTo(oldVersionCode) > 0)) {
            try {
                new ChangelogDialog(this, getResources().getAssets().open("latestChangeJson.json")).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Stored after every check, so a version shows the changelog at most once and a first run
        // leaves values for the next comparison.
        AppPreferences.helper.putValue("APP_VERSION", Rasgir3.versionName);
        AppPreferences.helper.putValue("APP_VERSION_CODE", String.valueOf(40060000));
    }

    /**
     * Two-press exit: the first back press shows a toast and sets exitPressed for 2000 ms, and a
     * second press inside that window calls super.onBackPressed, because calling this class's own
     * onBackPressed would lead back here.
     */
    public final void handleBackPressExit() {
        if (exitPressed) {
            super.onBackPressed();
            return;
        }

        exitPressed = true;
        AppUtils.impl.showToast(this, getString(R.string.exit_app), AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.BOTTOM);
        // new Handler() binds to the calling thread's looper, which for a back press is the main
        // thread, so resetExitPressed runs there.
        new Handler().postDelayed(this::resetExitPressed, 2000);
    }

    private void resetExitPressed() {
        exitPressed = false;
    }

    /**
     * Shows the dialog only when the reply has status 0 and need_update true; a missing key raises
     * JSONException, which is printed, and no dialog appears.
     */
    private void showUpdateDialogIfNeeded(JSONObject update) {
        try {
            if (update.getInt("status") == 0 && update.getBoolean("need_update"))
                UpdateDialogs.Companion.createUpdateDialog(this, update.getString("app_source"), update.getString("latest_version_name"), getResources().getString(R.string.update_dialog_description), update.getString("update_link")).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while finishing; the version code goes as a string with VersionType.VersionCode, and
     * the JSON reply is handed to showUpdateDialogIfNeeded.
     */
    public final void checkAppVersion() {
        if (!isFinishing())
            UpdateChecker.instance.checkForUpdates(this, Rasgir3.appId, Rasgir3.storeType.getIdStr(), String.valueOf(40060000), VersionType.VersionCode, this::showUpdateDialogIfNeeded);
    }

    /**
     * Re-checks a stored Yadavar link: the flag in app.settings.AppPreferences stays true only if
     * the package is installed, its version code is at least 2.5 and its content provider reports
     * a license. A false flag is never turned true here, and the status UI is refreshed either
     * way.
     */
    public final void checkYadavarConnection() {
        if (Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"))) {
            ContentResolver cr = getContentResolver();
            boolean isYadavarInstalled = AppUtils.impl.isPackageInstalled(this, "com.prirevo.yadavarecheck2");
            boolean hasSupportedVersion = false;
            boolean result;

            if (isYadavarInstalled) {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo("com.prirevo.yadavarecheck2", 0);

                    double version;

                    // getLongVersionCode is available from API 28; older devices read the int
                    // versionCode field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        version = info.getLongVersionCode();
                    else
                        version = info.versionCode;

                    // Version codes are whole numbers, so codes from 3 upward pass; a failed
                    // getPackageInfo leaves hasSupportedVersion false.
                    hasSupportedVersion = version >= 2.5d;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The provider is asked even when the version check failed; its Bundle holds the
                // answer under the same string as the method name, and a null or empty Bundle
                // counts as no license.
                Bundle xdata = cr.call(Uri.parse(getString(R.string.YadavareCheck2ProviderUri)), getString(R.string.cp_has_license_method), null, null);

                if (xdata != null && !xdata.isEmpty())
                    result = xdata.getBoolean(getString(R.string.cp_has_license_method));
                else
                    result = false;
            } else
                result = false;

            // The non-short-circuit & gives the same value as && here, since all three operands
            // are already computed booleans.
            boolean isValidResult = result & isYadavarInstalled & hasSupportedVersion;
            app.settings.AppPreferences.setString("IS_CONNECTED_TO_YADAVAR", String.valueOf(isValidResult));
        }

        updateYadavarStatusUi();
    }

    public void closeDrawer() {
        binding.rootDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Replaces the content of act_main_frame_layout and tags the fragment with its simple class
     * name, which onActivityResult and onBackPressed use to find the check/invoice fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // Between two check/invoice fragments a replace happens only when the type changes: CHECK
        // shown and INVOICE requested replaces, while CHECK requested again keeps the shown
        // fragment and drops the new instance with its shortcut flag and group id.
        if (currentFragment instanceof CheckAndInvoiceGroupFragment && fragment instanceof CheckAndInvoiceGroupFragment) {
            CheckAndInvoiceGroupFragment currentCheckAndInvoiceFrg = (CheckAndInvoiceGroupFragment) currentFragment;
            CheckAndInvoiceGroupFragment newCheckAndInvoiceFrg = (CheckAndInvoiceGroupFragment) fragment;

            if (!currentCheckAndInvoiceFrg.getCheckOrInvoiceType().endsWith(newCheckAndInvoiceFrg.getCheckOrInvoiceType())) {
                tx.replace(R.id.act_main_frame_layout, fragment, fragment.getClass().getSimpleName());
                currentFragment = fragment;
                tx.commit();
            }
        } else {
            // Reference comparison: onNavigationItemSelected always builds a new instance, so
            // reselecting Loan or Compare recreates that fragment.
            if (currentFragment != fragment) {
                tx.replace(R.id.act_main_frame_layout, fragment, fragment.getClass().getSimpleName());
                currentFragment = fragment;
                tx.commit();
            }
        }
    }

    @Override
    public void onPurchaseFailed(String message) {
    }

    /**
     * Activation was started with this activity as callback, so a purchase refreshes the plan
     * badge and payment button.
     */
    @Override
    public void onPurchaseSuccess(ArrayList<License> licenses, Product product, boolean trialWasActivated) {
        updateActivationUi();
    }

    /**
     * Golden tint, advanced-plan text and a hidden payment button when APP_ACTIVATION is active;
     * test-plan tint and text with a visible payment button otherwise.
     */
    public void updateActivationUi() {
        boolean activated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int color = getResources().getColor(activated ? R.color.golden_color : R.color.test_plan_tag_color);

        binding.planContainer.setBackgroundTintList(ColorStateList.valueOf(color));
        binding.paymentButton.setVisibility(activated ? View.GONE : View.VISIBLE);
        binding.planText.setText(activated ? R.string.advanced_plan : R.string.test_plan);
    }

    /**
     * A URI without an "open" parameter is ignored.
     */
    public final void handleDeepLink() {
        // For open=check_group with check_group_id=12, selectedGroupId becomes 12 before onCreate
        // clicks the check tab on a fresh start without a shortcut, so that first fragment
        // receives group 12; unknown open values do nothing.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();

            String open = uri.getQueryParameter("open");
            if (open == null)
                return;

            switch (open) {
                case "payment":
                    Rasgir3.activate(this, this);
                    break;

                case "invoice_group": {
                    // Delayed one second; openInvoiceGroupFromIntent sets the group id and clicks
                    // the invoice tab itself.
                    new Handler(getMainLooper()).postDelayed(this::openInvoiceGroupFromIntent, 1000);
                    break;
                }

                case "check_group":
                    try {
                        // A missing parameter reaches Integer.parseInt as null, which also throws
                        // NumberFormatException, so it falls back to 0.
                        selectedGroupId = Integer.parseInt(getIntent().getData().getQueryParameter("check_group_id"));
                    } catch (NumberFormatException e) {
                        selectedGroupId = 0;
                    }
                    break;
            }
        }
    }

    private void openInvoiceGroupFromIntent() {
        // A missing or non-numeric id opens the tab without a selected group.
        try {
            selectedGroupId = Integer.parseInt(getIntent().getData().getQueryParameter("invoice_group_id"));
        } catch (NumberFormatException e) {
            selectedGroupId = 0;
        }
        // The click goes through the bottom navigation's listener to onNavigationItemSelected,
        // which passes selectedGroupId to the new fragment and resets it to 0.
        View invoiceNavItem = binding.bottomNavigation.findViewById(R.id.item_invoice);
        invoiceNavItem.callOnClick();
    }

    /**
     * Reads every invoice detail on the calling thread; with none it shows a toast, otherwise it
     * shows loadingDialog and builds the exporter on a new thread, and InvoiceExportListener
     * dismisses the dialog.
     */
    private void onExportInvoicesClick(View v) {
        InvoiceDetailDao det = new InvoiceDetailDao();
        ArrayList invoices = det.getAll();

        if (invoices.size() > 0) {
            runOnUiThread(loadingDialog::show);
            // The exporter object is not kept; its outcome arrives only through
            // InvoiceExportListener.
            new Thread(() -> exportInvoicesToExcel(invoices)).start();

        } else
            Rasgir3.showCenteredToast(this, getResources().getString(R.string.excel_no_invoice_error), false);
    }

    /**
     * The inbox is opened in onDrawerClosed, once the drawer has finished closing.
     */
    private void onInboxClick(View v) {
        inboxRequested = true;
        closeDrawer();
    }

    /**
     * Settings is started in onDrawerClosed after the drawer has closed.
     */
    private void onSettingsClick(View v) {
        settingsRequested = true;
        closeDrawer();
    }

    private void onSupportChatClick(View v) {
        AppUtils.impl.openChat(this, AppUtils.ChatCategory.SETTINGS, "", "");
        closeDrawer();
    }

    /**
     * When connected, a disconnect confirmation is shown and handled by YadavarDisconnectListener;
     * otherwise the connect sheet is shown and calls updateYadavarStatusUi back.
     */
    private void onYadavarClick(View v) {
        if (Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"))) {
            new PublicSheet(this, PublicSheet.PublicSheetStyle.DELETE,
                    getResources().getString(R.string.act_main_yadavar_disconnect_title),
                    getResources().getString(R.string.act_main_yadavar_disconnect_desc),
                    getResources().getString(R.string.deactive), getResources().getString(R.string.cancel),
                    new YadavarDisconnectListener(this)).show();

        } else
            new YadavarConnectSheet(this::updateYadavarStatusUi).show(getSupportFragmentManager(), "");
    }

    private void onOtherAppsClick(View v) {
        startActivity(new Intent(this, X_OtherAppsAct.class));
    }

    private void onPaymentClick(View v) {
        Rasgir3.activate(this, this);
    }

    /**
     * Tapping the plan badge starts activation only for users who are not activated.
     */
    private void onActivationClick(View v) {
        if (!License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION))
            Rasgir3.activate(this, this);
    }

    /**
     * Unactivated users are capped by the check_group_and_invoice_group_limit_count resource: with
     * a limit of 3 and 3 check groups, the tap opens activation instead of the import sheet, while
     * activated users always get the sheet.
     */
    private void onImportChecksClick(View v) {
        boolean activated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int limitation = getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);

        if (!activated && checkGroupRepository.count() >= limitation)
            Rasgir3.activate(this, null);

        else
            new ImportExcelSheet("CHECK").show(getSupportFragmentManager(), "");
    }

    /**
     * Runs on the worker thread started by onExportChecksClick.
     */
    private void exportChecksToExcel(ArrayList checks) {
        new SingleCheckExporter(checks, new CheckExportListener(this));
    }

    /**
     * Same flow as onExportInvoicesClick over check details, with CheckExportListener dismissing
     * the dialog.
     */
    private void onExportChecksClick(View v) {
        CheckDetailDao det = new CheckDetailDao();
        ArrayList checks = det.getAll();

        if (checks.size() > 0) {
            runOnUiThread(loadingDialog::show);
            new Thread(() -> exportChecksToExcel(checks)).start();

        } else
            Rasgir3.showCenteredToast(this, getResources().getString(R.string.excel_no_check_error), false);
    }

    /**
     * Same cap as onImportChecksClick, counted over invoice groups.
     */
    private void onImportInvoicesClick(View v) {
        boolean activated = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        int limitation = getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);

        if (!activated && invoiceGroupRepository.count() >= limitation)
            Rasgir3.activate(this, null);

        else
            new ImportExcelSheet("INVOICE").show(getSupportFragmentManager(), "");
    }

    private void exportInvoicesToExcel(ArrayList invoice) {
        new InvoiceExcelExporter(invoice, new InvoiceExportListener(this));
    }

    /**
     * Posted from onCreate with a ten-second delay.
     */
    private void showStartupAnalytics() {
        Rasgir3.logAnalyticsEvent(this, AnalyticsEvent.xAppStart);
    }

    /**
     * Shows the Yadavar flag from app.settings.AppPreferences in the drawer text, icon and tint;
     * any value other than "true" reads as not connected.
     */
    public void updateYadavarStatusUi() {
        boolean connected = Boolean.parseBoolean(app.settings.AppPreferences.getString("IS_CONNECTED_TO_YADAVAR"));
        binding.yadavarDescText.setText(getResources().getString(connected ? R.string.act_main_yadavar_connected : R.string.act_main_yadavar_not_connected));
        binding.yadavarStatImage.setImageResource(connected ? R.drawable.ic_check_circle : R.drawable.ic_error);
        binding.yadavarStatImage.setColorFilter(getResources().getColor(connected ? R.color.green_color : R.color.error_color));
    }

    /**
     * Integer.parseInt throws on a non-numeric APP_RUN_COUNT, and this runs inside onCreate; the
     * manager receives the inbox badge views and updateBadge fills them.
     */
    public final void startSession() {
        int newRunCount = Integer.parseInt(AppPreferences.helper.getValue("APP_RUN_COUNT"));

        session = new InAppMessageManager(this, AppPreferences.helper.getValue("TX_USER_NUMBER"),
                License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION), newRunCount, getIntent(), binding.inboxNumberText,
                binding.inboxNumberBackground);

        session.updateBadge();
    }

    /**
     * Must run before any tab is opened by code: onCreate, handleShortcut and
     * openInvoiceGroupFromIntent click item views, and those clicks reach onNavigationItemSelected
     * only after the listener below is set.
     */
    public final void setupListeners() {
        binding.rootDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Performs the action chosen in the drawer
            @Override
            public void onDrawerClosed(View drawerView) {
                if (settingsRequested) {
                    Intent settingIntent = new Intent(MainAct.this, SettingsAct.class);

                    // Started for result so onActivityResult can reload the check/invoice groups
                    // when settings return RESULT_OK.
                    startActivityForResult(settingIntent, activityRequestCode);
                    // Cleared after acting, so a later close without a new tap does nothing.
                    settingsRequested = false;
                }

                if (inboxRequested) {
                    session.showDialog();
                    inboxRequested = false;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);

        binding.importCheckListContainer.setOnClickListener(this::onImportChecksClick);
        binding.exportCheckListContainer.setOnClickListener(this::onExportChecksClick);
        binding.importInvoiceContainer.setOnClickListener(this::onImportInvoicesClick);
        binding.exportInvoiceContainer.setOnClickListener(this::onExportInvoicesClick);
        binding.inboxContainer.setOnClickListener(this::onInboxClick);
        binding.settingsContainer.setOnClickListener(this::onSettingsClick);
        binding.mainNavSupportContainer.setOnClickListener(this::onSupportChatClick);
        binding.yadavarContainer.setOnClickListener(this::onYadavarClick);
        binding.otherAppsContainer.setOnClickListener(this::onOtherAppsClick);
        binding.paymentButton.setOnClickListener(this::onPaymentClick);
        binding.planContainer.setOnClickListener(this::onActivationClick);
    }

    /**
     * Opens the tab for a launcher shortcut; only check_ras and invoice_ras set
     * openedFromShortcut, which the new fragment receives. It runs on every resume, so the extra
     * is removed afterwards, unknown ids included, to keep later resumes from opening the tab
     * again.
     */
    public final void handleShortcut() {
        if (getIntent() != null && getIntent().hasExtra("shortcut")) {
            String shortcutId = getIntent().getStringExtra("shortcut");

            switch (shortcutId) {
                case "check_ras":
                    openedFromShortcut = true;
                    binding.bottomNavigation.findViewById(R.id.item_check).callOnClick();
                    break;

                case "invoice_ras":
                    openedFromShortcut = true;
                    binding.bottomNavigation.findViewById(R.id.item_invoice).callOnClick();
                    break;

                case "loan":
                    binding.bottomNavigation.findViewById(R.id.item_loan).callOnClick();
                    break;

                case "compare":
                    binding.bottomNavigation.findViewById(R.id.item_compare).callOnClick();
                    break;
            }

            getIntent().removeExtra("shortcut");
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true lets the bottom navigation mark the item as selected; unknown ids return
        // false.
        switch (item.getItemId()) {
            case R.id.item_check:
                showFragment(new CheckAndInvoiceGroupFragment("CHECK", openedFromShortcut, selectedGroupId));
                openedFromShortcut = false;
                selectedGroupId = 0;
                return true;

            case R.id.item_invoice:
                showFragment(new CheckAndInvoiceGroupFragment("INVOICE", openedFromShortcut, selectedGroupId));
                openedFromShortcut = false;
                selectedGroupId = 0;
                return true;

            case R.id.item_loan:
                showFragment(new LoanFragment());
                return true;

            case R.id.item_compare:
                showFragment(new CompareFragment());
                return true;

            default:
                return false;
        }
    }

    public void openDrawer() {
        binding.rootDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Any HELP_SHOWN value other than "true" starts the walkthrough; the flag is not written here.
     */
    public final void showWalkthroughIfFirstRun() {
        if (!Boolean.parseBoolean(AppPreferences.helper.getValue("HELP_SHOWN")))
            startActivity(new Intent(this, WalkThroughAct.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings result counts; the tag lookup finds the check/invoice fragment, or
        // null when another tab has replaced it.
        if (requestCode == activityRequestCode && resultCode == RESULT_OK) {
            CheckAndInvoiceGroupFragment checkAndInvoiceFrg = (CheckAndInvoiceGroupFragment) getSupportFragmentManager().findFragmentByTag(CheckAndInvoiceGroupFragment.class.getSimpleName());

            if (checkAndInvoiceFrg != null)
                checkAndInvoiceFrg.loadGroups();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back press order: close an open drawer, then leave search mode in the check/invoice
        // fragment, then the two-press exit.
        CheckAndInvoiceGroupFragment checkAndInvoiceFrg = (CheckAndInvoiceGroupFragment) getSupportFragmentManager().findFragmentByTag(CheckAndInvoiceGroupFragment.class.getSimpleName());

        if (binding.rootDrawerLayout.isDrawerOpen(GravityCompat.START))
            closeDrawer();
        else if (checkAndInvoiceFrg != null) {
            if (checkAndInvoiceFrg.isSearching) {
                checkAndInvoiceFrg.isSearching = false;
                checkAndInvoiceFrg.updateSearchVisibility();
            } else
                handleBackPressExit();
        } else
            handleBackPressExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.act_main);

        // Assigned to the static Rasgir3.activationManager on every creation, with the Persian
        // locale and the limitation strings from resources.
        Rasgir3.activationManager = new AppBootstrap(this, R.drawable.ic_rasgir, Rasgir3.appId, Rasgir3.storeType, Rasgir3.versionName,
                getResources().getString(R.string.app_name), Rasgir3.getStorePublicKey(), new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.limitation))),
                new Locale("fa"), Rasgir3.notificationScheduler, true);
        loadingDialog = new LoadingDialog(this);
        setupListeners();
        startSession();
        // Runs before the initial tab click below, so a check_group id it sets is used by that
        // click.
        handleDeepLink();

        // Created after setupListeners; the import handlers that read them run only on a user tap.
        checkGroupRepository = new CheckDao();
        invoiceGroupRepository = new InvoiceDao();
        boolean isTablet = AppUtils.impl.isTablet(this);

        if (isTablet) {
            // On tablets the drawer gets two thirds of the screen width: a 1200-pixel screen gives
            // an 800-pixel drawer.
            float width = getResources().getDisplayMetrics().widthPixels / 1.5f;
            DrawerLayout.LayoutParams navigationParams = (DrawerLayout.LayoutParams)
                    binding.navigationView.getLayoutParams();

            navigationParams.width = (int) width;
            binding.navigationView.setLayoutParams(navigationParams);
        }

        // The check tab is opened only on a fresh start without a shortcut; a shortcut tab is
        // chosen by handleShortcut in onResume.
        if (savedInstanceState == null && !getIntent().hasExtra("shortcut")) {
            View checkNavItem = binding.bottomNavigation.findViewById(R.id.item_check);
            checkNavItem.callOnClick();
        }

        setupWindow(this);
        showChangeLogIfUpdated();
        checkAppVersion();
        binding.appVersionText.setText(getResources().getString(R.string.version) + " " + DigitConverter.helper.toPersianDigits(Rasgir3.versionName) + " " + Rasgir3.storeType.getNameFa());
        showWalkthroughIfFirstRun();

        // Delay of 10000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(this::showStartupAnalytics, 1000 * 10);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(MainAct::onFcmTokenComplete);

        // Ask for the notification permission only once
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !Boolean.parseBoolean(app.settings.AppPreferences.getString("REQUEST_POST_NOTIFICATION_FLAG"))) {
            // Asked only while not granted and with no rationale due; the flag is stored right
            // after the launch, so a refusal is not asked again, while a due rationale leaves the
            // flag unset for later starts.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

                app.settings.AppPreferences.setString("REQUEST_POST_NOTIFICATION_FLAG", "true");
            }
        }

        // A set PIN is asked for last, so its screen covers this one and any screen started above.
        // X_PinAct.canFinish stays true until the PIN screen is passed in this process.
        if (X_PinAct.canFinish && !AppPreferences.helper.getValue("APP_PIN").isEmpty())
            startActivity(new Intent(this, X_PinAct.class).putExtra("uiPasswordEnum", X_PinAct.PasswordMode.ENTER_PASSWORD));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing, so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Leaving the PIN screen with two back presses ends the app
        if (X_PinAct.exitRequested) {
            // Cleared before finishing, so a later start of the activity in the same process is
            // not ended as well.
            X_PinAct.exitRequested = false;
            finishAffinity();
            return;
        }

        updateActivationUi();
        // Runs on every resume but acts only while the shortcut extra is present.
        handleShortcut();

        try {
            // The result of this immediate provider call is discarded; checkYadavarConnection
            // makes its own call 200 ms later.
            if (AppUtils.impl.isPackageInstalled(this, "com.prirevo.yadavarecheck2"))
                getContentResolver().call(Uri.parse(getString(R.string.YadavareCheck2ProviderUri)), getString(R.string.cp_has_license_method), null, null);

            new Handler(Looper.getMainLooper()).postDelayed(this::checkYadavarConnection, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The backup is attempted on every resume for activated users; backupToGoogleDrive still
        // needs a signed-in account and an initialized database.
        if (License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION)) {
            backupToGoogleDrive();
        }
    }
}
