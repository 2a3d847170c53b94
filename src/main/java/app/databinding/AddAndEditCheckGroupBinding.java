/*
 * Holds typed references to the views of a check-group add/edit layout, plus one checkGroupSummary
 * variable of type InvoiceGroup. The constructor passes the binding component, root view and
 * observable-slot count to ViewDataBinding, then stores each view argument in the final field of
 * the same name. Concrete subclasses build this object and implement setCheckGroupSummary. All
 * view references are fixed at construction and never reassigned. Callers reach the layout through
 * these fields instead of looking views up by id.
 */
package app.databinding;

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

import app.checks.InvoiceGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * AddAndEditCheckGroupBinding.java
 */
public abstract class AddAndEditCheckGroupBinding extends ViewDataBinding {

    /**
     * Bound variable for the layout, kept separate from the view references below. Nothing in this
     * class assigns it, so it stays null until a subclass stores a value, typically through
     * setCheckGroupSummary.
     */
    public InvoiceGroup checkGroupSummary;

    /**
     * Each view field is final and set exactly once, in the constructor, from the argument of the
     * same name. A field is null only if the subclass passed null for it.
     */
    public final View border1;
    public final View border2;
    public final View border3;
    public final EditText nameEdit;
    public final SwitchMaterial differentStartDateSwitch;
    public final ImageView dateIcon;
    public final Group tagsGroup;
    public final ImageView tagsIcon;
    public final Group colorGroup;
    public final ConstraintLayout tagsContainer;
    public final TextView tagsTitle;
    public final ConstraintLayout payeeContainer;
    public final TextView payeeTitle;
    public final TextInputEditText payeeNameEdit;
    public final TextInputLayout payeeNameLayout;
    public final View border4;
    public final ConstraintLayout nameContainer;
    public final TextInputEditText payeeEdit;
    public final TextInputLayout payeeLayout;
    public final TextView checksSumTitle;
    public final NestedScrollView scrollView;
    public final View border5;
    public final View border6;
    public final View border7;
    public final View border8;
    public final View border9;
    public final View border10;
    public final View border11;
    public final LinearLayout checksContainer;
    public final TextView checksCountTitle;
    public final TextView checksSumText;
    public final TextView checksCountText;
    public final TextView checksSumLabel;
    public final Barrier descBarrier;
    public final TextView hasCheckDesc;
    public final TextView doesNotHaveCheckDesc;
    public final ImageView hasCheckAddIcon;
    public final ImageView doesNotHaveCheckAddIcon;
    public final TextView hasCheckAddLabel;
    public final TextView doesNotHaveCheckAddLabel;

    /**
     * @param bindingComponent             is the class provided by Android to give
     *                                     this binding the ability to manage view bindings and provide specific binding modifiers.
     * @param view                         which is the root view of this binding.
     */
    public AddAndEditCheckGroupBinding(Object bindingComponent, View view, int localFieldCount, View border1, View border2, View border3, EditText nameEdit, SwitchMaterial differentStartDateSwitch, ImageView dateIcon, Group tagsGroup, ImageView tagsIcon, Group colorGroup, ConstraintLayout tagsContainer, TextView tagsTitle, ConstraintLayout payeeContainer, TextView payeeTitle, TextInputEditText payeeNameEdit, TextInputLayout payeeNameLayout, View border4, ConstraintLayout nameContainer, TextInputEditText payeeEdit, TextInputLayout payeeLayout, TextView checksSumTitle, NestedScrollView scrollView, View border5, View border6, View border7, View border8, View border9, View border10, View border11, LinearLayout checksContainer, TextView checksCountTitle, TextView checksSumText, TextView checksCountText, TextView checksSumLabel, Barrier descBarrier, TextView hasCheckDesc, TextView doesNotHaveCheckDesc, ImageView hasCheckAddIcon, ImageView doesNotHaveCheckAddIcon, TextView hasCheckAddLabel, TextView doesNotHaveCheckAddLabel) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for
        // field-change listeners. It must be at least as large as the highest slot index any
        // subclass registers, plus one.
        super(bindingComponent, view, localFieldCount);
        // Assignments follow the constructor's parameter order. A subclass that passes views in a
        // different order still compiles wherever the types match, but ends up with fields
        // pointing at the wrong views.
        this.border1 = border1;
        this.border2 = border2;
        this.border3 = border3;
        this.nameEdit = nameEdit;
        this.differentStartDateSwitch = differentStartDateSwitch;
        this.dateIcon = dateIcon;
        this.tagsGroup = tagsGroup;
        this.tagsIcon = tagsIcon;
        this.colorGroup = colorGroup;
        this.tagsContainer = tagsContainer;
        this.tagsTitle = tagsTitle;
        this.payeeContainer = payeeContainer;
        this.payeeTitle = payeeTitle;
        this.payeeNameEdit = payeeNameEdit;
        this.payeeNameLayout = payeeNameLayout;
        this.border4 = border4;
        this.nameContainer = nameContainer;
        this.payeeEdit = payeeEdit;
        this.payeeLayout = payeeLayout;
        this.checksSumTitle = checksSumTitle;
        this.scrollView = scrollView;
        this.border5 = border5;
        this.border6 = border6;
        this.border7 = border7;
        this.border8 = border8;
        this.border9 = border9;
        this.border10 = border10;
        this.border11 = border11;
        this.checksContainer = checksContainer;
        this.checksCountTitle = checksCountTitle;
        this.checksSumText = checksSumText;
        this.checksCountText = checksCountText;
        this.checksSumLabel = checksSumLabel;
        this.descBarrier = descBarrier;
        this.hasCheckDesc = hasCheckDesc;
        this.doesNotHaveCheckDesc = doesNotHaveCheckDesc;
        this.hasCheckAddIcon = hasCheckAddIcon;
        this.doesNotHaveCheckAddIcon = doesNotHaveCheckAddIcon;
        this.hasCheckAddLabel = hasCheckAddLabel;
        this.doesNotHaveCheckAddLabel = doesNotHaveCheckAddLabel;
    }

    /**
     * Subclasses decide how the new value is stored and which bindings it marks for re-evaluation.
     * This class declares the method but places no null check or other rule on the argument.
     */
    public abstract void setCheckGroupSummary(InvoiceGroup checkGroupSummary);
}
