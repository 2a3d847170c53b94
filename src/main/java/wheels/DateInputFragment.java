package wheels;

import air.gamediesel.rasgir.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util3.DigitConverter;
import dates.DateValue;

/**
 * The picker's TYPE page: the Jalali year, month and day typed as numbers. The time of day comes
 * from the initial time.
 */
public class DateInputFragment extends Fragment {
    public long time;
    public EditText yearInput;
    public EditText monthInput;
    public EditText dayInput;

    public DateInputFragment() {
    }

    public DateInputFragment(long time) {
        this.time = time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_date_input, container, false);
        yearInput = root.findViewById(R.id.date_input_year);
        monthInput = root.findViewById(R.id.date_input_month);
        dayInput = root.findViewById(R.id.date_input_day);
        selectDate(time);
        return root;
    }

    /**
     * Fills the three fields with the Jalali date of millis.
     */
    public void selectDate(long millis) {
        time = millis;
        if (yearInput == null) return;
        DateValue date = new DateValue(millis);
        yearInput.setText(String.valueOf(date.getYear()));
        monthInput.setText(String.valueOf(date.getMonth()));
        dayInput.setText(String.valueOf(date.getDay()));
    }

    /**
     * The typed date, or null (after a toast) when a field is empty or out of range.
     */
    public DateValue readDate(Activity activity) {
        try {
            int year = Integer.parseInt(DigitConverter.helper.toWesternDigits(yearInput.getText().toString().trim()));
            int month = Integer.parseInt(DigitConverter.helper.toWesternDigits(monthInput.getText().toString().trim()));
            int day = Integer.parseInt(DigitConverter.helper.toWesternDigits(dayInput.getText().toString().trim()));
            DateValue date = new DateValue(time);
            date.setDay(1);
            date.setYear(year);
            date.setMonth(month);
            if (year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= date.getDaysInMonth()) {
                date.setDay(day);
                return date;
            }
        } catch (NumberFormatException ignored) {
        }
        Toast.makeText(activity, R.string.date_input_invalid, Toast.LENGTH_SHORT).show();
        return null;
    }
}
