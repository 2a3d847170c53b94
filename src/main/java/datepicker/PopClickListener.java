/*
 * Holds the tabs, buttons, container and child fragment manager gathered in
 * PopDatePickerFragment.onCreateView, so one instance serves all six clickable views. Each click
 * goes, along with the clicked view, to PopDatePickerFragment.dispatchClick, where the view is
 * matched against these stored ones.
 */
package datepicker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public final class PopClickListener implements View.OnClickListener {
    public final PopDatePickerFragment fragment;
    public final TextView dayTab;
    /**
     * Tabs in the order day, select, type; highlightTab looks for the selected one among them to
     * recolour the rest.
     */
    public final TextView[] tabs;
    public final TextView selectTab;
    public final TextView typeTab;
    public final FragmentManager fragmentManager;
    public final FrameLayout container;
    public final TextView confirmButton;
    public final TextView clearButton;
    public final TextView cancelButton;

    public PopClickListener(PopDatePickerFragment popDatePickerFragment, TextView dayTab, TextView[] tabs, TextView selectTab, TextView typeTab, FragmentManager fragmentManager, FrameLayout frameLayout, TextView confirmButton, TextView clearButton, TextView cancelButton) {
        this.fragment = popDatePickerFragment;
        this.dayTab = dayTab;
        this.tabs = tabs;
        this.selectTab = selectTab;
        this.typeTab = typeTab;
        this.fragmentManager = fragmentManager;
        this.container = frameLayout;
        this.confirmButton = confirmButton;
        this.clearButton = clearButton;
        this.cancelButton = cancelButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopDatePickerFragment.dispatchClick(this.fragment, this.dayTab, this.tabs, this.selectTab, this.typeTab, this.fragmentManager, this.container, this.confirmButton, this.clearButton, this.cancelButton, view);
    }
}
