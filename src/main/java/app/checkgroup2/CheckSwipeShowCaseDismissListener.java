/*
 * Ends the check tutorial chain when the share-button showcase is dismissed.
 */
package app.checkgroup2;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Final step of the check tutorial: closes the row's SwipeLayout, then starts the copy
 * tutorial.
 */
public class CheckSwipeShowCaseDismissListener implements IShowcaseListener {
    public final CheckSwipeShowCaseListener showCaseListener;

    public CheckSwipeShowCaseDismissListener(CheckSwipeShowCaseListener showCaseListener) {
        this.showCaseListener = showCaseListener;
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView view) {
        // Both objects come from the originating CheckSwipeListener, reached through the listener
        // fields; the row is closed before the copy tutorial highlights a row's swipe layout.
        showCaseListener.listener.layout.close();
        showCaseListener.listener.loadTask.showCopyTutorial();
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView view) {

    }
}
