/*
 * Builds a small set of scored candidate rectangles around a tap point and returns them in
 * priority order. createScaled centres a rectangle 5% of the width and 5% of the height on the
 * tap. createCandidates can add a 1.5× copy at a tenth of the score, then clips every rectangle to
 * the size through ScoredRect.scaleTo. topItems sorts by priority and maps the leading entries
 * through an AreaMapper. transform maps every rectangle into a new cluster.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import common.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RectCluster {
    public final List<ScoredRect> items;

    public RectCluster(List<ScoredRect> items) {
        this.items = items;
    }

    public static RectF centeredRect(PointF center, float width, float height) {
        return new RectF(
                center.x - width/2,
                center.y - height/2,
                center.x + width/2,
                center.y + height/2);
    }

    public static RectCluster createCandidates(
            Size size,
            RectF rect, int score,
            boolean createLarger
    ) {
        List<ScoredRect> items = new ArrayList<>();

        PointF center = new PointF(rect.centerX(), rect.centerY());
        float rWidth = rect.width();
        float rHeight = rect.height();

        items.add(new ScoredRect(rect, score));

        if (createLarger) {
            RectF large = centeredRect(center, rWidth * 1.5f, rHeight * 1.5f);

            // The larger rectangle gets a tenth of the score, rounded: score 1000 gives 100, and
            // score 7 gives round(0.7) = 1.
            items.add(new ScoredRect(large, Math.round(score * 0.1f)));
        }

        List<ScoredRect> transformed = new ArrayList<>();
        for (ScoredRect item : items) {
            // Clips each rectangle to (0, 0, width, height), so candidates near an edge shrink.
            transformed.add(item.scaleTo(size));
        }

        return new RectCluster(transformed);
    }

    public static RectCluster createDefault(Size size, PointF tap) {
        return createScaled(size, tap, 1000);
    }

    public static RectCluster createScaled(Size size, PointF tap, int score) {
        // Example: size 1000×2000 with a tap at (10, 10) gives a 50×100 rectangle (-15, -40, 35,
        // 60), which createCandidates clips to (0, 0, 35, 60).
        RectF rect1 = centeredRect(tap, size.getWidth() * 0.05f, size.getHeight() * 0.05f);

        return createCandidates(size, rect1, score, true);
    }

    public <T> List<T> topItems(int limit, AreaMapper<T> factory) {
        List<T> list = new ArrayList<>();

        // Sorts the shared items list in place, highest priority first, so the new order stays for
        // later calls.
        Collections.sort(items);
        for (ScoredRect item : items) {
            list.add(factory.toArea(item.rect, item.priority));
        }

        // A limit above the size returns every entry; a negative limit makes subList throw.
        return list.subList(0, Math.min(limit, list.size()));
    }

    public RectCluster transform(AreaMapper transformation) {
        List<ScoredRect> transformed = new ArrayList<>();

        for (ScoredRect item : items) {
            transformed.add(item.transform(transformation));
        }

        return new RectCluster(transformed);
    }
}
