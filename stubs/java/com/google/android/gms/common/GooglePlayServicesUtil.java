// Stand-in for Google Play services' check (not served): the stand-in map here is available unless a test sets status.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	public static int status = ConnectionResult.SUCCESS;

	/**
	 * Returns the status field, whereas the library checks the installed services.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return status;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
	}
}
