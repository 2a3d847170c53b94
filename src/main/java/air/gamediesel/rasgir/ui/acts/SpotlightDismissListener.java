/*
 * Implements the showcase library's listener. Dismissing the hint built in
 * SpotlightSwipeListener.onOpen then closes the same swipe layout that showSpotlightOnFirstItem
 * opened.
 */
package air.gamediesel.rasgir.ui.acts;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

// Closes the swiped item again once its showcase hint goes away.
class SpotlightDismissListener implements IShowcaseListener {
    private final SpotlightSwipeListener l_swipe;

    SpotlightDismissListener(SpotlightSwipeListener l_swipe) {
        this.l_swipe = l_swipe;
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView prm_showcaseView) {
        l_swipe.layout.close();
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView prm_showcaseView) {
    }
}
