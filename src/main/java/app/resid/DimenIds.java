/*
 * One fixed int constant, named as a dimension resource, referenced by name.
 */
package app.resid;

public final class DimenIds {
    public static final int dimenRes = 2131165278;
}
