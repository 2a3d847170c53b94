/*
 * Builds a dialog whose content area swaps between three child picker fragments and hands the
 * confirmed date to a SelectionListener given at construction. onCreateView reads the saved mode,
 * creates all three pickers for one starting time, shows the page for that mode and wires one
 * DatePickerClickListener to the tabs and buttons. Clicks come back through dispatchClick into
 * handleClick, which changes the mode field, recolours the tabs and replaces the child fragment;
 * confirm reads the date from the picker that matches the mode. onStart and onResume then set the
 * window background, outside-touch behaviour and size.
 */
package datepicker;

import air.gamediesel.rasgir.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dates.DateValue;
import ui.picker.PickerLauncher.PickerMode;
import ui.picker.PickerLauncher.SelectionListener;
import app.util3.AppPreferences;
import wheels.DateInputFragment;
import app.ui.picker.DateTimeWheelFragment;
import app.ui.picker.DateWheelFragment;

/**
 * Dialog that shows one of three picker pages (DAY, SELECT, TYPE) in a single container. The
 * chosen mode is saved under "DATE_PICKER_MODE" on confirm and read back on the next open.
 */
public class DatePickerFragment extends DialogFragment {
    /**
     * All three pickers are created together in initPickers, so switching tabs reuses the same
     * instances and whatever each already holds.
     */
    public DateWheelFragment dayPicker;
    public DateInputFragment typePicker;
    public DateTimeWheelFragment selectPicker;
    public DateValue date;
    public ProgressBar progressBar;
    /**
     * Set by tab clicks and replaced in onCreateView; confirm and clear both branch on its current
     * value.
     */
    public PickerMode mode;
    /**
     * Zero means no starting time was supplied, and onCreateView then starts from a no-argument
     * DateValue.
     */
    public long initialTime;
    public SelectionListener listener;

    /**
     * This form leaves the listener null, so a fragment built this way dismisses itself in
     * onCreateView.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(long time, PickerMode pickerMode, SelectionListener selectionListener) {
        this.initialTime = time;
        this.mode = pickerMode;
        this.listener = selectionListener;
    }

    /**
     * Gives every picker the getTime value of the same DateValue; the day picker also receives
     * progressBar, so this must run after progressBar is looked up, as onCreateView does.
     */
    public final void initPickers(DateValue currentTime) {
        this.dayPicker = new DateWheelFragment(currentTime.getTime(), this.progressBar);
        this.selectPicker = new DateTimeWheelFragment(currentTime.getTime());
        this.typePicker = new DateInputFragment(currentTime.getTime());
    }

