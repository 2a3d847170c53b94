package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;

import com.daimajia.swipe.SwipeLayout;

import lg.f_2;

/**
 * Invoice counterpart of CheckSwipeListener. a() highlights the cash button and goes straight to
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
    public void a(SwipeLayout layout) {
        new f_2.d_2( ((Activity) fragment.context))
                .b()
                .g(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .h(fragment.viewHolder.cashButton)
                .c("می توانید از هر لیست فاکتور کپی بگیرید.")
                .e(true)
                .j("invoice_btn")
                .f(new InvoiceSwipeShowCaseDismissListener(this))
                .d(0)
                .i();

    }

    @Override
    public void b(SwipeLayout layout, int a, int b) {

    }

    @Override
    public void c(SwipeLayout layout) {

    }

    @Override
    public void d(SwipeLayout layout, float a, float b) {

    }

    @Override
    public void e(SwipeLayout layout) {

    }

    @Override
    public void f(SwipeLayout layout) {

    }
}
