package inappmessaging;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import air.gamediesel.rasgir.R;
import standin.ReminderAppProvider;

/**
 * Installs the other reminder app for a test or the start command: its package at the given
 * version code, a launcher activity, and the stand-in provider under the authority the app calls.
 */
public final class ReminderAppStandIn
{
	private ReminderAppStandIn()
	{
	}

	public static ReminderAppProvider install(long versionCode)
	{
		Context app = RuntimeEnvironment.getApplication();
		// The shadow package manager supplies the methods that install packages, activities and
		// intent filters.
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = ReminderAppProvider.PACKAGE;
		info.setLongVersionCode(versionCode);
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = ReminderAppProvider.PACKAGE;
		packages.installPackage(info);
		ComponentName launcher = new ComponentName(ReminderAppProvider.PACKAGE, ReminderAppProvider.PACKAGE + ".Launcher");
		packages.addActivityIfNotPresent(launcher);
		// The MAIN/LAUNCHER filter lets a launch-intent lookup for the package resolve to this
		// activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try
		{
			packages.addIntentFilterForActivity(launcher, filter);
		}
		catch (Exception e)
		{
			// The checked exception is rethrown as an unchecked one, so callers need no throws
			// clause.
			throw new IllegalStateException(e);
		}
		ProviderInfo provider = new ProviderInfo();
		// The authority is taken from the app's own string resource, so the provider is registered
		// exactly where the app's queries go.
		provider.authority = Uri.parse(app.getString(R.string.YadavareCheck2ProviderUri)).getAuthority();
		provider.packageName = ReminderAppProvider.PACKAGE;
		provider.name = ReminderAppProvider.class.getName();
		provider.exported = true;
		// The created provider is returned so tests can set its licence flag and read the calls
		// and reminders it recorded.
		return Robolectric.buildContentProvider(ReminderAppProvider.class).create(provider).get();
	}
}