    /**
     * Recolours each tab's text: the entry equal to selectedTab gets one colour and every other
     * entry the colour parsed from the hex string, so if selectedTab is not in the array no tab
     * stands out.
     */
    public static void highlightTab(TextView selectedTab, TextView[] tabs) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(selectedTab)) {
                selectedTab.setTextColor(-1);
            } else {
                tabs[i].setTextColor(Color.parseColor("#009688"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A picker that the system rebuilt has no listener to hand a date to, so it closes.
        if (this.listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Example: initialTime 0 gives new DateValue(), while any other value such as 5000 is
        // boxed into a Long and passed to the DateValue constructor.
        this.date = this.initialTime == 0 ? new DateValue() : new DateValue(Long.valueOf(this.initialTime));
        // Requested before the layout is inflated and returned, as Window.requestFeature must come
        // before any content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = layoutInflater.inflate(R.layout.date_picker_layout, viewGroup, false);
        // The mode passed to the constructor is the receiver of getEnumByValue here and is
        // overwritten by its result for the stored string, so that constructor argument must not
        // be null.
        this.mode = this.mode.getEnumByValue(AppPreferences.helper.getValue("DATE_PICKER_MODE"));
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.pickerContainer);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        TextView dayTab = (TextView) rootView.findViewById(R.id.dayTab);
        TextView selectTab = (TextView) rootView.findViewById(R.id.selectTab);
        TextView typeTab = (TextView) rootView.findViewById(R.id.typeTab);
        TextView confirmButton = (TextView) rootView.findViewById(R.id.confirmButton);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancelButton);
        TextView clearButton = (TextView) rootView.findViewById(R.id.clearButton);
        TextView[] tabs = {dayTab, selectTab, typeTab};
        FragmentManager supportFragmentManager = getChildFragmentManager();
        initPickers(this.date);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Any mode other than DAY or TYPE falls to the default branch and opens the select page
        // with its tab marked.
        switch (this.mode) {
            case DAY:
                fragmentTransaction.replace(frameLayout.getId(), this.dayPicker);
                highlightTab(dayTab, tabs);
                dayTab.setBackgroundResource(R.drawable.day_tab_selected);
                selectTab.setBackgroundResource(R.drawable.select_tab_normal);
                typeTab.setBackgroundResource(R.drawable.type_tab_normal);
                break;
            case TYPE:
                fragmentTransaction.replace(frameLayout.getId(), this.typePicker);
                highlightTab(typeTab, tabs);
                typeTab.setBackgroundResource(R.drawable.type_tab_selected);
                dayTab.setBackgroundResource(R.drawable.day_tab_normal);
                selectTab.setBackgroundResource(R.drawable.select_tab_normal);
                break;
            default:
                fragmentTransaction.replace(frameLayout.getId(), this.selectPicker);
                highlightTab(selectTab, tabs);
                selectTab.setBackgroundResource(R.drawable.select_tab_selected);
                dayTab.setBackgroundResource(R.drawable.day_tab_normal);
                typeTab.setBackgroundResource(R.drawable.type_tab_normal);
                break;
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // One listener object serves all six views and keeps these local views reachable for
        // handleClick after this method returns.
        DatePickerClickListener listener = new DatePickerClickListener(this, dayTab, tabs, selectTab, typeTab, supportFragmentManager, frameLayout, confirmButton, clearButton, cancelButton);
        dayTab.setOnClickListener(listener);
        selectTab.setOnClickListener(listener);
        typeTab.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        clearButton.setOnClickListener(listener);
        return rootView;
    }

    /**
     * Static bridge that lets DatePickerClickListener reach the private handleClick.
     */
    public static void dispatchClick(DatePickerFragment datePickerFragment, TextView dayTab, TextView[] tabs, TextView selectTab, TextView typeTab, FragmentManager fragmentManager, FrameLayout frameLayout, TextView confirmButton, TextView clearButton, TextView cancelButton, View view) {
        datePickerFragment.handleClick(dayTab, tabs, selectTab, typeTab, fragmentManager, frameLayout, confirmButton, clearButton, cancelButton, view);
    }

    /**
     * Each of the six views is checked in its own if by equals against the clicked view, so for
     * distinct views only one block acts per click.
     */
    private void handleClick(TextView dayTab, TextView[] tabs, TextView selectTab, TextView typeTab, FragmentManager fragmentManager, FrameLayout frameLayout, TextView confirmButton, TextView clearButton, TextView cancelButton, View view) {
        // A tab click commits a fresh replace and a new back-stack entry even when that tab's page
        // is already showing.
        if (view.equals(dayTab)) {
            this.mode = PickerMode.DAY;
            highlightTab(dayTab, tabs);
            dayTab.setBackgroundResource(R.drawable.day_tab_selected);
            selectTab.setBackgroundResource(R.drawable.select_tab_normal);
            typeTab.setBackgroundResource(R.drawable.type_tab_normal);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(frameLayout.getId(), this.dayPicker);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        if (view.equals(selectTab)) {
            this.mode = PickerMode.SELECT;
            highlightTab(selectTab, tabs);
            selectTab.setBackgroundResource(R.drawable.select_tab_selected);
            dayTab.setBackgroundResource(R.drawable.day_tab_normal);
            typeTab.setBackgroundResource(R.drawable.type_tab_normal);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(frameLayout.getId(), this.selectPicker);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        if (view.equals(typeTab)) {
            this.mode = PickerMode.TYPE;
            highlightTab(typeTab, tabs);
            typeTab.setBackgroundResource(R.drawable.type_tab_selected);
            dayTab.setBackgroundResource(R.drawable.day_tab_normal);
            selectTab.setBackgroundResource(R.drawable.select_tab_normal);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(frameLayout.getId(), this.typePicker);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        // Only DAY, TYPE and SELECT reach the listener. The mode is saved and dismiss runs even when no
        // listener call was made.
        if (view.equals(confirmButton)) {
            switch (this.mode) {
                case DAY:
                    // Each mode asks its own picker for the date, so switching tabs before
                    // confirming changes which picker's value is sent.
                    this.listener.onSelected(this.dayPicker.buildDate(), this.mode);
                    break;
                case TYPE:
                    // When readDate returns null the listener is skipped, but the mode is still
                    // saved and dismiss still runs.
                    DateValue selectedTime = this.typePicker.readDate(requireActivity());
                    if (selectedTime != null) this.listener.onSelected(selectedTime, this.mode);
                    break;
                case SELECT:
                    this.listener.onSelected(this.selectPicker.buildSelectedDate(), this.mode);
                    break;
            }
            // Written after the listener call, so a listener or picker that throws skips both this
            // save and the dismiss.
            AppPreferences.helper.putValue("DATE_PICKER_MODE", String.valueOf(this.mode));
            dismiss();
        }

        // Clear resets the current page but neither notifies the listener nor closes the dialog;
        // DAY and TYPE select a new no-argument DateValue's time, SELECT calls refreshAll.
        if (view.equals(clearButton)) {
            switch (this.mode) {
                case DAY:
                    this.dayPicker.selectDate(new DateValue().getTime());
                    break;
                case TYPE:
                    this.typePicker.selectDate(new DateValue().getTime());
                    break;
                case SELECT:
                    this.selectPicker.refreshAll();
                    break;
            }
        }
        // Cancel closes without a listener call and without saving the mode, so tab switches made
        // in this session are not remembered.
        if (view.equals(cancelButton)) dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width comes from this dimension resource in pixels and height wraps the content; set in
        // onResume so it is applied each time the dialog resumes.
        int width = (int) getResources().getDimensionPixelSize(R.dimen.pickerPaddingSmall);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists; touches outside the dialog no longer
        // close it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
    }
}
