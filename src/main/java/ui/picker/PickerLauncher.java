package ui.picker;

import androidx.fragment.app.FragmentManager;

import dates.DateValue;
import datepicker.DatePickerFragment;
import datepicker.PopDatePickerFragment;

/**
 * Opens the date picker as soon as it is built: a bottom sheet (PopDatePickerFragment) or a
 * dialog (DatePickerFragment). A time of 0 opens on today. The picked date comes back through the
 * listener together with the tab it was picked on.
 */
public class PickerLauncher {

    public enum PickerStyle {
        BOTTOM_SHEET,
        DIALOG
    }

    /**
     * The picker's tabs. The last confirmed one is stored by its name and read back with
     * getEnumByValue.
     */
    public enum PickerMode {
        DAY,
        SELECT,
        TYPE;

        /**
         * The mode whose name is value; an unknown value keeps this mode.
         */
        public PickerMode getEnumByValue(String value) {
            for (PickerMode mode : values()) {
                if (mode.name().equals(value)) return mode;
            }
            return this;
        }
    }

    public interface SelectionListener {
        void onSelected(DateValue date, PickerMode mode);
    }

    public PickerLauncher(PickerStyle style, long millis, PickerMode mode, SelectionListener listener, FragmentManager fragmentManager, String tag) {
        if (style == PickerStyle.DIALOG) {
            new DatePickerFragment(millis, mode, listener).show(fragmentManager, tag);
        } else {
            new PopDatePickerFragment(millis, mode, listener).show(fragmentManager, tag);
        }
    }
}
