/*
 * Frame layout that keeps one child per integer key added through attachView, each made by a
 * ViewFactory, and can centre key 1's view on a point.
 */
package overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class OverlayLayout extends FrameLayout {
    @SuppressLint({"UseSparseArrays"})
    public final HashMap<Integer, View> views;

    public OverlayLayout(Context context) {
        super(context);
        this.views = new HashMap<>();
    }

    /**
     * Animation is cleared for any stored key, but only key 1 moves: its centre goes to points[0],
     * so x 200 with width 100 gives translationX 150.
     */
    public void moveView(int i, PointF[] points) {
        View view = this.views.get(i);
        if (view == null) {
            return;
        }
        view.clearAnimation();
        if (i != 1) {
            return;
        }
        PointF pointF = points[0];
        view.setTranslationX((int) (pointF.x - (view.getWidth() / 2)));
        view.setTranslationY((int) (pointF.y - (view.getHeight() / 2)));
    }

    /**
     * The old view for the key leaves the layout first; a null factory or a null created view then
     * means nothing new is added.
     */
    public void attachView(int i, ViewFactory viewFactory) {
        View view = this.views.get(Integer.valueOf(i));
        if (view != null) {
            removeView(view);
        }
        if (viewFactory == null) {
            return;
        }
        View createView = viewFactory.createView(getContext(), this);
        if (createView == null) {
            return;
        }
        this.views.put(Integer.valueOf(i), createView);
        addView(createView);
    }
}
