package app.checkgroup2;

import lg.e_2;
import lg.f_2;

/**
 * Final step of the check tutorial: calls n() on the row's SwipeLayout, then starts the copy
 * tutorial.
 */
public class CheckSwipeShowCaseDismissListener implements e_2 {
    public final CheckSwipeShowCaseListener showCaseListener;

    public CheckSwipeShowCaseDismissListener(CheckSwipeShowCaseListener showCaseListener) {
        this.showCaseListener = showCaseListener;
    }

    @Override
    public void a(f_2 view2) {
        showCaseListener.listener.layout.n();
        showCaseListener.listener.loadTask.showCopyTutorial();
    }

    @Override
    public void b(f_2 view) {

    }
}
