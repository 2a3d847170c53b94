/*
 * Pairs three labels in order with the stored strings Daily, Weekly and Monthly, and passes the
 * current BACKUP_PERIOD value as the selection.
 */
package dialogs;

import android.content.Context;

import air.gamediesel.rasgir.R;
import app.dialogs.ChoiceDialog;
import app.util3.AppPreferences;

/**
 * Chooses how often automatic backups run: BACKUP_PERIOD Daily, Weekly or Monthly.
 */
public class BackupPeriodDialog extends ChoiceDialog
{
	public BackupPeriodDialog(Context context, Runnable onChanged)
	{
		super(context, R.string.act_google_drive_backup_period_title,
				labels(context, R.string.act_google_drive_backup_period_daily, R.string.act_google_drive_backup_period_weekly,
						R.string.act_google_drive_backup_period_monthly),
				new String[]{"Daily", "Weekly", "Monthly"}, AppPreferences.helper.getValue("BACKUP_PERIOD"), value -> {
					// Saved before onChanged runs, so a caller that rereads the preference sees
					// the new value.
					AppPreferences.helper.putValue("BACKUP_PERIOD", value);
					onChanged.run();
				});
	}
}
