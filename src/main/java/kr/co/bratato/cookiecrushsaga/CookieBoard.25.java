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

import javax.microedition.khronos.opengles.GL10;

/**
 * Game board state for a 9x9 grid; most per-cell logic keys off Sprite2.sequenceIndex codes, and
 * several methods act only when isIdle() reports no animation in progress.
 */
public class CookieBoard {
	
	public static MediaPlayer musicPlayer;
	public static MediaPlayer bgmPlayer;
	public static int comboCount5 = 0;
	public static boolean paused2 = false;
	public static int stageIndex = 0;
	public static int[] bonusFlags = new int[5];
	public static boolean busyFlag = false;
	public static boolean stageCleared = false;
	public static boolean isSwapping = false;
	public static boolean isBoosterD = false;
	public static boolean bonusPending2 = false;
	public static ArrayList<Sprite2> levelList = new ArrayList<Sprite2>();
	public static String[][][] cellCodes;
	public static int[] cellTimers;
	public static boolean adRequested;
	public static int  heartCount2;
	public static int[][] boardTypes;
	public static int bonusTile;
	public static int selectedCharacter;
	public static boolean musicOn;
	public static int rewardIndex;
	public static boolean isGameOver2;
	public static boolean adShown;
	public static int screenState;
	
	public int cascadeCount;
	public int  lastDayOfMonth;
	public int menuTimer;
	public int lastKnownYear;
	public int lastKnownMonth;
	public int animationTick;
	public int hintTimer;
	
	public float offsetX2, offsetY;
	public GL10 gl = null;
	public Random random = new Random();
	
	public boolean paused = false;
	public int dropCount = 0;
	public boolean animRunning = false;
	
	public Sprite2 bonusSprite = new Sprite2();
	public int bonusStep = 0;
	public int bonusCounter = 0;
	public int bonusStepTarget = 0;
	public int bonusTarget = 0;
	
	public AnimatedSprite[] primaryAnimations = new AnimatedSprite[3];
	public AnimatedSprite[] secondaryAnimations = new AnimatedSprite[3];
	
	private int comboCount4 = 0;
	private int boardVersion = 0;
	private int lastCascades = 0;
	private int cascadeRound = 0;
	
	public int noMatchTicks = 0;
	public int comboCount3 = 0;
	
	public SpriteAnimation background = new SpriteAnimation();
	
	public int[][] cellCounts;
	public int[] columnLocked;
	public int[][] blockers;
	public int[][] bindingBlocksCopy;
	public int[][] blockStates;
	public int[] blockRowStates;
	
	public Sprite2[][] cells;
	public Sprite2[] bottomRow;
	public Sprite2[][] cellRefsG;
	public Sprite2[][] cellRefsH;
	
	public boolean gameOver2;
	private int animTimerA;
	public boolean alive;
	
	public SpriteSheet clearUiLayout;
	public Context context;
	public Sprite renderer;
	
