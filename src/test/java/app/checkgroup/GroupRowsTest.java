/*
 * Robolectric tests that drive CheckAndInvoiceListAct by clicking its views as a user would, then
 * check the activity's lists, adapters, toasts, preferences and the stored group. Each test seeds
 * a group with GroupKit's seedChecks or seedInvoices, reads it back through its DAO and hands it
 * to the activity as a parcelable extra. Rows are expanded, priced through the calculator and
 * dated through the picker before they are confirmed. The "fa" qualifier resolves every string in
 * Persian, so expected texts come from getString rather than literals.
 */
package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.AddAndEditInvoiceGroupAct;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.settings.AppPreferences;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rows of CheckAndInvoiceListAct: copy, delete, per-check start date, sort, the refusals and the unsaved-data sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class GroupRowsTest {

	/**
	 * The extra key picks the mode: the tests pass "check_group" for checks and "invoice_group"
	 * for invoices. setup() runs the activity to resumed, so the binding, adapters and item lists
	 * are ready when the activity is returned.
	 */
	static CheckAndInvoiceListAct open(String extra, android.os.Parcelable group) {
		Intent intent = new Intent().putExtra(extra, group);
		intent.setClassName("air.gamediesel.rasgir", CheckAndInvoiceListAct.class.getName());
		return Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
	}

	/**
	 * The toast carries a custom view, so its text is read from the description TextView inside
	 * it. A toast must already have been shown, or the chain fails on a null.
	 */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_centered_description)).getText().toString();
	}

	@Test
	public void aTurnWithThePickerOpenClosesThePicker() throws Exception {
		int id = seedChecks("وام", "", "", noon(1405, 1, 1), new double[]{300}, new int[]{10});
		Intent intent = new Intent().putExtra("check_group", new CheckDao().getById(id));
		intent.setClassName("air.gamediesel.rasgir", CheckAndInvoiceListAct.class.getName());
		// The controller is kept, not the activity, because recreate() swaps in a new instance;
		// each later controller.get() returns the current one.
		org.robolectric.android.controller.ActivityController<CheckAndInvoiceListAct> controller = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(controller.get().binding.itemList, 0)).binding.itemContainer.performClick();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(controller.get().binding.itemList, 0)).binding.startDateText.performClick();
		// The first click expands the row, and only then does the start-date text open the picker.
		assertTrue(picker(controller.get()).isAdded());
		// recreate() simulates a configuration change, and idle(300) lets posted work run before
		// the fragments are checked.
		controller.recreate();
		idle(300);
		for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments())
			assertFalse(f instanceof datepicker.PopDatePickerFragment);
	}

	@Test
	public void aSavedRowEditedToZeroKeepsANewRowOut() throws Exception {
		int id = seedChecks("وام", "", "", noon(1405, 1, 1), new double[]{300, 100}, new int[]{10, 40});
		CheckAndInvoiceListAct list = open("check_group", new CheckDao().getById(id));
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0)).binding.itemContainer.performClick();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0)).binding.titleText.performClick();
		// Clearing the calculator drops the saved first row's price to zero.
		calculator(R.id.clearButton);
		layout(list.binding.itemList);
		// While a row sits at zero the add button is refused: the toast names the zero price, no
		// row is added (still 2), and the edited row keeps the isSettled state.
		list.binding.addButton.performClick();
		assertEquals(list.getString(R.string.bottom_sheet_check_list_check_price_can_not_be_zero), toast());
		assertEquals(2, list.itemList.size());
		assertTrue(list.itemList.get(0).isSettled());
	}

	@Test
	public void checkRowsAreCopiedDeletedSortedAndDatedPerCheck() throws Exception {
		int id = seedChecks("وام", "", "", noon(1405, 1, 1), new double[]{300, 100}, new int[]{10, 40});
		CheckGroup stored = new CheckDao().getById(id);
		// Only the "chkIsAdvanced" column is written by this update; reopening from the DAO then
		// gives a group with per-check dates.
		stored.setOffsetDifferent(true);
		new CheckDao().update(stored, new String[]{"chkIsAdvanced"});
		CheckAndInvoiceListAct list = open("check_group", new CheckDao().getById(id));
		assertEquals(2, list.checkListAdapter.getItemCount());
		// The hint shows the total of the seeded prices: 300 + 100 = 400.
		assertEquals("400", digits(list.binding.firstHintText.getText()));

		// Sort by price, high to low; the choice is kept for the next opening.
		list.binding.emptyIcon.performClick();
		// emptyIcon opens the sort popup; the choice is written under "CHECK_LIST_SORT" and
		// reorders itemList at once.
		clickPopupItem(list.getString(R.string.sort_by_price_reverse));
		assertEquals("PRICE_REVERSE", AppPreferences.getString("CHECK_LIST_SORT"));
		assertEquals(300, list.itemList.get(0).getPrice(), 0);
		list.binding.emptyIcon.performClick();
		clickPopupItem(list.getString(R.string.sort_by_price));
		assertEquals(100, list.itemList.get(0).getPrice(), 0);
		// A fresh activity for the same group reads the stored ascending sort, so 100 comes first
		// again.
		assertEquals(100, open("check_group", new CheckDao().getById(id)).itemList.get(0).getPrice(), 0);

		// A row of a group with per-check dates takes its own start date.
		CheckAndInvoiceAdapter.ItemViewHolder row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.itemContainer.performClick();
		// The holder is fetched again after the expanding click, so the next clicks reach the view
		// bound to position 0 now.
		row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.startDateText.performClick();
		typeDate(list, 1405, 2, 1);
		// The picker opens next on the tab last confirmed.
		row.binding.amountText.performClick();
		// amountText opens the picker again, and its typePicker being added shows the tab last
		// confirmed; it is dismissed without a choice.
		assertTrue(picker(list).typePicker.isAdded());
		picker(list).dismiss();
		row.binding.actionImage.performClick();
		// Confirming stores the typed day as the row's own offset date, compared at noon through
		// GroupKit's noon helper.
		assertEquals(noon(1405, 2, 1), list.itemList.get(0).getOffsetDate());

		// Copy the row, then delete a stored one: its id waits for the save.
		row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.leftImage.performClick();
		assertEquals(list.getString(R.string.item_has_been_copied), toast());
		// After the ascending sort row 0 is the 100 check, so the copy adds a third row and the
		// total becomes 100 + 300 + 100 = 500.
		assertEquals(3, list.itemList.size());
		assertEquals("500", digits(list.binding.firstHintText.getText()));
		// The number of the stored row at index 1 is what the adapter queues. The row leaves
		// itemList at once, while the database keeps it until a save.
		int deleted = list.itemList.get(1).getNumber();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 1)).binding.rightImage.performClick();
		assertEquals(2, list.itemList.size());
		assertEquals(java.util.Collections.singletonList(deleted), list.checkListAdapter.getDeletedIdList());

		// A new row without a price is refused and stays open.
		list.binding.addButton.performClick();
		// The added row lands at index 2; confirming it with no price is refused and it keeps the
		// isSettled state.
		row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 2);
		row.binding.actionImage.performClick();
		assertEquals(list.getString(R.string.bottom_sheet_check_list_check_price_can_not_be_zero), toast());
		assertTrue(list.itemList.get(2).isSettled());
		// iconImage discards the refused new row, bringing the count back to 2.
		row.binding.iconImage.performClick();
		assertEquals(2, list.itemList.size());

		// Back with changes asks first; its action leaves without saving.
		list.onBackPressed();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(texts(sheet.getWindow().getDecorView()).contains(list.getString(R.string.you_have_unsaved_data)));
		assertFalse(list.isFinishing());
		// Confirming the unsaved-data sheet finishes the activity without writing, so the stored
		// group still holds its 2 items.
		confirmSheet();
		assertTrue(list.isFinishing());
		assertEquals(2, new CheckDao().getById(id).getItems().size());
	}

	@Test
	public void invoiceRowsSettleInDaysAndDeletionsSurviveTheEditor() {
		int id = seedInvoices("خرید", noon(1405, 1, 1), new double[]{500, 700}, new int[]{10, 20});
		CheckAndInvoiceListAct list = open("invoice_group", new InvoiceDao().getById(id));
		// 500 + 700 = 1200 in the summary hint.
		assertEquals("1200", digits(list.binding.firstHintText.getText()));
		SettlementAdapter.SettlementViewHolder row = (SettlementAdapter.SettlementViewHolder) row(list.binding.itemList, 0);
		row.binding.itemContainer.performClick();
		row = (SettlementAdapter.SettlementViewHolder) row(list.binding.itemList, 0);
		row.binding.statusText.performClick();
		row.binding.noteText.performClick();
		row.binding.detailText.performClick();
		// After statusText, noteText and detailText, the keys 4 and 5 set the length, and
		// confirming gives settlement type 1 with 45.
		calculator(R.id.digitButton4, R.id.digitButton5);
		row.binding.actionImage.performClick();
		assertEquals(1, list.invoiceList.get(0).getSettlementType());
		assertEquals(45, list.invoiceList.get(0).getSettlementDuration());

		// For invoices, getGroupId is the value that goes into the deleted-id list.
		int deleted = list.invoiceList.get(1).getGroupId();
		((SettlementAdapter.SettlementViewHolder) row(list.binding.itemList, 1)).binding.rightImage.performClick();
		// To the editor and back (not saved): the queued deletion comes back with the group.
		list.binding.titleText.performClick();
		// The editor's intent is peeked before follow so its result can be handed back with
		// receiveResult, which Robolectric does not do on its own.
		Intent editorIntent = shadowOf(list).peekNextStartedActivity();
		AddAndEditInvoiceGroupAct editor = follow(list, AddAndEditInvoiceGroupAct.class);
		editor.onBackPressed();
		// Backing out of the editor still returns RESULT_OK with an intent. The list stays open
		// and its adapter gets the queued deletion back, so it is not lost on the round trip.
		shadowOf(list).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertFalse(list.isFinishing());
		assertEquals(java.util.Collections.singletonList(deleted), list.invoiceListAdapter.getDeletedIdList());
		// Saved the second time: the row is gone and the other keeps its 45 days.
		list.binding.titleText.performClick();
		editor = follow(list, AddAndEditInvoiceGroupAct.class);
		// checksSumTitle saves in the editor: the stored group now lacks the deleted invoice and
		// keeps the edited 45.
		editor.binding.checksSumTitle.performClick();
		InvoiceGroup saved = new InvoiceDao().getById(id);
		assertEquals(1, saved.getInvoices().size());
		assertEquals(45, saved.getInvoices().get(0).getSettlementDuration());
	}
}
