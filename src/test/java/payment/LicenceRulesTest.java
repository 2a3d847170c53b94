/*
 * Tests License.featureFlags against licence records stored as a JSON array under LICENSES_DATA_2
 * in AppPreferences. store overwrites the whole array, so each case starts from exactly the
 * records it lists. The rules checked are these: the first app_activation record decides whether
 * the app is active; an expire date of "0" counts as active; epoch milliseconds and ISO dates
 * (read as UTC) are compared with now; a team record needs an app record; and saving a record with
 * the same product_id replaces the old one and appends the new one at the end.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import app.billing.License;
import app.util3.AppPreferences;
import features.AppFeature;

/** Which stored licence record counts (LICENSES_DATA_2), and until when. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRulesTest
{
	private static final License.LicenseManager licences = License.featureFlags;

	@Test
	public void theAppRecordIsActiveUntilItsExpireDate()
	{
		// a fresh install holds no record: nothing active, and reading does not throw
		assertNull(licences.findLicense(AppFeature.APP_ACTIVATION));
		assertFalse(licences.isModuleActive(AppFeature.APP_ACTIVATION));

		long now = System.currentTimeMillis();
		// Each row pairs an expire value with whether the app should be active: "0", tomorrow and
		// a far-future date are active, while one second ago and a past date are not.
		String[][] expiries = {{"0", "true"}, {String.valueOf(now + 86400000L), "true"}, {String.valueOf(now - 1000), "false"},
				{"2999-01-01T00:00:00", "true"}, {"2001-01-01T00:00:00", "false"}};
		for (String[] expiry : expiries)
		{
			store(record(1, "full", "app_activation", expiry[0]));
			// The expire text serves as the assertion message, so a failure names the row that
			// failed.
			assertEquals(expiry[0], Boolean.parseBoolean(expiry[1]), licences.isModuleActive(AppFeature.APP_ACTIVATION));
		}
		// dates are UTC
		assertEquals(Instant.parse("2001-01-01T00:00:00Z").toEpochMilli(), licences.findLicense(AppFeature.APP_ACTIVATION).getExpireDate());
	}

	@Test
	public void theFirstAppRecordDecidesAndARenewalMovesToTheEnd() throws Exception
	{
		store(record(1, "team", "team_activation", "0"), record(2, "old", "app_activation", String.valueOf(System.currentTimeMillis() - 1000)),
				record(3, "other", "app_activation", "0"));
		// Record 2 is the first app record and has expired, so the app is inactive even though
		// record 3 never expires. The team module still counts with that expired app record
		// present.
		assertEquals(2, licences.findLicense(AppFeature.APP_ACTIVATION).getLicenseId());
		assertFalse(licences.isModuleActive(AppFeature.APP_ACTIVATION));
		assertTrue(licences.isModuleActive(AppFeature.TEAM_ACTIVATION));

		// The new record 4 shares product_id "old" with record 2. Saving it removes record 2 and
		// appends record 4, so record 3 becomes the first app record and the app is active.
		licences.saveLicense(licences.parseLicense(new JSONObject(record(4, "old", "app_activation", "0"))));
		JSONArray stored = new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2"));
		assertEquals(3, stored.length());
		assertEquals(4, stored.getJSONObject(2).getInt("id"));
		assertEquals(3, licences.findLicense(AppFeature.APP_ACTIVATION).getLicenseId());
		assertTrue(licences.isModuleActive(AppFeature.APP_ACTIVATION));
	}

	@Test
	public void aTeamRecordCountsOnlyWithAnAppRecord()
	{
		store(record(1, "team", "team_activation", "0"));
		assertFalse(licences.isModuleLicensed(AppFeature.TEAM_ACTIVATION));
		assertFalse(licences.isModuleActive(AppFeature.TEAM_ACTIVATION));
		assertFalse(licences.isModuleActive(AppFeature.APP_ACTIVATION));
	}

	private static String record(int id, String product, String module, String expire)
	{
		// Builds one record's JSON with a fixed app id, mobile number and creation date; only the
		// id, product, module and expiry vary.
		return "{\"id\":" + id + ",\"product_id\":\"" + product + "\",\"app_id\":\"rasgir3\",\"mobile\":\"09120000000\",\"app_module\":\""
				+ module + "\",\"expire_date\":\"" + expire + "\",\"created_at\":\"2020-05-01T10:00:00\"}";
	}

	private static void store(String... records)
	{
		// Replaces the whole stored array with the given records.
		AppPreferences.helper.putValue("LICENSES_DATA_2", "[" + String.join(",", records) + "]");
	}
}
