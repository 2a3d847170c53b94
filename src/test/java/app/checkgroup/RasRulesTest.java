package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import app.check.compare.CheckGroupInfoSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
import app.settings.AppPreferences;

import dates.DateValue;

import finance.model.AccrualSummary;
import finance.model.PeriodSummary;

import invoice.dao.CheckDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The ras rules: checks (AccrualSummary), invoices (PeriodSummary), RAS_ROUND_TYPE, interest and TOTAL_CALCULATE_STAT. */
@RunWith(RobolectricTestRunner.class)
public class RasRulesTest {

	static final long START = noon(1405, 1, 1);
	static final long DAY = 24L * 60 * 60 * 1000;

	static CheckEntry check(double price, long offset, int days) {
		CheckEntry c = new CheckEntry();
		c.setPrice(price);
		c.setOffsetDate(offset);
		c.setDate(new DateValue(offset).addDays(days).getTime());
		return c;
	}

	static AccrualSummary checks(boolean perCheckStart, CheckEntry... entries) {
		CheckGroup group = new CheckGroup();
		group.setStartDate(START);
		group.setOffsetDifferent(perCheckStart);
		group.setItems(new ArrayList<>(java.util.Arrays.asList(entries)));
		return group.getCalculator();
	}

	static Invoice invoice(double price, long date, int type, int duration) {
		Invoice i = new Invoice();
		i.setPrice(price);
		i.setDate(Rasgir3.getStartOfDayMillis(date));
		i.setSettlementType(type);
		i.setSettlementDuration(duration);
		return i;
	}

	static PeriodSummary invoices(boolean discardWeight, Invoice... items) {
		InvoiceGroup group = new InvoiceGroup();
		group.setDiscardWeight(discardWeight);
		group.setInvoices(new ArrayList<>(java.util.Arrays.asList(items)));
		return group.getSummary();
	}

	/** The digits of the summary line that starts with title. */
	static String line(String summary, String title) {
		for (String l : summary.split("\n"))
			if (l.startsWith(title))
				return digits(l);
		throw new AssertionError(summary);
	}

	@Test
	public void checkRasIsThePriceWeightedDaysFromTheStart() {
		// 2 after 10 days and 4 after 20: (20 + 80) / 6 = 16.67 days.
		AppPreferences.setString("RAS_ROUND_TYPE", "DO_NOT_ROUND");
		AccrualSummary ras = checks(false, check(2, START, 10), check(4, START, 20));
		assertEquals(6, ras.getSumAmount(), 0);
		assertEquals(2, ras.getItemCount());
		assertEquals(16.7, ras.getAverageDays(), 1e-9);
		// Only whole days move the date, which stays at noon.
		assertEquals(noon(1405, 1, 17), ras.getEndTime());
		AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_UP");
		assertEquals(17, checks(false, check(2, START, 10), check(4, START, 20)).getAverageDays(), 0);
		assertEquals(noon(1405, 1, 18), checks(false, check(2, START, 10), check(4, START, 20)).getEndTime());
		AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_DOWN");
		assertEquals(16, checks(false, check(2, START, 10), check(4, START, 20)).getAverageDays(), 0);

		// Checks due before the start give days before it.
		AccrualSummary early = checks(false, check(1000, START, -20));
		assertEquals(-20, early.getAverageDays(), 0);
		assertEquals(noon(1404, 12, 10), early.getEndTime());
		// Per-check start dates: each check counts from its own, the ras from the earliest.
		AccrualSummary perCheck = checks(true, check(100, noon(1405, 1, 11), 10), check(100, noon(1405, 1, 21), 30));
		assertEquals(noon(1405, 1, 11), perCheck.getStartTime());
		assertEquals(20, perCheck.getAverageDays(), 0);
		assertEquals(noon(1405, 1, 31), perCheck.getEndTime());
		// An empty group has no ras.
		assertEquals(0, checks(false).getEndTime());
	}

