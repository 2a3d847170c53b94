/*
 * One integer resource id kept as a compile-time constant.
 */
package app.pager;

// Resource id.
public final class DimenIds {
  public static final int DIMEN_ID = 2130968862;
}