	/**
	 * Marks blockers within a 5x5 window (clamped to the 0..8 grid) around every cell showing code
	 * 237 (value 1) or 238 (value 2). Cells whose stage code is "00", "UT", "UN", "DG" or "GG" are
	 * never marked, and cells that are themselves 237 or 238 are reset to 0 so a marker never
	 * blocks itself.
	 */
	public void markSpecialNeighbors() {
		int i, j, k, kk, d;
		int rw = 0, cw = 0;
		for (j = 0; j < 9; ++j) {
			for (i = 0; i < 9; ++i) {
				if (this.cells[j][i].sequenceIndex == 237) {

					// Clamp the window to the board; at j=1 the window spans rows 0..3 instead of
					// -1..3.
					k = j - 2;
					if (k < 0) {
						k = 0;
					}
					kk = i - 2;
					if (kk < 0) {
						kk = 0;
					}
					rw = j + 2;
					if (rw >= 9) {
						rw = 8;
					}
					cw = i + 2;
					if (cw >= 9) {
						cw = 8;
					}
					
					for (; k <= rw; k++) {
						for (d = kk; d <= cw; ++d) {

							// cellCodes is indexed by stageIndex, so it must hold a 9x9 entry for
							// the current stage, and every entry must be non-null or equals()
							// throws.
							if(cellCodes[stageIndex][k][d].equals("00") 
							|| cellCodes[stageIndex][k][d].equals("UT") 
							|| cellCodes[stageIndex][k][d].equals("UN")
							|| cellCodes[stageIndex][k][d].equals("DG") 
							|| cellCodes[stageIndex][k][d].equals("GG")) {
								// nothing.
							}
							else {
								blockers[k][d] = 1;

								if(
								(this.cells[k][d].sequenceIndex == 237) 	
								|| (this.cells[k][d].sequenceIndex == 238)
								) {
									blockers[k][d] = 0;
								}
							}
						}
					}
				}
			}
		}

		// This pass runs after the 237 pass, so where the two windows overlap the cell ends up
		// with 2.
		for (j = 0; j < 9; ++j) {
			for (i = 0; i < 9; ++i) {
				if (this.cells[j][i].sequenceIndex == 238) {

					k = j - 2;
					if (k < 0) {
						k = 0;
					}
					kk = i - 2;
					if (kk < 0) {
						kk = 0;
					}
					rw = j + 2;
					if (rw >= 9) {
						rw = 8;
					}
					cw = i + 2;
					if (cw >= 9) {
						cw = 8;
					}
					
					for (; k <= rw; k++) {
						for (d = kk; d <= cw; ++d) {
							if(cellCodes[stageIndex][k][d].equals("00") || cellCodes[stageIndex][k][d].equals("UT") || cellCodes[stageIndex][k][d].equals("UN")
							|| cellCodes[stageIndex][k][d].equals("DG") || cellCodes[stageIndex][k][d].equals("GG")) {

							}
							else {
								blockers[k][d] = 2;

								if(			(this.cells[k][d].sequenceIndex == 237) 	
								|| (this.cells[k][d].sequenceIndex == 238)
								) {
									blockers[k][d] = 0;
								}
							}
						}
					}
				}
			}
		}

		
		
	}

	/**
	 * Only while idle. Because && binds tighter than ||, the condition reduces to code 237 or code
	 * 238.
	 */
	public void resetTimedCells() {
		int i, j, k, kk, d, rw, cw;
		if (this.isIdle() == true) {

			for (j = 0; j < 9; ++j) {
				for (i = 0; i < 9; ++i) {

					if(this.cells[j][i].sequenceIndex == 237 && 
							(this.cells[j][i].sequenceIndex == 237) &&
							(this.cells[j][i].sequenceIndex == 237) ||	
							(this.cells[j][i].sequenceIndex == 238) &&
							(this.cells[j][i].sequenceIndex == 238) &&
							(this.cells[j][i].sequenceIndex == 238) 

					) 


					{

						{

							k = j - 2;
							if (k < 0) {
								k = 0;
							}
							kk = i - 2;
							if (kk < 0) {
								kk = 0;
							}
							rw = j + 2;
							if (rw >= 9) {
								rw = 8;
							}
							cw = i + 2;
							if (cw >= 9) {
								cw = 8;
							}


							// Counts marked blockers in the clamped 5x5 window; the centre cell
							// counts too if its own blocker is set.
							int checkNei = 0;	

							for (; k <= rw; k++) {
								for (d = kk; d <= cw; ++d) {
									if (blockers[k][d] > 0) {
										checkNei++;										
									}



								}
							}

							// A marker is reset only when nothing in its window is still blocked,
							// and only when its health is above 9999. The new tileType is taken
							// from boardTypes[2][2].
							if(checkNei == 0) {

								if(this.cells[j][i].health > 9999.0f) {

									this.cells[j][i].health = 0.0f;
									this.cells[j][i].tileType = boardTypes[2][2];
								}


							}



						}


					}

				}
			}
		}

	}
	
