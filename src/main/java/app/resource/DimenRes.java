/*
 * Holds two named int constants for the divider height and sheet margin.
 */
package app.resource;

public final class DimenRes {


  /*
  ابعاد
   */
  public static final int dividerHeight = 2131165274;
  public static final int sheetMargin = 2131165639;
}
