/*
 * End-to-end tests that build groups through the real screens: MainAct's tab, the add button,
 * CheckAndInvoiceListAct's rows, the group editor, and back through the tab's info sheet. The
 * editor's result is handed to the list by hand; then the DAO is read to check what was stored. A
 * third test opens AddAndEditCheckGroupAct directly against the Contacts provider, which stands in
 * for the phone's contacts. It checks the payee pick, start date, per-check dates and interest
 * rate.
 */
package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.AddAndEditCheckGroupAct;
import air.gamediesel.rasgir.ui.acts.AddAndEditInvoiceGroupAct;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.InvoiceGroupInfoSheet;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import dates.DateValue;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A new group, made as the user makes it: the tab's add button, the rows of CheckAndInvoiceListAct
 * (price through the calculator, date through the picker), the editor, and the info sheet that the
 * tab opens for the saved group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class NewGroupTest {

	/**
	 * Both tabs put their fragment in the same frame, so this cast serves the check tab and the
	 * invoice tab alike.
	 */
	static CheckAndInvoiceGroupFragment tab(MainAct main) {
		return (CheckAndInvoiceGroupFragment) main.getSupportFragmentManager().findFragmentById(R.id.act_main_frame_layout);
	}

	@Test
	public void checkGroupIsMadeFromTheCheckTab() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab = tab(main);
		// The empty layout is not visible right after setup, so the test idles until it shows.
		idleUntil(() -> tab.binding.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.frg_check_group_empty_layout_title), tab.binding.emptyTitle.getText().toString());
		drainStarted(main);

		tab.binding.addButton.performClick();
		CheckAndInvoiceListAct list = follow(main, CheckAndInvoiceListAct.class);
		// An empty group opens with a new row of its own.
		idle(500);
		// After idling, an empty group already holds one new row.
		assertEquals(1, list.checkListAdapter.getItemCount());
		// The summary panel starts open; a tap folds it.
		assertEquals(list.getString(R.string.less), list.binding.expandTitle.getText().toString());
		assertEquals(View.VISIBLE, list.binding.expandableSection.getVisibility());
		list.binding.tagContainer.performClick();
		idle(400);
		assertEquals(list.getString(R.string.more), list.binding.expandTitle.getText().toString());
		assertEquals(View.GONE, list.binding.expandableSection.getVisibility());

		CheckAndInvoiceAdapter.ItemViewHolder row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.titleText.performClick();
		// In the price calculator 2 followed by two presses of decimalButton gives the 2_000_000
		// asserted below, three zeros a press.
		calculator(R.id.digitButton2, R.id.decimalButton, R.id.decimalButton);
		row.binding.amountText.performClick();
		typeDate(list, 1405, 3, 1);
		row.binding.actionImage.performClick();
		assertEquals(2_000_000, list.itemList.get(0).getPrice(), 0);
		assertEquals(noon(1405, 3, 1), list.itemList.get(0).getDate());
		assertEquals(fa("1") + " چک", list.binding.headerText.getText().toString().trim());
		assertEquals("2000000", digits(list.binding.firstHintText.getText()));

		list.binding.titleText.performClick();
		Intent editorIntent = shadowOf(list).peekNextStartedActivity();
		AddAndEditCheckGroupAct editor = follow(list, AddAndEditCheckGroupAct.class);
		// termInput is stored as the name, nameInput as the description and amountInput as the
		// memo.
		editor.binding.termInput.setText("اجاره");
		editor.binding.nameInput.setText("علی");
		editor.binding.amountInput.setText("قسط اول");
		// This click on separator3 is what sets the category "#56A5FB" checked below.
		editor.binding.separator3.performClick();
		editor.binding.submitButton.performClick();
		assertTrue(editor.isFinishing());
		// The editor's result goes to the list through receiveResult with the peeked intent; on it
		// the list finishes.
		shadowOf(list).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertTrue(list.isFinishing());

		ArrayList<CheckGroup> saved = new CheckDao().getAll();
		assertEquals(1, saved.size());
		CheckGroup group = saved.get(0);
		assertEquals("اجاره", group.getName());
		assertEquals("علی", group.getDescription());
		assertEquals("قسط اول", group.getMemo());
		assertEquals("#56A5FB", group.getCategory());
		assertEquals(1, group.getItems().size());
		assertEquals(2_000_000, group.getItems().get(0).getPrice(), 0);

		// The tab shows the saved group's sheet, with the check's day as its ras date.
		idle(100);
		CheckGroupInfoSheet sheet = (CheckGroupInfoSheet) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof CheckGroupInfoSheet).findFirst().get();
		assertEquals("اجاره", sheet.binding.nameText.getText().toString());
		// The sheet's date is the check's day, 1 خرداد 1405 (1405/03/01), compared with digits
		// passed through fa.
		assertTrue(sheet.binding.dueDateValue.getText().toString().endsWith(fa("1 خرداد 1405")));
		// Closing the new group's sheet reloads the tab, which shows the card.
		sheet.onCancel(sheet.getDialog());
		sheet.dismiss();
		// The reload is waited for until the adapter holds the one saved group.
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 1);
		assertEquals(View.GONE, tab.binding.emptyLayout.getVisibility());
	}

	@Test
	public void invoiceGroupIsMadeFromTheInvoiceTab() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.binding.bottomNavigation.findViewById(R.id.item_invoice).performClick();
		idle(100);
		CheckAndInvoiceGroupFragment tab = tab(main);
		// The invoice item swaps the fragment in the frame; the same class then reports "INVOICE".
		assertEquals("INVOICE", tab.getCheckOrInvoiceType());
		idleUntil(() -> tab.binding.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.frg_invoice_group_empty_layout_title), tab.binding.emptyTitle.getText().toString());
		drainStarted(main);

		tab.binding.addButton.performClick();
		CheckAndInvoiceListAct list = follow(main, CheckAndInvoiceListAct.class);
		idle(500);
		SettlementAdapter.SettlementViewHolder row = (SettlementAdapter.SettlementViewHolder) row(list.binding.itemList, 0);
		row.binding.titleText.performClick();
		// 9 followed by one decimalButton gives 9000, as asserted below.
		calculator(R.id.digitButton9, R.id.decimalButton);
		// Settled in 2 months: the length through the calculator, then the month unit.
		row.binding.detailText.performClick();
		calculator(R.id.digitButton2);
		// statusText after the length sets settlement type 2; the asserted duration is the 2
		// typed.
		row.binding.statusText.performClick();
		row.binding.amountText.performClick();
		typeDate(list, 1405, 1, 31);
		row.binding.actionImage.performClick();
		Invoice invoice = list.invoiceList.get(0);
		assertEquals(9000, invoice.getPrice(), 0);
		assertEquals(2, invoice.getSettlementType());
		assertEquals(2, invoice.getSettlementDuration());
		// Invoice dates are compared at the start of the day (all time fields 0), unlike the check
		// dates compared at noon.
		assertEquals(new DateValue(1405, 1, 31, 0, 0, 0, 0).getTime(), invoice.getDate());

		list.binding.titleText.performClick();
		Intent editorIntent = shadowOf(list).peekNextStartedActivity();
		AddAndEditInvoiceGroupAct editor = follow(list, AddAndEditInvoiceGroupAct.class);
		// No name: the group takes the next auto name.
		editor.binding.payeeEdit.setText("رضا");
		// The switch is stored as isDiscardWeight, and checksSumTitle saves with the memo taken
		// from payeeEdit.
		editor.binding.differentStartDateSwitch.setChecked(true);
		editor.binding.checksSumTitle.performClick();
		shadowOf(list).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertTrue(list.isFinishing());

		InvoiceGroup group = new InvoiceDao().getAll().get(0);
		// No name was typed, so the stored name is the invoice auto name with the number 1.
		assertEquals("گروه فاکتور " + fa("1"), group.getName());
		assertEquals("رضا", group.getMemo());
		assertTrue(group.isDiscardWeight());
		assertEquals(1, group.getInvoices().size());
		// 1405/01/31 plus two months is 1405/03/31: 62 days.
		assertEquals(62, group.getSummary().getAverageDays(), 0);

		idle(100);
		InvoiceGroupInfoSheet sheet = (InvoiceGroupInfoSheet) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof InvoiceGroupInfoSheet).findFirst().get();
		String shown = texts(sheet.getView());
		// The sheet's text is given as the failure message, so a mismatch shows what was actually
		// rendered.
		assertTrue(shown, shown.contains(fa("31 خرداد 1405")));
		assertTrue(shown, shown.contains(group.getName()));
	}

	/** Stands in for the phone's contacts: one contact, id 5, "مریم". */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			cursor.addRow(new Object[]{"5", "مریم"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void editorTakesPayeeFromContactsStartDateSwitchAndRate() {
		// Registering under ContactsContract.AUTHORITY makes the editor's contact lookup reach
		// this provider; the granted READ_CONTACTS lets the lookup run.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		shadowOf(air.gamediesel.rasgir.Rasgir3.instance).grantPermissions(android.Manifest.permission.READ_CONTACTS);
		seedChecks("", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		CheckGroup group = new CheckDao().getAll().get(0);
		// Zeroing the group id and the item number makes submit store a new group, which is why
		// the result is read at index 1 of getAll().
		group.setGroupId(0);
		group.getItems().get(0).setNumber(0);
		Intent intent = new Intent().putExtra("check_group", group).putIntegerArrayListExtra("deleted_ids", new ArrayList<>());
		intent.setClassName("air.gamediesel.rasgir", AddAndEditCheckGroupAct.class.getName());
		AddAndEditCheckGroupAct editor = Robolectric.buildActivity(AddAndEditCheckGroupAct.class, intent).setup().get();
		editor.binding.nameLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned URI ends in id 5; since the provider answers any query with its one row,
		// the name becomes "مریم".
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
		idle(100);
		assertEquals("مریم", editor.binding.nameInput.getText().toString());
		// Start date through the picker, per-check dates with their warning, the rate in percent.
		editor.binding.headerTitle.performClick();
		typeDate(editor, 1405, 2, 15);
		// Turning on per-check dates shows the start-date warning toast and is stored as
		// isOffsetDifferent.
		editor.binding.autoRenewSwitch.setChecked(true);
		assertEquals(editor.getString(R.string.bottom_sheet_add_and_edit_check_group_check_start_date_edit_warning),
				((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_centered_description)).getText().toString());
		editor.binding.interestRateView.findViewById(R.id.view_interest_rate_text).performClick();
		// In the rate calculator the same key acts as a point: 2.5 percent is stored as the
		// fraction 0.025.
		calculator(R.id.digitButton2, R.id.decimalButton, R.id.digitButton5);
		editor.binding.submitButton.performClick();
		CheckGroup saved = new CheckDao().getAll().get(1);
		// The seeded group had an empty name too, and the new one gets the check auto name with
		// the number 1.
		assertEquals("گروه چک " + fa("1"), saved.getName());
		assertEquals("مریم", saved.getDescription());
		assertEquals(noon(1405, 2, 15), saved.getStartDate());
		assertTrue(saved.isOffsetDifferent());
		assertEquals(0.025, saved.getInterestPercent(), 1e-9);
	}
}
