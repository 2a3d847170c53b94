/*
 * A titleless dialog whose only dynamic text is one line of three parts joined by single spaces:
 * the version string resource, Rasgir3.versionName passed through
 * DigitConverter.helper.toPersianDigits, and Rasgir3.storeType.getNameFa(). The close button only
 * dismisses it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import app.util3.DigitConverter;

/**
 * About the app: its name, version and store.
 */
public class AboutDialog extends Dialog
{
	public AboutDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_about);
		((TextView) findViewById(R.id.dialog_about_version)).setText(context.getString(R.string.version) + " "
				+ DigitConverter.helper.toPersianDigits(Rasgir3.versionName) + " " + Rasgir3.storeType.getNameFa());
		findViewById(R.id.dialog_about_close).setOnClickListener(v -> dismiss());
	}
}
