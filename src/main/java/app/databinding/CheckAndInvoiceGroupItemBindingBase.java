/*
 * Holds the views of the check-and-invoice group row and the thirteen values bound into them, as
 * an abstract ViewDataBinding. The constructor passes the root and local field count on to
 * ViewDataBinding, then stores each view reference it is given in the order of its parameters. The
 * value fields are written by the concrete subclass's setters, which also mark them dirty; the
 * abstract setters declared here are what that subclass must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;

public abstract class CheckAndInvoiceGroupItemBindingBase extends ViewDataBinding {

//region Variables

    public final Barrier badgesBarrier;
    /**
     * View references are final and fixed at construction; nothing in this class replaces them.
     */
    public final ImageView invoiceIndicator;
    public final ImageView typeIcon;
    public final ConstraintLayout actionModeLayout;
    public final Chip typeChip;
    public final View backgroundView;
    public final TextView dateTextView;
    public final View descBorder;
    public final ImageView iconView;
    public final TextView titleTextView;
    public final ConstraintLayout groupParent;
    public final Chip priceChip;
    public final MaterialCheckBox selectCheckBox;
    public final Barrier selectCheckBoxBarrier;
    public final ImageView sortIcon;
    public final ConstraintLayout sortContainer;
    public final Chip dayChip;
    public final ImageView cloneButton;
    public final ImageView deleteButton;
    public final ImageView shareButton;
    public final View shareTempView;
    /**
     * The bound values are public and mutable, but assigning one directly sets no dirty bit and
     * requests no rebind; go through the matching setter so executeBindings picks the change up.
     */
    public String backgroundColor;
    public String chipText;
    public String dateText;
    public String dayText;
    public Boolean isInvoice;
    public Boolean isVerified;
    public Integer priceTextColor;
    public Integer iconTint;
    public String type;
    public String priceText;
    public String statusText;
    public String descriptionText;
    public String titleText;
    /**
     * statusChip, swipeLayout and descriptionTextView are declared after the value fields but
     * still take constructor positions 12, 21 and 24.
     */
    public final Chip statusChip;
    public final SwipeLayout swipeLayout;
    public final TextView descriptionTextView;
//endregion Variables

    public CheckAndInvoiceGroupItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier badgesBarrier
            , ImageView invoiceIndicator
            , ImageView typeIcon
            , ConstraintLayout actionModeLayout
            , Chip typeChip
            , View backgroundView
            , TextView dateTextView
            , View descBorder
            , ImageView iconView
            , TextView titleTextView
            , ConstraintLayout groupParent
            , Chip statusChip
            , Chip priceChip
            , MaterialCheckBox selectCheckBox
            , Barrier selectCheckBoxBarrier
            , ImageView sortIcon
            , ConstraintLayout sortContainer
            , Chip dayChip
            , ImageView cloneButton
            , ImageView deleteButton
            , SwipeLayout swipeLayout
            , ImageView shareButton
            , View shareTempView
            , TextView descriptionTextView
            ) {
        // ViewDataBinding is set up first; the view fields are assigned only afterwards, so they
        // are still null during the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.badgesBarrier = badgesBarrier;
        this.invoiceIndicator = invoiceIndicator;
        this.typeIcon = typeIcon;
        this.actionModeLayout = actionModeLayout;
        this.typeChip = typeChip;
        this.backgroundView = backgroundView;
        this.dateTextView = dateTextView;
        this.descBorder = descBorder;
        this.iconView = iconView;
        this.titleTextView = titleTextView;
        this.groupParent = groupParent;
        this.statusChip = statusChip;
        this.priceChip = priceChip;
        this.selectCheckBox = selectCheckBox;
        this.selectCheckBoxBarrier = selectCheckBoxBarrier;
        this.sortIcon = sortIcon;
        this.sortContainer = sortContainer;
        this.dayChip = dayChip;
        this.cloneButton = cloneButton;
        this.deleteButton = deleteButton;
        this.swipeLayout = swipeLayout;
        this.shareButton = shareButton;
        this.shareTempView = shareTempView;
        this.descriptionTextView = descriptionTextView;
    }

    
    //region Common Values (e.g. bindable)

    public abstract void setBackgroundColor(String backgroundColor);


    /**
     * Each setter here must store its value and schedule a rebind; the subclass does both and sets
     * a distinct dirty bit per value.
     */
    public abstract void setChipText(String chipText);


    public abstract void setDateText(String dateText);


    public abstract void setDayText(String dayText);


    public abstract void setIsInvoice(Boolean isInvoice);

    
    public abstract void setPriceText(String priceText);


    public abstract void setIconTint(Integer iconTint);


    public abstract void setType(String type);


    public abstract void setStatusText(String statusText);


    /**
     * A null Boolean is accepted; the subclass unboxes null as false when binding.
     */
    public abstract void setIsVerified(Boolean isVerified);


    public abstract void setTitleText(String titleText);


    /**
     * Integer colors may be null; the subclass binds a null as 0.
     */
    public abstract void setPriceTextColor(Integer priceTextColor);


    public abstract void setDescriptionText(String descriptionText);

    //endregion Common Values (e.g. bindable)

}
