/*
 * A percentage stepper widget that keeps a value between 0 and 100 in percentValue and shows it in
 * valueText. Holding the plus or minus button starts one shared CountDownTimer, whose ticks call
 * incrementPercent or decrementPercent depending on increasing. After ten ticks the step switches
 * from stepSize to fastStepSize. Tapping the text opens a calculator dialog whose result replaces
 * the value. Every change, except one made through setPercentValue, is passed to rateListener, and
 * releasing a button also calls onRateReleased.
 */
package air.gamediesel.rasgir.ui.widget;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calculator.CalculatorDialog;

import app.util3.AppUtils;

public class InterestRateView extends ConstraintLayout {

    public interface RateChangeListener {
        void onRateChanged(double newRate);
        void onRateReleased();
    }

    /**
     * Holding plus from 5.0 reaches 6.0 after ten ticks at this step, then 7.0 on the eleventh
     * tick, which uses fastStepSize.
     */
    public double stepSize = 0.1;
    public double fastStepSize = 1.0;
    /**
     * Set by the touch handlers just before the timer starts, so the shared timer steps in the
     * direction of the latest press.
     */
    public boolean increasing;
    public double percentValue = 0.0;
    public int holdTicks = 0;

    public TextView valueText;
    public RateChangeListener rateListener;


    /**
     * Calls onTick about every 160 ms for at most 50 s of holding, after which stepping stops
     * until the next press.
     */
    public CountDownTimer repeatTimer = new CountDownTimer(50000, 160) {

        @Override
        public void onTick(long l) {
            // Counted before the step, so the first tick is tick 1 and the fast step begins at
            // tick 11.
            holdTicks++;

            if (increasing) {
                incrementPercent();
            } else {
                decrementPercent();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public InterestRateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view places the inflated layout inside the widget, and the lookups
        // below search that layout.
        View view = inflater.inflate(R.layout.view_interest_rate, this, true);

        valueText = view.findViewById(R.id.view_interest_rate_text);
        LinearLayout plus = view.findViewById(R.id.view_interest_rate_plus_image);
        LinearLayout minus = view.findViewById(R.id.view_interest_rate_minus_image);

        plus.setOnTouchListener(this::onPlusTouch);
        minus.setOnTouchListener(this::onMinusTouch);

        valueText.setOnClickListener(new OnClickListener() {
            private void onResult(double value, String formatted) {
                double raw = value;
                // Results above 100 are capped, so 120 becomes 100 before rounding.
                raw = raw > 100 ? 100 : raw;

                percentValue = roundPercent(raw);

                updateText();

                if (rateListener != null)
                    rateListener.onRateChanged(roundPercent(percentValue));
            }

            @Override
            public void onClick(View v) {

                // The dialog hands the entered number back through onResult above.
                CalculatorDialog dialog = new CalculatorDialog(context, CalculatorDialog.InputMode.FLOATING_POINT, (value, formatted) -> onResult(value, formatted));

                dialog.show();
            }
        });
    }

    private boolean onPlusTouch(View view, MotionEvent event) {

        // Only ACTION_DOWN starts the repeat, and every other action, including a move, stops it
        // and resets the tick count.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            increasing = true;
            repeatTimer.start();
        } else {

            repeatTimer.cancel();
            holdTicks = 0;

            if (rateListener != null)
                rateListener.onRateReleased();
        }

        // Consuming the event keeps the rest of the gesture coming to this listener, so the
        // release can stop the timer.
        return true;
    }


    private boolean onMinusTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            increasing = false;
            repeatTimer.start();
        } else {
            // any other action stops the repeating steps
            repeatTimer.cancel();
            holdTicks = 0;

            if (rateListener != null)
                rateListener.onRateReleased();
        }

        return true;
    }

    public final void decrementPercent() {
        // after more than ten repeats the larger step is used
        double delta = holdTicks > 10 ? fastStepSize : stepSize;

        // Clamps at 0, so 0.05 minus a 0.1 step gives 0 rather than a negative value.
        if (percentValue - delta >= 0)
            percentValue = roundPercent(percentValue - delta);
        else
            percentValue = 0;

        updateText();

        if (rateListener != null)
            rateListener.onRateChanged(roundPercent(percentValue));
    }

    public final void incrementPercent() {
        double delta = holdTicks > 10 ? fastStepSize : stepSize;

        // Clamps at 100, so 99.5 plus a fast step of 1.0 gives 100.0.
        if (percentValue + delta <= 100.0)
            percentValue = roundPercent(percentValue + delta);
        else
            percentValue = 100.0;

        updateText();

        if (rateListener != null)
            rateListener.onRateChanged(roundPercent(percentValue));
    }

    public final double roundPercent(double percent) {
        // Formats with locale argument "en" and then parses the text back, so the formatted string
        // must be a plain number or parseDouble throws NumberFormatException.
        return Double.parseDouble(AppUtils.impl.formatNumber(percent, false, "en", 1));
    }

    public final void updateText() {
        // Uses a null locale argument, unlike roundPercent, so the shown text can differ in format
        // from the value that is parsed.
        valueText.setText(AppUtils.impl.formatNumber(percentValue, false, null, 1));
    }

    public double getPercentValue() {
        return percentValue;
    }

    public void setOnRateChangeListener(RateChangeListener rateListener) {

        this.rateListener = rateListener;
    }

    public void setPercentValue(double r) {
        // Rounds and shows the value without calling rateListener, so setting it from code raises
        // no change event.
        percentValue = roundPercent(r);
        updateText();
    }
}
