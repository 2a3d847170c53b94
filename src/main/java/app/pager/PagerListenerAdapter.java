/*
 * Sends scroll events from a ViewPager to a PageSelectionTracker's onScrolled and drops the pixel
 * offset. The two other listener methods, b and c, have empty bodies.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public final class PagerListenerAdapter implements ViewPager.OnPageChangeListener {
  public final PageSelectionTracker tracker;

  public PagerListenerAdapter(PageSelectionTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    tracker.onScrolled(position, positionOffset);
  }

  @Override
  public void b(int i) {}

  @Override
  public void c(int i) {}
}
