/*
 * Abstracts where a view sits: its center point and bounding rectangle.
 */
package view.geometry;

import android.graphics.Point;
import android.graphics.Rect;

public interface ViewGeometry {
    Point getCenter();

    Rect getBounds();
}
