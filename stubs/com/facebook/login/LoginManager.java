/*
 * Stand-in for the Facebook login manager (see com.facebook.FacebookSdk). There is no Facebook
 * here: a login is cancelled unless a test's own call to signInNextLogin() names a user or a user
 * is signed in already. The answer comes back through the activity result, as the real login does.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private static LoginResult nextLogin = null;
	/** The user of the last successful login, or null. */
	public static LoginResult current = null;

	public static LoginManager getInstance() {
		return instance;
	}

	/** For tests only: the next login signs this user in. */
	public static void signInNextLogin(String userId, String userName) {
		nextLogin = new LoginResult(userId, userName);
	}

	/**
	 * Opens no login screen, unlike the SDK; only the activity result is posted.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		CallbackManager.returnTo(activity);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		final LoginResult result = nextLogin != null ? nextLogin : current;
		nextLogin = null;
		callbackManager.pending = new Runnable() {
			public void run() {
				if (result == null) {
					callback.onCancel();
				} else {
					current = result;
					callback.onSuccess(result);
				}
			}
		};
	}
}
