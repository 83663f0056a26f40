package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite2;
import java.util.Random;

public class CookieBoard {

	public static MediaPlayer musicPlayer;
	public static MediaPlayer bgmPlayer;
	public static int stageIndex=0;
	public static boolean comboActive = false;
	public static int messageId = 0;
	public static boolean bonusPending = false;
	public static boolean bonusActive = false;
	public static int[] cellTimers;

	public static int coinCount;
	public static boolean bossMoving;
	public static boolean bossAttacking;
	public static boolean isGameOver2;
	public static boolean adShown;
	public static int screenState;

	public int[][] clickableMask;
	public Sprite2[][] cells;
	public float offsetX,offsetX2;
	public Random random=new Random();
	public Sprite2 selected=null;
	public int actionType;

	public Sprite2 hintPiece = null;
	public boolean animating6 = false;
	public boolean visible = false;
	public boolean animating7 = false;

	public boolean exitPending;
	public Sprite2 bonusSprite = new Sprite2();
	public boolean boardCleared;
	public boolean invalidMove;
	private int comboCount4 = 0;
	public int[] pendingTargets = new int[100];

	public int[][] blockIndex;
	public Sprite2[] blockerList;
	public Sprite2[][] blockerTiles;
	public boolean hasSpecialTile;

	public int[][] bindingBlocksCopy;
	public boolean[][] blockerMask;

	public int animOffset;
	public int comboLimit;
	private int animCountB, animCountA;

	private AnimatedSprite nextButton;
	boolean isAnimPlaying;
	public AnimatedSprite animCurrent;
	public AnimatedSprite backgroundBanner;
	public boolean alive;

	public AnimatedSprite[] effectAnimsB;


	/**
	 * Tile under the sprite moves toward its partner by direction code: 1 and 3 swap with the left
	 * and right neighbour, 2 and 4 with the row above and below. The partner gets the opposite
	 * code so both animate toward each other.
	 */
	public void swapTile(Sprite2 s, int targetX) {

		// board cell under the sprite's screen position
		int curX = (int)(s.posX - 48) / 78;
		int curY = -(int)(s.posY - 920) / 78;


		// Positions off the 9x9 board are ignored, so selected and hintPiece stay as they were.
		if (curX<0 || curX>8 || curY<0 || curY>8) return;

		selected=s;
		switch (s.state) {
			case 0x0001:
				playSound(17);
				if (curX - 1 >= 0) {
					cells[curX - 1][curY].state = 3;
					cells[curX - 1][curY].groupId = 3;
					// Each side stores the other's sequence and pivot, so the swap needs both
					// assignments. Writing only one would duplicate a tile.
					cells[curX - 1][curY].savedSequence = s.sequenceIndex;
					cells[curX - 1][curY].pivotY = s.savedPivotY;
					// hintPiece remembers the partner so the pair can be handled together later.
					hintPiece = cells[curX - 1][curY];
					s.savedSequence = cells[curX - 1][curY].sequenceIndex;
					s.pivotY = cells[curX - 1][curY].savedPivotY;
				} else {
					// A move off the board edge cancels the drag and flags it as invalid instead
					// of swapping.
					s.state = 0;
					invalidMove=true;
				}
				break;
			case 0x0002:
				playSound(17);
				if (curY + 1 < 9) {

					cells[curX][curY + 1].state = 4;
					cells[curX][curY + 1].groupId = 4;
					cells[curX][curY + 1].savedSequence = s.sequenceIndex;
					cells[curX][curY + 1].pivotY = s.savedPivotY;
					hintPiece = cells[curX][curY + 1];
					s.savedSequence = cells[curX][curY + 1].sequenceIndex;
					s.pivotY = cells[curX][curY + 1].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;

				}
				break;
			case 0x0003:
				playSound(17);
				if (curX + 1 < 9) {
					cells[curX + 1][curY].state = 1;
					cells[curX + 1][curY].groupId = 1;
					cells[curX + 1][curY].savedSequence = s.sequenceIndex;
					cells[curX + 1][curY].pivotY = s.savedPivotY;
					hintPiece = cells[curX + 1][curY];
					s.savedSequence = cells[curX + 1][curY].sequenceIndex;
					s.pivotY = cells[curX + 1][curY].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;

				}
				break;
			case 0x0004:
				playSound(17);
				if (curY - 1 >= 0) {
					cells[curX][curY - 1].state = 2;
					cells[curX][curY - 1].groupId = 2;
					cells[curX][curY - 1].savedSequence = s.sequenceIndex;
					cells[curX][curY - 1].pivotY = s.savedPivotY;
					hintPiece = cells[curX][curY - 1];
					s.savedSequence = cells[curX][curY - 1].sequenceIndex;
					s.pivotY = cells[curX][curY - 1].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;
				}
				break;
		}

	}

