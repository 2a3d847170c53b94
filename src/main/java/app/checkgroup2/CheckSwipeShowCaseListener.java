/*
 * Chains the share-button showcase after the clone-button one for check rows, reaching the
 * fragment through the stored CheckSwipeListener.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Second step of the check tutorial: its onShowcaseDismissed() highlights the share button and then hands off to
 * CheckSwipeShowCaseDismissListener.
 */
public class CheckSwipeShowCaseListener implements IShowcaseListener {
    public final CheckSwipeListener listener;

    public CheckSwipeShowCaseListener(CheckSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView view) {
        // No singleUse id is set on this step, so it shows whenever the first step's showcase is
        // dismissed; it reads the fragment's viewHolder at that moment.
        new MaterialShowcaseView.Builder(( (Activity) listener.fragment.context ))
                .withCircleShape()
                .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .setTarget(listener.fragment.viewHolder.shareButton)
                .setContentText("اگر اپلیکیشن یادآور چک داشته باشید، می توانید برای تاریخ موعد چک ها، یادآوری تنظیم کنید.")
                .setDismissOnTouch(true)
                .setListener(new CheckSwipeShowCaseDismissListener(this))
                .setDelay(0)
                .show();
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView view) {

    }
}
