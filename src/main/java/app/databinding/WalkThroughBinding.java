/*
 * Binds the walk-through layout, which declares no variables. mapBindings collects four id-mapped
 * views and the root into a five-slot array, and the constructor casts them and passes them to
 * WalkThroughBindingBase. walkThroughDirtyFlags records whether a bind pass is due, and
 * executeBindings only clears it.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class WalkThroughBinding extends WalkThroughBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 4 hold the pager, indicator, next button and go-to-app view; slot 0 is the root,
     * hence the size of 5.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // views
    public final ConstraintLayout rootLayout;

    /**
     * -1 marks the binding pending until the first pass.
     */
    public long walkThroughDirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.act_walk_through_view_pager, 1);
        viewsWithIds.put(R.id.act_walk_through_indicator, 2);
        viewsWithIds.put(R.id.act_walk_through_next_btn, 3);
        viewsWithIds.put(R.id.act_walk_through_go_to_app, 4);
    }

    public WalkThroughBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public WalkThroughBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot 4 goes first because the base constructor takes goToAppButton first; the order must
        // match its parameters, not the slot numbers.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (ViewPager) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (walkThroughDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            walkThroughDirtyFlags = 0x1L;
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
        // After this, hasPendingBindings reports false until invalidateAll sets the flag again.
        synchronized (this) {
            walkThroughDirtyFlags = 0;
        }
    }
}
