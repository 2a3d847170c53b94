/*
 * A titleless dialog with a bar and a percent label. Each update is posted to the main looper, so
 * the views change on a later main-thread turn, in posting order.
 */
package app.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import air.gamediesel.rasgir.R;
import app.util3.DigitConverter;

/**
 * Shows the progress of a transfer. setProgress takes a fraction, 0..1, and may be called from
 * any thread.
 */
public class ProgressDialog extends Dialog
{
	private final ProgressBar progressBar;
	private final TextView percentText;

	public ProgressDialog(Context context, boolean cancelable)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		setCancelable(cancelable);
		progressBar = findViewById(R.id.dialog_progress_bar);
		percentText = findViewById(R.id.dialog_progress_percent);
		// This initial zero also goes through the post, so both views are first set after the
		// constructor returns.
		setProgress(0);
	}

	public void setProgress(double progress)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			// The fraction becomes a rounded whole percent: 0.456 times 100 is 45.6, which rounds
			// to 46 for both the bar and the label.
			int percent = (int) Math.round(progress * 100);
			progressBar.setProgress(percent);
			percentText.setText(DigitConverter.helper.toPersianDigits(percent + "٪"));
		});
	}
}
