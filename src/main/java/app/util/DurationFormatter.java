/*
 * Formats a millisecond count as a signed string of day, hour, minute, second and millisecond
 * parts, such as +1m1s500ms, and prints it to a PrintWriter. formatTime builds the text in the
 * shared static buffer and returns its length. printTimeFormatted holds lock while formatting and
 * while copying the buffer into a String, and printTime and printDelta both go through it.
 */
package app.util;

import java.io.PrintWriter;

public final class DurationFormatter {
    public static final Object lock = new Object();
    /**
     * Starts at 24 chars and is replaced with a larger array when formatTime is asked for a
     * greater width.
     */
    public static char[] buffer = new char[24];

    public static void printDelta(long value, long time, PrintWriter writer) {
        // A value of 0 prints "--"; any other value prints its difference from time.
        if (value == 0)
            writer.print("--");
        else
            printTimeFormatted(value - time, writer, 0);
    }

    public static void printTime(long value, PrintWriter writer) {
        printTimeFormatted(value, writer, 0);
    }

    public static void printTimeFormatted(long value, PrintWriter writer, int width) {
        synchronized (lock) {
            int length = formatTime(value, width);
            // Only the first length characters are valid; the rest of the buffer may hold text
            // from earlier calls.
            writer.print(new String(buffer, 0, length));
        }
    }

    public static int formatTime(long value, int width) {
        if (buffer.length < width)
            buffer = new char[width];

        char[] buf = buffer;
        // Zero prints just "0", right-aligned to the width, with no sign and no unit; with width 0
        // the loop is skipped and the length is 1.
        if (value == 0) {
            int length = width - 1;
            int pos = 0;
            while (pos < length)
                buf[pos++] = ' ';
            buf[pos] = '0';
            return pos + 1;
        }

        char prefix;

        if (value > 0) {
            prefix = '+';
        } else {
            prefix = '-';
            value = -value;
        }

        // Splits the absolute value into units. For example, 61500 becomes ms 500, 1 minute and 1
        // second, and then formats as "+1m1s500ms".
        int ms = (int) (value % 1000L);
        int seconds = (int) Math.floor(value / 1000L);

        int day = 0, hour = 0, minute = 0;

        if (seconds >= 60 * 60 * 24) {
            day = seconds / (60 * 60 * 24);
            seconds -= day * 60 * 60 * 24;
        }
        if (seconds >= 60 * 60) {
            hour = seconds / (60 * 60);
            seconds -= hour * 60 * 60;
        }
        if (seconds >= 60) {
            minute = seconds / 60;
            seconds -= minute * 60;
        }

        int pre = 0;
        int len = 0;

        // Left-pad with spaces up to the requested width
        if (width != 0) {
            // Measures the text the appends below will produce, plus one for the sign, and writes
            // leading spaces until that reaches width.
            len += unitWidth(day, 1, false, 0);
            len += unitWidth(hour, 1, len > 0, 2);
            len += unitWidth(minute, 1, len > 0, 2);
            len += unitWidth(seconds, 1, len > 0, 2);
            len += unitWidth(ms, 2, true, len > 0 ? 3 : 0);
            for (len += 1; len < width; len++)
                buf[pre++] = ' ';
        }

        buf[pre++] = prefix;

        boolean space = width != 0;

        len = pre;

        // Days, hours, minutes and seconds are skipped while zero and no earlier unit was written.
        // Once one is written, later units always appear. Milliseconds always appear.
        len = appendUnit(buf, day, 'd', len, false, 0);
        len = appendUnit(buf, hour, 'h', len, len != pre, space ? 2 : 0);
        len = appendUnit(buf, minute, 'm', len, len != pre, space ? 2 : 0);
        len = appendUnit(buf, seconds, 's', len, len != pre, space ? 2 : 0);
        // The milliseconds unit writes 'm', and the 's' after it completes "ms".
        len = appendUnit(buf, ms, 'm', len, true, (space && len != pre) ? 3 : 0);
        buf[len] = 's';
        return len + 1;
    }

    public static int unitWidth(int value, int suffixLength, boolean pad, int minDigits) {
        // Returns how many characters appendUnit would write for this value: up to three digits
        // plus the suffix, or 0 when the unit is skipped.
        if (value > 99 || (pad && minDigits >= 3))
            return suffixLength + 3;
        if (value > 9 || (pad && minDigits >= 2))
            return suffixLength + 2;
        if (pad || value > 0)
            return suffixLength + 1;
        return 0;
    }

    public static int appendUnit(char[] buf, int value, char unit, int pos, boolean pad, int minDigits) {
        if (value > 0 || pad) {
            int cursor = pos;
            if ((pad && minDigits >= 3) || value > 99) {
                int v = value / 100;
                buf[cursor] = (char) (v + '0');
                cursor++;
                value -= v * 100;
            }
            // Once a hundreds digit is written the tens digit is always written, so 105 prints as
            // "105", not "15".
            if ((pad && minDigits >= 2) || value > 9 || pos != cursor) {
                int v = value / 10;
                buf[cursor] = (char) (v + '0');
                cursor++;
                value -= v * 10;
            }
            buf[cursor] = (char) (value + '0');
            cursor++;
            buf[cursor] = unit;
            cursor++;
            pos = cursor;
        }
        return pos;
    }
}
