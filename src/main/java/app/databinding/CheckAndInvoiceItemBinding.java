/*
 * Connects the inflated check-and-invoice item layout to its views without binding any values. The
 * constructor maps 30 slots, passes slots 1 to 29 to the superclass and keeps slot 0 as the root
 * layout. With no variables or observable fields, setVariable and onFieldChange do nothing, and
 * executeBindings only clears the flag that invalidateAll sets. That flag still drives
 * hasPendingBindings, so the binding reports work pending until its first pass has run.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class CheckAndInvoiceItemBinding extends SwipeItemBaseBinding  {

    /**
     * No included layouts, so mapBindings gets no include table.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each mapped child view is found through this id-to-slot table, slots 1 to 29; the
     * constructor casts from exactly these indexes, so a change here must be matched there.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itm_check_invoice_group_swipe_root, 1);
        sViewsWithIds.put(R.id.itm_check_and_invoice_swipe_delete, 2);
        sViewsWithIds.put(R.id.itm_check_and_invoice_swipe_clone, 3);
        sViewsWithIds.put(R.id.itm_check_and_invoice_parent, 4);
        sViewsWithIds.put(R.id.itm_check_and_invoice_price_text, 5);
        sViewsWithIds.put(R.id.itm_check_and_invoice_guideline_1, 6);
        sViewsWithIds.put(R.id.itm_check_and_invoice_presentation_border, 7);
        sViewsWithIds.put(R.id.itm_check_and_invoice_date_presentation_text, 8);
        sViewsWithIds.put(R.id.itm_check_and_invoice_start_date_presentation_text, 9);
        sViewsWithIds.put(R.id.itm_check_and_invoice_include_in_calc_check_box, 10);
        sViewsWithIds.put(R.id.itm_check_and_invoice_guideline_2, 11);
        sViewsWithIds.put(R.id.price_title, 12);
        sViewsWithIds.put(R.id.itm_check_and_invoice_price_editable_text, 13);
        sViewsWithIds.put(R.id.date_title, 14);
        sViewsWithIds.put(R.id.itm_check_and_invoice_date_editable_text, 15);
        sViewsWithIds.put(R.id.start_date_title, 16);
        sViewsWithIds.put(R.id.itm_check_and_invoice_start_date_editable_text, 17);
        sViewsWithIds.put(R.id.start_date_desc, 18);
        sViewsWithIds.put(R.id.settlement_date, 19);
        sViewsWithIds.put(R.id.itm_check_and_invoice_settlement_date_editable_text, 20);
        sViewsWithIds.put(R.id.itm_check_and_invoice_settlement_date_in_day_text, 21);
        sViewsWithIds.put(R.id.itm_check_and_invoice_settlement_date_in_month_text, 22);
        sViewsWithIds.put(R.id.itm_check_and_invoice_normal_contents_group, 23);
        sViewsWithIds.put(R.id.itm_check_and_invoice_edit_group, 24);
        sViewsWithIds.put(R.id.itm_check_and_invoice_advanced_check_group, 25);
        sViewsWithIds.put(R.id.itm_check_and_invoice_invoice_extra_group, 26);
        sViewsWithIds.put(R.id.itm_check_and_invoice_barrier, 27);
        sViewsWithIds.put(R.id.itm_check_and_invoice_edit_cancel, 28);
        sViewsWithIds.put(R.id.itm_check_and_invoice_edit_confirm, 29);
    }
    
    /**
     * Slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;
    
    /**
     * The -1 start value is replaced by 1 when the constructor calls invalidateAll.
     */
    public long pendingFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would do, since only zero versus nonzero is ever tested.
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so nothing can become dirty this way.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view takes a bound value; the pass only clears the flag so hasPendingBindings
            // turns false.
            pendingFlags = 0L;
        }
    }

    public CheckAndInvoiceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 30 slots: 0 for the root and 1 to 29 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public CheckAndInvoiceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, e.g. slot 14
        // (date_title) goes first and slot 1, the swipe layout, near the end; swapping two entries
        // gives fields the wrong views or fails on a cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.daimajia.swipe.SwipeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, as no child view receives a bound value.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its single, empty pass.
        invalidateAll();
    }
}
