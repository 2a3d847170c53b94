/*
 * Splits the gap between two instants into years, months, weeks, days, hours and minutes, then
 * renders it as a phrase in English, Turkish, Persian or Arabic. computeTimeDifference first
 * divides the raw millisecond gap into whole days plus hours and minutes. It then takes years and
 * months out of the day count using calendar spans measured from the earlier instant, and
 * optionally weeks. The resulting RelativeTimeFormatter is rendered through format, which stores
 * precision, direction and exactness on the object before it picks a language method.
 */
package app.util3;

import java.util.Locale;

import dates.DateValue;

public class RelativeTime {

    public static int HOUR_MILLIS = 60 * 60 * 1000;
    /**
     * DAY_MILLIS is 86,400,000, which still fits in an int; products with day counts below are
     * done in long because days is long.
     */
    public static int DAY_MILLIS = HOUR_MILLIS * 24;
    public static int MINUTE_MILLIS = 60 * 1000;

    /**
     * A null start means the current time. With atDays false, both ends go through dateOnly()
     * before subtracting. Every returned count is non-negative, and the sign of the gap is carried
     * only by isPast.
     */
    public static RelativeTimeFormatter computeTimeDifference(Long start,
                                                              long end,
                                                              boolean SUPPORTS_WEEK_AND_YEAR,
                                                              boolean atDays) {

        DateValue now = start == null ? new DateValue() : new DateValue(start);
        DateValue end1 = new DateValue(end);
        if (!atDays) {
            now = now.dateOnly();
            end1 = end1.dateOnly();
        }
        long duration = end1.getTime() - now.getTime();
        boolean isPast = duration < 0;
        // Division truncates toward zero before abs, so partial days stay in time rather than
        // rounding up.
        long days = Math.abs((duration) / DAY_MILLIS);
        long time = Math.abs(duration) - days * DAY_MILLIS;
        long hours, minutes, weeks, months, years;
        DateValue base;
        // spans are measured from the earlier of the two times
        if (isPast) {
            base = end1;
        } else {
            base = now;
        }
        long remainMillis;
        // Worked example: duration = -183,900,000 ms gives days 2, time 11,100,000, hours 3,
        // remainder 300,000 and minutes 5, with isPast true.
        hours = time / HOUR_MILLIS;
        remainMillis = time - hours * HOUR_MILLIS;
        minutes = remainMillis / MINUTE_MILLIS;

        long yearSpan = yearSpanMillis(base, 1);
        // From here on, remainMillis holds the whole-day count, not milliseconds, and every
        // span-helper result is compared with it and subtracted from it in that unit.
        remainMillis = days;

        // compute years
        years = months = weeks = 0;
        if (remainMillis >= yearSpan) {
            int n;
            // The empty loop stops at the first n whose span exceeds the remaining days, so n - 1
            // is the largest whole count that fits. For example, spans of 365 and 730 with 400
            // days stop at n = 2, giving years = 1 and 35 days left.
            for (n = 2; remainMillis >= yearSpanMillis(base, n); n++) ;
            years = n - 1;
            remainMillis -= yearSpanMillis(base, (int) years);
        }

        // compute month
        DateValue monthBase = new DateValue(base.getYear() + (int) years, base.getMonth(), base.getDay(), 0, 0, 0, 0);
        // Month spans start from base moved forward by the whole years already taken, with the
        // same month and day at midnight, so months continue from where the year part ended.
        if (remainMillis >= monthSpanMillis(monthBase, 1)) {
            int n;
            for (n = 2; remainMillis >= monthSpanMillis(monthBase, n); n++) ;
            months = n - 1;
            remainMillis -= monthSpanMillis(monthBase, (int) months);
        }
        // compute week
        if (SUPPORTS_WEEK_AND_YEAR) {
            if (remainMillis >= 7) {
                int n;
                // Stepwise division by 7: 20 days stops at n = 3, giving weeks = 2 and 6 days
                // left. Without the flag, the whole leftover stays in days.
                for (n = 2; remainMillis >= n * 7; n++) ;
                weeks = n - 1;
                remainMillis -= weeks * 7;
            }
        }
        // remain days
        days = remainMillis;
        // Hours and minutes come only from the sub-day remainder, never from the calendar spans.
        return new RelativeTimeFormatter(years, months, weeks, days, hours, minutes, isPast);
    }