	/**
	 * Works on row curY-1, so callers must pass curY of at least 1. Only codes 13 (left) and 15
	 * (right) act; the neighbour gets 14 or 16.
	 */
	public void applyHorizontalBlast(Sprite2 s, int curX, int curY) {
		switch (s.state) {
		case 0x000d:

			if (curX-1>= 0) {
				cells[curX-1][curY - 1].state = 14;
				cells[curX-1][curY - 1].groupId = 14;
				cells[curX-1][curY - 1].savedSequence = s.sequenceIndex;
				cells[curX-1][curY - 1].pivotY = s.savedPivotY;
				// The source tile always takes sequence 314 here, where the vertical version uses
				// 313.
				s.savedSequence = 314;
				s.pivotY = cells[curX-1][curY - 1].savedPivotY;
			} else {
				s.state = 0;
				// Unlike a normal swap, an edge hit here clears invalidMove rather than setting
				// it.
				invalidMove=false;

			}
			break;
		case 0x000f:
			if (curX + 1 < 9) {
				cells[curX + 1][curY - 1].state = 16;
				cells[curX + 1][curY - 1].groupId = 16;
				cells[curX + 1][curY - 1].savedSequence = s.sequenceIndex;
				cells[curX + 1][curY - 1].pivotY = s.savedPivotY;
				s.savedSequence = 314;
				s.pivotY = cells[curX + 1][curY - 1].savedPivotY;
			} else {
				s.state = 0;
				invalidMove=false;

			}
			break;
		}
	}

	public void applyVerticalBlast(Sprite2 s, int curX, int curY) {
		switch (s.state) {
		case 0x000d:

			if (curX-1>= 0) {
				cells[curX-1][curY - 1].state = 14;
				cells[curX-1][curY - 1].groupId = 14;
				cells[curX-1][curY - 1].savedSequence = s.sequenceIndex;
				cells[curX-1][curY - 1].pivotY = s.savedPivotY;
				s.savedSequence = 313;
				s.pivotY = cells[curX-1][curY - 1].savedPivotY;
			} else {
				s.state = 0;
				invalidMove=false;
			}
			break;
		case 0x000f:

			if (curX + 1 < 9) {
				cells[curX + 1][curY - 1].state = 16;
				cells[curX + 1][curY - 1].groupId = 16;
				cells[curX + 1][curY - 1].savedSequence = s.sequenceIndex;
				cells[curX + 1][curY - 1].pivotY = s.savedPivotY;
				s.savedSequence = 313;
				s.pivotY = cells[curX + 1][curY - 1].savedPivotY;
			} else {
				s.state = 0;
				invalidMove=false;
			}
			break;
		}
	}


	/**
	 * Works upward from the tile's own row. curY_r counts the run of 318 tiles just above, so a
	 * 313 tile is filled from below that run. row+curY_r must stay under 9.
	 */
	public void dropColumn(Sprite2 v) {
		int curY_r=0;
		int x = (int) (v.posX - 48) / 78;
		int y = -(int) (v.posY - 920) / 78;
		if (x<0 || x>8 || y<0 || y>8) return;

		// walk up the column, counting 318 tiles and moving 313 tiles down past them
		for (int row = y; row > 0; row--) {

			if (cells[x][row - 1].sequenceIndex!=318) {

				if (cells[x][row - 1].sequenceIndex==313) {
					cells[x][row-1].copyFrom(cells[x][row+curY_r]);
					cells[x][row+curY_r].sequenceIndex=313;
					// Reset so the next gap measures only the 318 run above this one.
					curY_r=0;
				}
			} else {
				curY_r++;
			}
		}
	}

