/*
 * Stand-in for the Facebook SDK (com.facebook.*): only the members the game calls. No Facebook
 * service can be reached here; nobody is signed in unless a test's own call says so.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	/**
	 * Empty here; the SDK initializes itself in this call.
	 */
	public static void sdkInitialize(Context context) {
	}
}
