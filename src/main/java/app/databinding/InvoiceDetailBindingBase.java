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
 * Abstract binding for the check group info sheet. It holds the views as final fields and declares
 * the variables, whose abstract setters a concrete binding must implement.
 */
public abstract class InvoiceDetailBindingBase extends ViewDataBinding {

    /**
     * Variables are public, non-final and start null. This class never assigns them, so they hold
     * only what a subclass setter stores; writing a field directly bypasses that setter.
     */
    public String name;
    /**
     * Boxed Integer, so null means unset.
     */
    public Integer color;
    public SpannableString payee;
    public SpannableString startDate;
    public SpannableString amount;
    public String checkCount;
    public String dueDateText;
    public String daysText;
    public Integer daysColor;
    public SpannableString interestAmount;
    public String totalTitle;
    public SpannableString totalAmount;
    public String description;

    public final View border1;
    public final View border2;
    public final View border3;
    /**
     * The count row; a tap opens the check list.
     */
    public final ConstraintLayout checkCountLayout;
    public final ConstraintLayout interestLayout;
    public final ConstraintLayout rasDateLayout;
    /**
     * Explains the due date.
     */
    public final ImageView rasDateInfoButton;
    /**
     * The sum row; a tap shows the amount dialog.
     */
    public final ConstraintLayout amountLayout;
    /**
     * The total row; a tap switches between the total with and without interest.
     */
    public final ConstraintLayout interestToggleButton;
    /**
     * Explains the total with interest.
     */
    public final ImageView interestInfoButton;
    /**
     * The colour dot, tinted with the group colour.
     */
    public final View colorView;
    /**
     * Opens the check list.
     */
    public final TextView checkListButton;
    /**
     * Shown while the group has no image.
     */
    public final ImageView addImageHint;
    public final CardView imageCard;
    /**
     * Shown while the group has an image; a tap removes it.
     */
    public final LinearLayout deleteImageButton;
    /**
     * The image of the checks; a tap takes a new one.
     */
    public final ImageView checkImageView;
    public final InterestRateView interestRateView;
    public final TextView payeeText;
    /**
     * Makes the PDF report.
     */
    public final ImageView pdfButton;
    public final ImageView shareButton;
    public final TextView startDateText;
    public final TextView nameText;
    /**
     * Makes the Excel file.
     */
    public final ImageView exportButton;
    public final TextView checksSumTitle;
    public final Guideline startParentGuideline;
    public final Guideline endParentGuideline;
    /**
     * The label between the due date and the day count, coloured with them.
     */
    public final TextView daysTitle;
    public final ImageView checkIcon;
    public final ImageView sigmaIcon;
    public final X_LetterSpacingTextView interestTitle;
    public final TextView interestPercentTitle;
    public final TextView rasDateTitle;
    public final TextView dueDateValue;
    public final TextView daysValue;
    public final X_LetterSpacingTextView totalTitleView;

    /**
     * All 35 views arrive positionally. Several share a type (four plain Views, two Guidelines,
     * two X_LetterSpacingTextViews, many ImageViews and TextViews), so a reordered argument list
     * still compiles. The caller must follow this order exactly.
     */
    public InvoiceDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View border1,
            View border2,
            View border3,
            ConstraintLayout checkCountLayout,
            ConstraintLayout interestLayout,
            ConstraintLayout rasDateLayout,
            ImageView rasDateInfoButton,
            ConstraintLayout amountLayout,
            ConstraintLayout interestToggleButton,
            ImageView interestInfoButton,
            View colorView,
            TextView checkListButton,
            ImageView addImageHint,
            CardView imageCard,
            LinearLayout deleteImageButton,
            ImageView checkImageView,
            InterestRateView interestRateView,
            TextView payeeText,
            ImageView pdfButton,
            ImageView shareButton,
            TextView startDateText,
            TextView nameText,
            ImageView exportButton,
            TextView checksSumTitle,
            Guideline startParentGuideline,
            Guideline endParentGuideline,
            TextView daysTitle,
            ImageView checkIcon,
            ImageView sigmaIcon,
            X_LetterSpacingTextView interestTitle,
            TextView interestPercentTitle,
            TextView rasDateTitle,
            TextView dueDateValue,
            TextView daysValue,
            X_LetterSpacingTextView totalTitleView) {
        // _localFieldCount passes through unchanged; this constructor stores only the views, never
        // the variables.
        super(_bindingComponent, _root, _localFieldCount);
        this.border1 = border1;
        this.border2 = border2;
        this.border3 = border3;
        this.checkCountLayout = checkCountLayout;
        this.interestLayout = interestLayout;
        this.rasDateLayout = rasDateLayout;
        this.rasDateInfoButton = rasDateInfoButton;
        this.amountLayout = amountLayout;
        this.interestToggleButton = interestToggleButton;
        this.interestInfoButton = interestInfoButton;
        this.colorView = colorView;
        this.checkListButton = checkListButton;
        this.addImageHint = addImageHint;
        this.imageCard = imageCard;
        this.deleteImageButton = deleteImageButton;
        this.checkImageView = checkImageView;
        this.interestRateView = interestRateView;
        this.payeeText = payeeText;
        this.pdfButton = pdfButton;
        this.shareButton = shareButton;
        this.startDateText = startDateText;
        this.nameText = nameText;
        this.exportButton = exportButton;
        this.checksSumTitle = checksSumTitle;
        this.startParentGuideline = startParentGuideline;
        this.endParentGuideline = endParentGuideline;
        this.daysTitle = daysTitle;
        this.checkIcon = checkIcon;
        this.sigmaIcon = sigmaIcon;
        this.interestTitle = interestTitle;
        this.interestPercentTitle = interestPercentTitle;
        this.rasDateTitle = rasDateTitle;
        this.dueDateValue = dueDateValue;
        this.daysValue = daysValue;
        this.totalTitleView = totalTitleView;
    }

    /**
     * Declared abstract so callers can set variables through this base type. Which views each
     * setter updates is left to the subclass.
     */
    public abstract void setName(String name);

    public abstract void setColor(Integer color);

    public abstract void setPayee(SpannableString payee);

    public abstract void setStartDate(SpannableString startDate);

    public abstract void setAmount(SpannableString amount);

    public abstract void setCheckCount(String checkCount);

    public abstract void setDueDateText(String dueDateText);

    public abstract void setDaysText(String daysText);

    public abstract void setDaysColor(Integer daysColor);

    public abstract void setInterestAmount(SpannableString interestAmount);

    public abstract void setTotalTitle(String totalTitle);

    public abstract void setTotalAmount(SpannableString totalAmount);

    public abstract void setDescription(String description);
}
