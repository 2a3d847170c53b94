/*
 * Recognizes pinch gestures through Android's ScaleGestureDetector. It records up to two finger
 * positions and a scale delta while scaling is active. The detector's listener sets the scaling
 * flag and delta, and updateFromEvent reads them right after forwarding each event.
 */
package gesture;

import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PinchHandler extends GestureHandler {
  
  
  public ScaleGestureDetector detector;
  public boolean scaling;
  public float scaleDelta;

  @Override
  public float interpolate(float input, float from, float to) {
    // Shifts input by delta times the span: with delta 0.2 over 0 to 100, an input of 40 becomes
    // 60.
    return input + getScaleDelta() * (to - from);
  }
  @Override
  public boolean updateFromEvent(MotionEvent e) {
    boolean b = false;
    // A new touch sequence clears the flag so an earlier pinch does not carry over.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      scaling = false;
    }
    detector.onTouchEvent(e);
    if (scaling) {
      getPoint(0).x = e.getX(0);
      getPoint(0).y = e.getY(0);

      // The second point is left at its last value when only one pointer remains.
      if (e.getPointerCount() > 1) {
        getPoint(1).x = e.getX(1);
        getPoint(1).y = e.getY(1);

      }
      b = true;
    }
    return b;
  }
  public PinchHandler(GestureHost host) {
    super(host,2);
    scaleDelta = 0;
    setGestureType(GestureType.PINCH);
    detector = new ScaleGestureDetector(host.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        scaling = true;
        // A factor of 1.1 gives 0.2 and 0.9 gives -0.2, so zero means no change.
        scaleDelta = 2 * (d.getScaleFactor() - 1);
        return true;
      }
    });
    // Quick scale is turned off where supported, so a double-tap drag does not count as a pinch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
      detector.setQuickScaleEnabled(false);

  }

  public float getScaleDelta() {
    return scaleDelta;
  }

}