    /**
     * Builds the date monthDiff months after current2, keeping its day and treating months as
     * 1-based. Returns span[0] of current2.diff to that date, adjusted by the remainder rule
     * below.
     */
    public static long monthSpanMillis(DateValue current2, int monthDiff) {
        DateValue current1;
        int day, month, year;
        day = current2.getDay();
        month = current2.getMonth();
        year = current2.getYear();
        int m;
        // Wrap example: month 11 plus 3 is 14, giving m = 2 and a year shift of 13 / 12 = 1. Month
        // 10 plus 2 is 12, whose zero remainder maps to m = 12 with a year shift of 11 / 12 = 0.
        if ((month + monthDiff) % 12 != 0) {
            m = (month + monthDiff) % 12;
        } else {
            m = 12;
        }
        current1 = new DateValue(year + (month + monthDiff - 1) / 12, m, day, 0, 0, 0, 0);
        long[] span = current2.diff(current1);
        long diff = span[0];
        long remain = span[1];
        // a remainder above 12 counts as one more
        if (remain > 12) {
            diff += 1;
        }
        return diff;
    }

    /**
     * Same scheme as monthSpanMillis but shifts only the year, keeping month and day. For example,
     * a span of {365, 13} returns 366, and {365, 12} returns 365.
     */
    public static long yearSpanMillis(DateValue base, int yearDiff) {
        int y = (base.getYear() + yearDiff);
        int m = base.getMonth();
        int d = base.getDay();
        DateValue base1 = new DateValue(y, m, d, 0, 0, 0, 0);
        long[] span = base.diff(base1);
        long diff = span[0];
        long remain = span[1];
        // a remainder above 12 counts as one more
        if (remain > 12) {
            diff += 1;
        }
        return diff;
    }

    /**
     * Years through days are always shown when non-zero; the precision only decides whether hours,
     * and then minutes, are appended.
     */
    public enum TimePrecision {
        Year_Month_Week_Day,
        Year_Month_Week_Day_Hour,
        Year_Month_Week_Day_Hour_Minute
    }

    /**
     * Ago_va_Remaining selects ago/remaining wording; every other value goes through the default
     * branch, which uses after/before wording.
     */
    public enum TimeDirection {
        Before_va_After,
        Ago_va_Remaining
    }

    public static class RelativeTimeFormatter {
        public long years, months, weeks, days, hours, minutes;
        /**
         * exact, precision and direction are set only by format. A format method called directly
         * leaves direction null, and the switch on it then throws NullPointerException once any
         * unit text was appended.
         */
        public boolean isPast, exact;
        public TimePrecision precision;
        public TimeDirection direction;

        public RelativeTimeFormatter(long y, long mo, long w, long d, long h, long mi, boolean past) {
            years = y;
            months = mo;
            weeks = w;
            days = d;
            hours = h;
            minutes = mi;
            isPast = past;
        }

        /**
         * Unless exact is set, all-zero counts give "Today" and a lone single day gives
         * "Yesterday" or "Tomorrow". Otherwise each non-zero unit appends "<n> unit and ", and the
         * last " and " is cut off. For example, years 1 and days 3, past, with Ago_va_Remaining,
         * give "1 year and 3 days ago".
         */
        public final String formatEnglish() {
            String str = "";
            if (!exact && years == 0 && months == 0 && weeks == 0 && days == 0 && hours == 0 && minutes == 0) {
                return ("Today");
            } else if (!exact && years == 0 && months == 0 && weeks == 0 && days == 1 && hours == 0 && minutes == 0) {
                return (isPast ? "Yesterday" : "Tomorrow");
            } else {
                if (years > 0) {
                    str += (years + (years > 1 ? " years" : " year") + " and ");
                } else {
                    str += ("");
                }

                if (months > 0) {
                    str += (months + (months > 1 ? " months" : " month") + " and ");
                } else {
                    str += ("");
                }

                if (weeks > 0) {
                    str += (weeks + (weeks > 1 ? " weeks" : " week") + " and ");
                } else {
                    str += ("");
                }

                if (days > 0) {
                    str += (days + (days > 1 ? " days" : " day") + " and ");
                } else {
                    str += ("");
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour || precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (hours > 0) {
                        str += (hours + (hours > 1 ? " hours" : " hour") + " and ");
                    } else {
                        str += ("");
                    }
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (minutes > 0) {
                        str += (minutes + (minutes > 1 ? " minutes" : " minute") + " and ");
                    } else {
                        str += ("");
                    }
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.lastIndexOf(" and "));
                    switch (direction) {
                        case Ago_va_Remaining:
                            str = str + (isPast ? " ago" : " remaining");
                            break;
                        default:
                            str = str + (isPast ? " after" : " before");
                            break;
                    }
                } else {
                    // Reached when nothing was appended, for example with exact set and all counts
                    // zero, or with only hours under day precision; the result is "0 day" with no
                    // direction word.
                    str = str + "0";
                    str = str + " day";
                }
                // The finished text goes through toWesternDigits before it is returned.
                return DigitConverter.helper.toWesternDigits(str);
            }
        }

