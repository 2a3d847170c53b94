/*
 * Holds typed references to the views of an expandable invoice group layout: a header with title,
 * add button and counts, an expandable section, a tag row, two labelled value rows, a RecyclerView
 * and empty-state hints with an action. It declares no variables and no bind logic. Being
 * abstract, it needs a subclass that maps the views from the inflated layout and passes them to
 * the constructor, which stores each in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableInvoiceGroupBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout headerContainer;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ConstraintLayout summaryContainer;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final ConstraintLayout countContainer;
    @NonNull
    public final ImageView countIcon;
    @NonNull
    public final ExpandableLayout expandableSection;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final TextView expandTitle;
    @NonNull
    public final LinearLayout tagContainer;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout footerContainer;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ConstraintLayout firstRowContainer;
    @NonNull
    public final ConstraintLayout secondRowContainer;
    @NonNull
    public final TextView firstValueText;
    @NonNull
    public final TextView secondValueText;
    @NonNull
    public final ConstraintLayout layoutContainer;
    /**
     * Only the reference is held; no adapter or layout manager is attached by this class.
     */
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final  TextView firstHintText;
    @NonNull
    public final TextView secondHintText;
    @NonNull
    public final TextView thirdHintText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerHintText;


    /**
     * Parameters are positional and many share a type (TextView, ImageView, ConstraintLayout), so
     * a subclass passing two of them in swapped order still compiles but stores each view under
     * the other's name.
     */
    public ExpandableInvoiceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView titleText, FloatingActionButton addButton, View divider,
                                 ConstraintLayout headerContainer, TextView headerText,
                                 ConstraintLayout summaryContainer, TextView summaryText,
                                 ConstraintLayout countContainer, ImageView countIcon,
                                 ExpandableLayout expandableSection,
                                 ImageView expandIcon, TextView expandTitle,
                                 LinearLayout tagContainer, TextView nameText, ConstraintLayout footerContainer,
                                 ConstraintLayout contentContainer,
                                 TextView firstLabel, TextView secondLabel, ImageView firstIcon,
                                 ConstraintLayout firstRowContainer, ConstraintLayout secondRowContainer,
                                 TextView firstValueText, TextView secondValueText,
                                 ConstraintLayout layoutContainer, RecyclerView itemList,ImageView emptyIcon, TextView firstHintText, TextView secondHintText, TextView thirdHintText, TextView actionText, ImageView actionIcon,TextView footerText, TextView footerHintText) {
        // Must run before the fields are assigned; _localFieldCount is handed to ViewDataBinding
        // as the number of observable slots a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.addButton = addButton;
        this.divider = divider;
        this.headerContainer = headerContainer;
        this.headerText = headerText;
        this.summaryContainer = summaryContainer;
        this.summaryText = summaryText;
        this.countContainer = countContainer;
        this.countIcon = countIcon;
        this.expandableSection = expandableSection;
        this.expandIcon = expandIcon;
        this.expandTitle = expandTitle;
        this.tagContainer = tagContainer;
        this.nameText = nameText;
        this.footerContainer = footerContainer;
        this.contentContainer = contentContainer;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstIcon = firstIcon;
        this.firstRowContainer = firstRowContainer;
        this.secondRowContainer = secondRowContainer;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
        this.layoutContainer = layoutContainer;
        this.itemList = itemList;
        this.emptyIcon = emptyIcon;
        this.firstHintText = firstHintText;
        this.secondHintText = secondHintText;
        this.thirdHintText = thirdHintText;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.footerText = footerText;
        this.footerHintText = footerHintText;
    }
}
