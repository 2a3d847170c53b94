/*
 * Checks Rasgir3.formatPriceSpannable under several CASH_TYPE_INDEX values and checks
 * DigitConverter in both directions. The price must read as the number, a space and the currency
 * name, with one RelativeSizeSpan that starts at the name.
 */
package air.gamediesel.rasgir.ui.acts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import app.util3.AppPreferences;
import app.util3.DigitConverter;

@RunWith(RobolectricTestRunner.class)
public class CurrencyAndDigitsTest
{
	@Test
	public void amountsShowTheChosenCurrencyWithItsDigits()
	{
		Context context = RuntimeEnvironment.getApplication();
		// Rial, the default, and Toman use Persian digits; the other currencies Latin ones
		assertPrice(context, 1234567.891, "۱٬۲۳۴٬۵۶۷٫۸۹", context.getString(R.string.rial_full));
		// Index 1 is Toman and index 3 is US dollars; the index is stored as a string.
		AppPreferences.helper.putValue("CASH_TYPE_INDEX", "1");
		assertPrice(context, 2500, "۲٬۵۰۰", context.getString(R.string.toman_full));
		AppPreferences.helper.putValue("CASH_TYPE_INDEX", "3");
		assertPrice(context, 1234567.891, "1,234,567.89", context.getString(R.string.usd_full));
		// an index out of the list falls back to Rial
		AppPreferences.helper.putValue("CASH_TYPE_INDEX", "12");
		assertPrice(context, 10, "۱۰", context.getString(R.string.rial_full));
	}

	@Test
	public void digitsConvertBothWaysAndLeaveOtherText()
	{
		assertEquals("نسخهٔ ۴.۰.۶ - ۱۲۳۴۵۶۷۸۹۰", DigitConverter.helper.toPersianDigits("نسخهٔ 4.0.6 - 1234567890"));
		assertEquals("45 روز، 1234567890", DigitConverter.helper.toWesternDigits("۴۵ روز، ۱۲۳۴۵۶۷۸۹۰"));
		// A null input gives an empty string, not an exception.
		assertEquals("", DigitConverter.helper.toWesternDigits(null));
	}

	private static void assertPrice(Context context, double amount, String number, String currency)
	{
		SpannableString price = Rasgir3.formatPriceSpannable(context, amount);
		assertEquals(number + " " + currency, price.toString());
		// the currency name is drawn smaller
		RelativeSizeSpan[] smaller = price.getSpans(0, price.length(), RelativeSizeSpan.class);
		assertEquals(1, smaller.length);
		// The span starts just past the space: "۲٬۵۰۰" is 5 characters long, so the currency name
		// starts at 6.
		assertEquals(number.length() + 1, price.getSpanStart(smaller[0]));
	}
}
