/*
 * Drives the settings screen. onCreate inflates the binding and wires every row and switch.
 * onResume then redraws each label from AppPreferences, the license flags and the Google sign-in
 * state. Most rows open a dialog whose callback re-runs only the matching refresh method. Changes
 * that affect other screens call setResult(RESULT_OK) so the caller can react. Destructive actions
 * go through a PublicSheet whose listener, DeleteDataListener or ResetSettingsListener, calls back
 * into this activity. Rating goes through the in-app review flow for Google Play and through
 * store-specific intents for the two other store types handled.
 */
package air.gamediesel.rasgir.ui.acts;

import app.settings.AppPreferences;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import app.databinding.SettingsBindingBase2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Locale;

import base.BaseActivity;

import app.bottomsheet.PublicSheet;

import app.dialogs.AboutDialog;
import app.dialogs.InterestDialog;
import app.dialogs.LanguageDialog;
import app.dialogs.RoundTypeDialog;
import app.dialogs.SettlementDialog;
import app.dialogs.TotalCalculateDialog;

import app.billing.License;
import features.AppFeature;
import analytics.AnalyticsEvent;

import app.util3.AppUtils;
import app.util3.ChangelogDialog;
import app.util3.DigitConverter;

public class SettingsAct extends BaseActivity {

    /**
     * Set in onCreate before bindListeners. Every refresh method and handler reads it, so none of
     * them may run before onCreate.
     */
    public SettingsBindingBase2 binding;

    /**
     * The dialog callback refreshes only this row's label, so a cancelled dialog leaves the text
     * untouched.
     */
    private void onTotalStatClick(View v) {
        new TotalCalculateDialog(SettingsAct.this, () -> {
            refreshTotalCalculateText();
        }).show();
    }

    private void onSettlementClick(View v) {
        new SettlementDialog(SettingsAct.this, () -> {
            refreshSettlementText();
        }).show();
    }

    /**
     * Only shows the confirmation sheet. Deletion happens in DeleteDataListener.onAction after the
     * user confirms.
     */
    private void onDeleteDataClick(View v) {
        new PublicSheet(
                SettingsAct.this,
                PublicSheet.PublicSheetStyle.DELETE,
                getResources().getString(R.string.act_settings_raw_app_information_title),
                getResources().getString(R.string.act_settings_raw_app_information_desc),
                getResources().getString(R.string.act_settings_raw_app_delete_all_data),
                getResources().getString(R.string.cancel),
                new DeleteDataListener(this)
        ).show();
    }

