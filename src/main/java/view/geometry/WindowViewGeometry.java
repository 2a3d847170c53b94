/*
 * Computes a view's center and bounds in window coordinates, starting from the top-left corner
 * that getLocationInWindow reports.
 */
package view.geometry;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class WindowViewGeometry implements ViewGeometry {
    public final View view;

    public WindowViewGeometry(View view) {
        this.view = view;
    }

    @Override
    public Point getCenter() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Uses the current size with integer halving: a 101-wide view at x 10 gives 60.
        int x = location[0] + (view.getWidth() / 2);
        int y = location[1] + (view.getHeight() / 2);
        return new Point(x, y);
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x1 = location[0];
        int y1 = location[1];
        // Bounds use measured sizes rather than getWidth and getHeight.
        int x2 = x1 + view.getMeasuredWidth();
        int y2 = y1 + view.getMeasuredHeight();
        return new Rect(x1, y1, x2, y2);
    }
}
