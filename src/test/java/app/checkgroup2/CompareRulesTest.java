/*
 * Checks two rules the compare result relies on. The first is the calendar gap that RelativeTime
 * computes between two ras dates, and the Persian text it is formatted into. The second is the
 * interest CompareResultSheet shows for that gap. showSheet builds one check group and one invoice
 * group in memory, with no DAO. It then shows the sheet in a bare themed activity, so each test
 * reads the sheet's bound views after the main looper has run. The invoice's offset picks the
 * case: a delay, a rush or equal dates.
 */
package app.checkgroup2;

import static app.checkgroup2.CompareTabTest.START;
import static app.checkgroup.GroupKit.digits;
import static app.checkgroup.GroupKit.fa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.check.compare.CompareResultSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
import app.util3.RelativeTime;
import app.util3.RelativeTime.RelativeTimeFormatter;

import dates.DateValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The rules behind the compare result: the gap between two ras dates and its units, and the
 * interest on the invoice total, added for a delay and deducted for a rush.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class CompareRulesTest {

	/**
	 * Builds a Solar Hijri date at 12:00 through DateValue, matching how the expected dates in
	 * these tests are built.
	 */
	static long noon(int year, int month, int day) {
		return new DateValue(year, month, day, 12, 0, 0, 0).getTime();
	}

	static String format(RelativeTimeFormatter gap) {
		// Always formats with year, month, week and day precision and before/after wording, so the
		// tests compare whole phrases.
		return gap.format(null, RelativeTime.TimePrecision.Year_Month_Week_Day, RelativeTime.TimeDirection.Before_va_After, true);
	}

	@Test
	public void dateGapInYearsMonthsWeeksAndDays() {
		// 1403/01/01 to 1404/03/10: one year to 1404/01/01, two months (Farvardin and Ordibehesht
		// of 31 days each) to 1404/03/01, then 9 days.
		RelativeTimeFormatter gap = RelativeTime.computeTimeDifference(noon(1403, 1, 1), noon(1404, 3, 10), false, false);
		// Year, then months by their real lengths, then days: 1403/01/01 to 1404/01/01 is one
		// year, and on to 1404/03/01 is two 31-day months.
		assertEquals(1, gap.years);
		assertEquals(2, gap.months);
		// Weeks stay 0 because the third argument is false; the week-counting call below passes
		// true and splits the 9 days into 1 week and 2 days.
		assertEquals(0, gap.weeks);
		assertEquals(9, gap.days);
		// The start lies before the end ...
		assertEquals(fa("1 سال و 2 ماه و 9 روز قبل"), format(gap));
		// ... and after it the other way round.
		assertEquals(fa("1 سال و 2 ماه و 9 روز بعد"), format(RelativeTime.computeTimeDifference(noon(1404, 3, 10), noon(1403, 1, 1), false, false)));
		// Counted in weeks, the 9 days are 1 week and 2 days.
		assertEquals(fa("1 سال و 2 ماه و 1 هفته و 2 روز قبل"), format(RelativeTime.computeTimeDifference(noon(1403, 1, 1), noon(1404, 3, 10), true, false)));
		// 45 days from 1403/02/15: one month of 31 days to 1403/03/15, then 14 days.
		assertEquals(fa("1 ماه و 14 روز قبل"), format(RelativeTime.computeTimeDifference(noon(1403, 2, 15), noon(1403, 3, 29), false, false)));
	}

	/** A check of 1,000,000 due 45 days after START (ras 1403/02/15) against an invoice of 1,000,000 whose ras is START plus invoiceDays. */
	static CompareResultSheet showSheet(int invoiceDays) {
		// The check is due 45 days after START (1403/01/01 + 31 = 02/01, + 14 = 02/15), counted
		// from START as its offset.
		CheckGroup checks = new CheckGroup();
		checks.setStartDate(START);
		CheckEntry check = new CheckEntry();
		check.setPrice(1_000_000);
		check.setDate(new DateValue(START).addDays(45).getTime());
		check.setOffsetDate(START);
		checks.setItems(new ArrayList<>(java.util.List.of(check)));

		InvoiceGroup invoices = new InvoiceGroup();
		Invoice invoice = new Invoice();
		invoice.setPrice(1_000_000);
		// With no settlement set, the invoice's ras is its own date, START + invoiceDays: 0 makes
		// the checks late, 90 early and 45 equal.
		invoice.setDate(new DateValue(START).addDays(invoiceDays).getTime());
		invoices.setInvoices(new ArrayList<>(java.util.List.of(invoice)));

		ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
		// The theme is set before setup, so the bottom sheet's views inflate under the app theme.
		host.get().setTheme(R.style.AppTheme);
		host.setup();
		CompareResultSheet sheet = new CompareResultSheet(checks, invoices);
		sheet.show(host.get().getSupportFragmentManager(), "");
		// show only commits the fragment transaction; idling runs it, so binding is filled before
		// the caller reads it.
		ShadowLooper.idleMainLooper();
		return sheet;
	}

	@Test
	public void interestIsAddedForADelayAndDeductedForARush() {
		// Default rate 4 % a month: 1,000,000 x 0.04 x 45 / 30 = 60,000 either way.
		CompareResultSheet delay = showSheet(0);
		String date = delay.binding.tvDateCompare.getText().toString();
		assertTrue(date, date.contains(fa("1 ماه و 14 روز بعد")));
		String profit = delay.binding.tvProfitResult.getText().toString();
		assertTrue(profit, profit.contains(fa("1 ماه و 14 روز") + " " + delay.getString(R.string.delay)));
		assertTrue(profit, profit.contains(delay.getString(R.string.price_be_added_to_total)) && !profit.contains(delay.getString(R.string.rush)));
		// 1,000,000 × 0.04 × 45 / 30 = 60,000.
		assertTrue(profit, digits(profit).contains("60000"));

		// Now the invoice ras is 1403/04/01 wording aside, 45 days after the check ras, so the
		// same gap reads as before, and the sheet speaks of a rush and a deduction.
		CompareResultSheet rush = showSheet(90);
		date = rush.binding.tvDateCompare.getText().toString();
		assertTrue(date, date.contains(fa("1 ماه و 14 روز قبل")));
		profit = rush.binding.tvProfitResult.getText().toString();
		assertTrue(profit, profit.contains(fa("1 ماه و 14 روز") + " " + rush.getString(R.string.rush)));
		assertTrue(profit, profit.contains(rush.getString(R.string.price_be_deducted_from_total)) && !profit.contains(rush.getString(R.string.delay)));
		assertTrue(profit, digits(profit).contains("60000"));
	}

	@Test
	public void equalRasDatesShowNoInterest() {
		CompareResultSheet same = showSheet(45);
		assertEquals(same.getString(R.string.btm_compare_result_date_compare_equal), same.binding.tvDateCompare.getText().toString());
		assertEquals(same.getString(R.string.btm_compare_result_price_compare_equal), same.binding.tvPriceCompare.getText().toString());
		// With no gap there is no interest, so the whole profit layout is hidden.
		assertEquals(View.GONE, same.binding.profitLayout.getVisibility());
		same.binding.btnShare.performClick();
		// The share button starts a chooser whose EXTRA_INTENT carries the text.
		Intent share = shadowOf(same.requireActivity()).getNextStartedActivity();
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(same.getString(R.string.btm_compare_result_date_compare_equal)));
		// The shared text leaves out the interest section as well.
		assertFalse(text, text.contains(same.getString(R.string.compare_pdf_calculate_interest_title)));
	}
}
