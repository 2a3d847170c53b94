package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;

import com.daimajia.swipe.SwipeLayout;

import showcase.ShowcaseView;

// Shows a showcase hint on the first check item when its swipe layout reacts.
class SpotlightSwipeListener implements SwipeLayout.m_2 {
    final SwipeLayout layout;

    private final CheckAndInvoiceListAct activity;

    SpotlightSwipeListener(CheckAndInvoiceListAct prm_CheckAndInvoiceListAct, SwipeLayout prm_swipeLayout) {
        activity = prm_CheckAndInvoiceListAct;
        layout = prm_swipeLayout;
    }

    /**
     * Targets activity.currentItem. That holder is set in showSpotlightOnFirstItem before this
     * listener is attached, so the hint points at the same row.
     */
    @Override
    public void a(SwipeLayout prm_swipeLayout) {
        new ShowcaseView.Builder(activity)
                .withDefaultStyle()
                .setBackgroundColor(activity.getResources().getColor(R.color.show_case_background_color))
                .setTarget(activity.currentItem.imageView)
                .setContentText("برای ورود سریع تر،می توانید از چک کپی بگیرید.")
                .setDismissOnTouch(true)
                .setShowcaseId("check_itm")
                .setListener(new SpotlightDismissListener(this))
                .setDelay(0)
                .show();
    }

    /**
     * The remaining callbacks need no action for the hint.
     */
    @Override
    public void b(SwipeLayout prm_swipeLayout, int prm_i_Display, int prm_Bottom) {
    }

    @Override
    public void c(SwipeLayout prm_swipeLayout) {
    }

    @Override
    public void d(SwipeLayout prm_swipeLayout, float prm_Fraction, float prm_StartOffset) {
    }

    @Override
    public void e(SwipeLayout prm_swipeLayout) {
    }

    @Override
    public void f(SwipeLayout prm_swipeLayout) {
    }
}
