/*
 * Builds backup zips on a background thread and hands them to DriveServiceHelper for upload. A
 * downloaded zip is restored by unpacking it into a cache folder, replacing the database files
 * while the shared connection is closed, rewriting the preferences and copying images back.
 * Preferences travel as XML written by writePrefs and parsed by readPrefs, and put writes parsed
 * values onto an editor. Work queued on worker runs one task at a time, so a restore never
 * overlaps the zipping of a backup, and its results are posted back to the main thread through
 * mainHandler.
 */
package app.drive;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import air.gamediesel.rasgir.R;

import database.AppDatabase;

/**
 * Backs the app's data up to the Drive app folder and brings it back. A backup is a zip named
 * {@code <stamp>[_AUTO]_android<ext>} holding the database files (databases/), the preference
 * file (shared_prefs/<prefsName>.xml, in Android's map format) and, when asked, the images of
 * imagesDir (images/). Names ending in {@code _AUTO_android.ras} mark automatic backups; "ios" in a
 * name marks a backup made by the iOS app.
 */
public class BackupManager {

	/** Upload progress, 0..1, while a backup is sent; null once it has ended. */
	public static final MutableLiveData<Double> progressLiveData = new MutableLiveData<>();

	/**
	 * A single daemon thread named "backup": queued zip and restore jobs run one after another in
	 * submission order, and the thread does not keep the process alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "backup");
		thread.setDaemon(true);
		return thread;
	});
	/**
	 * Carries results from worker back to the main thread, where progressLiveData.setValue may be
	 * called.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;
	private final String mainDbPath;
	private final ArrayList<String> dbNames;
	private final String mainDbName;
	private final String prefsName;
	private final String appVersion;
	private final String extension;
	private final String imagesDir;
	private final boolean autoBackupEnabled;

	/**
	 * dbNames are the database files to take, all in the folder of mainDbPath; mainDbName is the
	 * one a backup must hold. unused is passed null by every caller and is not read.
	 */
	public BackupManager(Context context, String mainDbPath, ArrayList<String> dbNames, String mainDbName, String prefsName,
			String appVersion, String extension, Object unused, String imagesDir, boolean autoBackupEnabled)
	{
		this.context = context;
		this.mainDbPath = mainDbPath;
		this.dbNames = dbNames;
		this.mainDbName = mainDbName;
		this.prefsName = prefsName;
		this.appVersion = appVersion;
		this.extension = extension;
		this.imagesDir = imagesDir;
		this.autoBackupEnabled = autoBackupEnabled;
	}

	/** Makes a manual backup and uploads it; onOk gets the new Drive file id. */
	public void backupToDrive(DriveServiceHelper helper, Consumer<String> onOk, Consumer<Exception> onErr, boolean withImages)
	{
		upload(helper, false, onOk, onErr, withImages);
	}

	/**
	 * Makes an automatic backup when automatic backups are on and the period (Daily, Weekly or
	 * Monthly) has passed since lastBackupMillis; otherwise does nothing.
	 */
	public void autoBackup(DriveServiceHelper helper, String lastBackupMillis, String period, Consumer<String> onOk,
			Consumer<Exception> onErr, boolean withImages)
	{
		// With automatic backups off, lastBackupMillis is not even parsed.
		if (!autoBackupEnabled)
			return;
		long periodMillis;
		switch (period)
		{
			case "Weekly":
				periodMillis = 7L * 24 * 60 * 60 * 1000;
				break;
			case "Monthly":
				// The L suffix keeps the product in long: 30 days is 2,592,000,000 ms, above
				// Integer.MAX_VALUE (2,147,483,647).
				periodMillis = 30L * 24 * 60 * 60 * 1000;
				break;
			// Daily and any unrecognised period use one day, 86,400,000 ms.
			default:
				periodMillis = 24L * 60 * 60 * 1000;
				break;
		}
		// lastBackupMillis must hold a decimal long, or Long.parseLong throws. With Weekly, a last
		// backup 604,800,000 ms ago or more starts a new one.
		if (System.currentTimeMillis() - Long.parseLong(lastBackupMillis) >= periodMillis)
			upload(helper, true, onOk, onErr, withImages);
	}

	/** Lists the backups of the app folder, newest first; a failed listing gives an empty list. */
	public void listBackups(DriveServiceHelper helper, Consumer<ArrayList<FileItem>> onList)
	{
		helper.queryFiles(context)
				.addOnSuccessListener(fileList -> onList.accept(toItems(fileList)))
				.addOnFailureListener(e -> onList.accept(new ArrayList<>()));
	}

