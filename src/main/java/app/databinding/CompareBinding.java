/*
 * Binds a comparison screen that includes two copies of the same item layout, one for an invoice
 * group and one for a check group, and drives their binding lifecycle. A change in either child
 * sets that child's own dirty bit through onFieldChange. invalidateAll sets a separate bit and
 * also invalidates both children. executeBindings resets both children to defaults only when that
 * bit is set, then runs each child's pending bindings. The flags are shared state guarded by the
 * instance lock.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CompareBinding extends CompareBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // 29 matches the array size given to mapBindings, covering slots 0 to 28.
    sIncludes = new ViewDataBinding.IncludedLayouts(29);
    // The view in slot 1 (contentLayout) holds two includes of the same layout, bound into slots 2
    // and 3. The three arrays are parallel, so the nth name, slot and layout id describe one
    // include.
    sIncludes.setIncludes(1, 
            new String[] {"itm_check_and_invoice_group", "itm_check_and_invoice_group"},
            new int[] {2, 3},
            new int[] {air.gamediesel.rasgir.R.layout.itm_check_and_invoice_group,
                    air.gamediesel.rasgir.R.layout.itm_check_and_invoice_group});
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids start at slot 4 because slots 0 to 3 hold the root, contentLayout and the two included
    // bindings.
    sViewsWithIds.put(R.id.frg_compare_app_bar_layout, 4);
    sViewsWithIds.put(R.id.frg_compare_toolbar, 5);
    sViewsWithIds.put(R.id.frg_compare_status_bar, 6);
    sViewsWithIds.put(R.id.frg_compare_today_text, 7);
    sViewsWithIds.put(R.id.frg_compare_detail_icon, 8);
    sViewsWithIds.put(R.id.frg_compare_explain_container, 9);
    sViewsWithIds.put(R.id.explain_text_guideline, 10);
    sViewsWithIds.put(R.id.frg_compare_close_explain_img, 11);
    sViewsWithIds.put(R.id.img_compare_invoice, 12);
    sViewsWithIds.put(R.id.frg_compare_choose_invoice_group_container, 13);
    sViewsWithIds.put(R.id.frg_compare_choose_invoice_group, 14);
    sViewsWithIds.put(R.id.ic_add_circle1, 15);
    sViewsWithIds.put(R.id.button_text_1, 16);
    sViewsWithIds.put(R.id.frg_compare_item_invoice_include_group, 17);
    sViewsWithIds.put(R.id.frg_compare_item_invoice_include_remove_icon, 18);
    sViewsWithIds.put(R.id.invoice_barrier, 19);
    sViewsWithIds.put(R.id.ic_link, 20);
    sViewsWithIds.put(R.id.img_compare_check, 21);
    sViewsWithIds.put(R.id.frg_compare_choose_check_group_container, 22);
    sViewsWithIds.put(R.id.frg_compare_choose_check_group, 23);
    sViewsWithIds.put(R.id.ic_add_circle2, 24);
    sViewsWithIds.put(R.id.button_text_2, 25);
    sViewsWithIds.put(R.id.frg_compare_item_check_include_group, 26);
    sViewsWithIds.put(R.id.frg_compare_item_check_include_remove_icon, 27);
    sViewsWithIds.put(R.id.frg_compare_calculate_text, 28);
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ConstraintLayout contentLayout;

  public CompareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  public CompareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 declares two observable local fields, one per case in onFieldChange. Slot 3 becomes
    // checkGroupItem and slot 2 invoiceGroupItem, following the base class parameter order rather
    // than slot order.
    super(bindingComponent, root, 2
        , (TextView) bindings[16]
        , (TextView) bindings[25]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (TextView) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (CheckAndInvoiceGroupItemBindingBase) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (CheckAndInvoiceGroupItemBindingBase) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.prirevo.x_utils.X_LetterSpacingTextView) bindings[7]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[12]
        , (androidx.constraintlayout.widget.Barrier) bindings[19]
        );
    // Both item fields are assigned inside super, so they can only be registered as contained
    // bindings after it returns.
    setContainedBinding(this.checkGroupItem);
    setContainedBinding(this.invoiceGroupItem);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slot 1 is the view that sIncludes names as the parent of both includes.
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is set, so the next executeBindings refills both children with defaults.
        mDirtyFlags = 0x4L;
    }
    this.invoiceGroupItem.invalidateAll();
    this.checkGroupItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Children are checked outside the lock, invoice first; pending work in either one makes the
    // whole screen pending.
    if (invoiceGroupItem.hasPendingBindings()) {
        return true;
    }
    if (checkGroupItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout has no variables, so every id counts as set.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 goes to the invoice item and 1 to the check item; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeInvoiceGroupViewModel((CheckAndInvoiceGroupItemBindingBase) object, fieldId);
      case 1 :
        return onChangeCheckGroupViewModel((CheckAndInvoiceGroupItemBindingBase) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeInvoiceGroupViewModel(CheckAndInvoiceGroupItemBindingBase InvoiceGroupViewModel, int fieldId) {
    // Only fieldId 0 sets a bit. For example, a change with fieldId 0 on local field 0 turns
    // mDirtyFlags 0 into 0x1 and returns true, while any other fieldId returns false and leaves
    // the flags alone.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeCheckGroupViewModel(CheckAndInvoiceGroupItemBindingBase CheckGroupViewModel, int fieldId) {
    // Mirrors the invoice handler with bit 0x2, so both changes can be pending together: 0x1 | 0x2
    // = 0x3.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing happen in one locked step, so a bit set while this pass runs is kept for
    // the next pass rather than lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the invalidate-all bit resets the children. With flags 0x3, 0x3 & 0x4 is 0, so the
    // defaults are skipped and only the child bindings run; with 0x4 or the initial all-ones
    // value, the block runs.
    if ((dirtyFlags & 0x4L) != 0) {
            this.checkGroupItem.setTitleText("");
            this.checkGroupItem.setBackgroundColor("#000000");
            this.checkGroupItem.setChipText("");
            this.checkGroupItem.setDateText("");
            this.checkGroupItem.setDayText("");
            this.checkGroupItem.setIsInvoice(true);
            this.checkGroupItem.setPriceText("");
            // -16777216 is 0xFF000000 as a signed int, the same value later passed to
            // setPriceTextColor.
            this.checkGroupItem.setIconTint(-16777216);
            this.checkGroupItem.setType("");
            this.checkGroupItem.setStatusText("");
            // Among these defaults the two items differ only in isVerified: false here, true for
            // the invoice item.
            this.checkGroupItem.setIsVerified(false);
            this.checkGroupItem.setPriceTextColor(-16777216);
            this.checkGroupItem.setDescriptionText("");
            this.invoiceGroupItem.setTitleText("");
            this.invoiceGroupItem.setBackgroundColor("#000000");
            this.invoiceGroupItem.setChipText("");
            this.invoiceGroupItem.setDateText("");
            this.invoiceGroupItem.setDayText("");
            this.invoiceGroupItem.setIsInvoice(true);
            this.invoiceGroupItem.setPriceText("");
            this.invoiceGroupItem.setIconTint(-16777216);
            this.invoiceGroupItem.setType("");
            this.invoiceGroupItem.setStatusText("");
            this.invoiceGroupItem.setIsVerified(true);
            this.invoiceGroupItem.setPriceTextColor(-16777216);
            this.invoiceGroupItem.setDescriptionText("");
    }
    // Child bindings run after the defaults are set in this same pass, invoice before check.
    executeBindingsOn(invoiceGroupItem);
    executeBindingsOn(checkGroupItem);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): local field 0 changed
      flag 1 (0x2L): local field 1 changed
      flag 2 (0x4L): all
    flag mapping end*/
}
