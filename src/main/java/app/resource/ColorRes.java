/*
 * Holds two named int constants for the primary and divider colors.
 */
package app.resource;

public final class ColorRes {

  public static final int primaryColor = 2131099686;
  public static final int dividerColor = 2131099843;
}
