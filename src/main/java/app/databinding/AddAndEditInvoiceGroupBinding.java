/*
 * Binds an InvoiceGroup to the add-and-edit invoice group screen. Setting the group registers it
 * as the one observed object and marks it dirty, and change callbacks from it set narrower dirty
 * bits. executeBindings later reads the group and pushes its values into the views: its comment,
 * name, memo, discard-weight flag and type fill three edit fields, a switch and a title. Its tag
 * string is matched against eight colour strings, and each of eight border views gets a selected
 * or normal size and an alpha of 1.0 or 0.4 depending on which string matched. Every read and
 * write of the dirty flags happens under a lock on this object, while view updates run outside it.
 */
package app.databinding;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.AddAndEditInvoiceGroupAct;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.checks.InvoiceGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class AddAndEditInvoiceGroupBinding extends AddAndEditCheckGroupBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array passed to the constructor; slots 14
        // to 39 are found by id, while slots 0 to 13 are the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_scrollbar, 14);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_name_text_layout, 15);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_payee_name_text_layout, 16);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_border_1, 17);
        sViewsWithIds.put(R.id.ras_without_weight_title, 18);
        sViewsWithIds.put(R.id.ras_without_weight_desc, 19);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_border_2, 20);
        sViewsWithIds.put(R.id.color_tag_title, 21);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_tags_container, 22);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_border_3, 23);
        sViewsWithIds.put(R.id.all_invoices_sum_title, 24);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_invoices_sum_container, 25);
        sViewsWithIds.put(R.id.ic_sigma, 26);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_invoices_sum_text, 27);
        sViewsWithIds.put(R.id.count_title, 28);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_invoices_count_container, 29);
        sViewsWithIds.put(R.id.ic_invoice, 30);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_invoices_count_text, 31);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_has_invoice_add_btn, 32);
        sViewsWithIds.put(R.id.has_invoice_add_invoice_desc, 33);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_does_not_have_invoice_add_btn, 34);
        sViewsWithIds.put(R.id.does_not_have_invoice_add_invoice_desc, 35);
        sViewsWithIds.put(R.id.desc_barrier, 36);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_has_invoice_group, 37);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_does_not_have_invoice_group, 38);
        sViewsWithIds.put(R.id.act_add_and_edit_invoice_group_save, 39);
    }

    /**
     * Bit 1 means the group variable itself changed, bit 2 its field 23, bit 4 its field 7 and bit
     * 8 a full invalidation; starting at -1 marks every bit dirty until the constructor's
     * invalidateAll narrows it to 8. Higher bits are only ever set on the local copy inside
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public AddAndEditInvoiceGroupBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 40 views, slots 0 to 39, from the inflated tree, using the
        // id table above for the ones that carry ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    public AddAndEditInvoiceGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the mapped views to the parent binding by slot position and declares one
        // observable slot, slot 0, used for the InvoiceGroup; each cast must match the view type
        // in the layout or a ClassCastException is thrown here.
        super(bindingComponent, root, 1, (View) bindings[17], (View) bindings[20], (View) bindings[23], (EditText) bindings[13], (SwitchMaterial) bindings[4], (ImageView) bindings[34], (Group) bindings[38], (ImageView) bindings[32], (Group) bindings[37], (ConstraintLayout) bindings[29], (TextView) bindings[31], (ConstraintLayout) bindings[25], (TextView) bindings[27], (TextInputEditText) bindings[2], (TextInputLayout) bindings[15], (View) bindings[5], (ConstraintLayout) bindings[0], (TextInputEditText) bindings[3], (TextInputLayout) bindings[16], (TextView) bindings[39], (NestedScrollView) bindings[14], (View) bindings[6], (View) bindings[7], (View) bindings[8], (View) bindings[9], (View) bindings[10], (View) bindings[11], (View) bindings[12], (LinearLayout) bindings[22], (TextView) bindings[1], (TextView) bindings[24], (TextView) bindings[21], (TextView) bindings[28], (Barrier) bindings[36], (TextView) bindings[35], (TextView) bindings[33], (ImageView) bindings[30], (ImageView) bindings[26], (TextView) bindings[19], (TextView) bindings[18]);
        // These are the views held in slots 0 to 13; their tags are cleared now that mapBindings
        // has found them.
        this.nameEdit.setTag(null);
        this.differentStartDateSwitch.setTag(null);
        this.payeeNameEdit.setTag(null);
        this.border4.setTag(null);
        this.nameContainer.setTag(null);
        this.payeeEdit.setTag(null);
        this.border5.setTag(null);
        this.border6.setTag(null);
        this.border7.setTag(null);
        this.border8.setTag(null);
        this.border9.setTag(null);
        this.border10.setTag(null);
        this.border11.setTag(null);
        this.checksCountTitle.setTag(null);
        // Marks the root as owned by this binding, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit is set, including bits set by invalidateAll or a change callback
     * that executeBindings has not yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces rather than ORs the flags with bit 8; bit 8 is in all three masks executeBindings
     * tests (0xd, 9 and 0xb), so the next pass rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Only observable slot 0, registered by setCheckGroupSummary, is handled; for any other slot
     * the method returns false and sets no bit.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((InvoiceGroup) object, fieldId);
        }
        return false;
    }

    /**
     * Variable 19 is the InvoiceGroup; any other id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of another type passed under id 19 throws ClassCastException in the cast below.
        if (variableId == 19) {
            setCheckGroupSummary((InvoiceGroup) variable);
            return true;
        }
        return false;
    }

    /**
     * Order matters: updateRegistration moves the change listener to the new group, or drops it on
     * null, before the field is replaced; bit 1 then makes every section re-read the group on the
     * next pass, and notifyPropertyChanged(19) reports the variable change to this binding's own
     * listeners.
     */
    @Override
    public void setCheckGroupSummary(@Nullable InvoiceGroup CheckGroupSummary) {
        updateRegistration(0, CheckGroupSummary);
        this.checkGroupSummary = CheckGroupSummary;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        // Only schedules a bind pass; the views are written later by executeBindings.
        super.requestRebind();
    }

    /**
     * Turns a property change on the observed group into a dirty bit: field 0 sets bit 1 (re-read
     * everything), field 23 sets bit 2, which only the memo mask 0xb contains, and field 7 sets
     * bit 4, which only the tag mask 0xd contains. For example a change reported as field 23
     * leaves masks 0xd and 9 clear, so only payeeEdit is rewritten. Any other field id returns
     * false and sets nothing.
     */
    public final boolean onChangeViewModel(InvoiceGroup ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving while the
        // views are being updated sets a fresh bit and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one group even if setCheckGroupSummary runs
        // meanwhile; it may be null, in which case every value below keeps its default.
        InvoiceGroup checkGroupSummary = this.checkGroupSummary;
        String comment = null;
        String payeeName = null;
        String title = null;
        String memo = null;
        // Defaults used when the group is null: type 0, so the new-group title is shown, and all
        // tag flags false, so every border gets the normal size and 0.4 alpha.
        int type = 0;
        boolean isSwitchOn2 = false;
        boolean isNewGroupMode = false;
        boolean isTag = false;
        boolean isTag1 = false;
        boolean isTag2 = false;
        boolean isTag3 = false;
        boolean isTag4 = false;
        boolean isTag5 = false;
        boolean isTag6 = false;
        boolean isTag7 = false;
        float HiddenTag = 0F;
        float HiddenTag1 = 0F;
        float HiddenTag2 = 0F;
        float HiddenTag3 = 0F;
        float HiddenTag4 = 0F;
        float HiddenTag5 = 0F;
        float HiddenTag6 = 0F;
        float HiddenTag7 = 0F;
        float DimenTag = 0F;
        float DimenTag1 = 0F;
        float DimenTag2 = 0F;
        float DimenTag3 = 0F;
        float DimenTag4 = 0F;
        float DimenTag5 = 0F;
        float DimenTag6 = 0F;
        float DimenTag7 = 0F;
        int DimenTagNumber = 0;
        int DimenTagNumber1 = 0;
        int DimenTagNumber2 = 0;
        int DimenTagNumber3 = 0;
        int DimenTagNumber4 = 0;
        int DimenTagNumber5 = 0;
        int DimenTagNumber6 = 0;
        int DimenTagNumber7 = 0;
        // 0xf covers bits 1, 2, 4 and 8, so this block runs on any dirty bit and each inner
        // section then tests its own mask.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 1, 4 and 8: the tag section runs for a new group, a field 7 change or a
            // full invalidation, but not for a field 23 change.
            if ((dirtyFlags & 0xdL) != 0) {
                String tag = null;
                if (checkGroupSummary != null) {
                    // read checkGroupSummary.tag
                    tag = checkGroupSummary.getTag();
                }
                // The eight compared strings are distinct, so at most one flag becomes true; a tag
                // matching none of them, or a null tag, leaves all eight false.
                if (tag != null) {
                    // read isTag = "#FC653A".equals(checkGroupSummary.tag)
                    isTag = tag.equals("#FC653A");
                    // read isTag1 = "#FCAF39".equals(checkGroupSummary.tag)
                    isTag1 = tag.equals("#FCAF39");
                    // read isTag2 = "#C3E742".equals(checkGroupSummary.tag)
                    isTag2 = tag.equals("#C3E742");
                    // read isTag3 = "#B6B6B6".equals(checkGroupSummary.tag)
                    isTag3 = tag.equals("#B6B6B6");
                    // read isTag4 = "".equals(checkGroupSummary.tag)
                    isTag4 = tag.equals("");
                    // read isTag5 = "#56A5FB".equals(checkGroupSummary.tag)
                    isTag5 = tag.equals("#56A5FB");
                    // read isTag6 = "#F9E53D".equals(checkGroupSummary.tag)
                    isTag6 = tag.equals("#F9E53D");
                    // read isTag7 = "#C972F2".equals(checkGroupSummary.tag)
                    isTag7 = tag.equals("#C972F2");
                }
                else {
                    isTag = false;
                    isTag3 = false;
                    isTag1 = false;
                    isTag5 = false;
                    isTag4 = false;
                    isTag7 = false;
                    isTag6 = false;
                    isTag2 = false;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag1) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag2) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag4) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag5) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag6) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isTag7) {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // Each border whose flag is true gets alpha 1.0 and the selected size resource,
                // the rest 0.4 and the normal size. For example a tag of "#FCAF39" sets only
                // isTag1, so border10 is drawn at tag_selected_size and alpha 1.0 while the other
                // seven use tag_normal_size and 0.4.
                if (isTag) {
                    // read isTag ? 1.0F : 0.4F
                    HiddenTag = 1.0F;
                } else {
                    // read isTag ? 1.0F : 0.4F
                    HiddenTag = 0.4F;
                }
                // Each size is read through its border's own Resources, and the pairing does not
                // follow border order: isTag goes to border11, isTag1 to border10, isTag2 to
                // border8, isTag3 to border5, isTag4 to border4, isTag5 to border7, isTag6 to
                // border9, isTag7 to border6.
                if (isTag) {
                    // read isTag ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag = this.border11.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag = this.border11.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag1) {
                    // read isTag1 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag1 = this.border10.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag1 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag1 = this.border10.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag1) {
                    // read isTag1 ? 1.0F : 0.4F
                    HiddenTag1 = 1.0F;
                } else {
                    // read isTag1 ? 1.0F : 0.4F
                    HiddenTag1 = 0.4F;
                }
                if (isTag2) {
                    // read isTag2 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag2 = this.border8.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag2 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag2 = this.border8.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag2) {
                    // read isTag2 ? 1.0F : 0.4F
                    HiddenTag2 = 1.0F;
                } else {
                    // read isTag2 ? 1.0F : 0.4F
                    HiddenTag2 = 0.4F;
                }
                if (isTag3) {
                    // read isTag3 ? 1.0F : 0.4F
                    HiddenTag3 = 1.0F;
                } else {
                    // read isTag3 ? 1.0F : 0.4F
                    HiddenTag3 = 0.4F;
                }
                if (isTag3) {
                    // read isTag3 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag3 = this.border5.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag3 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag3 = this.border5.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag4) {
                    // read isTag4 ? 1.0F : 0.4F
                    HiddenTag4 = 1.0F;
                } else {
                    // read isTag4 ? 1.0F : 0.4F
                    HiddenTag4 = 0.4F;
                }
                if (isTag4) {
                    // read isTag4 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag4 = this.border4.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag4 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag4 = this.border4.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag5) {
                    // read isTag5 ? 1.0F : 0.4F
                    HiddenTag5 = 1.0F;
                } else {
                    // read isTag5 ? 1.0F : 0.4F
                    HiddenTag5 = 0.4F;
                }
                if (isTag5) {
                    // read isTag5 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag5 = this.border7.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag5 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag5 = this.border7.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag6) {
                    // read isTag6 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag6 = this.border9.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag6 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag6 = this.border9.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag6) {
                    // read isTag6 ? 1.0F : 0.4F
                    HiddenTag6 = 1.0F;
                } else {
                    // read isTag6 ? 1.0F : 0.4F
                    HiddenTag6 = 0.4F;
                }
                if (isTag7) {
                    // read isTag7 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag7 = this.border6.getResources().getDimension(R.dimen.tag_selected_size);
                } else {
                    // read isTag7 ? context.getResources().getDimension(R.dimen.tag_selected_size) : context.getResources().getDimension(R.dimen.tag_normal_size)
                    DimenTag7 = this.border6.getResources().getDimension(R.dimen.tag_normal_size);
                }
                if (isTag7) {
                    // read isTag7 ? 1.0F : 0.4F
                    HiddenTag7 = 1.0F;
                } else {
                    // read isTag7 ? 1.0F : 0.4F
                    HiddenTag7 = 0.4F;
                }
                // getDimension returns pixels as a float, and the int cast drops the fraction, so
                // 30.75 becomes 30.
                DimenTagNumber = (int) DimenTag;
                DimenTagNumber1 = (int) DimenTag1;
                DimenTagNumber2 = (int) DimenTag2;
                DimenTagNumber3 = (int) DimenTag3;
                DimenTagNumber4 = (int) DimenTag4;
                DimenTagNumber5 = (int) DimenTag5;
                DimenTagNumber6 = (int) DimenTag6;
                DimenTagNumber7 = (int) DimenTag7;
            }
            // Mask 9 is bits 1 and 8, so comment, name, type and the switch state are re-read only
            // when the group or everything was invalidated, not on a field 7 or field 23 change.
            if ((dirtyFlags & 9L) != 0) {
                if (checkGroupSummary != null) {
                    // read checkGroupSummary.discardWeight
                    isSwitchOn2 = checkGroupSummary.isDiscardWeight();
                    // read checkGroupSummary.name
                    payeeName = checkGroupSummary.getName();
                    // read checkGroupSummary.type
                    type = checkGroupSummary.getType();
                    // read checkGroupSummary.comment
                    comment = checkGroupSummary.getComment();
                }
                // read type == 0
                isNewGroupMode = type == 0;
                if ((dirtyFlags & 9L) != 0) {
                    if (isNewGroupMode) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // Type 0, including the default used for a null group, selects the new-group title
                // and any other type the edit title, looked up through the Resources of the view
                // that shows it.
                if (isNewGroupMode) {
                    // read context.getResources().getString(isNewGroupMode ? R.string.bottom_sheet_add_and_edit_invoice_group_new_invoice_group_title : R.string.bottom_sheet_add_and_edit_invoice_group_edit_invoice_group_title)
                    title = checksCountTitle.getResources().getString(R.string.bottom_sheet_add_and_edit_invoice_group_new_invoice_group_title);
                } else {
                    // read context.getResources().getString(isNewGroupMode ? R.string.bottom_sheet_add_and_edit_invoice_group_new_invoice_group_title : R.string.bottom_sheet_add_and_edit_invoice_group_edit_invoice_group_title)
                    title = checksCountTitle.getResources().getString(R.string.bottom_sheet_add_and_edit_invoice_group_edit_invoice_group_title);
                }
            }
            // Mask 0xb is bits 1, 2 and 8, so the memo is also re-read on a field 23 change.
            if ((dirtyFlags & 0xbL) != 0) {
                if (checkGroupSummary != null) {
                    // read checkGroupSummary.memo
                    memo = checkGroupSummary.getMemo();
                }
            }
        }
        // The group's comment goes into nameEdit, its name into payeeNameEdit and its title text
        // into checksCountTitle; a null group writes null texts and an unchecked switch.
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, comment);
            CompoundButtonBindingAdapter.setChecked(this.differentStartDateSwitch, isSwitchOn2);
            TextViewBindingAdapter.setText(this.payeeNameEdit, payeeName);
            TextViewBindingAdapter.setText(this.checksCountTitle, title);
        }
        // Width and height get the same value, so each border stays square; both go through static
        // helpers on AddAndEditInvoiceGroupAct.
        if ((dirtyFlags & 0xdL) != 0) {
            AddAndEditInvoiceGroupAct.setViewWidth(this.border4, DimenTagNumber4);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border4, DimenTagNumber4);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border5, DimenTagNumber3);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border5, DimenTagNumber3);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border6, DimenTagNumber7);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border6, DimenTagNumber7);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border7, DimenTagNumber5);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border7, DimenTagNumber5);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border8, DimenTagNumber2);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border8, DimenTagNumber2);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border9, DimenTagNumber6);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border9, DimenTagNumber6);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border10, DimenTagNumber1);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border10, DimenTagNumber1);
            AddAndEditInvoiceGroupAct.setViewWidth(this.border11, DimenTagNumber);
            AddAndEditInvoiceGroupAct.setViewHeight(this.border11, DimenTagNumber);
            // setAlpha needs API level 11, so on older builds only the sizes change.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.border4.setAlpha(HiddenTag4);
                this.border5.setAlpha(HiddenTag3);
                this.border6.setAlpha(HiddenTag7);
                this.border7.setAlpha(HiddenTag5);
                this.border8.setAlpha(HiddenTag2);
                this.border9.setAlpha(HiddenTag6);
                this.border10.setAlpha(HiddenTag1);
                this.border11.setAlpha(HiddenTag);
            }
        }
        // The memo goes into payeeEdit, the one view rewritten by a field 23 change.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.payeeEdit, memo);
        }
    }
}
