package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

public class CookieBoard {
	public Sprite renderer;
	public Context context;
	
	public static boolean finished = false;
	public static int messageId = 0;
	
	public Random random = new Random();
	
	public static int pendingGifts;
	
	public boolean boardChanged = false;
	public boolean boardChanged2 = false;
	public boolean cascading = false;
	
	public static ArrayList<AnimatedSprite> candyList;
	public static ArrayList<AnimatedSprite> cellSprites2;
	
	public static int[][] cellPositions2;

	public static boolean boardLocked4;
	public static boolean noticeSkipped;
	public static int bonusCell;
	
	public static String languageCode2;
	public static String levelMode;
	
	public static int[] menuXs;
	public static String[][] dialogTexts;
	
	public SpriteAnimation cellFrameA = new SpriteAnimation();
	public SpriteAnimation bonusEffects = new SpriteAnimation();
	public SpriteAnimation[] cellFrameB;
	public SpriteAnimation cellImageMid = new SpriteAnimation();
	public SpriteAnimation bombMesh = new SpriteAnimation();
	public SpriteAnimation bombAnims = new SpriteAnimation();
	
	public SpriteAnimation cellFrameD = new SpriteAnimation();
	public SpriteAnimation badgeImage = new SpriteAnimation();
	
	public SpriteAnimation cellO = new SpriteAnimation();
	public SpriteAnimation bannerImage = new SpriteAnimation();
	
	public SpriteAnimation cellAb = new SpriteAnimation();
	
	public AnimatedSprite btnMenu;
	public AnimatedSprite buttonW;
	public AnimatedSprite btnPause;
	public AnimatedSprite btnRestart;
	public AnimatedSprite btnHome;
	public AnimatedSprite bannerSprite;
	public AnimatedSprite btnClose;
	
	public static ArrayList<AnimatedSprite> bottomSprites;
	public static ArrayList<AnimatedSprite> removedTiles;
	public static ArrayList<AnimatedSprite> rewardFrames;
	public static ArrayList<AnimatedSprite> activeCandies;
	public static ArrayList<AnimatedSprite> bottomBanners;
	public static int[] stageScores;

	public AnimatedSprite bonusSprite1;
	public AnimatedSprite bonusSprite22;
	public AnimatedSprite bonusSprite3;
	
	// Marker images for the bonus cell, chosen by boardLocked4
	public SpriteAnimation effectC;
	public SpriteAnimation effectAlt;
	
	public static Sprite2 dropTargetSprite;
	public static Sprite2 dragSprite;
	public static Sprite2 boardSprite;
	public static Sprite2 cursorItem;
	
	public static int screenState;
	
	static public MediaPlayer bgmPlayer;

