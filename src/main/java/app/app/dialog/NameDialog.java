/*
 * A titleless dialog whose field starts with the given name. Save trims the input, dismisses the
 * dialog, and only then passes the trimmed text to the consumer; cancel only dismisses.
 */
package app.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import java.util.function.Consumer;

import air.gamediesel.rasgir.R;

/**
 * Asks for a new name, starting from the current one. An empty name is not accepted.
 */
public class NameDialog extends Dialog
{
	public NameDialog(Context context, String name, Consumer<String> onName)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_name);
		EditText input = findViewById(R.id.dialog_name_input);
		input.setText(name);
		findViewById(R.id.dialog_name_cancel).setOnClickListener(v -> dismiss());
		findViewById(R.id.dialog_name_save).setOnClickListener(v -> {
			String text = input.getText().toString().trim();
			// Input made only of spaces also trims to empty, so the dialog stays open and the
			// consumer is not called.
			if (text.isEmpty())
				return;
			dismiss();
			onName.accept(text);
		});
	}
}
