package app.databinding;

import air.gamediesel.rasgir.ui.widget.InterestRateView;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.prirevo.x_utils.X_LetterSpacingTextView;

/**
 * Abstract binding for the invoice detail view. It holds the views as final fields and declares
 * the m-prefixed variables, whose abstract setters a concrete binding must implement.
 */
public abstract class InvoiceDetailBindingBase extends ViewDataBinding {

    /**
     * Variables are public, non-final and start null. This class never assigns them, so they hold
     * only what a subclass setter stores; writing a field directly bypasses that setter.
     */
    public String mLabel;
    /**
     * Boxed Integer, so null means unset. Unboxing an unset value throws NullPointerException.
     */
    public Integer mColorRes;
    public SpannableString mAmountSpan;
    public SpannableString mInterestSpan;
    public SpannableString mTotalSpan;
    public String mDateText;
    public String mDueText;
    public String mPeriodText;
    public Integer mStatusColor;
    public SpannableString mFeeSpan;
    public SpannableString mPenaltySpan;
    public String mNoteText;
    public String mFooterText;

    public final View bottomDivider;
    public final View middleDivider;
    public final View topDivider;
    public final ConstraintLayout feeRow;
    public final ConstraintLayout interestRow;
    public final ConstraintLayout penaltyRow;
    public final ImageView amountIcon;
    public final ConstraintLayout statusRow;
    public final ConstraintLayout principalRow;
    public final ImageView feeIcon;
    public final View footerDivider;
    public final TextView periodValue;
    public final ImageView interestIcon;
    public final CardView detailsCard;
    public final LinearLayout detailsContainer;
    public final ImageView penaltyIcon;
    public final InterestRateView interestRateView;
    public final TextView amountText;
    public final ImageView calendarIcon;
    public final ImageView statusIcon;
    public final TextView interestLabel;
    public final TextView feeLabel;
    public final ImageView shareButton;
    public final TextView penaltyLabel;
    public final Guideline startParentGuideline;
    public final Guideline endParentGuideline;
    public final TextView totalLabel;
    public final ImageView amountIconBackground;
    public final ImageView principalIcon;
    public final X_LetterSpacingTextView footerAmountText;
    public final TextView noteLabel;
    public final TextView dueLabel;
    public final TextView footerLabel;
    public final TextView principalLabel;
    public final X_LetterSpacingTextView totalText;

    /**
     * All 35 views arrive positionally. Several share a type (four plain Views, two Guidelines,
     * two X_LetterSpacingTextViews, many ImageViews and TextViews), so a reordered argument list
     * still compiles. The caller must follow this order exactly.
     */
    public InvoiceDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View bottomDivider, View middleDivider, View topDivider, ConstraintLayout feeRow,
            ConstraintLayout interestRow, ConstraintLayout penaltyRow, ImageView amountIcon,
            ConstraintLayout statusRow, ConstraintLayout principalRow, ImageView feeIcon,
            View footerDivider, TextView periodValue, ImageView interestIcon, CardView detailsCard,
            LinearLayout detailsContainer, ImageView penaltyIcon, InterestRateView interestRateView,
            TextView amountText, ImageView calendarIcon, ImageView statusIcon,
            TextView interestLabel, TextView feeLabel, ImageView shareButton, TextView penaltyLabel,
            Guideline startParentGuideline, Guideline endParentGuideline, TextView totalLabel,
            ImageView amountIconBackground, ImageView principalIcon,
            X_LetterSpacingTextView footerAmountText, TextView noteLabel, TextView dueLabel,
            TextView footerLabel, TextView principalLabel, X_LetterSpacingTextView totalText) {
        // _localFieldCount passes through unchanged; this constructor stores only the views, never
        // the variables.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
        this.middleDivider = middleDivider;
        this.topDivider = topDivider;
        this.feeRow = feeRow;
        this.interestRow = interestRow;
        this.penaltyRow = penaltyRow;
        this.amountIcon = amountIcon;
        this.statusRow = statusRow;
        this.principalRow = principalRow;
        this.feeIcon = feeIcon;
        this.footerDivider = footerDivider;
        this.periodValue = periodValue;
        this.interestIcon = interestIcon;
        this.detailsCard = detailsCard;
        this.detailsContainer = detailsContainer;
        this.penaltyIcon = penaltyIcon;
        this.interestRateView = interestRateView;
        this.amountText = amountText;
        this.calendarIcon = calendarIcon;
        this.statusIcon = statusIcon;
        this.interestLabel = interestLabel;
        this.feeLabel = feeLabel;
        this.shareButton = shareButton;
        this.penaltyLabel = penaltyLabel;
        this.startParentGuideline = startParentGuideline;
        this.endParentGuideline = endParentGuideline;
        this.totalLabel = totalLabel;
        this.amountIconBackground = amountIconBackground;
        this.principalIcon = principalIcon;
        this.footerAmountText = footerAmountText;
        this.noteLabel = noteLabel;
        this.dueLabel = dueLabel;
        this.footerLabel = footerLabel;
        this.principalLabel = principalLabel;
        this.totalText = totalText;
    }

    /**
     * Declared abstract so callers can set variables through this base type. Which views each
     * setter updates is left to the subclass.
     */
    public abstract void setLabel(String label);

    public abstract void setAmountSpan(SpannableString amountSpan);

    public abstract void setDateText(String dateText);

    public abstract void setColorRes(Integer colorRes);

    public abstract void setDueText(String dueText);

    public abstract void setInterestSpan(SpannableString interestSpan);

    public abstract void setTotalSpan(SpannableString totalSpan);

    public abstract void setFeeSpan(SpannableString feeSpan);

    public abstract void setPenaltySpan(SpannableString penaltySpan);

    public abstract void setPeriodText(String periodText);

    public abstract void setStatusColor(Integer statusColor);

    public abstract void setNoteText(String noteText);

    public abstract void setFooterText(String footerText);
}
