/*
 * Holds the settings screen's views in public final fields that the constructor assigns once and
 * that are never replaced. It declares no variables and no setters. A subclass such as
 * SettingsBinding only supplies the views and the ViewDataBinding bookkeeping. Callers must pass
 * the views argument by argument in the order of the parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsBindingBase2 extends ViewDataBinding {

    /**
     * SettingsBinding fills this from slot 41, the first argument it passes, although it is the
     * last id in its table.
     */
    public final TextView appVersionName;
    /**
     * Comes from slot 34.
     */
    public final ConstraintLayout aboutDeveloperContainer;
    /**
     * Comes from slot 1; toolbar comes from slot 2.
     */
    public final AppBarLayout appBarLayout;
    /**
     * Comes from slot 16; the switch, title and description fields that follow it in the naming
     * come from slots 19, 17 and 18.
     */
    public final ConstraintLayout areMonthsWith30DaysContainer;
    public final SwitchMaterial areMonthsWith30DaysSwitch;
    /**
     * Slot 20; the switch in the next field is slot 21.
     */
    public final ConstraintLayout autoShowCalculatorAndDatePickerContainer;
    public final SwitchMaterial autoShowCalculatorAndDatePickerSwitch;
    /**
     * Slot 25; backupAndRestoreDataStat is slot 30 and backupAndRestoreDataTitle is slot 26, so
     * the slots of these three are not adjacent.
     */
    public final ConstraintLayout backupAndRestoreDataContainer;
    public final TextView backupAndRestoreDataStat;
    /**
     * Slots 4 and 5 for this container and its text.
     */
    public final ConstraintLayout calculateTheTotalContainer;
    public final TextView calculateTheTotalText;
    /**
     * Slots 8 and 9 for this container and its text.
     */
    public final ConstraintLayout defaultInterestContainer;
    public final TextView defaultInterestText;
    /**
     * Slots 6 and 7, which come before the interest pair in slot order but after it in field
     * order.
     */
    public final ConstraintLayout defaultInvoiceSettlementDurationContainer;
    public final TextView defaultInvoiceSettlementDurationText;
    /**
     * Slot 39; latestChangesContainer is slot 40.
     */
    public final ConstraintLayout faqContainer;
    /**
     * Slots 22 and 23 for this container and its switch.
     */
    public final ConstraintLayout insertTheSignatureLocationAtTheOutputContainer;
    public final SwitchMaterial insertTheSignatureLocationAtTheOutputSwitch;
    public final ConstraintLayout latestChangesContainer;
    /**
     * Slots 14 and 15 for this container and pinStatText.
     */
    public final ConstraintLayout pinContainer;
    public final TextView pinStatText;
    /**
     * Slot 27; planText is slot 29 and icCrown, which sits between them in slot order, is slot 28.
     */
    public final ConstraintLayout planContainer;
    public final TextView planText;
    /**
     * Slot 13, paired in slot order with roundingRasContainer at slot 12 even though that field is
     * declared later.
     */
    public final TextView rasRoundText;
    /**
     * Slots 35, 32, 31, 12, 36 and 37 go to this field and the five after it, in that order.
     */
    public final ConstraintLayout rateUsContainer;
    public final ConstraintLayout rawAppInformationContainer;
    public final ConstraintLayout resetSettingsContainer;
    public final ConstraintLayout roundingRasContainer;
    public final ConstraintLayout sendMessageOrBugInAppContainer;
    public final ConstraintLayout shareWithFriendsContainer;
    /**
     * Slots 10 and 11 for this container and its text.
     */
    public final ConstraintLayout showCurrencyContainer;
    public final TextView showCurrencyText;
    public final MaterialToolbar toolbar;
    /**
     * Slot 38.
     */
    public final ConstraintLayout walkThroughContainer;
    public final TextView backupAndRestoreDataTitle;
    /**
     * Slot 3; informationTitle is slot 24 and developerTitle is slot 33.
     */
    public final TextView generalSettingsTitle;
    public final ImageView icCrown;
    public final TextView informationTitle;
    public final TextView monthsAre30DaysDesc;
    public final TextView monthsAre30DaysTitle;
    public final TextView developerTitle;

    /**
     * The view parameters run in the same order as the fields, and the first three go to
     * ViewDataBinding. Many neighbouring parameters share a type, so swapping two ConstraintLayout
     * or TextView arguments still compiles and runs but wires the wrong view to a field.
     */
    public SettingsBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
            TextView appVersionName, ConstraintLayout aboutDeveloperContainer,
            AppBarLayout appBarLayout, ConstraintLayout areMonthsWith30DaysContainer,
            SwitchMaterial areMonthsWith30DaysSwitch,
            ConstraintLayout autoShowCalculatorAndDatePickerContainer,
            SwitchMaterial autoShowCalculatorAndDatePickerSwitch,
            ConstraintLayout backupAndRestoreDataContainer, TextView backupAndRestoreDataStat,
            ConstraintLayout calculateTheTotalContainer, TextView calculateTheTotalText,
            ConstraintLayout defaultInterestContainer, TextView defaultInterestText,
            ConstraintLayout defaultInvoiceSettlementDurationContainer,
            TextView defaultInvoiceSettlementDurationText, ConstraintLayout faqContainer,
            ConstraintLayout insertTheSignatureLocationAtTheOutputContainer,
            SwitchMaterial insertTheSignatureLocationAtTheOutputSwitch,
            ConstraintLayout latestChangesContainer, ConstraintLayout pinContainer,
            TextView pinStatText, ConstraintLayout planContainer, TextView planText,
            TextView rasRoundText, ConstraintLayout rateUsContainer,
            ConstraintLayout rawAppInformationContainer,
            ConstraintLayout resetSettingsContainer, ConstraintLayout roundingRasContainer,
            ConstraintLayout sendMessageOrBugInAppContainer,
            ConstraintLayout shareWithFriendsContainer, ConstraintLayout showCurrencyContainer,
            TextView showCurrencyText, MaterialToolbar toolbar,
            ConstraintLayout walkThroughContainer, TextView backupAndRestoreDataTitle,
            TextView generalSettingsTitle, ImageView icCrown, TextView informationTitle,
            TextView monthsAre30DaysDesc, TextView monthsAre30DaysTitle,
            TextView developerTitle) {
        // Must run first, as Java requires; SettingsBinding passes a local field count of 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores the reference as passed; nothing here checks for null, so a null
        // argument leaves a null field.
        this.appVersionName = appVersionName;
        this.aboutDeveloperContainer = aboutDeveloperContainer;
        this.appBarLayout = appBarLayout;
        this.areMonthsWith30DaysContainer = areMonthsWith30DaysContainer;
        this.areMonthsWith30DaysSwitch = areMonthsWith30DaysSwitch;
        this.autoShowCalculatorAndDatePickerContainer = autoShowCalculatorAndDatePickerContainer;
        this.autoShowCalculatorAndDatePickerSwitch = autoShowCalculatorAndDatePickerSwitch;
        this.backupAndRestoreDataContainer = backupAndRestoreDataContainer;
        this.backupAndRestoreDataStat = backupAndRestoreDataStat;
        this.calculateTheTotalContainer = calculateTheTotalContainer;
        this.calculateTheTotalText = calculateTheTotalText;
        this.defaultInterestContainer = defaultInterestContainer;
        this.defaultInterestText = defaultInterestText;
        this.defaultInvoiceSettlementDurationContainer = defaultInvoiceSettlementDurationContainer;
        this.defaultInvoiceSettlementDurationText = defaultInvoiceSettlementDurationText;
        this.faqContainer = faqContainer;
        this.insertTheSignatureLocationAtTheOutputContainer = insertTheSignatureLocationAtTheOutputContainer;
        this.insertTheSignatureLocationAtTheOutputSwitch = insertTheSignatureLocationAtTheOutputSwitch;
        this.latestChangesContainer = latestChangesContainer;
        this.pinContainer = pinContainer;
        this.pinStatText = pinStatText;
        this.planContainer = planContainer;
        this.planText = planText;
        this.rasRoundText = rasRoundText;
        this.rateUsContainer = rateUsContainer;
        this.rawAppInformationContainer = rawAppInformationContainer;
        this.resetSettingsContainer = resetSettingsContainer;
        this.roundingRasContainer = roundingRasContainer;
        this.sendMessageOrBugInAppContainer = sendMessageOrBugInAppContainer;
        this.shareWithFriendsContainer = shareWithFriendsContainer;
        this.showCurrencyContainer = showCurrencyContainer;
        this.showCurrencyText = showCurrencyText;
        this.toolbar = toolbar;
        this.walkThroughContainer = walkThroughContainer;
        this.backupAndRestoreDataTitle = backupAndRestoreDataTitle;
        this.generalSettingsTitle = generalSettingsTitle;
        this.icCrown = icCrown;
        this.informationTitle = informationTitle;
        this.monthsAre30DaysDesc = monthsAre30DaysDesc;
        this.monthsAre30DaysTitle = monthsAre30DaysTitle;
        this.developerTitle = developerTitle;
    }
}
