/*
 * Holds references for a layout with a MaterialToolbar, a section title and two rows, each a
 * ConstraintLayout with its own SwitchMaterial; there are no data variables. A subclass passes the
 * seven views in parameter order, and the constructor stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SwitchToolbarBaseBinding extends ViewDataBinding {
    public final SwitchMaterial firstSwitch;
    public final ConstraintLayout firstRowLayout;
    public final SwitchMaterial secondSwitch;
    public final ConstraintLayout contentLayout;
    public final MaterialToolbar toolbar;
    public final ConstraintLayout secondRowLayout;
    public final TextView sectionTitleText;

    /**
     * The two SwitchMaterial and three ConstraintLayout parameters are interchangeable to the
     * compiler, so a subclass must keep each row's layout and switch in their own positions.
     */
    public SwitchToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout, SwitchMaterial firstSwitch, ConstraintLayout firstRowLayout
        , TextView sectionTitleText, ConstraintLayout secondRowLayout, SwitchMaterial secondSwitch
        , MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSwitch = firstSwitch;
        this.firstRowLayout = firstRowLayout;
        this.secondSwitch = secondSwitch;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.secondRowLayout = secondRowLayout;
        this.sectionTitleText = sectionTitleText;
    }
}
