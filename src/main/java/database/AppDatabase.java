package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The app's SQLite file, shared through the static {@link #database} handle. The constructor
 * chooses the file: NEW is RasgireCheck2.db in the databases folder (its tables are created when
 * missing), OLD is the legacy rasgirecheck.db copied into filesDir before migration. open() and
 * close() are counted, so nested and concurrent users share one handle that closes with the last
 * close().
 */
public class AppDatabase {

    public enum Mode {NEW, OLD}

    public static final String NEW_NAME = "RasgireCheck2.db";
    public static final String OLD_NAME = "rasgirecheck.db";

    public static SQLiteDatabase database;
    private static File file;
    private static Mode mode;
    private static int openCount;

    private static final String NOW_MILLIS = "(CAST((julianday('now') - 2440587.5) * 86400000 AS INTEGER))";

    public AppDatabase(Context context, Mode openMode) {
        synchronized (AppDatabase.class) {
            if (database != null && database.isOpen()) database.close();
            database = null;
            openCount = 0;
            mode = openMode;
            file = openMode == Mode.NEW ? context.getDatabasePath(NEW_NAME) : new File(context.getFilesDir(), OLD_NAME);
            if (openMode == Mode.NEW) {
                open();
                createTables(database);
                close();
            }
        }
    }

    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS T_Checks (ID INTEGER PRIMARY KEY AUTOINCREMENT, chkName TEXT, chkPayee TEXT,"
                + " chkPayeeID TEXT, chkColor TEXT, chkGroupOffset INTEGER, chkIsAdvanced INTEGER, chkInterestPercent REAL,"
                + " chkImage TEXT, chkDescription TEXT, chkImportedFrom TEXT, chkOrder REAL, RowAddedDate INTEGER DEFAULT " + NOW_MILLIS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_Checks_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT, chkID INTEGER, chdPrice REAL,"
                + " chdDate INTEGER, chdOffsetDate INTEGER, chdIsActive INTEGER, RowAddedDate INTEGER DEFAULT " + NOW_MILLIS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_Invoices (ID INTEGER PRIMARY KEY AUTOINCREMENT, invName TEXT, invPayee TEXT,"
                + " invPayeeID TEXT, invDiscardWeight INTEGER, invColor TEXT, invImage TEXT, invDescription TEXT,"
                + " invImportedFrom TEXT, invOrder REAL, RowAddedDate INTEGER DEFAULT " + NOW_MILLIS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_Invoices_Details (ID INTEGER PRIMARY KEY AUTOINCREMENT, invID INTEGER, indPrice REAL,"
                + " indDate INTEGER, indSettlementDuration INTEGER, indSettlementType INTEGER, indIsActive INTEGER,"
                + " RowAddedDate INTEGER DEFAULT " + NOW_MILLIS + ")");
    }

    /**
     * Opens the chosen file (creating it, and for NEW its tables, when it is missing) or reuses
     * the open handle.
     */
    public static synchronized void open() {
        if (database == null || !database.isOpen()) {
            boolean missing = !file.exists();
            if (missing) file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            openCount = 0;
            if (missing && mode == Mode.NEW) createTables(database);
        }
        openCount++;
    }

    public static void openForRead() {
        open();
    }

    public static void openForWrite() {
        open();
    }

    /**
     * Closes the handle once every open() has been matched by a close().
     */
    public static synchronized void close() {
        if (openCount > 0) openCount--;
        if (openCount == 0 && database != null && database.isOpen()) database.close();
    }

    public static boolean isInitialized() {
        return file != null;
    }

    /**
     * True when any check group or invoice group is stored.
     */
    public static boolean hasData() {
        open();
        try (Cursor cursor = database.rawQuery("SELECT (SELECT COUNT(*) FROM T_Checks) + (SELECT COUNT(*) FROM T_Invoices)", null)) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            close();
        }
    }
}
