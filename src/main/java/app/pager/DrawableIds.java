/*
 * Two integer resource ids kept as compile-time constants.
 */
package app.pager;

// Drawable resource ids.
public final class DrawableIds {
  public static final int DRAWABLE_ID_FIRST = 2131231221;
  public static final int DRAWABLE_ID_SECOND = 2131231222;
}
