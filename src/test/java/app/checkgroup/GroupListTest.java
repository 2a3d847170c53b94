/*
 * Robolectric tests of MainAct's check and invoice group tabs and the sheets their cards open.
 * Groups are seeded through GroupKit before MainAct is built. The tests wait for the tab's adapter
 * and lay the window out so card holders exist, then read chips, texts, the clipboard and started
 * intents. They cover search, sorting from the popup, dragging through ItemTouchHelper's callback,
 * cloning, sharing, editing through the list and group editor screens, and deleting with the undo
 * snackbar. The check sheet's interest and the invoice sheet's weighted days are checked against
 * worked numbers. The first-run hints and the swipe-open card are tied to preferences, so a second
 * start shows none.
 */
package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.AddAndEditCheckGroupAct;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.MainAct;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.InvoiceGroupInfoSheet;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.databinding.CheckGroupInfoBinding;
import app.settings.AppPreferences;
import com.daimajia.swipe.SwipeLayout;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The group tabs of MainAct: cards, search, sort, drag, clone, copy, share, edit, delete with undo,
 * the info sheets a card opens, and the first-run hints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class GroupListTest {

	/**
	 * After the count matches and the window is laid out, the tab is idled for a second so delayed
	 * work has run. Started intents are then drained so a test only sees its own.
	 */
	static CheckAndInvoiceGroupFragment openTab(int groups) {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == groups);
		layout(main.getWindow().getDecorView());
		idle(1000);
		drainStarted(main);
		return tab;
	}

	static GroupAdapter.ViewHolder card(CheckAndInvoiceGroupFragment tab, int position) {
		return (GroupAdapter.ViewHolder) row(tab.binding.recyclerView, position);
	}

	/**
	 * Reads the adapter's current order rather than the views, and assumes check groups.
	 */
	static String name(CheckAndInvoiceGroupFragment tab, int position) {
		return ((CheckGroup) tab.adapter.getItems().get(position)).getName();
	}

	/**
	 * Search applies after the 200 ms idle.
	 */
	static void search(CheckAndInvoiceGroupFragment tab, String text) {
		tab.binding.searchInput.setText(text);
		idle(200);
	}

	@Test
	public void cardsShowTheGroupsAndSearchFindsThem() {
		// 1,000,000 due after 30 days and 3,000,000 after 70: ras 60 days after 1405/01/01.
		int id = seedChecks("اجاره", "علی", "بهار", noon(1405, 1, 1), new double[]{1_000_000, 3_000_000}, new int[]{30, 70});
		// A rate of 0.025 is written to its column alone; the card shows it as 2.5 %, whose digits
		// are "25".
		CheckGroup rent = new CheckDao().getById(id);
		rent.setInterestPercent(0.025);
		new CheckDao().update(rent, new String[]{"chkInterestPercent"});
		seedChecks("وام", "رضا", "", noon(1405, 1, 1), new double[]{500}, new int[]{0});
		CheckAndInvoiceGroupFragment tab = openTab(2);
		// Tatweels are stripped before comparing the count.
		assertEquals(fa("2") + " مورد", tab.binding.countText.getText().toString().replace("ـ", ""));

		// The adapter order is not assumed, so the card is picked by group name.
		GroupAdapter.ViewHolder card = card(tab, name(tab, 0).equals("اجاره") ? 0 : 1);
		assertEquals("اجاره (علی)", card.binding.descriptionTextView.getText().toString());
		assertTrue(card.binding.titleTextView.getText().toString().endsWith(fa("1405/01/01")));
		assertEquals("بهار", card.binding.dateTextView.getText().toString());
		assertEquals(fa("2"), card.binding.typeChip.getText().toString());
		assertEquals("25", digits(card.binding.statusChip.getText()));
		// The day chip shows the sum: 1,000,000 + 3,000,000 = 4,000,000.
		assertEquals("4000000", digits(card.binding.dayChip.getText()));
		// Ras is (1,000,000 × 30 + 3,000,000 × 70) / 4,000,000 = 60 days. Day 61 of the year is
		// the 30th of the second month, because the first month has 31 days.
		assertEquals(fa("1405/02/30"), card.binding.priceChip.getText().toString());
		// Clicking the date chip switches it to the ras day count.
		card.binding.priceChip.performClick();
		idle(100);
		assertEquals("60", digits(card.binding.priceChip.getText()));

		// Search by payee, by memo, by name; nothing found shows the search-empty view.
		tab.requireActivity().findViewById(R.id.check_and_invoice_group_app_bar_search).performClick();
		assertEquals(View.VISIBLE, tab.binding.searchBar.getVisibility());
		search(tab, "رضا");
		assertEquals(1, tab.adapter.getItemCount());
		assertEquals("وام", name(tab, 0));
		// (the count view stretches its words with tatweels)
		assertEquals(tab.getString(R.string.search_result) + ": " + fa("1") + " مورد", tab.binding.countText.getText().toString().replace("ـ", ""));
		search(tab, "بهار");
		assertEquals("اجاره", name(tab, 0));
		search(tab, "اجا");
		assertEquals(1, tab.adapter.getItemCount());
		// With no match, the search-empty view shows rather than the no-groups view.
		search(tab, "هیچ");
		assertEquals(View.VISIBLE, tab.binding.searchEmptyLayout.getVisibility());
		assertEquals(View.GONE, tab.binding.emptyLayout.getVisibility());
		tab.binding.clearSearchButton.performClick();
		idle(200);
		assertEquals(2, tab.adapter.getItemCount());
		assertEquals(View.VISIBLE, tab.binding.recyclerView.getVisibility());
	}

	/**
	 * One group has a single check of 100 due at day 90, the other has 100 + 200 = 300 due at day
	 * 10, so the three sorts order them differently.
	 */
	@Test
	public void groupsAreSortedDraggedClonedCopiedSharedAndEdited() throws Exception {
		seedChecks("کم", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{90});
		seedChecks("زیاد", "", "", noon(1405, 1, 1), new double[]{100, 200}, new int[]{10, 10});
		CheckAndInvoiceGroupFragment tab = openTab(2);
		View sort = tab.requireActivity().findViewById(R.id.check_and_invoice_group_app_bar_sort);

		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_sum_descending));
		idleUntil(() -> name(tab, 0).equals("زیاد"));
		// The sort is stored, since the DAO also returns the larger group first.
		assertEquals("زیاد", new CheckDao().getAll().get(0).getName());
		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_ras_date));
		// Sorting by ras date brings the group with the later ras, at day 90, to the top.
		idleUntil(() -> name(tab, 0).equals("کم"));
		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_check_count));
		idleUntil(() -> name(tab, 0).equals("زیاد"));

		// Drag the first card below the second by its handle: the new order is stored.
		// ItemTouchHelper's own moves need a finger; its callback gets the calls a finger would make.
		GroupAdapter.ViewHolder first = card(tab, 0);
		// The long press on the handle starts the drag, and the moves are then fed to the helper's
		// callback by hand.
		first.binding.sortContainer.performLongClick();
		// The callback is private in ItemTouchHelper, so it is read by reflection.
		java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
		field.setAccessible(true);
		ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(tab.touchHelper);
		drag.onMove(tab.binding.recyclerView, first, card(tab, 1));
		// clearView ends the drag, and the DAO's order afterwards shows the new order was stored.
		drag.clearView(tab.binding.recyclerView, first);
		assertEquals("کم", name(tab, 0));
		assertEquals("زیاد", new CheckDao().getAll().get(1).getName());

		// Copy the total, share the text, open the group's list.
		GroupAdapter.ViewHolder big = card(tab, 1);
		// Clicking the sum chip copies the total of 300 to the clipboard.
		big.binding.dayChip.performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("300", digits(clipboard.getPrimaryClip().getItemAt(0).getText()));
		big.binding.shareButton.performClick();
		PopupMenu share = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(share).getOnMenuItemClickListener().onMenuItemClick(share.getMenu().findItem(R.id.menu_check_group_item_share_text));
		Intent sent = shadowOf(tab.requireActivity()).getNextStartedActivity();
		Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The send may be wrapped in a chooser intent, so the inner intent is read when present.
		String text = (inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT);
		// The text holds the total and the ras date: day 1 plus 10 days is day 11 of the first
		// month.
		assertTrue(text, text.contains(fa("300")) && text.contains(fa("11") + " فروردین " + fa("1405")));
		big.binding.typeChip.performClick();
		Intent edit = shadowOf(tab.requireActivity()).getNextStartedActivity();
		assertEquals(CheckAndInvoiceListAct.class.getName(), edit.getComponent().getClassName());
		assertEquals("زیاد", ((CheckGroup) edit.getParcelableExtra("check_group")).getName());

		// Clone from the swiped card: a third group with the same checks.
		big.swipeLayout.open();
		big.binding.cloneButton.performClick();
		idleUntil(() -> tab.adapter.getItemCount() == 3);
		ArrayList<CheckGroup> all = new CheckDao().getAll();
		CheckGroup copy = all.get(2);
		// The clone is named after the original with a " - " suffix and keeps both checks worth
		// 300.
		assertTrue(copy.getName().startsWith("زیاد - "));
		assertEquals(2, copy.getItems().size());
		assertEquals(300, copy.getCalculator().getSumAmount(), 0);
	}

	/**
	 * The three groups hold 1, 1 and 2 checks, 4 rows in the check table.
	 */
	@Test
	public void deletedGroupsComeBackWithUndoOrLoseTheirChecks() {
		seedChecks("الف", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		seedChecks("ب", "", "", noon(1405, 1, 1), new double[]{200}, new int[]{1});
		seedChecks("پ", "", "", noon(1405, 1, 1), new double[]{300, 400}, new int[]{1, 2});
		CheckAndInvoiceGroupFragment tab = openTab(3);

		// Swipe, delete, confirm: gone until undo brings it back with its checks.
		GroupAdapter.ViewHolder first = card(tab, 0);
		first.swipeLayout.open();
		first.binding.deleteButton.performClick();
		confirmSheet();
		// The group is gone from the table while the undo snackbar is up.
		idleUntil(() -> tab.undoSnackbar != null && tab.adapter.getItemCount() == 2);
		assertEquals(2, new CheckDao().getAll().size());
		assertTrue(tab.undoSnackbar.isShownOrQueued());
		tab.undoSnackbar.getView().findViewById(R.id.snackbar_action).performClick();
		idleUntil(() -> tab.adapter.getItemCount() == 3);
		// Undo restores the group and all of its checks, so 4 check rows exist again.
		assertEquals(4, new CheckDetailDao().getAll().size());
		assertEquals(1, new CheckDao().getById(new CheckDao().getAll().get(0).getGroupId()).getItems().size());

		// Long press selects; two picked, deleted from the action bar; no undo: their checks go too.
		card(tab, 0).binding.groupParent.performLongClick();
		idle(600);
		assertNotNull(tab.actionMode);
		assertEquals(View.VISIBLE, card(tab, 1).binding.actionModeLayout.getVisibility());
		card(tab, 0).binding.selectCheckBox.performClick();
		card(tab, 2).binding.selectCheckBox.performClick();
		// The title counts the two checkbox picks, formatted in the "fa" locale.
		assertEquals(String.format(new java.util.Locale("fa"), tab.getString(R.string.frg_check_and_invoice_group_selected_items_count), 2), tab.actionMode.getTitle().toString());
		// The delete item is sent straight to the fragment's action callback.
		tab.onActionItemClicked(tab.actionMode, tab.actionMode.getMenu().findItem(R.id.check_and_invoice_group_select_app_bar_delete));
		confirmSheet();
		idleUntil(() -> tab.adapter.getItemCount() == 1);
		assertEquals("ب", new CheckDao().getAll().get(0).getName());
		// Dismissing the snackbar without undo also deletes the checks, leaving only the remaining
		// group's single check.
		tab.undoSnackbar.dismiss();
		idle(500);
		assertEquals(1, new CheckDetailDao().getAll().size());
	}

	@Test
	public void anEditedGroupIsSavedInPlace() {
		// Two checks, 100 due at day 10 and 200 due at day 20.
		int id = seedChecks("اجاره", "علی", "", noon(1405, 1, 1), new double[]{100, 200}, new int[]{10, 20});
		CheckAndInvoiceGroupFragment tab = openTab(1);
		card(tab, 0).binding.typeChip.performClick();
		CheckAndInvoiceListAct list = follow(tab.requireActivity(), CheckAndInvoiceListAct.class);
		CheckAndInvoiceAdapter.ItemViewHolder row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.itemContainer.performClick();
		// Read again after the click so later taps reach whatever holder now shows row 0.
		row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.titleText.performClick();
		// The calculator takes the keys 5 and 0, entering 50 as the first check's price.
		calculator(R.id.digitButton5, R.id.digitButton0);
		// Together with the second row's right image, these taps leave one check worth 50, as the
		// asserts below show.
		row.binding.actionImage.performClick();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 1)).binding.rightImage.performClick();
		list.binding.titleText.performClick();
		// The list's title opens the group editor, which is prefilled with the name.
		AddAndEditCheckGroupAct editor = follow(list, AddAndEditCheckGroupAct.class);
		assertEquals("اجاره", editor.binding.termInput.getText().toString());
		editor.binding.termInput.setText("رهن");
		editor.binding.submitButton.performClick();

		ArrayList<CheckGroup> all = new CheckDao().getAll();
		assertEquals(1, all.size());
		// The same id shows the group was updated in place and not added again.
		assertEquals(id, all.get(0).getGroupId());
		assertEquals("رهن", all.get(0).getName());
		assertEquals(1, all.get(0).getItems().size());
		assertEquals(50, all.get(0).getCalculator().getSumAmount(), 0);
		// One check row in the table means the removed check is gone from storage too.
		assertEquals(1, new CheckDetailDao().getAll().size());
		// The tab opens the saved group's sheet, and then shows the new name.
		idle(100);
		// onCancel is called by hand because dismiss alone does not run it, and the tab's refresh
		// follows from it.
		app.check.compare.CheckGroupInfoSheet sheet = (CheckGroupInfoSheet) tab.getParentFragmentManager().getFragments().stream()
				.filter(f -> f instanceof CheckGroupInfoSheet).findFirst().get();
		sheet.onCancel(sheet.getDialog());
		sheet.dismiss();
		idleUntil(() -> name(tab, 0).equals("رهن"));
	}


	/**
	 * Expects exactly one group, taps its card and returns the first fragment of the requested
	 * sheet type.
	 */
	static <T> T openSheet(MainAct main, Class<T> type) {
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 1);
		layout(main.getWindow().getDecorView());
		((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).binding.groupParent.performClick();
		idle(100);
		return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
	}

	/**
	 * Both events share the down time and the looper runs for millis between them, so repeats
	 * posted while the button is held get to run.
	 */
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
		// At 0.02 the sheet shows 2 % a month.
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
		// Interest is added: 4,000,000 + 160,000 = 4,160,000.
		assertEquals("4160000", digits(b.totalAmountText.getText()));
		b.interestToggleButton.performClick();
		idle(50);
		// The toggle subtracts it: 4,000,000 − 160,000 = 3,840,000.
		assertEquals("3840000", digits(b.totalAmountText.getText()));
		assertEquals(sheet.getString(R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title), b.totalTitleView.getText().toString().replace("ـ", ""));
		// The stored setting is unchanged, so the toggle stays on this sheet.
		assertEquals("0", app.settings.AppPreferences.getString("TOTAL_CALCULATE_STAT"));

		// Holding + raises the rate a tenth per step; the rate is stored on release.
		press(b.interestRateView.findViewById(R.id.view_interest_rate_plus_image), 300);
		// The step count depends on timing, so the rate is read back from the view; the stored
		// value is that rate / 100.
		double percent = b.interestRateView.getPercentValue();
		assertTrue(String.valueOf(percent), percent > 2.0);
		assertEquals(percent / 100, new CheckDao().getById(id).getInterestPercent(), 1e-9);
		// Interest is 60 / 30 = 2 months × 4,000,000 × rate %, for example 2.1 gives 168,000. The
		// total is still deducted because the toggle is on.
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
		// Switches MainAct to the invoice tab before the sheet is opened.
		main.binding.bottomNavigation.findViewById(R.id.item_invoice).performClick();
		idle(100);
		InvoiceGroupInfoSheet sheet = openSheet(main, InvoiceGroupInfoSheet.class);
		String shown = texts(sheet.getView());
		assertTrue(shown, shown.contains("خرید"));
		// The sum shows in Persian digits with the Arabic thousands separator.
		assertTrue(shown, shown.contains(fa("4,000").replace(",", "٬")));
		assertTrue(shown, shown.contains(fa("25") + " روز"));
		// The first day plus 25 days is the 26th.
		assertTrue(shown, shown.contains(fa("26 فروردین 1405")));
		assertTrue(shown, shown.contains("فاصله از مبدأ:"));
		assertFalse(sheet.binding.differentStartDateSwitch.isChecked());

		// The switch changes to counting by invoices and is stored on the group.
		sheet.binding.differentStartDateSwitch.setChecked(true);
		idle(50);
		shown = texts(sheet.getView());
		assertTrue(shown, shown.contains(fa("20") + " روز"));
		// The first day plus 20 days is the 21st.
		assertTrue(shown, shown.contains(fa("21 فروردین 1405")));
		assertTrue(new InvoiceDao().getById(id).isDiscardWeight());
		// The sum icon shares the sheet's text, which now uses the count-based days.
		sheet.binding.sumIcon.performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = (inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(fa("20") + " روز") && text.contains(fa("21") + " فروردین"));
	}


	/** The hint shown on this screen, or null. */
	static MaterialShowcaseView hint(Activity activity) {
		// The decor view is laid out before the showcase view is searched for in its tree.
		View decor = activity.getWindow().getDecorView();
		layout(decor);
		return find(decor, MaterialShowcaseView.class);
	}

	/** Taps each hint away and returns their texts in order. */
	static List<String> tapThroughHints(Activity activity) {
		List<String> shown = new ArrayList<>();
		// Each hint is dismissed with a tap at (5, 5), and the second of idling lets the next one
		// appear; the loop ends when none is left.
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
		// The flag is already stored as "false" while the hints are on screen.
		assertEquals("false", AppPreferences.getString("SPOT_LIGHT_CHECK"));
		// The first card is swiped open while the hints walk through its buttons.
		assertEquals(SwipeLayout.Status.Open, ((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).swipeLayout.getOpenStatus());
		List<String> hints = tapThroughHints(main);
		assertEquals(4, hints.size());
		assertEquals("می توانید از هر لیست چک کپی بگیرید.", hints.get(0));
		assertTrue(hints.get(1).contains("یادآوری"));
		assertEquals("با نگه داشتن بر روی ایتم ها به حالت انتخاب بروید.", hints.get(2));
		assertEquals("چک ها را به ترتیب دلخواه مرتب کنید", hints.get(3));
		// The card is closed again after the last hint.
		assertEquals(SwipeLayout.Status.Close, ((GroupAdapter.ViewHolder) row(tab.binding.recyclerView, 0)).swipeLayout.getOpenStatus());

		// Not again on the next start.
		MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
		CheckAndInvoiceGroupFragment tab2 = NewGroupTest.tab(again);
		idleUntil(() -> tab2.adapter != null && tab2.adapter.getItemCount() == 1);
		layout(again.getWindow().getDecorView());
		idle(1000);
		// The second start shows no hint.
		assertNull(hint(again));
	}

	@Test
	public void checkListSwipesItsFirstRowOpenOnce() {
		seedChecks("اجاره", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{1});
		// The list opens on the seeded group passed as a parcelable extra.
		Intent intent = new Intent().putExtra("check_group", new CheckDao().getAll().get(0));
		intent.setClassName("air.gamediesel.rasgir", CheckAndInvoiceListAct.class.getName());
		CheckAndInvoiceListAct list = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
		layout(list.getWindow().getDecorView());
		idle(1500);
		assertEquals("false", AppPreferences.getString("SPOT_LIGHT_CHECK_ITEM"));
		// The list shows a single hint on its first start and none on the next.
		assertEquals(1, tapThroughHints(list).size());
		CheckAndInvoiceListAct again = Robolectric.buildActivity(CheckAndInvoiceListAct.class, intent).setup().get();
		layout(again.getWindow().getDecorView());
		idle(1500);
		assertNull(hint(again));
	}

	@Test
	public void invoiceGroupsAreSearchedSortedClonedAndDeletedWithUndo() throws Exception {
		int small = seedInvoices("کم", noon(1405, 1, 1), new double[]{100}, new int[]{5});
		InvoiceGroup payee = new InvoiceDao().getById(small);
		// The memo is written to the group, and the card shows it in parentheses after the name.
		payee.setMemo("حسن");
		new InvoiceDao().update(payee, new String[]{"invPayee"});
		seedInvoices("زیاد", noon(1405, 1, 1), new double[]{300, 400}, new int[]{5, 5});
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		main.binding.bottomNavigation.findViewById(R.id.item_invoice).performClick();
		idle(100);
		CheckAndInvoiceGroupFragment tab = NewGroupTest.tab(main);
		idleUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 2);
		layout(main.getWindow().getDecorView());
		assertEquals("کم (حسن)", card(tab, 0).binding.descriptionTextView.getText().toString());
		search(tab, "حسن");
		assertEquals(1, tab.adapter.getItemCount());
		// An empty query restores both groups before sorting.
		search(tab, "");

		main.findViewById(R.id.check_and_invoice_group_app_bar_sort).performClick();
		clickPopupItem(tab.getString(R.string.sort_by_sum_descending));
		// By sum, the group of 300 + 400 = 700 comes ahead of the group of 100.
		idleUntil(() -> ((InvoiceGroup) tab.adapter.getItems().get(0)).getName().equals("زیاد"));
		assertEquals("زیاد", new InvoiceDao().getAll().get(0).getName());

		// The clone of the 700 group is added last, at index 2.
		card(tab, 0).binding.cloneButton.performClick();
		idleUntil(() -> tab.adapter.getItemCount() == 3);
		assertEquals(700, new InvoiceDao().getAll().get(2).getSummary().getSumAmount(), 0);

		card(tab, 0).binding.deleteButton.performClick();
		confirmSheet();
		idleUntil(() -> tab.adapter.getItemCount() == 2 && tab.undoSnackbar != null);
		tab.undoSnackbar.getView().findViewById(R.id.snackbar_action).performClick();
		idleUntil(() -> tab.adapter.getItemCount() == 3);
		// Undo puts the deleted group back first with its 700.
		assertEquals(700, new InvoiceDao().getAll().get(0).getSummary().getSumAmount(), 0);
		// 1 + 2 + 2 cloned invoices make 5 invoice rows.
		assertEquals(5, new invoice.dao.InvoiceDetailDao().getAll().size());
	}
}
