/*
 * Holds the string resource id shown when a confirmed result is too large.
 */
package app.calculator;

import air.gamediesel.rasgir.R;

public final class StringIds {
    public static final int limitErrorMessage = R.string.limit_error_message;
}
