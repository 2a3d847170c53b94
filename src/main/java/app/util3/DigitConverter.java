/*
 * Converts the digits in a string between three scripts by plain substring replacement: ASCII 0–9,
 * Persian digits, and Arabic-Indic digits. Any character that is not a digit passes through
 * unchanged. For null or empty input, every method returns the empty string rather than null.
 */
package app.util3;

import kotlin.text.StringsKt;

public final class DigitConverter{

    public static final DigitMapper helper=new DigitMapper();

    public final static class DigitMapper{
        /**
         * Each of the ten passes replaces one Persian digit with its ASCII digit, so "۱۲" becomes
         * "12". The result never contains Persian digits.
         */
        public final String toWesternDigits(String str){
            if(str==null||str.length()==0) return "";
            str=StringsKt.replace(str,"۰","0",false);
            str=StringsKt.replace(str,"۱","1",false);
            str=StringsKt.replace(str,"۲","2",false);
            str=StringsKt.replace(str,"۳","3",false);
            str=StringsKt.replace(str,"۴","4",false);
            str=StringsKt.replace(str,"۵","5",false);
            str=StringsKt.replace(str,"۶","6",false);
            str=StringsKt.replace(str,"۷","7",false);
            str=StringsKt.replace(str,"۸","8",false);
            str=StringsKt.replace(str,"۹","9",false);
            return str;
        }

        /**
         * The inverse of toWesternDigits, so "2024" becomes "۲۰۲۴". Each digit character maps to
         * exactly one character, so the string length is unchanged.
         */
        public final String toPersianDigits(String str){
            if(str==null||str.length()==0) return "";
            str=StringsKt.replace(str,"0","۰",false);
            str=StringsKt.replace(str,"1","۱",false);
            str=StringsKt.replace(str,"2","۲",false);
            str=StringsKt.replace(str,"3","۳",false);
            str=StringsKt.replace(str,"4","۴",false);
            str=StringsKt.replace(str,"5","۵",false);
            str=StringsKt.replace(str,"6","۶",false);
            str=StringsKt.replace(str,"7","۷",false);
            str=StringsKt.replace(str,"8","۸",false);
            str=StringsKt.replace(str,"9","۹",false);
            return str;
        }

        /**
         * Takes both ASCII and Persian digits to Arabic-Indic digits. The order of passes does not
         * matter, because no replacement produces a character that a later pass looks for. For
         * example, "1۲" becomes "١٢".
         */
        public final String toArabicIndicDigits(String str){
            if(str==null||str.length()==0) return "";
            str=StringsKt.replace(str,"0","٠",false);
            str=StringsKt.replace(str,"۰","٠",false);
            str=StringsKt.replace(str,"۱","١",false);
            str=StringsKt.replace(str,"1","١",false);
            str=StringsKt.replace(str,"۲","٢",false);
            str=StringsKt.replace(str,"2","٢",false);
            str=StringsKt.replace(str,"۳","٣",false);
            str=StringsKt.replace(str,"3","٣",false);
            str=StringsKt.replace(str,"۴","٤",false);
            str=StringsKt.replace(str,"4","٤",false);
            str=StringsKt.replace(str,"۵","٥",false);
            str=StringsKt.replace(str,"5","٥",false);
            str=StringsKt.replace(str,"۶","٦",false);
            str=StringsKt.replace(str,"6","٦",false);
            str=StringsKt.replace(str,"۷","٧",false);
            str=StringsKt.replace(str,"7","٧",false);
            str=StringsKt.replace(str,"۸","٨",false);
            str=StringsKt.replace(str,"8","٨",false);
            str=StringsKt.replace(str,"۹","٩",false);
            str=StringsKt.replace(str,"9","٩",false);
            return str;
        }
    }

    /**
     * Static shortcut to the shared helper's Persian conversion.
     */
    public static final String toPersianDigits(String format){
        return helper.toPersianDigits(format);
    }
}
