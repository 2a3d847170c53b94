/*
 * Shows, in a bottom sheet, a content area that swaps between three child picker fragments and
 * returns the confirmed date to a SelectionListener set at construction. onCreateView resolves the
 * mode from saved preferences, builds all pickers for one start time, shows the matching page and
 * attaches a PopClickListener to the tabs and buttons. Clicks come back through dispatchClick to
 * handleClick, which updates the mode, tab colours and child fragment, or confirms, clears or
 * cancels. onStart and onResume adjust the window background, outside touches and width.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dates.DateValue;
import ui.picker.PickerLauncher.PickerMode;
import ui.picker.PickerLauncher.SelectionListener;
import app.util3.AppPreferences;
import wheels.DateInputFragment;
import app.ui.picker.DateTimeWheelFragment;
import app.ui.picker.DateWheelFragment;

/**
 * Bottom-sheet form of DatePickerFragment with the same tabs and buttons. It reads and writes the
 * same "DATE_PICKER_MODE" key, so both dialogs open on the last mode confirmed in either.
 */
public class PopDatePickerFragment extends BottomSheetDialogFragment {
    public DateWheelFragment dayPicker;
    public DateInputFragment typePicker;
    public DateTimeWheelFragment selectPicker;
    public DateValue date;
    public ProgressBar progressBar;
    /**
     * Changed by tab clicks and replaced in onCreateView; confirm and clear branch on its current
     * value.
     */
    public PickerMode mode;
    public SelectionListener listener;
    /**
     * Zero selects a no-argument DateValue as the start; any other value is passed to the
     * DateValue constructor.
     */
    public long initialTime;

    /**
     * Without a listener, this form makes onCreateView dismiss straight away.
     */
    public PopDatePickerFragment() {
    }

    public PopDatePickerFragment(long time, PickerMode pickerMode, SelectionListener selectionListener) {
        this.initialTime = time;
        this.mode = pickerMode;
        this.listener = selectionListener;
    }

    /**
     * Passes every picker the getTime value of one DateValue; progressBar must already be set,
     * since the day picker receives it here.
     */
    public final void initPickers(DateValue currentTime) {
        this.dayPicker = new DateWheelFragment(currentTime.getTime(), this.progressBar);
        this.selectPicker = new DateTimeWheelFragment(currentTime.getTime());
        this.typePicker = new DateInputFragment(currentTime.getTime());
    }

    /**
     * Text of the tab equal to selectedTab gets one colour and every other entry the colour parsed
     * from the hex string; if selectedTab is not in the array, none stands out.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A picker that the system rebuilt has no listener to hand a date to, so it closes.
        if (this.listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        this.date = this.initialTime == 0 ? new DateValue() : new DateValue(Long.valueOf(this.initialTime));
        // Requested before inflating and returning the content, as Window.requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.date_picker_layout, container, false);
        // The constructor's mode is the receiver of getEnumByValue and is overwritten by its
        // result for the stored string, so that argument must not be null.
        this.mode = this.mode.getEnumByValue(AppPreferences.helper.getValue("DATE_PICKER_MODE"));
        FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.pickerContainer);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        TextView dayTab = (TextView) rootView.findViewById(R.id.dayTab);
        TextView selectTab = (TextView) rootView.findViewById(R.id.selectTab);
        TextView typeTab = (TextView) rootView.findViewById(R.id.typeTab);
        TextView confirmButton = (TextView) rootView.findViewById(R.id.confirmButton);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancelButton);
        TextView clearButton = (TextView) rootView.findViewById(R.id.clearButton);
        
        TextView[] tabs = new TextView[]{dayTab, selectTab, typeTab};
        FragmentManager fm = getChildFragmentManager();
        initPickers(this.date);
        FragmentTransaction ft = fm.beginTransaction();
        // DAY and TYPE open their own page; every other mode, SELECT included, falls to the
        // default branch.
        switch (this.mode) {
            case DAY:
                ft.replace(contentContainer.getId(), this.dayPicker);
                highlightTab(dayTab, tabs);
                dayTab.setBackgroundResource(R.drawable.day_tab_selected);
                selectTab.setBackgroundResource(R.drawable.select_tab_normal);
                typeTab.setBackgroundResource(R.drawable.type_tab_normal);
                break;
            case TYPE:
                ft.replace(contentContainer.getId(), this.typePicker);
                highlightTab(typeTab, tabs);
                typeTab.setBackgroundResource(R.drawable.type_tab_selected);
                dayTab.setBackgroundResource(R.drawable.day_tab_normal);
                selectTab.setBackgroundResource(R.drawable.select_tab_normal);
                break;
            default:
                ft.replace(contentContainer.getId(), this.selectPicker);
                highlightTab(selectTab, tabs);
                selectTab.setBackgroundResource(R.drawable.select_tab_selected);
                dayTab.setBackgroundResource(R.drawable.day_tab_normal);
                typeTab.setBackgroundResource(R.drawable.type_tab_normal);
                break;
        }
        ft.addToBackStack(null);
        ft.commit();
        // The listener holds these local views, keeping them reachable for handleClick after this
        // method returns.
        PopClickListener listener = new PopClickListener(this, dayTab, tabs, selectTab, typeTab, fm, contentContainer, confirmButton, clearButton, cancelButton);
        dayTab.setOnClickListener(listener);
        selectTab.setOnClickListener(listener);
        typeTab.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        clearButton.setOnClickListener(listener);
        return rootView;
    }

    /**
     * Static route from PopClickListener into the private handleClick.
     */
    public static void dispatchClick(PopDatePickerFragment fragment, TextView dayTab, TextView[] tabs, TextView selectTab, TextView typeTab, FragmentManager fm, FrameLayout contentContainer, TextView confirmButton, TextView clearButton, TextView cancelButton, View view) {
        fragment.handleClick(dayTab, tabs, selectTab, typeTab, fm, contentContainer, confirmButton, clearButton, cancelButton, view);
    }

