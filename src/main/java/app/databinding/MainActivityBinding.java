/*
 * Builds the main screen binding from an inflated drawer layout. mapBindings collects the root and
 * 43 identified views into a 44-slot array, and the constructor casts them into
 * MainActivityBaseBinding's parameters. Unlike the other bindings here it keeps no separate root
 * field; slot 0 goes to the base as rootDrawerLayout. No variables or expressions are bound, so
 * the other methods only track dirtyFlags from the constructor's invalidateAll to the next
 * executeBindings.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.prirevo.x_utils.X_LetterSpacingTextView;

public class MainActivityBinding extends MainActivityBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps 43 ids to slots 1 through 43; slot 0 is not listed because mapBindings fills it with
     * the root.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.act_main_frame_layout, 1);
        viewsWithIds.put(R.id.act_main_bottom_navigation, 2);
        viewsWithIds.put(R.id.act_main_navigation_view, 3);
        viewsWithIds.put(R.id.act_main_inbox_container, 4);
        viewsWithIds.put(R.id.act_main_inbox_ic, 5);
        viewsWithIds.put(R.id.act_main_inbox_num_sh, 6);
        viewsWithIds.put(R.id.act_main_inbox_num_tv, 7);
        viewsWithIds.put(R.id.act_main_navigation_view_rasgir_logo, 8);
        viewsWithIds.put(R.id.act_main_navigation_view_app_name, 9);
        viewsWithIds.put(R.id.act_main_navigation_view_plan_container, 10);
        viewsWithIds.put(R.id.ic_crown, 11);
        viewsWithIds.put(R.id.act_main_navigation_view_plan_text, 12);
        viewsWithIds.put(R.id.app_desc, 13);
        viewsWithIds.put(R.id.act_main_navigation_view_border, 14);
        viewsWithIds.put(R.id.act_main_nav_view_import_check_list_from_excel_container, 15);
        viewsWithIds.put(R.id.act_main_nav_view_import_check_list_from_excel_icon, 16);
        viewsWithIds.put(R.id.act_main_nav_view_import_check_list_from_excel_title, 17);
        viewsWithIds.put(R.id.act_main_nav_view_export_check_list_excel_container, 18);
        viewsWithIds.put(R.id.act_main_nav_view_export_check_list_excel_icon, 19);
        viewsWithIds.put(R.id.act_main_nav_view_export_check_list_excel_title, 20);
        viewsWithIds.put(R.id.act_main_nav_view_import_invoice_list_from_excel_container, 21);
        viewsWithIds.put(R.id.act_main_nav_view_import_invoice_list_from_excel_icon, 22);
        viewsWithIds.put(R.id.act_main_nav_view_import_invoice_list_from_excel_title, 23);
        viewsWithIds.put(R.id.act_main_nav_view_export_invoice_list_excel_container, 24);
        viewsWithIds.put(R.id.act_main_nav_view_export_invoice_list_excel_icon, 25);
        viewsWithIds.put(R.id.act_main_nav_view_export_invoice_list_excel_title, 26);
        viewsWithIds.put(R.id.act_main_nav_view_settings_container, 27);
        viewsWithIds.put(R.id.act_main_nav_view_settings_icon, 28);
        viewsWithIds.put(R.id.act_main_nav_view_settings_title, 29);
        viewsWithIds.put(R.id.act_main_nav_view_yadavar_container, 30);
        viewsWithIds.put(R.id.act_main_nav_view_yadavar_icon, 31);
        viewsWithIds.put(R.id.act_main_nav_view_yadavar_title, 32);
        viewsWithIds.put(R.id.act_main_nav_view_yadavar_desc, 33);
        viewsWithIds.put(R.id.act_main_nav_view_yadavar_stat_img, 34);
        // Slots 35 to 37 come first in the constructor call, because the base takes the support
        // row ahead of all other views.
        viewsWithIds.put(R.id.ActMainNavSupportContainer, 35);
        viewsWithIds.put(R.id.ActMainNavSupportIc, 36);
        viewsWithIds.put(R.id.ActMainNavSupportTitleTv, 37);
        viewsWithIds.put(R.id.img_prirevo, 38);
        viewsWithIds.put(R.id.act_main_nav_view_app_version_text, 39);
        viewsWithIds.put(R.id.act_main_nav_view_other_apps_container, 40);
        viewsWithIds.put(R.id.our_other_apps, 41);
        viewsWithIds.put(R.id.icons_container, 42);
        viewsWithIds.put(R.id.act_main_nav_view_payment_button, 43);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View view) {
        // 44 is the highest slot, 43, plus one.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 44, includes, viewsWithIds));
    }
    public MainActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 44 casts are positional and must follow MainActivityBaseBinding's parameter order.
        // The root drawer in slot 0 goes in fifth, as rootDrawerLayout. A shifted line throws
        // ClassCastException or binds views to the wrong fields, for example slot 31 becoming
        // yadavarIcon.
        super(bindingComponent, view, 0
            , (ConstraintLayout) bindings[35]
            , (ImageView) bindings[36]
            , (TextView) bindings[37]
            , (BottomNavigationView) bindings[2]
            , (DrawerLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[39]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[19]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[24]
            , (ImageView) bindings[25]
            , (TextView) bindings[26]
            , (ConstraintLayout) bindings[15]
            , (ImageView) bindings[16]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[21]
            , (ImageView) bindings[22]
            , (TextView) bindings[23]
            , (ConstraintLayout) bindings[40]
            , (ImageView) bindings[43]
            , (ConstraintLayout) bindings[27]
            , (ImageView) bindings[28]
            , (TextView) bindings[29]
            , (ConstraintLayout) bindings[30]
            , (TextView) bindings[33]
            , (ImageView) bindings[31]
            , (ImageView) bindings[34]
            , (TextView) bindings[32]
            , (NavigationView) bindings[3]
            , (TextView) bindings[9]
            , (View) bindings[14]
            , (ConstraintLayout) bindings[10]
            , (X_LetterSpacingTextView) bindings[12]
            , (ImageView) bindings[8]
            , (TextView) bindings[13]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[42]
            , (ImageView) bindings[38]
            , (TextView) bindings[41]
            );
        // rootDrawerLayout was set by the base from bindings[0], so this clears the root's tag;
        // super has already assigned the field by the time this line runs.
        this.rootDrawerLayout.setTag(null);
        
        setRootTag(view);
        // Moves dirtyFlags from -1 to 1 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use for their
            // writes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only bit used; it stands for the whole layout, as no variable has its
            // own flag.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        // With zero local fields nothing is observed, so this never causes a rebind.
        return false;
    }

    /**
     * Declared after the methods but still initialised right after super returns, before the
     * constructor's setTag and invalidateAll, because Java runs field initialisers at that point
     * whatever their placement. The -1 is therefore replaced by 1 before construction ends.
     */
    public long dirtyFlags = -1L;
    @Override
    public void executeBindings() {
        // Clearing to 0 is the only effect of a pass; no view is updated.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

}
