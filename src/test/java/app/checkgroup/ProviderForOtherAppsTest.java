/*
 * Drives RasgirCP's call methods through a ContentResolver on the provider's authority, the way
 * another app reaches them, and checks the Bundles that come back. The call helper turns each
 * argument into text, so JSON objects and arrays travel as their JSON strings. InvoiceRasResult
 * and GenerateChecksFromTotalPriceAndCount only compute and answer. AddCheckGroup and
 * AddInvoiceGroup store groups, and the test reads them back through CheckDao and InvoiceDao. A
 * group with one bad item must leave the stored row counts unchanged. The licence calls show that
 * an empty licence leaves HasLicense false.
 */
package app.checkgroup;

import static app.checkgroup.GroupKit.*;
import static org.junit.Assert.*;

import air.gamediesel.rasgir.RasgirCP;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import air.gamediesel.rasgir.Rasgir3;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import dates.DateValue;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** RasgirCP.call as another app reaches it: through a ContentResolver on the provider's authority. */
@RunWith(RobolectricTestRunner.class)
public class ProviderForOtherAppsTest {

	/**
	 * The authority RasgirCP is registered under and that call() builds its content URI from.
	 */
	static final String AUTHORITY = "air.gamediesel.rasgir.RasgirCP";
	ContentResolver resolver;

	@Before
	public void register() {
		// Registering before each test routes the authority to a RasgirCP; without it
		// resolver.call finds no provider for the URI.
		Robolectric.setupContentProvider(RasgirCP.class, AUTHORITY);
		resolver = Rasgir3.instance.getContentResolver();
	}

	/**
	 * Passes arg as the call's string argument through toString, so a JSONObject or JSONArray
	 * travels as its JSON text and a String unchanged. A null arg sends no argument, as HasLicense
	 * takes none. Extras are always null.
	 */
	Bundle call(String method, Object arg) {
		return resolver.call(Uri.parse("content://" + AUTHORITY), method, arg == null ? null : arg.toString(), null);
	}

	@Test
	public void rasOfInvoicesAndChecksFromATotal() throws Exception {
		long day = noon(1405, 1, 1);
		JSONArray invoices = new JSONArray()
				.put(new JSONObject().put("invoice_price", 1000).put("invoice_date", day).put("invoice_settlement_in_days", 10))
				.put(new JSONObject().put("invoice_price", 3000).put("invoice_date", day).put("invoice_settlement_in_days", 30));
		Bundle ras = call("InvoiceRasResult", invoices);
		assertEquals(4000, ras.getDouble("price_sum"), 0);
		// 25 is the price-weighted settlement: (1,000 × 10 + 3,000 × 30) / 4,000 = 100,000 / 4,000
		// days.
		assertEquals(25, ras.getDouble("day_count"), 0);
		assertEquals(2, ras.getInt("invoice_count"));
		// The head date is the invoice date moved by those 25 days, 1405/01/01 to 1405/01/26,
		// compared at midnight rather than at noon.
		assertEquals(new DateValue(1405, 1, 26, 0, 0, 0, 0).getTime(), ras.getLong("head_date"));
		// An empty argument, which is no JSON array, gives a null Bundle instead of an error
		// Bundle.
		assertNull(call("InvoiceRasResult", ""));

		// Three checks a month apart around the ras date; an even count straddles it by half a period.
		Bundle odd = call("GenerateChecksFromTotalPriceAndCount", new JSONObject().put("ras_date", noon(1405, 5, 10)).put("total_price", 1200).put("check_count", 3).put("month_period_count", 1));
		JSONArray checks = new JSONArray(odd.getString("checks"));
		assertEquals(3, checks.length());
		assertEquals(noon(1405, 4, 10), checks.getJSONObject(0).getLong("check_date"));
		assertEquals(noon(1405, 5, 10), checks.getJSONObject(1).getLong("check_date"));
		assertEquals(noon(1405, 6, 10), checks.getJSONObject(2).getLong("check_date"));
		// 1,200 over three checks is 400 each.
		assertEquals(400, checks.getJSONObject(2).getDouble("check_price"), 0);
		Bundle even = call("GenerateChecksFromTotalPriceAndCount", new JSONObject().put("ras_date", noon(1405, 5, 10)).put("total_price", 1000).put("check_count", 4).put("month_period_count", 2));
		checks = new JSONArray(even.getString("checks"));
		assertEquals(4, checks.length());
		// In days the four dates are symmetric around 1405/05/10. 04/11 and 06/09 lie 30 days on
		// either side, since months 1 to 6 have 31 days. 02/11 and 08/09 lie a further 62 days
		// out.
		assertEquals(noon(1405, 2, 11), checks.getJSONObject(0).getLong("check_date"));
		assertEquals(noon(1405, 4, 11), checks.getJSONObject(1).getLong("check_date"));
		assertEquals(noon(1405, 6, 9), checks.getJSONObject(2).getLong("check_date"));
		assertEquals(noon(1405, 8, 9), checks.getJSONObject(3).getLong("check_date"));
		// 1,000 split four ways.
		assertEquals(250, checks.getJSONObject(3).getDouble("check_price"), 0);
	}

