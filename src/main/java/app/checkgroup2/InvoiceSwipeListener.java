/*
 * Starts the invoice-row tutorial when a row's swipe layout opens. onOpen shows the clone-button
 * showcase, and InvoiceSwipeShowCaseDismissListener then uses this object's layout and loadTask to
 * close the row and start the copy tutorial.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;

import com.daimajia.swipe.SwipeLayout;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Invoice counterpart of CheckSwipeListener. onOpen() highlights the cash button and goes straight to
 * the dismiss step, so there is no share-button step here.
 */
public class InvoiceSwipeListener implements SwipeLayout.SwipeListener {
    public final SwipeLayout layout;
    public final CheckAndInvoiceGroupFragment.LoadGroupsTask loadTask;
    public final CheckAndInvoiceGroupFragment fragment;

    public InvoiceSwipeListener(CheckAndInvoiceGroupFragment fragment, CheckAndInvoiceGroupFragment.LoadGroupsTask loadTask, SwipeLayout layout) {
        this.fragment = fragment;
        this.loadTask = loadTask;
        this.layout = layout;
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        // Reads fragment.viewHolder when the layout opens; singleUse keys this step to
        // "invoice_btn", so it shows only once.
        new MaterialShowcaseView.Builder( ((Activity) fragment.context))
                .withCircleShape()
                .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .setTarget(fragment.viewHolder.cloneButton)
                .setContentText("می توانید از هر لیست فاکتور کپی بگیرید.")
                .setDismissOnTouch(true)
                .singleUse("invoice_btn")
                .setListener(new InvoiceSwipeShowCaseDismissListener(this))
                .setDelay(0)
                .show();

    }

    /**
     * Only opening matters; the other swipe callbacks do nothing.
     */
    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onStartOpen(SwipeLayout layout) {

    }
}
