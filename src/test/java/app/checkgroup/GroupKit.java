package app.checkgroup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import datepicker.PopDatePickerFragment;

import dates.DateValue;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the group tests share: seeding, waiting, reading texts and driving the app's dialogs. */
public final class GroupKit {

	private GroupKit() {
	}

	/** Noon of a Jalali day, as checks are stored. */
	static long noon(int y, int m, int d) {
		return Rasgir3.getNoonMillis(new DateValue(y, m, d, 12, 0, 0, 0).getTime());
	}

	/** A check group starting on start, with one check per price, due after the matching number of days. */
	static int seedChecks(String name, String payee, String memo, long start, double[] prices, int[] days) {
		CheckGroup group = new CheckGroup();
		group.setName(name);
		group.setDescription(payee);
		group.setMemo(memo);
		group.setStartDate(start);
		int id = new CheckDao().insert(group);
		for (int i = 0; i < prices.length; i++) {
			CheckEntry check = new CheckEntry();
			check.setGroupId(id);
			check.setPrice(prices[i]);
			check.setDate(new DateValue(start).addDays(days[i]).getTime());
			check.setOffsetDate(start);
			new CheckDetailDao().insert(check);
		}
		return id;
	}

	/** An invoice group with one invoice per price on date, settled in the given days. */
	static int seedInvoices(String name, long date, double[] prices, int[] settleDays) {
		InvoiceGroup group = new InvoiceGroup();
		group.setName(name);
		int id = new InvoiceDao().insert(group);
		for (int i = 0; i < prices.length; i++) {
			Invoice invoice = new Invoice();
			invoice.setPosition(id);
			invoice.setPrice(prices[i]);
			invoice.setDate(Rasgir3.getStartOfDayMillis(date));
			invoice.setSettlementType(1);
			invoice.setSettlementDuration(settleDays[i]);
			invoice.setActive(true);
			new InvoiceDetailDao().insert(invoice);
		}
		return id;
	}

	/** Runs the main looper (and lets AsyncTasks finish) until done holds. */
	static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Western digits only: "۱٬۵۰۰٬۰۰۰ ریال" gives "1500000". */
	public static String digits(CharSequence text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toString().toCharArray())
			if (Character.isDigit(c))
				sb.append(Character.digit(c, 10));
		return sb.toString();
	}

	public static String fa(String text) {
		return app.util3.DigitConverter.helper.toPersianDigits(text);
	}

	/** Every text shown under root, one per line. */
	static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Starts the screen that from opened last, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void drainStarted(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) ;
	}

	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
	}

	static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		layout(list);
		return list.findViewHolderForAdapterPosition(position);
	}

	/** Presses the keys of the open calculator, then its confirm key. */
	static void calculator(int... keys) {
		Dialog calc = ShadowDialog.getLatestDialog();
		for (int key : keys)
			calc.findViewById(key).performClick();
		calc.findViewById(R.id.confirmButton).performClick();
		ShadowLooper.idleMainLooper();
	}

	static PopDatePickerFragment picker(FragmentActivity activity) {
		idle(300);
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		return (PopDatePickerFragment) fragments.get(fragments.size() - 1);
	}

	/** Types a date on the open picker's TYPE tab and confirms it. */
	static void typeDate(FragmentActivity activity, int y, int m, int d) {
		PopDatePickerFragment picker = picker(activity);
		picker.getView().findViewById(R.id.typeTab).performClick();
		idle(300);
		picker.typePicker.yearInput.setText(String.valueOf(y));
		picker.typePicker.monthInput.setText(String.valueOf(m));
		picker.typePicker.dayInput.setText(String.valueOf(d));
		picker.getView().findViewById(R.id.confirmButton).performClick();
		idle(300);
	}

	/** Confirms the latest PublicSheet with its action button. */
	static void confirmSheet() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_public_action_button_text).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Picks the item with this title in the popup menu (androidx) that the app opened last. */
	@SuppressWarnings("unchecked")
	static void clickPopupItem(String title) throws Exception {
		java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> roots = (List<View>) views.get(android.view.WindowManagerGlobal.getInstance());
		for (int r = roots.size() - 1; r >= 0; r--) {
			ListView menu = find(roots.get(r), ListView.class);
			if (menu == null)
				continue;
			for (int i = 0; i < menu.getAdapter().getCount(); i++)
				if (title.equals(String.valueOf(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle()))) {
					menu.performItemClick(null, i, 0);
					ShadowLooper.idleMainLooper();
					return;
				}
		}
		throw new AssertionError("no popup item " + title);
	}

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}
}
