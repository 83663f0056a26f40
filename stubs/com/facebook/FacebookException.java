/* Stand-in for the Facebook SDK exception (see FacebookSdk). */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
