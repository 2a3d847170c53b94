/*
 * Sets up a ChoiceDialog with two labelled options whose values are "0" and "1", preselecting the
 * stored TOTAL_CALCULATE_STAT; picking one stores its value and then runs onChanged.
 */
package app.dialogs;

import android.content.Context;

import air.gamediesel.rasgir.R;
import app.settings.AppPreferences;

/**
 * Chooses how totals are calculated: TOTAL_CALCULATE_STAT "0" adds the profit, "1" subtracts it.
 */
public class TotalCalculateDialog extends ChoiceDialog
{
	public TotalCalculateDialog(Context context, Runnable onChanged)
	{
		super(context, R.string.act_settings_calculate_the_total_title,
				labels(context, R.string.act_settings_calculate_the_total_sum_with_profit,
						R.string.act_settings_calculate_the_total_sub_with_profit),
				new String[]{"0", "1"}, AppPreferences.getString("TOTAL_CALCULATE_STAT"), value -> {
					// Stored before onChanged runs, so the caller reads the new value.
					AppPreferences.setString("TOTAL_CALCULATE_STAT", value);
					onChanged.run();
				});
	}
}
