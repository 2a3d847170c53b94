/*
 * Application subclass that, on start, sets up the database and preferences and migrates a legacy
 * database when the stored app version is below 4. It then fills the static fields: store type,
 * version, device id, directories, formatters and notification helper. Last, it deletes files that
 * no database row names as an image. The static helpers read those fields, so they work only after
 * onCreate has run: instance supplies resources, storeType feeds analytics and key lookup,
 * priceFormatter feeds price spans and filesDir feeds image cleanup. Other helpers style price and
 * label text, format dates, compute day boundaries, drive the soft keyboard and start the
 * activation purchase.
 */
package air.gamediesel.rasgir;

import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirevo.x_notification.X_NotificationPublisher;

import analytics.AnalyticsEvent;

import base.BaseActivity;

import app.billing.AppBootstrap;
import app.billing.License;
import app.billing.Product;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import database.AppDatabase;

import dates.DateFormatter;
import dates.DateValue;

import notification.NotificationHelper;

import callbacks.PurchaseCallback;


import app.billing2.AppStarter;

import features.AppFeature;
import config.StoreType;

import app.util3.ActivationTask;
import app.util3.AppInfo;
import app.util3.AppPreferences;
import app.util3.AppUtils;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class Rasgir3 extends Application
{
	/**
	 * Runs once when the class loads, before onCreate, so versionName and clientId begin empty and
	 * are overwritten in onCreate.
	 */
	static
	{
		// Points the POI XML stream factory properties at the Aalto implementations before any POI
		// code needs them.
		System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
		System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
		System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
		
		apiUrl = "https://api.service.example/api/app";
		bankApiUrl = "https://api.service.example/Bank";
		appId = "rasgir3";
		versionName = "";
		clientId = "";
		platform = "android";
	}
	
	/**
	 * Assigned first thing in onCreate; getStorePublicKey and getTodayDateString read resources
	 * through it.
	 */
	public static Rasgir3 instance;
	
	//path for app files
	public static File filesDir;
	//path for temp app files
	public static File cacheDir;
	/**
	 * Rasgir_Reports folder under the external Documents files directory, created in onCreate if
	 * absent.
	 */
	public static File reportsDir;

	/**
	 * Set by selectGooglePlayStore during onCreate; logAnalyticsEvent and getStorePublicKey
	 * dereference it, so calling them earlier throws NullPointerException.
	 */
	public static StoreType storeType;
	/**
	 * Created in onCreate; formatPriceSpannable depends on it.
	 */
	public static CurrencyManager priceFormatter;
	
	public static AppBootstrap activationManager;
	public static NotificationHelper notificationScheduler;
	public static String apiUrl;
	public static String bankApiUrl;
	public static String appId;
	/**
	 * Replaced with the package versionName in onCreate; stays empty if the package lookup fails.
	 */
	public static String versionName;
	public static String clientId;
	public static String platform;
	/**
	 * Log tag used when deleteUnusedImages removes a file.
	 */
	private static final String TAG = "shouldDeleteImages";

	public static boolean checkInternetAccess(Context context) throws InterruptedException, ExecutionException
	{
		// get() waits for the task's result, so the calling thread blocks until it finishes;
		// interruption or failure of the task surfaces as the declared exceptions.
		return new ActivationTask().execute(context).get();
	}
	public static void showCenteredToast(Context context,String message,boolean success)
	{
		// The context is cast to Activity to reach its inflater and views, so an application or
		// service context throws ClassCastException.
		final Activity activity=(Activity) context;
		LayoutInflater layoutInflater=activity.getLayoutInflater();
		View customToastLayout=layoutInflater.inflate(R.layout.toast_centered, activity.findViewById(R.id.toast_centered_layout_root));
		ConstraintLayout toastRoot=customToastLayout.findViewById(R.id.toast_centered_layout_root);
		// success picks the green tint; false picks the error color.
		toastRoot.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(success? R.color.green_color: R.color.error_color)));
		TextView description=customToastLayout.findViewById(R.id.toast_centered_description);
		description.setText(message);
		Toast customToast=new Toast(context);
		customToast.setGravity(Gravity.CENTER, 0, 0);
		customToast.setDuration(Toast.LENGTH_SHORT);
		customToast.setView(customToastLayout);
		customToast.show();
	}
	public static void copyPriceToClipboard(Context context,double price)
	{
		ClipboardManager clipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard text comes from AppUtils.formatNumber with "en" and 0, not from the
		// currency formatter used on screen.
		ClipData clip=ClipData.newPlainText("price",AppUtils.impl.formatNumber(price, false, "en", 0));
		clipboard.setPrimaryClip(clip);
		showCenteredToast(context,context.getResources().getString(R.string.price_has_been_copied),true);
	}
	public static void deleteUnusedImages()
	{
		// Every entry in filesDir is a candidate, not just images; any name missing from the
		// database image columns is deleted. filesDir must already be set, which onCreate does
		// just before calling this.
		ArrayList<String> addedImgNames=new ArrayList<>(Arrays.asList(Rasgir3.filesDir.list()));
		// Opens and closes the shared database to collect the names still referenced.
		ArrayList<String> compressedImgNames=Rasgir3.getCheckImageNames();
		try
		{
			for(int i=0;i<addedImgNames.size();i++)
			{
				if(!compressedImgNames.contains(addedImgNames.get(i)))
				{
					File oldFile=new File(Rasgir3.filesDir.getAbsolutePath()+"/"+addedImgNames.get(i));
					Log.i(TAG,oldFile.getName()+" (Deleted!)");
					oldFile.delete();
				}
			}
		}
		catch(Exception ex)
		{
			Log.e("deleteUselessImages",ex.getMessage());
		}
	}
	public final void selectGooglePlayStore()
	{
		storeType=StoreType.GooglePlay;
	}

	/**
	 * Each event carries the store id, the stored TX_USER_NUMBER and versionName as parameters.
	 */
	public static void logAnalyticsEvent(Context context,AnalyticsEvent event)
	{
		FirebaseAnalytics firebaseAnalytics=FirebaseAnalytics.getInstance(context);
		Bundle bundle=new Bundle();
		bundle.putString("source",storeType.getIdStr());
		bundle.putString("username",AppPreferences.helper.getValue("TX_USER_NUMBER"));
		bundle.putString("version",versionName);
		firebaseAnalytics.logEvent(event.getValue(),bundle);
	}

	@Override
	public void onCreate()
	{
		// instance is set straight after super.onCreate so later steps and static helpers can
		// reach resources.
		super.onCreate();
		instance=this;
		// A NEW-mode database exists before anything reads data; migration briefly switches to OLD
		// mode and recreates NEW when done.
		new AppDatabase(this, AppDatabase.Mode.NEW);
		app.settings.AppPreferences.init(this);
		AppPreferences.PreferenceAccessor preferences = AppPreferences.helper;
		String appVersion = preferences.getValue("APP_VERSION");
		if(!appVersion.isEmpty())
		{
			// The major version is compared as a number, so "3.9" migrates and "10.0" does not.
			// An empty APP_VERSION skips migration entirely.
			String majorVersion = appVersion.split("\\.")[0];
			// A non-numeric major part falls back to string comparison: "beta" compares above
			// "4.0" because 'b' sorts after '4', so it is not migrated.
			boolean olderThan4 = majorVersion.matches("\\d{1,9}") ? Integer.parseInt(majorVersion) < 4 : appVersion.compareTo("4.0") < 0;
			if (olderThan4)
			{
				// Upgrading users see the help again.
				preferences.putValue("HELP_SHOWN","false");
				// Runs while the static filesDir is still null, which is why migrateLegacyDatabase
				// uses context.getFilesDir() directly.
				migrateLegacyDatabase(this);
			}
		}

		selectGooglePlayStore();
		incrementRunCount();
		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the lookup throws, versionName keeps its empty default from the static block.
			versionName = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		clientId=AppUtils.impl.generateDeviceId("Rasgir3_");
		notificationScheduler=new NotificationHelper(this, MainAct.class,getString(R.string.app_name), R.drawable.ic_notification, "notification", X_NotificationPublisher.class);
		priceFormatter=new CurrencyManager(this);
		License.LicenseManager licenseManager=License.featureFlags;
		// When an activation license exists, its mobile number becomes TX_USER_NUMBER before
		// analytics properties and AppInfo read that key, so this step must stay ahead of them.
		if(licenseManager.findLicense(AppFeature.APP_ACTIVATION)!=null)
		{
			AppPreferences.helper.putValue("TX_USER_NUMBER",licenseManager.findLicense(AppFeature.APP_ACTIVATION).getMobile());
		}
		AppUtils.impl.setAnalyticsUserProperties(this, storeType.getIdStr(), "", licenseManager.isModuleActive(AppFeature.APP_ACTIVATION), AppPreferences.helper.getValue("TX_USER_NUMBER"));
		new AppInfo(appId, storeType.getIdStr(), versionName, clientId , AppPreferences.helper.getValue("TX_USER_NUMBER"), platform);

		new AppStarter(this);
		// Directories are assigned only here, after migration and AppStarter; deleteUnusedImages
		// below relies on filesDir.
		filesDir = getFilesDir();
		cacheDir = getCacheDir();
		reportsDir=new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),"Rasgir_Reports");
		if(!reportsDir.exists())
		{
			reportsDir.mkdirs();
		}
		// Any exception from the cleanup, whatever its cause, is logged with the same message and
		// startup continues.
		try
		{
			deleteUnusedImages();
			AppUtils.impl.clearCache(this,new ArrayList<>());
		}
		catch (Exception ex)
		{
			Log.e("deleteUnusedImages","No Permission Yet");
		}
	}

	public final void incrementRunCount()
	{
		// The stored value must parse as an int, or parseInt throws NumberFormatException, which
		// onCreate does not catch.
		int runCount = Integer.parseInt(AppPreferences.helper.getValue("APP_RUN_COUNT"));
		AppPreferences.helper.putValue("APP_RUN_COUNT", String.valueOf((runCount + 1)));
	}

	public static String getStorePublicKey()
	{
		// Only three store types map to a key resource; any other type, including the one onCreate
		// selects, falls through to an empty string.
		switch(storeType)
		{
			case Bazaar:
				return instance.getString(R.string.rasgir_bazaar_base64EncodedPublicKey);
			case Myket:
				return instance.getString(R.string.rasgir_myket_base64EncodedPublicKey);
			case CharKhoone :
				return instance.getString(R.string.rasgir_charkhoone_base64EncodedPublicKey);
		}
		return "";
	}
	public static SpannableString formatPriceSpannable(Context context,double price)
	{
		// The full price text, in the currency from settings, has its currency name shrunk and
		// tinted below.
		String priceStr=priceFormatter.formatAmount(price,CurrencyManager.CurrencyForm.Full,priceFormatter.currencyFromSettings(Locale.getDefault())).getText();
		// The currency name must appear in the formatted text; if indexOf returns -1, setSpan
		// throws IndexOutOfBoundsException.
		int currencyStartIndex=priceStr.indexOf(priceFormatter.currencyFromSettings(Locale.getDefault()).getFullName());
		int currencyEndIndex=priceStr.length();
		TypedValue hintColor=new TypedValue();
		Resources.Theme theme=context.getTheme();
		// The theme's mediumEmphasisColor attribute supplies the muted color used for the currency
		// part.
		theme.resolveAttribute(R.attr.mediumEmphasisColor,hintColor,true);
		int color=hintColor.data;
		SpannableString styledStr=new SpannableString(priceStr);
		styledStr.setSpan(new RelativeSizeSpan(0.7f), currencyStartIndex, currencyEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
		styledStr.setSpan(new ForegroundColorSpan(color), currencyStartIndex, currencyEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledStr;
	}
	public static ArrayList<String> getCheckImageNames()
	{
		ArrayList<String> fileNames=new ArrayList<>();
		AppDatabase.open();
		// UNION drops duplicate names shared by checks and invoices; a NULL column also fails the
		// != '' test in SQL, so ifnull and the Java empty check are extra guards.
		String query="SELECT ifnull(chkImage,'') 'Images' FROM T_Checks WHERE chkImage!=''\n"+
					"UNiON SELECT ifnull(invImage,'') 'Images' FROM T_Invoices WHERE invImage!=''";
		Cursor c=AppDatabase.database.rawQuery(query,null);
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list returns.
		c.moveToFirst();
		while(c.isAfterLast()==false)
		{
			String fileName=c.getString(c.getColumnIndex("Images"));
			if(!fileName.equals(""))
			{
				fileNames.add(fileName);
			}
			c.moveToNext();
		}
		c.close();
		AppDatabase.close();
		return fileNames;
	}
	public static SpannableString buildSecondaryLabel(Context context,String primary,String secondary,boolean left)
	{
		// The secondary text is shrunk and tinted and sits after or before the primary text. With
		// left true, primary "120" and secondary "kg" give "120 kg" and span 3 to 6, which
		// includes the space; with left false they give "kg 120" and span 0 to 2.
		String text=left? primary+" "+secondary: secondary+" "+primary;
		int secondaryStartIndex=0;
		int secondaryEndIndex=0;
		if(left)
		{
			secondaryStartIndex=primary.length();
			secondaryEndIndex=text.length();
		}
		else
		{
			secondaryStartIndex=0;
			secondaryEndIndex=secondary.length();
		}
		TypedValue hintColor=new TypedValue();
		Resources.Theme theme=context.getTheme();
		theme.resolveAttribute(R.attr.mediumEmphasisColor, hintColor,true);
		int color=hintColor.data;
		SpannableString styledStr=new SpannableString(text);
		styledStr.setSpan(new RelativeSizeSpan(0.7f), secondaryStartIndex, secondaryEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
		styledStr.setSpan(new ForegroundColorSpan(color), secondaryStartIndex, secondaryEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledStr;
	}
	public static String getTodayDateString()
	{
		DateFormatter dp=new DateFormatter("j F Y");
		DateValue currentDate=new DateValue();
		// Prefixes the localized today string and a colon, then converts the whole line's digits
		// with toPersianDigits.
		String todayDate=instance.getResources().getString(R.string.today)+": "+dp.format(currentDate);
		todayDate = DigitConverter.helper.toPersianDigits(todayDate);
		return todayDate;
	}

	public static long getNoonMillis(long dateMillis)
	{
		DateValue dateValue=new DateValue(dateMillis);
		dateValue.setHour(12);
		dateValue.setMinute(0);
		dateValue.setSecond(0);
		// Milliseconds are dropped before the DST test so the checked instant matches the value
		// returned.
		Date date=new Date(truncateToSecond(dateValue.getTime()));
		// shift by the DST offset when the date falls in daylight saving time
		if(TimeZone.getDefault().inDaylightTime(date))
		{
			// Inside daylight saving time the default zone's DST savings are added, for example
			// 3,600,000 ms for a one-hour shift.
			return truncateToSecond(dateValue.getTime()) + TimeZone.getDefault().getDSTSavings();
		}
		return truncateToSecond(dateValue.getTime());
	}

	public static long truncateToSecond(long millis)
	{
		// Removes the sub-second part: 1,234,567 becomes 1,234,000. Java's remainder keeps the
		// sign, so -1,500 becomes -1,000, moving toward zero.
		return (millis - millis%1000);
	}

	// replaces single quotes with spaces
	public static String replaceSingleQuotes(String text)
	{
		return text.replace("'", " ");
	}

	public static void hideKeyboard(Activity anyActivity)
	{
		// The content view supplies the window token; if it is not found, nothing is hidden.
		View rootView = anyActivity.findViewById(android.R.id.content);
		if (rootView != null)
		{
			InputMethodManager imm = (InputMethodManager) anyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(),0);
		}
	}

	public static String formatDateYmd(long dateMillis)
	{
		DateFormatter dateFormatter = new DateFormatter("Y/m/d");
		DateValue dateValue = new DateValue(dateMillis);
		// The formatted date's digits pass through toPersianDigits before returning.
		return DigitConverter.helper.toPersianDigits(dateFormatter.format(dateValue));
	}

	public static long getStartOfDayMillis(long dateMillis)
	{
		DateValue dateValue=new DateValue(dateMillis);
		dateValue.setHour(0);
		dateValue.setMinute(0);
		dateValue.setSecond(0);
		// Unlike getNoonMillis, no daylight-saving adjustment is applied here.
		return truncateToSecond(dateValue.getTime());
	}
	
	
	public static void toggleKeyboard(Activity anyActivity)
	{
		//Hides or Shows the Keyboard
		InputMethodManager imm = (InputMethodManager) anyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is toggled or hidden explicitly.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	}
	
	/**
	 * Runs the activation module through activationManager. callback may be null, and context must
	 * be a BaseActivity because its scope is passed along.
	 */
	public static void activate(Context context,PurchaseCallback callback)
	{
		activationManager.showModule(context, AppFeature.APP_ACTIVATION, new PurchaseCallback()
		{
			
			@Override
			public void onPurchaseSuccess(ArrayList<License> newLicenses,Product product, boolean newPurchase)
			{
				// Results are forwarded only when the caller gave a callback, so null callers do
				// not crash.
				if(callback!=null)
				{
					callback.onPurchaseSuccess(newLicenses,product,newPurchase);
				}
			}

			@Override
			public void onPurchaseFailed(String errorMessage)
			{
				if(callback!=null)
				{
					callback.onPurchaseFailed(errorMessage);
				}
			}
		}, ((BaseActivity)context).getScope());
	}

	/**
	 * Copies the old database file into the files folder, opens it in OLD mode, and reads four
	 * tables into memory. It then reopens in NEW mode and inserts groups before their details. Any
	 * exception is printed, the database is reopened in NEW mode, and the old file is kept for the
	 * next launch.
	 */
	public static void migrateLegacyDatabase(Context context)
	{
		try
		{
			//copy the old db file from the database folder to the files folder, then migrate it
			File oldDB = context.getDatabasePath("rasgirecheck.db");
			// Migration runs only when the legacy file is still in the database folder; a later
			// launch without it does nothing.
			if (oldDB.exists())
			{
				File newDB = new File(context.getFilesDir(), "rasgirecheck.db");
				AppUtils.impl.copyFile(oldDB, newDB);
				// OLD mode works on the copy just placed in the files folder.
				new AppDatabase(context, AppDatabase.Mode.OLD);
				ArrayList<CheckEntry> checkEntries = new ArrayList<>();
				ArrayList<CheckGroup> checkGroups = new ArrayList<>();
				ArrayList<Invoice> invoices = new ArrayList<>();
				ArrayList<InvoiceGroup> invoiceGroups = new ArrayList<>();

				AppDatabase.open();
				// Each legacy check row keeps its ID as number and chkID as group id; the interest
				// date is stamped with the current time because the legacy table is not read for
				// it.
				Cursor c = AppDatabase.database.rawQuery("SELECT * FROM T_Checks_Details", null);
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					while (c.isAfterLast() == false)
					{
						CheckEntry checkEntry = new CheckEntry();

						checkEntry.setNumber(c.getInt(c.getColumnIndex("ID")));
						checkEntry.setGroupId(c.getInt(c.getColumnIndex("chkID")));
						checkEntry.setPrice(c.getDouble(c.getColumnIndex("chdPrice")));
						checkEntry.setDate(c.getLong(c.getColumnIndex("chdDate")));
						checkEntry.setOffsetDate(c.getLong(c.getColumnIndex("chdOffsetDate")));
						checkEntry.setIncluded(c.getInt(c.getColumnIndex("chdIsActive")) == 1);
						checkEntry.setInterestDate(System.currentTimeMillis());
						checkEntries.add(checkEntry);
						c.moveToNext();
					}
				}
				c.close();

				// The database is opened again before each query and closed only once, after the
				// fourth table.
				AppDatabase.open();
				c = AppDatabase.database.rawQuery("SELECT * FROM T_Checks", null);
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					// Limits are assigned by cursor order: 10 for the first group, 20 for the
					// second, and so on.
					int temp = 10;
					while (c.isAfterLast() == false)
					{
						CheckGroup checkGroup = new CheckGroup();

						checkGroup.setGroupId(c.getInt(c.getColumnIndex("ID")));
						checkGroup.setName(c.getString(c.getColumnIndex("chkName")));
						checkGroup.setStartDate(c.getLong(c.getColumnIndex("chkGroupOffset")));
						checkGroup.setOffsetDifferent(c.getInt(c.getColumnIndex("chkIsAdvanced")) == 1);
						// The percent goes through AppUtils.formatNumber with "en" and 2, is
						// parsed back to a double and divided by 100, so a stored 18 becomes 0.18.
						checkGroup.setInterestPercent(Double.parseDouble(AppUtils.impl.formatNumber(c.getDouble(c.getColumnIndex("chkInterestPercent")),false,"en",2)) / 100);
						checkGroup.setLimit(temp);
						checkGroup.setCreatedAt(c.getLong(c.getColumnIndex("RowAddedDate")));
						checkGroups.add(checkGroup);
						temp = temp + 10;
						c.moveToNext();
					}
				}
				c.close();

				AppDatabase.open();
				c = AppDatabase.database.rawQuery("SELECT * FROM T_Factors_Details", null);
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					while (c.isAfterLast() == false)
					{
						Invoice invoice = new Invoice();

						invoice.setGroupId(c.getInt(c.getColumnIndex("ID")));
						invoice.setPosition(c.getInt(c.getColumnIndex("fctID")));
						invoice.setPrice(c.getDouble(c.getColumnIndex("fcdPrice")));
						invoice.setDate(c.getLong(c.getColumnIndex("fcdDate")));
						invoice.setSettlementDuration(c.getInt(c.getColumnIndex("fcdSettlementDuration")));
						invoice.setSettlementType(c.getInt(c.getColumnIndex("fcdSettlementType")));
						invoice.setActive(c.getInt(c.getColumnIndex("fcdIsActive")) == 1);
						// Invoices get the migration time as their creation time, while groups
						// keep RowAddedDate.
						invoice.setCreatedAt(System.currentTimeMillis());
						invoices.add(invoice);
						c.moveToNext();
					}
				}
				c.close();

				AppDatabase.open();
				c = AppDatabase.database.rawQuery("SELECT * FROM T_Factors", null);
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					int temp = 10;
					while (c.isAfterLast() == false)
					{
						InvoiceGroup invoiceGroup = new InvoiceGroup();

						invoiceGroup.setType(c.getInt(c.getColumnIndex("ID")));
						invoiceGroup.setName(c.getString(c.getColumnIndex("fctName")));
						invoiceGroup.setDiscardWeight(c.getInt(c.getColumnIndex("fctNoPrice")) == 1);
						invoiceGroup.setPaymentLimit(temp);
						invoiceGroup.setCreatedAt(c.getLong(c.getColumnIndex("RowAddedDate")));
						
						invoiceGroups.add(invoiceGroup);
						temp = temp + 10;
						c.moveToNext();
					}
				}
				c.close();
				AppDatabase.close();

				// Reopens in NEW mode so the inserts go to the current schema, not the legacy
				// copy.
				new AppDatabase(context, AppDatabase.Mode.NEW);
				
				new CheckDao().insertAll(checkGroups, true);
				new CheckDetailDao().insertAll(checkEntries);
				new InvoiceDao().insertAll(invoiceGroups, true);
				new InvoiceDetailDao().insertDetails(invoices);

				// Reached only after all four inserts succeed; a failure jumps to the catch before
				// the file is removed.
				oldDB.delete();
				// Migrated users get ROUND_UP as their rounding setting.
				app.settings.AppPreferences.setString("RAS_ROUND_TYPE", "ROUND_UP");
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			new AppDatabase(context, AppDatabase.Mode.NEW);
		}
	}
}
