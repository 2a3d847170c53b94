package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.function.Consumer;

import air.gamediesel.rasgir.R;

/**
 * A titled list of options of which one is checked: the stored value. Tapping an option closes the
 * dialog and hands its value to onPick.
 */
public class ChoiceDialog extends Dialog
{
	public ChoiceDialog(Context context, int titleRes, String[] labels, String[] values, String current, Consumer<String> onPick)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_settings_choice);
		((TextView) findViewById(R.id.dialog_settings_choice_title)).setText(titleRes);
		RadioGroup group = findViewById(R.id.dialog_settings_choice_group);
		for (int i = 0; i < values.length; i++)
		{
			RadioButton button = new RadioButton(context);
			button.setText(labels[i]);
			String value = values[i];
			group.addView(button);
			button.setChecked(value.equals(current));
			button.setOnClickListener(v -> {
				dismiss();
				onPick.accept(value);
			});
		}
	}

	/** The labels of the given string resources. */
	public static String[] labels(Context context, int... resIds)
	{
		String[] labels = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++)
			labels[i] = context.getString(resIds[i]);
		return labels;
	}
}
