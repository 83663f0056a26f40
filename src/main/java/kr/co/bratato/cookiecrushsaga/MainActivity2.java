/*
 * Fullscreen launch activity that shows the logo animation on an OpenGL surface, checks for Google
 * Play services, and opens MainActivity when the logo finishes. LogoScreen holds the logo at full
 * opacity until onResume sets LogoScreen.googlePlayReady. It then fades the logo out and posts
 * message 0 to startHandler, which starts MainActivity and closes this activity. If the services
 * are missing, the flag stays false until a later onResume finds them.
 */
package kr.co.bratato.cookiecrushsaga;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.sprite.Sprite;

public class MainActivity2 extends Activity {
	public Sprite camera;
	private LogoSurfaceView surfaceView;
	private LogoScreen screen;
	private GlobalVar app;
	public final int initialValue = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags and the no-title feature must be set before setContentView; a feature
		// cannot be requested once content exists.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 미디어 볼륨을 초기화 한다. 즉 폰의 볼륨조절 장치가 오디오 볼륨에 영향을 주게 만든다.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The sprite is built for a 720x1280 virtual screen, then given the display's real pixel
		// size before updateScale runs.
		camera = new Sprite(720, 1280);
		camera.width = this.getResources().getDisplayMetrics().widthPixels;
		camera.height = this.getResources().getDisplayMetrics().heightPixels;
		camera.updateScale();

		screen = new LogoScreen(this, camera);
		surfaceView = new LogoSurfaceView(this, screen);
		surfaceView.setRenderer(new StageRenderer(screen));		
		// The cast throws ClassCastException unless the application object is a GlobalVar. The
		// level is reset to 1 on every create.
		app = (GlobalVar)getApplicationContext();
		app.setLevel(initialValue);
		setContentView(surfaceView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("puzzlemonster.MainActivity2", "1111 onStart.");		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("puzzlemonster.MainActivity2", "1111 onResume.");

		// Runs on every resume, so after the user fixes the problem from the error dialog and
		// comes back, the check repeats and can set the flag.
		final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
        	Log.i("puzzlemonster.MainActivity2", "Google Play Service false");
            // A fixable problem shows the platform dialog with request code 9000. Otherwise the
            // activity finishes, and the toast below is shown either way.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
        		Log.i("puzzlemonster.MainActivity2", "This device is not supported.");
                finish();
            }
            
			String lang = this.getResources().getConfiguration().locale.getLanguage();
			
			if (lang.contains("ko")) {
				Toast.makeText(getApplicationContext(), "자동세이브를 위해 구글플레이 계정이 필요합니다. 계정을 만들고 다시 플레이해주세요!",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Please create Google Play Account for autosave. Create account first and play!",
						Toast.LENGTH_SHORT).show();
			}
            
        } else {
            LogoScreen.googlePlayReady = true;
        	Log.i("puzzlemonster.MainActivity2", "Google Play Service true");
        }		
	}
	@Override
	protected void onPause() {
		super.onPause();	
		Log.i("puzzlemonster.MainActivity2", "1111 onPause.");		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("puzzlemonster.MainActivity2", "1111 onRestart. 전원을 껏다 켰을때");		
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("puzzlemonster.MainActivity2", "1111 onStop.");		
	}

	public Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishHandler.removeMessages(0);
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * LogoScreen posts message 0 from its frame loop. This handler is created during activity
	 * construction on the main thread, so startActivity and finish run on that thread. Message 1
	 * only clears pending 0 messages.
	 */
	public Handler startHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startHandler.removeMessages(0);

				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				finish();

				break;
			
			case 1:
				startHandler.removeMessages(0);
				break;
				
			}
			super.handleMessage(msg);
		}
	};
}
