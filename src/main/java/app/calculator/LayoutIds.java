/*
 * Holds the layout resource id the calculator dialog inflates.
 */
package app.calculator;

import air.gamediesel.rasgir.R;

public final class LayoutIds {
    public static final int calculatorLayout = R.layout.calculator;
}
