/*
 * Holds the four walk-through views in final fields set once by the constructor; it declares no
 * variables, so WalkThroughBinding supplies the views and the rebind bookkeeping.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class WalkThroughBindingBase extends ViewDataBinding {

    public final TextView goToAppButton;
    public final LinearLayout indicator;
    public final TextView nextButton;
    public final ViewPager viewPager;

    /**
     * WalkThroughBinding passes slots 4, 2, 3 and 1 in this parameter order.
     */
    public WalkThroughBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView goToAppButton, LinearLayout indicator, TextView nextButton,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goToAppButton = goToAppButton;
        this.indicator = indicator;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }
}
