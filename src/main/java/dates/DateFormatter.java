package dates;

import java.text.ParseException;

/**
 * Formats a DateValue with a PHP-style pattern such as "j F Y", "l d F Y", "Y/m/d", "Ymd" or
 * "H:i d/m/Y", giving Persian month and weekday names and Latin digits. A backslash keeps the next
 * character as it is; any other character that is not a pattern letter is copied.
 */
public class DateFormatter {

    static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Saturday first, as DateValue.getDayOfWeek counts. */
    static final String[] WEEKDAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};

    public String pattern;

    public DateFormatter() {
        this("l j F Y");
    }

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateValue date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case 'd': out.append(twoDigits(date.getDay())); break;
                case 'j': out.append(date.getDay()); break;
                case 'l': case 'D': out.append(WEEKDAY_NAMES[date.getDayOfWeek() - 1]); break;
                case 'N': out.append(date.getDayOfWeek()); break;
                case 'w': out.append(date.getDayOfWeek() - 1); break;
                case 'z': out.append(date.getDayOfYear() - 1); break;
                case 'F': case 'M': out.append(MONTH_NAMES[date.getMonth() - 1]); break;
                case 'm': out.append(twoDigits(date.getMonth())); break;
                case 'n': out.append(date.getMonth()); break;
                case 't': out.append(date.getDaysInMonth()); break;
                case 'L': out.append(date.isLeapYear(date.getYear()) ? 1 : 0); break;
                case 'Y': out.append(date.getYear()); break;
                case 'y': out.append(twoDigits(date.getYear() % 100)); break;
                case 'a': out.append(date.getHour() < 12 ? "ق.ظ" : "ب.ظ"); break;
                case 'A': out.append(date.getHour() < 12 ? "قبل از ظهر" : "بعد از ظهر"); break;
                case 'G': out.append(date.getHour()); break;
                case 'H': out.append(twoDigits(date.getHour())); break;
                case 'g': out.append(hour12(date.getHour())); break;
                case 'h': out.append(twoDigits(hour12(date.getHour()))); break;
                case 'i': out.append(twoDigits(date.getMinute())); break;
                case 's': out.append(twoDigits(date.getSecond())); break;
                case '\\':
                    if (i + 1 < pattern.length()) out.append(pattern.charAt(++i));
                    break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Reads a Jalali date written in a Java-style pattern such as "yyyy/MM/dd" (letters y, M, d,
     * H, m, s; any other character must match as it is). Each field takes the digits found there,
     * Latin or Persian.
     */
    public DateValue parse(String text, String pattern) throws ParseException {
        int[] fields = {0, 1, 1, 0, 0, 0};
        int pos = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int field = "yMdHms".indexOf(c);
            if (field < 0) {
                if (pos >= text.length() || text.charAt(pos) != c)
                    throw new ParseException("Unparseable date: \"" + text + "\"", pos);
                pos++;
                continue;
            }
            while (i + 1 < pattern.length() && pattern.charAt(i + 1) == c) i++;
            int start = pos;
            int value = 0;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                value = value * 10 + Character.digit(text.charAt(pos), 10);
                pos++;
            }
            if (pos == start)
                throw new ParseException("Unparseable date: \"" + text + "\"", pos);
            fields[field] = value;
        }
        return new DateValue(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], 0);
    }

    static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    static int hour12(int hour) {
        return hour % 12 == 0 ? 12 : hour % 12;
    }
}
