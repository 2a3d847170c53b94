/*
 * Connects the recovery screen's toolbar and RecyclerView to RecoveryActivityBindingBase without
 * binding values. The constructor maps 3 slots and keeps slot 0 as the root, and executeBindings
 * only clears the flag set by invalidateAll.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class RecoveryActivityBinding extends RecoveryActivityBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Toolbar in slot 1, list in slot 2; the constructor reads them at these indexes.
        sViewsWithIds.put(R.id.act_recovery_toolbar, 1);
        sViewsWithIds.put(R.id.act_recovery_recycler_view, 2);
    }
    
    public final ConstraintLayout rootLayout;
    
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
            // Only zero versus nonzero matters for hasPendingBindings.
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
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view takes a value, so the pass just clears the flag.
            pendingFlags = 0L;
        }
    }

    public RecoveryActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RecoveryActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView (slot 2) comes before the toolbar (slot 1), matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the single empty pass that clears the flag.
        invalidateAll();
    }
}
