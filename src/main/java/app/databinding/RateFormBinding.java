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
 * Holds the rate form views plus a view model. Only mViewModel can change after construction.
 */
public abstract class RateFormBinding extends ViewDataBinding {

    /**
     * This is not final: subclasses set it through setViewModel, and it stays null until then.
     */
    public CheckGroup mViewModel;

    public final View amountDivider;

    public final View buttonDividerTop;

    public final View footerDivider;

    public final ConstraintLayout amountContainer;

    public final TextView amountLabel;

    public final ConstraintLayout container;

    public final TextView helperText;

    public final EditText amountInput;

    public final SwitchMaterial autoRenewSwitch;

    public final ImageView clearAll;

    public final Group detailsGroup;

    public final ImageView endIcon;

    public final Group optionsGroup;

    /**
     * This is the stepping rate widget. Its stored value is kept between 0 and 100 by its own
     * buttons.
     */
    public final InterestRateView interestRateView;

    public final TextInputEditText noteInput;

    public final TextInputLayout noteLayout;

    public final View rateDivider;

    public final ConstraintLayout rateContainer;

    public final TextInputEditText txtTitle;

    public final TextInputLayout txtTitleLayout;

    public final TextView rateLabel;

    public final NestedScrollView scrollView;

    public final ImageView startIcon;

    public final TextView noteLabel;

    public final View separatorCustomRate;

    public final View separatorDetails;

    public final View separatorHolder;

    public final View separatorMaturity;

    public final View separatorName;

    public final View separatorOptions;

    public final View separatorRate;

    public final LinearLayout footerRow;

    public final TextView noteText;

    public final TextView submitButton;

    public final TextView supportedCurrencyText;

    public final TextView supportedHolderText;

    public final Barrier barrier;

    public final TextView supportedMaturityText;

    public final TextView supportedNamedText;

    public final TextView titleLabel;

    public final ImageView icTitleBalance;

    public final ImageView icTitleCurrency;

    public final TextView totalLabel;

    public final TextView totalValue;

    public final TextView typeLabel;

    /**
     * Takes 45 views after the three base arguments. Many share the type View or TextView, so a
     * reordered argument compiles and silently binds the wrong view to a field. The order here
     * must match the order any subclass passes its bindings array entries.
     */
    public RateFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           View amountDivider, View buttonDividerTop, View footerDivider,
                           ConstraintLayout amountContainer, TextView amountLabel,
                           ConstraintLayout container, TextView helperText, EditText amountInput,
                           SwitchMaterial autoRenewSwitch, ImageView clearAll, Group detailsGroup,
                           ImageView endIcon, Group optionsGroup, InterestRateView interestRateView,
                           TextInputEditText noteInput, TextInputLayout noteLayout, View rateDivider,
                           ConstraintLayout rateContainer, TextInputEditText txtTitle,
                           TextInputLayout txtTitleLayout, TextView rateLabel, NestedScrollView scrollView,
                           ImageView startIcon, TextView noteLabel, View separatorCustomRate,
                           View separatorDetails, View separatorHolder, View separatorMaturity,
                           View separatorName, View separatorOptions, View separatorRate,
                           LinearLayout footerRow, TextView noteText, TextView submitButton,
                           TextView supportedCurrencyText, TextView supportedHolderText, Barrier barrier,
                           TextView supportedMaturityText, TextView supportedNamedText, TextView titleLabel,
                           ImageView icTitleBalance, ImageView icTitleCurrency, TextView totalLabel,
                           TextView totalValue, TextView typeLabel) {
        // The base class must be set up before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountDivider = amountDivider;
        this.buttonDividerTop = buttonDividerTop;
        this.footerDivider = footerDivider;
        this.amountContainer = amountContainer;
        this.amountLabel = amountLabel;
        this.container = container;
        this.helperText = helperText;
        this.amountInput = amountInput;
        this.autoRenewSwitch = autoRenewSwitch;
        this.clearAll = clearAll;
        this.detailsGroup = detailsGroup;
        this.endIcon = endIcon;
        this.optionsGroup = optionsGroup;
        this.interestRateView = interestRateView;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.rateDivider = rateDivider;
        this.rateContainer = rateContainer;
        this.txtTitle = txtTitle;
        this.txtTitleLayout = txtTitleLayout;
        this.rateLabel = rateLabel;
        this.scrollView = scrollView;
        this.startIcon = startIcon;
        this.noteLabel = noteLabel;
        this.separatorCustomRate = separatorCustomRate;
        this.separatorDetails = separatorDetails;
        this.separatorHolder = separatorHolder;
        this.separatorMaturity = separatorMaturity;
        this.separatorName = separatorName;
        this.separatorOptions = separatorOptions;
        this.separatorRate = separatorRate;
        this.footerRow = footerRow;
        this.noteText = noteText;
        this.submitButton = submitButton;
        this.supportedCurrencyText = supportedCurrencyText;
        this.supportedHolderText = supportedHolderText;
        this.barrier = barrier;
        this.supportedMaturityText = supportedMaturityText;
        this.supportedNamedText = supportedNamedText;
        this.titleLabel = titleLabel;
        this.icTitleBalance = icTitleBalance;
        this.icTitleCurrency = icTitleCurrency;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.typeLabel = typeLabel;
    }

    /**
     * Each subclass decides how the new view model is stored and when bindings are refreshed.
     */
    public abstract void setViewModel(CheckGroup viewModel);

}
