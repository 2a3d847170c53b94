/*
 * Declares the data-binding contract for a check-group summary card. It has ten public variables:
 * a title, counts, spannable sum and count texts, an empty flag, payee, tag color, description,
 * tag count and a note. Each variable has its own abstract setter for a concrete binding to
 * implement. The constructor hands the binding component, root and observable-slot count to
 * ViewDataBinding and stores each view argument in the final field of the same name. The variables
 * use boxed or reference types, so each can hold null, and any implementation must cope with that
 * before formatting or comparing.
 */
package app.databinding;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * CheckGroupSummaryBinding.java
 */
public abstract class CheckGroupSummaryBinding extends ViewDataBinding {

    /**
     * The variables are public and non-final, and nothing in this class assigns them. Each stays
     * null until the matching setter in a subclass stores a value.
     */
    public String title;
    /**
     * Integer rather than int, so "not set" (null) is distinct from a count of zero. An
     * implementation that unboxes it without a null check would throw.
     */
    public Integer checksCount;
    /**
     * SpannableString keeps any styling spans attached to the sum text when it is passed into the
     * binding.
     */
    public SpannableString checksSumText;
    /**
     * Boxed Boolean, so three states are possible: true, false and null.
     */
    public Boolean empty;
    public SpannableString checksCountText;
    public String payeeName;
    public String tagColor;
    public String description;
    public Integer tagCount;
    public String note;

    /**
     * View references are final and fixed at construction, in the same order as the constructor
     * parameters.
     */
    public final View border1;
    public final View border2;
    public final View border3;
    public final View checksSumContainer;
    public final View checksCountContainer;
    public final TextView titleView;
    public final ImageView tagIcon;
    public final CardView checkGroupCard;
    public final LinearLayout tagsContainer;
    public final ImageView tagOneIcon;
    public final ConstraintLayout tagOneContainer;
    public final ImageView tagTwoIcon;
    public final ConstraintLayout tagTwoContainer;
    public final TextView tagTwoLabel;
    public final ImageView tagThreeIcon;
    public final ConstraintLayout tagThreeContainer;
    public final SwitchMaterial differentStartDateSwitch;
    public final ImageView sumIcon;
    public final TextView sumTitle;
    public final ImageView checkIcon;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final TextView tagFourLabel;
    public final ImageView tagFourIcon;
    public final ImageView tagFiveIcon;
    public final TextView tagOneLabel;
    public final TextView tagFiveLabel;
    public final TextView tagSixLabel;
    public final TextView tagSevenLabel;
    public final TextView tagEightLabel;
    public final TextView tagNineLabel;

    /**
     * Stores each view argument in the field of the same name. A subclass passing same-typed views
     * in a different order still compiles but wires the fields to the wrong views.
     */
    public CheckGroupSummaryBinding(Object bindingComponent, View view, int localFieldCount, View border1, View border2, View border3, View checksSumContainer, View checksCountContainer, TextView titleView, ImageView tagIcon, CardView checkGroupCard, LinearLayout tagsContainer, ImageView tagOneIcon, ConstraintLayout tagOneContainer, ImageView tagTwoIcon, ConstraintLayout tagTwoContainer, TextView tagTwoLabel, ImageView tagThreeIcon, ConstraintLayout tagThreeContainer, SwitchMaterial differentStartDateSwitch, ImageView sumIcon, TextView sumTitle, ImageView checkIcon, Guideline startGuideline, Guideline endGuideline, TextView tagFourLabel, ImageView tagFourIcon, ImageView tagFiveIcon, TextView tagOneLabel, TextView tagFiveLabel, TextView tagSixLabel, TextView tagSevenLabel, TextView tagEightLabel, TextView tagNineLabel) {
        super(bindingComponent, view, localFieldCount);
        this.border1 = border1;
        this.border2 = border2;
        this.border3 = border3;
        this.checksSumContainer = checksSumContainer;
        this.checksCountContainer = checksCountContainer;
        this.titleView = titleView;
        this.tagIcon = tagIcon;
        this.checkGroupCard = checkGroupCard;
        this.tagsContainer = tagsContainer;
        this.tagOneIcon = tagOneIcon;
        this.tagOneContainer = tagOneContainer;
        this.tagTwoIcon = tagTwoIcon;
        this.tagTwoContainer = tagTwoContainer;
        this.tagTwoLabel = tagTwoLabel;
        this.tagThreeIcon = tagThreeIcon;
        this.tagThreeContainer = tagThreeContainer;
        this.differentStartDateSwitch = differentStartDateSwitch;
        this.sumIcon = sumIcon;
        this.sumTitle = sumTitle;
        this.checkIcon = checkIcon;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.tagFourLabel = tagFourLabel;
        this.tagFourIcon = tagFourIcon;
        this.tagFiveIcon = tagFiveIcon;
        this.tagOneLabel = tagOneLabel;
        this.tagFiveLabel = tagFiveLabel;
        this.tagSixLabel = tagSixLabel;
        this.tagSevenLabel = tagSevenLabel;
        this.tagEightLabel = tagEightLabel;
        this.tagNineLabel = tagNineLabel;
    }

    /**
     * Each setter matches one variable field above. The contract leaves it to the implementation
     * to store the value and mark the affected bindings dirty.
     */
    public abstract void setTitle(String title);

    public abstract void setChecksCount(Integer checksCount);

    public abstract void setChecksSumText(SpannableString checksSumText);

    public abstract void setEmpty(Boolean empty);

    public abstract void setChecksCountText(SpannableString checksCountText);

    public abstract void setPayeeName(String payeeName);

    public abstract void setTagColor(String tagColor);

    public abstract void setTagCount(Integer tagCount);

    public abstract void setDescription(String description);

    /**
     * Like the other setters, this declares no rule for a null argument.
     */
    public abstract void setNote(String note);

}
