/*
 * Builds the whole dialog in its constructor. dark picks one of two styles, the four strings fill
 * the title, message and buttons, and each button dismisses before calling its ConfirmCallback
 * method. Showing the dialog is left to the caller.
 */
package app.util3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import air.gamediesel.rasgir.R;

/**
 * A dialog that asks the user to accept or cancel, with a title and a message.
 */
public class ConfirmDialog extends Dialog
{
	public interface ConfirmCallback
	{
		void onAccept();

		void cancel();
	}

	public ConfirmDialog(Context context, String title, String message, String accept, String cancel, ConfirmCallback callback, boolean dark)
	{
		super(context, dark ? R.style.ConfirmDialogDark : R.style.ConfirmDialogLight);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		// A transparent window background lets the layout's own background show without the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) findViewById(R.id.confirm_dialog_title)).setText(title);
		((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
		TextView acceptButton = findViewById(R.id.confirm_dialog_accept);
		TextView cancelButton = findViewById(R.id.confirm_dialog_cancel);
		acceptButton.setText(accept);
		cancelButton.setText(cancel);
		// Dismissed before the callback runs, so the dialog closes even when the callback throws.
		acceptButton.setOnClickListener(v -> {
			dismiss();
			callback.onAccept();
		});
		cancelButton.setOnClickListener(v -> {
			dismiss();
			callback.cancel();
		});
	}
}
