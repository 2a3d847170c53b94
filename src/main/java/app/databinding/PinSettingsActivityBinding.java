/*
 * Connects the PIN settings screen's toolbar, text, two switches and three containers to the
 * binding's superclass without binding any values. The constructor maps 8 slots, passes slots 1 to
 * 7 in the superclass's parameter order and keeps slot 0 as the root, while executeBindings only
 * clears the flag that invalidateAll sets.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class PinSettingsActivityBinding extends SwitchToolbarBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes the constructor casts from, so the two must stay in
        // step.
        sViewsWithIds.put(R.id.act_pin_settings_toolbar, 1);
        sViewsWithIds.put(R.id.act_pin_settings_pin_settings_text, 2);
        sViewsWithIds.put(R.id.act_pin_settings_stat_container, 3);
        sViewsWithIds.put(R.id.act_pin_settings_stat_switch, 4);
        sViewsWithIds.put(R.id.act_pin_settings_edit_pin_container, 5);
        sViewsWithIds.put(R.id.act_pin_settings_biometric_container, 6);
        sViewsWithIds.put(R.id.act_pin_settings_biometric_switch, 7);
    }
    
    public final ConstraintLayout rootLayout;
    
    /**
     * Replaced by 1 from invalidateAll in the constructor.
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
            // Only zero versus nonzero is tested, so 1 just marks a pass as due.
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
            // Nothing is bound; clearing the flag is the whole pass.
            pendingFlags = 0L;
        }
    }

    public PinSettingsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PinSettingsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: the biometric container and switch (slots 6 and
        // 7) come first and the toolbar (slot 1) last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