	@Test
	public void otherAppsAddGroupsUnderFreeNames() throws Exception {
		JSONObject checkGroup = new JSONObject().put("chkGroupName", "یادآور").put("description", "از برنامه").put("importedFrom", "Yadavar")
				.put("checks", new JSONArray().put(new JSONObject().put("check_price", 700).put("check_date", noon(1405, 2, 1))));
		// chkGroupName, description and importedFrom are stored as the group's name, memo and
		// place, as the asserts below read back.
		Bundle added = call("AddCheckGroup", checkGroup);
		assertTrue(added.getBoolean("isSuccess"));
		CheckGroup stored = new CheckDao().getById(added.getInt("chkGroupId"));
		assertEquals("یادآور", stored.getName());
		assertEquals("از برنامه", stored.getMemo());
		assertEquals("Yadavar", stored.getPlace());
		assertEquals(700, stored.getCalculator().getSumAmount(), 0);
		// The same name again is numbered.
		assertEquals("یادآور " + fa("1"), new CheckDao().getById(call("AddCheckGroup", checkGroup).getInt("chkGroupId")).getName());
		// Unparseable text gives isSuccess false and no exception.
		assertFalse(call("AddCheckGroup", "{bad json").getBoolean("isSuccess"));
		// a check without its date stores nothing of its group
		int checkGroups = new CheckDao().getAll().size();
		checkGroup.getJSONArray("checks").put(new JSONObject().put("check_price", 1));
		assertFalse(call("AddCheckGroup", checkGroup).getBoolean("isSuccess"));
		assertEquals(checkGroups, new CheckDao().getAll().size());

		// Invoice groups use other keys than InvoiceRasResult: price, date and settlementDuration
		// instead of invoice_price, invoice_date and invoice_settlement_in_days.
		JSONObject invoiceGroup = new JSONObject().put("description", "یادداشت")
				.put("invoices", new JSONArray().put(new JSONObject().put("price", 900).put("date", noon(1405, 2, 1)).put("settlementDuration", 15)));
		Bundle inv = call("AddInvoiceGroup", invoiceGroup);
		assertTrue(inv.getBoolean("isSuccess"));
		InvoiceGroup storedInvoices = new InvoiceDao().getById(inv.getInt("invGroupId"));
		// No name key was sent, so the group gets a default name numbered with a Persian-digit 1.
		assertEquals("گروه فاکتور " + fa("1"), storedInvoices.getName());
		assertEquals("یادداشت", storedInvoices.getComment());
		assertEquals(15, storedInvoices.getSummary().getAverageDays(), 0);
		Bundle empty = call("AddInvoiceGroup", new JSONObject().put("invoices", new JSONArray()));
		assertFalse(empty.getBoolean("isSuccess"));
		assertEquals(Collections.singletonList("invoice list is empty"), empty.getStringArrayList("errors"));
		// A missing invoices key and an empty list each give one distinct message in errors.
		assertEquals(Collections.singletonList("\"invoices\" key missing"), call("AddInvoiceGroup", new JSONObject().put("name", "x")).getStringArrayList("errors"));
		invoiceGroup.getJSONArray("invoices").put(new JSONObject().put("price", 1));
		assertFalse(call("AddInvoiceGroup", invoiceGroup).getBoolean("isSuccess"));
		// Only the first invoice group was stored: the empty, keyless and dateless calls left no
		// rows.
		assertEquals(1, new InvoiceDao().getAll().size());
	}

	@Test
	public void freePlanHasNoLicence() {
		assertFalse(call("HasLicense", null).getBoolean("HasLicense"));
		// AddLicense with an empty string returns null and does not turn HasLicense on.
		assertNull(call("AddLicense", ""));
		assertFalse(call("HasLicense", null).getBoolean("HasLicense"));
	}
}
