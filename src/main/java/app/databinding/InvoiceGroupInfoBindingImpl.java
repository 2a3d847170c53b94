/*
 * Binds ten nullable values (texts, counts, a color number and a flag) to the views of one summary
 * layout, using the androidx data binding runtime. The constructor collects 35 views from the root
 * into an array, passes most of them to the superclass and then calls invalidateAll so the first
 * pass writes every bound view. Each setter stores its value in a field, sets one bit in
 * mDirtyFlags under synchronized(this), announces a property id and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bit, or the
 * 0x400 refresh-all bit, is set.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.view.View;

public class InvoiceGroupInfoBindingImpl extends CheckGroupSummaryBinding  {

    /**
     * Left null, so mapBindings is given no included layouts to resolve.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot in the bindings array, covering slots 11 to 34; the
     * constructor then reads the slots back by index.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btm_invoice_group_info_edit_text, 11);
        sViewsWithIds.put(R.id.btm_invoice_group_info_border1, 12);
        sViewsWithIds.put(R.id.ras_without_weight_title, 13);
        sViewsWithIds.put(R.id.ras_without_weight_desc, 14);
        sViewsWithIds.put(R.id.btm_invoice_group_info_border2, 15);
        sViewsWithIds.put(R.id.invoices_sum, 16);
        sViewsWithIds.put(R.id.btm_invoice_group_info_invoices_sum_container, 17);
        sViewsWithIds.put(R.id.ic_sigma, 18);
        sViewsWithIds.put(R.id.btm_invoice_group_info_invoices_count_container, 19);
        sViewsWithIds.put(R.id.ic_invoice, 20);
        sViewsWithIds.put(R.id.ras_date, 21);
        sViewsWithIds.put(R.id.btm_invoice_group_info_invoices_ras_date_detail_icon, 22);
        sViewsWithIds.put(R.id.btm_invoice_group_info_ras_date_container, 23);
        sViewsWithIds.put(R.id.btm_invoice_group_info_border3, 24);
        sViewsWithIds.put(R.id.btm_invoice_group_info_image_container, 25);
        sViewsWithIds.put(R.id.btm_invoice_group_info_image_view, 26);
        sViewsWithIds.put(R.id.btm_invoice_group_info_image_add_icon, 27);
        sViewsWithIds.put(R.id.btm_invoice_group_info_image_remove_icon, 28);
        sViewsWithIds.put(R.id.btm_invoice_group_info_border4, 29);
        sViewsWithIds.put(R.id.btm_invoice_group_info_share, 30);
        sViewsWithIds.put(R.id.btm_invoice_group_info_pdf, 31);
        sViewsWithIds.put(R.id.btm_invoice_group_info_xls, 32);
        sViewsWithIds.put(R.id.chip_guide_line1, 33);
        sViewsWithIds.put(R.id.chip_guide_line2, 34);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Views kept on this class only, taken from slots 10, 5 and 6 of the bindings array.
     */
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView amountText;
    public final android.widget.TextView detailText;

    /**
     * The count 35 has to exceed the highest slot used, 34, or the constructor's reads of
     * bindings[33] and bindings[34] would fall outside the array.
     */
    public InvoiceGroupInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the superclass constructor's parameter order, and each
     * slot must hold a view of the cast type or the cast throws ClassCastException.
     */
    public InvoiceGroupInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            );
        this.checksCountContainer.setTag(null);
        this.tagTwoLabel.setTag(null);
        this.differentStartDateSwitch.setTag(null);
        this.sumTitle.setTag(null);
        this.tagFourLabel.setTag(null);
        // Slot 0 holds the outermost ConstraintLayout, kept here as rootLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[10];
        this.descriptionText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[5];
        this.amountText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[6];
        this.detailText.setTag(null);
        this.tagSixLabel.setTag(null);
        this.tagSevenLabel.setTag(null);
        // Ties the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // Must come last, after every view field is assigned, because the pass it schedules writes
        // to all of them.
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock the setters use; any set bit, including 0x400 after
     * invalidateAll, reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x400 rather than OR-ing, which loses nothing because every mask
     * in executeBindings includes 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Always false, since no bound value is watched for field changes; updates only arrive through
     * the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Hands each variable id to its setter. Any other id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For example, id 8 calls setTitle after a cast to String; a value of another type throws
        // ClassCastException instead of returning false.
        switch (variableId) {
            case 7:
                setChecksCount((Integer) variable);
                return true;
            case 8:
                setTitle((String) variable);
                return true;
            case 9:
                setPayeeName((String) variable);
                return true;
            case 10:
                setChecksSumText((android.text.SpannableString) variable);
                return true;
            case 18:
                setTagColor((String) variable);
                return true;
            case 21:
                setEmpty((Boolean) variable);
                return true;
            case 24:
                setChecksCountText((android.text.SpannableString) variable);
                return true;
            case 28:
                setTagCount((Integer) variable);
                return true;
            case 29:
                setDescription((String) variable);
                return true;
            case 31:
                setNote((String) variable);
                return true;
        }
        // An id not listed, such as 11, changes nothing and reports that it was not handled.
        return false;
    }

    /**
     * Stores into checksCount and sets bit 0x10, which drives the background tint of
     * checksCountContainer; the field is written before the flag so the pass triggered by
     * requestRebind sees the new value.
     */
    @Override
    public void setChecksCount(Integer ChecksCount) {
        this.checksCount = ChecksCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Stores the value into the payeeName field, not a title field, and sets bit 0x40, which
     * drives detailText.
     */
    @Override
    public void setTitle(String Title) {
        this.payeeName = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Stores the value into the note field and sets bit 0x20, which drives descriptionText through
     * the empty-note fallback.
     */
    @Override
    public void setPayeeName(String PayeeName) {
        this.note = PayeeName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Stores into checksCountText and sets bit 0x8, which drives amountText.
     */
    @Override
    public void setChecksSumText(android.text.SpannableString ChecksSumText) {
        this.checksCountText = ChecksSumText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Stores into the title field and sets bit 0x200, which drives the text of sumTitle.
     */
    @Override
    public void setTagColor(String TagColor) {
        this.title = TagColor;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which drives the checked state of differentStartDateSwitch.
     */
    @Override
    public void setEmpty(Boolean Empty) {
        this.empty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Stores into checksSumText and sets bit 0x1, which drives tagTwoLabel.
     */
    @Override
    public void setChecksCountText(android.text.SpannableString ChecksCountText) {
        this.checksSumText = ChecksCountText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2; the count is used as the text color of three labels.
     */
    @Override
    public void setTagCount(Integer TagCount) {
        this.tagCount = TagCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Stores into tagColor and sets bit 0x100, which drives the text of tagSixLabel.
     */
    @Override
    public void setDescription(String Description) {
        this.tagColor = Description;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Stores into the description field and sets bit 0x80, which drives the text of tagSevenLabel.
     */
    @Override
    public void setNote(String Note) {
        this.description = Note;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Each block below tests the local flags against one value's bit OR 0x400, so a single setter
     * updates only its own views, while invalidateAll updates all of them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a setter that runs during this pass sets a
        // new bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableString checksSumText = this.checksSumText;
        java.lang.Integer tagCount = this.tagCount;
        java.lang.Boolean empty = this.empty;
        android.text.SpannableString checksCountText = this.checksCountText;
        java.lang.Integer checksCount = this.checksCount;
        java.lang.String note = this.note;
        java.lang.String payeeName = this.payeeName;
        java.lang.String description = this.description;
        java.lang.String tagColor = this.tagColor;
        java.lang.String title = this.title;
        int tagCountLabelColor = 0;
        java.lang.Integer checksCountColor = null;
        boolean empty1 = false;
        boolean ChecksCountNull = false;
        boolean noteKotlinXCollectionsIsEmpty = false;
        java.lang.String noteTruenoteAndNoteAndDescriptionText = null;

        // safeUnbox turns a null tagCount into 0, so a null count gives text color 0, which
        // Android treats as fully transparent.
        if ((dirtyFlags & 0x402L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(tagCount)
            tagCountLabelColor = androidx.databinding.ViewDataBinding.safeUnbox(tagCount);
        }
        // A null empty unboxes to false, leaving the switch unchecked.
        if ((dirtyFlags & 0x404L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(empty)
                empty1 = androidx.databinding.ViewDataBinding.safeUnbox(empty);
        }
        // A null checksCount becomes a tint color of 0, while for example 5 stays 5; bit 0x1000 or
        // 0x800 records in the local flags which branch was taken.
        if ((dirtyFlags & 0x410L) != 0) {

                // read checksCount != null
                ChecksCountNull = checksCount != null ? true : false;
            if((dirtyFlags & 0x410L) != 0) {
                if(ChecksCountNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read checksCount != null ? checksCount : 0
                checksCountColor = java.lang.Integer.valueOf(ChecksCountNull ? checksCount.intValue() : 0);
        }
        // Three cases: a null note is not treated as empty, so null is shown; "" shows the
        // R.string.description resource; "abc" shows "abc".
        if ((dirtyFlags & 0x420L) != 0) {

                // read note.isEmpty()
                noteKotlinXCollectionsIsEmpty = note != null ? note.isEmpty() : false;
                if((dirtyFlags & 0x420L) != 0) {
                    if(noteKotlinXCollectionsIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read note.isEmpty() ? (descriptionText.getResources().getString(R.string.description)) : (note)
                noteTruenoteAndNoteAndDescriptionText = ((noteKotlinXCollectionsIsEmpty) ? (descriptionText.getResources().getString(R.string.description)) : (note));
        }
        // setBackgroundTintList exists only from API 21, so on older builds the container keeps
        // its existing background.
        if ((dirtyFlags & 0x410L) != 0) {

            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.checksCountContainer.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(checksCountColor));
            }
        }
        if ((dirtyFlags & 0x401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagTwoLabel, checksSumText);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.differentStartDateSwitch, empty1);
        }
        // Mask 0x600 combines the title bit 0x200 with the refresh-all bit.
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumTitle, title);
        }
        // The same color goes to all three labels; tagSixLabel and tagSevenLabel also get their
        // text from separate bits below.
        if ((dirtyFlags & 0x402L) != 0) {

            this.tagFourLabel.setTextColor(tagCountLabelColor);
            this.tagSixLabel.setTextColor(tagCountLabelColor);
            this.tagSevenLabel.setTextColor(tagCountLabelColor);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, noteTruenoteAndNoteAndDescriptionText);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, checksCountText);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, payeeName);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagSixLabel, tagColor);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagSevenLabel, description);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checksSumText
        flag 1 (0x2L): tagCount
        flag 2 (0x4L): empty
        flag 3 (0x8L): checksCountText
        flag 4 (0x10L): checksCount
        flag 5 (0x20L): note
        flag 6 (0x40L): payeeName
        flag 7 (0x80L): description
        flag 8 (0x100L): tagColor
        flag 9 (0x200L): title
        flag 10 (0x400L): null
        flag 11 (0x800L): checksCount != null is false
        flag 12 (0x1000L): checksCount != null is true
        flag 13 (0x2000L): note.isEmpty() is false
        flag 14 (0x4000L): note.isEmpty() is true
    flag mapping end*/
}
