/*
 * Runs MainAct's compare tab end to end against groups stored through the DAOs. tabOpened starts
 * MainAct, taps a bottom-navigation item and drains the activities it started, so each later
 * getNextStartedActivity sees only the next tap's intent. choose taps a chooser button and checks
 * the ChooserAct intent and its "type" extra. It then runs ChooserAct on that intent, waits for
 * its first row, taps it and hands the finished activity's result back to MainAct. chooseBoth
 * picks the check group first, then the invoice group. The tests then read the cards, the toasts,
 * the clipboard and the CompareResultSheet.
 */
package app.checkgroup2;

import static app.checkgroup.GroupKit.digits;
import static app.checkgroup.GroupKit.fa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.ChooserAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calculator.CalculatorDialog;
import app.check.compare.CompareResultSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import dates.DateValue;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * MainAct's compare tab: one check group and one invoice group are picked through ChooserAct, shown
 * on their cards and compared in CompareResultSheet. The app's texts are Persian, so the device
 * locale is fa.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class CompareTabTest {

	/** 1403/01/01 at noon. */
	static final long START = Rasgir3.getNoonMillis(new DateValue(1403, 1, 1, 12, 0, 0, 0).getTime());

	/** A check group whose one check of 1,500,000 is due 60 days after its start: ras 1403/02/30. */
	static int seedCheckGroup() {
		// The group is inserted first, because the check needs its id as groupId.
		CheckGroup group = new CheckGroup();
		group.setName("چک‌های بهار");
		group.setStartDate(START);
		int id = new CheckDao().insert(group);
		CheckEntry check = new CheckEntry();
		check.setGroupId(id);
		check.setPrice(1_500_000);
		// 60 days after 1403/01/01 is 02/30: 31 days reach 02/01, and 29 more reach 02/30.
		check.setDate(new DateValue(START).addDays(60).getTime());
		check.setOffsetDate(START);
		new CheckDetailDao().insert(check);
		return id;
	}

	/** An invoice group with one invoice of 1,000,000 on 1403/01/01, settled at once: ras 1403/01/01. */
	static int seedInvoiceGroup() {
		InvoiceGroup group = new InvoiceGroup();
		group.setName("فاکتورهای بهار");
		int id = new InvoiceDao().insert(group);
		Invoice invoice = new Invoice();
		// The group id is passed to the invoice through setPosition.
		invoice.setPosition(id);
		invoice.setPrice(1_000_000);
		invoice.setDate(Rasgir3.getStartOfDayMillis(START));
		// Settlement type 0 with no duration, and active, so the invoice counts with ras on its
		// own date.
		invoice.setSettlementType(0);
		invoice.setActive(true);
		new InvoiceDetailDao().insert(invoice);
		return id;
	}

	/**
	 * Polls up to 500 times, about five seconds, idling the main looper and sleeping 10 ms each
	 * pass. This gives background work time to post back. The final idle and assert fail the test
	 * instead of letting it hang when the condition never holds.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Empties the shadow's queue of started intents, so a following getNextStartedActivity returns
	 * only what the next action starts.
	 */
	static void drainStarted(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) ;
	}

	static MainAct openTab(int itemId) {
		return tabOpened(itemId).get();
	}

	/** openTab, giving the activity's controller, for a test that turns the screen. */
	static org.robolectric.android.controller.ActivityController<MainAct> tabOpened(int itemId) {
		// setup runs create, start and resume; idling afterwards lets the fragments MainAct posts
		// attach before the navigation item is tapped.
		org.robolectric.android.controller.ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
		MainAct main = controller.get();
		ShadowLooper.idleMainLooper();
		main.binding.bottomNavigation.findViewById(itemId).performClick();
		ShadowLooper.idleMainLooper();
		// Whatever MainAct started while opening is discarded, so choose finds ChooserAct first.
		drainStarted(main);
		return controller;
	}

	/** Taps a chooser button of the compare tab, picks the first row in ChooserAct and hands its result back. */
	static void choose(MainAct main, View chooserButton, String type) throws InterruptedException {
		chooserButton.performClick();
		Intent chooserIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChooserAct.class.getName(), chooserIntent.getComponent().getClassName());
		assertEquals(type, chooserIntent.getStringExtra("type"));
		ChooserAct chooser = Robolectric.buildActivity(ChooserAct.class, chooserIntent).setup().get();
		RecyclerView list = chooser.binding.recyclerView;
		// The chooser's list is filled later, so the row is waited for instead of read at once.
		idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itm_check_and_invoice_group_parent).performClick();
		// Tapping a row finishes ChooserAct with RESULT_OK.
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// receiveResult matches the result to chooserIntent and delivers it to MainAct as if
		// ChooserAct had returned, so the compare tab gets the chosen group.
		shadowOf(main).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	static CompareFragment chooseBoth(MainAct main) throws InterruptedException {
		// The compare tab's fragment is found by the tag "CompareFragment"; chooseBoth requires
		// the compare tab to be open already.
		CompareFragment compare = (CompareFragment) main.getSupportFragmentManager().findFragmentByTag("CompareFragment");
		choose(main, compare.binding.chooseCheckGroupContainer, "CHECK");
		choose(main, compare.binding.chooseInvoiceGroupContainer, "INVOICE");
		return compare;
	}

	@Test
	public void compareTabPicksBothGroupsAndShowsTheirCards() throws Exception {
		seedCheckGroup();
		seedInvoiceGroup();
		MainAct main = openTab(R.id.item_compare);
		CompareFragment compare = (CompareFragment) main.getSupportFragmentManager().findFragmentByTag("CompareFragment");

		// Nothing chosen yet: compare is refused and names the missing invoice group.
		compare.binding.calculateText.performClick();
		// With neither group chosen, the toast names the invoice group.
		assertEquals(main.getString(R.string.frg_compare_didnt_choose_invoice_group_error), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_centered_description)).getText().toString());

		// The explanation panel opens and closes.
		compare.binding.detailIcon.performClick();
		assertEquals(View.VISIBLE, compare.binding.explainContainer.getVisibility());
		compare.binding.closeExplainImage.performClick();
		assertEquals(View.GONE, compare.binding.explainContainer.getVisibility());

		chooseBoth(main);
		ShadowLooper.idleMainLooper();
		// canCompare turns true only once both choices have been delivered.
		assertTrue(compare.canCompare);

		// The check card sits in the check section, the invoice card in the invoice section.
		View checkCard = compare.binding.invoiceGroupItem.getRoot();
		// The check group's card is read from the invoiceGroupItem binding and the invoice group's
		// card from checkGroupItem; the names and dates below confirm which group each binding
		// shows.
		View invoiceCard = compare.binding.checkGroupItem.getRoot();
		assertEquals(View.VISIBLE, checkCard.getVisibility());
		assertEquals(View.GONE, compare.binding.checkImage.getVisibility());
		assertEquals(View.VISIBLE, invoiceCard.getVisibility());
		assertEquals(View.GONE, compare.binding.invoiceImage.getVisibility());
		assertEquals("چک‌های بهار", compare.binding.invoiceGroupItem.descriptionTextView.getText().toString());
		assertEquals("فاکتورهای بهار", compare.binding.checkGroupItem.descriptionTextView.getText().toString());
		// Ras dates, then the day counts after a tap on the date chip.
		assertEquals(fa("1403/02/30"), compare.binding.invoiceGroupItem.priceChip.getText().toString());
		assertEquals(fa("1403/01/01"), compare.binding.checkGroupItem.priceChip.getText().toString());
		compare.binding.invoiceGroupItem.priceChip.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("60", digits(compare.binding.invoiceGroupItem.priceChip.getText()));

		// The total chip copies the total.
		compare.binding.invoiceGroupItem.dayChip.performClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// dayChip puts the check total, 1,500,000, on the clipboard.
		assertEquals("1500000", digits(clipboard.getPrimaryClip().getItemAt(0).getText()));

		// The count chip opens the group's list.
		compare.binding.checkGroupItem.typeChip.performClick();
		// typeChip on the invoice card starts CheckAndInvoiceListAct with the InvoiceGroup as the
		// "invoice_group" parcelable.
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(CheckAndInvoiceListAct.class.getName(), list.getComponent().getClassName());
		assertEquals("فاکتورهای بهار", ((InvoiceGroup) list.getParcelableExtra("invoice_group")).getName());

		// Removing the check group hides its card; compare then names the missing check group.
		compare.binding.invoiceIncludeLayout.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, checkCard.getVisibility());
		assertEquals(View.VISIBLE, compare.binding.checkImage.getVisibility());
		compare.binding.calculateText.performClick();
		// With only the invoice group chosen, the refusal now names the check group.
		assertEquals(main.getString(R.string.frg_compare_didnt_choose_check_group_error), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_centered_description)).getText().toString());
	}

	@Test
	public void aTurnWithTheResultShownClosesTheSheet() throws Exception {
		seedCheckGroup();
		seedInvoiceGroup();
		org.robolectric.android.controller.ActivityController<MainAct> controller = tabOpened(R.id.item_compare);
		chooseBoth(controller.get()).binding.calculateText.performClick();
		ShadowLooper.idleMainLooper();
		// recreate rebuilds MainAct as a configuration change would; a CompareResultSheet restored
		// into the new fragment manager would fail this test.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments())
			assertTrue(!(f instanceof CompareResultSheet));
	}

	@Test
	public void compareResultSheetShowsGapTotalsAndInterestAndShares() throws Exception {
		seedCheckGroup();
		seedInvoiceGroup();
		MainAct main = openTab(R.id.item_compare);
		CompareFragment compare = chooseBoth(main);

		compare.binding.calculateText.performClick();
		ShadowLooper.idleMainLooper();
		CompareResultSheet sheet = null;
		for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof CompareResultSheet)
				sheet = (CompareResultSheet) f;
		assertNotNull(sheet);

		// One check and one invoice were seeded, so each count is a Persian-digit 1.
		assertEquals(fa("1"), sheet.binding.tvChecksCount.getText().toString());
		assertEquals(fa("1"), sheet.binding.tvInvoicesCount.getText().toString());
		// The checks fall 60 days (1 month of 31 days and 29 days) after the invoices.
		String gap = fa("1 ماه و 29 روز بعد");
		assertTrue(sheet.binding.tvDateCompare.getText().toString(), sheet.binding.tvDateCompare.getText().toString().contains(gap));
		String price = sheet.binding.tvPriceCompare.getText().toString();
		assertTrue(price, price.contains(main.getString(R.string.more)));
		// Check total 1,500,000 against invoice total 1,000,000 is 500,000 more.
		assertEquals("500000", digits(price));

		// Default rate 4 % a month (INTEREST_PERCENT 0.04): 1,000,000 x 0.04 x 60 / 30 = 80,000, added for the delay.
		String profit = sheet.binding.tvProfitResult.getText().toString();
		assertTrue(profit, profit.contains(main.getString(R.string.delay)) && profit.contains(main.getString(R.string.price_be_added_to_total)));
		// 1,000,000 × 0.04 × 60 / 30 = 80,000, which may appear grouped or as bare digits.
		assertTrue(profit, profit.contains(fa("80,000")) || digits(profit).contains("80000"));

		// The rate is edited through the calculator: 2 % gives 40,000.
		sheet.binding.interestRateView.valueText.performClick();
		Dialog calc = ShadowDialog.getLatestDialog();
		assertTrue(calc instanceof CalculatorDialog);
		// Tapping the digit 2 and confirming sets interestPercent to 2.0, a whole percent, and
		// refreshes the profit text: 1,000,000 × 0.02 × 2 = 40,000.
		calc.findViewById(R.id.digitButton2).performClick();
		calc.findViewById(R.id.confirmButton).performClick();
		assertEquals(2.0, sheet.interestPercent, 0);
		profit = sheet.binding.tvProfitResult.getText().toString();
		assertTrue(profit, digits(profit).contains("40000") && !digits(profit).contains("80000"));

		// Share sends the comparison as text.
		drainStarted(main);
		sheet.binding.btnShare.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text carries the gap, the check ras date and the delay wording.
		assertTrue(text, text.contains(gap) && text.contains(fa("1403/02/30")) && text.contains(main.getString(R.string.delay)));
	}
}
