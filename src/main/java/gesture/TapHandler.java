/*
 * Detects single taps and long presses with a GestureDetector. On either it records the touch
 * point and sets the gesture type to TAP or LONG_TAP.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapHandler extends GestureHandler {

  public boolean tapped;

  public GestureDetector detector;

  @Override
  public float interpolate(float input, float from, float to) {
    // Taps carry no continuous value, so interpolation always yields 0.
    return 0;
  }
  @Override
  public boolean updateFromEvent(MotionEvent e) {
    // Cleared on each new touch so an earlier tap is not reported again.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      tapped = false;
    }

    // The listener callbacks run from here and may set tapped before the check below.
    detector.onTouchEvent(e);
    if (tapped) {
      getPoint(0).x = e.getX();
      getPoint(0).y = e.getY();
      return true;
    }
    return false;
  }
  public TapHandler(GestureHost host) {
    super(host,1);
    detector = new GestureDetector(host.getContext(), new GestureDetector.SimpleOnGestureListener() {


      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        tapped = true;
        setGestureType(GestureType.TAP);
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        tapped = true;
        setGestureType(GestureType.LONG_TAP);
      }

    });
    // Long press must stay enabled, or onLongPress never fires and LONG_TAP is never set.
    detector.setIsLongpressEnabled(true);

  }


}
