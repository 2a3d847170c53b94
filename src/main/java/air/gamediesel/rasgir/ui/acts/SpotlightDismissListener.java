package air.gamediesel.rasgir.ui.acts;

import showcase.ShowcaseListener;
import showcase.ShowcaseView;

// Closes the swiped item again once its showcase hint goes away.
class SpotlightDismissListener implements ShowcaseListener {
    /**
     * Kept only to reach the listener's layout once the hint is dismissed.
     */
    private final SpotlightSwipeListener l_swipe;

    SpotlightDismissListener(SpotlightSwipeListener l_swipe) {
        this.l_swipe = l_swipe;
    }

    @Override
    public void onDismiss(ShowcaseView prm_showcaseView) {
        l_swipe.layout.n();
    }

    /**
     * Nothing needs to happen when the hint appears.
     */
    @Override
    public void onShow(ShowcaseView prm_showcaseView) {
    }
}
