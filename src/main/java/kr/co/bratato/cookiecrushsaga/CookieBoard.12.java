package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;

public class CookieBoard{
	public GL10 gl = null;
	public Sprite renderer;
	public static int stageIndex = 0;
	public int[][][] cellStatesA;
	public int[][] cellLevelsB;
	public long[][][] cellTimesC;
	public static int[] cellFlags;
	public Random random = new Random();
	public static int comboCount = 0;
	public static MediaPlayer bgmPlayer;
	public static boolean paused = false;
	public static ArrayList<Sprite2> activeSprites = new ArrayList();
	public static ArrayList<Sprite2> crushEffects = new ArrayList();
	public static ArrayList<Sprite2> rowStripeEffects = new ArrayList();
	public static ArrayList<Sprite2> bombSprites = new ArrayList();
	public static ArrayList<Sprite2> diagonalBurstEffects = new ArrayList();
	public static ArrayList<Sprite2> buttonSprites = new ArrayList();
	public static ArrayList<Sprite2> bombBlastEffects = new ArrayList();
	public static ArrayList<Sprite2> flashBlastEffects = new ArrayList();
	public static ArrayList<Sprite2> burstEffects = new ArrayList();
	public static ArrayList<Sprite2> burstEffects2 = new ArrayList();
	public Sprite2[][] cells;
	public boolean animating = false;
	public boolean swapping = false;
	public int moveCount = 0;
	public Sprite2 selected = null;
	public Sprite2 hint = null;
	public SpriteAnimation boardAnim = new SpriteAnimation();
	public SpriteAnimation backgroundAnim = new SpriteAnimation();
	public SpriteAnimation backgroundOverlayAnim = new SpriteAnimation();
	public SpriteAnimation hintAnim = new SpriteAnimation();
	public SpriteAnimation selectAnim = new SpriteAnimation();
	public SpriteAnimation cellFrameAnim = new SpriteAnimation();
	public SpriteAnimation tileAnim = new SpriteAnimation();
	public SpriteAnimation bannerAnim = new SpriteAnimation();
	public SpriteAnimation idleAnim = new SpriteAnimation();
	public SpriteAnimation cellObject;
	public SpriteAnimation dialogClose;
	public SpriteAnimation dialogPrev;
	public SpriteAnimation dialogShare;
	public SpriteAnimation bombAnims;
	public float offsetX;
	public float offsetY;
	public float animationProgress;
	public float scrollOffset;
	public int[][] bindingBlocks;
	public int[][] candyTypeGrid;
	public boolean bonusEnabled;
	public boolean bonusReady;
	public boolean boardLocked;

	private void spawnRayBurst(Sprite2 target, int leftX, int leftY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 0, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = leftX;
		burst.tileY = leftY;
		activeSprites.add(burst);

		for(int i = 0; i < 4; i++) {
			Sprite2 polygonShape = new Sprite2();
			polygonShape.start(dialogPrev, 3, 0, target.posX, target.posY, 0, 2);
			// Four shapes are placed at 45, 135, 225 and 315 degrees. pivotX 1000 sets how far
			// they orbit from the centre.
			polygonShape.startAngle = (i * 90) + 45;
			polygonShape.pivotX = 1000;
			polygonShape.angle = polygonShape.startAngle;
			activeSprites.add(polygonShape);
		}
		// Diamond shards are only added when the target's sequenceIndex is below 6, which is a
		// plain colour. Their start call passes that colour as the frame.
		if(target.sequenceIndex < 6) {
			for(int i = 0; i < 5; i++) {
				Sprite2 diamondShape = new Sprite2();
				diamondShape.start(dialogShare, 1, 0, target.posX, target.posY, target.sequenceIndex, 0);
				diamondShape.startAngle = random.nextInt(360);
				diamondShape.angle = target.startAngle;
				diamondShape.pivotX = 1000;
				burstEffects.add(diamondShape);
			}
		}
	}

