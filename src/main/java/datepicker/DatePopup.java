/*
 * Exposes a static show that forwards a wheel picker and a DatePopup to a shared Helper instance;
 * Helper.show rejects a null for either argument through Kotlin's parameter checks before reading
 * the picker's layout params. PickMode lists two values, Normal and ByTime.
 */
package datepicker;

import com.aigestudio.wheelpicker.WheelPicker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DatePopup {
    public static final Helper helper = new Helper(null);

    public static final void show(WheelPicker picker, DatePopup popup) {
        helper.show(picker, popup);
    }

    public enum PickMode {
        Normal,
        ByTime
    }

    public static final class Helper {
        public Helper() {
        }

        public Helper(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(WheelPicker dayPicker, DatePopup popDatePicker) {
            Intrinsics.checkNotNullParameter(dayPicker, "dayPicker");
            Intrinsics.checkNotNullParameter(popDatePicker, "popDatePicker");
            dayPicker.getLayoutParams();
            // always fails once the layout params have been read
            throw null;
        }
    }
}