    private void onWebsiteClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.studio.example"));
        startActivity(intent);
    }

    private void onInfoClick(View v) {
        new AboutDialog(SettingsAct.this).show();
    }

    private void onRateClick(View v) {
        rateApp(this);
    }

    private void onWalkThroughClick(View v) {
        startActivity(new Intent(SettingsAct.this, WalkThroughAct.class));
    }

    /**
     * Picks the store link from storeType and inserts it into the share_text format string. The
     * text goes to the system share chooser as plain text.
     */
    private void onShareClick(View v) {
        String storeLink = "";
        switch (Rasgir3.storeType) {
            case GooglePlay:
                storeLink = getString(R.string.share_link_google);
                break;
            case Bazaar:
                storeLink = getString(R.string.share_link_bazaar);
                break;
            case Myket:
                storeLink = getString(R.string.share_link_myket);
                break;
            case CharKhoone:
                storeLink = getString(R.string.share_link_charkhoone);
                break;
        }

        String shareText = String.format(getString(R.string.share_text), storeLink);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void onFaqClick(View v) {
        createFaqDialog().show();
    }

    /**
     * If the changelog asset cannot be opened, the IOException is only printed and no dialog
     * appears.
     */
    private void onChangelogClick(View v) {
        try {
            new ChangelogDialog(
                    SettingsAct.this,
                    getResources().getAssets().open("latestChangeJson.json")
            ).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is stored as the string "true" or "false", which refreshCheckBoxes reads back with
     * Boolean.parseBoolean. RESULT_OK is set here, whereas the other two switch handlers do not
     * set it.
     */
    private void onMonthsThirtyDaysChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setString("ARE_MONTHS_30_DAYS", String.valueOf(isChecked));
        setResult(Activity.RESULT_OK);
    }

    /**
     * Static and stateless, so it writes the preference without touching the activity or its
     * result.
     */
    public static void onAutoShowChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setString("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER", String.valueOf(isChecked));
    }

    private void onInterestClick(View v) {
        new InterestDialog(SettingsAct.this, () -> {
            refreshInterestText();
        }).show();
    }

    public static void onInsertSignChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setString("INSERT_SIGN_PLACE_IN_PDF", String.valueOf(isChecked));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The currency choice is made in LanguageDialog, whose callback lands here to redraw the label
     * and mark the result.
     */
    private void onCurrencyChanged() {
        refreshCurrencyText();
        setResult(Activity.RESULT_OK);
    }

    private void onCurrencyClick(View v) {
        new LanguageDialog(SettingsAct.this, () -> {
            onCurrencyChanged();
        }).show();
    }

    private void onRoundTypeChanged() {
        refreshRoundType();
        setResult(Activity.RESULT_OK);
    }

    private void onRoundTypeClick(View v) {
        new RoundTypeDialog(SettingsAct.this, () -> {
            onRoundTypeChanged();
        }).show();
    }

    private void onPinClick(View v) {
        startActivity(new Intent(SettingsAct.this, PinSettingsAct.class));
    }

    /**
     * RESULT_OK is set as soon as the backup screen is launched, whatever happens there.
     */
    private void onBackupClick(View v) {
        startActivity(new Intent(SettingsAct.this, GoogleDriveAct.class));
        setResult(Activity.RESULT_OK);
    }

    /**
     * Same sheet style as delete-data. The reset itself is done by ResetSettingsListener, which
     * calls refreshScreen on this activity.
     */
    private void onResetSettingsClick(View v) {
        new PublicSheet(
                SettingsAct.this,
                PublicSheet.PublicSheetStyle.DELETE,
                getResources().getString(R.string.act_settings_reset_settings_title),
                getResources().getString(R.string.act_settings_reset_settings_desc),
                getResources().getString(R.string.reset),
                getResources().getString(R.string.cancel),
                new ResetSettingsListener(SettingsAct.this)
        ).show();
    }

    /**
     * Tries the market: scheme first. If no app on the device handles it,
     * ActivityNotFoundException triggers the https store page instead.
     */
    public static void openInPlayStore(Context ctx, Task<Void> task) {
        try {
            ctx.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + ctx.getPackageName())
            ));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName())
            ));
        }
    }

    /**
     * ctx is cast to Activity, so it must be one. Nothing happens unless request.isSuccessful() is true. When
     * the flow task completes, whatever its outcome, the store page is opened as well
     */
    public static void launchReviewFlow(ReviewManager manager, Context ctx, Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            Task<Void> flow = manager.launchReviewFlow((Activity) ctx, request.getResult());
            flow.addOnCompleteListener(task -> {
                openInPlayStore(ctx, task);
            });
        }
    }

    /**
     * Backup counts as active when GoogleSignIn has a last signed-in account. The text colour
     * comes from theme attributes, whose resolved colour ends up in TypedValue.data.
     */
    public final void refreshSignInStatus() {
        boolean isBackupActive = GoogleSignIn.getLastSignedInAccount(this) != null;

        binding.backupAndRestoreDataStat.setText(isBackupActive
                ? getResources().getString(R.string.active)
                : getResources().getString(R.string.deactive)
        );

        TypedValue disableColor = new TypedValue();
        TypedValue activeColor = new TypedValue();

        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.disableColor, disableColor, true);
        theme.resolveAttribute(R.attr.blue_color, activeColor, true);

        binding.backupAndRestoreDataStat.setTextColor(
                isBackupActive ? activeColor.data : disableColor.data
        );
    }

    /**
     * A stored value of 0 selects the "sum" label and any other integer selects "sub". A
     * non-numeric value makes parseInt throw.
     */
    public final void refreshTotalCalculateText() {
        int total = Integer.parseInt(AppPreferences.getString("TOTAL_CALCULATE_STAT"));

        String sum = getResources().getString(R.string.act_settings_calculate_the_total_sum_with_profit);
        String sub = getResources().getString(R.string.act_settings_calculate_the_total_sub_with_profit);

        binding.calculateTheTotalText.setText(total == 0 ? sum : sub);
    }

    public final void refreshCurrencyText() {
        binding.showCurrencyText.setText(
                Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault()).getFullName()
        );
    }

    /**
     * Covers only the labels and switches driven by AppPreferences. Activation, sign-in and PIN
     * are refreshed separately in onResume.
     */
    public final void refreshAll() {
        refreshTotalCalculateText();
        refreshSettlementText();
        refreshInterestText();
        refreshCurrencyText();
        refreshRoundType();
        refreshCheckBoxes();
    }

    /**
     * The percent is stored as a fraction, so for example 0.25 becomes 25.0 before formatting, and
     * the percent sign is appended after it.
     */
    public final void refreshInterestText() {
        double interest = Double.parseDouble(AppPreferences.getString("INTEREST_PERCENT")) * 100d;
        String interestText = AppUtils.impl.formatNumber(interest, false, null, 1) + " ٪";
        binding.defaultInterestText.setText(interestText);
    }

    /**
     * A SETTLEMENT_TYPE of 1 selects the day unit and any other integer selects the month unit.
     * For example, a duration of "30" with type 1 shows as 30 in Persian digits, a space, then the
     * day word.
     */
    public final void refreshSettlementText() {
        String duration = AppPreferences.getString("SETTLEMENT_DURATION");
        int settlementType = Integer.parseInt(AppPreferences.getString("SETTLEMENT_TYPE"));

        String settlementDurationText = DigitConverter.helper.toPersianDigits(duration)
                + " "
                + getResources().getString(
                settlementType == 1
                        ? R.string.settlement_day
                        : R.string.settlement_month
        );
        binding.defaultInvoiceSettlementDurationText.setText(settlementDurationText);
    }

    /**
     * Boolean.parseBoolean treats only "true" (any case) as on. Anything else, null included,
     * shows the inactive text and colour.
     */
    public final void refreshPinStatus() {
        boolean isPinActive = Boolean.parseBoolean(AppPreferences.getString("PIN_STAT"));

        binding.pinStatText.setText(isPinActive
                ? getResources().getString(R.string.active)
                : getResources().getString(R.string.deactive)
        );

        TypedValue disableColor = new TypedValue();
        TypedValue activeColor = new TypedValue();

        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.disableColor, disableColor, true);
        theme.resolveAttribute(R.attr.blue_color, activeColor, true);

        binding.pinStatText.setTextColor(
                isPinActive ? activeColor.data : disableColor.data
        );
    }

    /**
     * The plan row is shown only while the APP_ACTIVATION module is not active.
     */
    public final void refreshActivationVisibility() {
        boolean hasLicense = License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION);
        binding.planContainer.setVisibility(hasLicense ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the three listed values set a label. Any other stored value leaves the label blank.
     */
    public final void refreshRoundType() {
        String type = AppPreferences.getString("RAS_ROUND_TYPE");

        String text = "";
        switch (type) {
            case "ROUND_DOWN":
                text = getResources().getString(R.string.act_settings_rounding_ras_down);
                break;

            case "DO_NOT_ROUND":
                text = getResources().getString(R.string.act_settings_do_not_round_ras);
                break;

            case "ROUND_UP":
                text = getResources().getString(R.string.act_settings_rounding_ras_up);
                break;
        }

        binding.rasRoundText.setText(text);
    }

    /**
     * Listeners are already bound when onResume runs this. So when a switch's stored value differs
     * from its current state, setChecked fires that switch's handler, which writes the same value
     * back (and, for the 30-day switch, sets RESULT_OK).
     */
    public final void refreshCheckBoxes() {
        binding.areMonthsWith30DaysSwitch.setChecked(
                Boolean.parseBoolean(AppPreferences.getString("ARE_MONTHS_30_DAYS"))
        );
        binding.autoShowCalculatorAndDatePickerSwitch.setChecked(
                Boolean.parseBoolean(AppPreferences.getString("AUTO_SHOW_CALCULATOR_AND_DATE_PICKER"))
        );
        binding.insertTheSignatureLocationAtTheOutputSwitch.setChecked(
                Boolean.parseBoolean(AppPreferences.getString("INSERT_SIGN_PLACE_IN_PDF"))
        );
    }

    /**
     * Requires binding to be set. aboutDeveloperContainer opens the website and
     * sendMessageOrBugInAppContainer the about dialog, whatever the names suggest
     */
    public final void bindListeners() {
        binding.calculateTheTotalContainer.setOnClickListener(v -> onTotalStatClick(v));
        binding.defaultInvoiceSettlementDurationContainer.setOnClickListener(v -> onSettlementClick(v));
        binding.defaultInterestContainer.setOnClickListener(v -> onInterestClick(v));
        binding.showCurrencyContainer.setOnClickListener(v -> onCurrencyClick(v));
        binding.roundingRasContainer.setOnClickListener(v -> onRoundTypeClick(v));
        binding.pinContainer.setOnClickListener(v -> onPinClick(v));
        binding.backupAndRestoreDataContainer.setOnClickListener(v -> onBackupClick(v));
        binding.resetSettingsContainer.setOnClickListener(v -> onResetSettingsClick(v));
        binding.rawAppInformationContainer.setOnClickListener(v -> onDeleteDataClick(v));
        binding.aboutDeveloperContainer.setOnClickListener(v -> onWebsiteClick(v));
        binding.sendMessageOrBugInAppContainer.setOnClickListener(v -> onInfoClick(v));
        binding.rateUsContainer.setOnClickListener(v -> onRateClick(v));
        binding.walkThroughContainer.setOnClickListener(v -> onWalkThroughClick(v));
        binding.shareWithFriendsContainer.setOnClickListener(v -> onShareClick(v));
        binding.faqContainer.setOnClickListener(v -> onFaqClick(v));
        binding.latestChangesContainer.setOnClickListener(v -> onChangelogClick(v));

        binding.areMonthsWith30DaysSwitch.setOnCheckedChangeListener((v, c) -> onMonthsThirtyDaysChanged(v, c));
        binding.autoShowCalculatorAndDatePickerSwitch.setOnCheckedChangeListener((v, c) -> onAutoShowChanged(v, c));
        binding.insertTheSignatureLocationAtTheOutputSwitch.setOnCheckedChangeListener((v, c) -> onInsertSignChanged(v, c));
        // The toolbar's navigation icon closes the screen the same way as back.
        binding.toolbar.setNavigationOnClickListener((v) -> onBackClick(v));
    }

    /**
     * For Google Play, the review-info request is asynchronous, and launchReviewFlow runs from its
     * completion listener. For the two other store types handled, the store app's own page is
     * tried first, falling back to the web link from resources when no activity handles it. Any
     * other storeType value does nothing here.
     */
    public void rateApp(Context ctx) {
        switch (Rasgir3.storeType) {
            case GooglePlay: {
                ReviewManager manager = ReviewManagerFactory.create(ctx);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    launchReviewFlow(manager, ctx, task);
                });
                break;
            }

            case Bazaar: {
                // setPackage pins the intent to that store's app, so ActivityNotFoundException is
                // thrown when the app is not installed.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + ctx.getPackageName()));
                intent.setPackage("com.farsitel.bazaar");
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.share_link_bazaar))));
                }
                break;
            }

            case Myket: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://comment?id=" + ctx.getPackageName()));
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.share_link_myket))));
                }
                break;
            }
        }
    }

    /**
     * Static entry point that ResetSettingsListener uses to redraw the screen after a reset.
     */
    public static void refreshScreen(SettingsAct act) {
        act.refreshAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindListeners and the version label below use it.
        binding = DataBindingUtil.setContentView(SettingsAct.this, R.layout.act_settings);

        Rasgir3.logAnalyticsEvent(this, AnalyticsEvent.xSettingsOpen);

        bindListeners();

        // The version text joins the version word, the version name in Persian digits and the
        // store type's Persian name, separated by spaces.
        String appVersion =
                getResources().getString(R.string.version)
                        + " "
                        + DigitConverter.helper.toPersianDigits(Rasgir3.versionName)
                        + " "
                        + Rasgir3.storeType.getNameFa()
        ;

        binding.appVersionName.setText(appVersion);
    }

    /**
     * Runs every refresh on each return, so changes made in PinSettingsAct, GoogleDriveAct or the
     * dialogs show up without restarting the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
        refreshActivationVisibility();
        refreshSignInStatus();
        refreshPinStatus();
    }

    /**
     * A new full-screen dialog is built on each call. The spinner shows while the FAQ page loads
     * in a JavaScript-enabled WebView, and it is hidden in onPageFinished.
     */
    public final Dialog createFaqDialog() {
        Dialog dialog = new Dialog(SettingsAct.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);

        dialog.setContentView(R.layout.pop_faq);

        final ProgressBar loading = dialog.findViewById(R.id.pop_faq_loading);
        loading.setVisibility(View.VISIBLE);

        WebView webView = dialog.findViewById(R.id.pop_faq_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getResources().getString(R.string.faq_link));

        return dialog;
    }
}
