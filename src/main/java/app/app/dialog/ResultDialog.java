/*
 * A titleless dialog in which a single success flag picks three things: the title string, the
 * title color (green_color or error_color) and the message string. The OK button only dismisses
 * it.
 */
package app.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import air.gamediesel.rasgir.R;

/**
 * Tells whether a restore succeeded.
 */
public class ResultDialog extends Dialog
{
	public ResultDialog(Context context, boolean success)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_result);
		TextView title = findViewById(R.id.dialog_result_title);
		title.setText(success ? R.string.dialog_result_success_title : R.string.dialog_result_failed_title);
		// ContextCompat.getColor resolves the color resource against the given context's theme on
		// every API level.
		title.setTextColor(ContextCompat.getColor(context, success ? R.color.green_color : R.color.error_color));
		((TextView) findViewById(R.id.dialog_result_message))
				.setText(success ? R.string.dialog_result_success_message : R.string.dialog_result_failed_message);
		findViewById(R.id.dialog_result_ok).setOnClickListener(v -> dismiss());
	}
}
