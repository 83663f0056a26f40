/*
 * Stand-in for the Facebook SDK callback manager (see FacebookSdk): it hands the next activity
 * result to the callback registered for it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class CallbackManager {
	public Runnable pending;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * Ignores requestCode, unlike the SDK, which picks the callback by it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Runnable r = pending;
		pending = null;
		if (r != null) r.run();
		return r != null;
	}

	/** Returns to the activity as Android does when the Facebook screen it started closes. */
	public static void returnTo(final Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 64206, Activity.RESULT_OK, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
