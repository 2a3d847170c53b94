/*
 * A GradientDrawable whose setColor(int) also stores the color in a public field, so the last
 * color set can be read back.
 */
package app.pager;

import android.graphics.drawable.GradientDrawable;

public final class ColorTrackingDrawable extends GradientDrawable {
  public int color;

  @Override public void setColor(int argb) {
    super.setColor(argb);
    this.color = argb;
  }
}
