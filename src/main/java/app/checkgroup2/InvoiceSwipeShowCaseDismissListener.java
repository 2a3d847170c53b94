package app.checkgroup2;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Final step of the invoice tutorial: closes the row's SwipeLayout, then starts the copy
 * tutorial.
 */
public class InvoiceSwipeShowCaseDismissListener implements IShowcaseListener {
    public final InvoiceSwipeListener listener;

    public InvoiceSwipeShowCaseDismissListener(InvoiceSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView view) {
        listener.layout.close();
        listener.loadTask.showCopyTutorial();
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView view) {

    }
}
