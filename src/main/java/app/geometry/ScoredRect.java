/*
 * Pairs a rectangle with an integer priority, and sorting puts higher priorities first. intersect
 * and scaleTo clip the rectangle. transform maps its four corners through an AreaMapper and keeps
 * their bounding box. Every operation returns a new ScoredRect that carries the same priority.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import common.Size;

public class ScoredRect implements Comparable<ScoredRect> {
    public final RectF rect;
    public final int priority;

    public ScoredRect(RectF rect, int priority) {
        this.rect = rect;
        this.priority = priority;
    }

    public ScoredRect intersect(RectF other) {
        RectF intersection = new RectF();
        // Keeps the larger left and top edges and the smaller right and bottom edges of the two
        // rectangles.
        intersection.set(
                Math.max(other.left,   rect.left),
                Math.max(other.top,    rect.top),
                Math.min(other.right,  rect.right),
                Math.min(other.bottom, rect.bottom)
        );
        return new ScoredRect(intersection, priority);
    }

    public ScoredRect scaleTo(Size size) {
        return intersect(new RectF(0, 0, size.getWidth(), size.getHeight()));
    }

    @Override
    public int compareTo(ScoredRect o) {
        // Negated so the order is descending: priorities 1000 and 100 sort as 1000 first.
        return -Integer.valueOf(priority).compareTo(o.priority);
    }

    public ScoredRect transform(AreaMapper transformation) {
        // Starts with inverted infinite bounds, so the first expandBounds call sets all four edges
        // from that point.
        RectF newRect = new RectF(
                Float.MAX_VALUE,
                Float.MAX_VALUE,
                -Float.MAX_VALUE,
                -Float.MAX_VALUE);

        PointF point = new PointF();

        // All four corners are mapped because a rotating or flipping mapping can move any of them
        // to an extreme.
        point.set(rect.left, rect.top);
        point = transformation.mapPoint(point);
        expandBounds(newRect, point);

        point.set(rect.right, rect.top);
        point = transformation.mapPoint(point);
        expandBounds(newRect, point);

        point.set(rect.right, rect.bottom);
        point = transformation.mapPoint(point);
        expandBounds(newRect, point);

        point.set(rect.left, rect.bottom);
        point = transformation.mapPoint(point);
        expandBounds(newRect, point);

        return new ScoredRect(newRect, priority);
    }

    public final void expandBounds(RectF bounds, PointF point) {
        // Each edge only widens to take in the point; it never shrinks.
        bounds.left = Math.min(bounds.left, point.x);
        bounds.top = Math.min(bounds.top, point.y);
        bounds.right = Math.max(bounds.right, point.x);
        bounds.bottom = Math.max(bounds.bottom, point.y);
    }
}
