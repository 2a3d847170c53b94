/*
 * A concrete binding for the Excel import layout that has no variables or expressions, so binding
 * only looks up views. The static id table tells mapBindings where each view with an id goes in a
 * 19-slot array, and the constructor casts those slots into the base class fields. The dirty flag
 * only records whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImportExcelBindingImpl extends ImportExcelBaseBinding {

    /**
     * Null means the layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * run from 1 to 18.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ic_excel, 1);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_title, 2);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_desc, 3);
        sViewsWithIds.put(R.id.btm_import_excel_step_1_title, 4);
        sViewsWithIds.put(R.id.btm_import_excel_step_1_badge, 5);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_download_sample_file, 6);
        sViewsWithIds.put(R.id.btm_import_excel_step_2_title, 7);
        sViewsWithIds.put(R.id.btm_import_excel_step_2_badge, 8);
        sViewsWithIds.put(R.id.btm_import_excel_step_2_desc, 9);
        sViewsWithIds.put(R.id.btm_import_excel_step_3_title, 10);
        sViewsWithIds.put(R.id.btm_import_excel_step_3_badge, 11);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_error_text, 12);
        sViewsWithIds.put(R.id.ic_check_circle, 13);
        sViewsWithIds.put(R.id.btm_import_excel_success, 14);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_first_page_group, 15);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_error_group, 16);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_success_group, 17);
        sViewsWithIds.put(R.id.btm_import_check_and_invoice_excel_choose_file, 18);
    }

    /**
     * Starts at -1, which counts as pending, until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public ImportExcelBindingImpl(DataBindingComponent bindingComponent,
                                  View root) {
        // The 19 slots are the root plus the 18 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ImportExcelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters, not slot order. For
        // example, slot 18 comes first because choose_file was mapped to 18 and chooseFile is the
        // first view parameter.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[16]
                , (android.widget.TextView) bindings[12]
                , (androidx.constraintlayout.widget.Group) bindings[15]
                , (androidx.constraintlayout.widget.Group) bindings[17]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[1]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so the tag is not left on the view after the bindings are mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so running the bindings only marks them as
                // done.
                mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag that was just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId
    ) {
        // There are no observable fields, so a change never asks for a rebind.
        return false;
    }

}
