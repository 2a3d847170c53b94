package app.pager;

import readonly.x_2;

import java.util.Iterator;

import te.c_2;
import te.e_2;

public abstract class PageSelectionTracker {
  public int lastPage = -1;
  public int nextPage = -1;

  public abstract int getPageCount();
  public abstract void onPageBlend(int curPage, int nextPage, float positionOffset);
  public abstract void onPageDeactivated(int page);

  public final void onScrolled(int position, float positionOffset) {
    float exactPosition = position + positionOffset;

    // Last index, shadowing the field of the same name. Example: 3 pages at position 2 with offset
    // 0 gives 1.9999, so page 1 blends into page 2 at about 0.9999.
    float lastPage = getPageCount() - 1;
    if (exactPosition == lastPage)  { // The calculation here is a tiny bit subtle.  If we're on
    exactPosition = lastPage - 0.0001f; // the last page, we're trying to blend it with the
    }  // imaginary next page, which doesn't exist.  So, we
    // need to fool the next calculations

    int curPage = (int) exactPosition;
    int nextPage = curPage + 1;

    // Stops when there is no next page, as with a single page or an empty pager.
    if( nextPage > lastPage || curPage == -1) return;

    // Fractional part of the position, e.g. 1.25 gives 0.25.
    float scrollRatio = exactPosition % 1;
    onPageBlend(curPage, nextPage, scrollRatio);

    // The fields stay -1 until the first blend, so the first call deactivates nothing.
    if (this.lastPage != -1) {
      if (curPage > this.lastPage) {
        Iterator iterator = e_2.i(this.lastPage, curPage).iterator();
        while (iterator.hasNext()) {
          onPageDeactivated(((x_2) iterator).a());
        }
      }
      if (nextPage < this.nextPage) {
        onPageDeactivated(this.nextPage);
        Iterator iterator = new c_2(nextPage + 1, this.nextPage).iterator();
        while (iterator.hasNext()) {
          onPageDeactivated(((x_2) iterator).a());
        }
      }
    }
    this.lastPage = curPage;
    this.nextPage = nextPage;
  }
}
