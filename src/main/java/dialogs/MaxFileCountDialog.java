/*
 * Pairs four labels in order with the stored strings 1, 5, 10 and 50, and passes the current
 * BACKUP_MAXIMUM_FILE_COUNT value as the selection.
 */
package dialogs;

import android.content.Context;

import air.gamediesel.rasgir.R;
import app.dialogs.ChoiceDialog;
import app.util3.AppPreferences;

/**
 * Chooses how many automatic backups are kept: BACKUP_MAXIMUM_FILE_COUNT 1, 5, 10 or 50.
 */
public class MaxFileCountDialog extends ChoiceDialog
{
	public MaxFileCountDialog(Context context, Runnable onChanged)
	{
		super(context, R.string.act_google_drive_max_backup_file_count_title,
				labels(context, R.string.act_google_drive_max_1_file, R.string.act_google_drive_max_5_file,
						R.string.act_google_drive_max_10_file, R.string.act_google_drive_max_50_file),
				new String[]{"1", "5", "10", "50"}, AppPreferences.helper.getValue("BACKUP_MAXIMUM_FILE_COUNT"), value -> {
					// The count is stored as a string, and it is saved before onChanged runs so a
					// caller rereading it sees the new value.
					AppPreferences.helper.putValue("BACKUP_MAXIMUM_FILE_COUNT", value);
					onChanged.run();
				});
	}
}