	@Test
	public void invoiceRasWeighsBySettlementAndDate() {
		AppPreferences.setString("RAS_ROUND_TYPE", "DO_NOT_ROUND");
		// 1,000 in 10 days and 3,000 in 30: 25 days by price, 20 by count.
		PeriodSummary byPrice = invoices(false, invoice(1000, START, 1, 10), invoice(3000, START, 1, 30));
		assertEquals(4000, byPrice.getSumAmount(), 0);
		assertEquals(25, byPrice.getAverageDays(), 0);
		assertEquals(Rasgir3.getStartOfDayMillis(noon(1405, 1, 26)), byPrice.getEndTime());
		assertEquals(20, invoices(true, invoice(1000, START, 1, 10), invoice(3000, START, 1, 30)).getAverageDays(), 0);
		// Invoice dates are averaged by price too: 1,000 on day 0 and 3,000 on day 4 give day 3.
		PeriodSummary dates = invoices(false, invoice(1000, START, 0, 99), invoice(3000, noon(1405, 1, 5), 0, 99));
		assertEquals(0, dates.getAverageDays(), 0);
		assertEquals(Rasgir3.getStartOfDayMillis(noon(1405, 1, 4)), dates.getEndTime());

		// Months run by the calendar (31 days out of Farvardin, 30 out of Shahrivar's 31st),
		// or as 30 days with ARE_MONTHS_30_DAYS.
		assertEquals(31, invoices(false, invoice(1, noon(1405, 1, 31), 2, 1)).getAverageDays(), 0);
		assertEquals(30, invoices(false, invoice(1, noon(1405, 6, 31), 2, 1)).getAverageDays(), 0);
		assertEquals(186, invoices(false, invoice(1, noon(1405, 1, 1), 2, 6)).getAverageDays(), 0);
		AppPreferences.setString("ARE_MONTHS_30_DAYS", "true");
		assertEquals(180, invoices(false, invoice(1, noon(1405, 1, 1), 2, 6)).getAverageDays(), 0);

		// 1,000 in 10 days and 2,000 in 15: 13.33 days, kept whole or rounded by RAS_ROUND_TYPE;
		// the date moves by whole days.
		assertEquals(40.0 / 3, invoices(false, invoice(1000, START, 1, 10), invoice(2000, START, 1, 15)).getAverageDays(), 1e-9);
		AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_UP");
		PeriodSummary up = invoices(false, invoice(1000, START, 1, 10), invoice(2000, START, 1, 15));
		assertEquals(14, up.getAverageDays(), 0);
		assertEquals(Rasgir3.getStartOfDayMillis(START) + 14 * DAY, up.getEndTime());
		AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_DOWN");
		assertEquals(13, invoices(false, invoice(1000, START, 1, 10), invoice(2000, START, 1, 15)).getAverageDays(), 0);
	}

	@Test
	public void interestIsMonthlyOnTheTotalOverTheRasDays() {
		// Whole currency units, truncated toward zero.
		assertEquals(15, AccrualSummary.computeMonthlyAmount(1000, 0.01, 45), 0);
		assertEquals(160_000, AccrualSummary.computeMonthlyAmount(4_000_000, 0.02, 60), 0);
		assertEquals(10, AccrualSummary.computeMonthlyAmount(1000, 0.01, 31), 0);
		assertEquals(-15, AccrualSummary.computeMonthlyAmount(1000, 0.01, -45), 0);

		// TOTAL_CALCULATE_STAT 0 adds the interest to the total, any other value deducts it: in
		// the sheet and in the shared text.
		int id = seedChecks("اجاره", "", "", START, new double[]{1_000_000}, new int[]{60});
		CheckGroup group = new CheckDao().getById(id);
		group.setInterestPercent(0.03);
		String add = Rasgir3.instance.getString(R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title);
		String deduct = Rasgir3.instance.getString(R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title);
		assertTrue(new CheckGroupInfoSheet(id, false, null).withInterest);
		assertEquals("1060000", line(group.buildSummary(true), add));
		AppPreferences.setString("TOTAL_CALCULATE_STAT", "1");
		assertFalse(new CheckGroupInfoSheet(id, false, null).withInterest);
		assertEquals("940000", line(group.buildSummary(false), deduct));
	}
}
