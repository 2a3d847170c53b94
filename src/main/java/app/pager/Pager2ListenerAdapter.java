/*
 * Sends ViewPager2 scroll callbacks to a PageSelectionTracker. The superclass handler runs first,
 * then the position and offset go to onScrolled, and the pixel offset is dropped.
 */
package app.pager;

import androidx.viewpager2.widget.ViewPager2;

public final class Pager2ListenerAdapter extends ViewPager2.OnPageChangeCallback  {
  public final PageSelectionTracker tracker;

  public Pager2ListenerAdapter( PageSelectionTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    tracker.onScrolled(position, positionOffset);
  }
}