	/**
	 * Same gap filling as dropColumn, but the scan stops at the first tile in a blocked sequence
	 * range or with a positive binding count, so nothing falls through it.
	 */
	public void fallTiles(Sprite2 s, int curX, int curY) {

		int cntTemp=0;
		for (int i = curY; i > 0; i--) {
			// stop at the first tile in these sequence ranges or with a binding block
			if ( ((cells[curX][i-1].sequenceIndex<275 || cells[curX][i-1].sequenceIndex>288) &&
					(cells[curX][i-1].sequenceIndex<200 || cells[curX][i-1].sequenceIndex>234) &&
					(cells[curX][i-1].sequenceIndex<290 || cells[curX][i-1].sequenceIndex>310) &&
					(cells[curX][i-1].sequenceIndex<235 || cells[curX][i-1].sequenceIndex>254) &&
							(cells[curX][i-1].sequenceIndex<255 || cells[curX][i-1].sequenceIndex>274) &&
									bindingBlocksCopy[curX][i-1]<=0)) {

								if (cells[curX][i-1].sequenceIndex!=318) {
									if (cells[curX][i-1].sequenceIndex==313) {
										cells[curX][i-1].copyFrom(cells[curX][i+cntTemp]);
										cells[curX][i+cntTemp].sequenceIndex=313;
										cntTemp=0;
									}
								} else {
									cntTemp++;
								}
							} else {
									break;
			}
			}
		}



	/**
	 * Same swap logic as swapTile but without the sound, for moves that should be silent.
	 */
	public void trySwapTile(Sprite2 s, int targetX) {

		int curX = (int)(s.posX - 48) / 78;
		int curY = -(int)(s.posY - 920) / 78;

		if (curX<0 || curX>8 || curY<0 || curY>8) return;

		selected=s;
		switch (s.state) {
		case 0x0001:
				if (curX-1 >= 0) {
					cells[curX-1][curY].state = 3;
					cells[curX-1][curY].groupId = 3;
					cells[curX-1][curY].savedSequence = s.sequenceIndex;
					cells[curX-1][curY].pivotY = s.savedPivotY;
					hintPiece = cells[curX-1][curY];
					s.savedSequence = cells[curX-1][curY].sequenceIndex;
					s.pivotY = cells[curX-1][curY].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;

				}
		  break;
		case 0x0002:
				if (curY + 1 < 9) {

					cells[curX][curY + 1].state = 4;
					cells[curX][curY + 1].groupId = 4;
					cells[curX][curY + 1].savedSequence = s.sequenceIndex;
					cells[curX][curY + 1].pivotY = s.savedPivotY;
					hintPiece = cells[curX][curY + 1];
					s.savedSequence = cells[curX][curY + 1].sequenceIndex;
					s.pivotY = cells[curX][curY + 1].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;

				}
		  break;
		case 0x0003:
				if (curX + 1< 9) {
					cells[curX + 1][curY].state = 1;
					cells[curX + 1][curY].groupId = 1;
					cells[curX + 1][curY].savedSequence = s.sequenceIndex;
					cells[curX + 1][curY].pivotY = s.savedPivotY;
					hintPiece = cells[curX + 1][curY];
					s.savedSequence = cells[curX + 1][curY].sequenceIndex;
					s.pivotY = cells[curX + 1][curY].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;

				}
		  break;
		case 0x0004:
				if (curY - 1 >= 0) {
					cells[curX][curY - 1].state = 2;
					cells[curX][curY - 1].groupId = 2;
					cells[curX][curY - 1].savedSequence = s.sequenceIndex;
					cells[curX][curY - 1].pivotY = s.savedPivotY;
					hintPiece = cells[curX][curY - 1];
					s.savedSequence = cells[curX][curY - 1].sequenceIndex;
					s.pivotY = cells[curX][curY - 1].savedPivotY;
				} else {
					s.state = 0;
					invalidMove=true;
				}
		  break;
		}
	}



