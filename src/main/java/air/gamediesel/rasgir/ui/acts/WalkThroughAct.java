/*
 * Shows a five-page walkthrough in a ViewPager with one dot indicator per page. onCreate calls
 * refreshAll, which reads the HELP_SHOWN flag, builds the pages, adds the dots and attaches the
 * adapter, and then bindListeners wires the buttons and page changes. HELP_SHOWN decides whether
 * the skip button and the dots are visible. It also decides whether setupEnterButton blocks
 * swiping. Only the enter-app button records HELP_SHOWN as "true"; closing through the skip button
 * does not.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.WalkThroughBindingBase;

import java.util.ArrayList;

import base.BaseActivity;

import app.checkgroup.FragmentListPagerAdapter;

import app.checkgroup2.WalkThroughFragment;

import app.util3.AppPreferences;

public class WalkThroughAct extends BaseActivity {
    public FragmentListPagerAdapter pagerAdapter;
    public WalkThroughBindingBase binding;
    public ArrayList<Fragment> fragments;
    /**
     * Only "true" (any case) from HELP_SHOWN counts as true. A missing or other value means a
     * first viewing.
     */
    public boolean helpShown;

    /**
     * Moves one page forward. Page changes reach updateIndicators through the page-change
     * listener, not from here.
     */
    private void onNextClick(View v) {
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }

    /**
     * Used by the skip button. It closes without writing HELP_SHOWN, so the flag stays as it was.
     */
    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Writes HELP_SHOWN before closing, so the next opening shows the skip button and allows
     * swiping.
     */
    private void onEnterAppClick(View v) {
        AppPreferences.helper.putValue("HELP_SHOWN", "true");
        finish();
    }

    /**
     * The order matters. helpShown must be read before createPages uses it. The fragments must
     * exist before createIndicators counts them. The dots must exist before setupPager marks the
     * selected one.
     */
    public final void refreshAll() {
        helpShown = Boolean.parseBoolean(AppPreferences.helper.getValue("HELP_SHOWN"));
        fragments = createPages();
        createIndicators();
        setupPager();
    }

    public final ArrayList<Fragment> createPages() {
        ArrayList<Fragment> result = new ArrayList<>();
        result.add(new WalkThroughFragment(
                R.drawable.img_walk_through_1,
                R.string.walk_through_1_title,
                R.string.walk_through_1_description,
                false
        ));
        result.add(new WalkThroughFragment(
                R.drawable.img_walk_through_2,
                R.string.walk_through_2_title,
                R.string.walk_through_2_description,
                false
        ));
        result.add(new WalkThroughFragment(
                R.drawable.img_walk_through_3,
                R.string.walk_through_3_title,
                R.string.walk_through_3_description,
                false
        ));
        result.add(new WalkThroughFragment(
                R.drawable.img_walk_through_4,
                R.string.walk_through_4_title,
                R.string.walk_through_4_description,
                false
        ));
        // Only the last page is built with true as its final argument.
        result.add(new WalkThroughFragment(
                R.drawable.img_walk_through_5,
                R.string.walk_through_5_title,
                R.string.walk_through_5_description,
                true
        ));

        // Besides building the list, this sets the skip button's visibility from helpShown.
        binding.goToAppButton.setVisibility(helpShown ? View.VISIBLE : View.INVISIBLE);

        return result;
    }

    /**
     * Every dot starts with the selected drawable, and setupPager's updateIndicators later
     * corrects all but one. Each dot except the last gets a right margin, so five pages give four
     * gaps.
     */
    public final void createIndicators() {
        for (int i = 0; i < fragments.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setBackgroundResource(R.drawable.sh_walkthrough_selected_indicator);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.act_walkthrough_indicator_size),
                    (int) getResources().getDimension(R.dimen.act_walkthrough_indicator_size)
            );

            if (i != fragments.size() - 1)
                params.setMargins(
                        0,
                        0,
                        (int) getResources().getDimension(R.dimen.act_walkthrough_indicator_margin),
                        0
                );

            indicator.setLayoutParams(params);
            binding.indicator.addView(indicator);
        }
    }

    /**
     * The adapter takes the fragment list as it stands. With a new adapter the current item is 0,
     * so the first dot is selected.
     */
    public final void setupPager() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        updateIndicators(binding.viewPager.getCurrentItem());
    }

    /**
     * The dot at selectedPos gets the selected drawable and every other dot the unselected one. A
     * position outside the child range leaves all dots unselected.
     */
    public final void updateIndicators(int selectedPos) {
        for (int i = 0; i < binding.indicator.getChildCount(); i++) {
            if (i == selectedPos) {
                binding.indicator.getChildAt(i).setBackgroundResource(R.drawable.sh_walkthrough_selected_indicator);
            } else {
                binding.indicator.getChildAt(i).setBackgroundResource(R.drawable.sh_walkthrough_unselected_indicator);
            }
        }
    }

    public final void bindListeners() {
        binding.nextButton.setOnClickListener(v -> onNextClick(v));
        binding.goToAppButton.setOnClickListener(v -> onCloseClick(v));
        // Only onPageSelected acts. The other two callbacks are required by the interface and left
        // empty.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                WalkThroughAct.onPageChanged(WalkThroughAct.this, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Turns the next button into an enter-app button that records HELP_SHOWN. On a first viewing
     * it hides the dots and blocks swiping. In every case it hides the skip button.
     */
    public void setupEnterButton() {
        binding.nextButton.setText(getResources().getString(R.string.enter_app));
        binding.nextButton.setOnClickListener(v -> onEnterAppClick(v));
        binding.indicator.setVisibility(helpShown ? View.VISIBLE : View.INVISIBLE);

        // Swiping stays blocked on the last page until the help has been seen once
        if (!helpShown) {
            // blockTouch consumes every touch event, so the pager can no longer be swiped. The
            // listener is never removed in this class.
            binding.viewPager.setOnTouchListener((v, e) -> blockTouch(v, e));
        }

        binding.goToAppButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(WalkThroughAct.this, R.layout.act_walkthrough);
        refreshAll();
        bindListeners();
    }

    /**
     * Static bridge from the anonymous page listener to updateIndicators.
     */
    public static void onPageChanged(WalkThroughAct act, int position) {
        act.updateIndicators(position);
    }

    /**
     * Returning true marks the event as handled, so the view does no touch processing of its own.
     */
    public static boolean blockTouch(View view, MotionEvent event) {
        return true;
    }
}
