/*
 * Labels and stored strings are passed in the same order, so the down label pairs with ROUND_DOWN
 * and the up label with ROUND_UP. A stored value equal to none of them leaves every option
 * unchecked.
 */
package app.dialogs;

import android.content.Context;

import air.gamediesel.rasgir.R;
import app.settings.AppPreferences;

/**
 * Chooses how a ras date is rounded: RAS_ROUND_TYPE ROUND_DOWN, DO_NOT_ROUND or ROUND_UP.
 */
public class RoundTypeDialog extends ChoiceDialog
{
	public RoundTypeDialog(Context context, Runnable onChanged)
	{
		super(context, R.string.act_settings_rounding_ras_title,
				labels(context, R.string.act_settings_rounding_ras_down, R.string.act_settings_do_not_round_ras,
						R.string.act_settings_rounding_ras_up),
				new String[]{"ROUND_DOWN", "DO_NOT_ROUND", "ROUND_UP"}, AppPreferences.getString("RAS_ROUND_TYPE"), value -> {
					AppPreferences.setString("RAS_ROUND_TYPE", value);
					onChanged.run();
				});
	}
}
