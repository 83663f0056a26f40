package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {
	
	public Context context;
	public Sprite renderer;
	public GL10 gl = null;
	
	public Random random = new Random();
	
	public boolean alive;
	public int dropCount;
	public boolean paused = false;
	
	private int animTimerA;
	private int animTimerB;
	
	public static int stageIndex = 0;
	
	public Sprite2 bonusSprite = new Sprite2();
	
	public int bonusStep = 0;
	public int bonusCounter = 0;
	public int bonusTarget = 0;
	
	public static long startTimeMillis = 0;
	public static long elapsedMillis = 0;
	
	public static int bonusCursor = 0;
	
	public static int totalScore;
	public static int score;

	public static int[][] boardTypes;

	
	public static boolean busyFlag = false;

	public static int[] activeBonus;
	public static int[] bonusValues;
	
	public boolean animating = false;
	
	public SpriteSheet fail1UiLayout;
	public SpriteSheet failUiLayout;
	
	public static int[] stageStars;

	private int comboCount4 = 0;
	public static boolean isGameOver2;
		
	private int bonusOffsetB = 0;
	
	public static MediaPlayer musicPlayer = null;
	public static MediaPlayer bgmPlayer = null;
	
	public static boolean musicOn;
	
	private int boardVersion = 0;
	

	
	public SpriteSheet hammerEffect;
	

	
	public static boolean boosterActive = false;
	public static boolean hammerModeActive = false;
	
	public int hintTimer;

	
	public static boolean bonusPending2 = false;


	public void handlePauseAndLoseClicks() {
		if (isIdle()) {
			if (isGameOver2 == true) {
				background.drawAt(renderer, 360, 640, 0, 0);
				
				// Setting animIndex 2 on sprite 2 picks a frame for the lose panel. The ad path at
				// 327 uses 3 instead when totalScore can cover the 200 cost.
				gamePanel.activeSprites.get(2).animIndex = 2; 
				gamePanel.drawAll(gl, renderer, null);
				
				for (int i=0; i<gamePanel.activeSprites.size(); i++) {
					if (gamePanel.activeSprites.get(i).linkIndex == 1) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							
							// Resetting the panel after a press keeps the same button from firing
							// again on later frames. resetState clears the pressed state first.
							gamePanel.reset(renderer);

							// musicPlayer is restarted from the start here, and bgmPlayer is
							// paused only while it is actually playing.
							if (musicOn) {
								musicPlayer.start();								
								musicPlayer.seekTo(0);
							}

							if (bgmPlayer.isPlaying()) {
								bgmPlayer.pause();
							}
							isGameOver2 = false;
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 2) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							
							gamePanel.reset(renderer);
							
							if (musicOn) {
								musicPlayer.start();								
								musicPlayer.seekTo(0);
							}

							if (bgmPlayer.isPlaying()) {
								bgmPlayer.pause();
							}
							isGameOver2 = false;
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 3) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							gamePanel.reset(renderer);	

							isGameOver2 = false;
							// busyFlag is set on the way out so other parts of the frame loop can
							// react. This branch does not touch music.
							busyFlag = true;
							
						}
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 6) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							gamePanel.reset(renderer);
							
							isGameOver2 = false;

							if (stageIndex < 2) {
								// The stageIndex < 2 branch keeps stageIndex 0 from computing
								// (0-1)/20. That also comes to 0 under Java truncating division,
								// so both branches agree for 0 and 1.
								rewardIndex = stageIndex / 20;
							}
							else {
								rewardIndex = (stageIndex - 1) / 20;
							}
									
							positionPanels();						
							
							// rewardIndex picks a group of 20 stages from levelList. Stages 1 to
							// 20 give 0 and stage 21 gives 1, and stage 0 also maps to 0 through
							// the first branch. levelList must hold at least rewardIndex+1 entries
							// or get() throws.
							renderer.scrollTo(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);							
							
							// screenState 4 is the map screen reached by scrolling. Music switches
							// from musicPlayer to bgmPlayer, but only when musicOn is true.
							screenState = 4;
							
							if (musicPlayer.isPlaying() == true) {
								musicPlayer.pause();
							}	
							
							if (musicOn) {
								bgmPlayer.start();								
								bgmPlayer.seekTo(0);
							}		
							
							onReturnToMap();
							refreshGameState();
							
							// If the game had been paused, clearing the pause also sends message
							// 15 to the activity's menuHandler.
							if (paused == true) {
								paused = false;							
								((MainActivity)context).menuHandler.sendEmptyMessage(15);
							}
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 4) {
						// The toggle buttons fire on buttonState 103, not on 101 like the others.
						// The frame they currently show decides the new state: frame 0 turns sound
						// on and frame 1 turns it off.
						if (gamePanel.activeSprites.get(i).buttonState == 103) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();						

								if (gamePanel.activeSprites.get(i).frameTime == 0) {
									musicOn = true;			
									musicPlayer.start();								
									musicPlayer.seekTo(0);
								
									// The setting is written with commit(), which writes
									// synchronously, so the stored flag matches the new state
									// before the next frame.
									SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
	        				        SharedPreferences.Editor editor = prefs.edit();
	        				        editor.putBoolean("c_audio_check_flag", musicOn);
	        				        editor.commit();						
								
	        				        // Sprite 2 of hammerEffect mirrors the music toggle and sprite
	        				        // 3 mirrors the BGM toggle. That layout has to be populated
	        				        // before either index is read.
	        				        if (hammerEffect.activeSprites.size() == 0) {
										hammerEffect.populateGroup(0, 0, 0.8f);
									}
									
									if (musicOn) {
										hammerEffect.activeSprites.get(2).frameTime = 0;
									}
									else {
										hammerEffect.activeSprites.get(2).frameTime = 1;
									}											
								}
								else if (gamePanel.activeSprites.get(i).frameTime == 1) {
									musicOn = false;	
									
									if (musicPlayer.isPlaying()) {
										musicPlayer.pause();
									}
									
									if (bgmPlayer.isPlaying()) {
										bgmPlayer.pause();									
									}
									
									SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
	        				        SharedPreferences.Editor editor = prefs.edit();
	        				        editor.putBoolean("c_audio_check_flag", musicOn);
	        				        editor.commit();									
	        				        							
									
									if (hammerEffect.activeSprites.size() == 0) {
										hammerEffect.populateGroup(0, 0, 0.8f);
									}
									
									if (musicOn) {
										hammerEffect.activeSprites.get(2).frameTime = 0;
									}
									else {
										hammerEffect.activeSprites.get(2).frameTime = 1;
									}											
								
								}
						}	
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 5) {
						if (gamePanel.activeSprites.get(i).buttonState == 103) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();

							if (gamePanel.activeSprites.get(i).frameTime == 0) {
								// The BGM flag only changes the stored preference and the mirror
								// frame here. Neither player is started or paused.
								bgmCheckFlag = true;	
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
        				        SharedPreferences.Editor editor = prefs.edit();
        				        editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
        				        editor.commit();								
        				        
								
								if (hammerEffect.activeSprites.size() == 0) {
									hammerEffect.populateGroup(0, 0, 0.8f);
								}
								
								if (bgmCheckFlag) {
									hammerEffect.activeSprites.get(3).frameTime = 0;
								}
								else {
									hammerEffect.activeSprites.get(3).frameTime = 1;
								}									
							}
							else if (gamePanel.activeSprites.get(i).frameTime == 1) {
								bgmCheckFlag = false;	
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
        				        SharedPreferences.Editor editor = prefs.edit();
        				        editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
        				        editor.commit();								
        				        
								
								if (hammerEffect.activeSprites.size() == 0) {
									hammerEffect.populateGroup(0, 0, 0.8f);
								}
								
								if (bgmCheckFlag) {
									hammerEffect.activeSprites.get(3).frameTime = 0;
								}
								else {
									hammerEffect.activeSprites.get(3).frameTime = 1;
								}									
							}
							
						}							
					}
					
				}
				
			}
			
			// Once the dialog closes, gamePanel is rebuilt if it was emptied by reset. Its toggle
			// sprites 4 and 5 are set to frame 0 when their setting is on and 1 when it is off.
			if (isGameOver2 == false) {
				if (gamePanel.activeSprites.size() == 0) {
					gamePanel.populateGroup(0, 0, 0.8f);
					
					if (musicOn) {
						gamePanel.activeSprites.get(4).frameTime = 0;
					}
					else {
						gamePanel.activeSprites.get(4).frameTime = 1;
					}	
					
					if (bgmCheckFlag) {
						gamePanel.activeSprites.get(5).frameTime = 0;
					}
					else {
						gamePanel.activeSprites.get(5).frameTime = 1;
					}									
					
				}
			}
			
		}
		
		if (isIdle()) {
			if (adShown == true) {
				background.drawAt(renderer, 360, 640, 0, 0);		
				
				if (totalScore >= 200) {
					gamePanel.activeSprites.get(2).animIndex = 3; 
				}
				else {
					gamePanel.activeSprites.get(2).animIndex = 2; 
				}
				
				gamePanel.drawAll(gl, renderer, null);
				
				for (int i=0; i<gamePanel.activeSprites.size(); i++) {
					if (gamePanel.activeSprites.get(i).linkIndex == 1) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							
							gamePanel.reset(renderer);

							if (musicOn) {
								musicPlayer.start();								
								musicPlayer.seekTo(0);
							}

							if (bgmPlayer.isPlaying()) {
								bgmPlayer.pause();
							}
							adShown = false;
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 2) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							
							gamePanel.reset(renderer);
							
							if (musicOn) {
								musicPlayer.start();								
								musicPlayer.seekTo(0);
							}

							if (bgmPlayer.isPlaying()) {
								bgmPlayer.pause();
							}
							
							adShown = false;
							
							// continuing costs 200
							if (totalScore >= 200) {
								totalScore -= 200;

								((MainActivity)context).dbHandler.sendEmptyMessage(5);
								
								MainActivity.resetContinueFlag = true;
								
								refreshGameState();
						
							}
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 3) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							gamePanel.reset(renderer);	

							adShown = false;
							busyFlag = true;
							
						}
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 6) {
						if (gamePanel.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();
							gamePanel.reset(renderer);
							
							adShown = false;

							if (stageIndex < 2) {
								rewardIndex = stageIndex / 20;
							}
							else {
								rewardIndex = (stageIndex - 1) / 20;
							}
									
							positionPanels();						
							
							renderer.scrollTo(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);							
							
							screenState = 4;
							
							if (musicPlayer.isPlaying() == true) {
								musicPlayer.pause();
							}	
							
							if (musicOn) {
								bgmPlayer.start();								
								bgmPlayer.seekTo(0);
							}		
							
							onReturnToMap();
							refreshGameState();
							
							if (paused == true) {
								paused = false;							
								((MainActivity)context).menuHandler.sendEmptyMessage(15);
							}
						}						
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 4) {
						if (gamePanel.activeSprites.get(i).buttonState == 103) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();						

								if (gamePanel.activeSprites.get(i).frameTime == 0) {
									musicOn = true;			
									musicPlayer.start();								
									musicPlayer.seekTo(0);
								
									SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
	        				        SharedPreferences.Editor editor = prefs.edit();
	        				        editor.putBoolean("c_audio_check_flag", musicOn);
	        				        editor.commit();						
								
	        				        if (hammerEffect.activeSprites.size() == 0) {
										hammerEffect.populateGroup(0, 0, 0.8f);
									}
									
									if (musicOn) {
										hammerEffect.activeSprites.get(2).frameTime = 0;
									}
									else {
										hammerEffect.activeSprites.get(2).frameTime = 1;
									}											
								}
								else if (gamePanel.activeSprites.get(i).frameTime == 1) {
									musicOn = false;	
									
									if (musicPlayer.isPlaying()) {
										musicPlayer.pause();
									}
									
									if (bgmPlayer.isPlaying()) {
										bgmPlayer.pause();									
									}
									
									SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
	        				        SharedPreferences.Editor editor = prefs.edit();
	        				        editor.putBoolean("c_audio_check_flag", musicOn);
	        				        editor.commit();									
	        				        							
									
									if (hammerEffect.activeSprites.size() == 0) {
										hammerEffect.populateGroup(0, 0, 0.8f);
									}
									
									if (musicOn) {
										hammerEffect.activeSprites.get(2).frameTime = 0;
									}
									else {
										hammerEffect.activeSprites.get(2).frameTime = 1;
									}											
								
								}
						}	
					}
					else if (gamePanel.activeSprites.get(i).linkIndex == 5) {
						if (gamePanel.activeSprites.get(i).buttonState == 103) {
							playSound(2);
							
							gamePanel.activeSprites.get(i).resetState();

							if (gamePanel.activeSprites.get(i).frameTime == 0) {
								bgmCheckFlag = true;	
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
        				        SharedPreferences.Editor editor = prefs.edit();
        				        editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
        				        editor.commit();								
        				        
								
								if (hammerEffect.activeSprites.size() == 0) {
									hammerEffect.populateGroup(0, 0, 0.8f);
								}
								
								if (bgmCheckFlag) {
									hammerEffect.activeSprites.get(3).frameTime = 0;
								}
								else {
									hammerEffect.activeSprites.get(3).frameTime = 1;
								}									
							}
							else if (gamePanel.activeSprites.get(i).frameTime == 1) {
								bgmCheckFlag = false;	
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", 0);
        				        SharedPreferences.Editor editor = prefs.edit();
        				        editor.putBoolean("c_bgm_check_flag", bgmCheckFlag);
        				        editor.commit();								
        				        
								
								if (hammerEffect.activeSprites.size() == 0) {
									hammerEffect.populateGroup(0, 0, 0.8f);
								}
								
								if (bgmCheckFlag) {
									hammerEffect.activeSprites.get(3).frameTime = 0;
								}
								else {
									hammerEffect.activeSprites.get(3).frameTime = 1;
								}									
							}
							
						}							
					}
					
				}
				
			}
			
			if (adShown == false) {
				if (gamePanel.activeSprites.size() == 0) {
					gamePanel.populateGroup(0, 0, 0.8f);
					
					if (musicOn) {
						gamePanel.activeSprites.get(4).frameTime = 0;
					}
					else {
						gamePanel.activeSprites.get(4).frameTime = 1;
					}	
					
					if (bgmCheckFlag) {
						gamePanel.activeSprites.get(5).frameTime = 0;
					}
					else {
						gamePanel.activeSprites.get(5).frameTime = 1;
					}									
					
				}
			}
			
		}
	}

	public void handleShuffleDialogClicks() {
		if (isIdle()) {
			if (hammerModeActive == true) {

				background.drawAt(renderer, 360, 640, 0, 0);		
				
				if (selectedCharacter == 1) {
					failUiLayout.activeSprites.get(4).animIndex = 0;	
					failUiLayout.activeSprites.get(4).frameTime = 2;
					failUiLayout.activeSprites.get(4).rotation = -90;
				} 
				else if (selectedCharacter == 2) {
					failUiLayout.activeSprites.get(4).animIndex = 1;		
					failUiLayout.activeSprites.get(4).frameTime = 2;
					failUiLayout.activeSprites.get(4).rotation = -90;
				}
				else {
					failUiLayout.activeSprites.get(4).animIndex = 0;									
					failUiLayout.activeSprites.get(4).frameTime = 2;
					failUiLayout.activeSprites.get(4).rotation = -90;
				}
				
				failUiLayout.drawAll(gl, renderer, Sprite.textCache);	

				
				for (int i=0; i<failUiLayout.activeSprites.size(); i++) {
					if (failUiLayout.activeSprites.get(i).linkIndex == 1) {
						if (failUiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							failUiLayout.activeSprites.get(i).resetState();
							failUiLayout.reset(renderer);

							hammerModeActive = false;
							
							refreshGameState();
							
							// Both the close buttons, linkIndex 1 and 3, lead into the
							// level-complete dialog by setting bonusPending2.
							playSound(9);
							bonusPending2 = true;
						}						
					}
					else if (failUiLayout.activeSprites.get(i).linkIndex == 2) {
						if (failUiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							failUiLayout.activeSprites.get(i).resetState();
							
							
							// A continue costs 20 coins. With fewer than 20, only the message flag
							// is set, and the dialog stays open because failUiLayout is not reset.
							if (coinCount < 20) {
								messageId = 23;
								comboActive = true;		
							}
							else {
								failUiLayout.reset(renderer);
								
								coinCount -= 20;
								// Every continue adds 20 to score and 5 to comboCount4.
								// boardVersion then mirrors the running comboCount4 total.
								score += 20;
								
								((MainActivity)context).dbHandler.sendEmptyMessage(61);
								
								comboCount4 += 5;
								bonusOffsetB = 5;
								
								boardVersion = comboCount4;
								// animTimerA is raised by 6 but never goes above animTimerB. For
								// example, A=8 and B=10 gives 10, not 14.
								animTimerA += 6;
								if (animTimerA >= animTimerB) {
									animTimerA = animTimerB;				
								}
								
								alive = true;									
								
								// restore the layer counts of special cells across the 9x9 board
								for (int i2 = 0; i2 < 9; i2++) {
									for (int i3 = 0; i3 < 9; i3++) {
										if (cells[i2][i3].spriteIndex == 235) {
											cells[i2][i3].layers = boardTypes[0][2];
										}
										else if (cells[i2][i3].spriteIndex == 236) {
											cells[i2][i3].layers = boardTypes[1][2];
										}
										else if (cells[i2][i3].spriteIndex == 237 || cells[i2][i3].spriteIndex == 238) {
											cells[i2][i3].layers = boardTypes[2][2];
										}	
										else if (cells[i2][i3].spriteIndex == 257) {
											activeBonus[0] = bonusValues[0];		
										}	
										else if (cells[i2][i3].spriteIndex == 266) {
											activeBonus[1] = bonusValues[1];		
										}											
									}
								}
								
								if (musicOn) {
									musicPlayer.start();								
									musicPlayer.seekTo(0);
								}

								if (bgmPlayer.isPlaying()) {
									bgmPlayer.pause();
								}								
															
								// The flag is cleared only on a paid continue. When coins are
								// short, the branch at 624 leaves the dialog up.
								hammerModeActive = false;				
							}
						}						
					}
					else if (failUiLayout.activeSprites.get(i).linkIndex == 3) {
						if (failUiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							failUiLayout.activeSprites.get(i).resetState();
							failUiLayout.reset(renderer);
							
							hammerModeActive = false;
							
							refreshGameState();
							
							playSound(9);
							bonusPending2 = true;
						}
					}
				}				
				
				
			}
			
			if (hammerModeActive == false) {
				if (failUiLayout.activeSprites.size() == 0) {
					failUiLayout.populateGroup(0, 0, 0.8f);
				}
			}
			
		}
		
	} 

	public void handleLevelCompleteClicks() {
		if (isIdle()) {
			if (bonusPending2 == true) {

				background.drawAt(renderer, 360, 640, 0, 0);		
				
				// Sprite 3 is posed from selectedCharacter. Only value 2 gets animIndex 1, and any
				// other value, including 1, gets 0.
				fail1UiLayout.activeSprites.get(4).visible = false;
				fail1UiLayout.drawAll(gl, renderer, Sprite.textCache);
								
				bonusStep = 0;
				bonusCounter = 10;	
				
				// stageStars is read at stageIndex-1, so this dialog needs stageIndex of at least
				// 1; at 0 the index is -1 and the array access throws.
				if (stageStars[stageIndex-1] < 30) {
					// Below 30 the shown count is one ahead of the stored value, because the
					// stored value is only incremented when a button is pressed. For example, a
					// stored 9 shows as tens digit 0 and ones digit 9+1=10%10=0, so the tens digit
					// is computed from 10 and reads 1. Sprite 6 is the tens digit and sprite 7 is
					// the ones digit.
					fail1UiLayout.activeSprites.get(6).frameTime = (stageStars[stageIndex-1] + 1) % 100 / 10;
					fail1UiLayout.activeSprites.get(7).frameTime = (stageStars[stageIndex-1] + 1) % 10;
				}
				else {
					fail1UiLayout.activeSprites.get(6).frameTime = stageStars[stageIndex-1] % 100 / 10;
					fail1UiLayout.activeSprites.get(7).frameTime = stageStars[stageIndex-1] % 10;
				}
				
				// Sprites 8 to 11 show bonusCounter as four digits, thousands down to ones.
				// bonusCounter was just set to 10, so this shows 0,0,1,0, and the visibility chain
				// below hides 8 and 9.
				fail1UiLayout.activeSprites.get(8).frameTime = bonusCounter / 1000;					
				fail1UiLayout.activeSprites.get(9).frameTime = bonusCounter % 1000 / 100;
				fail1UiLayout.activeSprites.get(10).frameTime = bonusCounter % 100 / 10;
				fail1UiLayout.activeSprites.get(11).frameTime = bonusCounter % 10;
				
				if (selectedCharacter == 1) {
					fail1UiLayout.activeSprites.get(3).animIndex = 0;	
					fail1UiLayout.activeSprites.get(3).frameTime = 2;
					fail1UiLayout.activeSprites.get(3).rotation = -90;
				} 
				else if (selectedCharacter == 2) {
					fail1UiLayout.activeSprites.get(3).animIndex = 1;		
					fail1UiLayout.activeSprites.get(3).frameTime = 2;
					fail1UiLayout.activeSprites.get(3).rotation = -90;
				}
				else {
					fail1UiLayout.activeSprites.get(3).animIndex = 0;									
					fail1UiLayout.activeSprites.get(3).frameTime = 2;
					fail1UiLayout.activeSprites.get(3).rotation = -90;
				}
	
				// When stageStars is 100 or more, neither branch runs, and sprites 6 and 7 keep
				// whatever visibility they had before.
				if (stageStars[stageIndex-1] >= 10 && stageStars[stageIndex-1] < 100) {
					fail1UiLayout.activeSprites.get(6).visible = true;
					fail1UiLayout.activeSprites.get(7).visible = true;
				}
				else if (stageStars[stageIndex-1] < 10){
					fail1UiLayout.activeSprites.get(6).visible = false;
					fail1UiLayout.activeSprites.get(7).visible = true;
				}
				
				// The >= 1000 branch hides the thousands digit just as the 100 to 999 branch does.
				// So a four-digit value would show only its last three digits.
				if (bonusCounter >= 1000) {
					fail1UiLayout.activeSprites.get(8).visible = false;
					fail1UiLayout.activeSprites.get(9).visible = true;
					fail1UiLayout.activeSprites.get(10).visible = true;
					fail1UiLayout.activeSprites.get(11).visible = true;
				}
				else if (bonusCounter >= 100 && bonusCounter < 1000) {
					fail1UiLayout.activeSprites.get(8).visible = false;
					fail1UiLayout.activeSprites.get(9).visible = true;
					fail1UiLayout.activeSprites.get(10).visible = true;
					fail1UiLayout.activeSprites.get(11).visible = true;
				}
				else if (bonusCounter >= 10 && bonusCounter < 100) {
					fail1UiLayout.activeSprites.get(8).visible = false;
					fail1UiLayout.activeSprites.get(9).visible = false;
					fail1UiLayout.activeSprites.get(10).visible = true;
					fail1UiLayout.activeSprites.get(11).visible = true;
				}
				else if (bonusCounter < 10) {
					fail1UiLayout.activeSprites.get(8).visible = false;
					fail1UiLayout.activeSprites.get(9).visible = false;
					fail1UiLayout.activeSprites.get(10).visible = false;
					fail1UiLayout.activeSprites.get(11).visible = true;
				}
				
				for (int i=0; i<fail1UiLayout.activeSprites.size(); i++) {
					if (fail1UiLayout.activeSprites.get(i).linkIndex == 1) {
						if (fail1UiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							fail1UiLayout.activeSprites.get(i).resetState();
							fail1UiLayout.reset(renderer);

							bonusPending2 = false;
							
							// Each button awards a fixed 10, which matches the bonusCounter value
							// shown above.
							bonusTarget = 10;						
							totalScore += bonusTarget;	

							((MainActivity)context).dbHandler.sendEmptyMessage(5);

							// The check is <= 30, so a stored 30 still increments to 31. The
							// display at 728 has no increment step, so it stops adding one once
							// the value reaches 30.
							if (stageStars[stageIndex-1] <= 30){
								stageStars[stageIndex-1]++;
							}
			
							((MainActivity)context).dbHandler.sendEmptyMessage(6);	
							
							// Reaching 5, 10, 20 or 30 shows a message and stays on this screen
							// instead of going back to the map. That return only runs in the else
							// branch, so it is skipped at those milestones.
							if (stageStars[stageIndex-1] == 5) {
								
								messageId = 26;
								comboActive = true;
								
							}
							else if (stageStars[stageIndex-1] == 10) {
								
								messageId = 27;
								comboActive = true;	
							}
							else if (stageStars[stageIndex-1] == 20) {
								
								
								messageId = 28;
								comboActive = true;	
							}
							else if (stageStars[stageIndex-1] == 30) {
								
								
								messageId = 29;
								comboActive = true;	
							}
							else {
								if (stageIndex < 2) {
									rewardIndex = stageIndex / 20;
								}
								else {
									rewardIndex = (stageIndex - 1) / 20;
								}
										
								positionPanels();						
								
								renderer.scrollTo(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);							
								screenState = 4;
								
								if (musicPlayer.isPlaying() == true) {
									musicPlayer.pause();
								}	
								
								if (musicOn) {
									bgmPlayer.start();								
									bgmPlayer.seekTo(0);
								}		
								
								// The booster panel and ranking are prepared only while hearts
								// remain. boosterPanel is reset first if it still holds sprites
								// from before.
								if (heartCount > 0) {

									if (boosterPanel.activeSprites.size() > 0) {
										boosterPanel.reset(renderer);
									}				
									
									buildStageRanking();
									boosterActive = true;
									animTarget = 100;
								}		
								
								onReturnToMap();
								
								if (paused == true) {
									paused = false;							
									((MainActivity)context).menuHandler.sendEmptyMessage(15);
								}										
							}
						}						
					}
					else if (fail1UiLayout.activeSprites.get(i).linkIndex == 2) {
						if (fail1UiLayout.activeSprites.get(i).buttonState == 101) {
							playSound(2);
							
							fail1UiLayout.activeSprites.get(i).resetState();
							fail1UiLayout.reset(renderer);
							
							bonusPending2 = false;
							
							bonusTarget = 10;						
							totalScore += bonusTarget;	

							((MainActivity)context).dbHandler.sendEmptyMessage(5);

							if (stageStars[stageIndex-1] <= 30){
								stageStars[stageIndex-1]++;
							}
			
							((MainActivity)context).dbHandler.sendEmptyMessage(6);			
							
							if (stageStars[stageIndex-1] == 5) {
								
								messageId = 26;
								comboActive = true;
								
							}
							else if (stageStars[stageIndex-1] == 10) {
								
								messageId = 27;
								comboActive = true;	
							}
							else if (stageStars[stageIndex-1] == 20) {
								
								
								messageId = 28;
								comboActive = true;	
							}
							else if (stageStars[stageIndex-1] == 30) {								
								
								messageId = 29;
								comboActive = true;	
							}
							else {
								if (stageIndex < 2) {
									rewardIndex = stageIndex / 20;
								}
								else {
									rewardIndex = (stageIndex - 1) / 20;
								}
										
								positionPanels();						
								
								renderer.scrollTo(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);							
								screenState = 4;
								
								if (musicPlayer.isPlaying() == true) {
									musicPlayer.pause();
								}	
								
								if (musicOn) {
									bgmPlayer.start();								
									bgmPlayer.seekTo(0);
								}		
								
								if (heartCount > 0) {

									if (boosterPanel.activeSprites.size() > 0) {
										boosterPanel.reset(renderer);
									}				
									
									buildStageRanking();
									boosterActive = true;
									animTarget = 100;
								}		
								
								onReturnToMap();
								
								if (paused == true) {
									paused = false;							
									((MainActivity)context).menuHandler.sendEmptyMessage(15);
								}										
							}
						}						
					}
				}				
				
			}
			
			// fail1UiLayout is populated again only while no level-complete dialog is pending, so
			// the sprite indices 3 to 11 it reads exist on the next show.
			if (bonusPending2 == false) {
				if (fail1UiLayout.activeSprites.size() == 0) {
					fail1UiLayout.populateGroup(0, 0, 0.8f);
				}
			}
			
		}
	}


	public static ArrayList<Sprite2> levelList = new ArrayList<Sprite2>();

	public SpriteAnimation background = new SpriteAnimation();
	
	public static boolean bgmCheckFlag;
	
	public static int rewardIndex;
	
	public SpriteSheet gamePanel;

	public int animTarget;

	public Sprite2[][] cells;

	public SpriteSheet boosterPanel;

	public static int selectedCharacter;

	public static int coinCount;

	public static int messageId = 0;

	public static boolean comboActive = false;

	public static int screenState;

	public static int heartCount;

	public static boolean adShown;

}
