/*
 * Stand-in for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl (daimajia
 * AndroidSwipeLayout 1.2.0), which no registry serves. Written for this project from its callers:
 * remembers which adapter position is swiped open (one at a time), restores that state when a
 * recycled row is bound again, and closes rows on request.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Only one row can be open here. The library's class also has a Multiple mode, chosen through
 * setMode, that keeps several positions open, and this stub has no such mode.
 */
public class SwipeItemRecyclerMangerImpl {

    public static final int INVALID_POSITION = -1;

    private final RecyclerSwipeAdapter<?> adapter;
    private final Map<SwipeLayout, PositionListener> shownLayouts = new WeakHashMap<>();
    private int openPosition = INVALID_POSITION;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Ties the row's SwipeLayout to this position and shows it open or closed as remembered. */
    public void bind(View view, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.getId() == resId && view instanceof SwipeLayout ? (SwipeLayout) view : view.findViewById(resId);
        if (layout == null) throw new IllegalStateException("can not find SwipeLayout in target view");
        PositionListener listener = shownLayouts.get(layout);
        if (listener == null) {
            listener = new PositionListener(layout);
            layout.addSwipeListener(listener);
            shownLayouts.put(layout, listener);
        }
        listener.position = position;
        listener.setOpenSilently(openPosition == position);
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : new ArrayList<>(shownLayouts.keySet())) {
            if (shown != layout) shown.close();
        }
    }

    public void closeAllItems() {
        openPosition = INVALID_POSITION;
        for (SwipeLayout shown : new ArrayList<>(shownLayouts.keySet())) shown.close();
    }

    private final class PositionListener implements SwipeLayout.SwipeListener {
        private final SwipeLayout layout;
        int position;

        PositionListener(SwipeLayout layout) {
            this.layout = layout;
        }

        void setOpenSilently(boolean open) {
            layout.setOpenSilently(open);
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
            closeAllExcept(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) openPosition = INVALID_POSITION;
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }
}
