package app.checkgroup2;

import lg.e_2;
import lg.f_2;

/**
 * Final step of the invoice tutorial: calls n() on the row's SwipeLayout, then starts the copy
 * tutorial.
 */
public class InvoiceSwipeShowCaseDismissListener implements e_2 {
    public final InvoiceSwipeListener listener;

    public InvoiceSwipeShowCaseDismissListener(InvoiceSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(f_2 view) {
        listener.layout.n();
        listener.loadTask.showCopyTutorial();
    }

    @Override
    public void b(f_2 view) {

    }
}
