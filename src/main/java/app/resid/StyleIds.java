/*
 * One fixed int constant, named as a style resource, referenced by name.
 */
package app.resid;

public final class StyleIds {
    public static final int styleRes = 2131951853;
}