        /**
         * Same structure and cases as formatEnglish, using " ve " as the joiner; minutes use one
         * word form for every count.
         */
        public final String formatTurkish() {
            String str = "";
            if (!exact && years == 0 && months == 0 && weeks == 0 && days == 0 && hours == 0 && minutes == 0) {
                return ("bugün");
            } else if (!exact && years == 0 && months == 0 && weeks == 0 && days == 1 && hours == 0 && minutes == 0) {
                return (isPast ? "dün" : "yarın");
            } else {
                if (years > 0) {
                    str += (years + (years > 1 ? " yıllar" : " yıl") + " ve ");
                } else {
                    str += ("");
                }

                if (months > 0) {
                    str += (months + (months > 1 ? " aylar" : " ay") + " ve ");
                } else {
                    str += ("");
                }

                if (weeks > 0) {
                    str += (weeks + (weeks > 1 ? " haftalar" : " hafta") + " ve ");
                } else {
                    str += ("");
                }

                if (days > 0) {
                    str += (days + (days > 1 ? " günler" : " gün") + " ve ");
                } else {
                    str += ("");
                }

                if (precision == TimePrecision.Year_Month_Week_Day_Hour || precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (hours > 0) {
                        str += (hours + (hours > 1 ? " saatler" : " saat") + " ve ");
                    } else {
                        str += ("");
                    }
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (minutes > 0) {
                        str += (minutes + " dakika ve ");
                    } else {
                        str += ("");
                    }
                }

                if (str.length() > 0) {
                    str = str.substring(0, str.lastIndexOf(" ve "));
                    switch (direction) {
                        case Ago_va_Remaining:
                            str = str + (isPast ? " önce" : " kalan");
                            break;
                        default:
                            str = str + (isPast ? " sonra" : " önce");
                            break;
                    }

                } else {
                    // Fallback when no unit was appended; like English, it adds no direction word.
                    str = str + "0";
                    str = str + " gün";
                }

                return DigitConverter.helper.toWesternDigits(str);
            }
        }

