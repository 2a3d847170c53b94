/*
 * Binds one walk-through page. mapBindings fills a 4-slot array; slots 3, 1 and 2 become
 * description, image and title in the base's parameter order, and slot 0 is kept as rootLayout.
 * With no variables, the dirtyFlags methods only record whether a binding pass is still
 * outstanding.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WalkThroughItemBinding extends WalkThroughItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frg_walk_through_image, 1);
        viewsWithIds.put(R.id.frg_walk_through_title, 2);
        viewsWithIds.put(R.id.frg_walk_through_description, 3);
    }
    // views
    public final ConstraintLayout rootLayout;

    public WalkThroughItemBinding(DataBindingComponent bindingComponent, View view) {
        // 4 is slot 0 for the root plus the three mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }
    public WalkThroughItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Cleared after mapping; setRootTag then stores this binding on the view.
        this.rootLayout.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }
    /**
     * Holds -1 until invalidateAll sets 1 at the end of construction; executeBindings sets it to
     * 0.
     */
    public long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

}
