package kr.co.bratato.cookiecrushsaga;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.login.LoginManager;

import java.io.IOException;
import java.util.Calendar;

import app.sprite.Sprite;
import standin.Ads;
import standin.Billing;
import standin.GameServer;

/**
 * Field initialisers run while the activity is built on the main thread, so every Handler below is
 * bound to the main looper. Messages sent to it from the GL thread run their work on the main
 * thread.
 */
public class MainActivity extends Activity {
	public static boolean billingEnabled = false;
	public static boolean syncPending = false;
	public static boolean purchaseDone = false;
	public static boolean resetContinueFlag = false;
	public static int loginMode = 0;
	// The GL thread busy-waits on this flag, so it is volatile.
	public static volatile boolean stageReady = false;
	// Rubies in each of the five shop packs (purchaseHandler 11-15); "not enough rubies" buys the first.
	private static final int[] rubyPacks = { 10, 20, 40, 80, 160 };

	public Sprite renderer;
	public CookieBoard game;
	private GameSurfaceView surfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The platform requires window features to be requested before setContentView, which is
		// called at the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The board reads the language to pick its KR or EN layouts. The intro stops at a network
		// error while levelMode is the default "test", so the release mode is set here.
		CookieBoard.languageCode = this.getResources().getConfiguration().locale.getLanguage();
		CookieBoard.levelMode = "live";

		// Layouts are laid out in a 720x1280 design space, and updateScale fits that space to the
		// real pixels. For example, a 1080x2400 screen gives scale 1.5, a drawn height of 1920,
		// and (2400-1920)/2 = 240 spare at the top.
		renderer = new Sprite(720, 1280);
		renderer.width = this.getResources().getDisplayMetrics().widthPixels;
		renderer.height = this.getResources().getDisplayMetrics().heightPixels;
		renderer.updateScale();

		// The board is built only after the renderer's scale is known.
		game = new CookieBoard(this, renderer);
		surfaceView = new GameSurfaceView(this, game);
		surfaceView.setRenderer(new GameRenderer(game));
		setContentView(surfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A Facebook login finished in FacebookTestActivity shows up here.
		if (LoginManager.current != null && !CookieBoard.facebookLoggedIn) {
			CookieBoard.facebookLoggedIn = true;
			CookieBoard.playerName2 = LoginManager.current.userName;
			getSharedPreferences("PrefName", 0).edit().putString("c_FB_CODE", LoginManager.current.userId)
					.putString("c_FB_NAME", LoginManager.current.userName).commit();
		}
	}

	private void toast(String korean, String english) {
		// languageCode is set in onCreate, so this only works once onCreate has run.
		Toast.makeText(getApplicationContext(), CookieBoard.languageCode.contains("ko") ? korean : english, Toast.LENGTH_SHORT).show();
	}

	// 유저 기록을 muser 에 저장한다 (쿠키, 루비, 최고 스테이지, 캐릭터, 펫).
	private void saveUser() {
		SaveDatabase db = SaveDatabase.getInstance(this);
		db.open();
		// The 19 values bind in column order to the 19 "?" after the fixed RowID 1. Keeping RowID
		// at 1 makes "insert or replace" keep a single user row.
		Object[] v = new Object[19];
		v[0] = CookieBoard.totalScore;
		v[1] = CookieBoard.coinCount;
		v[2] = CookieBoard.score;
		v[3] = CookieBoard.bonusCell;
		v[4] = CookieBoard.selectedCharacter;
		v[5] = CookieBoard.bonusMarks[0];
		v[6] = CookieBoard.bonusMarks[1];
		// v[7]..v[18] fill P1..P12.
		for (int i = 0; i < 12; i++) v[7 + i] = CookieBoard.bonusCounts[i];
		db.execute("insert or replace into " + SaveDatabase.userTable + " (RowID, USER_GOLD, USER_C_RUBY, USER_C_RUBY_COUNT, USER_MAX_STAGE,"
				+ " SELECTED_CHARACTER, SELECTED_PET1, SELECTED_PET2, P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12)"
				+ " values (1" + ", ?".repeat(19) + ")", v);
		db.close();
	}

