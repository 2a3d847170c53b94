/*
 * Binds the recovery list item layout, which declares no variables. The views are found once
 * through mapBindings and handed to RecoveryItemBindingBase. recoveryDirtyFlags is the only state:
 * invalidateAll sets it and executeBindings clears it, both under the object lock. With nothing to
 * bind, a pass only resets that flag.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

public class RecoveryItemBinding extends RecoveryItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root
     * layout, so nine ids give an array of 10.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // views
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (every bit set), so the binding counts as pending until the first
     * executeBindings sets it to 0.
     */
    public long recoveryDirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.item_recovery_root, 1);
        viewsWithIds.put(R.id.item_recovery_remove_layout, 2);
        viewsWithIds.put(R.id.item_recovery_swipe_delete, 3);
        viewsWithIds.put(R.id.item_recovery_swipe_option, 4);
        viewsWithIds.put(R.id.item_recovery_image, 5);
        viewsWithIds.put(R.id.item_recovery_meta_data_name, 6);
        viewsWithIds.put(R.id.item_recovery_meta_data_size, 7);
        viewsWithIds.put(R.id.item_recovery_meta_data_date, 8);
        viewsWithIds.put(R.id.item_recovery_check_box, 9);
    }

    public RecoveryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    public RecoveryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // must match the view found at that slot or construction fails with ClassCastException.
        // The 0 is the local field count: no observable fields are watched.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[9]
                , (ImageView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[2]
                , (SwipeLayout) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can be looked up from the view; invalidateAll
        // then schedules the first pass.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (recoveryDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            recoveryDirtyFlags = 0x1L;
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
        synchronized (this) {
            recoveryDirtyFlags = 0;
        }
    }
}
