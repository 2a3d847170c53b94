/*
 * Shows one wheel of formatted day labels and keeps the matching timestamp for the selected row.
 * LoadDatesTask fills the parallel labels and timestamps lists, starting one day before now and
 * running while before four days ahead. Then it sets the wheel, selects startTime and hides the
 * progress bar. onItemSelected and selectDate turn a wheel position into selectedTime, and
 * buildDate returns that day at 00:00:01.
 */
package app.ui.picker;

import air.gamediesel.rasgir.R;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import dates.DateValue;
import dates.DateFormatter;


import app.util3.DigitConverter;

public class DateWheelFragment extends Fragment implements WheelPicker.OnItemSelectedListener {
    /**
     * Index i in timestamps matches index i in labels, since the two lists are filled in lockstep.
     */
    public List<Long> timestamps;
    public List<String> labels;
    public WheelPicker wheelPicker;
    public long startTime;
    public long selectedTime;
    public View rootView;
    public ProgressBar progressBar;

    public DateWheelFragment() {
    }

    public DateWheelFragment(long startTime , ProgressBar p) {
        this.startTime = startTime;
        this.progressBar = p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_date_wheel, container , false);
        wheelPicker = rootView.findViewById(R.id.wheelPicker);
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "yekan_mobile_regular.ttf");
        wheelPicker.setTypeface(typeface);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setOnItemSelectedListener(this);

        new LoadDatesTask().execute();
        return rootView;
    }

    public DateValue buildDate(){
        DateValue selectedDate = new DateValue(selectedTime);
        selectedDate.setHour(0);
        selectedDate.setMinute(0);
        selectedDate.setSecond(1);
        return selectedDate;
    }

    public final void showLoading(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The root view is hidden while loading and shown again afterwards.
        rootView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void selectDate(long date){
        // Uses the same "l j F Y" pattern as the labels. The labels hold Persian digits, so each
        // is converted back before comparing.
        DateFormatter dateFormatter = new DateFormatter("l j F Y");
        String weatherDate = dateFormatter.format(new DateValue(date));
        for (int i = 0; i< labels.size(); i++) {
            // If no label matches, the selection and selectedTime stay as they are, which after
            // loading is the first day's time.
            if (weatherDate.equals(DigitConverter.helper.toWesternDigits(labels.get(i)))){
                wheelPicker.setSelectedItemPosition(i);
                selectedTime = timestamps.get(i);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // position indexes timestamps directly.
        selectedTime = timestamps.get(position);
    }

    public class LoadDatesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The lists are recreated on the UI thread before the background fill starts.
            labels = new ArrayList<>();
            timestamps = new ArrayList<>();
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            DateFormatter formatter = new DateFormatter("l j F Y");
            DateValue selectedDate = new DateValue();
            // addDays changes selectedDate in place. On the line below, its return value is also
            // used.
            selectedDate.addDays(-1);
            // The default selection is the first entry, one day before now.
            selectedTime = selectedDate.getTime();
            DateValue until = new DateValue().addDays(4);
            while (selectedDate.getTime()  < until.getTime() ) {
                timestamps.add(selectedDate.getTime());
                labels.add(DigitConverter.toPersianDigits(formatter.format(selectedDate)));
                selectedDate.addDays(1);
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            wheelPicker.setData(labels);
            // Runs after the data is set, so selectDate can match the labels against startTime.
            selectDate(startTime);
            showLoading(false);
        }
    }
}