	/**
	 * While idle, a 180 cell that is right of a 6 cell in state 2 fires an impact effect, drops
	 * that neighbour to state 1, and becomes 317.
	 */
	public void activateBoosters() {
		int i, j;
		if (this.isIdle() == true) {
	
			for (j = 0; j < 9; ++j) {
				for (i = 0; i < 9; ++i) {

					if (this.cells[j][i].sequenceIndex == 180) {

						// Column 0 has no left neighbour in cells; the bottomRow loop below
						// handles that edge.
						if (i != 0) {
							if (this.cells[j][i - 1].sequenceIndex == 6 && blockStates[j][i - 1] == 2) {

								this.spawnImpactEffect(this.cells[j][i - 1], this.cells[j][i]);

								blockStates[j][i - 1] = 1;
								this.cells[j][i].sequenceIndex = 317;
								
							}
						}
					}
				}
			}
			// For column 0 the neighbour is bottomRow[j]. A code 6 neighbour needs state 2, but a
			// code 7 neighbour always triggers.
			for (j = 0; j < 9; ++j) {

				if (this.cells[j][0].sequenceIndex == 180) 
				{
					if (this.bottomRow[j].sequenceIndex == 6 && blockRowStates[j] == 2) 
					{
						
						this.spawnGlowEffect(this.bottomRow[j], this.cells[j][0]);

						blockRowStates[j] = 1;
						this.cells[j][0].sequenceIndex = 317;

					}
					else if (this.bottomRow[j].sequenceIndex == 7) 
					{

						this.spawnGlowEffect(this.bottomRow[j], this.cells[j][0]);

						this.cells[j][0].sequenceIndex = 317;
						blockRowStates[j] = 1;
					}	

				}

			}

		}
	}

	/**
	 * The first scan only classifies cells and changes no state. Game-over checks follow.
	 */
	public void updateTimers() {

		for (int j = 0; j < 9; ++j) {
			for (int i = 8; i >= 0; --i) {

				if( (this.cells[j][i].sequenceIndex >= 235 && this.cells[j][i].sequenceIndex <= 254)			
						|| this.cells[j][i].sequenceIndex == 275
						|| this.cells[j][i].sequenceIndex == 276
						|| this.cells[j][i].sequenceIndex == 224
						|| this.cells[j][i].sequenceIndex == 223
						|| this.cells[j][i].sequenceIndex == 222
						|| this.cells[j][i].sequenceIndex == 221
						|| this.cells[j][i].sequenceIndex == 220
				) {
					// nothing.

				}
				else if(this.cells[j][i].sequenceIndex >= 255 && this.cells[j][i].sequenceIndex <= 274) {

					if (this.cells[j][i].sequenceIndex == 257) {

					}
					if (this.cells[j][i].sequenceIndex == 266) {

					}

				}

			}
		}

		// noMatchTicks counts idle frames and is capped at 10000 so it cannot overflow. Any
		// non-idle frame resets it to 0.
		if (this.isIdle()) 
		{
			if (this.noMatchTicks < 10000) 
			{
				this.noMatchTicks = this.noMatchTicks + 1;
			}
			
			// After 100 idle frames, count movable cells (cellRefsG.moved). If none are movable,
			// gameOver2 is set.
			if (noMatchTicks > 100) 
			{
				int i, j;
				int cntFree = 0;
				for (j = 0; j < 9; ++j) 
				{
					for (i = 8; i >= 0; --i) 
					{
						if ( cellRefsG[j][i].moved ) 
						{
							++cntFree;
							
							
							
							// On the listed stages, once comboCount4 equals that stage's
							// cellTimers entry, the cell still counts as free but its cellRefsH
							// actions are not updated.
							if ( (stageIndex == 1) && (comboCount4 == cellTimers[stageIndex])) {
								
								continue;
							}
							else if ( (stageIndex == 2) && (comboCount4 == cellTimers[stageIndex])) {
								
								continue;
							}
							else if ( (stageIndex == 4) && (comboCount4 == cellTimers[stageIndex])) {
							
								continue;
							}
							else if ( (stageIndex == 5) && (comboCount4 == cellTimers[stageIndex])) {
							
								continue;
							}
							else if ( (stageIndex == 6) && (comboCount4 == cellTimers[stageIndex])) {
							
								continue;
							}
							else if ( (stageIndex == 7) && (comboCount4 == cellTimers[stageIndex])) {
							
								continue;
							}
							else if ( (stageIndex == 8) && (comboCount4 == cellTimers[stageIndex])) {

								continue;
							}
							else if ( (stageIndex == 15) && (comboCount4 == cellTimers[stageIndex])) {
							
								continue;
							}
							else if ( (stageIndex == 20) && (comboCount4 == cellTimers[stageIndex])) {
								
								continue;
							}							
							else {
								
							}
							this.cellRefsH[j][i].updateActions(this.renderer);
						}
					}
				}
				
				if (cntFree == 0) 
				{
					this.gameOver2 = true;
				}
			}
		} else {
			this.noMatchTicks = 0;
		}
		
		// This second counter runs the same free-cell check after only 5 idle frames.
		if (this.isIdle()) 
		{
			if (this.comboCount3 < 10000) 
			{
				this.comboCount3 = this.comboCount3 + 1;
			}
			
			if ( comboCount3 > 5) 
			{
				int i, j;
				int cntFree = 0;
				for (j = 0; j < 9; ++j) 
				{
					for (i = 8; i >= 0; --i) 
					{
						if ( cellRefsG[j][i].moved ) 
						{
							++cntFree;
						}
					}
				}
				
				if (cntFree == 0) 
				{
					this.gameOver2 = true;
				}
			}
		} 
		else 
		{
			this.comboCount3 = 0;
		}
		
		
	}
	
