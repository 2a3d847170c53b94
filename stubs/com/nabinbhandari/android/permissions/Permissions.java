package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Stand-in for the permissions library (not served by any registry): asks Android for the
 * permissions that are not granted yet through {@link PermissionsActivity} and tells the handler
 * the outcome.
 */
public class Permissions
{
	/** The library's request options; the app passes none. */
	public static class Options
	{
	}

	public static void check(Context context, String permission, String rationale, PermissionHandler handler)
	{
		check(context, new String[]{permission}, rationale, null, handler);
	}

	public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler)
	{
		LinkedHashSet<String> needed = new LinkedHashSet<>();
		for (String permission : permissions)
		{
			if (permission != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				needed.add(permission);
		}
		if (needed.isEmpty())
		{
			handler.onGranted();
			return;
		}
		PermissionsActivity.handler = handler;
		Intent intent = new Intent(context, PermissionsActivity.class)
				.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, new ArrayList<>(needed));
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
