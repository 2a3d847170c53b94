/*
 * Four fixed int constants, named as color resources, that other code refers to by name.
 */
package app.resid;

public final class ColorIds {
    public static final int colorRes1 = 2131099701;
    public static final int colorRes2 = 2131099702;
    public static final int colorRes3 = 2131099703;
    public static final int colorRes4 = 2131099704;
}
