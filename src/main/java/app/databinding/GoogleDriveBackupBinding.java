/*
 * Binds the Google Drive backup settings layout to view references, with no data variables. The
 * constructor runs mapBindings over the inflated tree and casts the 26 identified views into
 * SettingsBindingBase's parameter order. It then keeps the root as rootLayout2, attaches this
 * binding to the view and marks it dirty. After that the lifecycle is just dirtyFlags:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class GoogleDriveBackupBinding extends SettingsBindingBase {

    /**
     * Null because no included bound layouts are declared, so mapBindings resolves views by id
     * alone.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id its slot in the bindings array; slot 0 is reserved for the root, so the
     * ids take slots 1 through 26.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.act_google_drive_toolbar, 1);
        viewsWithIds.put(R.id.act_google_drive_account_backup_in_progress_container, 2);
        viewsWithIds.put(R.id.google_drive_in_progress, 3);
        viewsWithIds.put(R.id.act_google_drive_account_backup_in_progress_progressbar, 4);
        viewsWithIds.put(R.id.act_google_drive_title_text, 5);
        viewsWithIds.put(R.id.act_google_drive_account_container, 6);
        viewsWithIds.put(R.id.act_google_drive_account_title, 7);
        viewsWithIds.put(R.id.act_google_drive_manual_backup_container, 8);
        viewsWithIds.put(R.id.act_google_drive_manual_backup_with_image_container, 9);
        viewsWithIds.put(R.id.act_google_drive_last_backup_date, 10);
        viewsWithIds.put(R.id.settings_title_text, 11);
        viewsWithIds.put(R.id.act_google_drive_backup_period_container, 12);
        viewsWithIds.put(R.id.act_google_drive_backup_period_text, 13);
        viewsWithIds.put(R.id.act_google_drive_max_backup_file_count_container, 14);
        viewsWithIds.put(R.id.act_google_drive_max_backup_file_count_title, 15);
        viewsWithIds.put(R.id.act_google_drive_max_backup_file_count_desc, 16);
        viewsWithIds.put(R.id.act_google_drive_max_backup_file_count_text, 17);
        viewsWithIds.put(R.id.act_google_drive_automatic_backup_container, 18);
        viewsWithIds.put(R.id.act_google_drive_automatic_backup, 19);
        viewsWithIds.put(R.id.google_drive_auto_back_up_desc, 20);
        viewsWithIds.put(R.id.act_google_drive_automatic_backup_switch, 21);
        viewsWithIds.put(R.id.act_google_drive_recovery_data_text, 22);
        viewsWithIds.put(R.id.act_google_drive_recovery_data_container, 23);
        viewsWithIds.put(R.id.act_google_drive_sign_out_account_container, 24);
        viewsWithIds.put(R.id.act_google_drive_signed_in_group, 25);
        viewsWithIds.put(R.id.act_google_drive_loading, 26);
    }
    // views
    public final ConstraintLayout rootLayout2;

    public GoogleDriveBackupBinding(DataBindingComponent bindingComponent, View view) {
        // 27 is the array size: one slot per mapped id plus slot 0 for the root, so slot 26
        // (act_google_drive_loading) still fits.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, includes, viewsWithIds));
    }
    public GoogleDriveBackupBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the local field count, as nothing is observed. The casts are positional against
        // SettingsBindingBase's parameters, and slots 1 through 26 each appear once here; slot 0
        // is kept below.
        super(bindingComponent, view, 0
            , (ConstraintLayout) bindings[2]
            , (NumberProgressBar) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[19]
            , (ConstraintLayout) bindings[18]
            , (SwitchMaterial) bindings[21]
            , (ConstraintLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[26]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[23]
            , (TextView) bindings[22]
            , (ConstraintLayout) bindings[24]
            , (Group) bindings[25]
            , (TextView) bindings[5]
            , (MaterialToolbar) bindings[1]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            );
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // inflated view so it can be found from there.
        this.rootLayout2.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }
    /**
     * All bits are set, so hasPendingBindings reports true even before invalidateAll narrows the
     * value to 1 at the end of construction.
     */
    public long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Shares the lock on this with hasPendingBindings and executeBindings, so reads and writes
        // of dirtyFlags see each other's updates.
        synchronized(this) {
                dirtyFlags = 1L;
        }
        // Called outside the lock; the rebind it requests ends in executeBindings, which clears
        // the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Trace: after construction dirtyFlags is 1, so true; after executeBindings it is 0,
            // so false; invalidateAll makes it true again.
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
        // With a local field count of 0 no observable is registered, so returning false here never
        // holds back a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so clearing the flag is the entire binding pass.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

}