	/**
	 * Downloads the backup and puts its databases, preferences and images in place. The values of
	 * keepPrefKeys stay as they are on this device. onOk gets the downloaded file.
	 */
	public void downloadBackup(DriveServiceHelper helper, FileItem item, ArrayList<String> keepPrefKeys,
			MediaHttpDownloaderProgressListener progressListener, Consumer<java.io.File> onOk, Consumer<Exception> onErr)
	{
		// The file is downloaded into the cache folder. restore then runs on worker because it
		// does file and database I/O, and both of its outcomes are posted to the main thread. A
		// failed download calls onErr straight from the task listener.
		helper.downloadBackupFile(context, context.getCacheDir(), item, progressListener)
				.addOnSuccessListener(file -> worker.execute(() -> {
					try
					{
						restore(file, keepPrefKeys);
						mainHandler.post(() -> onOk.accept(file));
					}
					catch (Exception e)
					{
						mainHandler.post(() -> onErr.accept(e));
					}
				}))
				.addOnFailureListener(onErr::accept);
	}

	/** The warning shown before an iOS backup is restored; the callback gets the choice. */
	public static Dialog showConfirmDialog(Context context, Consumer<Boolean> onChoice)
	{
		// The dialog is returned without being shown, so the caller must call show(). Each button
		// dismisses it before reporting the choice.
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_ios_backup_confirm);
		TextView accept = dialog.findViewById(R.id.dialog_ios_backup_confirm_accept);
		TextView cancel = dialog.findViewById(R.id.dialog_ios_backup_confirm_cancel);
		accept.setOnClickListener(v -> {
			dialog.dismiss();
			onChoice.accept(true);
		});
		cancel.setOnClickListener(v -> {
			dialog.dismiss();
			onChoice.accept(false);
		});
		return dialog;
	}

	// ── backup ───────────────────────────────────────────────────────────────

	private void upload(DriveServiceHelper helper, boolean automatic, Consumer<String> onOk, Consumer<Exception> onErr,
			boolean withImages)
	{
		// Zipping runs on worker; only the upload call goes back to the main thread.
		worker.execute(() -> {
			java.io.File zip;
			// Locale.US keeps the stamp in ASCII digits whatever the device language. For example,
			// an automatic backup with extension ".ras" ends in "_AUTO_android.ras", the mark of
			// automatic backups.
			String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date())
					+ (automatic ? "_AUTO" : "") + "_android" + extension;
			try
			{
				zip = writeBackup(name, withImages);
			}
			catch (Exception e)
			{
				// A failed zip reports onErr and skips the upload; progressLiveData is left
				// untouched.
				mainHandler.post(() -> onErr.accept(e));
				return;
			}
			mainHandler.post(() -> {
				// setValue is allowed here because this block runs on the main thread. The
				// uploader's progress listener uses postValue, since it may be called from another
				// thread.
				progressLiveData.setValue(0.0);
				helper.sendBackupFile(context, name, zip, new CancellationTokenSource().getToken(),
								uploader -> progressLiveData.postValue(uploader.getProgress()))
						.addOnSuccessListener(id -> {
							// The temporary zip is deleted and the progress reset to null whether
							// the upload succeeds or fails.
							zip.delete();
							progressLiveData.setValue(null);
							onOk.accept(id);
						})
						.addOnFailureListener(e -> {
							zip.delete();
							progressLiveData.setValue(null);
							onErr.accept(e);
						});
			});
		});
	}

	private java.io.File writeBackup(String name, boolean withImages) throws IOException
	{
		// Written to the cache folder under the upload name, replacing any file of that name.
		java.io.File zip = new java.io.File(context.getCacheDir(), name);
		java.io.File dbDir = new java.io.File(mainDbPath).getParentFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			// The app version is kept in the zip comment.
			out.setComment(appVersion);
			for (String dbName : dbNames)
			{
				java.io.File db = new java.io.File(dbDir, dbName);
				// Database files that do not exist are left out; restore later insists only on
				// mainDbName.
				if (db.exists())
					putFile(out, "databases/" + dbName, db);
			}
			// The preference entry is always written, even when the map is empty.
			out.putNextEntry(new ZipEntry("shared_prefs/" + prefsName + ".xml"));
			out.write(writePrefs(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll())
					.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
			if (withImages)
			{
				// listFiles gives null when imagesDir is missing or not a folder, and then no
				// images are added. Only top-level .png and .jpg files are taken.
				java.io.File[] images = new java.io.File(imagesDir).listFiles();
				if (images != null)
					for (java.io.File image : images)
						if (isImage(image.getName()))
							putFile(out, "images/" + image.getName(), image);
			}
		}
		// The try block has already closed the stream, which writes the zip's central directory;
		// only then is the file complete.
		return zip;
	}

	private static void putFile(ZipOutputStream out, String entryName, java.io.File file) throws IOException
	{
		// copy reads to the end of the file and leaves the zip stream open for the next entry.
		out.putNextEntry(new ZipEntry(entryName));
		try (InputStream in = new FileInputStream(file))
		{
			copy(in, out);
		}
		out.closeEntry();
	}

	private static ArrayList<FileItem> toItems(FileList fileList)
	{
		ArrayList<FileItem> items = new ArrayList<>();
		// Files without a creation time or a size get 0 for that field.
		if (fileList.getFiles() != null)
			for (File f : fileList.getFiles())
				items.add(new FileItem(f.getId(), f.getName(),
						f.getCreatedTime() != null ? f.getCreatedTime().getValue() : 0L,
						f.getSize() != null ? f.getSize() : 0L));
		return items;
	}

	// ── restore ──────────────────────────────────────────────────────────────

	private void restore(java.io.File backup, ArrayList<String> keepPrefKeys) throws IOException
	{
		java.io.File dbDir = new java.io.File(mainDbPath).getParentFile();
		java.io.File restoreDir = new java.io.File(context.getCacheDir(), "restore");
		// Leftovers from an earlier restore are removed first, so the folder holds only this
		// backup's files.
		deleteTree(restoreDir);
		restoreDir.mkdirs();

		// Unpacked first into the cache, so a broken file changes nothing here
		Map<String, java.io.File> dbs = new HashMap<>();
		ArrayList<java.io.File> images = new ArrayList<>();
		String prefsXml = null;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(backup)))
		{
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null)
			{
				if (entry.isDirectory())
					continue;
				// Entries are matched by base name only, so a name under databases/ or under any
				// other folder is treated alike. A later entry with the same name replaces an
				// earlier one.
				String fileName = new java.io.File(entry.getName()).getName();
				if (dbNames.contains(fileName))
				{
					java.io.File out = new java.io.File(restoreDir, fileName);
					// writeTo closes only the file it writes. copy stops at the end of the current
					// entry, so the zip stream stays open for getNextEntry.
					writeTo(in, out);
					dbs.put(fileName, out);
				}
				else if (fileName.equals(prefsName + ".xml"))
				{
					java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
					copy(in, bytes);
					prefsXml = bytes.toString("UTF-8");
				}
				else if (isImage(fileName))
				{
					// The img_ prefix keeps image copies apart from database copies in restoreDir.
					// It is stripped again on the way into imagesDir, so img_a.png goes back as
					// a.png.
					java.io.File out = new java.io.File(restoreDir, "img_" + fileName);
					writeTo(in, out);
					images.add(out);
				}
			}
		}
		// A backup without the main database fails here, before anything on the device has
		// changed.
		if (!dbs.containsKey(mainDbName))
			throw new IOException("No database in " + backup.getName());

		// Overwriting files that SQLite still holds open could mix old and restored data, so the
		// open connection is closed first, under the AppDatabase.class lock.
		synchronized (AppDatabase.class)
		{
			if (AppDatabase.database != null && AppDatabase.database.isOpen())
				AppDatabase.database.close();
			for (Map.Entry<String, java.io.File> db : dbs.entrySet())
			{
				java.io.File target = new java.io.File(dbDir, db.getKey());
				// The old database's -journal, -wal and -shm files are removed so SQLite cannot
				// replay or read them against the restored file.
				new java.io.File(dbDir, db.getKey() + "-journal").delete();
				new java.io.File(dbDir, db.getKey() + "-wal").delete();
				new java.io.File(dbDir, db.getKey() + "-shm").delete();
				try (InputStream in = new FileInputStream(db.getValue()))
				{
					writeTo(in, target);
				}
			}
		}
		// Created only after every database file has been copied and the lock released.
		new AppDatabase(context, AppDatabase.Mode.NEW);

		// When the backup has no preference entry, the device's preferences stay as they are.
		if (prefsXml != null)
		{
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			Map<String, ?> current = prefs.getAll();
			// On commit, clear() is applied before the puts, so keys missing from the backup
			// disappear.
			SharedPreferences.Editor editor = prefs.edit().clear();
			for (Map.Entry<String, Object> value : readPrefs(prefsXml).entrySet())
				put(editor, value.getKey(), value.getValue());
			// For each kept key the device's value wins. With A="x" here and A="y" in the backup,
			// "x" stays; with A absent here, the backup's A is removed.
			for (String key : keepPrefKeys)
			{
				if (current.containsKey(key))
					put(editor, key, current.get(key));
				else
					editor.remove(key);
			}
			// commit writes to disk before it returns, so the preferences are saved before onOk is
			// posted.
			editor.commit();
		}

		for (java.io.File image : images)
		{
			try (InputStream in = new FileInputStream(image))
			{
				// Each image replaces a file of the same name in imagesDir; other images there are
				// kept.
				writeTo(in, new java.io.File(imagesDir, image.getName().substring("img_".length())));
			}
		}
		// The unpacked copies are removed once everything is in place.
		deleteTree(restoreDir);
	}

	@SuppressWarnings("unchecked")
	private static void put(SharedPreferences.Editor editor, String key, Object value)
	{
		// A value of any other type, null included, is not written.
		if (value instanceof String)
			editor.putString(key, (String) value);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		else if (value instanceof Set)
			editor.putStringSet(key, (Set<String>) value);
	}

	/** Writes the values in the format of Android's shared_prefs files. */
	private static String writePrefs(Map<String, ?> values) throws IOException
	{
		StringWriter writer = new StringWriter();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(writer);
		// A standalone UTF-8 document, like the header of Android's shared_prefs files.
		xml.startDocument("utf-8", true);
		xml.startTag(null, "map");
		for (Map.Entry<String, ?> entry : values.entrySet())
		{
			Object value = entry.getValue();
			if (value instanceof String)
			{
				xml.startTag(null, "string").attribute(null, "name", entry.getKey());
				xml.text((String) value);
				xml.endTag(null, "string");
			}
			else if (value instanceof Set)
			{
				xml.startTag(null, "set").attribute(null, "name", entry.getKey());
				// Set items are written with String.valueOf and read back as strings.
				for (Object item : (Set<?>) value)
				{
					xml.startTag(null, "string");
					xml.text(String.valueOf(item));
					xml.endTag(null, "string");
				}
				xml.endTag(null, "set");
			}
			else if (value != null)
			{
				// Any non-null value that is not Boolean, Integer or Long gets the float tag.
				String tag = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int"
						: value instanceof Long ? "long" : "float";
				xml.startTag(null, tag).attribute(null, "name", entry.getKey())
						.attribute(null, "value", String.valueOf(value)).endTag(null, tag);
			}
		}
		xml.endTag(null, "map");
		xml.endDocument();
		return writer.toString();
	}

	private static Map<String, Object> readPrefs(String text) throws IOException
	{
		Map<String, Object> values = new HashMap<>();
		try
		{
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput(new StringReader(text));
			String setName = null;
			Set<String> set = null;
			// Loops until END_DOCUMENT. Tags it does not handle, such as the map root, are passed
			// over.
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					String name = xml.getAttributeValue(null, "name");
					String value = xml.getAttributeValue(null, "value");
					switch (xml.getName())
					{
						case "string":
							// nextText consumes the text and the closing string tag. Inside a set
							// the string joins the set instead of becoming a value of its own.
							String str = xml.nextText();
							if (set != null)
								set.add(str);
							else
								values.put(name, str);
							break;
						case "set":
							setName = name;
							set = new HashSet<>();
							break;
						case "boolean":
							// parseBoolean yields false for anything but "true", in any case.
							values.put(name, Boolean.parseBoolean(value));
							break;
						// A malformed number throws NumberFormatException, which is wrapped below.
						case "int":
							values.put(name, Integer.parseInt(value));
							break;
						case "long":
							values.put(name, Long.parseLong(value));
							break;
						case "float":
							values.put(name, Float.parseFloat(value));
							break;
					}
				}
				else if (event == XmlPullParser.END_TAG && xml.getName().equals("set"))
				{
					values.put(setName, set);
					set = null;
				}
			}
		}
		catch (Exception e)
		{
			// Every parser or number error becomes an IOException, so callers handle one type.
			throw new IOException(e);
		}
		return values;
	}

	// ── files ────────────────────────────────────────────────────────────────

	private static boolean isImage(String name)
	{
		// Only the ending of the name counts, and the check is case-sensitive: a.PNG is not taken.
		return name.endsWith(".png") || name.endsWith(".jpg");
	}

	private static void writeTo(InputStream in, java.io.File target) throws IOException
	{
		try (OutputStream out = new FileOutputStream(target))
		{
			copy(in, out);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[64 * 1024];
		int n;
		// read returns -1 at the end of the stream, and for a ZipInputStream at the end of the
		// current entry. The output stream is left open.
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}

	private static void deleteTree(java.io.File dir)
	{
		// listFiles is null for a plain file or a missing path, so a file is deleted directly and
		// a missing folder is ignored. Failed deletes are not reported.
		java.io.File[] files = dir.listFiles();
		if (files != null)
			for (java.io.File f : files)
				deleteTree(f);
		dir.delete();
	}
}