	// 저장된 유저 기록과 스테이지 점수를 읽어 온다.
	private void loadUser() {
		SaveDatabase db = SaveDatabase.getInstance(this);
		db.open();
		Cursor c = db.query("select USER_GOLD, USER_C_RUBY, USER_C_RUBY_COUNT, USER_MAX_STAGE, SELECTED_CHARACTER, SELECTED_PET1,"
				+ " SELECTED_PET2, P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12 from " + SaveDatabase.userTable);
		// With no saved row, the statics keep whatever values they already hold.
		if (c.moveToFirst()) {
			CookieBoard.totalScore = c.getInt(0);
			CookieBoard.coinCount = c.getInt(1);
			CookieBoard.score = c.getInt(2);
			CookieBoard.bonusCell = c.getInt(3);
			CookieBoard.selectedCharacter = c.getInt(4);
			CookieBoard.bonusMarks[0] = c.getInt(5);
			CookieBoard.bonusMarks[1] = c.getInt(6);
			for (int i = 0; i < 12; i++) CookieBoard.bonusCounts[i] = c.getInt(7 + i);
		}
		c.close();
		c = db.query("select STAGE, S_SCORE, S_BOOSTER from " + SaveDatabase.scoreTable);
		while (c.moveToNext()) {
			// STAGE is stored 1-based. A row with STAGE 0, or one past the arrays' length, throws
			// here.
			CookieBoard.stageScores[c.getInt(0) - 1] = c.getInt(1);
			CookieBoard.stageStars[c.getInt(0) - 1] = c.getInt(2);
		}
		c.close();
		db.close();
	}