	public void drawLevel(int level) {
		int index = level - 1;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 20; j++) {
	            // Grid is 9 pages of 20 cells; level n (1-based) maps to page i = (n-1)/20 and
	            // column j = (n-1)%20, so level 45 is i=2, j=4.
	            if(level == i * 20 + j + 1) {
					int rating = 0;
					// Rating from stored score: 0 for a score of 0 or below, 1 below 5000, 2 below
					// 10000, 3 below 50000, 4 from 50000 up. candyList must already hold entries
					// at this index.
					if(stageScores[i*20 + j] < 5000 && stageScores[i*20 + j] > 0)
						rating = 1;
					else if(stageScores[i*20 + j] >= 5000 && stageScores[i*20 + j] < 10000)
						rating = 2;
					else if(stageScores[i*20 + j] >= 10000 && stageScores[i*20 + j] < 50000)
						rating = 3;
					else if(stageScores[i*20 + j] >= 50000)
						rating = 4;
					candyList.get(i*20+j).animIndex = rating;
	                
	                if(index >= 0 && index <60) {
	                	// Frame index restarts in each 60-level image set: level 75 uses
	                	// cellImageMid frame 14. The last range allows index 180, one past the 180
	                	// cells the loops visit.
	                	cellSprites2.get(level-1).setup(bonusEffects, 2, 1, cellPositions2[level-1][0] + 38, cellPositions2[level-1][1] + 38 - i * 1280, index);
	                }
	                else if(index >= 60 && index <120) {
	                	cellSprites2.get(level-1).setup(cellImageMid, 2, 1, cellPositions2[level-1][0] + 38, cellPositions2[level-1][1] + 38 - i * 1280, index - 60);
	                }
	                else if(index >= 120 && index <181) {
	                	cellSprites2.get(level-1).setup(bombMesh, 2, 1, cellPositions2[level-1][0] + 38, cellPositions2[level-1][1] + 38 - i * 1280, index - 120);
	                }

	                // Column 9 and column 19 cells are drawn larger than the rest; here the last
	                // column scales by 1.5, while buildBoard uses 1.4.
	                if(j == 9)
	                	cellSprites2.get(level-1).setScale(renderer, 1.2f, 1.2f);
	                if(j == 19)
	                	cellSprites2.get(level-1).setScale(renderer, 1.5f, 1.5f);
	                    
					cellSprites2.get(level-1).usesCamera = true;
					candyList.get(i * 20 + j).usesCamera = true;
	            }
	            // Bonus markers sit 60 units above the cell and are positioned from level's cell,
	            // not from the loop cell, so this only lines up when bonusCell equals level.
	            if(bonusCell == i * 20 + j + 1) {
	     			bonusSprite1.setup(cellFrameA, 2, 1, cellPositions2[level - 1][0] + 38, cellPositions2[level - 1][1] + 38 - i * 1280 - 60, 0);
	            	bonusSprite3.setup(cellFrameA, 2, 1, cellPositions2[level - 1][0] + 38, cellPositions2[level - 1][1] + 38 - i * 1280 - 60, 1);
	        		if(boardLocked4)
	        			bonusSprite22.setup(effectC, 2, 1, cellPositions2[level-1][0] + 38, cellPositions2[level-1][1] + 38 - i * 1280 - 70,  0);
	        		else
	        			bonusSprite22.setup(effectAlt, 2, 1, cellPositions2[level-1][0] + 38, cellPositions2[level-1][1] + 38 - i * 1280 - 70,  0);
	            	bonusSprite1.usesCamera = true;
	        		bonusSprite22.usesCamera = true;
	    			bonusSprite3.usesCamera = true;
				}
			}
		}
	}
	
	/**
	 * Appends one banner pair per page and one background plus one badge per cell, 180 of each, so
	 * list order matches index i*20+j; calling it twice would double every list.
	 */
	public void buildBoard() {
		for (int i = 0; i < 9; i++) { //세로
			int i2 = i;
			AnimatedSprite bottomSprite = new AnimatedSprite();
			AnimatedSprite cellBg_bottom = new AnimatedSprite();
			// Each page is shifted up by 1280 units per page index; page 2 banners sit at 200 -
			// 2560 = -2360.
			bottomSprite.setup(bannerImage, 2, 0, 80, 200 - i2 * 1280, 0);
			cellBg_bottom.setup(bannerImage, 2, 0, 80, 1050 - i2 * 1280, 1);
			bottomSprite.usesCamera = true;
			cellBg_bottom.usesCamera = true;
			activeCandies.add(bottomSprite);
			bottomBanners.add(cellBg_bottom);
			for (int j = 0; j < 20; j++) { //가로
				int index = i * 20 + j;
				AnimatedSprite cellBg = new AnimatedSprite();
				AnimatedSprite innerLevelNum = new AnimatedSprite();
				// Cells past bonusCell use the first image set with badge frame 5; cells up to and
				// including bonusCell use the second set and a score rating.
				if (bonusCell < i2 * 20 + j + 1) {
					if(i2 >= 0 && i2 <= 2) {
						cellBg.setup(bombAnims, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index);
					}
					else if(i2 >= 3 && i2 <= 5) {
						cellBg.setup(cellFrameD, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index - 60);
					}
					else if(i2 >= 6 && i2 <= 9) {
						cellBg.setup(cellO, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index - 120);
					}
					innerLevelNum.setup(badgeImage, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 + 35, 5);
				} else {
					if(i2 >= 0 && i2 <= 2) {
						cellBg.setup(bonusEffects, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index);
					}
					else if(i2 >= 3 && i2 <= 5) {
						cellBg.setup(cellImageMid, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index - 60);
					}
					else if(i2 >= 6 && i2 <= 9) {
						cellBg.setup(bombMesh, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280, index - 120);
					}
					int rating = 0;
					if(stageScores[i*20 + j] < 5000 && stageScores[i*20 + j] > 0)
						rating = 1;
					else if(stageScores[i*20 + j] >= 5000 && stageScores[i*20 + j] < 10000)
						rating = 2;
					else if(stageScores[i*20 + j] >= 10000 && stageScores[i*20 + j] < 50000)
						rating = 3;
					else if(stageScores[i*20 + j] >= 50000)
						rating = 4;
					innerLevelNum.setup(badgeImage, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 + 35, rating);
				}

				if(bonusCell == i * 20 + j + 1) {
					bonusSprite1.setup(cellFrameA, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60, 0);
					bonusSprite3.setup(cellFrameA, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60, 1);
	        		// The marker image sits 78 units above the cell, 18 more than the two frame
	        		// layers, matching drawLevel's 70 only approximately.
	        		if(boardLocked4)
	        			bonusSprite22.setup(effectC, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60 - 18,  0);
	        		else
	        			bonusSprite22.setup(effectAlt, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60 - 18,  0);
	            	bonusSprite1.usesCamera = true;
	        		bonusSprite22.usesCamera = true;
	    			bonusSprite3.usesCamera = true;
				}

				// For every pending gift whose target level equals this cell, three sprites are
				// added; menuXs and dialogTexts must have at least pendingGifts entries.
				for(int k = 0; k < pendingGifts; k++) {
					if(menuXs[k] == i * 20 + j + 1 && boardLocked4) {
						// Column 2 of the gift row must parse as an integer, otherwise parseInt
						// throws and board building stops.
						int giftDonutType = Integer.parseInt(dialogTexts[k][2]);
						// Types 10000 and 9999 get no marker on the board.
						if(giftDonutType == 10000 || giftDonutType == 9999)
							continue;
						AnimatedSprite bgSprite = new AnimatedSprite();
						AnimatedSprite itemSprite = new AnimatedSprite();
						AnimatedSprite badgeLayer = new AnimatedSprite();
						bgSprite.setup(cellFrameA, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60, 0);
						badgeLayer.setup(cellFrameA, 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60, 1);	
						// giftDonutType indexes cellFrameB directly, so every other type value
						// must be a valid index into it.
						itemSprite.setup(cellFrameB[giftDonutType], 2, 1, cellPositions2[index][0] + 38, cellPositions2[index][1] + 38 - i2 * 1280 - 60 - 18 + 8, 0);
						bgSprite.usesCamera = true;
						itemSprite.usesCamera = true;
						badgeLayer.usesCamera = true;
						// The three gift lists grow together, one entry each per gift, so their
						// indices correspond.
						bottomSprites.add(bgSprite);
						removedTiles.add(itemSprite);
						rewardFrames.add(badgeLayer);
					}
				}

				if(j == 9)
					cellBg.setScale(renderer, 1.2f, 1.2f);
				if(j == 19)
					cellBg.setScale(renderer, 1.4f, 1.4f);
				cellBg.usesCamera = true;
				innerLevelNum.usesCamera = true;
				cellSprites2.add(cellBg);
				candyList.add(innerLevelNum);
			}
		}
	}
	
	/**
	 * Runs once per frame; each fade step is 0.04 alpha, about 25 frames from 0 to 1. screenState
	 * 0 is the intro, 1 the notice, 2 the board.
	 */
	public void updateScreen() {
		if(screenState == 0) {
			if(cursorItem.state == 0) {
				cursorItem.alpha += 0.04f;
				// Alpha jumps to 1.0 once it passes 0.8 and stamps the time, starting the
				// one-second hold.
				if(cursorItem.alpha >= 0.8 && cursorItem.alpha < 1.0f) {
					cursorItem.alpha = 1.0f;
					cursorItem.createdAt = System.currentTimeMillis();
				}
				else if(cursorItem.alpha >= 1.0f) {
					cursorItem.alpha = 1.0f;
					if(System.currentTimeMillis() - cursorItem.createdAt >= 1000) {
						// In "test" mode the intro ends with message 999 after the hold instead of
						// moving on.
						if(levelMode.equals("test")) {
							messageId = 999;
							finished = true;
						}
						else
							cursorItem.state = 1;
					}
				}
				
			}
			else if(cursorItem.state == 1) {
				if(cursorItem.alpha < 1.0f) {
					cursorItem.alpha += 0.04f;
					// The timestamp is refreshed every frame while fading in, so the two-second
					// wait counts from full opacity.
					cursorItem.createdAt = System.currentTimeMillis();
				}
				else {
					cursorItem.alpha = 1.0f;
					if(System.currentTimeMillis() - cursorItem.createdAt >= 2000) {
						// cascading keeps loadGame from being called on every later frame of the
						// hold.
						if(!cascading) {
							cascading = true;
							loadGame();
						}
					}
				}
			}
			else if(cursorItem.state == 2) {
				cursorItem.alpha -= 0.04f;
			}
		
			// The intro is left only once alpha drops below zero, which only state 2 does.
			if(cursorItem.alpha < 0.0f) {
				if(noticeSkipped)
					screenState = 2;
				else {
					// The notice screen is shown only when the language code contains "ko" and it
					// has not been skipped.
					if(languageCode2.contains("ko")) {
						screenState = 1;
					}
					else {
						screenState = 2;
					}
				}
			}
		}
		else if(screenState == 1) {
			if(dragSprite.state == 0) {
				dragSprite.alpha += 0.04f;
				btnPause.brightness += 0.04f;
				btnRestart.brightness += 0.04f;
				
				dropTargetSprite.alpha += 0.04f;
				btnHome.brightness += 0.04f;
				
				bannerSprite.brightness += 0.04f;
				btnClose.brightness += 0.04f;
				
				// The other notice elements are clamped only when dragSprite reaches full alpha,
				// so they are snapped to 1.0 together.
				if(dragSprite.alpha >= 1.0f) {
					dragSprite.alpha = 1.0f;
					dragSprite.state = 1;
					dragSprite.createdAt = System.currentTimeMillis();
					
					btnPause.brightness = 1.0f;
					btnRestart.brightness = 1.0f;
					
					dropTargetSprite.alpha = 1.0f;
					btnHome.brightness = 1.0f;
					
					bannerSprite.brightness = 1.0f;
					btnClose.brightness = 1.0f;
				}
			}
			else if(dragSprite.state == 1) {
				if(System.currentTimeMillis() - dragSprite.createdAt >= 2000) {
				}
			}
			else if(dragSprite.state == 2) {
				dragSprite.alpha -= 0.04f;
				btnPause.brightness -= 0.04f;
				btnRestart.brightness -= 0.04f;
				
				dropTargetSprite.alpha -= 0.04f;
				btnHome.brightness -= 0.04f;
				
				bannerSprite.brightness -= 0.04f;
				btnClose.brightness -= 0.04f;
			}
			
			if(dragSprite.alpha < 0.0f) {
				screenState = 2;
			}
		}
		else if(screenState == 2) {
			if(boardSprite.state == 0) {
				boardSprite.alpha += 0.04f;
				btnMenu.brightness += 0.05f;
				// Buttons fade faster than the board and are capped at 1.0 every frame.
				if(btnMenu.brightness >= 1.0f)
					btnMenu.brightness = 1.0f;
				buttonW.brightness += 0.05f;
				if(buttonW.brightness >= 1.0f)
					buttonW.brightness = 1.0f;

				if(boardSprite.alpha >= 1.0f) {
					boardSprite.alpha = 1.0f;
					boardSprite.state = 1;
					boardSprite.createdAt = System.currentTimeMillis();
					btnMenu.brightness = 1.0f;
					buttonW.brightness = 1.0f;
				}
			}
			else if(boardSprite.state == 1) {
				if(System.currentTimeMillis() - boardSprite.createdAt >= 2000) {
				}
			}
			else if(boardSprite.state == 2) {
				boardSprite.alpha -= 0.04f;
				btnMenu.brightness -= 0.04f;
				buttonW.brightness -= 0.04f;
			}
			else if(boardSprite.state == 999) {
				messageId = 999;
				finished = true;
			}
			else if(boardSprite.state == 1000) {
				messageId = 1000;
				finished = true;
			}
	
			// restoreSaved is called on every frame while alpha stays below zero.
			if(boardSprite.alpha < 0.0f) {
				restoreSaved();
			}
		}
	}
}
