/* Stand-in for the Facebook login result (see com.facebook.FacebookSdk). */
package com.facebook.login;

public class LoginResult {
	public final String userId;
	public final String userName;

	public LoginResult(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}
}
