package kr.co.bratato.cookiecrushsaga;

import android.content.SharedPreferences;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {
	public static int stageIndex = 0;
	public static long startTimeMillis = 0L;
	public static long elapsedMillis = 0L;
	public static int comboCount = 0;
	public static int moveCount = 0;
	public static int bonusCount = 0;
	public static int bonusCount2 = 0;
	public static int bonusCursor = 0;
	public static boolean friendsUpdated = false;
	public static ArrayList<Sprite2> levelList = new ArrayList<>();
	public static int currentFrame;
	public static String userThumbnailPath;
	public static String[] friendPictureUrls;
	public static int friendCount;
	public static int pendingGifts;
	public static int insertIndex;
	public static int[] cellTypes;
	public static int[] cellLockCounts;
	public static int heartCount2;
	public static long heartMinusSaveTime;
	public static int[] stageStars;
	public static int selectedCharacter;
	public static boolean facebookAutoLogin;
	public static boolean rubyLogFlag;
	public static boolean privateCheckFlag;
	public static boolean audioCheckFlag;
	public static boolean bgmCheckFlag;
	public static int rewardIndex;
	public static int screenState;
	public static String languageCode2;
	public GL10 gl = null;
	public Random random = new Random();
	public SpriteAnimation itemButtonSprite = new SpriteAnimation();
	public SpriteAnimation sideButtonSprite = new SpriteAnimation();
	public SpriteAnimation[] tileSprites = new SpriteAnimation[10];
	public SpriteAnimation[] tutorialSprites = new SpriteAnimation[9];
	public SpriteAnimation socialSprite = new SpriteAnimation();
	public SpriteAnimation timeButton60 = new SpriteAnimation();
	public SpriteAnimation timeButton120 = new SpriteAnimation();
	public SpriteAnimation timeButton180 = new SpriteAnimation();
	public SpriteAnimation timeButton60Checked = new SpriteAnimation();
	public SpriteAnimation timeButton120Checked = new SpriteAnimation();
	public SpriteAnimation timeButton180Checked = new SpriteAnimation();
	public SpriteAnimation mapArrowSprite = new SpriteAnimation();
	public SpriteAnimation mapStarSprite = new SpriteAnimation();
	public SpriteAnimation topButtonSprite = new SpriteAnimation();
	public SpriteAnimation topButtonNumber1 = new SpriteAnimation();
	public SpriteAnimation topButtonNumber1b = new SpriteAnimation();
	public SpriteAnimation topButtonNumber2 = new SpriteAnimation();
	public SpriteAnimation topButtonNumber3 = new SpriteAnimation();
	public SpriteAnimation clearSprite = new SpriteAnimation();
	public SpriteAnimation readyNumberSprite = new SpriteAnimation();
	public SpriteAnimation stageStartSprite = new SpriteAnimation();
	public SpriteAnimation headerButtonSprite = new SpriteAnimation();
	public Sprite2 clearObject = new Sprite2();
	public Sprite2 stageStartObject = new Sprite2();
	public Sprite2 tutorialObject = new Sprite2();
	public AnimatedSprite[] itemButtons = new AnimatedSprite[5];
	public AnimatedSprite[] topButtons = new AnimatedSprite[3];
	public AnimatedSprite[] sideButtons = new AnimatedSprite[3];
	public boolean dailyItemsReset = false;
	private int initialVersion = 0;
	private int bonusOffsetB = 0;
	private int boardVersion = 0;
	private int dragStart = 0;
	private int cascadeRound = 0;
	public int historyIndexY = 0;
	public SpriteAnimation backSprite = new SpriteAnimation();
	public SpriteAnimation mainUi9Sprite = new SpriteAnimation();
	public SpriteAnimation mainUi10Sprite = new SpriteAnimation();
	public SpriteAnimation mainUi11Sprite = new SpriteAnimation();
	public SpriteAnimation splash2Sprite = new SpriteAnimation();
	public SpriteAnimation splash3Sprite = new SpriteAnimation();
	public SpriteAnimation splash1Sprite = new SpriteAnimation();
	public SpriteAnimation mainUi1Sprite = new SpriteAnimation();
	Sprite2 mainUi1Object = new Sprite2();
	public SpriteAnimation mainUi2Sprite = new SpriteAnimation();
	public SpriteAnimation blackBackgroundSprite = new SpriteAnimation();
	public Sprite2 petCardObject = new Sprite2();
	public SpriteAnimation characterSprite = new SpriteAnimation();
	public SpriteAnimation mainUi3Sprite = new SpriteAnimation();
	public SpriteAnimation petSprite = new SpriteAnimation();
	public SpriteAnimation petCardSprite = new SpriteAnimation();
	Sprite2 petCardPopup = new Sprite2();
	public SpriteAnimation shieldSprite = new SpriteAnimation();
	public SpriteAnimation userThumbSmall;
	public SpriteAnimation userThumbLarge;
	public SpriteAnimation top3SpriteA;
	public SpriteAnimation top3SpriteB;
	public SpriteAnimation top3SpriteC;
	public SpriteAnimation[] friendPortraitsLarge;
	public SpriteAnimation[] friendPortraitsSmall;
	public SpriteAnimation top2Sprite;
	public AnimatedSprite mainUi9Button;
	public AnimatedSprite[] headerButtons;
	public AnimatedSprite splashButton;
	public AnimatedSprite splashButtonLarge;
	public AnimatedSprite splashButtonLeftTop;
	public AnimatedSprite splashButtonLeftBottom;
	public AnimatedSprite splashButtonRightTop;
	public AnimatedSprite splashButtonRightBottom;
	public AnimatedSprite splashButtonBottom;
	public AnimatedSprite fadeButton;
	private SpriteAnimation bannerSprite;
	private AnimatedSprite bannerButton;
	public boolean isPieceMoving;
	public SpriteSheet noteUi;
	public SpriteSheet creditUi;
	public SpriteSheet hintUi;
	public SpriteSheet pauseUi;
	public SpriteSheet clearUi;
	public SpriteSheet fail1Ui;
	public SpriteSheet failUi;
	public SpriteSheet shopJuiceUi;
	public SpriteSheet juiceUi;
	public SpriteSheet shopRubyUi;
	public SpriteSheet messageUi;
	public SpriteSheet rankingUi;
	public SpriteSheet readyUi;
	public SpriteSheet topUi;
	public SpriteSheet charSelectUi;
	public SpriteSheet helpUi;
	public SpriteSheet petSelectUi;
	public SpriteSheet petTextUi;
	public SpriteSheet testUi;
	public SpriteSheet ovenUi;

	public void loadGameState() {
		SharedPreferences sp = context.getSharedPreferences("PrefName", 0);
		// Only state 0 does any loading. It reads saved progress and items, refreshes hearts,
		// builds every sprite and UI sheet, and restores the settings flags. States 1 to 4 do
		// nothing here.
		if (screenState == 0) {
			loadIntro();
			// The stage is stored as a string. A saved value that is not numeric makes
			// Integer.parseInt throw.
			stageIndex = Integer.parseInt(sp.getString("stage", "1"));
			long currentTime = System.currentTimeMillis();
			// When "old_time" has never been saved, it defaults to the same currentTime read
			// above. The reset test below relies on this exact equality to spot a first run.
			startTimeMillis = sp.getLong("old_time", currentTime);
			// elapsedMillis holds "now" only so it can be compared with startTimeMillis for the
			// first-run check.
			elapsedMillis = currentTime;
			comboCount = sp.getInt("rnd_special", 0);
			moveCount = sp.getInt("double_time", 0);
			bonusCount = sp.getInt("nocreate_object", 0);
			bonusCount2 = sp.getInt("del_object", 0);
			bonusCursor = sp.getInt("count_plus", 0);
			Date date1 = new Date(startTimeMillis);
			Date date2 = new Date(currentTime);
			// date2 is moved back one day. date2.after(date1) is therefore true only when more
			// than 24 hours have passed since the last daily reset.
			date2.setDate(date2.getDate() - 1);
			SharedPreferences.Editor editor = sp.edit();
			// 하루가 지났거나 첫 실행이면 아이템 하나씩 다시 지급
			if (date2.after(date1) || startTimeMillis == elapsedMillis) {
				// The new reset time is saved first, so the next launch measures the next 24 hours
				// from now.
				editor.putLong("old_time", currentTime);
				// Each put is followed by its own synchronous commit, so every value is on disk
				// before the next step.
				editor.commit();
				editor.putInt("rnd_special", 1);
				editor.commit();
				editor.putInt("double_time", 1);
				editor.commit();
				editor.putInt("nocreate_object", 1);
				editor.commit();
				editor.putInt("del_object", 1);
				editor.commit();
				editor.putInt("count_plus", 1);
				editor.commit();
				// Reading back from the preferences leaves every daily item count at exactly 1,
				// whatever was stored before.
				comboCount = sp.getInt("rnd_special", 0);
				moveCount = sp.getInt("double_time", 0);
				bonusCount = sp.getInt("nocreate_object", 0);
				bonusCount2 = sp.getInt("del_object", 0);
				bonusCursor = sp.getInt("count_plus", 0);
				// dailyItemsReset stays true only when a reset happened during this load.
				dailyItemsReset = true;
			}
			// A player with no saved heart count starts with 5 hearts. A missing save time of 0
			// means the first load sees a very large elapsed time.
			heartCount2 = sp.getInt("c_m_heart_count", 5);
			heartMinusSaveTime = sp.getLong("c_m_heart_minus_save_time", 0L);
			System.currentTimeMillis();
			long copyOfHeartMinusSaveTime = heartMinusSaveTime;
			long copyOfCurrentTimeB = System.currentTimeMillis();
			// 1200초마다 하트 1개 회복, 최대 5개
			if (copyOfCurrentTimeB > copyOfHeartMinusSaveTime) {
				// Milliseconds become whole seconds first, then whole 1200-second steps. For
				// example, 2500000 ms gives 2500 s, which gives 2 hearts. A leftover under 1200 s
				// does not count.
				int heartPlusCount = (int) ((copyOfCurrentTimeB - copyOfHeartMinusSaveTime) / 1000L) / 1200;
				if (heartPlusCount > 0) {
					if (heartCount2 < 5) { // 하트수가 5개 미만일때
						heartCount2 = heartPlusCount + heartCount2; // 하트수 갱신
						// The refilled total is capped at 5. For example, 4 hearts plus 3 steps
						// gives 5.
						if (heartCount2 > 5) heartCount2 = 5;
						editor.putInt("c_m_heart_count", heartCount2);
						editor.commit();
					}
					// The save time moves to now only when at least one full step has passed. This
					// happens even if hearts were already at 5, so the time left over after the
					// last full step is dropped. A partial step under 1200 s keeps the old time,
					// so it can keep adding up.
					heartMinusSaveTime = System.currentTimeMillis();
					editor.putLong("c_m_heart_minus_save_time", heartMinusSaveTime);
					editor.commit();
				}
			}
			// A stored stage of 0 is treated as stage 1.
			if (stageIndex == 0) stageIndex = 1;
			// Stages 1 to 20 give reward set 0 and stages 21 to 40 give set 1. For example, (21 -
			// 1) / 20 = 1 and (20 - 1) / 20 = 0.
			if (stageIndex < 2) rewardIndex = stageIndex / 20;
			else rewardIndex = (stageIndex - 1) / 20; // 클리어시 상품셋팅
			isPieceMoving = true;
			// 196 entries are cleared, so stageStars, cellTypes and cellLockCounts must each hold
			// at least 196 elements.
			for (int ix = 0; ix < 196; ix++) {
				stageStars[ix] = 0;
				cellTypes[ix] = 0;
				cellLockCounts[ix] = 0;
			}
			pendingGifts = 0;
			insertIndex = 0;
			java.util.Date date = new GregorianCalendar().getTime();
			new SimpleDateFormat("yyyyMMddHHmmss").format(date);
			// The frame counter and the per-board counters restart for the new board. boardVersion
			// returns to initialVersion.
			currentFrame = 1;
			boardVersion = initialVersion;
			bonusOffsetB = 0;
			dragStart = 0;
			cascadeRound = 0;
			backSprite.load(gl, context, "back.spr");
			mainUi9Sprite.load(gl, context, "b_main/gameUI9.spr");
			mainUi10Sprite.load(gl, context, "b_main/gameUI10.spr");
			mainUi11Sprite.load(gl, context, "b_main/gameUI11.spr");
			splash1Sprite.load(gl, context, "b_logo/Splash1.spr");
			// The tutorial slots are created before the language branch, because both branches
			// load straight into tutorialSprites[0..8].
			for (int ix = 0; ix < 9; ix++) {
				tutorialSprites[ix] = new SpriteAnimation();
			}
			// Any language code containing "ko" picks the KR asset folders. Every other code falls
			// back to EN. languageCode2 must be set before this runs.
			if (languageCode2.contains("ko")) {
				splash3Sprite.load(gl, context, "b_logo_KR/Splash3.spr");
				splash2Sprite.load(gl, context, "b_logo_KR/Splash2.spr");
				blackBackgroundSprite.load(gl, context, "b_pause_KR/bg_black.spr");
				petCardSprite.load(gl, context, "b_pet_KR/petCard1.spr");
				clearSprite.load(gl, context, "b_clearfail_KR/clear2.spr");
				readyNumberSprite.load(gl, context, "b_ready_KR/readyUI_n.spr");
				top2Sprite.load(gl, context, "b_top10_KR/top2.spr");
				top3SpriteA.load(gl, context, "b_top10_KR/top3.spr");
				top3SpriteB.load(gl, context, "b_top10_KR/top3.spr");
				top3SpriteC.load(gl, context, "b_top10_KR/top3.spr");
				noteUi.load(gl, context, "b_note_KR/noteUI_ui.ui");
				creditUi.load(gl, context, "b_note_KR/creditUI.ui");
				hintUi.load(gl, context, "b_hint_KR/hintUI.ui");
				settingUi.load(gl, context, "b_setting_KR/setting_ui.ui");
				shopJuiceUi.load(gl, context, "b_shop_KR/juiceUI.ui");
				juiceUi.load(gl, context, "b_juice_KR/juiceUI_ui.ui");
				shopRubyUi.load(gl, context, "b_shop_KR/rubyUI.ui");
				messageUi.load(gl, context, "b_message_KR/m_message_ui.ui");
				rankingUi.load(gl, context, "b_ranking_KR/rankingUI.ui");
				readyUi.load(gl, context, "b_ready_KR/readyUI_ui.ui");
				topUi.load(gl, context, "b_top10_KR/top_ui.ui");
				charSelectUi.load(gl, context, "b_charsel_KR/charsel_ui.ui");
				petSelectUi.load(gl, context, "b_pet_KR/petsel_ui.ui");
				petTextUi.load(gl, context, "b_pet_KR/petTxt_ui.ui");
				helpUi.load(gl, context, "b_help_KR/help_ui.ui");
				ovenUi.load(gl, context, "b_oven_KR/oven_ui.ui");
				pauseUi.load(gl, context, "b_pause_KR/pauseUI.ui");
				clearUi.load(gl, context, "b_clearfail_KR/clear_ui.ui");
				fail1Ui.load(gl, context, "b_clearfail_KR/fail1UI.ui");
				failUi.load(gl, context, "b_clearfail_KR/fail_ui.ui");
				oven2Sprite.load(gl, context, "b_oven_KR/oven2.spr");
				oven5Sprite.load(gl, context, "b_oven_KR/oven5.spr");
				// Slots 0 to 8 hold tu1, tu2, tu4, tu5, tu6, tu7, tu8, tu15 and tu20, in that
				// order. Slot numbers do not match file numbers.
				tutorialSprites[0].load(gl, context, "b_tuto_KR/tu1.spr");
				tutorialSprites[1].load(gl, context, "b_tuto_KR/tu2.spr");
				tutorialSprites[2].load(gl, context, "b_tuto_KR/tu4.spr");
				tutorialSprites[3].load(gl, context, "b_tuto_KR/tu5.spr");
				tutorialSprites[4].load(gl, context, "b_tuto_KR/tu6.spr");
				tutorialSprites[5].load(gl, context, "b_tuto_KR/tu7.spr");
				tutorialSprites[6].load(gl, context, "b_tuto_KR/tu8.spr");
				tutorialSprites[7].load(gl, context, "b_tuto_KR/tu15.spr");
				tutorialSprites[8].load(gl, context, "b_tuto_KR/tu20.spr");
			} else {
				splash3Sprite.load(gl, context, "b_logo_EN/Splash3.spr");
				splash2Sprite.load(gl, context, "b_logo_EN/Splash2.spr");
				blackBackgroundSprite.load(gl, context, "b_pause_EN/bg_black.spr");
				petCardSprite.load(gl, context, "b_pet_EN/petCard1.spr");
				clearSprite.load(gl, context, "b_clearfail_EN/clear2.spr");
				readyNumberSprite.load(gl, context, "b_ready_EN/readyUI_n.spr");
				top2Sprite.load(gl, context, "b_top10_EN/top2.spr");
				top3SpriteA.load(gl, context, "b_top10_EN/top3.spr");
				top3SpriteB.load(gl, context, "b_top10_EN/top3.spr");
				top3SpriteC.load(gl, context, "b_top10_EN/top3.spr");
				noteUi.load(gl, context, "b_note_EN/noteUI_ui.ui");
				creditUi.load(gl, context, "b_note_EN/creditUI.ui");
				hintUi.load(gl, context, "b_hint_EN/hintUI.ui");
				settingUi.load(gl, context, "b_setting_EN/setting_ui.ui");
				shopJuiceUi.load(gl, context, "b_shop_EN/juiceUI.ui");
				juiceUi.load(gl, context, "b_juice_EN/juiceUI_ui.ui");
				shopRubyUi.load(gl, context, "b_shop_EN/rubyUI.ui");
				messageUi.load(gl, context, "b_message_EN/m_message_ui.ui");
				rankingUi.load(gl, context, "b_ranking_EN/rankingUI.ui");
				readyUi.load(gl, context, "b_ready_EN/readyUI_ui.ui");
				topUi.load(gl, context, "b_top10_EN/top_ui.ui");
				charSelectUi.load(gl, context, "b_charsel_EN/charsel_ui.ui");
				petSelectUi.load(gl, context, "b_pet_EN/petsel_ui.ui");
				petTextUi.load(gl, context, "b_pet_EN/petTxt_ui.ui");
				helpUi.load(gl, context, "b_help_EN/help_ui.ui");
				ovenUi.load(gl, context, "b_oven_EN/oven_ui.ui");
				pauseUi.load(gl, context, "b_pause_EN/pauseUI.ui");
				clearUi.load(gl, context, "b_clearfail_EN/clear_ui.ui");
				fail1Ui.load(gl, context, "b_clearfail_EN/fail1UI.ui");
				failUi.load(gl, context, "b_clearfail_EN/fail_ui.ui");
				oven2Sprite.load(gl, context, "b_oven_EN/oven2.spr");
				oven5Sprite.load(gl, context, "b_oven_EN/oven5.spr");
				tutorialSprites[0].load(gl, context, "b_tuto_EN/tu1.spr");
				tutorialSprites[1].load(gl, context, "b_tuto_EN/tu2.spr");
				tutorialSprites[2].load(gl, context, "b_tuto_EN/tu4.spr");
				tutorialSprites[3].load(gl, context, "b_tuto_EN/tu5.spr");
				tutorialSprites[4].load(gl, context, "b_tuto_EN/tu6.spr");
				tutorialSprites[5].load(gl, context, "b_tuto_EN/tu7.spr");
				tutorialSprites[6].load(gl, context, "b_tuto_EN/tu8.spr");
				tutorialSprites[7].load(gl, context, "b_tuto_EN/tu15.spr");
				tutorialSprites[8].load(gl, context, "b_tuto_EN/tu20.spr");
			}
			// The tutorial object starts on slot 6, which is tu8.spr, not on the first tutorial.
			tutorialObject.start(tutorialSprites[6], 0, 0.0F, 360.0F, 640.0F, 0, 0);
			mainUi1Sprite.load(gl, context, "b_main/gameUI1.spr");
			mainUi2Sprite.load(gl, context, "b_main/gameUI2.spr");
			petCardObject.start(petCardSprite, 0, 0.0F, 360.0F, 640.0F, 0, 0);
			petSprite.load(gl, context, "b_main/pet.spr");
			// The popup version of the pet card sits 30 px above the card object and is scaled
			// 1.5x. It starts hidden.
			petCardPopup.start(petCardSprite, 0, 0.0F, 360.0F, 610.0F, 0, 0);
			mainUi1Object.start(mainUi1Sprite, 0, 0.0F, 360.0F, 640.0F, 0, 0);
			mainUi1Object.visible = false;
			petCardPopup.visible = false;
			petCardPopup.scale(renderer, 1.5F, 1.5F);
			characterSprite.load(gl, context, "b_main/character.spr");
			mainUi3Sprite.load(gl, context, "b_main/gameUI3.spr");
			shieldSprite.load(gl, context, "b_objects/shild.spr");
			// All ten tile slots must exist before the loads below. Slots 4 to 9 reuse map1.spr.
			for (int ix = 0; ix < 10; ix++) {
				tileSprites[ix] = new SpriteAnimation();
			}
			tileSprites[0].load(gl, context, "b_stage/map1.spr");
			tileSprites[1].load(gl, context, "b_stage/map2.spr");
			tileSprites[2].load(gl, context, "b_stage/map3.spr");
			tileSprites[3].load(gl, context, "b_stage/map4.spr");
			tileSprites[4].load(gl, context, "b_stage/map1.spr");
			tileSprites[5].load(gl, context, "b_stage/map1.spr");
			tileSprites[6].load(gl, context, "b_stage/map1.spr");
			tileSprites[7].load(gl, context, "b_stage/map1.spr");
			tileSprites[8].load(gl, context, "b_stage/map1.spr");
			tileSprites[9].load(gl, context, "b_stage/map1.spr");
			timeButton60.load(gl, context, "b_stage/btn60.spr");
			timeButton120.load(gl, context, "b_stage/btn120.spr");
			timeButton180.load(gl, context, "b_stage/btn180.spr");
			timeButton60Checked.load(gl, context, "b_stage/btn60c.spr");
			timeButton120Checked.load(gl, context, "b_stage/btn120c.spr");
			timeButton180Checked.load(gl, context, "b_stage/btn180c.spr");
			mapArrowSprite.load(gl, context, "b_stage/map_arrow.spr");
			mapStarSprite.load(gl, context, "b_stage/map_star.spr");
			socialSprite.load(gl, context, "b_stage/social.spr");
			topButtonSprite.load(gl, context, "b_topbtn/p_topbtn.spr");
			topButtonNumber1.load(gl, context, "b_topbtn/p_topbtn_n1.spr");
			topButtonNumber1b.load(gl, context, "b_topbtn/p_topbtn_n1.spr");
			topButtonNumber2.load(gl, context, "b_topbtn/p_topbtn_n2.spr");
			topButtonNumber3.load(gl, context, "b_topbtn/p_topbtn_n3.spr");
			clearObject.start(clearSprite, 0, 100.0F, 360.0F, 640.0F, 0, 0);
			stageStartSprite.load(gl, context, "b_stage/s_start_UI_B.spr");
			stageStartObject.start(stageStartSprite, 0, 0.0F, 360.0F, 640.0F, 0, 0);
			stageStartObject.visible = false;
			// headerButtons must already be allocated with at least 3 slots. Its entries are
			// created here, before the setup calls further down.
			headerButtons[0] = new AnimatedSprite();
			headerButtons[1] = new AnimatedSprite();
			headerButtons[2] = new AnimatedSprite();
			// These setup targets are not allocated in this method, so they must already exist
			// before this runs.
			mainUi9Button.setup(mainUi9Sprite, 2, 0, 652.0F, 1220.0F, 0);
			splashButton.setup(splash2Sprite, 2, 0, 360.0F, 840.0F, 0);
			splashButtonLarge.setup(splash2Sprite, 2, 0, 360.0F, 1090.0F, 1);
			splashButtonLarge.scale(renderer, 1.4F, 1.4F);
			splashButtonLeftTop.setup(splash1Sprite, 1, 0, 210.0F, 570.0F, 1);
			splashButtonLeftBottom.setup(splash1Sprite, 1, 0, 210.0F, 950.0F, 1);
			splashButtonRightTop.setup(splash1Sprite, 2, 0, 510.0F, 570.0F, 2);
			splashButtonRightBottom.setup(splash1Sprite, 2, 0, 510.0F, 950.0F, 2);
			splashButtonBottom.setup(splash1Sprite, 2, 0, 360.0F, 1140.0F, 4);
			headerButtons[0].setup(headerButtonSprite, 2, 0, 280.0F, 80.0F, 1);
			headerButtons[1].setup(headerButtonSprite, 2, 0, 520.0F, 80.0F, 1);
			headerButtons[2].setup(headerButtonSprite, 2, 0, 640.0F, 80.0F, 3);
			bannerButton.setup(bannerSprite, 2, 0, 360.0F, 160.0F, 1);
			// All five item buttons share itemButtonSprite and sit 130 px apart on y = 1200. They
			// are set up with the values 2, 3, 0, 1, 4 from left to right.
			itemButtons[0] = new AnimatedSprite();
			itemButtons[1] = new AnimatedSprite();
			itemButtons[2] = new AnimatedSprite();
			itemButtons[3] = new AnimatedSprite();
			itemButtons[4] = new AnimatedSprite();
			itemButtons[0].setup(itemButtonSprite, 2, 0, 100.0F, 1200.0F, 2);
			itemButtons[1].setup(itemButtonSprite, 2, 0, 230.0F, 1200.0F, 3);
			itemButtons[2].setup(itemButtonSprite, 2, 0, 360.0F, 1200.0F, 0);
			itemButtons[3].setup(itemButtonSprite, 2, 0, 490.0F, 1200.0F, 1);
			itemButtons[4].setup(itemButtonSprite, 2, 0, 620.0F, 1200.0F, 4);
			// Only the rightmost item button gets level 1.0.
			itemButtons[4].level = 1.0F;
			topButtons[0] = new AnimatedSprite();
			topButtons[1] = new AnimatedSprite();
			topButtons[2] = new AnimatedSprite();
			sideButtons[0] = new AnimatedSprite();
			sideButtons[1] = new AnimatedSprite();
			sideButtons[2] = new AnimatedSprite();
			topButtons[0].setup(topButtonSprite, 2, 0, 120.0F, 55.0F, 0);
			topButtons[1].setup(topButtonSprite, 2, 0, 330.0F, 55.0F, 1);
			topButtons[2].setup(topButtonSprite, 2, 0, 538.0F, 59.0F, 2);
			sideButtons[0].setup(sideButtonSprite, 2, 0, 675.0F, 55.0F, 0);
			sideButtons[1].setup(sideButtonSprite, 2, 0, 675.0F, 125.0F, 1);
			sideButtons[2].setup(sideButtonSprite, 2, 0, 675.0F, 195.0F, 2);
			// The fade starts fully transparent.
			fadeButton.alpha = 0.0F;
			prepareStage();
			((MainActivity) context).handler.sendEmptyMessage(8);
			((MainActivity) context).handler.sendEmptyMessage(9);
			// 500 portrait pairs are created. friendPortraitsLarge and friendPortraitsSmall must
			// hold at least 500 slots.
			for (int ix = 0; ix < 500; ix++) {
				friendPortraitsLarge[ix] = new SpriteAnimation();
				friendPortraitsSmall[ix] = new SpriteAnimation();
			}
			// friendCount must not exceed 500, or the load hits a slot that was never created.
			// friendPictureUrls must have at least friendCount entries.
			for (int ix = 0; ix < friendCount; ix++) {
				// Each friend picture is loaded twice, once at 85x85 and once at 60x60.
				friendPortraitsLarge[ix].load(gl, context, friendPictureUrls[ix], 85, 85, 0);
				friendPortraitsSmall[ix].load(gl, context, friendPictureUrls[ix], 60, 60, 0);
			}
			userThumbLarge.load(gl, context, "b_stage/user_85.spr");
			userThumbSmall.load(gl, context, "b_stage/user_60.spr");
			// This test sheet always loads from the KR folder, whatever the language.
			testUi.load(gl, context, "b_charsel_KR/test_ui.ui");
			ovenObject.start(oven5Sprite, 0, 0.0F, 360.0F, 640.0F, 0, 0);
			ovenObject.visible = false;
			ovenObject.scale(renderer, 1.2F, 1.2F);
			// 맵 배경을 세로로 1280px 간격으로 쌓음
			for (int ix = 0; ix < 9; ix++) {
				Sprite2 mapPiece = new Sprite2();
				mapPiece.start(tileSprites[ix], 0, 0.0F, 360.0F, 640 - ix * 1280, 0, 0);
				// levelList is static and is only appended to here. Each load in state 0 adds nine
				// more pieces.
				levelList.add(mapPiece);
			}
			selectedCharacter = sp.getInt("c_Stage_Select_Character", 1);
			// A stored character below 1 is raised to 1.
			if (selectedCharacter < 1) selectedCharacter = 1;
			facebookAutoLogin = sp.getBoolean("c_Facebook_auto_login_flag", false);
			privateCheckFlag = sp.getBoolean("c_Private_check_flag", false);
			rubyLogFlag = sp.getBoolean("c_Ruby_Log_Flag", false);
			friendsUpdated = sp.getBoolean("c_friends_update_flag", false);
			// An empty path means no thumbnail has been saved.
			userThumbnailPath = sp.getString("c_User_ThumbnailImagePath", "");
			// Sound effects and background music default to on.
			audioCheckFlag = sp.getBoolean("c_audio_check_flag", true);
			bgmCheckFlag = sp.getBoolean("c_bgm_check_flag", true);
		} else if (screenState == 1) {
		} else if (screenState == 2) {
		} else if (screenState == 3) {
		} else if (screenState == 4) {
		}
	}

	// 타일위에서 쿠키파편이 튀어 오름...
	public void spawnBurst(float x, float y, int intensity) {
		// Each call always spawns exactly three pieces; intensity does not change the count.
		for (int i = 0; i < 3; i++) {
			Sprite2 gib = new Sprite2();
			gib.start(confettiAnim, 0, 0.0F, x, y, 0, 0);
			gib.moved = false;
			// Each piece flies along the direction from the previous burst point to this one. The
			// direction is then shifted by a random offset from -25 to +24 degrees.
			gib.angle = (float) Sprite.angleBetween(lastBurstX, lastBurstY, x, y);
			gib.angle -= (float) (random.nextInt(50) - 25);
			// One correction in each direction brings an angle that is less than one turn out of
			// range back into [0, 360).
			if (gib.angle < 0.0F) gib.angle += 360.0F;
			if (gib.angle >= 360.0F) gib.angle -= 360.0F;
			// baseY is one of 1.0, 1.5, 2.0, 2.5 or 3.0.
			gib.baseY = 1.0F + random.nextInt(5) * 0.5F;
			gib.layer = 1;
			flyingSprites.add(gib);
		}
		// The next burst measures its direction from the current touch position, not from the x
		// and y passed in here.
		lastBurstX = touchX;
		lastBurstY = touchY;
	}
}
