/*
 * Holds the views of the check and invoice group list screen for a layout with no binding
 * variables and no observed fields. The constructor collects 23 views, hands every one but the
 * root to the parent binding and keeps the root container here. executeBindings only clears the
 * dirty flags, since there are no values to push into views, so the binding serves to give typed
 * access to the views.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirevo.x_utils.X_LetterSpacingTextView;

public class CheckAndInvoiceGroupListFragmentBinding extends CheckAndInvoiceGroupListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives each view id its slot in the array passed to the constructor; slots 1 to 22 come
        // from ids, and slot 0, the root container, has no entry here.
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_top_default_toolbar,
                1);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_search_toolbar, 2);
        sViewsWithIds.put(R.id.search_icon, 3);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_search_toolbar_edit_text,
                4);
        sViewsWithIds.put(
                R.id.frg_check_and_invoice_group_list_search_toolbar_back_touch_area,
                5);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_search_toolbar_back,
                6);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_coordinator_layout,
                7);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_app_bar_layout,
                8);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_collapsing_toolbar,
                9);
        sViewsWithIds.put(
                R.id.frg_check_and_invoice_group_list_collapsing_toolbar_item_count,
                10);
        sViewsWithIds.put(
                R.id.frg_check_and_invoice_group_list_collapsing_toolbar_today_text,
                11);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_recycler, 12);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_layout, 13);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_logo, 14);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_layout_title, 15);
        sViewsWithIds.put(R.id.guideline25percent, 16);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_search_layout, 17);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_search_img, 18);
        sViewsWithIds.put(R.id.search_empty_title, 19);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_empty_search_back, 20);
        sViewsWithIds.put(R.id.guideline25percentSearch, 21);
        sViewsWithIds.put(R.id.frg_check_and_invoice_group_list_add_fab_btn, 22);
    }

    /**
     * The layout root, the only view this class stores itself; the other views are held by the
     * parent binding.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 1 and the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public CheckAndInvoiceGroupListFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the length of the bindings array, slots 0 to 22.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public CheckAndInvoiceGroupListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false for any input.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[13],
                (TextView) bindings[15], (ImageView) bindings[14], (Chip) bindings[20],
                (ImageView) bindings[18], (ConstraintLayout) bindings[17],
                (FloatingActionButton) bindings[22], (AppBarLayout) bindings[8],
                (CollapsingToolbarLayout) bindings[9],
                (X_LetterSpacingTextView) bindings[10],
                (X_LetterSpacingTextView) bindings[11],
                (CoordinatorLayout) bindings[7], (RecyclerView) bindings[12],
                (CollapsingToolbarLayout) bindings[2], (ImageView) bindings[6],
                (View) bindings[5], (EditText) bindings[4], (MaterialToolbar) bindings[1],
                (Guideline) bindings[16], (Guideline) bindings[21],
                (TextView) bindings[19], (ImageView) bindings[3]);
        rootContainer = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root container, then marks the root as owned
        // by this binding.
        rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true; requestRebind then schedules a pass
            // that does nothing but reset the flags.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }


    /**
     * Only resets the flags under the lock, so hasPendingBindings turns false after each pass.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    /**
     * No observable slot is ever registered, so there is no change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
