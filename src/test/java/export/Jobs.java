package export;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Supplier;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

/** Groups stored through the DAOs, and waits for the jobs that run on a worker thread. */
public final class Jobs
{
	private Jobs()
	{
	}

	/**
	 * FileProvider keeps the folders it serves in a static map, and each test gets new app
	 * folders: forget those of the earlier test.
	 */
	public static void freshFileRoots() throws Exception
	{
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	public static int checkGroup(String name, double... prices)
	{
		CheckGroup group = new CheckGroup();
		group.initDefaults();
		group.setName(name);
		int id = new CheckDao().insert(group);
		ArrayList<CheckEntry> entries = new ArrayList<>();
		for (double price : prices)
		{
			CheckEntry entry = new CheckEntry();
			entry.initDefaultDates();
			entry.setGroupId(id);
			entry.setPrice(price);
			entries.add(entry);
		}
		new CheckDetailDao().insertAll(entries);
		return id;
	}

	public static int invoiceGroup(String name, double... prices)
	{
		InvoiceGroup group = new InvoiceGroup();
		group.initialize();
		group.setName(name);
		int id = new InvoiceDao().insert(group);
		ArrayList<Invoice> invoices = new ArrayList<>();
		for (double price : prices)
		{
			Invoice invoice = new Invoice();
			invoice.initDefaults();
			invoice.setPosition(id);
			invoice.setPrice(price);
			invoice.setSettlementDuration(30);
			invoices.add(invoice);
		}
		new InvoiceDetailDao().insertDetails(invoices);
		return id;
	}

	/** Runs the main looper until the supplier gives a value (the job's worker thread runs meanwhile). */
	public static <T> T await(Supplier<T> what)
	{
		for (int i = 0; i < 1000; i++)
		{
			ShadowLooper.idleMainLooper();
			T value = what.get();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the job did not finish");
	}

	public static Intent started(Activity activity)
	{
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	public static ShadowActivity.IntentForResult startedForResult(Activity activity)
	{
		return await(() -> shadowOf(activity).getNextStartedActivityForResult());
	}
}