	private void spawnDiagonalBurst(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 4, 0, target.posX, target.posY, 0, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		diagonalBurstEffects.add(burst);
		for(int i = 0; i < 4; i++) {
			Sprite2 polygonShape = new Sprite2();
			polygonShape.start(dialogPrev, 4, 0, target.posX, target.posY, 0, 2);
			polygonShape.startAngle = (i * 90) + 45;
			polygonShape.pivotX = 1000;
			polygonShape.angle = polygonShape.startAngle;
			diagonalBurstEffects.add(polygonShape);
		}
	}

	private void spawnRowStripeBurst(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		rowStripeEffects.add(burst);
		// Eight particles are spaced 45 degrees apart to make a full circle: 0, 45 and so on up to
		// 315.
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			rowStripeEffects.add(particle);
		}
	}

	private void spawnColumnStripeBurst(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		bombSprites.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			bombSprites.add(particle);
		}
	}

	private void spawnBombBlast(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		buttonSprites.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			buttonSprites.add(particle);
		}
	}

	private void spawnBlastBurst(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		bombBlastEffects.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			bombBlastEffects.add(particle);
		}
	}

	private void spawnCandyBlast(Sprite2 target, int tileX, int tileY, int type) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		// Type 11 takes hitFrame from cellLevelsB. Every other type takes it from candyTypeGrid at
		// the same tile.
		if(type == 11) {
			burst.hitFrame = cellLevelsB[tileX][tileY];
		} else {
			burst.hitFrame = candyTypeGrid[tileX][tileY];
		}
		crushEffects.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			crushEffects.add(particle);
		}
	}

	private void spawnSimpleBlast(Sprite2 target) {
		Sprite2 burst = new Sprite2();
		// This blast passes neither tile coordinates nor a hitFrame, so its sprites keep their
		// defaults.
		burst.start(dialogPrev, 4, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		crushEffects.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 4, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			crushEffects.add(particle);
		}
	}

	private void spawnStarBlast(Sprite2 target, int tileX, int tileY) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 5, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		burst.tileX = tileX;
		burst.tileY = tileY;
		crushEffects.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 5, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			particle.tileX = tileX;
			particle.tileY = tileY;
			crushEffects.add(particle);
		}
	}

	private void spawnFlashBlast(Sprite2 target) {
		Sprite2 burst = new Sprite2();
		burst.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 0);
		burst.angle = random.nextInt(360);
		// Of all the blasts, only this one plays a sound, and it does so before its sprites are
		// queued.
		playSound(3);
		flashBlastEffects.add(burst);
		for(int i = 0; i < 8; i++) {
			Sprite2 particle = new Sprite2();
			particle.start(dialogPrev, 3, 0, target.posX, target.posY, 1, 1);
			particle.startAngle = i * 45;
			particle.pivotX = 1000;
			particle.angle = particle.startAngle;
			flashBlastEffects.add(particle);
		}
	}

	private void spawnCrushEffect(Sprite2 parent, Sprite2 reference, int direction) {
		Sprite2 effect = new Sprite2();
		// Directions 0 to 5 each pick their own frame and colour. Any other value falls back to
		// the same choice as direction 0.
		if(direction == 0) {
			effect.start(dialogClose, 7, 0, reference.posX, reference.posY, 5, 0);
		} else if(direction == 1) {
			effect.start(dialogClose, 21, 0, reference.posX, reference.posY, 2, 0);
		} else if(direction == 2) {
			effect.start(dialogClose, 22, 0, reference.posX, reference.posY, 1, 0);
		} else if(direction == 3) {
			effect.start(dialogClose, 23, 0, reference.posX, reference.posY, 0, 0);
		} else if(direction == 4) {
			effect.start(dialogClose, 25, 0, reference.posX, reference.posY, 4, 0);
		} else if(direction == 5) {
			effect.start(dialogClose, 26, 0, reference.posX, reference.posY, 3, 0);
		} else {
			effect.start(dialogClose, 7, 0, reference.posX, reference.posY, 5, 0);
		}
		effect.setScale(renderer, 0.8f, 0.8f);
		// The effect is stamped one second in the future, so code that compares createdAt with the
		// current time treats it as not yet due for that long.
		effect.createdAt = System.currentTimeMillis() + 1000L;
		// The angle points from the reference sprite toward the parent, so the effect travels to
		// the cell it is attached to.
		effect.angle = (float) Sprite.angleBetween(reference.posX, reference.posY, parent.posX, parent.posY);
		effect.parent = parent;
		activeSprites.add(effect);
	}

	private void spawnPopEffect(Sprite2 parent, Sprite2 reference, int variant) {
		Sprite2 effect = new Sprite2();
		// Only variant 2 uses frame 14. Variant 1 and every other value use frame 13.
		if(variant == 1) {
			effect.start(dialogClose, 13, 0, reference.posX, reference.posY, 5, 0);
		} else if(variant == 2) {
			effect.start(dialogClose, 14, 0, reference.posX, reference.posY, 5, 0);
		} else {
			effect.start(dialogClose, 13, 0, reference.posX, reference.posY, 5, 0);
		}
		effect.setScale(renderer, 0.8f, 0.8f);
		effect.createdAt = System.currentTimeMillis() + 1000L;
		effect.angle = (float) Sprite.angleBetween(reference.posX, reference.posY, parent.posX, parent.posY);
		effect.parent = parent;
		activeSprites.add(effect);
	}

	private void spawnImpactEffect(Sprite2 parent, Sprite2 reference) {
		Sprite2 effect = new Sprite2();
		effect.start(cellObject, 6, 0, reference.posX, reference.posY, reference.sequenceIndex, 0);
		effect.setScale(renderer, 1.5f, 1.5f);
		effect.createdAt = System.currentTimeMillis() + 1000L;
		effect.angle = (float) Sprite.angleBetween(reference.posX, reference.posY, parent.posX, parent.posY);
		effect.parent = parent;
		activeSprites.add(effect);
	}

	private void spawnFadeMark(Sprite2 target) {
		Sprite2 effect = new Sprite2();
		effect.start(bombAnims, 3, 0, target.posX, target.posY, 1, 0);
		effect.setScale(renderer, 0.3f, 0.3f);
		effect.angle = random.nextInt(360);
		effect.layer = 1;
		// This effect goes to burstEffects2 on layer 1. Its pivotX is 3000, larger than the 1000
		// used by the bursts, so its offset from the centre is wider.
		effect.pivotX = 3000;
		burstEffects2.add(effect);
	}

	private void spawnGlowEffect(Sprite2 parent, Sprite2 reference) {
		Sprite2 effect = new Sprite2();
		effect.start(cellObject, 8, 0, reference.posX, reference.posY, reference.sequenceIndex, 0);
		effect.setScale(renderer, 1.5f, 1.5f);
		effect.createdAt = System.currentTimeMillis() + 1000L;
		effect.angle = (float) Sprite.angleBetween(reference.posX, reference.posY, parent.posX, parent.posY);
		effect.parent = parent;
		activeSprites.add(effect);
	}

	private void triggerSpecialCandy(Sprite2 sprite2, int i, int i2) {
		// bonusReady is set whenever a special candy fires, before any branch runs.
		bonusReady = true;
		if(sprite2.mode == 6) {
			// Mode 6 aims one star from the trigger at every cell on the 9 by 9 board, parented to
			// that cell. Each star's createdAt is set one second ahead of now.
			for(int row = 0; row < 9; row++) {
				for(int col = 0; col < 9; col++) {
					Sprite2 star = new Sprite2();
					star.start(cellObject, 10, 0, sprite2.posX, sprite2.posY, sprite2.sequenceIndex, 0);
					star.setScale(renderer, 0.6f, 0.6f);
					star.createdAt = System.currentTimeMillis() + 1000L;
					star.angle = (float) Sprite.angleBetween(sprite2.posX, sprite2.posY, cells[row][col].posX, cells[row][col].posY);
					star.parent = cells[row][col];
					activeSprites.add(star);
				}
			}
		} else {
			// colorIndex ends up in 0 to 5. For example, mode 15 becomes 2, mode 21 becomes 2 and
			// mode 9 becomes 2.
			int colorIndex = sprite2.mode;
			if(sprite2.mode >= 13 && sprite2.mode <= 18) {
				colorIndex -= 13;
			} else if(sprite2.mode >= 19 && sprite2.mode <= 24) {
				colorIndex -= 19;
			} else if(sprite2.mode >= 7 && sprite2.mode <= 12) {
				colorIndex -= 7;
			} else if(sprite2.mode >= 0 && sprite2.mode <= 5) {
				// A plain colour whose value plus one equals the stage's cellFlags entry is
				// redrawn until it differs. This loop can only end if cellFlags[stageIndex] is not
				// every value from 1 to 6, which always holds because it is a single number.
				if(cellFlags[stageIndex] == sprite2.mode + 1) {
					do {
						colorIndex = random.nextInt(6);
					}while(cellFlags[stageIndex] == colorIndex + 1);
					sprite2.mode = colorIndex;
				}
			} else if(sprite2.mode < 40 || sprite2.mode >= 160) {
				sprite2.mode = random.nextInt(6);
				if(cellFlags[stageIndex] == sprite2.mode + 1) {
					do {
						colorIndex = random.nextInt(6);
					}while(cellFlags[stageIndex] == colorIndex + 1);
					sprite2.mode = colorIndex;
				}
				if(sprite2.mode >= 13 && sprite2.mode <= 18) {
					colorIndex -= 13;
				} else if(sprite2.mode >= 19 && sprite2.mode <= 24) {
					colorIndex -= 19;
				} else if(sprite2.mode >= 7 && sprite2.mode <= 12) {
					colorIndex -= 7;
				}
			}
			// The arrays hold up to 81 entries because at most every cell of the 9 by 9 board can
			// match.
			int[] matchRows = new int[81];
			int[] matchColumns = new int[81];
			int matchCount = 0;
			for(int row = 0; row < 9; row++) {
				for(int col = 0; col < 9; col++) {
					if(cells[row][col].sequenceIndex == colorIndex) {
						matchRows[matchCount] = row;
						matchColumns[matchCount] = col;
						matchCount++;
					}
				}
			}
			if(sprite2.mode >= 13 && sprite2.mode <= 24) {
				if(matchCount > 0) {
					// Random order of the matching cells, without repeats
					int[] order = new int[matchCount];
					Random r = new Random();
					for(int t = 0; t < order.length; t++) {
						int pick = r.nextInt(matchCount);
						boolean unique = true;
						for(int s = 0; s < t; s++) {
							if(order[s] == pick) {
								t--;
								unique = false;
							}
						}
						if(unique) {
							order[t] = pick;
						}
					}
					for(int t = 0; t < matchCount; t++) {
						// Without bonusEnabled, at most 8 matching cells become striped (t from 0
						// to 7). Each one randomly gets +19 or +13, which moves it into the 19 to
						// 24 or 13 to 18 range.
						if(t > 7 && !bonusEnabled) {
							break;
						}
						int kind = random.nextInt(2);
						if(kind == 0) {
							cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex = cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex + 19;
						} else if(kind == 1) {
							cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex = cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex + 13;
						}
					}
					// Hint and selection are cleared because the board's tiles have just changed.
					hint = null;
					selected = null;
					int effectIndex = 0;
					Sprite2 tile = new Sprite2();
					for(int row = 0; row < 9; row++) {
						for(int col = 0; col < 9; col++) {
							if(cells[row][col].sequenceIndex >= 13 && cells[row][col].sequenceIndex <= 24) {
								tile = getTile(row, col);
								if(tile != null) {
									// Each converted tile is delayed 5 units more than the one
									// before: 0, 5, 10 and so on, in row and column order.
									applyCellState(tile, effectIndex * 5, row, col);
									effectIndex++;
								}
							}
						}
					}
				}
			} else if(sprite2.mode >= 7 && sprite2.mode <= 12) {
				if(matchCount > 0) {
					// Random order of the matching cells, without repeats
					int[] order = new int[matchCount];
					Random r = new Random();
					for(int t = 0; t < order.length; t++) {
						int pick = r.nextInt(matchCount);
						boolean unique = true;
						for(int s = 0; s < t; s++) {
							if(order[s] == pick) {
								t--;
								unique = false;
							}
						}
						if(unique) {
							order[t] = pick;
						}
					}
					for(int t = 0; t < matchCount; t++) {
						// Without bonusEnabled, at most 6 matching cells (t from 0 to 5) get +7,
						// which moves them into the 7 to 12 range.
						if(t > 5 && !bonusEnabled) {
							break;
						}
						cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex = cells[matchRows[order[t]]][matchColumns[order[t]]].sequenceIndex + 7;
					}
					hint = null;
					selected = null;
					int effectIndex = 0;
					Sprite2 tile = new Sprite2();
					for(int row = 0; row < 9; row++) {
						for(int col = 0; col < 9; col++) {
							if(cells[row][col].sequenceIndex >= 7 && cells[row][col].sequenceIndex <= 12) {
								tile = getTile(row, col);
								if(tile != null) {
									applyCellState(tile, effectIndex * 5, row, col);
									effectIndex++;
								}
							}
						}
					}
				}
			} else {
				// For other modes, one star is aimed at every cell of the chosen colour. This
				// includes its +13, +19 and +7 special forms and the 16 values from
				// colorIndex*20+40 to colorIndex*20+55. For example, colorIndex 2 covers 80 to 95.
				// The createdAt here is 300 ms ahead instead of 1000.
				for(int row = 0; row < 9; row++) {
					for(int col = 0; col < 9; col++) {
						if(cells[row][col].sequenceIndex >= 13 && cells[row][col].sequenceIndex <= 24) {
							if(cells[row][col].sequenceIndex == colorIndex + 13) {
								Sprite2 star = new Sprite2();
								star.start(cellObject, 4, 0, sprite2.posX, sprite2.posY, sprite2.sequenceIndex, 0);
								star.setScale(renderer, 1.0f, 1.0f);
								star.createdAt = System.currentTimeMillis() + 300L;
								star.angle = (float) Sprite.angleBetween(sprite2.posX, sprite2.posY, cells[row][col].posX, cells[row][col].posY);
								star.parent = cells[row][col];
								activeSprites.add(star);
							} else if(cells[row][col].sequenceIndex == colorIndex + 19) {
								Sprite2 star = new Sprite2();
								star.start(cellObject, 4, 0, sprite2.posX, sprite2.posY, sprite2.sequenceIndex, 0);
								star.setScale(renderer, 1.0f, 1.0f);
								star.createdAt = System.currentTimeMillis() + 300L;
								star.angle = (float) Sprite.angleBetween(sprite2.posX, sprite2.posY, cells[row][col].posX, cells[row][col].posY);
								star.parent = cells[row][col];
								activeSprites.add(star);
							}
						}
						if(cells[row][col].sequenceIndex >= 7 && cells[row][col].sequenceIndex <= 12) {
							if(cells[row][col].sequenceIndex == colorIndex + 7) {
								Sprite2 star = new Sprite2();
								star.start(cellObject, 4, 0, sprite2.posX, sprite2.posY, sprite2.sequenceIndex, 0);
								star.setScale(renderer, 1.0f, 1.0f);
								star.createdAt = System.currentTimeMillis() + 300L;
								star.angle = (float) Sprite.angleBetween(sprite2.posX, sprite2.posY, cells[row][col].posX, cells[row][col].posY);
								star.parent = cells[row][col];
								activeSprites.add(star);
							}
						}
						if(cells[row][col].sequenceIndex == colorIndex || cells[row][col].sequenceIndex == colorIndex * 20 + 40 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 1 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 2 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 3 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 4 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 5 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 6 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 7 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 8 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 9 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 10 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 11 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 12 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 13 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 14 || cells[row][col].sequenceIndex == colorIndex * 20 + 40 + 15) {
							Sprite2 star = new Sprite2();
							star.start(cellObject, 4, 0, sprite2.posX, sprite2.posY, sprite2.sequenceIndex, 0);
							star.setScale(renderer, 1.0f, 1.0f);
							star.createdAt = System.currentTimeMillis() + 300L;
							star.angle = (float) Sprite.angleBetween(sprite2.posX, sprite2.posY, cells[row][col].posX, cells[row][col].posY);
							star.parent = cells[row][col];
							activeSprites.add(star);
						}
					}
				}
			}
		}
	}

	private void handleTileTap(Sprite2 sprite2) {
		// Screen position to board column and row
		int tileX = (int) (sprite2.posX - 48.0f) / 78;
		int tileY = -((int) (sprite2.posY - 920.0f) / 78);
		// Taps that land outside the 9 by 9 board are ignored, so the index checks below never go
		// out of range.
		if(tileX < 0 || tileX > 8 || tileY < 0 || tileY > 8) {
			return;
		}
		// A non-zero hitFrame means this tile is already reacting to an earlier hit, so a second
		// tap does nothing until it is cleared.
		if(sprite2.hitFrame != 0) {
			return;
		}
		// Tiles whose sequenceIndex falls in 180 to 199, 290 to 310, or equals 313, 314 or 318
		// never react to a tap here.
		if((sprite2.sequenceIndex >= 180 && sprite2.sequenceIndex <= 199) || (sprite2.sequenceIndex >= 290 && sprite2.sequenceIndex <= 310) || sprite2.sequenceIndex == 318 || sprite2.sequenceIndex == 313 || sprite2.sequenceIndex == 314) {
			return;
		}
		// A bound cell records the hit in its first free state slot, out of 20, and stamps the
		// time in the matching slot of cellTimesC. If all 20 slots are in use, the hit is not
		// recorded, but the tile still gets hitFrame 100.
		if(bindingBlocks[tileX][tileY] > 0) {
			for(int s = 0; s < 20; s++) {
				if(cellStatesA[tileX][tileY][s] == 0) {
					cellStatesA[tileX][tileY][s] = 23;
					cellTimesC[tileX][tileY][s] = System.currentTimeMillis();
					break;
				}
			}
			sprite2.moved = false;
			sprite2.lastUpdate = System.currentTimeMillis();
			sprite2.createdAt = System.currentTimeMillis();
			sprite2.hitFrame = 100;
		} else {
			// These three sequenceIndex ranges all get hitFrame 2. Every other tile gets 99, so
			// hitFrame tells later code which kind of reaction to play.
			if(sprite2.sequenceIndex >= 275 && sprite2.sequenceIndex <= 288) {
				sprite2.moved = false;
				sprite2.lastUpdate = System.currentTimeMillis();
				sprite2.createdAt = System.currentTimeMillis();
				sprite2.hitFrame = 2;
			} else if(sprite2.sequenceIndex >= 235 && sprite2.sequenceIndex <= 254) {
				sprite2.moved = false;
				sprite2.lastUpdate = System.currentTimeMillis();
				sprite2.createdAt = System.currentTimeMillis();
				sprite2.hitFrame = 2;
			} else if(sprite2.sequenceIndex >= 255 && sprite2.sequenceIndex <= 274) {
				sprite2.moved = false;
				sprite2.lastUpdate = System.currentTimeMillis();
				sprite2.createdAt = System.currentTimeMillis();
				sprite2.hitFrame = 2;
			} else {
				sprite2.moved = false;
				sprite2.lastUpdate = System.currentTimeMillis();
				sprite2.createdAt = System.currentTimeMillis();
				sprite2.hitFrame = 99;
			}
		}
	}
}
