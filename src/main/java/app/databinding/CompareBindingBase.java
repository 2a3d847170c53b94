/*
 * Holds final public references to the comparison screen's views, including its two included item
 * bindings. A subclass passes each view once through the constructor, which assigns the fields and
 * forwards the component, the root and the observable-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.prirevo.x_utils.X_LetterSpacingTextView;

public abstract class CompareBindingBase extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar compareToolbar;
  @NonNull
  public final TextView calculateText;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chooseCheckGroup;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chooseCheckGroupContainer;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chooseInvoiceGroup;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chooseInvoiceGroupContainer;
  /**
   * The field is typed X_LetterSpacingTextView, so the view in its slot must be that class or a
   * subclass, or the cast in CompareBinding throws ClassCastException.
   */
  @NonNull
  public final com.prirevo.x_utils.X_LetterSpacingTextView todayText;
  @NonNull
  public final TextView checkButtonText;
  @NonNull
  public final ImageView detailIcon;
  @NonNull
  public final ImageView closeExplainImage;
  @NonNull
  public final ImageView checkImage;
  @NonNull
  public final ImageView invoiceImage;
  @NonNull
  public final TextView invoiceButtonText;
  @NonNull
  public final Guideline explainTextGuideline;
  @NonNull
  public final ImageView addCheckIcon;
  @NonNull
  public final ImageView addInvoiceIcon;
  @NonNull
  public final ImageView linkIcon;
  @NonNull
  public final ConstraintLayout statusBarLayout;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout explainContainer;
  /**
   * Typed as the item binding rather than a View; CompareBinding registers it as a contained
   * binding and fills it with defaults in executeBindings.
   */
  @NonNull
  public final CheckAndInvoiceGroupItemBindingBase invoiceGroupItem;
  @NonNull
  public final CheckAndInvoiceGroupItemBindingBase checkGroupItem;
  /**
   * Visibility set on a ConstraintLayout Group applies to every view it references, so those views
   * show or hide together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group invoiceIncludeGroup;
  @NonNull
  public final androidx.constraintlayout.widget.Group checkIncludeGroup;
  @NonNull
  public final LinearLayout invoiceIncludeLayout;
  @NonNull
  public final LinearLayout checkIncludeLayout;
  /**
   * A Barrier places itself at the outer edge of the views it references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier invoiceBarrier;

  /**
   * Order here is not field order: the first two parameters are invoiceButtonText then
   * checkButtonText, and checkGroupItem comes before invoiceGroupItem. Most types repeat
   * (ConstraintLayout, ImageView, TextView, Group, LinearLayout), so a misplaced argument compiles
   * and quietly binds the wrong view. CompareBinding's argument list must stay in step with this
   * one.
   */
  public CompareBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , TextView invoiceButtonText, TextView checkButtonText, Guideline explainTextGuideline
      , AppBarLayout appBarLayout, TextView calculateText, ConstraintLayout chooseCheckGroup
      , ConstraintLayout chooseCheckGroupContainer, ConstraintLayout chooseInvoiceGroup
      , ConstraintLayout chooseInvoiceGroupContainer, ImageView closeExplainImage
      , ImageView detailIcon, ConstraintLayout explainContainer, CheckAndInvoiceGroupItemBindingBase checkGroupItem
      , Group checkIncludeGroup, LinearLayout checkIncludeLayout, CheckAndInvoiceGroupItemBindingBase invoiceGroupItem
      , Group invoiceIncludeGroup, LinearLayout invoiceIncludeLayout, ConstraintLayout statusBarLayout
      , X_LetterSpacingTextView todayText, MaterialToolbar compareToolbar, ImageView addInvoiceIcon
      , ImageView addCheckIcon, ImageView linkIcon, ImageView checkImage, ImageView invoiceImage
      , Barrier invoiceBarrier) {
    // CompareBinding passes 2 here, one per included item binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.compareToolbar = compareToolbar;
    this.calculateText = calculateText;
    this.chooseCheckGroup = chooseCheckGroup;
    this.chooseCheckGroupContainer = chooseCheckGroupContainer;
    this.chooseInvoiceGroup = chooseInvoiceGroup;
    this.chooseInvoiceGroupContainer = chooseInvoiceGroupContainer;
    this.todayText = todayText;
    this.checkButtonText = checkButtonText;
    this.detailIcon = detailIcon;
    this.closeExplainImage = closeExplainImage;
    this.checkImage = checkImage;
    this.invoiceImage = invoiceImage;
    this.invoiceButtonText = invoiceButtonText;
    this.explainTextGuideline = explainTextGuideline;
    this.addCheckIcon = addCheckIcon;
    this.addInvoiceIcon = addInvoiceIcon;
    this.linkIcon = linkIcon;
    this.statusBarLayout = statusBarLayout;
    this.explainContainer = explainContainer;
    this.invoiceGroupItem = invoiceGroupItem;
    this.checkGroupItem = checkGroupItem;
    this.invoiceIncludeGroup = invoiceIncludeGroup;
    this.checkIncludeGroup = checkIncludeGroup;
    this.invoiceIncludeLayout = invoiceIncludeLayout;
    this.checkIncludeLayout = checkIncludeLayout;
    this.invoiceBarrier = invoiceBarrier;
  }

}
