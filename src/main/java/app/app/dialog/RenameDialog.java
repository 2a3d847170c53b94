/*
 * A titleless dialog showing the given title above three buttons. Each button calls dismiss()
 * before its Listener method, so the listener runs with this dialog closed; the dialog itself
 * changes no data.
 */
package app.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import air.gamediesel.rasgir.R;

/**
 * The options of one backup, under its name: rename, restore and delete.
 */
public class RenameDialog extends Dialog
{
	public interface Listener
	{
		void onRename();

		void onRestore();

		void onDelete();
	}

	public RenameDialog(Context context, String title, Listener listener)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_backup_options);
		((TextView) findViewById(R.id.dialog_backup_options_title)).setText(title);
		// All three handlers use the same order, dismiss then notify, and a new option should
		// follow it.
		findViewById(R.id.dialog_backup_options_rename).setOnClickListener(v -> {
			dismiss();
			listener.onRename();
		});
		findViewById(R.id.dialog_backup_options_restore).setOnClickListener(v -> {
			dismiss();
			listener.onRestore();
		});
		findViewById(R.id.dialog_backup_options_delete).setOnClickListener(v -> {
			dismiss();
			listener.onDelete();
		});
	}
}
