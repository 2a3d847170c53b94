/*
 * Two integer resource ids kept as compile-time constants.
 */
package app.pager;

// Layout resource ids.
public final class LayoutIds {
    public static final int LAYOUT_ID_FIRST = 2131558485;
    public static final int LAYOUT_ID_SECOND = 2131558611;
}
