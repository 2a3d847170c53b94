/*
 * Shows an editor for the default settlement length inside the shared settings input layout. It
 * loads the stored duration and unit, and on save parses the number, stores both preferences,
 * dismisses itself and then runs the caller's callback.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import air.gamediesel.rasgir.R;
import app.settings.AppPreferences;
import app.util3.DigitConverter;

/**
 * Sets the default settlement length of invoices: SETTLEMENT_DURATION (a whole number) and
 * SETTLEMENT_TYPE (1 days, 2 months).
 */
public class SettlementDialog extends Dialog
{
	public SettlementDialog(Context context, Runnable onChanged)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_settings_input);
		((TextView) findViewById(R.id.dialog_settings_input_title)).setText(R.string.act_settings_settlement_duration_title);
		EditText input = findViewById(R.id.dialog_settings_input_text);
		input.setText(AppPreferences.getString("SETTLEMENT_DURATION"));
		findViewById(R.id.dialog_settings_input_units).setVisibility(View.VISIBLE);
		RadioButton days = findViewById(R.id.dialog_settings_input_day);
		RadioButton months = findViewById(R.id.dialog_settings_input_month);
		// Only "1" means days; any other stored value, "2" included, opens with months checked.
		boolean inDays = AppPreferences.getString("SETTLEMENT_TYPE").equals("1");
		days.setChecked(inDays);
		months.setChecked(!inDays);

		findViewById(R.id.dialog_settings_input_cancel).setOnClickListener(v -> dismiss());
		findViewById(R.id.dialog_settings_input_save).setOnClickListener(v -> {
			int duration;
			try
			{
				// The trimmed text goes through DigitConverter.helper.toWesternDigits before
				// parsing. The parsed number is stored re-formatted, so an entry of "007" is saved
				// as "7".
				duration = Integer.parseInt(DigitConverter.helper.toWesternDigits(input.getText().toString().trim()));
			}
			catch (NumberFormatException e)
			{
				// Text that is not an integer changes no preference, keeps the dialog open and
				// skips the callback.
				return;
			}
			AppPreferences.setString("SETTLEMENT_DURATION", String.valueOf(duration));
			AppPreferences.setString("SETTLEMENT_TYPE", days.isChecked() ? "1" : "2");
			// Both preferences are written before the dialog closes and onChanged runs.
			dismiss();
			onChanged.run();
		});
	}
}
