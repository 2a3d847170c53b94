/*
 * Holds final public references to the views of a layout that has a progress area, a sign-in area
 * with title, subtitle and switch, a run of numbered item rows, a titled group, a toolbar and
 * three footer labels. The constructor takes each view once, assigns it to its field and forwards
 * the component, the root and the observable-field count to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsBindingBase extends ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout progressLayout;
  @NonNull
  public final com.daimajia.numberprogressbar.NumberProgressBar progressBar;
  @NonNull
  public final ConstraintLayout signInLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final ConstraintLayout switchLayout;
  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial switchView;
  @NonNull
  public final ConstraintLayout firstItemLayout;
  @NonNull
  public final TextView firstItemLabel;
  @NonNull
  public final TextView firstItemValue;
  @NonNull
  public final ConstraintLayout secondItemLayout;
  @NonNull
  public final TextView eighthItemLabel;
  @NonNull
  public final ConstraintLayout ninthItemLayout;
  @NonNull
  public final TextView ninthItemLabel;
  @NonNull
  public final ConstraintLayout fifthItemLayout;
  @NonNull
  public final TextView sixthItemLabel;
  @NonNull
  public final TextView seventhItemLabel;
  @NonNull
  public final TextView footerLabel1;
  @NonNull
  public final TextView footerLabel2;
  @NonNull
  public final TextView footerLabel3;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final ConstraintLayout thirdItemLayout;
  @NonNull
  public final ConstraintLayout fourthItemLayout;
  @NonNull
  public final ConstraintLayout tenthItemLayout;
  @NonNull
  public final TextView groupTitle;
  /**
   * Visibility set on this Group applies to every view it references.
   */
  @NonNull
  public final Group group;

  /**
   * Parameters follow a different order from the fields. For example, eighthItemLabel comes after
   * sixthItemLabel and seventhItemLabel here but is declared right after secondItemLayout.
   * thirdItemLayout, fourthItemLayout and fifthItemLayout sit side by side with one type, so
   * callers must follow this list exactly, because a swap still compiles.
   */
  public SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout progressLayout, NumberProgressBar progressBar, ConstraintLayout signInLayout
      , TextView titleText, TextView subtitleText, ConstraintLayout switchLayout
      , SwitchMaterial switchView, ConstraintLayout firstItemLayout, TextView firstItemLabel
      , TextView firstItemValue, ConstraintLayout secondItemLayout
      , ConstraintLayout thirdItemLayout, ConstraintLayout fourthItemLayout
      , ConstraintLayout fifthItemLayout, TextView sixthItemLabel, TextView seventhItemLabel
      , TextView eighthItemLabel, ConstraintLayout ninthItemLayout, TextView ninthItemLabel
      , ConstraintLayout tenthItemLayout, Group group, TextView groupTitle, MaterialToolbar toolbar
      , TextView footerLabel1, TextView footerLabel2, TextView footerLabel3) {
    // _localFieldCount is forwarded as given; this class registers no observable fields itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.signInLayout = signInLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.switchLayout = switchLayout;
    this.switchView = switchView;
    this.firstItemLayout = firstItemLayout;
    this.firstItemLabel = firstItemLabel;
    this.firstItemValue = firstItemValue;
    this.secondItemLayout = secondItemLayout;
    this.eighthItemLabel = eighthItemLabel;
    this.ninthItemLayout = ninthItemLayout;
    this.ninthItemLabel = ninthItemLabel;
    this.fifthItemLayout = fifthItemLayout;
    this.sixthItemLabel = sixthItemLabel;
    this.seventhItemLabel = seventhItemLabel;
    this.footerLabel1 = footerLabel1;
    this.footerLabel2 = footerLabel2;
    this.footerLabel3 = footerLabel3;
    this.toolbar = toolbar;
    this.thirdItemLayout = thirdItemLayout;
    this.fourthItemLayout = fourthItemLayout;
    this.tenthItemLayout = tenthItemLayout;
    this.groupTitle = groupTitle;
    this.group = group;
  }

}