	/**
	 * Writes 0 to "c_continue_flag" with commit(), which is synchronous, so the value is on disk
	 * before the method returns.
	 */
	public void resetContinueFlag(){
		SharedPreferences prefs = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("c_continue_flag", 0);
		edit.commit();
		this.comboCount5 = 0;
	}
	
	public void scanSpecialTiles() {
		int i, j;
		
		for (j = 0; j < 9; ++j) {
			for (i = 8; i >= 0; --i) {
				if ( this.cells[j][i].sequenceIndex == 313 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 314 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 312 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 317 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 307 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 308 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 311 ) {

				}
				else if ( this.cells[j][i].sequenceIndex == 309 ) {

				}
				else {
					//그외

				}
			}
		}

		for (j = 0; j < 9; ++j) {
			for (i = 8; i >= 0; --i) {
				if ( this.cells[j][i].sequenceIndex == 313 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 314 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 312 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 317 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 307 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 308 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 311 ) {

				}
				if ( this.cells[j][i].sequenceIndex == 309 ) {

				}
			}
		}
		
	}
	
	/**
	 * Counts clears in the "c_AD_count" preference. Every 4th call sets paused and wraps the count
	 * to 0, for example 3 -> 4 -> paused and 0.
	 */
	public void incrementAdCount() { // 광고
		

		SharedPreferences prefs = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		
		dropCount = dropCount + 1;
	    if(dropCount == 4) {
			paused = true;
			dropCount = 0;
		}
		
		// When paused2 is set the count is held at 0. When adRequested is set, paused is forced
		// true regardless of the count.
		if(paused2 == true) {
			dropCount = 0;
		}
 
	    if(adRequested == true) {
			paused = true;
			dropCount = 0;								
		}

		edit.putInt("c_AD_count", dropCount);
		edit.commit();
	}
	
