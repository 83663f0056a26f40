/*
 * Screen with no layout that logs the user in to Facebook with read permissions. When
 * MainActivity.loginMode is 1, it then shows a game request dialog that invites friends. The login
 * and the dialog both report through one CallbackManager, and onActivityResult feeds that manager.
 * Login errors and cancels, and dialog errors and cancels, finish the activity.
 */
package kr.co.bratato.cookiecrushsaga;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.Arrays;

public class FacebookTestActivity extends Activity{
	
	private CallbackManager callbackManager;
	GameRequestDialog shareDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before the CallbackManager, dialog and LoginManager below
		// are used.
		FacebookSdk.sdkInitialize(getApplicationContext());
		
		
		
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new GameRequestDialog(this);
		// The login result arrives later through onActivityResult, so the callback registered just
		// below is in place before it is delivered.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
		
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		    @Override
		    public void onSuccess(LoginResult loginResult) {
		        
		    	if (CookieBoard.languageCode.contains("ko")) {
		    	}
		    	
				// With loginMode 0 or any value other than 1, a successful login shows nothing
				// more.
				if(MainActivity.loginMode != 0) {
					if(MainActivity.loginMode == 1) {
				        shareDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {				        	
				        	@Override
				        	public void onSuccess(GameRequestDialog.Result arg0) {
				        		Log.i("TAG", "GameRequestDialog " + arg0.a());	
							}
							
							@Override
				        	public void onCancel() {
								FacebookTestActivity.this.finish();
				    		}
				        
							@Override
							public void onError(FacebookException arg0) {
								FacebookTestActivity.this.finish();
							}
				        });
	        	
				        GameRequestContent content = new GameRequestContent.Builder().setMessage("Come play this level with me").build();
					    shareDialog.show(content);
					}
				}
			}
		    
		    @Override
		    public void onError(FacebookException exception) {
		    	Log.e("test", "Error: " + exception);
		    	FacebookTestActivity.this.finish();
		    }
			@Override
			public void onCancel() {
				FacebookTestActivity.this.finish();				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Passes the result to the callback manager, which calls the registered login or dialog
	    // callback, and then finishes this activity after any result.
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	    FacebookTestActivity.this.finish();
	}
	
}
