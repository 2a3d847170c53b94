/*
 * Both arrays come from CurrencyManager.CurrencyType.values(), so entry i of the labels and entry
 * i of the ids name the same currency, in the enum's order. The value is read and written through
 * app.util3.AppPreferences.helper, a different class from the app.settings.AppPreferences that
 * InterestDialog and RoundTypeDialog use.
 */
package app.dialogs;

import android.content.Context;

import java.util.Locale;

import air.gamediesel.rasgir.R;
import app.util3.AppPreferences;
import app.util3.CurrencyManager;

/**
 * Chooses the currency that amounts are shown in: CASH_TYPE_INDEX holds the currency's id.
 */
public class LanguageDialog extends ChoiceDialog
{
	public LanguageDialog(Context context, Runnable onChanged)
	{
		super(context, R.string.act_settings_show_currency_title, names(context), ids(),
				AppPreferences.helper.getValue("CASH_TYPE_INDEX"), value -> {
					AppPreferences.helper.putValue("CASH_TYPE_INDEX", value);
					onChanged.run();
				});
	}

	private static String[] names(Context context)
	{
		CurrencyManager.CurrencyType[] types = CurrencyManager.CurrencyType.values();
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++)
			names[i] = types[i].getLocalizedName(context, CurrencyManager.CurrencyForm.Full, Locale.getDefault());
		return names;
	}

	private static String[] ids()
	{
		CurrencyManager.CurrencyType[] types = CurrencyManager.CurrencyType.values();
		String[] ids = new String[types.length];
		for (int i = 0; i < types.length; i++)
			ids[i] = String.valueOf(types[i].getId());
		return ids;
	}
}
