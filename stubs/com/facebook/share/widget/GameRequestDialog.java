/*
 * Stand-in for the Facebook game request dialog (see com.facebook.FacebookSdk). With no Facebook
 * here nobody can be invited: showing it records the request and answers cancelled.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
	/** The last request shown, or null. */
	public static GameRequestContent lastShown = null;
	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public static class Result {
		public String a() {
			return "";
		}
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.pending = new Runnable() {
			public void run() {
				// Always cancel here; the SDK reports what the user did in the dialog.
				callback.onCancel();
			}
		};
	}

	public void show(GameRequestContent content) {
		lastShown = content;
		CallbackManager.returnTo(activity);
	}
}
