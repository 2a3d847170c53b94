/*
 * Maps the app's 22 data-binding layouts to their binding classes for the androidx data binding
 * library. Two tables are filled once at class load: layoutIds turns a layout resource id into a
 * case number from 1 to 22, and tagLayoutIds turns a root view tag into a layout resource id.
 * getLayoutId reads the tag table, and getDataBinder looks up the case number, checks the view's
 * tag against the expected root tag and builds the matching binding. Layouts in neither table give
 * null or 0, and collectDependencies names two other mappers for the library to consult.
 */
package air.gamediesel.rasgir;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddAndEditCheckGroupBindingImpl;
import app.databinding.AddAndEditInvoiceGroupBinding;
import app.databinding.CheckAndInvoiceGroupItemBinding;
import app.databinding.CheckAndInvoiceGroupListFragmentBinding;
import app.databinding.CheckAndInvoiceItemBinding;
import app.databinding.CheckAndInvoiceListBinding;
import app.databinding.ChooserBinding;
import app.databinding.CheckGroupInfoBinding;
import app.databinding.CompareBinding;
import app.databinding.CompareResultBinding;
import app.databinding.ConnectToYadavarBinding;
import app.databinding.GoogleDriveBackupBinding;
import app.databinding.ImportExcelBindingImpl;
import app.databinding.InvoiceGroupInfoBindingImpl;
import app.databinding.LoanFragmentBinding;
import app.databinding.MainActivityBinding;
import app.databinding.PinSettingsActivityBinding;
import app.databinding.RecoveryActivityBinding;
import app.databinding.RecoveryItemBinding;
import app.databinding.SettingsBinding;
import app.databinding.WalkThroughBinding;
import app.databinding.WalkThroughItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers switched on in getDataBinder, so each
     * value needs a matching case, and a layout added here also needs an entry in tagLayoutIds.
     * SparseIntArray.get returns 0 for an absent key, which is why numbering starts at 1. The
     * capacity of 22 equals the number of entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(22);

    static {
        // Numbers follow the alphabetical order of the layout names; they only have to be distinct
        // and positive, because the switch compares them directly.
        layoutIds.put(R.layout.act_add_and_edit_check_group, 1);
        layoutIds.put(R.layout.act_add_and_edit_invoice_group, 2);
        layoutIds.put(R.layout.act_check_and_invoice_list, 3);
        layoutIds.put(R.layout.act_chooser, 4);
        layoutIds.put(R.layout.act_google_drive, 5);
        layoutIds.put(R.layout.act_main, 6);
        layoutIds.put(R.layout.act_pin_settings, 7);
        layoutIds.put(R.layout.act_recovery, 8);
        layoutIds.put(R.layout.act_settings, 9);
        layoutIds.put(R.layout.act_walkthrough, 10);
        layoutIds.put(R.layout.btm_check_group_info, 11);
        layoutIds.put(R.layout.btm_compare_result, 12);
        layoutIds.put(R.layout.btm_connect_to_yadaver, 13);
        layoutIds.put(R.layout.btm_import_check_and_invoice_excel, 14);
        layoutIds.put(R.layout.btm_invoice_group_info, 15);
        layoutIds.put(R.layout.frg_check_and_invoice_group_list, 16);
        layoutIds.put(R.layout.frg_compare, 17);
        layoutIds.put(R.layout.frg_loan, 18);
        layoutIds.put(R.layout.frg_walkthrough, 19);
        layoutIds.put(R.layout.itm_check_and_invoice, 20);
        layoutIds.put(R.layout.itm_check_and_invoice_group, 21);
        layoutIds.put(R.layout.itm_recovery, 22);
    }

    /**
     * Root tags ("layout/<name>_0") to layout ids, for getLayoutId.
     */
    public static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(22);

    static {
        // Each key is "layout/" + layout name + "_0", the same string getDataBinder compares with
        // the view tag, so the two tables and the switch must change together.
        tagLayoutIds.put("layout/act_add_and_edit_check_group_0", R.layout.act_add_and_edit_check_group);
        tagLayoutIds.put("layout/act_add_and_edit_invoice_group_0", R.layout.act_add_and_edit_invoice_group);
        tagLayoutIds.put("layout/act_check_and_invoice_list_0", R.layout.act_check_and_invoice_list);
        tagLayoutIds.put("layout/act_chooser_0", R.layout.act_chooser);
        tagLayoutIds.put("layout/act_google_drive_0", R.layout.act_google_drive);
        tagLayoutIds.put("layout/act_main_0", R.layout.act_main);
        tagLayoutIds.put("layout/act_pin_settings_0", R.layout.act_pin_settings);
        tagLayoutIds.put("layout/act_recovery_0", R.layout.act_recovery);
        tagLayoutIds.put("layout/act_settings_0", R.layout.act_settings);
        tagLayoutIds.put("layout/act_walkthrough_0", R.layout.act_walkthrough);
        tagLayoutIds.put("layout/btm_check_group_info_0", R.layout.btm_check_group_info);
        tagLayoutIds.put("layout/btm_compare_result_0", R.layout.btm_compare_result);
        tagLayoutIds.put("layout/btm_connect_to_yadaver_0", R.layout.btm_connect_to_yadaver);
        tagLayoutIds.put("layout/btm_import_check_and_invoice_excel_0", R.layout.btm_import_check_and_invoice_excel);
        tagLayoutIds.put("layout/btm_invoice_group_info_0", R.layout.btm_invoice_group_info);
        tagLayoutIds.put("layout/frg_check_and_invoice_group_list_0", R.layout.frg_check_and_invoice_group_list);
        tagLayoutIds.put("layout/frg_compare_0", R.layout.frg_compare);
        tagLayoutIds.put("layout/frg_loan_0", R.layout.frg_loan);
        tagLayoutIds.put("layout/frg_walkthrough_0", R.layout.frg_walkthrough);
        tagLayoutIds.put("layout/itm_check_and_invoice_0", R.layout.itm_check_and_invoice);
        tagLayoutIds.put("layout/itm_check_and_invoice_group_0", R.layout.itm_check_and_invoice_group);
        tagLayoutIds.put("layout/itm_recovery_0", R.layout.itm_recovery);
    }

    /**
     * Each call returns a new list with fresh instances of two other mappers: the androidx base
     * adapters mapper and the one from the x_date_picker package. Layout ids and tags this class
     * does not know are left to them.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.prirevo.x_date_picker.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Builds the binding for a layout with a single root view. The argument i is a layout resource
     * id; the view must carry that layout's root tag. The result is null for an id this mapper
     * does not know. A known id throws if the view has no tag or has a different tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // Example: R.layout.act_main gives 6 and reaches the MainActivityBinding case, while an
        // unknown id gives 0, skips the whole block and returns null.
        int layoutId = layoutIds.get(i);
        if (layoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be checked, so a RuntimeException
            // is thrown instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own root tag. A view passed with another layout's id
            // fails with IllegalArgumentException naming the expected layout and the tag received.
            // Binding class names do not always follow layout names, for example act_google_drive
            // gives GoogleDriveBackupBinding and frg_walkthrough gives WalkThroughItemBinding, so
            // check the pairing when editing a case.
            switch (layoutId) {
                case 1:
                    // Example: i = R.layout.act_add_and_edit_check_group with tag
                    // "layout/act_add_and_edit_check_group_0" maps to case 1 and returns
                    // AddAndEditCheckGroupBindingImpl; the same id with tag "layout/act_main_0"
                    // throws.
                    if ("layout/act_add_and_edit_check_group_0".equals(tag)) {
                        return new AddAndEditCheckGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_add_and_edit_check_group is invalid. Received: " + tag);
                case 2:
                    if ("layout/act_add_and_edit_invoice_group_0".equals(tag)) {
                        return new AddAndEditInvoiceGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_add_and_edit_invoice_group is invalid. Received: " + tag);
                case 3:
                    if ("layout/act_check_and_invoice_list_0".equals(tag)) {
                        return new CheckAndInvoiceListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_check_and_invoice_list is invalid. Received: " + tag);
                case 4:
                    if ("layout/act_chooser_0".equals(tag)) {
                        return new ChooserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_chooser is invalid. Received: " + tag);
                case 5:
                    if ("layout/act_google_drive_0".equals(tag)) {
                        return new GoogleDriveBackupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_google_drive is invalid. Received: " + tag);
                case 6:
                    if ("layout/act_main_0".equals(tag)) {
                        return new MainActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
                case 7:
                    if ("layout/act_pin_settings_0".equals(tag)) {
                        return new PinSettingsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_pin_settings is invalid. Received: " + tag);
                case 8:
                    if ("layout/act_recovery_0".equals(tag)) {
                        return new RecoveryActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_recovery is invalid. Received: " + tag);
                case 9:
                    if ("layout/act_settings_0".equals(tag)) {
                        return new SettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_settings is invalid. Received: " + tag);
                case 10:
                    if ("layout/act_walkthrough_0".equals(tag)) {
                        return new WalkThroughBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for act_walkthrough is invalid. Received: " + tag);
                case 11:
                    if ("layout/btm_check_group_info_0".equals(tag)) {
                        return new CheckGroupInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btm_check_group_info is invalid. Received: " + tag);
                case 12:
                    if ("layout/btm_compare_result_0".equals(tag)) {
                        return new CompareResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btm_compare_result is invalid. Received: " + tag);
                case 13:
                    if ("layout/btm_connect_to_yadaver_0".equals(tag)) {
                        return new ConnectToYadavarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btm_connect_to_yadaver is invalid. Received: " + tag);
                case 14:
                    if ("layout/btm_import_check_and_invoice_excel_0".equals(tag)) {
                        return new ImportExcelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btm_import_check_and_invoice_excel is invalid. Received: " + tag);
                case 15:
                    if ("layout/btm_invoice_group_info_0".equals(tag)) {
                        return new InvoiceGroupInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for btm_invoice_group_info is invalid. Received: " + tag);
                case 16:
                    if ("layout/frg_check_and_invoice_group_list_0".equals(tag)) {
                        return new CheckAndInvoiceGroupListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_check_and_invoice_group_list is invalid. Received: " + tag);
                case 17:
                    if ("layout/frg_compare_0".equals(tag)) {
                        return new CompareBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_compare is invalid. Received: " + tag);
                case 18:
                    if ("layout/frg_loan_0".equals(tag)) {
                        return new LoanFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_loan is invalid. Received: " + tag);
                case 19:
                    if ("layout/frg_walkthrough_0".equals(tag)) {
                        return new WalkThroughItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_walkthrough is invalid. Received: " + tag);
                case 20:
                    if ("layout/itm_check_and_invoice_0".equals(tag)) {
                        return new CheckAndInvoiceItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for itm_check_and_invoice is invalid. Received: " + tag);
                case 21:
                    if ("layout/itm_check_and_invoice_group_0".equals(tag)) {
                        return new CheckAndInvoiceGroupItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for itm_check_and_invoice_group is invalid. Received: " + tag);
                case 22:
                    if ("layout/itm_recovery_0".equals(tag)) {
                        return new RecoveryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for itm_recovery is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId is 0, because every value in layoutIds has a case that either
        // returns or throws.
        return null;
    }

    /**
     * Gives the layout id for a root tag such as "layout/act_main_0", or 0 for a tag not in the
     * table. DataBindingUtil.bind(View) reads the root tag through this.
     */
    @Override
    public int getLayoutId(String tag) {
        // A view with no tag gets 0 here, the same result as a tag missing from the table.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an absent key, and unboxing that null would throw
        // NullPointerException, so it is turned into 0 first. Example: "layout/frg_loan_0" gives
        // R.layout.frg_loan.
        Integer layoutId = tagLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The code names variables by their int ids only, and one id stands for differently named
     * variables in different layouts, so there is no name to give.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Overload for a layout passed as an array of root views. None of the known layouts is built
     * here, so the result is always null. The only work is throwing RuntimeException when a known
     * layout id comes with a first view that has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // The conditions guard each other in order. A null or empty array skips the check, and so
        // does an id missing from layoutIds (value 0), so views[0] is read only when it exists.
        if (views != null && views.length != 0 && layoutIds.get(i) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
