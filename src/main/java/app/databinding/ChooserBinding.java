/*
 * Looks up the views of a chooser screen, namely toolbars, a search field, a list, empty and
 * empty-search states and an add button, and passes them to ChooserBindingBase, keeping the root
 * ConstraintLayout itself. Its only state is mDirtyFlags under the instance lock: invalidateAll
 * sets it to 1, executeBindings clears it, and hasPendingBindings is true in between.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChooserBinding extends ChooserBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps 16 view ids to slots 1 through 16; slot 0 is the root, read separately into rootLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.act_chooser_top_default_toolbar, 1);
    sViewsWithIds.put(R.id.act_chooser_search_toolbar, 2);
    sViewsWithIds.put(R.id.search_icon, 3);
    sViewsWithIds.put(R.id.act_chooser_search_toolbar_edit_text, 4);
    sViewsWithIds.put(R.id.act_chooser_search_toolbar_back, 5);
    sViewsWithIds.put(R.id.act_chooser_coordinator_layout, 6);
    sViewsWithIds.put(R.id.act_chooser_recycler, 7);
    sViewsWithIds.put(R.id.act_chooser_empty_layout, 8);
    sViewsWithIds.put(R.id.act_chooser_empty_logo, 9);
    sViewsWithIds.put(R.id.act_chooser_empty_title, 10);
    sViewsWithIds.put(R.id.guideline25percent, 11);
    sViewsWithIds.put(R.id.act_chooser_empty_search_layout, 12);
    sViewsWithIds.put(R.id.act_chooser_empty_search_img, 13);
    sViewsWithIds.put(R.id.search_empty_title, 14);
    sViewsWithIds.put(R.id.guideline25percentSearch, 15);
    sViewsWithIds.put(R.id.act_chooser_add_fab_btn, 16);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ChooserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is one more than the highest slot, 16, so every mapped view and the root have a place.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public ChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in order: ChooserBindingBase lists emptySearchImage before
    // emptySearchLayout, so slot 13 (an ImageView) comes before slot 12 (a ConstraintLayout) here.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.EditText) bindings[4]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[3]
        );
    // Slot 0 is the layout root; its tag is cleared once mapping has read it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value with 1 and schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this instance's own flag is checked, since sIncludes is null and there are no child
      // bindings.
      if (mDirtyFlags != 0) {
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
