package app.databinding;

import air.gamediesel.rasgir.ui.widget.InterestRateView;

import app.checks.CheckGroup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the check group form views plus a view model. Only viewModel can change after construction.
 */
public abstract class RateFormBinding extends ViewDataBinding {

    /**
     * This is not final: subclasses set it through bindViewModel, and it stays null until then.
     */
    public CheckGroup viewModel;

    public final View border1;

    public final View border2;

    public final View border3;

    /**
     * The count row; a tap returns to the check list.
     */
    public final ConstraintLayout rateContainer;

    /**
     * The number of checks.
     */
    public final TextView rateLabel;

    /**
     * The sum row; a tap copies the total.
     */
    public final ConstraintLayout amountContainer;

    /**
     * The sum of the checks.
     */
    public final TextView amountLabel;

    /**
     * The memo.
     */
    public final EditText amountInput;

    /**
     * On when each check has its own start date.
     */
    public final SwitchMaterial autoRenewSwitch;

    /**
     * Returns to the check list to add the first checks.
     */
    public final ImageView infoIcon;

    /**
     * Shown while the group has no checks.
     */
    public final Group optionsGroup;

    /**
     * Returns to the check list to add more checks.
     */
    public final ImageView closeIcon;

    /**
     * Shown while the group has checks.
     */
    public final Group detailsGroup;

    public final InterestRateView interestRateView;

    /**
     * The group name.
     */
    public final TextInputEditText termInput;

    public final TextInputLayout termLayout;

    /**
     * The "no colour" tag. separator1 to separator7 are the gray, purple, blue, lime, yellow,
     * orange and coral tags.
     */
    public final View buttonDivider;

    /**
     * The root.
     */
    public final ConstraintLayout footerContainer;

    /**
     * The payee, which a picked contact also fills.
     */
    public final TextInputEditText nameInput;

    /**
     * The payee field, whose end icon picks a contact.
     */
    public final TextInputLayout nameLayout;

    /**
     * Saves the group.
     */
    public final TextView submitButton;

    public final NestedScrollView contentScroll;

    /**
     * The start date info icon.
     */
    public final ImageView backIcon;

    /**
     * The start date; a tap opens the date picker. It and the three views of its row are gone while
     * each check has its own start date.
     */
    public final TextView headerTitle;

    public final View separator1;

    public final View separator2;

    public final View separator3;

    public final View separator4;

    public final View separator5;

    public final View separator6;

    public final View separator7;

    public final LinearLayout tagsContainer;

    /**
     * The title: new or edit check group.
     */
    public final TextView feeLabel;

    public final TextView checksSumTitle;

    public final TextView colorTagTitle;

    public final TextView countTitle;

    public final Barrier descBarrier;

    public final TextView differentStartDateTitle;

    public final TextView noCheckDesc;

    public final TextView hasCheckDesc;

    public final ImageView checkIcon;

    public final ImageView sigmaIcon;

    public final TextView interestTitle;

    /**
     * The start date description.
     */
    public final TextView hintText;

    /**
     * The start date title.
     */
    public final TextView counterText;

    /**
     * Takes 45 views after the three base arguments. Many share the type View or TextView, so a
     * reordered argument compiles and silently binds the wrong view to a field. The order here
     * must match the order any subclass passes its bindings array entries.
     */
    public RateFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View border1,
            View border2,
            View border3,
            ConstraintLayout rateContainer,
            TextView rateLabel,
            ConstraintLayout amountContainer,
            TextView amountLabel,
            EditText amountInput,
            SwitchMaterial autoRenewSwitch,
            ImageView infoIcon,
            Group optionsGroup,
            ImageView closeIcon,
            Group detailsGroup,
            InterestRateView interestRateView,
            TextInputEditText termInput,
            TextInputLayout termLayout,
            View buttonDivider,
            ConstraintLayout footerContainer,
            TextInputEditText nameInput,
            TextInputLayout nameLayout,
            TextView submitButton,
            NestedScrollView contentScroll,
            ImageView backIcon,
            TextView headerTitle,
            View separator1,
            View separator2,
            View separator3,
            View separator4,
            View separator5,
            View separator6,
            View separator7,
            LinearLayout tagsContainer,
            TextView feeLabel,
            TextView checksSumTitle,
            TextView colorTagTitle,
            TextView countTitle,
            Barrier descBarrier,
            TextView differentStartDateTitle,
            TextView noCheckDesc,
            TextView hasCheckDesc,
            ImageView checkIcon,
            ImageView sigmaIcon,
            TextView interestTitle,
            TextView hintText,
            TextView counterText) {
        // The base class must be set up before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.border1 = border1;
        this.border2 = border2;
        this.border3 = border3;
        this.rateContainer = rateContainer;
        this.rateLabel = rateLabel;
        this.amountContainer = amountContainer;
        this.amountLabel = amountLabel;
        this.amountInput = amountInput;
        this.autoRenewSwitch = autoRenewSwitch;
        this.infoIcon = infoIcon;
        this.optionsGroup = optionsGroup;
        this.closeIcon = closeIcon;
        this.detailsGroup = detailsGroup;
        this.interestRateView = interestRateView;
        this.termInput = termInput;
        this.termLayout = termLayout;
        this.buttonDivider = buttonDivider;
        this.footerContainer = footerContainer;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.submitButton = submitButton;
        this.contentScroll = contentScroll;
        this.backIcon = backIcon;
        this.headerTitle = headerTitle;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.separator7 = separator7;
        this.tagsContainer = tagsContainer;
        this.feeLabel = feeLabel;
        this.checksSumTitle = checksSumTitle;
        this.colorTagTitle = colorTagTitle;
        this.countTitle = countTitle;
        this.descBarrier = descBarrier;
        this.differentStartDateTitle = differentStartDateTitle;
        this.noCheckDesc = noCheckDesc;
        this.hasCheckDesc = hasCheckDesc;
        this.checkIcon = checkIcon;
        this.sigmaIcon = sigmaIcon;
        this.interestTitle = interestTitle;
        this.hintText = hintText;
        this.counterText = counterText;
    }

    /**
     * Each subclass decides how the new view model is stored and when bindings are refreshed.
     */
    public abstract void bindViewModel(CheckGroup viewModel);

}
