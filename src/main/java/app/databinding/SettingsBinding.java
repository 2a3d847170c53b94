/*
 * Binds the settings screen layout, which declares no variables. mapBindings collects 41 id-mapped
 * views plus the root into one array. The constructor casts them and passes them to
 * SettingsBindingBase2 in that class's parameter order. settingsDirtyFlags records whether a bind
 * pass is due: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the object lock. The pass sets nothing on the views.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class SettingsBinding extends SettingsBindingBase2 {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers run without gaps from 1 to 41; mapBindings puts each matched view at its
     * number, and slot 0 stays for the root. Adding a view means a new id here, a larger array
     * size below and a new argument in the matching place.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // views
    public final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so a new binding counts as pending before its first pass; invalidateAll
     * later sets it to 1 and executeBindings to 0.
     */
    public long settingsDirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.act_settings_app_bar_layout, 1);
        viewsWithIds.put(R.id.act_settings_toolbar, 2);
        viewsWithIds.put(R.id.general_settings_title_text, 3);
        viewsWithIds.put(R.id.act_settings_calculate_the_total_container, 4);
        viewsWithIds.put(R.id.act_settings_calculate_the_total_text, 5);
        viewsWithIds.put(R.id.act_settings_default_invoice_settlement_duration_container, 6);
        viewsWithIds.put(R.id.act_settings_default_invoice_settlement_duration_text, 7);
        viewsWithIds.put(R.id.act_settings_default_interest_container, 8);
        viewsWithIds.put(R.id.act_settings_default_interest_text, 9);
        viewsWithIds.put(R.id.act_settings_show_currency_container, 10);
        viewsWithIds.put(R.id.act_settings_show_currency_text, 11);
        viewsWithIds.put(R.id.act_settings_rounding_ras_container, 12);
        viewsWithIds.put(R.id.act_settings_ras_round_text, 13);
        viewsWithIds.put(R.id.act_settings_pin_container, 14);
        viewsWithIds.put(R.id.act_settings_pin_stat_text, 15);
        viewsWithIds.put(R.id.act_settings_are_months_30_days_container, 16);
        viewsWithIds.put(R.id.months_are_30_days_title, 17);
        viewsWithIds.put(R.id.months_are_30_days_desc, 18);
        viewsWithIds.put(R.id.act_settings_are_months_30_days_switch, 19);
        viewsWithIds.put(R.id.act_settings_auto_show_calculator_and_date_picker_container, 20);
        viewsWithIds.put(R.id.act_settings_auto_show_calculator_and_date_picker_switch, 21);
        viewsWithIds.put(R.id.act_settings_insert_the_signature_location_at_the_output_container, 22);
        viewsWithIds.put(R.id.act_settings_insert_the_signature_location_at_the_output_switch, 23);
        viewsWithIds.put(R.id.information_title_text, 24);
        viewsWithIds.put(R.id.act_settings_backup_and_restore_data_container, 25);
        viewsWithIds.put(R.id.backup_and_restore_data_title, 26);
        viewsWithIds.put(R.id.act_settings_plan_container, 27);
        viewsWithIds.put(R.id.ic_crown, 28);
        viewsWithIds.put(R.id.act_settings_plan_text, 29);
        viewsWithIds.put(R.id.act_settings_backup_and_restore_data_stat, 30);
        viewsWithIds.put(R.id.act_settings_reset_settings_container, 31);
        viewsWithIds.put(R.id.act_settings_raw_app_information_container, 32);
        viewsWithIds.put(R.id.prirevo_title_text, 33);
        viewsWithIds.put(R.id.act_settings_about_prirevo_container, 34);
        viewsWithIds.put(R.id.act_settings_rate_us_container, 35);
        viewsWithIds.put(R.id.act_settings_send_message_or_bug_in_app_container, 36);
        viewsWithIds.put(R.id.act_settings_share_with_friends_container, 37);
        viewsWithIds.put(R.id.act_settings_walk_through_container, 38);
        viewsWithIds.put(R.id.act_settings_faq_container, 39);
        viewsWithIds.put(R.id.act_settings_latest_changes_container, 40);
        viewsWithIds.put(R.id.actSettingVersionName, 41);
    }

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 42 is the highest slot number plus one; the size must cover slot 41.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, includes, viewsWithIds));
    }

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The order follows the base constructor, not the slots. The first argument, slot 41,
        // becomes appVersionName; the third, slot 1, becomes appBarLayout; slot 2 becomes toolbar.
        // Each cast must match the view at that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[41]
                , (ConstraintLayout) bindings[34]
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[16]
                , (SwitchMaterial) bindings[19]
                , (ConstraintLayout) bindings[20]
                , (SwitchMaterial) bindings[21]
                , (ConstraintLayout) bindings[25]
                , (TextView) bindings[30]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[39]
                , (ConstraintLayout) bindings[22]
                , (SwitchMaterial) bindings[23]
                , (ConstraintLayout) bindings[40]
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[15]
                , (ConstraintLayout) bindings[27]
                , (TextView) bindings[29]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[35]
                , (ConstraintLayout) bindings[32]
                , (ConstraintLayout) bindings[31]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[36]
                , (ConstraintLayout) bindings[37]
                , (ConstraintLayout) bindings[10]
                , (TextView) bindings[11]
                , (MaterialToolbar) bindings[2]
                , (ConstraintLayout) bindings[38]
                , (TextView) bindings[26]
                , (TextView) bindings[3]
                , (ImageView) bindings[28]
                , (TextView) bindings[24]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[33]
        );
        // Slot 0 holds the root ConstraintLayout; its tag is cleared once mapBindings has filled
        // the array.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can be found from the view, then marks the
        // binding dirty so the first pass is scheduled.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (settingsDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the reset in executeBindings from interleaving if they are
        // called on different threads.
        synchronized (this) {
            settingsDirtyFlags = 0x1L;
        }
        // Called after the flag is set, so the scheduled pass finds the binding pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, since the local field count is 0, so a field
        // change never makes the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flag that hasPendingBindings reads.
            settingsDirtyFlags = 0;
        }
    }
}
