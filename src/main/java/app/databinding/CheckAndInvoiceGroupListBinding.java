/*
 * Keeps typed references to the views of one layout, so callers reach them by field instead of by
 * id lookup. A subclass supplies every view through the constructor, which first hands the binding
 * component, root and local field count to ViewDataBinding and then stores each view. Nothing here
 * binds data or reacts to changes; any such work belongs to ViewDataBinding and the subclass.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirevo.x_utils.X_LetterSpacingTextView;

/**
 * Abstract holder for the views of the check and invoice group list screen. There are no
 * variables. Every field is final and assigned once.
 */
public abstract class CheckAndInvoiceGroupListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout emptyLayout;
  @NonNull
  public final TextView emptyTitle;
  @NonNull
  public final ImageView icon;
  /**
   * The chip in the empty search result that leaves search.
   */
  @NonNull
  public final Chip searchBack;
  @NonNull
  public final ImageView emptySearchImg;
  @NonNull
  public final ConstraintLayout searchEmptyLayout;
  @NonNull
  public final FloatingActionButton addButton;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  /**
   * countText and dateView are X_LetterSpacingTextView rather than plain TextView, so the layout
   * must inflate that class at both slots.
   */
  @NonNull
  public final X_LetterSpacingTextView countText;
  @NonNull
  public final X_LetterSpacingTextView dateView;
  @NonNull
  public final CoordinatorLayout snackbarAnchor;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Typed as a CollapsingToolbarLayout, the same class as collapsingToolbar.
   */
  @NonNull
  public final CollapsingToolbarLayout searchBar;
  @NonNull
  public final ImageView searchToolbarBack;
  /**
   * The touch area over the search bar's back arrow; the other ways out of search click it.
   */
  @NonNull
  public final View clearSearchButton;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final Guideline guideline25;
  @NonNull
  public final Guideline guideline25Search;
  @NonNull
  public final TextView searchEmptyTitle;
  @NonNull
  public final ImageView searchIcon;

  /**
   * Parameters are positional, in the order CheckAndInvoiceGroupListFragmentBinding passes its
   * slots.
   */
  public CheckAndInvoiceGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyLayout, TextView emptyTitle, ImageView icon, Chip searchBack,
      ImageView emptySearchImg, ConstraintLayout searchEmptyLayout, FloatingActionButton addButton,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      X_LetterSpacingTextView countText, X_LetterSpacingTextView dateView,
      CoordinatorLayout snackbarAnchor, RecyclerView recyclerView,
      CollapsingToolbarLayout searchBar, ImageView searchToolbarBack, View clearSearchButton,
      EditText searchInput, MaterialToolbar toolbar, Guideline guideline25,
      Guideline guideline25Search, TextView searchEmptyTitle, ImageView searchIcon) {
    // Java requires the super call first, so ViewDataBinding holds these three values before any
    // view field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter goes to the field of the same name, and only the signature's order maps slots
    // to views. Many neighbours share a type: the two Guidelines, the two ConstraintLayouts, the
    // two CollapsingToolbarLayouts and four ImageViews. If a caller swaps such a pair, the code
    // still compiles, but each view lands in the other's field.
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.icon = icon;
    this.searchBack = searchBack;
    this.emptySearchImg = emptySearchImg;
    this.searchEmptyLayout = searchEmptyLayout;
    this.addButton = addButton;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.countText = countText;
    this.dateView = dateView;
    this.snackbarAnchor = snackbarAnchor;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchToolbarBack = searchToolbarBack;
    // Stored as a plain View, so only View methods, such as click handling, are reachable through
    // it.
    this.clearSearchButton = clearSearchButton;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.guideline25 = guideline25;
    this.guideline25Search = guideline25Search;
    this.searchEmptyTitle = searchEmptyTitle;
    this.searchIcon = searchIcon;
  }

}
