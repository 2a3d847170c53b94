/*
 * Base for touch gesture recognizers: a subclass turns MotionEvents into tracked points in
 * updateFromEvent, and handleEvent gates that call on the enabled flag. The host supplies size and
 * Context. The points array is allocated once at construction, and subclasses mutate its PointF
 * objects in place. Subclasses also define interpolate, which clampedValue bounds to the from–to
 * range.
 */
package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public abstract class GestureHandler {



  
  public static interface GestureHost 
  {
    
    int getHeight();
    int getWidth();
    Context getContext();

  }


  
  public PointF[] points;
  public GestureType gestureType;
  /**
   * Starts false, so handleEvent ignores every event until setEnabled(true) is called.
   */
  public boolean enabled;
  public GestureHost host;

  public final boolean handleEvent(MotionEvent e)
  {
    if (!enabled)return false;
    return updateFromEvent(e);
  }


  public GestureHandler(GestureHost host,int pointCount) {
    
    this.host=host;

    // Every slot gets a PointF up front, so subclasses can write x and y without null checks.
    points=new PointF[pointCount];
    for(int i=0;i<pointCount;i++)
    {
      points[i]=new PointF(0,0);
    }
  }


  public void  setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


  public final PointF getPoint(int index) {
    return points[index];
  }

  public final PointF[] getPoints() {
    
    return points;
  }
  public final void setGestureType(GestureType gestureType) {
    this.gestureType = gestureType;
  }

  public final GestureType getGestureType() {
    return gestureType;
  }

  public abstract float interpolate(float input, float from, float to);
  
  public final float clampedValue(float input, float from, float to) {

    return clampValue(input, interpolate(input, from, to), from, to);
  }

  public static float clampValue(float input, float output, float from, float to) {

    // Clamps into [from, to] first; this assumes from is not greater than to.
    if (output < from) {
      output = from;
    }
    if (output > to) {
      output = to;
    }
    
    // Snaps to input when within 1% of the range: with from 0 and to 100 the offset is 1, so an
    // output of 50.6 for input 50 becomes 50.
    float offset = ((to - from) / 50) / 2;
    if (output >= input - offset && output <= input + offset) {
      output = input;
    }

    return output;
  }

  public abstract boolean updateFromEvent(MotionEvent e);

}
