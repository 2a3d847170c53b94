package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;

import lg.e_2;
import lg.f_2;

/**
 * Second step of the check tutorial: its a() highlights the share button and then hands off to
 * CheckSwipeShowCaseDismissListener.
 */
public class CheckSwipeShowCaseListener implements e_2 {
    public final CheckSwipeListener listener;

    public CheckSwipeShowCaseListener(CheckSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(f_2 view) {
        new f_2.d_2(( (Activity) listener.fragment.context ))
                .b()
                .g(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .h(listener.fragment.viewHolder.shareButton)
                .c("اگر اپلیکیشن یادآور چک داشته باشید، می توانید برای تاریخ موعد چک ها، یادآوری تنظیم کنید.")
                .e(true)
                .f(new CheckSwipeShowCaseDismissListener(this))
                .d(0)
                .i();
    }

    @Override
    public void b(f_2 view) {

    }
}
