/*
 * Asks once for the listed permissions and reports to the pending handler; it never calls
 * onBlocked nor shows the library's rationale or settings dialogs.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's request screen: a window-less activity that asks for the
 * permissions and hands the result to the pending handler.
 */
public class PermissionsActivity extends Activity
{
	static final String EXTRA_PERMISSIONS = "permissions";
	static PermissionHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
		{
			ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
			requestPermissions(permissions.toArray(new String[0]), 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		ArrayList<String> denied = new ArrayList<>();
		ArrayList<String> blocked = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++)
		{
			if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				denied.add(permissions[i]);
				if (!shouldShowRequestPermissionRationale(permissions[i]))
					blocked.add(permissions[i]);
			}
		}
		PermissionHandler pending = handler;
		handler = null;
		finish();
		if (pending == null)
			return;
		if (denied.isEmpty())
			pending.onGranted();
		else
		{
			if (!blocked.isEmpty())
				pending.onJustBlocked(this, blocked, denied);
			pending.onDenied(this, denied);
		}
	}
}
