/*
 * Reacts to swipe events from the check row that showSpotlightOnFirstItem opened. Only onOpen does
 * anything: it builds a circular showcase over that row's imageView and attaches a
 * SpotlightDismissListener, which closes the layout again on dismissal.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;

import com.daimajia.swipe.SwipeLayout;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

// Shows a showcase hint on the first check item when its swipe layout reacts.
class SpotlightSwipeListener implements SwipeLayout.SwipeListener {
    final SwipeLayout layout;

    private final CheckAndInvoiceListAct activity;

    SpotlightSwipeListener(CheckAndInvoiceListAct prm_CheckAndInvoiceListAct, SwipeLayout prm_swipeLayout) {
        activity = prm_CheckAndInvoiceListAct;
        layout = prm_swipeLayout;
    }

    @Override
    public void onOpen(SwipeLayout prm_swipeLayout) {
        // singleUse with the key check_itm limits the hint to one showing, even though this
        // listener is attached on every spotlight run. The target is read from
        // activity.currentItem when the layout opens.
        new MaterialShowcaseView.Builder(activity)
                .withCircleShape()
                .setMaskColour(activity.getResources().getColor(R.color.show_case_background_color))
                .setTarget(activity.currentItem.imageView)
                .setContentText("برای ورود سریع تر،می توانید از چک کپی بگیرید.")
                .setDismissOnTouch(true)
                .singleUse("check_itm")
                .setListener(new SpotlightDismissListener(this))
                .setDelay(0)
                .show();
    }

    @Override
    public void onUpdate(SwipeLayout prm_swipeLayout, int prm_leftOffset, int prm_topOffset) {
    }

    @Override
    public void onStartClose(SwipeLayout prm_swipeLayout) {
    }

    @Override
    public void onHandRelease(SwipeLayout prm_swipeLayout, float prm_xvel, float prm_yvel) {
    }

    @Override
    public void onClose(SwipeLayout prm_swipeLayout) {
    }

    @Override
    public void onStartOpen(SwipeLayout prm_swipeLayout) {
    }
}
