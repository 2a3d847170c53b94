/*
 * Declares view references for a list item built around a SwipeLayout. It includes text labels
 * named delete, edit, share and more, a content area of texts and images, a CheckBox, two
 * Guidelines, a Barrier and four Groups. A subclass passes all 29 views positionally to one
 * constructor. That constructor forwards the component, root and local field count to
 * ViewDataBinding and stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

public abstract class SwipeItemBaseBinding extends ViewDataBinding {
    public final CheckBox selectCheckBox;
    public final ConstraintLayout itemContainer;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView startDateText;
    public final TextView detailText;
    public final TextView primaryText;
    public final TextView deleteText;
    /**
     * A Barrier takes its position from the views it references rather than from a fixed offset.
     */
    public final Barrier contentBarrier;
    public final TextView shareText;
    public final SwipeLayout swipeLayout;
    public final ImageView leftImage;
    public final TextView amountText;
    public final View divider;
    public final TextView noteText;
    public final TextView editText;
    public final TextView dateText;
    public final ImageView actionImage;
    public final TextView moreText;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final TextView statusText;
    public final TextView subtitleText;
    public final ImageView rightImage;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so the select,
     * content, action and swipe sections can each be shown or hidden through one call.
     */
    public final Group selectGroup;
    public final Group contentGroup;
    public final Group actionGroup;
    public final TextView valueText;
    public final Group swipeGroup;

    /**
     * The parameter order (primaryText first, moreText last) differs from the field order; with 14
     * TextView parameters, a subclass that swaps two of them still compiles and binds the wrong
     * text views.
     */
    public SwipeItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView primaryText, Group contentGroup, Barrier contentBarrier, TextView amountText
        , TextView dateText, ImageView iconImage, ImageView actionImage, Group actionGroup
        , Guideline startGuideline, Guideline endGuideline, CheckBox selectCheckBox
        , Group selectGroup, Group swipeGroup, ConstraintLayout itemContainer, View divider
        , TextView titleText, TextView subtitleText, TextView detailText, TextView noteText
        , TextView statusText, TextView startDateText, TextView valueText, ImageView leftImage
        , ImageView rightImage, SwipeLayout swipeLayout, TextView deleteText, TextView editText
        , TextView shareText, TextView moreText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.itemContainer = itemContainer;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.startDateText = startDateText;
        this.detailText = detailText;
        this.primaryText = primaryText;
        this.deleteText = deleteText;
        this.contentBarrier = contentBarrier;
        this.shareText = shareText;
        this.swipeLayout = swipeLayout;
        this.leftImage = leftImage;
        this.amountText = amountText;
        this.divider = divider;
        this.noteText = noteText;
        this.editText = editText;
        this.dateText = dateText;
        this.actionImage = actionImage;
        this.moreText = moreText;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.rightImage = rightImage;
        this.selectGroup = selectGroup;
        this.contentGroup = contentGroup;
        this.actionGroup = actionGroup;
        this.valueText = valueText;
        this.swipeGroup = swipeGroup;
    }
}
