/*
 * Tests of the group chooser and of the free plan's caps. The chooser is built from an intent
 * whose "type" extra picks check or invoice groups. It is waited on until its adapter holds the
 * expected count, then laid out at 1080x1920 so RecyclerView creates the holders that card()
 * reads. Picking a group finishes with RESULT_OK and the group's id under "chkId" or "invId". Past
 * the limits, the add and clone buttons on the tab, the chooser and a full group's list all show
 * FeaturesBottomSheet and store nothing.
 */
package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.ChooserAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckGroup;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import payment.ui.FeaturesBottomSheet;

/**
 * ChooserAct (pick, search, add, edit, delete with undo) and the free plan's caps: past them the
 * app asks for activation instead of adding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class ChooserAndCapsTest {

	/**
	 * groups is the count to wait for, and idleUntil fails the test if it never matches. The
	 * intent names its component the way a real launch would.
	 */
	static ChooserAct chooser(String type, int groups) {
		Intent intent = new Intent().putExtra("type", type);
		intent.setClassName("air.gamediesel.rasgir", ChooserAct.class.getName());
		ChooserAct chooser = Robolectric.buildActivity(ChooserAct.class, intent).setup().get();
		idleUntil(() -> chooser.adapter != null && chooser.adapter.getItemCount() == groups);
		// Without a layout pass the RecyclerView has no holders, and card() would return null.
		layout(chooser.getWindow().getDecorView());
		return chooser;
	}

	static GroupAdapter.ViewHolder card(ChooserAct chooser, int position) {
		return (GroupAdapter.ViewHolder) row(chooser.binding.recyclerView, position);
	}

	/**
	 * Dismissing makes isShowing false, so the next call only passes if a new sheet appears.
	 */
	static void assertActivationAsked() {
		assertTrue(ShadowDialog.getLatestDialog() instanceof FeaturesBottomSheet);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void chooserPicksSearchesAddsEditsAndDeletes() {
		seedChecks("اجاره", "علی", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		// The first seeded group's id is kept to check against the id the chooser hands back.
		int rent = new CheckDao().getAll().get(0).getGroupId();
		seedChecks("وام", "رضا", "", noon(1405, 1, 1), new double[]{200}, new int[]{1});
		ChooserAct chooser = chooser("CHECK", 2);

		chooser.findViewById(R.id.menu_act_chooser_search).performClick();
		chooser.binding.searchEditText.setText("علی");
		// The filter only applies after the looper advances.
		idle(200);
		assertEquals(1, chooser.adapter.getItemCount());
		chooser.binding.searchEditText.setText("هیچ");
		idle(200);
		// A query with no match shows the empty-search layout.
		assertEquals(View.VISIBLE, chooser.binding.emptySearchLayout.getVisibility());
		chooser.binding.searchBackButton.performClick();
		idle(200);
		assertEquals(2, chooser.adapter.getItemCount());

		// Edit opens the group's list; add opens an empty one.
		card(chooser, 1).binding.typeChip.performClick();
		// The chip opens the group's list with the group as a parcelable extra.
		assertEquals("وام", ((CheckGroup) shadowOf(chooser).getNextStartedActivity().getParcelableExtra("check_group")).getName());
		chooser.binding.addButton.performClick();
		Intent add = shadowOf(chooser).getNextStartedActivity();
		assertEquals(CheckAndInvoiceListAct.class.getName(), add.getComponent().getClassName());
		// Add opens the list screen with a new group that has no checks.
		assertEquals(0, ((CheckGroup) add.getParcelableExtra("check_group")).getItems().size());

		// Delete with undo.
		card(chooser, 1).binding.deleteButton.performClick();
		confirmSheet();
		// Waits for both the removed row and the undo bar, since the bar is only set once the
		// delete has gone through.
		idleUntil(() -> chooser.adapter.getItemCount() == 1 && chooser.undoBar != null);
		chooser.undoBar.getView().findViewById(R.id.snackbar_action).performClick();
		idleUntil(() -> chooser.adapter.getItemCount() == 2);
		// Undo brings the group back together with its single check.
		assertEquals(1, new CheckDao().getAll().get(1).getItems().size());

		// A tap picks the group and hands its id back.
		card(chooser, 0).binding.groupParent.performClick();
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// The picked group's id comes back under "chkId", with -1 meaning it is missing.
		assertEquals(rent, shadowOf(chooser).getResultIntent().getIntExtra("chkId", -1));

		seedInvoices("خرید", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		ChooserAct invoiceChooser = chooser("INVOICE", 1);
		card(invoiceChooser, 0).binding.groupParent.performClick();
		// The invoice chooser answers under "invId" instead.
		assertEquals(new InvoiceDao().getAll().get(0).getType(), shadowOf(invoiceChooser).getResultIntent().getIntExtra("invId", -1));
	}

	@Test
	public void freePlanCapsGroupsAndRowsWithActivation() throws Exception {
		// The expected limit is checked against the resource, so a changed resource shows up here.
		int limit = 3;
		assertEquals(limit, air.gamediesel.rasgir.Rasgir3.instance.getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count));
		for (int i = 0; i < limit; i++)
			seedChecks("گروه " + i, "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == limit);
		// Earlier intents are drained so the null below proves the add button started nothing.
		drainStarted(main);
		tab.binding.addButton.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertActivationAsked();
		// Laid out after the sheet closes so row 0 has a holder for its clone button.
		layout(main.getWindow().getDecorView());
		((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).binding.cloneButton.performClick();
		assertActivationAsked();
		// No clone was stored.
		assertEquals(limit, new CheckDao().getAll().size());
		chooser("CHECK", limit).binding.addButton.performClick();
		assertActivationAsked();

		// A group's rows stop at check_and_invoice_limit_count.
		int rows = air.gamediesel.rasgir.Rasgir3.instance.getResources().getInteger(R.integer.check_and_invoice_limit_count);
		double[] prices = new double[rows];
		// Left all zero, so every check falls due on the start date.
		int[] days = new int[rows];
		java.util.Arrays.fill(prices, 100);
		seedChecks("پر", "", "", noon(1405, 1, 1), prices, days);
		// The full group was inserted after the limit groups, so it sits at index limit.
		CheckGroup full = new CheckDao().getAll().get(limit);
		Intent intent = new Intent().putExtra("check_group", full);
		intent.setClassName("air.gamediesel.rasgir", CheckAndInvoiceListAct.class.getName());
		CheckAndInvoiceListAct list = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
		list.binding.addButton.performClick();
		assertActivationAsked();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0)).binding.leftImage.performClick();
		assertActivationAsked();
		// Neither the add nor the row action added a row to the full group's list.
		assertEquals(rows, list.itemList.size());
	}
}
