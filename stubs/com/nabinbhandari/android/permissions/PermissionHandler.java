package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's result handler (the library is not served by any
 * registry): told whether the asked permissions were granted, denied or blocked.
 */
public abstract class PermissionHandler
{
	public abstract void onGranted();

	public void onDenied(Context context, ArrayList<String> deniedPermissions)
	{
	}

	/** Permissions that were blocked before this request; true when the handler dealt with them. */
	public boolean onBlocked(Context context, ArrayList<String> blockedList)
	{
		return false;
	}

	/** Permissions that the user blocked ("don't ask again") in this request. */
	public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions)
	{
	}
}
