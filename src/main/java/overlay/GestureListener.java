/*
 * Receives press and release events with a point and a trigger type, and creates views.
 */
package overlay;

import android.graphics.PointF;

public interface GestureListener extends ViewFactory {
    void onPress(TriggerType triggerType, PointF pointF);

    void onRelease(TriggerType triggerType, boolean flag, PointF pointF);
}
