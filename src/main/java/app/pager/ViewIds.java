/*
 * Two integer view ids kept as compile-time constants.
 */
package app.pager;

// View resource ids.
public final class ViewIds {
    public static final int VIEW_ID_FIRST = 2131362551;
    public static final int VIEW_ID_SECOND = 2131363260;

}
