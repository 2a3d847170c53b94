package app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.GoogleDriveAct;
import air.gamediesel.rasgir.ui.acts.RecoveryAct;
import app.billing.License;
import app.checkgroup.RecoveryAdapter;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.util3.AppPreferences;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import standin.DriveServer;

/**
 * What the Drive tests set up: the Drive stand-in (its root URL in rasgir.driveApi), a licence, the
 * part of Google's sign-in screen, and the waits for work that runs off the main thread.
 */
final class DriveStage
{
	static final String EMAIL = "owner@example.com";

	final File folder;
	private final DriveServer server;

	DriveStage() throws IOException
	{
		folder = Files.createTempDirectory("drive").toFile();
		server = new DriveServer(folder);
		System.setProperty("rasgir.driveApi", server.start());
		// The app builds its Drive client once a process; each test has its own server
		GoogleDriveHelper.driveService = null;
		// Play services keeps the signed-in account in a process-wide store; forget an earlier test's
		zbn.zbc(Rasgir3.instance).zbd();
	}

	void stop()
	{
		server.stop();
		for (File file : folder.listFiles())
			file.delete();
		folder.delete();
		System.clearProperty("rasgir.driveApi");
		GoogleDriveHelper.driveService = null;
	}

	/** A licence record, stored the way the purchase path stores a verified one. */
	static void license()
	{
		License license = new License();
		license.setVerified(true);
		License.featureFlags.saveLicense(license);
	}

	static CheckGroup addCheck(String name, String image)
	{
		CheckGroup group = new CheckGroup();
		group.setName(name);
		group.setBank(image);
		group.setGroupId(new CheckDao().insert(group));
		CheckEntry cheque = new CheckEntry();
		cheque.setGroupId(group.getGroupId());
		cheque.setPrice(1000);
		cheque.setDate(System.currentTimeMillis());
		new CheckDetailDao().insert(cheque);
		return group;
	}

	static List<String> checkNames()
	{
		List<String> names = new ArrayList<>();
		for (CheckGroup group : new CheckDao().getAll())
			names.add(group.getName());
		return names;
	}

	/** Opens the Drive screen and signs in there. */
	static GoogleDriveAct connect()
	{
		GoogleDriveAct drive = Robolectric.buildActivity(GoogleDriveAct.class).setup().get();
		signIn(drive);
		assertNotNull(drive.backupManager);
		return drive;
	}

	/** Google's sign-in screen: it remembers the account and answers the request with it. */
	static void signIn(Activity activity)
	{
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).getNextStartedActivity();
		GoogleSignInAccount account = rememberAccount(activity);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
		idle();
	}

	/**
	 * The account that a sign-in leaves on the device, saved where the sign-in screen saves it
	 * (play-services-auth 20.7.0's store: zbn.zbe(options, account), read by getLastSignedInAccount).
	 */
	static GoogleSignInAccount rememberAccount(Context context)
	{
		GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(EMAIL, "com.google"));
		zbn.zbc(context).zbe(new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
				.requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata")).build(), account);
		return account;
	}

	/** The stored files' metadata, newest first. */
	List<JsonObject> files()
	{
		List<JsonObject> files = new ArrayList<>();
		File[] entries = folder.listFiles((dir, name) -> name.endsWith(".json"));
		for (File entry : entries)
		{
			try
			{
				files.add(JsonParser.parseString(new String(Files.readAllBytes(entry.toPath()))).getAsJsonObject());
			}
			catch (NoSuchFileException e)
			{
				// deleted by the server while listing
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		files.sort(Comparator.comparing((JsonObject file) -> file.get("createdTime").getAsString()).reversed());
		return files;
	}

	List<String> fileNames()
	{
		List<String> names = new ArrayList<>();
		for (JsonObject file : files())
			names.add(file.get("name").getAsString());
		return names;
	}

	File content(JsonObject file)
	{
		return new File(folder, file.get("id").getAsString() + ".bin");
	}

	/** The screen's "back up now" row, and the wait until the backup is done and the row is back. */
	void backUp(GoogleDriveAct drive)
	{
		backUp(drive.binding.thirdItemLayout);
	}

	/** Taps a backup row of the Drive screen and waits until the screen has recorded the backup. */
	void backUp(View row)
	{
		int count = files().size();
		String last = AppPreferences.helper.getValue("BACKUP_LAST_TIME");
		row.performClick();
		waitFor(() -> files().size() == count + 1 && !last.equals(AppPreferences.helper.getValue("BACKUP_LAST_TIME"))
				&& row.isEnabled());
	}

	/** The screen's "restore" row, which lists the backups on the recovery screen. */
	static RecoveryAct openList(GoogleDriveAct drive)
	{
		drive.binding.ninthItemLayout.performClick();
		waitFor(() -> shadowOf(drive).peekNextStartedActivity() != null);
		Intent list = shadowOf(drive).getNextStartedActivity();
		assertEquals(RecoveryAct.class.getName(), list.getComponent().getClassName());
		RecoveryAct recovery = Robolectric.buildActivity(RecoveryAct.class, list).setup().get();
		idle();
		return recovery;
	}

	static RecoveryAdapter.RecoveryViewHolder row(RecoveryAct recovery, int position)
	{
		idle();
		return (RecoveryAdapter.RecoveryViewHolder) recovery.binding.recyclerView.findViewHolderForAdapterPosition(position);
	}

	static Dialog latestDialog()
	{
		return ShadowDialog.getLatestDialog();
	}

	/** The action button of the PublicSheet shown last. */
	static void confirmSheet()
	{
		latestDialog().findViewById(R.id.btm_public_action_button_text).performClick();
		idle();
	}

	/** The text of the app's latest (centred) toast, or null. */
	static String toast()
	{
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_centered_description)).getText().toString();
	}

	static void idle()
	{
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper (its clock too) until done holds, for work of the IO threads. */
	static void waitFor(BooleanSupplier done)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out; last toast: " + toast());
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}
}
