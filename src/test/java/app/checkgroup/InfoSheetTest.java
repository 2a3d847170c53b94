package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.InvoiceGroupInfoSheet;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckGroup;
import app.databinding.CheckGroupInfoBinding;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The info sheets a card tap opens: totals, ras date and days, interest at the sheet's rate, the discard-weight switch, share text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class InfoSheetTest {

	static <T> T openSheet(MainAct main, Class<T> type) {
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 1);
		layout(main.getWindow().getDecorView());
		((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).binding.groupParent.performClick();
		idle(100);
		return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
	}

	static void press(View button, long millis) {
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle(millis);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(10);
	}

	@Test
	public void checkSheetShowsRasAndInterestAtItsRate() {
		// 1,000,000 after 30 days and 3,000,000 after 70: ras 60 days, 1405/02/30. At 2 % a month
		// the interest is 60 / 30 * 4,000,000 * 0.02 = 160,000.
		int id = seedChecks("اجاره", "علی", "بهار", noon(1405, 1, 1), new double[]{1_000_000, 3_000_000}, new int[]{30, 70});
		CheckGroup group = new CheckDao().getById(id);
		group.setInterestPercent(0.02);
		new CheckDao().update(group, new String[]{"chkInterestPercent"});
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckGroupInfoSheet sheet = openSheet(main, CheckGroupInfoSheet.class);
		CheckGroupInfoBinding b = (CheckGroupInfoBinding) sheet.binding;

		assertEquals("اجاره", b.nameText.getText().toString());
		assertTrue(b.payeeText.getText().toString().endsWith("علی"));
		assertTrue(b.startDateText.getText().toString().endsWith(fa("1405/01/01")));
		assertEquals("4000000", digits(b.amountText.getText()));
		assertEquals(fa("2") + " چک", b.checkCountText.getText().toString().trim());
		assertTrue(b.dueDateValue.getText().toString().endsWith(fa("30 اردیبهشت 1405")));
		assertEquals(fa("60") + " روز", b.daysValue.getText().toString().trim());
		assertEquals("160000", digits(b.interestAmountText.getText()));
		// TOTAL_CALCULATE_STAT 0: the interest is added; the toggle deducts it on this sheet only.
		assertEquals(sheet.getString(R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title), b.totalTitleView.getText().toString().replace("ـ", ""));
		assertEquals("4160000", digits(b.totalAmountText.getText()));
		b.interestToggleButton.performClick();
		idle(50);
		assertEquals("3840000", digits(b.totalAmountText.getText()));
		assertEquals(sheet.getString(R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title), b.totalTitleView.getText().toString().replace("ـ", ""));
		assertEquals("0", app.settings.AppPreferences.getString("TOTAL_CALCULATE_STAT"));

		// Holding + raises the rate a tenth per step; the rate is stored on release.
		press(b.interestRateView.findViewById(R.id.view_interest_rate_plus_image), 300);
		double percent = b.interestRateView.getPercentValue();
		assertTrue(String.valueOf(percent), percent > 2.0);
		assertEquals(percent / 100, new CheckDao().getById(id).getInterestPercent(), 1e-9);
		long interest = Math.round(2 * 4_000_000 * percent / 100);
		assertEquals(String.valueOf(interest), digits(b.interestAmountText.getText()));
		assertEquals(String.valueOf(4_000_000 - interest), digits(b.totalAmountText.getText()));

		// The shared text carries the sheet's interest.
		b.shareButton.performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = (inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, digits(text).contains(String.valueOf(interest)) && digits(text).contains(String.valueOf(4_000_000 - interest)));
	}

	@Test
	public void invoiceSheetSwitchesTheDiscardWeight() {
		// 1,000 settled in 10 days and 3,000 in 30, both on 1405/01/01: weighted 25 days, by count 20.
		int id = seedInvoices("خرید", noon(1405, 1, 1), new double[]{1000, 3000}, new int[]{10, 30});
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.binding.bottomNavigation.findViewById(R.id.item_invoice).performClick();
		idle(100);
		InvoiceGroupInfoSheet sheet = openSheet(main, InvoiceGroupInfoSheet.class);
		String shown = texts(sheet.getView());
		assertTrue(shown, shown.contains("خرید"));
		assertTrue(shown, shown.contains(fa("4,000").replace(",", "٬")));
		assertTrue(shown, shown.contains(fa("25") + " روز"));
		assertTrue(shown, shown.contains(fa("26 فروردین 1405")));
		assertFalse(sheet.binding.differentStartDateSwitch.isChecked());

		sheet.binding.differentStartDateSwitch.setChecked(true);
		idle(50);
		shown = texts(sheet.getView());
		assertTrue(shown, shown.contains(fa("20") + " روز"));
		assertTrue(shown, shown.contains(fa("21 فروردین 1405")));
		assertTrue(new InvoiceDao().getById(id).isDiscardWeight());
	}
}
