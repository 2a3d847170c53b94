/*
 * Reads five integer gesture settings from a styled attribute array and maps each back to a
 * GestureAction constant when asked. Each setting falls back to its action's default value when
 * the attribute is absent. The ints are kept raw and converted on every getter call.
 */
package gesture;

import android.content.res.TypedArray;

import attrs.StyleableAttrs;

public class GestureConfig {
  /**
   * Raw action codes as read from attributes; each getter below converts its own field.
   */
  public int scrollHorizontal;
  public int scrollVertical;
  public int longTap;
  public int tap;
  public int pinch;

  /**
   * The caller owns the TypedArray; this constructor only reads from it and does not recycle it.
   */
  public GestureConfig(TypedArray typedArray) {

  
    tap = typedArray.getInteger(StyleableAttrs.gestureTap, GestureAction.DEFAULT_TAP.value());
    longTap = typedArray.getInteger(StyleableAttrs.gestureLongTap, GestureAction.DEFAULT_LONG_TAP.value());
    pinch = typedArray.getInteger(StyleableAttrs.gesturePinch, GestureAction.DEFAULT_PINCH.value());
    scrollHorizontal = typedArray.getInteger(StyleableAttrs.gestureScrollHorizontal, GestureAction.DEFAULT_SCROLL_HORIZONTAL.value());
    scrollVertical = typedArray.getInteger(StyleableAttrs.gestureScrollVertical, GestureAction.DEFAULT_SCROLL_VERTICAL.value());
  }


  

  /**
   * All five getters route through here, so a change in how codes map to actions belongs in
   * GestureAction.fromValue.
   */
  public final GestureAction resolveType(int type) {
    
    return GestureAction.fromValue(type);
  }

  


  public GestureAction getScrollHorizontalType() {
    return resolveType(scrollHorizontal);

  }

 

  public GestureAction getLongTapType() {

    return resolveType(longTap);

  }

  public GestureAction getPinchType() {

    return resolveType(pinch);
  }

  public GestureAction getTapType() {

    return resolveType(tap);
  }

 
  public GestureAction getScrollVerticalType() {

    return resolveType(scrollVertical);
  }

}
