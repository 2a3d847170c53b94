/*
 * Holds the view references for a list screen with an expandable summary block, an empty-state
 * layout and an add button, and runs a data-binding lifecycle in which nothing is ever bound. The
 * static table maps each view id to a slot in the array that mapBindings fills. The second
 * constructor casts those slots and hands them to ExpandableInvoiceGroupBinding in its parameter
 * order. mDirtyFlags, guarded by the instance lock, is the only state: invalidateAll raises it,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CheckAndInvoiceListBinding extends ExpandableInvoiceGroupBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots run from 1 to 32 with no gaps and slot 0 is left for the root, so a new view takes slot
   * 33 and the array size passed to mapBindings must grow with it.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.act_check_and_invoice_list_title, 1);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_sort_ic, 2);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_group_name, 3);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_checks_count_container, 4);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_icon, 5);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_checks_count_text, 6);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_checks_sum_container, 7);
    sViewsWithIds.put(R.id.ic_sigma, 8);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_sum_text, 9);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_expand_more_info_touch_area, 10);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_expand_more_info_text, 11);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_expand_more_info_icon, 12);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_expand_more_container, 13);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_lowest_check_price_container, 14);
    sViewsWithIds.put(R.id.lowest_title, 15);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_lowest_price_text, 16);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_highest_check_price_container, 17);
    sViewsWithIds.put(R.id.highest_title, 18);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_highest_price_text, 19);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_lowest_check_date_container, 20);
    sViewsWithIds.put(R.id.lowest_date_title, 21);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_lowest_date_text, 22);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_highest_check_date_container, 23);
    sViewsWithIds.put(R.id.highest_date_title, 24);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_highest_date_text, 25);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_border, 26);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_recycler, 27);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_empty_layout, 28);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_empty_logo, 29);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_desc, 30);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_action_text, 31);
    sViewsWithIds.put(R.id.act_check_and_invoice_list_add, 32);
  }

  public CheckAndInvoiceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 33 is the highest slot, 32, plus one, so every slot in sViewsWithIds and the root
    // at 0 fit in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  public CheckAndInvoiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are positional and many share a type, so each slot must line up with
    // ExpandableInvoiceGroupBinding's parameter order; swapping two TextViews would still compile.
    // The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (TextView) bindings[31]
        , (FloatingActionButton) bindings[32]
        , (View) bindings[26]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[30]
        , (ConstraintLayout) bindings[28]
        , (ImageView) bindings[29]
        , (ExpandableLayout) bindings[13]
        , (ImageView) bindings[12]
        , (TextView) bindings[11]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[23]
        , (ConstraintLayout) bindings[17]
        , (TextView) bindings[25]
        , (TextView) bindings[19]
        , (ImageView) bindings[5]
        , (ConstraintLayout) bindings[20]
        , (ConstraintLayout) bindings[14]
        , (TextView) bindings[22]
        , (TextView) bindings[16]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[27]
        , (ImageView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[24]
        , (TextView) bindings[18]
        , (ImageView) bindings[8]
        , (TextView) bindings[21]
        , (TextView) bindings[15]
        );
    // layoutContainer is the root from slot 0; its tag is cleared once mapping has read it.
    this.layoutContainer.setTag(null);
    setRootTag(root);
    // The field initializer has already set every bit of mDirtyFlags, because it runs right after
    // the super call; this narrows the value to 1 and schedules a rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings hold when writing, so a
    // flag set on another thread is seen here.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Called outside the synchronized block, so the rebind request is made without holding this
    // object's monitor.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout has no variables, so every id counts as set.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so false reports every change as unhandled.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole binding pass: there are no variables or expressions to push
    // into views, so hasPendingBindings stays false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