	/**
	 * While idle and isSwapping is set, this draws the clear screen, animates the step and counter
	 * values up toward their targets, lays out the digit sprites, and handles the two continue
	 * buttons.
	 */
	public void updateHud() {

		int i2;
		
		if (this.isIdle())  // 아이들이면서
		{
		      if (isSwapping == true) {
		    	  
		    	  background.drawAt(this.renderer, 360, 640, 0, 0);	     
		    	  clearUiLayout.drawAll(this.gl, this.renderer, null);
		    	  
		    	  // ----------------------------------------------	
		    	  this.bonusSprite.sequenceIndex = this.bonusTile;
		 		  // The step grows faster as it gets larger: +200 below 5000, up to +800 at 50000
		 		  // and above. It can overshoot the target, and the next branch clamps it.
		 		  if(this.bonusStep < this.bonusStepTarget) { // under 100%    	
		 			  if(this.bonusStep >= 50000) {
		 				  this.bonusStep = this.bonusStep + 800;
		 			  }		
		 			  else if(this.bonusStep >= 40000 && this.bonusStep < 50000) {
		 				  this.bonusStep = this.bonusStep + 700;
		 			  }							
		 			  else if(this.bonusStep >= 30000 && this.bonusStep < 40000) {
		 				  this.bonusStep = this.bonusStep + 600;
		 			  }		
		 			  else if(this.bonusStep >= 20000 && this.bonusStep < 30000) {
		 				  this.bonusStep = this.bonusStep + 500;
		 			  }							
		 			  else if(this.bonusStep >= 10000 && this.bonusStep < 20000) {
		 				  this.bonusStep = this.bonusStep + 400;
		 			  }		
		 			  else if(this.bonusStep >= 5000 && this.bonusStep < 10000) {
		 				  this.bonusStep = this.bonusStep + 300;
		 			  }							
		 			  else {
			 			  this.bonusStep = this.bonusStep + 200;	 				  
		 			  }
		 		  }
		 		  else if(this.bonusStep >= this.bonusStepTarget) {  // over 100%

		 			 this.bonusStep = this.bonusStepTarget;
		 			 
		 			 // The counter only starts counting once the step has reached its target. It
		 			 // also grows by 2 to 7 per frame and is clamped on overshoot.
		 			 if(this.bonusCounter < this.bonusTarget) {
		 				  
		 			  	if(this.bonusCounter >= 2000) {
		 					this.bonusCounter = this.bonusCounter + 7;
		 				}
		 				else if(this.bonusCounter >= 1500 && this.bonusCounter < 2000) {
		 					this.bonusCounter = this.bonusCounter + 6;
		 				}
		 				else if(this.bonusCounter >= 1000 && this.bonusCounter < 1500) {
		 					this.bonusCounter = this.bonusCounter + 5;
		 				}
		 				else if(this.bonusCounter >= 500 && this.bonusCounter < 1000) {
		 					this.bonusCounter = this.bonusCounter + 4;
		 				}							
		 				else if(this.bonusCounter >= 100 && this.bonusCounter < 500) {
		 					this.bonusCounter = this.bonusCounter + 3;
		 				} 				
		 				else {
		 					this.bonusCounter = this.bonusCounter + 2;
		 				}
					}
		 			else if(this.bonusCounter >= this.bonusTarget) {  
		 				
		 				  this.bonusCounter = this.bonusTarget;  
		 				  
		 				  // Shrinks the scale by 0.2 per frame toward 1. Because of float error it
		 				  // may land below 1, and then it is snapped to exactly 1; the buttons
		 				  // check scaleX == 1.
		 				  if(bonusSprite.scaleX > 1) {

		 					  bonusSprite.scaleX = bonusSprite.scaleX - 0.2f;
		 					  bonusSprite.scaleY = bonusSprite.scaleY - 0.2f;	
		 					  
						  }
						  else if(bonusSprite.scaleX < 1) {

							  bonusSprite.scaleX = 1f;
		 					  bonusSprite.scaleY = 1f;
		 					  
		               	  }		

						  bonusSprite.updateActions(renderer);
			        }
	       		 }
		 		 	    
		    	  
    	  		 // ----------------------------------------------		   		   
		         if(selectedCharacter == 1) {
		        	 clearUiLayout.sprites.get(3).animIndex = 0;
		        	 clearUiLayout.sprites.get(3).frameTime = 0;
		         }
		         else if(selectedCharacter == 2) {
		        	 clearUiLayout.sprites.get(3).animIndex = 1;
		        	 clearUiLayout.sprites.get(3).frameTime = 0;
		         }
		         else {
		        	 clearUiLayout.sprites.get(3).animIndex = 0;
		        	 clearUiLayout.sprites.get(3).frameTime = 0;
		         }

			     // ----------------------------------------------
		         		         
				 clearUiLayout.sprites.get(6).frameTime = this.bonusStep/10000;
				 clearUiLayout.sprites.get(7).frameTime = this.bonusStep%10000/1000;
				 clearUiLayout.sprites.get(8).frameTime = this.bonusStep%1000/100;
				 clearUiLayout.sprites.get(9).frameTime = this.bonusStep%100/10;
				 clearUiLayout.sprites.get(10).frameTime = this.bonusStep%10;
				 
				 clearUiLayout.sprites.get(11).frameTime =  this.bonusCounter/1000;
				 clearUiLayout.sprites.get(12).frameTime =  this.bonusCounter%1000/100;		
				 clearUiLayout.sprites.get(13).frameTime =  this.bonusCounter%100/10;
				 clearUiLayout.sprites.get(14).frameTime =  this.bonusCounter%10;
				 
				 // Hides leading zeros; at least the ones digit is always shown.
				 if(this.bonusStep >= 10000) { // 10000

					 clearUiLayout.sprites.get(6).visible = true;
					 clearUiLayout.sprites.get(7).visible = true;
					 clearUiLayout.sprites.get(8).visible = true;
					 clearUiLayout.sprites.get(9).visible = true;
					 clearUiLayout.sprites.get(10).visible = true;
				 }
				 else if(this.bonusStep >= 1000 && this.bonusStep < 10000) { // 1000
					 
					 clearUiLayout.sprites.get(6).visible = false;
					 clearUiLayout.sprites.get(7).visible = true;
					 clearUiLayout.sprites.get(8).visible = true;
					 clearUiLayout.sprites.get(9).visible = true;
					 clearUiLayout.sprites.get(10).visible = true;
				 }
				 else if(this.bonusStep >= 100  && this.bonusStep < 1000) { // 100
					 
					 clearUiLayout.sprites.get(6).visible = false;
					 clearUiLayout.sprites.get(7).visible = false;
					 clearUiLayout.sprites.get(8).visible = true;
					 clearUiLayout.sprites.get(9).visible = true;
					 clearUiLayout.sprites.get(10).visible = true;
				 }
				 else if(this.bonusStep >= 10  && this.bonusStep < 100) { // 10
					
					 clearUiLayout.sprites.get(6).visible = false;
					 clearUiLayout.sprites.get(7).visible = false;
					 clearUiLayout.sprites.get(8).visible = false;
					 clearUiLayout.sprites.get(9).visible = true;
					 clearUiLayout.sprites.get(10).visible = true;
				 }
				 else if(this.bonusStep < 10) { // 1	
					 
					 clearUiLayout.sprites.get(6).visible = false;
					 clearUiLayout.sprites.get(7).visible = false;
					 clearUiLayout.sprites.get(8).visible = false;
					 clearUiLayout.sprites.get(9).visible = false;
					 clearUiLayout.sprites.get(10).visible = true;
				 }
			
				// ----------------------------------------------
				if(this.bonusCounter >= 1000) { // over 1000

					clearUiLayout.sprites.get(11).visible = true;
					clearUiLayout.sprites.get(12).visible = true;
					clearUiLayout.sprites.get(13).visible = true;
					clearUiLayout.sprites.get(14).visible = true;
				}
				else if(this.bonusCounter >= 100 && this.bonusCounter < 1000) {// over 100
					clearUiLayout.sprites.get(11).visible = false;
					clearUiLayout.sprites.get(12).visible = true;
					clearUiLayout.sprites.get(13).visible = true;
					clearUiLayout.sprites.get(14).visible = true;
				}
				else if(this.bonusCounter >= 10  && this.bonusCounter < 100) {// over 10 
					clearUiLayout.sprites.get(11).visible = false;
					clearUiLayout.sprites.get(12).visible = false;
					clearUiLayout.sprites.get(13).visible = true;
					clearUiLayout.sprites.get(14).visible = true;
				}
				else if(this.bonusCounter < 10) {// over 1
					clearUiLayout.sprites.get(11).visible = false;
					clearUiLayout.sprites.get(12).visible = false;
					clearUiLayout.sprites.get(13).visible = false;
					clearUiLayout.sprites.get(14).visible = true;
				}


			
		    	  
				for (i2 = 0; i2 < clearUiLayout.sprites.size(); ++i2) {		
					if(clearUiLayout.sprites.get(i2).linkIndex == 2) {
						if ((clearUiLayout.sprites.get(i2).buttonState == 101)) {
							clearUiLayout.sprites.get(i2).resetState();		 	

				    		// The button works only after both animations have finished. An
				    		// earlier tap is consumed by resetState but otherwise ignored.
				    		if ( this.bonusCounter >= this.bonusTarget && this.bonusSprite.scaleX == 1 )
							{
								playSound(2);

								clearUiLayout.reset(renderer);
								isSwapping = false;
								
								
								// Picks which group of 20 stages to scroll back to. From stage 80
								// on, it shifts by one, so stage 80 maps to group 3.
								if(stageIndex < 80) {
									rewardIndex = stageIndex / 20;
								}
								else {
									rewardIndex = (stageIndex-1) / 20;
								}
								
								positionPanels();
								this.renderer.moveTowards(this.renderer.posX, levelList.get(rewardIndex).top, 100000);
								this.screenState = 4;

					            if(musicPlayer.isPlaying() == true){    									
					            	musicPlayer.pause();
					            }
					            
					    		if(musicOn == true) {
					    			bgmPlayer.start();
					    			bgmPlayer.seekTo(0);									    		
					    		}    								            
								refreshRankList();
								stageCleared = true;
								menuTimer = 100;
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = prefs.edit();
								
								// Hearts are capped at 5 and persisted only when they increase.
								if(heartCount2 < 5) {
									heartCount2 = heartCount2 + 1;
									edit.putInt("c_m_heart_count", heartCount2);
									edit.commit();		
								}
								resetContinueFlag();
								animationTick = 0;										
								// incrementAdCount may set paused. In that case it is cleared and
								// message 15 is sent to the activity, whose context must be a
								// MainActivity.
								incrementAdCount();
								if(paused == true) {
									paused = false;
									( (MainActivity)this.context).menuHandler.sendEmptyMessage(15);
								    
								}								
							}
						}
					}
					else if(clearUiLayout.sprites.get(i2).linkIndex == 1) {					
						// The linkIndex 1 button runs the same clear sequence as linkIndex 2.
						if ((clearUiLayout.sprites.get(i2).buttonState == 101)) {
							clearUiLayout.sprites.get(i2).resetState();		 

							if ( this.bonusCounter >= this.bonusTarget
									&& this.bonusSprite.scaleX == 1 )
							{
								playSound(2);
								
								clearUiLayout.reset(renderer);
								isSwapping = false;
								
								if(stageIndex < 80) {
									rewardIndex = stageIndex / 20;
								}
								else {
									rewardIndex = (stageIndex-1) / 20;
								}
								
								positionPanels();
								this.renderer.moveTowards(this.renderer.posX, levelList.get(rewardIndex).top, 100000);
								this.screenState = 4;

					            if(musicPlayer.isPlaying() == true){    									
					            	musicPlayer.pause();
					            }
					            
					    		if(musicOn == true) {
					    			bgmPlayer.start();
					    			bgmPlayer.seekTo(0);									    		
					    		}    								            
								refreshRankList();
								stageCleared = true;
								menuTimer = 100;
								
								SharedPreferences prefs = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = prefs.edit();
								
								if(heartCount2 < 5) {
									heartCount2 = heartCount2 + 1;
									edit.putInt("c_m_heart_count", heartCount2);
									edit.commit();		
								}
								resetContinueFlag();
								animationTick = 0;										
								incrementAdCount();
								if(paused == true) {
									paused = false;
									( (MainActivity)this.context).menuHandler.sendEmptyMessage(15);								    
								}		
							}
						}
					}
				}
			}


			// When not swapping and the layout is empty, it is rebuilt so it is ready for the next
			// clear.
			if ( isSwapping == false ) {
				if ( this.clearUiLayout.sprites.size() == 0 ) {
					this.clearUiLayout.populateGroup(0, 0, 0.8f);
				}
			}
		}

	}
	