	public Handler dbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				// The stage tables and the saved progress are loaded before the intro moves on.
				game.reloadStageData();
				loadUser();
				// This is set only after the load, so the GL thread waiting on it sees the loaded
				// data.
				stageReady = true;
				CookieBoard.cursorItem.state = 2;
			} else if (msg.what == 6) {
				int stage = CookieBoard.stageIndex;
				SaveDatabase db = SaveDatabase.getInstance(MainActivity.this);
				db.open();
				// Deleting before inserting keeps one score row per stage.
				db.execute("delete from " + SaveDatabase.scoreTable + " where STAGE = ?", new Object[] { stage });
				db.execute("insert into " + SaveDatabase.scoreTable + " (STAGE, S_SCORE, S_BOOSTER) values (?, ?, ?)",
						new Object[] { stage, CookieBoard.stageScores[stage - 1], CookieBoard.stageStars[stage - 1] });
				db.close();
			} else {
				// 5 and 7 save the record; 51-63 each follow one ruby spend, which is logged too.
				saveUser();
				// The message code itself is written as the ruby log entry.
				if (msg.what >= 51) {
					SaveDatabase db = SaveDatabase.getInstance(MainActivity.this);
					db.open();
					db.execute("insert into " + SaveDatabase.cashLogTable + " (C_RUBY_LOG) values (?)", new Object[] { msg.what });
					db.close();
				}
			}
			super.handleMessage(msg);
		}
	};

	public Handler networkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sign in and sync with the game server: 2 goes on, 999 is a network error, 1000 means
			// the data came from another device. Signed in, the stage data is downloaded.
			int result = GameServer.signInAndSync(getSharedPreferences("PrefName", 0).getString("c_FB_CODE", ""));
			if (result == GameServer.OK) {
				CookieBoard.hintShown = true;
				new Thread(new Runnable() {
					public void run() {
						try {
							GameServer.downloadStageData(MainActivity.this, StoragePaths.userMap2Path, new GameServer.Progress() {
								public void onProgress(long done, long total) {
									CookieBoard.downloadTotalBytes = total;
									CookieBoard.downloadedBytes = done;
									// 1 below half, 2 from half, 3 when done. For example, 50 of
									// 100 gives 2, since 100 is not below 100. With done and total
									// both 0 the state is 3.
									CookieBoard.downloadState = (done == total) ? 3 : (done * 2 < total ? 1 : 2);
								}
							});
						} catch (IOException e) {
							Log.e("MainActivity", "stage data download", e);
						}
					}
				}).start();
			}
			// The result is stored whether or not sign-in succeeded, so the board can react to 999
			// or 1000.
			CookieBoard.boardSprite.state = result;
			super.handleMessage(msg);
		}
	};

	/**
	 * purchaseDone stays true until resetHandler clears it.
	 */
	private void credit(int rubies) {
		CookieBoard.coinCount += rubies;
		saveUser();
		purchaseDone = true;
	}

	public Handler purchaseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 11-15 map to packs 0-4 and products ruby_pack_1..ruby_pack_5. Any other code
			// indexes past rubyPacks once a paid purchase calls back.
			final int pack = msg.what - 11;
			Billing.purchase("ruby_pack_" + (pack + 1), new Billing.Listener() {
				public void onPurchaseFinished(String product, boolean paid) {
					if (paid) credit(rubyPacks[pack]);
				}
			});
			super.handleMessage(msg);
		}
	};

	public Handler rubyPurchaseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// "Not enough rubies" confirmed: buy the first pack.
			purchaseHandler.sendEmptyMessage(11);
			super.handleMessage(msg);
		}
	};

	public Handler resetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops any reset still queued, so one pass clears the flag.
			resetHandler.removeMessages(0);
			purchaseDone = false;
			super.handleMessage(msg);
		}
	};

	public Handler menuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				toast("이용약관", "Terms of service");
				break;
			case 5:
				toast("개인정보 취급방침", "Privacy policy");
				break;
			case 6:
				// 동영상을 끝까지 보면 주스 1개
				Ads.showRewardedVideo(new Ads.Listener() {
					public void onVideoFinished(boolean watched) {
						if (!watched) return;
						CookieBoard.heartCount2 += 1;
						getSharedPreferences("PrefName", 0).edit().putInt("c_m_heart_count", CookieBoard.heartCount2).commit();
					}
				});
				break;
			case 7:
			case 9:
				toast("업데이트 예정입니다", "On the update list");
				break;
			case 15:
				Ads.showInterstitial();
				break;
			case 16:
				CookieBoard.pendingEvent = 0;
				break;
			default:
				// 8 and 10-14 are milestones (stage progress, best scores, monsters), kept as
				// unlocked achievements.
				getSharedPreferences("PrefName", 0).edit().putBoolean("c_achievement_" + msg.what, true).commit();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SharedPreferences prefs = getSharedPreferences("PrefName", 0);
			if (msg.what == 8) {
				// The Facebook reward can be taken once a day.
				int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
				// The default of -1 matches no day, so the first claim always passes.
				if (prefs.getInt("c_Ruby_Log_Day", -1) != today) {
					prefs.edit().putInt("c_Ruby_Log_Day", today).putBoolean("c_Ruby_Log_Flag", true).commit();
					CookieBoard.rubyLogFlag = true;
				}
			} else if (msg.what == 9) {
				// The message box is kept across a restart.
				for (int i = 0; i < CookieBoard.bonusType.length; i++) {
					// Slots are stored under keys suffixed with their index. Missing keys read
					// back as 0.
					CookieBoard.bonusType[i] = prefs.getInt("c_message_code" + i, 0);
					CookieBoard.bonusClaimed[i] = prefs.getInt("c_message_need_confirm" + i, 0);
					CookieBoard.bonusTime[i] = prefs.getLong("c_message_system_time" + i, 0);
				}
			}
			super.handleMessage(msg);
		}
	};

	public Handler socialHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 logs in; 1 logs in and invites friends.
			loginMode = msg.what;
			startActivity(new Intent(getApplicationContext(), FacebookTestActivity.class));
			super.handleMessage(msg);
		}
	};

	public Handler accountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The player's name is shown the same in both languages.
			toast(CookieBoard.playerName2, CookieBoard.playerName2);
			super.handleMessage(msg);
		}
	};

	public Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final CustomDialog dialog = new CustomDialog(MainActivity.this);
			dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					finish();
					// The game keeps its state in statics, so only a new process starts it again
					// from the intro, as the other exits (System.exit) do.
					System.exit(0);
				}
			});
			dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			super.handleMessage(msg);
		}
	};
}
