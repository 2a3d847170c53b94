/*
 * Shows day, month and year wheels for editing a date taken from a timestamp, keeping that
 * timestamp's hour and minute. Month names come from a string array resource, and year and day
 * labels are built in code. The month and year listeners rebuild the day list, so its length
 * follows the month that is shown. pendingLY carries a flag from the year listener to the month
 * listener. buildSelectedDate reads the wheels back into a DateValue.
 */
package app.ui.picker;

import air.gamediesel.rasgir.R;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import dates.DateValue;


import app.util3.DigitConverter;

public class DateTimeWheelFragment extends Fragment {
    public WheelPicker dayPicker, monthPicker, yearPicker;
    public long timestamp;
    /**
     * Captured once from timestamp in onCreateView and written back by buildSelectedDate.
     */
    public int selectedHour, selectedMinute;
    /**
     * Written by the year listener from isLeapYear and read by the month listener.
     */
    public boolean pendingLY = false;

    public enum DateField {
        YEAR,
        MONTH,
        DAY
    }

    public DateTimeWheelFragment() {
    }

    /**
     * The no-argument constructor leaves timestamp at 0.
     */
    public DateTimeWheelFragment(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_date_time_wheel, container, false);
        dayPicker = root.findViewById(R.id.dayPicker);
        monthPicker = root.findViewById(R.id.monthPicker);
        yearPicker = root.findViewById(R.id.yearPicker);
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "yekan_mobile_regular.ttf");
        dayPicker.setTypeface(typeface);
        monthPicker.setTypeface(typeface);
        yearPicker.setTypeface(typeface);

        // extract hour / min once
        setTimeFields(timestamp);

        // when month changes, rebuild day list
        monthPicker.setOnItemSelectedListener((picker, data, pos) -> {
            // tmp keeps the default year and takes only the new month, for the day-count test.
            DateValue tmp = new DateValue();
            tmp.setMonth(pos + 1);
            // True when the selected day is past the new month's length: day 31 (position 30)
            // against a 30-day month gives 31 > 30.
            boolean updateDay = (dayPicker.getCurrentItemPosition() + 1)
                    > tmp.getDaysInMonth();
            // Saved before setData so the position can be restored after the list is replaced.
            int savedDay = dayPicker.getCurrentItemPosition();
            DateValue thisMonth = new DateValue(timestamp);
            // Day 1 is set first, so the day list built from thisMonth depends only on its month
            // and year.
            thisMonth.setDay(1);
            thisMonth.setMonth(pos + 1);
            int thisYear = Integer.parseInt(String.valueOf(
                    yearPicker.getData().get(yearPicker.getCurrentItemPosition())));

            thisMonth.setYear(thisYear);

            dayPicker.setData(buildItems(DateField.DAY, thisMonth.getTime()));
            dayPicker.setSelectedItemPosition(savedDay);

            // For month 12 with pendingLY set, the day list is rebuilt again with the year set to
            // 1399 instead of the wheel's year.
            if (pendingLY && thisMonth.getMonth() == 12) {
                thisMonth.setYear(Integer.valueOf(1399));
                dayPicker.setData(buildItems(DateField.DAY, thisMonth.getTime()));
            }

            // Moves the selection to the last day when the old day no longer exists in the new
            // month.
            if (updateDay)
                dayPicker.setSelectedItemPosition(dayPicker.getData().size() - 1);
        });

        // when year changes, rebuild day list
        yearPicker.setOnItemSelectedListener((picker, data, pos) -> {
            DateValue tmp = new DateValue();
            tmp.setYear(Integer.valueOf(picker.getData().get(pos).toString()));
            tmp.setDay(1);
            tmp.setMonth(monthPicker.getCurrentItemPosition() + 1);

            // True when the last day was selected, so the selection can be kept on the last day
            // after a rebuild.
            boolean updateDay = dayPicker.getCurrentItemPosition() ==
                    dayPicker.getData().size() - 1;
            // The assignment stores the leap result in pendingLY. Only month 12 rebuilds the day
            // list on a year change.
            if ((pendingLY = tmp.isLeapYear(tmp.getYear())) && tmp.getMonth() == 12 )
                dayPicker.setData(buildItems(DateField.DAY, tmp.getTime()));
            if (!pendingLY && tmp.getMonth() == 12 )
                dayPicker.setData(buildItems(DateField.DAY, tmp.getTime()));
            if (updateDay)
                dayPicker.setSelectedItemPosition(dayPicker.getData().size() - 1);
        });

        // initial population
        yearPicker.setData(buildItems(DateField.YEAR, timestamp));
        monthPicker.setData(buildItems(DateField.MONTH, timestamp));
        dayPicker.setData(buildItems(DateField.DAY, timestamp));
        selectCurrent(timestamp);
        return root;
    }
    public DateValue buildSelectedDate(){
        // Keeps whole seconds of the original timestamp. Day 1 is set before the year and month,
        // and the real day after them.
        DateValue date = new DateValue(truncateToSecond(timestamp));
        date.setDay(1);
        date.setYear(Integer.valueOf(yearPicker.getData().get(yearPicker.getCurrentItemPosition()).toString()));
        date.setMonth(monthPicker.getCurrentItemPosition() + 1);
        // Wheel positions are zero-based: month position 6 is month 7, and day position 14 is day
        // 15.
        date.setDay(dayPicker.getCurrentItemPosition() + 1);
        date.setHour(selectedHour);
        date.setMinute(selectedMinute);
        return date;
    }

    public final ArrayList<String> buildItems(DateField f, long ts) {
        ArrayList<String> l = new ArrayList<>();
        DateValue cur = new DateValue(ts);
        DateValue now = new DateValue();
        switch (f) {
            case YEAR:
                // 41 years from 20 before to 20 after the current year, whatever ts is: 1402 gives
                // 1382 to 1422.
                for (int i = 0; i <= 40; i++) {
                    l.add(String.format("%d", (now.getYear() - 20) + i));
                }
                break;
            case MONTH:
                l.addAll(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.jalali_month_names))));
                break;
            case DAY:
                // Labels run from "01" up to the number of days in ts's month.
                for (int i = 1; i <= cur.getDaysInMonth(); i++) {
                    l.add(String.format("%02d", i));
                }
                break;
        }
        return l;
    }

    public final long truncateToSecond(long millis) {
        // Integer division drops the milliseconds: 1234567 gives 1234000.
        return (millis / 1000) * 1000;
    }

    public final void setTimeFields(long ts) {
        // Calendar uses the default time zone, not DateValue.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        selectedHour = c.get(Calendar.HOUR_OF_DAY);
        selectedMinute = c.get(Calendar.MINUTE);
    }

    public final void selectCurrent(long ts) {
        DateValue cur = new DateValue(ts);
        // Year labels are converted to Western digits before matching. If no label matches, the
        // year wheel is left as it was.
        for (int i = 0; i < yearPicker.getData().size(); i++) {
            if (DigitConverter.helper.toWesternDigits(yearPicker.getData().get(i).toString()).
                    equals(String.valueOf(cur.getYear()))) {
                yearPicker.setSelectedItemPosition(i);
                break;
            }
        }
        // Month and day positions are the one-based values minus one.
        monthPicker.setSelectedItemPosition(cur.getMonth() - 1);
        dayPicker.setSelectedItemPosition(cur.getDay() - 1);
    }

    public void refreshAll(){
        DateValue now = new DateValue();
        // There is no break, so the last matching label is selected.
        for (int i = 0; i < yearPicker.getData().size(); i++) {
            if (DigitConverter.helper.toWesternDigits(yearPicker.getData().get(i).toString()).
                    equals(String.valueOf(now.getYear())))
                yearPicker.setSelectedItemPosition(i);
        }
        monthPicker.setSelectedItemPosition(now.getMonth() - 1);
        // The day list is rebuilt for today's month before the day is selected, so the position is
        // within range.
        dayPicker.setData(buildItems(DateField.DAY, now.getTime()));
        dayPicker.setSelectedItemPosition(now.getDay() - 1);
    }
}
