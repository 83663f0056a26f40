/*
 * Stand-in for Google Play services' availability check. Play services cannot be had on this
 * host, so it answers "available" (ConnectionResult.SUCCESS) unless a test sets another result
 * code; no code is resolvable here.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
	public static int result = ConnectionResult.SUCCESS;
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return result;
	}

	/**
	 * Always false; the real check accepts resolvable codes.
	 */
	public boolean isUserResolvableError(int errorCode) {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return new Dialog(activity);
	}
}