	/**
	 * Runs once per boardVersion change, only while idle and with no animation running. For each
	 * 307 cell in an unlocked column, it triggers cells below matching the listed code ranges or
	 * bindingBlocksCopy, stopping the lock at another 307 and skipping 311.
	 */
	public void applyGravity() {
		int i, j, rw;
		
		if (this.isIdle() == true) {
			if ( this.animRunning == false) {
				if (this.boardVersion != this.lastCascades) {
					this.lastCascades = this.boardVersion;
					
					for (j = 0; j < 9; ++j) {
						for (i = 0; i < 9; ++i) {	
							if( this.cells[j][i].sequenceIndex == 307 ) {
								if ( this.columnLocked[j] == 0 ) {

									for (rw = i+1; rw < 9; rw++) {
										
									
										if ((this.cells[j][rw].sequenceIndex >= 200 && this.cells[j][rw].sequenceIndex <= 234)  
												|| (this.cells[j][rw].sequenceIndex >= 275 && this.cells[j][rw].sequenceIndex <= 288)  
												|| (this.cells[j][rw].sequenceIndex >= 235 && this.cells[j][rw].sequenceIndex <= 254)
												|| (this.cells[j][rw].sequenceIndex >= 255 && this.cells[j][rw].sequenceIndex <= 274)
												|| (this.cells[j][rw].sequenceIndex >= 290 && this.cells[j][rw].sequenceIndex <= 310)
												|| (this.bindingBlocksCopy[j][rw] > 0)  
												 ) {												

											// The cell checked is the one above rw (rw-1). The rw
											// == 8 check then handles the last cell itself.
											if(this.cells[j][rw-1].sequenceIndex == 307) {  

												this.columnLocked[j] = 1;
												 
											}
											else if(this.cells[j][rw-1].sequenceIndex == 311 || this.cells[j][rw].sequenceIndex == 311 ) {

											} 
									
											
											else {
												this.countCell(j,rw-1);
												spawnRingBurst(this.cells[j][rw-1]);
												
												this.cells[j][rw-1].moved = true;
												this.cellCounts[j][rw-1] = 1;
											}
										}
										
										if (rw == 8) {
											if(this.cells[j][rw].sequenceIndex == 307) { 

												this.columnLocked[j] = 1;
												 
											}
											else if(this.cells[j][rw].sequenceIndex == 311) {
												
											} 
											else {
												this.countCell(j,rw);
												spawnRingBurst(this.cells[j][rw]);
												
												this.cells[j][rw].moved = true;
												this.cellCounts[j][rw] = 1;
											}
										}
																				
									}
									// A 307 at the bottom locks its column.
									if (i == 8) {
										this.columnLocked[j] = 1;
									}

								} 
								else {
									// For a locked column, a 308 directly above a 307 becomes 309.
									// Any other 307 unlocks the column.
									for (rw = 8; rw > 0; rw--) {
										if ((this.cells[j][rw].sequenceIndex == 307 && this.cells[j][rw-1].sequenceIndex == 308)) {
						
											this.cells[j][rw-1].sequenceIndex = 309;
										}
										else if ((this.cells[j][rw].sequenceIndex == 307 && this.cells[j][rw-1].sequenceIndex != 308)) {
						

											this.columnLocked[j] = 0;
										}
									}
									
									if (this.cells[j][i].sequenceIndex == 307 && i == 0) {
					
										this.columnLocked[j] = 0;
									}
								}
							}

						}	
					}
				}
			} 
			else {
				// nothing.
			}
		}
	}
	
