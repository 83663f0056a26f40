package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import engine.gl.sprite.ProgressBar;
import engine.gl.sprite.Renderer;
import app.sprite.Sprite;
import engine.gl.sprite.SpriteGroup;
import engine.gl.sprite.SpriteSet;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen {
	
	public static MediaPlayer musicPlayer;
	public static MediaPlayer bgmPlayer;
	public static int stageIndex = 0;
	public static int stageMode = 0;
	public static int rankMode = 0;
	public static boolean comboActive = false;
	public static boolean busyFlag = false;
	public static int messageId = 0;
	public static boolean boosterActive = false;
	public static ArrayList<Sprite> levelList = new ArrayList<>();
	public static int[][] cellPositions;
	public static int[][][] cellBonuses;
	public static int totalScore;
	public static int bonusCell;
	public static int[] stageScores;
	public static int fadeStep;
	public static int heartCount2;
	public static int[] stageStars;
	public static int bonusTile;
	public static int[] bossPresentHp;
	public static int[] bossMaxHp;
	public static boolean musicOn;
	public static int rewardIndex;
	public static int screenState;
	public int animTarget;
	public int continueTimer;
	public int adCounter;
	public float elapsedTime;
	public GL10 gl = null;
	public Random random = new Random();
	public boolean paused = false;
	public Sprite bonusSprite = new Sprite();
	public int clearScore = 0;
	public int bonusTarget = 0;
	public Sprite overlaySprite = new Sprite();
	private int comboCount4 = 0;
	public SpriteSet frontSprites = new SpriteSet();
	public SpriteSet backSprites = new SpriteSet();
	public int keyUseCount;
	public int[] cellOrder;
	public boolean boardChanged;
	public int allDeadCount;
	public int redDeadCount;
	public int yellowDeadCount;
	public int greenDeadCount;
	public int blueDeadCount;
	public int purpleDeadCount;
	public int orangeDeadCount;
	public int cellRowCountI;
	public int boomDeadCount;
	public int luDeadCount;
	public int[][] blockers;
	public Sprite[][] cells;
	public Sprite[] bottomRow;
	public int[][] objectMaxHp;
	public int[][] cellCountsC;
	private int animTimerA;
	private int animTimerB;
	public boolean[][] blockedCells;
	public ProgressBar[][] cellHpBars;
	public ProgressBar[] layerBars;
	public boolean[][] cellChanged;
	public boolean isMarkSelected;
	public SpriteGroup comboEffect;
	public SpriteGroup bombEffect;
	public SpriteGroup boosterPanel;
	public Context context;
	public Renderer renderer;
	
	private void updatePauseMenu()
	{
		if(busyFlag)
		{
			overlaySprite.visible = false;
			
			overlaySprite.updateActions(renderer);
			
			bombEffect.drawAll( gl, renderer, Renderer.textCache);
			
			// animIndex runs from 0 to 11. At each end, the arrow that would go past the limit is
			// hidden.
			if(bombEffect.activeSprites.get(5).animIndex == 0)
			{
				bombEffect.activeSprites.get(2).visible = false;
				bombEffect.activeSprites.get(3).visible = true;
			}
			else if(bombEffect.activeSprites.get(5).animIndex == 11)
			{
				bombEffect.activeSprites.get(2).visible = true;
				bombEffect.activeSprites.get(3).visible = false;
			}
			else
			{
				bombEffect.activeSprites.get(2).visible = true;
				bombEffect.activeSprites.get(3).visible = true;
			}
			
			for(int i=0; i<bombEffect.activeSprites.size(); i++)
			{
				if(bombEffect.activeSprites.get(i).linkIndex == 1)	// 닫기
				{
					if(bombEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						bombEffect.activeSprites.get(i).resetState();
						bombEffect.reset(renderer);
						busyFlag = false;
						
						// Closing the panel switches back from bgmPlayer to musicPlayer,
						// restarting it from the start when music is on.
						if(musicOn)
						{
							musicPlayer.start();
							musicPlayer.seekTo(0);
						}
						if(bgmPlayer.isPlaying())
							bgmPlayer.pause();
					}
				}
				else if(bombEffect.activeSprites.get(i).linkIndex == 2)	// down
				{
					if(bombEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						bombEffect.activeSprites.get(i).resetState();
						// This step never goes below 0.
						if(bombEffect.activeSprites.get(5).animIndex >= 1)
							bombEffect.activeSprites.get(5).animIndex--;
						
						
					}
				}
				else if(bombEffect.activeSprites.get(i).linkIndex == 3)	// up
				{
					if(bombEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						bombEffect.activeSprites.get(i).resetState();
						// This step never goes above 11.
						if(bombEffect.activeSprites.get(5).animIndex < 11)
							bombEffect.activeSprites.get(5).animIndex++;
						
					}
				}
				else if(bombEffect.activeSprites.get(i).linkIndex == 4)
				{
					if(bombEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						bombEffect.activeSprites.get(i).resetState();
						bombEffect.reset(renderer);
						busyFlag = false;
						
						if(musicOn)
						{
							musicPlayer.start();
							musicPlayer.seekTo(0);
						}
						if(bgmPlayer.isPlaying())
							bgmPlayer.pause();
					}
				}
			}
			
		}
		// After a reset leaves the group empty, it is rebuilt here so the next frame has sprites
		// to read by index.
		if(bombEffect.activeSprites.size() == 0)
			bombEffect.populateGroup(0, 0, 0.8f);
	}
	
	private void updateResultMenu()
	{
		if(comboActive) 
		{
			overlaySprite.visible = false;
				
			overlaySprite.updateActions(renderer);
			
			comboEffect.drawAll( gl, renderer, Renderer.textCache);
			
			// These offsets are measured from sprite 3's centre; the popup is assumed to have at
			// least four sprites.
			int xc = comboEffect.activeSprites.get(3).getWidth() / 2;
			int yc1 = comboEffect.activeSprites.get(3).getHeight() / 2 - 30;
			int yc2 = comboEffect.activeSprites.get(3).getHeight() / 2 - 40;
			int yc3 = comboEffect.activeSprites.get(3).getHeight() / 2 - 1;
			
			if(messageId == 23)
			{
				comboEffect.activeSprites.get(3).animIndex = 1;

			}
			else if(messageId == 24)
			{
				comboEffect.activeSprites.get(3).animIndex = 1;
				
			}
			else if(messageId == 25)
			{
				comboEffect.activeSprites.get(3).animIndex = 1;
				
			}
			else if(messageId == 26)
			{
				comboEffect.activeSprites.get(3).animIndex = 2;
			}
			else if(messageId == 27)
			{
				comboEffect.activeSprites.get(3).animIndex = 3;
			}
			else if(messageId == 28)
			{
				comboEffect.activeSprites.get(3).animIndex = 4;
			}
			else if(messageId == 29)
			{
				comboEffect.activeSprites.get(3).animIndex = 5;
			}
			
			
			for(int i=0; i<comboEffect.activeSprites.size(); i++)
			{
				if(comboEffect.activeSprites.get(i).linkIndex == 1)	// 취소
				{
					if(comboEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						comboEffect.activeSprites.get(i).resetState();
						comboEffect.reset(renderer);
						comboActive = false;
					}
				}
				else if(comboEffect.activeSprites.get(i).linkIndex == 2)	// 확인
				{
					if(comboEffect.activeSprites.get(i).buttonState == 101) 
					{
						playSound(2);
						
						comboEffect.activeSprites.get(i).resetState();
						comboEffect.reset(renderer);
						if(messageId == 23) 
						{
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(24);
						}
						else if(messageId == 24)
						{
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(22);
							
						}
						else if(messageId == 25)
						{
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(23);
						}
						else if(messageId == 26 || messageId == 27 || messageId == 28 || messageId == 29)
						{
							// Stages 0 and 1 both map to reward 0; after that the index is shifted
							// by one before dividing by 20. For example, stageIndex 20 gives 0 and
							// stageIndex 21 gives 1.
							if(stageIndex < 2) 
								rewardIndex = stageIndex / 20;
							else
								rewardIndex = (stageIndex - 1) / 20;
								
							
							positionPanels();
							
							renderer.showLabel(renderer.posX, levelList.get(rewardIndex).top, 100000.0f);
							
							screenState = 4;
							
							
							
							// The order is pause musicPlayer first, then restart bgmPlayer from 0,
							// so both never play at once.
							if(musicPlayer.isPlaying()) musicPlayer.pause();
							if(musicOn)
							{
								bgmPlayer.start();
								bgmPlayer.seekTo(0);
							}
							// The ranking panel is rebuilt from scratch only while hearts remain.
							if(heartCount2 > 0)
							{
								if(boosterPanel.activeSprites.size() > 0) boosterPanel.reset(renderer);
								
								buildStageRanking();
								
								boosterActive = true;
								animTarget = 100;
							}
							
							incrementAdCount();
							
							// Message 15 is sent once per pause, and the flag is cleared before
							// sending.
							if(paused)
							{
								paused = false;
								((MainActivity)context).menuHandler.sendEmptyMessage(15);
							}
						}
					
						comboActive = false;
					}
				}
			}
			
			
			if(comboActive == false)
			{
			}	
			
		}
		// The group is rebuilt when empty, the same way as the pause panel.
		if(comboEffect.activeSprites.size() == 0)
			comboEffect.populateGroup(0, 0, 0.8f);
	}
	
	
	private void drawScore(int value, float positionX, float positionY, int flags) {
		// Steps through the digits 16px apart, centred on positionX; no glyph is drawn.
		int value2 = Math.abs(value);

		String str = String.format("%d", value2);
		int length = str.length();
		int pixelWidth = length * 16;
		// Each digit takes 16px. For example, "123" spans 48px, so the start is positionX - 17 and
		// steps to +48.
		float startX = positionX - (float)((pixelWidth / 2) - 7);

		for (int i = 0; i < length; ++i) {
			int digit = str.charAt(i) - '0';
			
			startX += 16.0f;
		}
	}
	
	public void damageCell(int attackType, int damage, int targetRow, int targetCol)
	{
		// Sequences 255 to 274 belong to the bosses. Only 255/257 hit boss 0 and only 264/266 hit
		// boss 1. The bar is written only while a 257 or 266 cell is still on the board.
		if(cells[targetRow][targetCol].sequenceIndex >= 255 && cells[targetRow][targetCol].sequenceIndex <= 274)
		{
			if(cells[targetRow][targetCol].sequenceIndex == 255 || cells[targetRow][targetCol].sequenceIndex == 257)
			{
				// If the damage is at least the remaining HP, the HP is set to 0 instead of going
				// negative. The cell is only marked in blockedCells while the boss survives.
				if(bossPresentHp[0] > damage)
				{
					bossPresentHp[0] -= damage;
					blockedCells[targetRow][targetCol] = true;
					
					// The fill is remaining HP over max HP. For example, 30 of 120 gives 25%.
					float try2 = (float)bossPresentHp[0] / (float)bossMaxHp[0];
					for(int y=0; y<9; y++)		
					{	
						for(int x=0; x<9; x++)	
						{
							if(cells[y][x].sequenceIndex == 257)
							{
								layerBars[0].fillPercent = try2 * 100;
							}
						}
					}
					
				}
				else if(bossPresentHp[0] <= damage)
				{
					bossPresentHp[0] = 0;
					
					for(int y=0; y<9; y++)		
					{	
						for(int x=0; x<9; x++)	
						{
							if(cells[y][x].sequenceIndex == 257)
							{
								layerBars[0].fillPercent = 0;
							}
						}
					}
				}
			}
			
			if(cells[targetRow][targetCol].sequenceIndex == 264 || cells[targetRow][targetCol].sequenceIndex == 266)
			{
				if(bossPresentHp[1] > damage)
				{
					bossPresentHp[1] -= damage;
					blockedCells[targetRow][targetCol] = true;
					
					float try2 = (float)bossPresentHp[1] / (float)bossMaxHp[1];
					for(int y=0; y<9; y++)		
					{	
						for(int x=0; x<9; x++)	
						{
							if(cells[y][x].sequenceIndex == 266)
							{
								layerBars[1].fillPercent = try2 * 100;
							}
						}
					}
				}
				else if(bossPresentHp[1] <= damage)
				{
					bossPresentHp[1] = 0;
					
					for(int y=0; y<9; y++)		
					{	
						for(int x=0; x<9; x++)	
						{
							if(cells[y][x].sequenceIndex == 266)
							{
								layerBars[1].fillPercent = 0;
							}
						}
					}
				}
			}
		}
		else if(cells[targetRow][targetCol].sequenceIndex == 275 || cells[targetRow][targetCol].sequenceIndex == 276)
		{
			// Sequences 275 and 276 take no damage. They are only flagged as changed once their
			// layers reach 0.
			if(cells[targetRow][targetCol].layers == 0) cellChanged[targetRow][targetCol] = true;
		}
		else
		{
			// Ordinary cells clamp at 0 the same way. Note that the cell is not flagged as changed
			// when the hit is lethal.
			if(cells[targetRow][targetCol].health > damage)
			{
				cells[targetRow][targetCol].health -= damage;;
				cellChanged[targetRow][targetCol] = true;
				
				
				float try2 = (float)cells[targetRow][targetCol].health / (float)objectMaxHp[targetRow][targetCol];
				cellHpBars[targetRow][targetCol].fillPercent = try2 * 100;
			}
			else if(cells[targetRow][targetCol].health <= damage)
			{
				cells[targetRow][targetCol].health = 0;
				
				cellHpBars[targetRow][targetCol].fillPercent = 0;
			}
		}
		
		// Any hit clears the current mark selection.
		isMarkSelected = false;
	}
	
	public void countCell(int yC, int xC)
	{
		allDeadCount++;
		
		// The range checks come before the single-value checks. Sequences 7 to 12 and 13 to 24
		// never reach the per-colour counters, and any other value only increments allDeadCount.
		if(cells[yC][xC].sequenceIndex >= 7 && cells[yC][xC].sequenceIndex <= 12) boomDeadCount++;
		else if(cells[yC][xC].sequenceIndex >= 13 && cells[yC][xC].sequenceIndex <= 24) luDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 0) redDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 1) yellowDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 2) greenDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 3) blueDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 4) purpleDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 5) orangeDeadCount++;
		else if(cells[yC][xC].sequenceIndex == 6) cellRowCountI++;
	}
	
	public boolean checkStageClear()
	{
		int goalKind = 0;
		int bcc = 0;
		
		for(int y=0; y<9; y++)
		{ 
			for(int x=0; x<9; x++)
			{
				if(blockers[y][x] > 0) bcc++;
			}
		}
		
		for(int y=0; y<9; y++)
		{ 
			for(int x=0; x<9; x++)
			{
				if(cells[y][x].sequenceIndex >= 235 && cells[y][x].sequenceIndex <= 254)
				{
					goalKind++;
				}
				else if(cells[y][x].sequenceIndex >= 255 && cells[y][x].sequenceIndex <= 274)
				{
					if(cells[y][x].sequenceIndex == 257 || cells[y][x].sequenceIndex == 266) goalKind++;
				}
			}
		}
		
		// Slots 0, 10 and 8 are recounted from the board each call. The other slots keep whatever
		// value they already hold.
		cellCountsC[stageIndex][0] = bcc;
		cellCountsC[stageIndex][10] = goalKind;
		cellCountsC[stageIndex][8] = keyUseCount;
		
		// A goal that is present and whose count has dropped to zero or below is pinned at 0 and
		// marked done. Nothing here clears the mark again.
		for(int i=0; i<20; i++)
		{
			if(cellPositions[stageIndex][i] > 0 && cellCountsC[stageIndex][i] <= 0) 
			{
				cellCountsC[stageIndex][i] = 0;
				cellOrder[i] = 1;
			}
		}
		
		boolean aClear = false;
		
		// The stage counts as clear only if every present goal is marked done. If the stage has no
		// present goals, aClear stays false.
		for(int i=0; i<20; i++)
		{
			if(cellPositions[stageIndex][i] > 0)
			{
				if(cellOrder[i] == 1) 
					aClear = true;		// all clear
				else
				{ 
					aClear = false;			// not clear
					break;
				} 
			}
		}
		
		// Progress is written only when none of the three flags blocks it. The commit happens
		// before any score changes.
		if (aClear && !MainActivity.billingEnabled && !MainActivity.syncPending && !boardChanged) 
		{
			SharedPreferences spf = context.getSharedPreferences("PrefName", 0);
			SharedPreferences.Editor editorProgState = spf.edit(); 
			int se = stageIndex + 1;
			
			// The saved stage is capped at 195, so clearing the last stage does not store a stage
			// past the end.
			if(se >= 196) se = 195;
			editorProgState.putString("stage", Integer.toString(se));
			editorProgState.commit();
			
			clearScore = 0;
			bonusTarget = 0;
			
			if(stageIndex > 0) 	
			{
				// The tier depends on how far animTimerA is from animTimerB. For example, with
				// animTimerB 10: A of 10 or more gives 10000, 8 or 9 gives 5000, 6 or 7 gives
				// 2000, 4 or 5 gives 1000, and anything lower gives 0.
				if(animTimerA >= animTimerB) clearScore = 10000;
				else if(animTimerA >= animTimerB-2 && animTimerA < animTimerB) clearScore = 5000;
				else if(animTimerA >= animTimerB-4 && animTimerA < animTimerB-2) clearScore = 2000;
				else if(animTimerA >= animTimerB-6 && animTimerA < animTimerB-4) clearScore = 1000;
				else clearScore = 0;
				
				// A best of 10000 or more on this stage raises the base straight to 50000 before
				// combos are added.
				if(stageScores[stageIndex-1] >= 10000) clearScore = 50000;
				
				clearScore += comboCount4 * 1000;
				
				// A score of 50000 or more is kept only if the previous best on this stage already
				// reached 10000. Otherwise it is held at 49999. For example, 10000 plus 40 combos
				// gives 50000, which becomes 49999 on a first strong clear.
				if(clearScore >= 50000 && stageScores[stageIndex-1] < 10000) clearScore = 49999;
				
				if(clearScore >= 50000) bonusTile = 3;
				else if(clearScore >= 10000) 
				{
					bonusTile = 2;
					bonusTarget = 100;
				}
				else if(clearScore >= 5000 && clearScore < 10000) 
				{
					bonusTile = 1;
					bonusTarget = 80;
				}
				else if(clearScore < 5000) 
				{
					bonusTile = 0;
					bonusTarget = 50;
				}
				else 
				{
					bonusTile = 0;
					bonusTarget = 50;
				}
				// These two overrides run in order, so a stage with any earlier score always ends
				// with bonusTarget 20, even if the timer condition is met.
				if(animTimerA >= animTimerB) bonusTarget = 200;
				if(stageScores[stageIndex-1] > 0) bonusTarget = 20;
			}
			
			// Bottom-row bonuses are only added on a first clear. Each slot counts when its sprite
			// shows sequence 7 and its flag at index 5 is 1.
			if(stageScores[stageIndex-1] == 0)
			{
				for(int i=0; i<9; i++)
				{
					if(bottomRow[i].sequenceIndex == 7)
					{
						if(cellBonuses[stageIndex][i][5] == 1) bonusTarget += cellBonuses[stageIndex][i][4]; 
					}
				}
			}
								
			bonusSprite.sequenceIndex = bonusTile;
			
			
			totalScore += bonusTarget;
			
			((MainActivity)context).dbHandler.sendEmptyMessage(5);
			
			// Using >= means an equal score also rewrites the best, recalculates the stars and
			// sends message 6 again.
			if(clearScore >= stageScores[stageIndex-1]) 
			{
				stageScores[stageIndex-1] = clearScore;
				
				if(stageScores[stageIndex-1] >= 10000)
					stageStars[stageIndex-1] = 31;
					
				((MainActivity)context).dbHandler.sendEmptyMessage(6);
				
				int count50 = 0;
				int count30 = 0;
				// The total covers stages 0 to 79. Each stage adds 5, 3, 2 or 1 point by score
				// tier and adds nothing when it is unscored. For example, one 50000 stage and two
				// 6000 stages give 9.
				for(int i=0; i<80; i++) 
				{
					if(stageScores[i] >= 50000) 
					{
						count50++;
						count30 += 5;
					}
					else if(stageScores[i] >= 10000 && stageScores[i] < 50000) count30 += 3;
					else if(stageScores[i] >= 5000 && stageScores[i] < 10000) count30 += 2;
					else if(stageScores[i] > 0 && stageScores[i] < 5000) count30++;
					
				}
				// This fires only when exactly ten stages are at 50000 or more, so it does not
				// repeat at eleven.
				if(count50 == 10) ((MainActivity)context).menuHandler.sendEmptyMessage(13);
				fadeStep = count30;
			}
			
			drawLevel(stageIndex);
			
			// bonusCell only moves forward here. Messages 10, 11 and 12 are sent the first time
			// progress reaches 6, 21 or 41.
			if(bonusCell <= se) 
			{
				if(se == 6 && bonusCell < 6)
					((MainActivity)context).menuHandler.sendEmptyMessage(10);
				else if(se == 21 && bonusCell < 21)
					((MainActivity)context).menuHandler.sendEmptyMessage(11);
				else if(se == 41 && bonusCell < 41)
					((MainActivity)context).menuHandler.sendEmptyMessage(12);
				
				bonusCell = se;
				((MainActivity)context).menuHandler.sendEmptyMessage(8);
				
				drawLevel(bonusCell);
				
				((MainActivity)context).dbHandler.sendEmptyMessage(5);
			}
			
			resetContinueFlag();
			
			playSound(18);
		}
		
		return aClear;
	}
	
	
	
}
