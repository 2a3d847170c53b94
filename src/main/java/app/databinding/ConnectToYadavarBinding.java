/*
 * Maps a fifteen-view layout into the fields of BottomSheetBaseBinding and keeps its root in
 * rootLayout; the layout has no variables. The constructor fills a 16-slot array by id, passes the
 * slots to the base by position, registers itself on root and sets one pending bit.
 * executeBindings only clears that bit, and setVariable accepts every id without storing anything.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ConnectToYadavarBinding extends BottomSheetBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * The slot numbers here decide, through the order of the constructor's arguments, which base
     * field each view ends up in.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_yadavarecheck, 1);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_desc, 2);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_installed, 3);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_installed_stat_img, 4);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_installed_group, 5);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_up_2point5, 6);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_up_2point5_stat_img, 7);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_up_2point5_group, 8);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_premium, 9);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_premium_stat_img, 10);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_yadavar_is_premium_group, 11);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_stat_text, 12);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_screenshot_image, 13);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_action_button, 14);
                sViewsWithIds.put(R.id.btm_connect_to_yadavar_loading_container, 15);
            }
    // views

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ConnectToYadavarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is one past the highest slot, 15, listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ConnectToYadavarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach BottomSheetBaseBinding in its parameter order. So titleText receives
        // slot 14, which sViewsWithIds gives to R.id.btm_connect_to_yadavar_action_button, and
        // borderIcon receives slot 1, R.id.ic_yadavarecheck. Reordering either list moves views
        // between fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag lets the binding be found from root, and invalidateAll leaves one bind
        // pending for the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with the single bit 1.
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
            // One bit is enough, because executeBindings has nothing to choose between.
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
     * With localFieldCount 0 no observable field is registered, so nothing ever changes here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole bind; it makes hasPendingBindings return false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
