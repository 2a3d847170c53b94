/*
 * Binds a layout that has no variables. It maps nineteen id-matched views plus the root into a
 * 20-slot array, hands the views to CompareResultBaseBinding, and keeps the root in rootLayout.
 * Dirty tracking uses a single bit set by invalidateAll, and executeBindings only clears it,
 * because there are no values to write. setVariable accepts any id and stores nothing, so a caller
 * that sets a variable gets true with no effect on the views.
 */
package app.databinding;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CompareResultBinding extends CompareResultBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the ids take slots 1
     * through 19, and slot 0 is read as the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btm_compare_result_title_text, 1);
                sViewsWithIds.put(R.id.count_title, 2);
                sViewsWithIds.put(R.id.btm_compare_result_invoices_count_container, 3);
                sViewsWithIds.put(R.id.ic_invoice, 4);
                sViewsWithIds.put(R.id.btm_compare_result_invoice_count_text, 5);
                sViewsWithIds.put(R.id.btm_compare_result_checks_count_container, 6);
                sViewsWithIds.put(R.id.ic_check, 7);
                sViewsWithIds.put(R.id.btm_compare_result_check_count_text, 8);
                sViewsWithIds.put(R.id.timeline_title, 9);
                sViewsWithIds.put(R.id.btm_compare_result_timeline_text, 10);
                sViewsWithIds.put(R.id.adjust_the_amount_title, 11);
                sViewsWithIds.put(R.id.btm_compare_result_adjust_the_amount_text, 12);
                sViewsWithIds.put(R.id.btm_compare_interest_view_detail_icon, 13);
                sViewsWithIds.put(R.id.btm_compare_result_interest_view, 14);
                sViewsWithIds.put(R.id.btm_compare_result_interest_explain_text, 15);
                sViewsWithIds.put(R.id.btm_compare_result_interest_group, 16);
                sViewsWithIds.put(R.id.btm_compare_result_border, 17);
                sViewsWithIds.put(R.id.btm_compare_result_share, 18);
                sViewsWithIds.put(R.id.btm_compare_result_pdf, 19);
            }
    // views

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * 20 is one past the highest slot, 19, listed in sViewsWithIds.
     */
    public CompareResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public CompareResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts go by slot, so a view whose class differs from its cast throws
        // ClassCastException. For example, slot 14, R.id.btm_compare_result_interest_view, must be
        // an InterestRateView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (InterestRateView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag lets the binding be found from root; invalidateAll then leaves one pending
        // bind, which the first executeBindings clears.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The initializer sets all bits once super returns, and the constructor body then replaces
     * them with 1 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    /**
     * The 0 passed as localFieldCount means no observable fields exist, so there is never a change
     * to handle.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags so that hasPendingBindings turns false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
