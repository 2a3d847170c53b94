/*
 * Stores a final public reference to each view of the chooser layout, so callers reach views
 * through named fields. The subclass constructor supplies every view once, and ViewDataBinding
 * receives the component, the root and the observable-field count unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ChooserBindingBase extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  @NonNull
  public final ConstraintLayout emptyLayout;
  @NonNull
  public final ImageView emptyLogo;
  @NonNull
  public final TextView emptyTitle;
  @NonNull
  public final ConstraintLayout emptySearchLayout;
  @NonNull
  public final ImageView emptySearchImage;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final ImageView searchBackButton;
  @NonNull
  public final EditText searchEditText;
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar defaultToolbar;
  @NonNull
  public final Guideline guideline25percent;
  @NonNull
  public final Guideline guideline25percentSearch;
  @NonNull
  public final TextView searchEmptyTitle;
  @NonNull
  public final ImageView searchIcon;

  /**
   * Parameter order differs from field order: emptySearchImage comes before emptySearchLayout, and
   * emptyTitle comes after both. Callers must follow this list, not the field list. Several
   * parameters share a type (ImageView, ConstraintLayout, Guideline), so a swapped argument
   * compiles without error.
   */
  public ChooserBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, CoordinatorLayout coordinatorLayout,
      ConstraintLayout emptyLayout, ImageView emptyLogo, ImageView emptySearchImage,
      ConstraintLayout emptySearchLayout, TextView emptyTitle, RecyclerView recyclerView,
      CollapsingToolbarLayout collapsingToolbar, ImageView searchBackButton,
      EditText searchEditText, MaterialToolbar defaultToolbar, Guideline guideline25percent,
      Guideline guideline25percentSearch, TextView searchEmptyTitle, ImageView searchIcon) {
    // _localFieldCount is passed through as given; ChooserBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyLayout = emptyLayout;
    this.emptyLogo = emptyLogo;
    this.emptyTitle = emptyTitle;
    this.emptySearchLayout = emptySearchLayout;
    this.emptySearchImage = emptySearchImage;
    this.recyclerView = recyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.searchBackButton = searchBackButton;
    this.searchEditText = searchEditText;
    this.defaultToolbar = defaultToolbar;
    this.guideline25percent = guideline25percent;
    this.guideline25percentSearch = guideline25percentSearch;
    this.searchEmptyTitle = searchEmptyTitle;
    this.searchIcon = searchIcon;
  }

}
