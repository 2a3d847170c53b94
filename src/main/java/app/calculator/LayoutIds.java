package app.calculator;

/**
 * Constant alias for the calculator dialog's layout resource.
 */
public final class LayoutIds {
    public static final int calculatorLayout = R.layout.calculator;
}
