package dates;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * A Jalali (solar hijri) date and time, kept in Android's ICU Persian calendar in the default time
 * zone. Months run 1 to 12 (1 = Farvardin). Setters and the add methods change this value; the add
 * methods return it so calls can be chained.
 */
public class DateValue {

    static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");

    final Calendar calendar;

    public DateValue() {
        this(System.currentTimeMillis());
    }

    public DateValue(long millis) {
        calendar = newCalendar();
        calendar.setTimeInMillis(millis);
    }

    /**
     * A Jalali year, month (1-12) and day at the given time of day.
     */
    public DateValue(int year, int month, int day, int hour, int minute, int second, int millis) {
        calendar = newCalendar();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        calendar.getTimeInMillis();
    }

    static Calendar newCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID()), PERSIAN);
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getTime() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * Keeps the day of the month, cut to the last day when the new month is shorter.
     */
    public void setYear(int year) {
        setKeepingDay(Calendar.YEAR, year);
    }

    /**
     * Keeps the day of the month, cut to the last day when the new month is shorter.
     */
    public void setMonth(int month) {
        setKeepingDay(Calendar.MONTH, month - 1);
    }

    /**
     * A day past the end of the month rolls into the next month.
     */
    public void setDay(int day) {
        set(Calendar.DAY_OF_MONTH, day);
    }

    public void setHour(int hour) {
        set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setMinute(int minute) {
        set(Calendar.MINUTE, minute);
    }

    public void setSecond(int second) {
        set(Calendar.SECOND, second);
    }

    private void setKeepingDay(int field, int value) {
        int day = getDay();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        set(field, value);
        set(Calendar.DAY_OF_MONTH, Math.min(day, getDaysInMonth()));
    }

    private void set(int field, int value) {
        calendar.set(field, value);
        calendar.getTimeInMillis();
    }

    /**
     * Days in this date's month: 31, 30, or 29/30 for Esfand.
     */
    public int getDaysInMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public boolean isLeapYear(int year) {
        return new DateValue(year, 12, 1, 12, 0, 0, 0).getDaysInMonth() == 30;
    }

    /**
     * Adds (or with a negative count, subtracts) whole days.
     */
    public DateValue addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    /**
     * Adds (or subtracts) Jalali months; a day past the new month's end becomes its last day.
     */
    public DateValue addMonths(int months) {
        calendar.add(Calendar.MONTH, months);
        return this;
    }

    /**
     * A new value on the same day at 00:00:00.000.
     */
    public DateValue dateOnly() {
        return new DateValue(getYear(), getMonth(), getDay(), 0, 0, 0, 0);
    }

    /**
     * The distance to another instant, either way round, as {days, hours, minutes, seconds}.
     */
    public long[] diff(DateValue other) {
        long seconds = Math.abs(other.getTime() - getTime()) / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * 1 = Saturday through 7 = Friday.
     */
    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK) % 7 + 1;
    }

    public int getDayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