	/**
	 * While idle, decides when to set isBoosterD. It is set only when no swap, bonus, game over,
	 * ad or busy flag is active, and then only if there is no progress (boardVersion and
	 * comboCount4 both 0 or less), alive is false, or cascadeRound has reached 10. Each case
	 * clears cascadeRound and the stored continue flag.
	 */
	public void updateWaitState() {
		if (this.isIdle()) {
			if (isSwapping == true) {
				isBoosterD = false;
			}
			// A timer of 0 or below clears alive and clamps the timer at 0.
			if (this.animTimerA <= 0) {
				this.animTimerA = 0;
				this.alive = false;
			}

			if (isSwapping == false && 
					isBoosterD == false &&
					bonusPending2 == false && 
					isGameOver2 == false && 
					adShown == false && 
					busyFlag == false) {
				if (this.boardVersion <= 0 && this.comboCount4 <= 0) {
					this.isBoosterD = true;
					this.cascadeRound = 0;
					this.resetContinueFlag();
				} else {
					if (this.alive == false) {
						this.isBoosterD = true;
						this.cascadeRound = 0;
						this.resetContinueFlag();
					} else {
						if (this.cascadeRound >= 10) {
							this.isBoosterD = true;
							this.cascadeRound = 0;
							this.resetContinueFlag();
						}
					}
				}
			}
		}
	}
	
}
