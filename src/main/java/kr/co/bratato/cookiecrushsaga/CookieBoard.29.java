package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.util.ArrayList;
import java.util.Random;

public class CookieBoard {
	public Context context;
	public int bonusIndex; 
	public int animationTick;
	public static int      comboCount5 = 0;
	public static int      bonusCell;
	public static MediaPlayer musicPlayer;
	public static MediaPlayer bgmPlayer;
	public static int      stageIndex = 0;
	public static int       bonusCount2 = 0;
	public static int      bonusCursor = 0;
	public static int      boosterCounts[] = new int[5];
	public static int      bonusLimits[] = new int[5];
	public static int      bonusTimers[] = new int[5];
	public static int      bonusType[] = new int[30];
	public static int      bonusClaimed[] = new int[30];
	public static long     bonusTime[] = new long[30];
	public static boolean  isFacebookLinked = false;
	public static String   playerName2;
	public static int      coinCount;
	public static int      stageScores[];
	public static int      fadeT;
	public static int      fadeS;
	public static String   menuTexts[][][];
	public static String   rankRows[][][];
	public static String   dialogTexts[][];
	public static int      menuIds[];
	public static String   friendNames[][];
	public static int      friendLives[];
	public static int      pendingGifts;
	public static int      insertIndex;
	public static int      cellTypes[];
	public static boolean  boardLocked4;
	public static boolean  musicOn;
	public static int      rewardIndex;
	public static ArrayList<AnimatedSprite> rankSpritesA;
	public static ArrayList<AnimatedSprite> colorBombCandies;
	public static ArrayList<AnimatedSprite> bonusIcons , bonusTexts;
	public static ArrayList<AnimatedSprite> dialogSpritesA;
	public static ArrayList<AnimatedSprite> chocolateTiles;
	public static float cameraX, cameraY;
	public static int      screenState;
	public Random random = new Random();
	public Sprite2 selected = null;
	public SpriteAnimation cellAc = new SpriteAnimation();
	public boolean animating3 = false;
	Sprite2 backgroundSprite = new Sprite2();  
	public boolean boardChanged;
	public static String   languageCode2; 
	public SpriteAnimation backdropA;
	public SpriteAnimation backdropB;
	public SpriteAnimation effectE;
	public SpriteAnimation effectF;
	public SpriteAnimation []backdropLayersA;
	public SpriteAnimation bonusBackground;
	public SpriteAnimation bonusTitleImage;
	public SpriteAnimation effectK;
	public boolean bonusOneUnlocked;
	public boolean bonusTwoUnlocked;
	public boolean bonusThreeUnlocked;
	public boolean isPieceMoving;
	public SpriteSheet bonusPanel;
	public SpriteSheet iceEffect;
	public SpriteSheet boosterPanel;
	public Sprite renderer;
	public void buildBonusList(){
		bonusIcons.clear();  
		bonusTexts.clear();
		bonusPanel.populateGroup(0, 2, 0.3f);
		// Sprites added by addLabel below start at this index, so i - firstSoftItemIndex is the
		// row number and also the bonus slot it shows.
		int firstSoftItemIndex = bonusPanel.activeSprites.size();

		// Move the claimed bonuses to the front of the arrays
		int nonZero = 0; 
		// Compacts the bonus slots in place: every slot that is claimed (1) with a positive type
		// is copied down to the next free front position, keeping its order, so the first nonZero
		// slots are the ones to list.
		for(int i=0; i<30; i++){
			if(bonusClaimed[i] == 1 && bonusType[i] > 0){
				bonusTime[nonZero] = bonusTime[i];
				bonusType[nonZero] = bonusType[i];
				bonusClaimed[nonZero] = bonusClaimed[i]; 
				nonZero++;
			}
		}
		// Clears the claimed flag on every slot past the compacted ones, so only the front slots
		// can pass the claimed-and-typed test below.
		for(int i=nonZero; i<30; i++){
			bonusClaimed[i] = 0;
			bonusType[nonZero] = 0;
			bonusTime[nonZero] = 0;
		}
		
		// Recounts the listable bonuses after compaction; this count sets how many rows the panel
		// label creates.
		int filledNonZero = 0;
		for(int i=0; i<30;i++){
			if(bonusClaimed[i] == 1 && bonusType[i] > 0){ 
				filledNonZero++;
			}
		}
		bonusPanel.addLabel(renderer, bonusPanel.findSprite(2,0), bonusPanel.textures[1], 10, 0, 0, filledNonZero, 60, 0); 
		for (int i=firstSoftItemIndex; i<bonusPanel.activeSprites.size(); i++) { 
			AnimatedSprite productAnim = new AnimatedSprite();
			// Rows are spaced 154 units apart vertically, starting at y = 310; row 2 sits at 310 +
			// 2*154 = 618.
			productAnim.setup(bonusTitleImage, 1, 2, 555, 310+(i-firstSoftItemIndex)*154, 0);
			productAnim.attachTo(bonusPanel.activeSprites.get(i)); 
			bonusIcons.add(productAnim); 
			AnimatedSprite productAnim2 = new AnimatedSprite();
			// Types 1 to 7 pick background frames 6 to 12 and reward texts of 100 to 2500 cookies;
			// any other type falls back to the type 1 look.
			if(bonusType[i-firstSoftItemIndex] == 1) { 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 6);  
				// Korean text is chosen whenever the language code contains "ko"; every other
				// language gets English.
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "100개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 100 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 2){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 7);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "250개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 250 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 3){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 8);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "500개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 500 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 4){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 9);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "750개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 750 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 5){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 10);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "1000개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 1000 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 6){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 11);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "1500개를지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 1500 Cookies");	
				} 
			} else if(bonusType[i-firstSoftItemIndex] == 7){ 
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 12);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "2500개를지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 2500 Cookies");	
				} 
			} else {
				productAnim2.setup(bonusBackground, 1, 2, 150, 310+(i-firstSoftItemIndex)*154, 6);  
				if(languageCode2.contains("ko")){
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "출석보상으로 쿠키");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "100개를 지급하였습니다");
				} else {
					productAnim2.addLayer(0, 138, 20, 62f/255f, 20f/255f, 10f/255f, 24, "Daily bonus!");
					productAnim2.addLayer(1, 138, 48, 62f/255f, 20f/255f, 10f/255f, 24, "Get 100 Cookies");	
				} 
			}
			productAnim2.attachTo(bonusPanel.activeSprites.get(i)); 
			bonusTexts.add(productAnim2);
		} 
	}
	public void buildStageRanking(){
		dialogSpritesA.clear();
		chocolateTiles.clear();
		iceEffect.populateGroup(0, 2, 0.3f);
		int firstSoftItemIndex = iceEffect.activeSprites.size();
		int rankPositionX = 100;
		if(boardLocked4){
			boolean flag = false;
			// Copies the stage's fetched ranking into rankRows first, so the insertion below
			// shifts the copy and leaves menuTexts untouched.
			for(int i=0; i< cellTypes[stageIndex-1]; i++){ 
				rankRows[stageIndex-1][i][1] = menuTexts[stageIndex-1][i][1];  
				rankRows[stageIndex-1][i][2] = menuTexts[stageIndex-1][i][2];  
				rankRows[stageIndex-1][i][3] = menuTexts[stageIndex-1][i][3];  
			}
			// Insert the player's own score into the stage ranking
			for(int i=0; i< cellTypes[stageIndex-1]; i++){ 
				// Scores are stored as strings; a row whose score text is not an integer makes
				// parseInt throw here.
				int compareScore = Integer.parseInt(menuTexts[stageIndex-1][i][3]);
				if(stageScores[stageIndex-1] >= compareScore) {
					// The flag makes the player go in only once, above the first entry whose score
					// is not higher, so ties rank the player first.
					if(flag == false){
						flag = true;  
					 
						for(int j=cellTypes[stageIndex-1] ; j>i ; j--){
							// Shifting is bounded to rows 1..9, so with a full ten-row list the
							// last entry drops off instead of writing past row 9.
							if(j>0 && j<10){
								rankRows[stageIndex-1][j][1] = rankRows[stageIndex-1][j-1][1];
								rankRows[stageIndex-1][j][2] = rankRows[stageIndex-1][j-1][2]; 
								rankRows[stageIndex-1][j][3] = rankRows[stageIndex-1][j-1][3]; 
							}
						}
						// Names of 12 or more characters are cut to their first 11 characters;
						// shorter names are shown whole.
						if(playerName2.length() >= 12){
							String retVal = playerName2.substring(0, 11);
							rankRows[stageIndex-1][i][1] = retVal;  
						}else{
							rankRows[stageIndex-1][i][1] = playerName2;
						}
						// 9999 in column 2 marks the player's own row; the drawing loop gives that
						// row the backdropA frame.
						rankRows[stageIndex-1][i][2] = "9999";
						rankRows[stageIndex-1][i][3] = Integer.toString(stageScores[stageIndex-1]);
						rankPositionX = i;
					}
				} 
			}
		} 
		
		if(boardLocked4 && cellTypes[stageIndex-1] > 0){
			// One extra row is allotted for the inserted player only when an insertion happened
			// and the list had fewer than ten rows.
			if(rankPositionX < 10 && cellTypes[stageIndex-1] < 10){ 
				iceEffect.addLabel(renderer, iceEffect.findSprite(2,0), iceEffect.textures[3], 11, 0, 0, cellTypes[stageIndex-1]+1, 60, 0); 
			} else {
				iceEffect.addLabel(renderer, iceEffect.findSprite(2,0), iceEffect.textures[3], 11, 0, 0, cellTypes[stageIndex-1], 60, 0); 
			}
		}else {
			// When the board is not locked or the stage has no ranking, a single row showing the
			// player alone is drawn.
			iceEffect.addLabel(renderer, iceEffect.findSprite(2,0), iceEffect.textures[3], 11, 0, 0, 1, 60, 0); 
		}
		for (int i=firstSoftItemIndex; i<iceEffect.activeSprites.size(); i++) { 
			AnimatedSprite productAnim2 = new AnimatedSprite();
			// Ranking cards are laid out horizontally, 222 units apart from x = 90, all at y =
			// 1105.
			productAnim2.setup(cellAc, 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, i-firstSoftItemIndex); 
			if(boardLocked4 && cellTypes[stageIndex-1] > 0){
			 
			 productAnim2.addLayer(0, 90, 20, 62f/255f, 20f/255f, 10f/255f, 18, rankRows[stageIndex-1][i-firstSoftItemIndex][1]); 
			 productAnim2.addLayer(1, 90, 48, 62f/255f, 20f/255f, 10f/255f, 22, ""+rankRows[stageIndex-1][i-firstSoftItemIndex][3]);
			}else { 
				if(playerName2.length() >= 12){ 
					productAnim2.addLayer(0, 90, 20, 62f/255f, 20f/255f, 10f/255f, 18, playerName2.substring(0,11)); 
				}else {
					productAnim2.addLayer(0, 90, 20, 62f/255f, 20f/255f, 10f/255f, 18, playerName2); 
				}
				productAnim2.addLayer(1, 90, 48, 62f/255f, 20f/255f, 10f/255f, 22, ""+stageScores[stageIndex-1]);
			}
			productAnim2.attachTo(iceEffect.activeSprites.get(i)); 
			chocolateTiles.add(productAnim2); 
			AnimatedSprite productAnim3 = new AnimatedSprite();
			int rankVal = 0;
			if(cellTypes[stageIndex-1] > 0){
				// Column 2 holds the rank marker: 10000 and 9999 get special frames, any other
				// value indexes backdropLayersA directly and must stay inside that array.
				rankVal = Integer.parseInt(rankRows[stageIndex-1][i-firstSoftItemIndex][2]);
			}
			if(boardLocked4 && cellTypes[stageIndex-1] > 0){ 
				if(rankVal == 10000){
					productAnim3.setup(effectF, 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, 0);
				}
				else if(rankVal == 9999) {  
					productAnim3.setup(backdropA, 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, 0);
				} else {
					productAnim3.setup(backdropLayersA[rankVal], 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, 0);
				}
			} else {
				if(boardLocked4 && cellTypes[stageIndex-1] == 0){ 
					productAnim3.setup(backdropA, 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, 0);
				} else {
					productAnim3.setup(backdropB, 2, 2, 90+(i-firstSoftItemIndex)*222, 1105, 0);
				}
			} 
			productAnim3.attachTo(iceEffect.activeSprites.get(i)); 
			dialogSpritesA.add(productAnim3); 
		}
		// Each selected item's check adds the cost of every selected item: the first costs 6
		// coins, the second and third 12 each, so all three together need 30 coins. An item that
		// fails is deselected, and the checks after it then see it as unselected.
		if(bonusOneUnlocked){
			int bossUnlockCoinCostsInner = 0;
			if(bonusTwoUnlocked){
				bossUnlockCoinCostsInner += 12;
			}
			if(bonusThreeUnlocked){
				bossUnlockCoinCostsInner += 12;
			}
			bossUnlockCoinCostsInner += 6;
			if(coinCount >= bossUnlockCoinCostsInner){
				// Sprites 13, 14 and 15 are the three item toggles; frameTime 1.0 shows one as on,
				// 0.0 as off.
				iceEffect.activeSprites.get(13).frameTime = 1.0f;
			}else {
				bonusOneUnlocked = false;
				iceEffect.activeSprites.get(13).frameTime = 0.0f;
			}
		} else {
			iceEffect.activeSprites.get(13).frameTime = 0.0f;
		}
		if(bonusTwoUnlocked){
			int bossUnlockDiamondCostsInner;
			bossUnlockDiamondCostsInner = 0;
			if(bonusOneUnlocked){
				bossUnlockDiamondCostsInner += 6;
			}
			if(bonusThreeUnlocked){
				bossUnlockDiamondCostsInner += 12;
			}
			bossUnlockDiamondCostsInner += 12;
			if(coinCount >= bossUnlockDiamondCostsInner){
				iceEffect.activeSprites.get(14).frameTime = 1.0f;
			}else {
				bonusTwoUnlocked = false;
				iceEffect.activeSprites.get(14).frameTime = 0.0f;
			}
		} else {
			iceEffect.activeSprites.get(14).frameTime = 0.0f;
		}
		if(bonusThreeUnlocked){
			int bossUnlockCrystalCostsInner;
			bossUnlockCrystalCostsInner = 0;
			if(bonusOneUnlocked){
				bossUnlockCrystalCostsInner += 6;
			}
			if(bonusTwoUnlocked){
				bossUnlockCrystalCostsInner += 12;
			}
			bossUnlockCrystalCostsInner += 12;
			if(coinCount >= bossUnlockCrystalCostsInner){
				iceEffect.activeSprites.get(15).frameTime = 1.0f;
			}else {
				bonusThreeUnlocked = false;
				iceEffect.activeSprites.get(15).frameTime = 0.0f;
			}
		} else {
			iceEffect.activeSprites.get(15).frameTime = 0.0f;
		}
	}
	public void buildTotalRanking(){
		colorBombCandies.clear();
		rankSpritesA.clear();
		boosterPanel.populateGroup(0, 2, 0.3f);
		int firstSoftItemIndex = boosterPanel.activeSprites.size();
		int totalStars = 0;
		// Stars per stage over the first 80 stages: 50000 or more gives 5, 10000 and up gives 3,
		// 5000 and up gives 2, any positive score gives 1, and zero gives none.
		for(int i=0; i< 80; i++){ 
			if(stageScores[i] >= 50000) {totalStars +=5;} 
			else if(stageScores[i] >= 10000 && stageScores[i] < 50000){totalStars +=3;} 
			else if(stageScores[i] >= 5000 && stageScores[i] < 10000){totalStars +=2;} 
			else if(stageScores[i] >0  && stageScores[i] < 5000){totalStars +=1;}
		} 
		fadeS = totalStars;
		// Total ranking value: with bonusCell = 45 and 12 stars it is 45/20*1000 + 45%20*100 +
		// 12*10 = 2000 + 500 + 120 = 2620.
		fadeT = bonusCell/20*1000+bonusCell%20*100+fadeS*10;
		if(boardLocked4){ 
			boolean flag = false;
			for(int i=0; i< pendingGifts; i++){ 
				friendNames[i][1] = dialogTexts[i][1];  
				friendNames[i][2] = dialogTexts[i][2]; 
				friendLives[i] = menuIds[i];  
			} 
			// insertIndex stays at pendingGifts when the player's total beats no entry.
			insertIndex = pendingGifts;
			// Insert the player's own total into the overall ranking
			for(int i=0; i< pendingGifts; i++){   
				if(fadeT >= menuIds[i]) {
					if(flag == false){
						flag = true;   
						for(int j=pendingGifts ; j>i ; j--){
							// Shifting is bounded to rows 1..99, so a full hundred-row list loses
							// its last entry.
							if(j>0 && j<100){
								friendNames[j][1] = friendNames[j-1][1];
								friendNames[j][2] = friendNames[j-1][2]; 
								friendLives[j] = friendLives[j-1];
							}
						}
						// insertIndex is one-based: an insertion at row 0 stores 1.
						insertIndex = i+1;
						if(playerName2.length() >= 12){
							String retVal = playerName2.substring(0, 11);
							friendNames[i][1] = retVal;  
						}else{
							friendNames[i][1] = playerName2;
						}
						friendNames[i][2] = "9999";
						friendLives[i] = fadeT; 
						
					}
				} 
			}
		}
		if(boardLocked4 && pendingGifts > 0){
			if(insertIndex <= 100 && pendingGifts < 100){
				boosterPanel.addLabel(renderer, boosterPanel.findSprite(2,0), boosterPanel.textures[1], 10, 0, 0, pendingGifts+1, 60, 0); 
			} else {
				boosterPanel.addLabel(renderer, boosterPanel.findSprite(2,0), boosterPanel.textures[1], 10, 0, 0,  pendingGifts, 60, 0); 
			}
		}else {
			boosterPanel.addLabel(renderer, boosterPanel.findSprite(2,0), boosterPanel.textures[1], 10, 0, 0,  1, 60, 0); 
		}
		for (int i=firstSoftItemIndex; i<boosterPanel.activeSprites.size(); i++) { 
			AnimatedSprite productAnim2 = new AnimatedSprite();
			int rankVal = 0;
			if(pendingGifts > 0){
				// pendingGifts of zero leaves rankVal at 0 and skips parsing, since the single row
				// then shows only the player.
				rankVal = Integer.parseInt(friendNames[i-firstSoftItemIndex][2]);
			}
			if(boardLocked4 && pendingGifts > 0){
				if(rankVal == 10000){
					productAnim2.setup(effectE, 2, 2, 152, 394+(i-firstSoftItemIndex)*154, 0);
				}else if(rankVal == 9999) {  
					productAnim2.setup(backdropA, 2, 2, 152, 394+(i-firstSoftItemIndex)*154, 0);
				} else {
					productAnim2.setup(backdropLayersA[rankVal], 2, 2, 152, 394+(i-firstSoftItemIndex)*154, 0);
				}
			} else {
				if(boardLocked4 && pendingGifts == 0){ 
					productAnim2.setup(backdropA, 2, 2, 152, 394+(i-firstSoftItemIndex)*154, 0);
				} else {
					productAnim2.setup(backdropB, 2, 2, 152, 394+(i-firstSoftItemIndex)*154, 0);
				}
			}
			productAnim2.attachTo(boosterPanel.activeSprites.get(i)); 
			colorBombCandies.add(productAnim2); 
			AnimatedSprite productAnim = new AnimatedSprite();
			// Total ranking rows are 154 units apart from y = 394.
			productAnim.setup(effectK, 2, 2, 148, 394+(i-firstSoftItemIndex)*154, (i - firstSoftItemIndex));
			if(boardLocked4 && pendingGifts > 0){ 
				productAnim.addLayer(0, 150, 26, 62f/255f, 20f/255f, 10f/255f, 24, friendNames[i-firstSoftItemIndex][1]);
				productAnim.addLayer(1, 150, 56, 62f/255f, 20f/255f, 10f/255f, 28, ""+friendLives[i-firstSoftItemIndex]);
			}else {
				if(playerName2.length() >= 12){ 
					productAnim.addLayer(0, 150, 26, 62f/255f, 20f/255f, 10f/255f, 24, playerName2.substring(0,11));
				}else {
					productAnim.addLayer(0, 150, 26, 62f/255f, 20f/255f, 10f/255f, 24, playerName2);
				} 
				productAnim.addLayer(1, 150, 56, 62f/255f, 20f/255f, 10f/255f, 28, ""+fadeT);
			} 
			productAnim.attachTo(boosterPanel.activeSprites.get(i)); 
			rankSpritesA.add(productAnim);
		} 
	}
	public void startStage() {
		MainActivity.billingEnabled = false;
		// Stage indices are capped at 195 before anything else reads them.
		if(stageIndex >= 196){
			stageIndex = 195;
		}
		if(musicOn){
			musicPlayer.start(); 
			musicPlayer.seekTo(0);	
		}
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		// Saved state is restored before the camera is read, so the camera takes the renderer
		// position set after the restore.
		restoreSavedState();
		cameraX = renderer.posX;
		cameraY = renderer.posY; 
		comboCount5 = 0;
		// Resetting c_continue_flag on each new start means an earlier continue does not carry
		// into this stage.
		SharedPreferences settings2 = context.getSharedPreferences("PrefName", 0);
		SharedPreferences.Editor editor2 = settings2.edit();
		editor2.putInt("c_continue_flag", 0);
		editor2.commit(); 
		// Reward groups span 20 stages, counted from stage 1: stages 0 and 1 give 0, stage 20
		// gives 0, stage 21 gives 1.
		if(stageIndex < 2){ 
			rewardIndex = stageIndex/20;
		} else {
			rewardIndex = (stageIndex-1)/20;
		}
		isPieceMoving = true;
		animationTick = 0;
		bonusIndex = 0;
		backgroundSprite.alpha = 0;
		// Screen state 3 is entered last, after every field above has been reset for the new
		// stage.
		screenState = 3;

	}
	public void retryStage() { 
		MainActivity.billingEnabled = false;
		boardChanged = true;
		if(stageIndex >= 196){
			stageIndex = 195;
		}
		SharedPreferences settingAs = context.getSharedPreferences("PrefName", 0);
		SharedPreferences.Editor editor = settingAs.edit(); 
		// The current stage index is saved as a string under "stage" before replay begins.
		editor.putString("stage", Integer.toString(stageIndex)); 
		editor.commit();
		isFacebookLinked = false;
		if(musicOn){
			musicPlayer.seekTo(0);	
			musicPlayer.start();
		}
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		restoreSavedState();
		cameraX = renderer.posX;
		cameraY = renderer.posY; 
		animationTick = 0;
		bonusIndex = 0;
		backgroundSprite.alpha = 0;
		screenState = 3;  
	}
}
