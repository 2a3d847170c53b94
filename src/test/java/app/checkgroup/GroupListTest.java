package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.checkgroup2.CheckAndInvoiceGroupFragment;
import app.checks.CheckGroup;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

/** The check tab of MainAct: its cards, search, sort, drag, clone, copy, share, edit and delete with undo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class GroupListTest {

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

	static String name(CheckAndInvoiceGroupFragment tab, int position) {
		return ((CheckGroup) tab.adapter.getItems().get(position)).getName();
	}

	static void search(CheckAndInvoiceGroupFragment tab, String text) {
		tab.binding.searchInput.setText(text);
		idle(200);
	}

	@Test
	public void cardsShowTheGroupsAndSearchFindsThem() {
		// 1,000,000 due after 30 days and 3,000,000 after 70: ras 60 days after 1405/01/01.
		int id = seedChecks("اجاره", "علی", "بهار", noon(1405, 1, 1), new double[]{1_000_000, 3_000_000}, new int[]{30, 70});
		CheckGroup rent = new CheckDao().getById(id);
		rent.setInterestPercent(0.025);
		new CheckDao().update(rent, new String[]{"chkInterestPercent"});
		seedChecks("وام", "رضا", "", noon(1405, 1, 1), new double[]{500}, new int[]{0});
		CheckAndInvoiceGroupFragment tab = openTab(2);
		assertEquals(fa("2") + " مورد", tab.binding.countText.getText().toString().replace("ـ", ""));

		GroupAdapter.ViewHolder card = card(tab, name(tab, 0).equals("اجاره") ? 0 : 1);
		assertEquals("اجاره (علی)", card.binding.descriptionTextView.getText().toString());
		assertTrue(card.binding.titleTextView.getText().toString().endsWith(fa("1405/01/01")));
		assertEquals("بهار", card.binding.dateTextView.getText().toString());
		assertEquals(fa("2"), card.binding.typeChip.getText().toString());
		assertEquals("25", digits(card.binding.statusChip.getText()));
		assertEquals("4000000", digits(card.binding.dayChip.getText()));
		assertEquals(fa("1405/02/30"), card.binding.priceChip.getText().toString());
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
		search(tab, "هیچ");
		assertEquals(View.VISIBLE, tab.binding.searchEmptyLayout.getVisibility());
		assertEquals(View.GONE, tab.binding.emptyLayout.getVisibility());
		tab.binding.clearSearchButton.performClick();
		idle(200);
		assertEquals(2, tab.adapter.getItemCount());
		assertEquals(View.VISIBLE, tab.binding.recyclerView.getVisibility());
	}

	@Test
	public void groupsAreSortedDraggedClonedCopiedSharedAndEdited() throws Exception {
		seedChecks("کم", "", "", noon(1405, 1, 1), new double[]{100}, new int[]{90});
		seedChecks("زیاد", "", "", noon(1405, 1, 1), new double[]{100, 200}, new int[]{10, 10});
		CheckAndInvoiceGroupFragment tab = openTab(2);
		View sort = tab.requireActivity().findViewById(R.id.check_and_invoice_group_app_bar_sort);

		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_sum_descending));
		idleUntil(() -> name(tab, 0).equals("زیاد"));
		assertEquals("زیاد", new CheckDao().getAll().get(0).getName());
		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_ras_date));
		idleUntil(() -> name(tab, 0).equals("کم"));
		sort.performClick();
		clickPopupItem(tab.getString(R.string.sort_by_check_count));
		idleUntil(() -> name(tab, 0).equals("زیاد"));

		// Drag the first card below the second by its handle: the new order is stored.
		// ItemTouchHelper's own moves need a finger; its callback gets the calls a finger would make.
		GroupAdapter.ViewHolder first = card(tab, 0);
		first.binding.sortContainer.performLongClick();
		java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
		field.setAccessible(true);
		ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(tab.touchHelper);
		drag.onMove(tab.binding.recyclerView, first, card(tab, 1));
		drag.clearView(tab.binding.recyclerView, first);
		assertEquals("کم", name(tab, 0));
		assertEquals("زیاد", new CheckDao().getAll().get(1).getName());

		// Copy the total, share the text, open the group's list.
		GroupAdapter.ViewHolder big = card(tab, 1);
		big.binding.dayChip.performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("300", digits(clipboard.getPrimaryClip().getItemAt(0).getText()));
		big.binding.shareButton.performClick();
		PopupMenu share = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(share).getOnMenuItemClickListener().onMenuItemClick(share.getMenu().findItem(R.id.menu_check_group_item_share_text));
		Intent sent = shadowOf(tab.requireActivity()).getNextStartedActivity();
		Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = (inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT);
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
		assertTrue(copy.getName().startsWith("زیاد - "));
		assertEquals(2, copy.getItems().size());
		assertEquals(300, copy.getCalculator().getTotalUnits(), 0);
	}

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
		idleUntil(() -> tab.undoSnackbar != null && tab.adapter.getItemCount() == 2);
		assertEquals(2, new CheckDao().getAll().size());
		assertTrue(tab.undoSnackbar.isShownOrQueued());
		tab.undoSnackbar.getView().findViewById(R.id.snackbar_action).performClick();
		idleUntil(() -> tab.adapter.getItemCount() == 3);
		assertEquals(4, new CheckDetailDao().getAll().size());
		assertEquals(1, new CheckDao().getById(new CheckDao().getAll().get(0).getGroupId()).getItems().size());

		// Long press selects; two picked, deleted from the action bar; no undo: their checks go too.
		card(tab, 0).binding.groupParent.performLongClick();
		idle(600);
		assertNotNull(tab.actionMode);
		assertEquals(View.VISIBLE, card(tab, 1).binding.actionModeLayout.getVisibility());
		card(tab, 0).binding.selectCheckBox.performClick();
		card(tab, 2).binding.selectCheckBox.performClick();
		assertEquals(String.format(new java.util.Locale("fa"), tab.getString(R.string.frg_check_and_invoice_group_selected_items_count), 2), tab.actionMode.getTitle().toString());
		tab.onActionItemClicked(tab.actionMode, tab.actionMode.getMenu().findItem(R.id.check_and_invoice_group_select_app_bar_delete));
		confirmSheet();
		idleUntil(() -> tab.adapter.getItemCount() == 1);
		assertEquals("ب", new CheckDao().getAll().get(0).getName());
		tab.undoSnackbar.dismiss();
		idle(500);
		assertEquals(1, new CheckDetailDao().getAll().size());
	}

	@Test
	public void anEditedGroupIsSavedInPlace() {
		int id = seedChecks("اجاره", "علی", "", noon(1405, 1, 1), new double[]{100, 200}, new int[]{10, 20});
		CheckAndInvoiceGroupFragment tab = openTab(1);
		card(tab, 0).binding.typeChip.performClick();
		CheckAndInvoiceListAct list = follow(tab.requireActivity(), CheckAndInvoiceListAct.class);
		CheckAndInvoiceAdapter.ItemViewHolder row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.itemContainer.performClick();
		row = (CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 0);
		row.binding.titleText.performClick();
		calculator(R.id.digitButton5, R.id.digitButton0);
		row.binding.actionImage.performClick();
		((CheckAndInvoiceAdapter.ItemViewHolder) row(list.binding.itemList, 1)).binding.rightImage.performClick();
		list.binding.titleText.performClick();
		air.gamediesel.rasgir.ui.acts.AddAndEditCheckGroupAct editor = follow(list, air.gamediesel.rasgir.ui.acts.AddAndEditCheckGroupAct.class);
		assertEquals("اجاره", editor.binding.termInput.getText().toString());
		editor.binding.termInput.setText("رهن");
		editor.binding.submitButton.performClick();

		ArrayList<CheckGroup> all = new CheckDao().getAll();
		assertEquals(1, all.size());
		assertEquals(id, all.get(0).getGroupId());
		assertEquals("رهن", all.get(0).getName());
		assertEquals(1, all.get(0).getItems().size());
		assertEquals(50, all.get(0).getCalculator().getTotalUnits(), 0);
		assertEquals(1, new CheckDetailDao().getAll().size());
		// The tab opens the saved group's sheet, and then shows the new name.
		idle(100);
		app.check.compare.CheckGroupInfoSheet sheet = (app.check.compare.CheckGroupInfoSheet) tab.getParentFragmentManager().getFragments().stream()
				.filter(f -> f instanceof app.check.compare.CheckGroupInfoSheet).findFirst().get();
		sheet.onCancel(sheet.getDialog());
		sheet.dismiss();
		idleUntil(() -> name(tab, 0).equals("رهن"));
	}
}