    /**
     * Each of the six views is checked in its own if by equals against the clicked view, so for
     * distinct views one block acts per click.
     */
    private void handleClick(TextView dayTab, TextView[] tabs, TextView selectTab, TextView typeTab, FragmentManager fm, FrameLayout contentContainer, TextView confirmButton, TextView clearButton, TextView cancelButton, View view) {
        // Clicking the tab already showing still commits a new replace and adds another back-stack
        // entry.
        if (view.equals(dayTab)) {
            this.mode = PickerMode.DAY;
            highlightTab(dayTab, tabs);
            dayTab.setBackgroundResource(R.drawable.day_tab_selected);
            selectTab.setBackgroundResource(R.drawable.select_tab_normal);
            typeTab.setBackgroundResource(R.drawable.type_tab_normal);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(contentContainer.getId(), this.dayPicker);
            ft.addToBackStack(null);
            ft.commit();
        }

        if (view.equals(selectTab)) {
            this.mode = PickerMode.SELECT;
            highlightTab(selectTab, tabs);
            selectTab.setBackgroundResource(R.drawable.select_tab_selected);
            dayTab.setBackgroundResource(R.drawable.day_tab_normal);
            typeTab.setBackgroundResource(R.drawable.type_tab_normal);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(contentContainer.getId(), this.selectPicker);
            ft.addToBackStack(null);
            ft.commit();
        }

        if (view.equals(typeTab)) {
            this.mode = PickerMode.TYPE;
            highlightTab(typeTab, tabs);
            typeTab.setBackgroundResource(R.drawable.type_tab_selected);
            dayTab.setBackgroundResource(R.drawable.day_tab_normal);
            selectTab.setBackgroundResource(R.drawable.select_tab_normal);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(contentContainer.getId(), this.typePicker);
            ft.addToBackStack(null);
            ft.commit();
        }

        if (view.equals(confirmButton)) {
            // Modes other than these three notify nobody, yet the mode is still saved and dismiss still
            // runs.
            switch (this.mode) {
                // The date comes from the picker of the current mode, not from the page that
                // opened first.
                case DAY:
                    this.listener.onSelected(this.dayPicker.buildDate(), this.mode);
                    break;
                case TYPE:
                    // A null result skips the listener but not the save or the dismiss.
                    DateValue selected = this.typePicker.readDate(requireActivity());
                    if (selected != null) this.listener.onSelected(selected, this.mode);
                    break;
                case SELECT:
                    this.listener.onSelected(this.selectPicker.buildSelectedDate(), this.mode);
                    break;
            }
            // Written after the listener call, so a listener or picker that throws skips this save
            // and the dismiss.
            AppPreferences.helper.putValue("DATE_PICKER_MODE", String.valueOf(this.mode));
            dismiss();
        }

        // Resets the current picker without telling the listener or closing: DAY and TYPE select a
        // new no-argument DateValue's time, SELECT runs refreshAll.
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

        // Closes without saving the mode, so only confirm, in either dialog, changes the mode the
        // next open starts on.
        if (view.equals(cancelButton)) dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width matches the parent and height wraps the content, reapplied on each resume.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart when the dialog window exists; outside touches no longer close the
        // sheet.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
    }
}
