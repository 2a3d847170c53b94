/*
 * Abstract content provider that opens a SQLite database whose name and version come from the
 * subclass, and registers a single table path under the subclass authority. When onCreate has a
 * context, it stores that context, builds the inner helper and keeps its writable database in the
 * public database field, then calls setUp. Query returns null, insert throws, and delete and
 * update report zero rows, so any real data access has to come from subclasses.
 */
package app.util3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.database.DatabaseHelper;

public abstract class CacheProvider extends ContentProvider
{
	public SQLiteDatabase database;
	public Context mContext;
	public final UriMatcher uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
	public abstract String getAuthority();
	public abstract String getDatabaseName();
	public abstract int getDatabaseVersion();
	public abstract void setUp();

	private static final String TABLENAME="cte";

	/**
	 * Evaluated while this base class is being constructed, so the abstract getAuthority() is
	 * called before any subclass constructor body runs.
	 */
	public final String baseUriString="content://"+getAuthority()+"/"+TABLENAME;
	public final Uri contentUri= Uri.parse(baseUriString);

	@Override
	public String getType(Uri uri) {
		/**
		 * Chose the MIME type based on the incoming URI pattern
		 */
		switch (uriMatcher.match(uri)) {
			// Code 1 covers both registered patterns, so the bare table URI and any URI with one
			// more segment both get the directory MIME type.
			case 1:
				return "vnd.android.cursor.dir/"+TABLENAME;
			// If the URI pattern doesn't match any permitted patterns, throws an exception.
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}
	public CacheProvider() {
		super();
		// The bare table path and table/<any one segment> share code 1, which is the only code
		// getType accepts.
		uriMatcher.addURI(getAuthority(),TABLENAME, 1);
		uriMatcher.addURI(getAuthority(),TABLENAME+"/*", 1);
	}

	public final Context getProviderContext() {
		return mContext;
	}

	public final void setDatabase(SQLiteDatabase sqLiteDatabase) {

		database = sqLiteDatabase;
	}

	@Override
	public Uri insert(Uri uri,ContentValues values) {
		// inserting is not supported
		throw new SQLException("Failed to add a record into " + uri);
	}


	@Override
	public boolean onCreate()
	{

		Context mcontext=getContext();
		if(mcontext!=null)
		{
			setContext(mcontext);
			DatabaseHelper newdb=new CacheDatabaseHelper(mcontext);
			setDatabase(newdb.getWritableDatabase());
		}


		// setUp runs even when getContext() returned null, and in that case database and mContext
		// keep whatever values they already had.
		setUp();

		return true;
	}

	public final void setContext(Context context) {

		mContext = context;
	}

	@Override
	public int delete(Uri uri, String selection,
            String[] selectionArgs) {
		return 0;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;

	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	public final class CacheDatabaseHelper extends DatabaseHelper {

		public CacheDatabaseHelper(Context context) {

			// The file name and schema version come from the enclosing provider's abstract
			// methods, so each subclass gets its own database.
			super(context, CacheProvider.this.getDatabaseName(), null, getDatabaseVersion());
		}
	}
}
