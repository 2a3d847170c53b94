/*
 * Keeps typed references to the views of the loan layout. They are set once through the
 * constructor, after ViewDataBinding receives the binding component, root and local field count.
 * This class sets no text and listens to no clicks; inputs, results and titles are plain fields
 * that callers fill or attach listeners to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.prirevo.x_utils.X_LetterSpacingTextView;

/**
 * Abstract holder for the views of the loan screen. There are no variables. Every field is final
 * and assigned once.
 */
public abstract class LoanFragmentBaseBinding extends ViewDataBinding {

    public final TextView rateTitle;
    /**
     * guide1, guide2 and hGuideline are the layout's three Guidelines; since they share a type,
     * only argument position tells them apart.
     */
    public final Guideline guide1;
    public final Guideline guide2;
    public final ConstraintLayout statusBar;
    /**
     * The annual interest rate; a click opens its editor.
     */
    public final TextView rateText;
    public final AppBarLayout appBar;
    public final Guideline hGuideline;
    /**
     * The loan amount; a click opens its editor.
     */
    public final TextView amountText;
    /**
     * The repayment period; a click opens its editor.
     */
    public final TextView periodText;
    public final ConstraintLayout resultContainer;
    public final ImageView shareButton;
    public final ImageView infoButton;
    /**
     * installmentText, totalPaidText and totalInterestText get no value here, so they show what
     * the layout sets until a caller writes them.
     */
    public final TextView installmentText;
    public final TextView totalPaidText;
    /**
     * The only letter-spacing text view in this class, so the layout must inflate
     * X_LetterSpacingTextView at this slot.
     */
    public final X_LetterSpacingTextView todayText;
    public final MaterialToolbar toolbar;
    public final TextView totalInterestText;
    public final ImageView imgBack;
    public final TextView amountTitle;
    public final TextView periodTitle;
    public final TextView installmentTitle;
    public final TextView totalPaidTitle;
    public final TextView totalInterestTitle;

    /**
     * Parameters are positional, in the order LoanFragmentBinding passes its slots.
     */
    public LoanFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView rateTitle, Guideline guide1, Guideline guide2, ConstraintLayout statusBar
            , TextView rateText, AppBarLayout appBar, Guideline hGuideline, TextView amountText
            , TextView periodText, ConstraintLayout resultContainer, ImageView shareButton
            , ImageView infoButton, TextView installmentText, TextView totalPaidText
            , X_LetterSpacingTextView todayText, MaterialToolbar toolbar, TextView totalInterestText
            , ImageView imgBack, TextView amountTitle, TextView periodTitle, TextView installmentTitle
            , TextView totalPaidTitle, TextView totalInterestTitle) {
        // Java requires the super call first, so ViewDataBinding holds its three values before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Slots are matched to fields only by position. Most neighbours are TextViews: the six
        // titles, rateText, amountText, periodText and the three results. A reordered argument
        // list in the subclass still compiles and silently puts text in the wrong view.
        this.rateTitle = rateTitle;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.statusBar = statusBar;
        this.rateText = rateText;
        this.appBar = appBar;
        this.hGuideline = hGuideline;
        this.amountText = amountText;
        this.periodText = periodText;
        this.resultContainer = resultContainer;
        this.shareButton = shareButton;
        this.infoButton = infoButton;
        this.installmentText = installmentText;
        this.totalPaidText = totalPaidText;
        this.todayText = todayText;
        this.toolbar = toolbar;
        this.totalInterestText = totalInterestText;
        this.imgBack = imgBack;
        this.amountTitle = amountTitle;
        this.periodTitle = periodTitle;
        this.installmentTitle = installmentTitle;
        this.totalPaidTitle = totalPaidTitle;
        this.totalInterestTitle = totalInterestTitle;
    }
}
