/*
 * Both directions convert with BigDecimal decimal-point shifts, so no floating-point rounding is
 * involved. Save stores the value, dismisses the dialog, then runs onChanged; input that fails to
 * parse leaves the dialog open with nothing stored.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import air.gamediesel.rasgir.R;
import app.settings.AppPreferences;
import app.util3.DigitConverter;

/**
 * Sets the default interest. It is typed as a percent and stored in INTEREST_PERCENT as a
 * fraction: 25 is kept as "0.25".
 */
public class InterestDialog extends Dialog
{
	public InterestDialog(Context context, Runnable onChanged)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_settings_input);
		((TextView) findViewById(R.id.dialog_settings_input_title)).setText(R.string.act_settings_default_interest_title);
		EditText input = findViewById(R.id.dialog_settings_input_text);
		// A stored "0.25" shifts to 25 and prints as 25. A stored "1" shifts to 100, which
		// stripTrailingZeros holds as 1E+2, and toPlainString still prints 100. If the stored
		// value is not a decimal string, this line throws, and nothing here catches it.
		input.setText(new BigDecimal(AppPreferences.getString("INTEREST_PERCENT")).movePointRight(2).stripTrailingZeros().toPlainString());

		findViewById(R.id.dialog_settings_input_cancel).setOnClickListener(v -> dismiss());
		findViewById(R.id.dialog_settings_input_save).setOnClickListener(v -> {
			BigDecimal percent;
			try
			{
				percent = new BigDecimal(DigitConverter.helper.toWesternDigits(input.getText().toString().trim()));
			}
			catch (NumberFormatException e)
			{
				return;
			}
			// Typed 12.5 shifts to 0.125, and typed 25 shifts to 0.25; both are stored without
			// trailing zeros.
			AppPreferences.setString("INTEREST_PERCENT", percent.movePointLeft(2).stripTrailingZeros().toPlainString());
			dismiss();
			onChanged.run();
		});
	}
}