        /**
         * Same structure as formatEnglish, with " و " as the joiner and one word form per unit
         * regardless of count.
         */
        public final String formatPersian() {
            String str = "";
            if (!exact && years == 0 && months == 0 && weeks == 0 && days == 0 && hours == 0 && minutes == 0) {
                return ("امروز");
            } else if (!exact && years == 0 && months == 0 && weeks == 0 && days == 1 && hours == 0 && minutes == 0) {
                return (isPast ? "دیروز" : "فردا");
            } else {
                if (years > 0) {
                    str += (years + " سال و ");
                } else {
                    str += ("");
                }

                if (months > 0) {
                    str += (months + " ماه و ");
                } else {
                    str += ("");
                }

                if (weeks > 0) {
                    str += (weeks + " هفته و ");
                } else {
                    str += ("");
                }

                if (days > 0) {
                    str += (days + " روز و ");
                } else {
                    str += ("");
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour || precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (hours > 0) {
                        str += (hours + " ساعت و ");
                    } else {
                        str += ("");
                    }
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (minutes > 0) {
                        str += (minutes + " دقیقه و ");
                    } else {
                        str += ("");
                    }
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.lastIndexOf(" و "));
                    switch (direction) {
                        case Ago_va_Remaining:
                            str = str + (isPast ? " گذشته" : " مانده");
                            break;
                        default:
                            str = str + (isPast ? " بعد" : " قبل");
                            break;
                    }
                } else {
                    // Unlike the English and Turkish fallbacks, this one appends a direction word
                    // chosen only by isPast and ignores the direction setting.
                    str = str + "چند لحظه";
                    str = str + (isPast ? " بعد" : " قبل");
                }
                // The result is passed through toPersianDigits rather than toWesternDigits.
                return DigitConverter.helper.toPersianDigits(str);
            }
        }

        /**
         * Word forms are chosen by count bands: exactly 1, exactly 2, 3 to 10, and above 10. The
         * joiner is " و ", and digits are converted by toPersianDigits.
         */
        public final String formatArabic() {
            String str = "";
            if (!exact && years == 0 && months == 0 && weeks == 0 && days == 0 && hours == 0 && minutes == 0) {
                return ("اليوم");
            } else if (!exact && years == 0 && months == 0 && weeks == 0 && days == 1 && hours == 0 && minutes == 0) {
                return (isPast ? "في الامس" : "غدا");
            } else {
                if (years > 0) {
                    str += (years + (years == 1 ? " سنة و " : years == 2 ? " سنة و " : (years > 2 && years <= 10) ? " سنوات و " : " سنة و "));
                } else {
                    str += ("");
                }

                if (months > 0) {
                    str += (months + (months == 1 ? " شهر و " : months == 2 ? " شهران و " : (months > 2 && months <= 10) ? " شهور و " : " شهر و "));
                } else {
                    str += ("");
                }

                if (weeks > 0) {
                    str += (weeks + (weeks == 1 ? " أسبوع و " : weeks == 2 ? " أسابيع و " : (weeks > 2 && weeks <= 10) ? " أسابيع و " : " أسبوع و "));
                } else {
                    str += ("");
                }

                if (days > 0) {
                    // A single day writes a phrase with no numeral; every other count puts the
                    // number before the word.
                    str += (days == 1 ? " يوم واحد و " : days == 2 ? days + " يوم و " : (days > 2 && days <= 10) ? days + " أيام و " : days + " يوم و ");
                } else {
                    str += ("");
                }

                if (precision == TimePrecision.Year_Month_Week_Day_Hour || precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (hours > 0) {
                        str += (hours + (hours == 1 ? " ساعة و " : hours == 2 ? " ساعتين و " : (hours > 2 && hours <= 10) ? " ساعات و " : " ساعة و "));
                    } else {
                        str += ("");
                    }
                }
                if (precision == TimePrecision.Year_Month_Week_Day_Hour_Minute) {
                    if (minutes > 0) {
                        str += (minutes + (minutes == 1 ? " دقيقة و " : minutes == 2 ? " دقيقة و " : (minutes > 2 && minutes <= 10) ? " دقائق و " : " دقيقة و "));
                    } else {
                        str += ("");
                    }
                }

                if (str.length() > 0) {
                    str = str.substring(0, str.lastIndexOf(" و "));
                    switch (direction) {
                        case Ago_va_Remaining:
                            str = str + (isPast ? " منذ" : " المتبقي");
                            break;
                        default:
                            str = str + (isPast ? " بعد" : " قبل");
                            break;
                    }
                } else {
                    // The fallback starts with a literal digit character, not the ASCII "0" used
                    // by the English and Turkish versions.
                    str = str + "۰";
                    str = str + " يوم";
                }
                return DigitConverter.helper.toPersianDigits(str);
            }
        }

        /**
         * The settings stay on the object after this call, so later direct calls to the language
         * methods reuse them. A null locale falls back to the default locale, and any language
         * other than fa, ar, en or tr is rendered in English.
         */
        public String format(Locale locale, TimePrecision precision, TimeDirection direction, boolean exact) {
            this.exact = exact;
            this.precision = precision;
            this.direction = direction;
            if (locale == null) {
                locale = Locale.getDefault();
            }
            switch (locale.getLanguage()) {
                case "fa":
                    return formatPersian();
                case "ar":
                    return formatArabic();
                case "en":
                    return formatEnglish();
                case "tr":
                    return formatTurkish();
                default:
                    return formatEnglish();
            }
        }
    }
}