	/**
	 * Acts only on screen state 3. Each button press is consumed with resetState so it fires once.
	 */
	public void updateGameState() {
		if (screenState == 3) {

			if (this.backgroundBanner.buttonState == 101 ) {
				playSound(2);
				this.backgroundBanner.resetState();

				// comboLimit is set to 20 below, so this end-of-stage check cannot run again until
				// it is cleared back to 0.
				if (isIdle() && this.comboLimit == 0) {
					// Reaching the stage's cellTimers target shows the ad path. Any other count
					// ends the game. Both players are paused first in either case.
					if (this.comboCount4 == cellTimers[stageIndex]) {
						if (musicPlayer.isPlaying())
							musicPlayer.pause();
						if (bgmPlayer.isPlaying())
							bgmPlayer.pause();
						adShown = true;
						this.comboLimit = 20;
					} else {
						if (musicPlayer.isPlaying())
							musicPlayer.pause();
						if (bgmPlayer.isPlaying())
							bgmPlayer.pause();
						isGameOver2 = true;
						this.comboLimit = 20;
					}
				}
			}

			// first item button: costs 10 coins
			if (this.effectAnimsB[1].buttonState == 101) {
				playSound(2);
				this.effectAnimsB[1].resetState();
				if (coinCount >= 10) {
					bossMoving = true;
					this.nextButton.animIndex = 0;
					for (int sy = 0; sy < 9; sy++) {
						for (int sx = 0; sx < 9; sx++) {
							// The mask is zeroed before updateHighlightMask so only cells for the
							// new actionType stay clickable.
							this.clickableMask[sy][sx] = 0;
						}
					}
					this.actionType = 0;
					updateHighlightMask();
				} else {
					messageId = 24;
					comboActive = true;
				}
				// Set whether or not the purchase went through.
				this.exitPending = true;
			}
			// second item button: costs 20 coins
			if (this.effectAnimsB[2].buttonState == 101) {
				playSound(2);
				this.effectAnimsB[2].resetState();
				// Chosen before the coin check, unlike the first button.
				this.nextButton.animIndex = 1;
				if (coinCount >= 20) {
					bossAttacking = true;
					for (int sy = 0; sy < 9; sy++) {
						for (int sx = 0; sx < 9; sx++) {
							this.clickableMask[sy][sx] = 0;
						}
					}
					this.actionType = 2;
					updateHighlightMask();
				} else {
					messageId = 25;
					comboActive = true;
				}
				this.exitPending = true;
			}

			// nextButton only responds while an item mode is on. It ends that mode and brings
			// every tile, blocker and listed overlay back to speed 1.
			if ((bossMoving || bossAttacking) && this.nextButton.buttonState == 101) {
				playSound(2);
				this.nextButton.resetState();
				bossMoving = false;
				bossAttacking = false;
				this.boardCleared = true;
				for (int sy = 0; sy < 9; sy++) {
					for (int sx = 0; sx < 9; sx++) {
						if (this.cells[sy][sx].sequenceIndex == 235 || this.cells[sy][sx].sequenceIndex == 236 || this.cells[sy][sx].sequenceIndex == 237 || this.cells[sy][sx].sequenceIndex == 238 || this.cells[sy][sx].sequenceIndex == 257 || this.cells[sy][sx].sequenceIndex == 266) {
							if (this.blockerMask[sy][sx])
								this.blockerTiles[sy][sx].speedFactor = 1f;
						}

						if (this.cells[sy][sx].sequenceIndex == 275) {
							// A 275 tile finds its blocker through blockIndex, so that entry must
							// be valid for every 275 cell.
							this.blockerList[this.blockIndex[sy][sx]].speedFactor = 1f;
						}

						this.cells[sy][sx].speedFactor = 1f;
					}
				}

				this.animating6 = false;
				this.visible = false;
				this.animating7 = false;
				bonusActive = false;

			}

			this.hasSpecialTile = false;
			// Recomputed each frame, so the flag tracks whether any 181 tile is still on the
			// board.
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 9; col++) {
					if (this.cells[row][col].sequenceIndex == 181) {
						this.hasSpecialTile = true;
					}
				}
			}
			if (alive) {
				// bonus button works only when its counter is full and a 181 tile is on the board
				if (this.animCountA >= this.animCountB && this.hasSpecialTile && this.animCurrent.buttonState == 101) {
					playSound(2);
					vibrate(30);
					this.animCurrent.resetState();

					if (this.animCountA >= this.animCountB) {
						this.animOffset = -300;
						bonusPending = true;
						// Counter restarts at 0, so the button stays inactive until animCountA
						// climbs back to animCountB.
						this.animCountA = 0;
					}
				}

			}
		}
	}


	/**
	 * offsetX/offsetX2 hold the touch point. Edges are strict, so a touch exactly on a border
	 * misses. Nothing registers unless isAnimPlaying.
	 */
	boolean isTouched(AnimatedSprite s) {
		return (s.left < offsetX && s.right >  offsetX && s.top < offsetX2 && s.bottom > offsetX2 && isAnimPlaying);
	}

	/**
	 * frameTime is 1 while the touch is over the button and 0 otherwise.
	 */
	void updateButtonState(AnimatedSprite s) {
		if (isTouched(s)) {
			s.frameTime = 1f;
			if (s.fade > 0.5f) {

			}
		} else {
			s.frameTime = 0f;
			if (s.fade < 1f) {

			}
		}
	}

}
