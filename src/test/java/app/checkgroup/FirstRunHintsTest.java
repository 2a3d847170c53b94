package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.settings.AppPreferences;

import com.daimajia.swipe.SwipeLayout;

import invoice.dao.CheckDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.List;

/** On the first run the first row swipes open by itself and a chain of hints walks through the row's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class FirstRunHintsTest {

	/** The hint shown on this screen, or null. */
	static MaterialShowcaseView hint(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		layout(decor);
		return find(decor, MaterialShowcaseView.class);
	}

	/** Taps each hint away and returns their texts in order. */
	static List<String> tapThroughHints(Activity activity) {
		List<String> shown = new ArrayList<>();
		for (MaterialShowcaseView hint; (hint = hint(activity)) != null; ) {
			shown.add(texts(hint).trim());
			long t = SystemClock.uptimeMillis();
			hint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			hint.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
			idle(1000);
		}
		return shown;
	}

	@Test
	public void checkTabSwipesTheFirstCardOpenOnceAndWalksThroughItsButtons() {
		seedChecks("اجاره", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 1);
		layout(main.getWindow().getDecorView());
		idle(1000);
		assertEquals("false", AppPreferences.getString("SPOT_LIGHT_CHECK"));
		assertEquals(SwipeLayout.Status.Open, ((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).swipeLayout.getOpenStatus());
		List<String> hints = tapThroughHints(main);
		assertEquals(4, hints.size());
		assertEquals("می توانید از هر لیست چک کپی بگیرید.", hints.get(0));
		assertTrue(hints.get(1).contains("یادآوری"));
		assertEquals("با نگه داشتن بر روی ایتم ها به حالت انتخاب بروید.", hints.get(2));
		assertEquals("چک ها را به ترتیب دلخواه مرتب کنید", hints.get(3));
		assertEquals(SwipeLayout.Status.Close, ((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).swipeLayout.getOpenStatus());

		// Not again on the next start.
		MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab2 = NewGroupTest.tab(again);
		idleUntil(() -> tab2.adapter != null && tab2.adapter.getItemCount() == 1);
		layout(again.getWindow().getDecorView());
		idle(1000);
		assertNull(hint(again));
	}

	@Test
	public void checkListSwipesItsFirstRowOpenOnce() {
		seedChecks("اجاره", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		Intent intent = new Intent().putExtra("check_group", new CheckDao().getAll().get(0));
		intent.setClassName("air.gamediesel.rasgir", CheckAndInvoiceListAct.class.getName());
		CheckAndInvoiceListAct list = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
		layout(list.getWindow().getDecorView());
		idle(1500);
		assertEquals("false", AppPreferences.getString("SPOT_LIGHT_CHECK_ITEM"));
		assertEquals(1, tapThroughHints(list).size());
		CheckAndInvoiceListAct again = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
		layout(again.getWindow().getDecorView());
		idle(1500);
		assertNull(hint(again));
	}
}
