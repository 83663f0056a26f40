package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import app.sprite.AnimatedSprite;
import app.engine.sprite.Renderer;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameManager
{

	public static ArrayList<Sprite2> backgroundSprites = new ArrayList<Sprite2>();


	public static ArrayList<Sprite2> boosterSprites = new ArrayList<Sprite2>();

	public static ArrayList<Sprite2> bouncingTiles = new ArrayList<Sprite2>();

	public static int[] bossPresentHp;

	public static int[] activeBonus;

	public static boolean bossMoving;

	public static boolean bossAttacking;

	public static ArrayList<Sprite2> burstEffects2 = new ArrayList<Sprite2>();

	public GL10 gl = null;

	public Random random = new Random();

	public Context context;

	public Renderer renderer;

	private AnimatedSprite nextButton;

	public boolean boardLocked2;

	public int actionType;

	public int[][] blockers;

	public int[][] bindingBlocks;

	public int[][] clickableMask;

	public AnimatedSprite[][] markSpritesA;

	public AnimatedSprite[][] cellHpBars;

	public AnimatedSprite[][] markSpritesC;

	public AnimatedSprite[] markRowA;

	public AnimatedSprite[] layerBars;

	public AnimatedSprite[] markRowC;

	public int[][] blockIndex;

	public int comboTimer;

	public int effectAmplitude;

	public int cellRowCountA;

	public int cellCoordCount;

	public int comboLimit;



	public Sprite2[][] cells;

	public boolean[][] blockerMask;

	public Sprite2[][] blockerTiles;

	public Sprite2[] blockerList;

	public int effectCount;



	public int animStepA;

	public int markCountA;

	public int markCountB;

	public int[] animStartsB;

	public boolean[] animFlags;
	public boolean[] hintFlags;

	public int baseOffset = 0;

	public int gapCount = 0;

	/**
	 * Sets cellCoordCount to 1 if any index has both its hint flag and its anim flag set. Nothing
	 * here ever sets it back to 0.
	 */
	public void flagHintedItems()
	{
		for (int u = 0; u < animStepA; u++)
		{

			if (hintFlags[u] && animFlags[u])
			{

				cellCoordCount = 1;

			}


		}
	}

	public SpriteAnimation backgroundLayer = new SpriteAnimation();
	public SpriteAnimation cellT = new SpriteAnimation();
	public SpriteAnimation cellU = new SpriteAnimation();
	public SpriteAnimation cellFrameH = new SpriteAnimation();
	public SpriteAnimation cellFrameI = new SpriteAnimation();
	public SpriteAnimation cellX = new SpriteAnimation();
	public SpriteAnimation cellY = new SpriteAnimation();
	public SpriteAnimation cellZ = new SpriteAnimation();

	private SpriteAnimation lingerLayer;

	public SpriteAnimation hudGoal = new SpriteAnimation();
	public SpriteAnimation hudTimer = new SpriteAnimation();


	public void processPhaseTouches()
	{
		if (bossMoving == true)
		{
			for (int r = 0; r < 9; r++)
			{
				for (int c = 0; c < 9; c++)
				{
					// During the moving phase every cell, and its blocker tile where one is shown,
					// runs at 0.3 speed.
					cells[r][c].speedFactor = 0.3f;
					if ((cells[r][c].sequenceIndex == (235) || cells[r][c].sequenceIndex == (236) || cells[r][c].sequenceIndex == (237) || cells[r][c].sequenceIndex == (238)
							||
							cells[r][c].sequenceIndex == (257) || cells[r][c].sequenceIndex == (266))
							&& blockerMask[r][c] == true)
					{


						blockerTiles[r][c].speedFactor = 0.3f;
					}
					if (cells[r][c].sequenceIndex == (275))
					{
						blockerList[blockIndex[r][c]].speedFactor = 0.3f;
					}
				}
			}

			hudGoal.drawAt(renderer, (360), (100), 0, 0);
			hudTimer.drawAt(renderer, (360), (1120), 0, 0);
			nextButton.draw(gl, 0, renderer, null);
			resetHighlights();
		}
		if (bossMoving == true && bonusPiece != null)
		{
			// 터치 좌표를 보드 칸으로 변환
			int x = (int) (bonusPiece.posX - 48) / 78;
			// Screen to cell conversion: the board starts 48 px in from the left, each cell is 78
			// px, and rows count upward from y = 920. For example, posX 204 and posY 764 give x =
			// 156/78 = 2 and y = 156/78 = 2. x and y stay in 0..8 only while posX is in 48..749
			// and posY is in 219..920.
			int y = -(int) (bonusPiece.posY - (920)) / 78;
			// Only cells marked 1 in clickableMask take the touch. The chosen cell goes to
			// markCountA/markCountB, and the phase flag is cleared, so one touch ends the phase.
			// The piece is dropped on the next line either way, so a touch is never reused.
			if (clickableMask[x][y] == 1)
			{
				boardLocked2 = true;
				bossMoving = false;
				markCountA = x;
				markCountB = y;
			}
			bonusPiece = null;
		}

		if (bossAttacking == true)
		{
			for (int r = 0; r < 9; r++)
			{
				for (int c = 0; c < 9; c++)
				{
					cells[r][c].speedFactor = 0.3f;
					if ((cells[r][c].sequenceIndex == (235) || cells[r][c].sequenceIndex == (236))
							&&
							blockerMask[r][c] == true)
					{


						// During the attack phase blocker tiles on 235-238 cells run at full
						// speed, while the cells themselves stay at 0.3.
						blockerTiles[r][c].speedFactor = 1f;
					}
					if ((cells[r][c].sequenceIndex == (237) || cells[r][c].sequenceIndex == (238))
							&&
							blockerMask[r][c] == true)
					{


						blockerTiles[r][c].speedFactor = 1f;
					}

					if ((cells[r][c].sequenceIndex == (237) || cells[r][c].sequenceIndex == (238))
							&&
							blockerMask[r][c] == true)
					{


						blockerTiles[r][c].speedFactor = 1f;
					}
					if (cells[r][c].sequenceIndex == (275))
					{
						blockerList[blockIndex[r][c]].speedFactor = 0.3f;
					}
				}
			}

			hudGoal.drawAt(renderer, (360), (100), 0, 0);
			hudTimer.drawAt(renderer, (360), (1120), 0, 0);
			nextButton.draw(gl, 0, renderer, null);

		}
		if (bossAttacking == true && bonusPiece != null)
		{
			// 터치 좌표를 보드 칸으로 변환
			int x = (int) (bonusPiece.posX - 48) / 78;
			// Same cell mapping as in the moving phase: x = (posX - 48) / 78, and y counts up from
			// 920 in 78 px steps.
			int y = -(int) (bonusPiece.posY - (920)) / 78;
			if (clickableMask[x][y] == 1)
			{
				boardLocked2 = true;

				bossAttacking = false;
				markCountA = x;
				markCountB = y;
			}
			bonusPiece = null;
		}
		for (int x = 0; x < animStepA; x++)
		{
			if (animStartsB[x] > 0 || !animFlags[x])
			{
				continue;
			}

		}
	}

	public void resetCells()
	{
		for (int r = 0; r < 9; r++)
		{
			for (int c = 0; c < 9; c++)
			{

			}
		}


	}

	public Sprite2 bonusPiece = null;

	public int animationTick;


	public void updateCookies()
	{
		for (int r = 0; r < 9; r++)
		{


			for (int c = 0; c < 9; c++)
			{


				if (cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254)
				{
					// Only digits 0..9 can index the number sprite. Any other value shows frame 0.
					if (cells[r][c].digitValue >= 0 && cells[r][c].digitValue <= 9)
					{
						markSpritesC[r][c].animIndex = cells[r][c].digitValue;
					}
					else
					{
						markSpritesC[r][c].animIndex = 0;
					}



					// While the cell is alive, its alpha is held at 1. This undoes any partial
					// fade left from an earlier frame.
					if (cells[r][c].health > 0 && blockerMask[r][c])
					{
						cells[r][c].alpha = 1f;
						blockerTiles[r][c].alpha = 1f;
					}

					if (cells[r][c].health <= 0)
					{
						if (blockerMask[r][c])
						{
							effectAmplitude = 50;
							comboTimer = 5;
							comboLimit = 20;
							cells[r][c].lastUpdate = cells[r][c].lastUpdate + 1;
							cells[r][c].alpha = cells[r][c].alpha - 0.02f;
							markSpritesA[r][c].brightness = markSpritesA[r][c].brightness - 0.02f;
							cellHpBars[r][c].brightness = cellHpBars[r][c].brightness - 0.02f;
							markSpritesC[r][c].brightness = markSpritesC[r][c].brightness - 0.02f;
							blockerTiles[r][c].alpha = blockerTiles[r][c].alpha - 0.02f;

							if (cells[r][c].sequenceIndex == 237 || cells[r][c].sequenceIndex == 238)
							{
								markSpritesC[r][c].draw(gl, 0, renderer, null);
							}
							else
							{
								markSpritesA[r][c].draw(gl, 0, renderer, null);
								cellHpBars[r][c].draw(gl, 0, renderer, null);
								markSpritesC[r][c].draw(gl, 0, renderer, null);
							}


							// Each call takes 0.02 off alpha, so a cell starting at 1 lasts about
							// 50 calls before it is removed. Alpha is set back to 1 afterwards,
							// because the cell is reused as an empty tile.
							if (cells[r][c].alpha <= 0)
							{
								blockerMask[r][c] = false;
								cellRowCountA++;

								// The running count is saved on every kill, so it survives a
								// restart of the activity.
								context.getSharedPreferences("PrefName", 0).edit().putInt("c_Monster_Dead_Count", cellRowCountA).apply();

								// The test is ==, not >=, so message 14 is sent only on the exact
								// kill that brings the count to 100.
								if (cellRowCountA == 100)
								{
									MainActivity ma = (MainActivity) context;
									ma.menuHandler.sendEmptyMessage(14);

								}

								cells[r][c].alpha = 1f;
								if (cells[r][c].sequenceIndex == 237 || cells[r][c].sequenceIndex == 238)
								{
									blockers[r][c] = 0;
								}
								if (cells[r][c].speed > 0)
								{
									cells[r][c].speed = 0;
									// Speed is zeroed before stopCellMovement is called, so the
									// cell can no longer move once it becomes 317.
									stopCellMovement(cells[r][c]);
								}
								// Scans upward. Any 313 cells above are turned back into 317 until
								// the scan meets a blocking range (200-234, 235-254, 255-274,
								// 275-288, 290-310) or a binding block.
								cells[r][c].sequenceIndex = 317;

								// 위쪽의 313 칸을 막힌 타일이 나올 때까지 317 로 되돌린다
								for (int i = c - 1; i >= 0; i--)
								{
									if (cells[r][i].sequenceIndex >= 275 && cells[r][i].sequenceIndex <= 288
											|| cells[r][i].sequenceIndex >= 200 && cells[r][i].sequenceIndex <= 234
											|| cells[r][i].sequenceIndex >= 290 && cells[r][i].sequenceIndex <= 310
											|| cells[r][i].sequenceIndex >= 235 && cells[r][i].sequenceIndex <= 254
											|| cells[r][i].sequenceIndex >= 255 && cells[r][i].sequenceIndex <= 274
											|| bindingBlocks[r][i] > 0)
									{
										break;
									}
									if (cells[r][i].sequenceIndex == (313))
									{
										cells[r][i].sequenceIndex = 317;
									}
								}
								// 아래쪽에 막힌 타일이 있으면 이 칸을 313 으로 표시한다
								for (int i = c + 1; i < 9; i++)
								{

									if (cells[r][i].sequenceIndex >= 200 && cells[r][i].sequenceIndex <= 234
											|| cells[r][i].sequenceIndex >= 275
											&& cells[r][i].sequenceIndex <= 288
											|| cells[r][i].sequenceIndex >= 235 && cells[r][i].sequenceIndex <= 254
											|| cells[r][i].sequenceIndex >= 255 && cells[r][i].sequenceIndex <= 274
											|| cells[r][i].sequenceIndex >= 290 && cells[r][i].sequenceIndex <= 310
											|| cells[r][i].sequenceIndex == (314))
									{
										cells[r][c].sequenceIndex = 313;
										break;
									}
								}

							}

							if (cells[r][c].lastUpdate > 100)
							{
							}
						}
					}
					else
					{
						if (cells[r][c].sequenceIndex == 237 || cells[r][c].sequenceIndex == 238)
						{
							// Overlays are drawn only once animationTick reaches 10, so they stay
							// hidden for the first ticks.
							if (animationTick >= 10)
							{

								markSpritesC[r][c].draw(gl, 0, renderer, null);

							}
						}
						else
						{
							if (animationTick >= 10)
							{


								markSpritesA[r][c].draw(gl, 0, renderer, null);
								cellHpBars[r][c].draw(gl, 0, renderer, null);
								markSpritesC[r][c].draw(gl, 0, renderer, null);
							}


						}
						// Brightness is reset here as well, because the dying branch lowers it by
						// 0.02 per call.
						cells[r][c].alpha = 1f;

						markSpritesA[r][c].brightness = 1f;
						cellHpBars[r][c].brightness = 1f;
						markSpritesC[r][c].brightness = 1f;

					}


				}
				else if (cells[r][c].sequenceIndex == 275 || cells[r][c].sequenceIndex == 276)
				{
					// 블락 부분 이다.
					if (cells[r][c].digitValue >= 0 && cells[r][c].digitValue <= 9)
					{
						markSpritesC[r][c].animIndex = cells[r][c].digitValue;
					}
					else
					{
						markSpritesC[r][c].animIndex = 0;
					}
					if (animationTick >= 10)
					{
						markSpritesC[r][c].draw(gl, 0, renderer, null);
					}

				}
				else if (cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274)
				{
					if (cells[r][c].sequenceIndex == (257))
					{
						// Only values 1..9 are shown; 0 and anything out of range fall back to
						// frame 0. This differs from per-cell digits, which accept 0.
						if (activeBonus[0] > 0 && activeBonus[0] <= 9)
							markRowC[0].animIndex = activeBonus[0];
						else
							markRowC[0].animIndex = 0;
						if (bossPresentHp[0] > 0 && blockerMask[r][c])
						{
							cells[r][c].alpha = 1f;
							blockerTiles[r][c].alpha = 1f;
						}

						if (bossPresentHp[0] <= 0)
						{

							if (blockerMask[r][c])
							{
								// Once the boss counter at index 0 reaches zero, every 255 and 257
								// cell on the board fades together, not only the cell being
								// visited. If several such cells exist, the whole-board pass runs
								// once for each of them in the same call.
								for (int ro = 0; ro < 9; ro++)
								{
									for (int co = 0; co < 9; co++)
									{
										if (cells[ro][co].sequenceIndex == (255) || cells[ro][co].sequenceIndex == (257))
										{
											effectAmplitude = 50;
											comboTimer = 5;
											comboLimit = 20;
											cells[ro][co].lastUpdate = cells[ro][co].lastUpdate + 1;
											cells[ro][co].alpha = cells[ro][co].alpha - 0.02f;
											blockerTiles[ro][co].alpha = blockerTiles[ro][co].alpha - 0.02f;

											if (cells[ro][co].sequenceIndex == 257)
											{
												markRowA[0].brightness = markRowA[0].brightness - 0.02f;
												layerBars[0].brightness = layerBars[0].brightness - 0.02f;
												markRowC[0].brightness = markRowC[0].brightness - 0.02f;
												markRowA[0].draw(gl, 0, renderer, null);
												layerBars[0].draw(gl, 0, renderer, null);
												markRowC[0].draw(gl, 0, renderer, null);
											}

											if (cells[ro][co].alpha <= 0)
											{
												blockerMask[ro][co] = false;

												cells[ro][co].alpha = 1f;

												cells[ro][co].sequenceIndex = 317;
												for (int i = co - 1; i >= 0; i--)
												{
													if (cells[ro][i].sequenceIndex >= 275 && cells[ro][i].sequenceIndex <= 288
															|| cells[ro][i].sequenceIndex >= 200 && cells[ro][i].sequenceIndex <= 234
															|| cells[ro][i].sequenceIndex >= 290 && cells[ro][i].sequenceIndex <= 310
															|| cells[ro][i].sequenceIndex >= 235 && cells[ro][i].sequenceIndex <= 254
															|| cells[ro][i].sequenceIndex >= 255 && cells[ro][i].sequenceIndex <= 274
															|| bindingBlocks[ro][i] > 0)
													{
														break;
													}
													if (cells[ro][i].sequenceIndex == (313))
													{
														cells[ro][i].sequenceIndex = 317;
													}
												}
												for (int i = co + 1; i < 9; i++)
												{
													if (cells[ro][i].sequenceIndex >= 200 && cells[ro][i].sequenceIndex <= 234
															|| cells[ro][i].sequenceIndex >= 275
															&& cells[ro][i].sequenceIndex <= 288
															|| cells[ro][i].sequenceIndex >= 235 && cells[ro][i].sequenceIndex <= 254
															|| cells[ro][i].sequenceIndex >= 255
															&& cells[ro][i].sequenceIndex <= 274
															|| cells[ro][i].sequenceIndex >= 290
															&& cells[ro][i].sequenceIndex <= 310
															|| cells[ro][i].sequenceIndex == (314))
													{
														cells[ro][co].sequenceIndex = 313;
														break;
													}
												}
											}

											if (cells[ro][co].lastUpdate > 100)
											{
											}
										}
									}
								}

							}

						}
						else
						{

							for (int ro = 0; ro < 9; ro++)
							{
								for (int co = 0; co < 9; co++)
								{
									if (cells[ro][co].sequenceIndex == (257))
									{
										if (animationTick >= 10)
										{
											markRowA[0].draw(gl, 0, renderer, null);
											layerBars[0].draw(gl, 0, renderer, null);
											markRowC[0].draw(gl, 0, renderer, null);
										}
										cells[ro][co].alpha = 1f;
										markRowA[0].brightness = 1f;
										layerBars[0].brightness = 1f;
										markRowC[0].brightness = 1f;
									}
								}
							}


						}
					}
					if (cells[r][c].sequenceIndex == (266))
					{
						if (activeBonus[1] > 0 && activeBonus[1] <= 9)
							markRowC[1].animIndex = activeBonus[1];
						else
							markRowC[1].animIndex = 0;
						if (bossPresentHp[1] > 0 && blockerMask[r][c])
						{
							cells[r][c].alpha = 1f;
							blockerTiles[r][c].alpha = 1f;
						}

						if (bossPresentHp[1] <= 0)
						{

							if (blockerMask[r][c])
							{
								// Same whole-board fade as above, but for 264/266 cells, driven by
								// index 1 of bossPresentHp, activeBonus, markRowA, layerBars and
								// markRowC.
								for (int ro = 0; ro < 9; ro++)
								{
									for (int co = 0; co < 9; co++)
									{
										if (cells[ro][co].sequenceIndex == (264) || cells[ro][co].sequenceIndex == (266))
										{
											effectAmplitude = 50;
											comboTimer = 5;
											comboLimit = 20;
											cells[ro][co].lastUpdate = cells[ro][co].lastUpdate + 1;
											cells[ro][co].alpha = cells[ro][co].alpha - 0.02f;
											blockerTiles[ro][co].alpha = blockerTiles[ro][co].alpha - 0.02f;

											if (cells[ro][co].sequenceIndex == 266)
											{
												markRowA[1].brightness = markRowA[1].brightness - 0.02f;
												layerBars[1].brightness = layerBars[1].brightness - 0.02f;
												markRowC[1].brightness = markRowC[1].brightness - 0.02f;

												markRowA[1].draw(gl, 0, renderer, null);
												layerBars[1].draw(gl, 0, renderer, null);
												markRowC[1].draw(gl, 0, renderer, null);
											}

											if (cells[ro][co].alpha <= 0)
											{
												blockerMask[ro][co] = false;

												cells[ro][co].alpha = 1f;

												cells[ro][co].sequenceIndex = 317;
												for (int i = co - 1; i >= 0; i--)
												{
													if (cells[ro][i].sequenceIndex >= 275 && cells[ro][i].sequenceIndex <= 288
															|| cells[ro][i].sequenceIndex >= 200 && cells[ro][i].sequenceIndex <= 234
															|| cells[ro][i].sequenceIndex >= 290 && cells[ro][i].sequenceIndex <= 310
															|| cells[ro][i].sequenceIndex >= 235 && cells[ro][i].sequenceIndex <= 254
															|| cells[ro][i].sequenceIndex >= 255 && cells[ro][i].sequenceIndex <= 274
															|| bindingBlocks[ro][i] > 0)
													{
														break;
													}
													if (cells[ro][i].sequenceIndex == (313))
													{
														cells[ro][i].sequenceIndex = 317;
													}
												}
												for (int i = co + 1; i < 9; i++)
												{
													if (cells[ro][i].sequenceIndex >= 200 && cells[ro][i].sequenceIndex <= 234
															|| cells[ro][i].sequenceIndex >= 275
															&& cells[ro][i].sequenceIndex <= 288
															|| cells[ro][i].sequenceIndex >= 235 && cells[ro][i].sequenceIndex <= 254
															|| cells[ro][i].sequenceIndex >= 255
															&& cells[ro][i].sequenceIndex <= 274
															|| cells[ro][i].sequenceIndex >= 290
															&& cells[ro][i].sequenceIndex <= 310
															|| cells[ro][i].sequenceIndex == (314))
													{
														cells[ro][co].sequenceIndex = 313;
														break;
													}
												}
											}

											if (cells[ro][co].lastUpdate > 100)
											{
											}
										}
									}
								}

							}

						}
						else
						{

							for (int ro = 0; ro < 9; ro++)
							{
								for (int co = 0; co < 9; co++)
								{
									if (cells[ro][co].sequenceIndex == (266))
									{
										if (animationTick >= 10)
										{

											markRowA[1].draw(gl, 0, renderer, null);
											layerBars[1].draw(gl, 0, renderer, null);
											markRowC[1].draw(gl, 0, renderer, null);
										}
										cells[ro][co].alpha = 1f;
										markRowA[1].brightness = 1f;
										layerBars[1].brightness = 1f;
										markRowC[1].brightness = 1f;
									}
								}
							}


						}
					}
				}
			}
		}
	}

	public void applyPendingAction()
	{
		// The flag is cleared before performAction runs, so each pending action is applied once
		// only.
		if (boardLocked2)
		{
			boardLocked2 = false;
			// Only action types 0 through 7 are acted on; any other value is dropped silently.
			if (actionType == 0 || actionType == 2 || actionType == 1 || actionType == 3 || actionType == 4 || actionType == 5 || actionType == 6 || actionType == 7)
			{
				performAction();
			}
		}
	}

	public void updateBursts()
	{
		for (int i = 0; i < burstEffects2.size(); i++)
		{
			burstEffects2.get(i).updateActions(renderer);

			if (burstEffects2.get(i).frame == 3)
			{

				// The scale step is pivotX / 10000, and pivotX then drops by 100 each frame. For
				// example, 1000 gives steps of 0.1, 0.09, 0.08, and so on. Fading starts only once
				// pivotX has reached its floor of 100.
				burstEffects2.get(i).addScale(renderer, (float) (burstEffects2.get(i).pivotX) / 10000f, (float) (burstEffects2.get(i).pivotX) / 10000f);
				burstEffects2.get(i).pivotX = burstEffects2.get(i).pivotX - 100f;
				if (burstEffects2.get(i).pivotX <= 100)
				{
					burstEffects2.get(i).pivotX = 100f;
					burstEffects2.get(i).alpha = burstEffects2.get(i).alpha - 0.02f;
					if (burstEffects2.get(i).alpha <= 0)
					{
						burstEffects2.remove(i);
						comboTimer = 5;
						comboLimit = 20;
						// Stepping i back after remove stops the next element from being skipped.
						i--;
						continue;

					}
				}
			}
		}
	}

	public void updateSweeps()
	{
		for (int i = 0; i < backgroundSprites.size(); i++)
		{

			backgroundSprites.get(i).updateActions(renderer);

			// frameTime chooses the style. At 0 the sprite grows and fades until alpha reaches 0.
			// At 1 it shrinks, moves and fades faster.
			if (backgroundSprites.get(i).frameTime == 0)
			{
				backgroundSprites.get(i).addScale(renderer, +0.02f, +0.02f);
				backgroundSprites.get(i).alpha = backgroundSprites.get(i).alpha - 0.02f;
				if (backgroundSprites.get(i).alpha <= 0)
				{
					backgroundSprites.remove(i);
					comboTimer = 2;
					comboLimit = 20;
					i--;
					continue;

				}
			}
			else if (backgroundSprites.get(i).frameTime == 1)
			{

				backgroundSprites.get(i).addScale(renderer, -0.02f, -0.02f);


				// The move distance is pivotX / 100, and pivotX falls by 100 each frame to a floor
				// of 100. Starting at 1000, moves are 10, 9, 8, and so on, down to 1 px per frame.
				backgroundSprites.get(i).move(renderer, backgroundSprites.get(i).angle, (float) backgroundSprites.get(i).pivotX / (float) 100);

				backgroundSprites.get(i).pivotX = backgroundSprites.get(i).pivotX - 100;

				if (backgroundSprites.get(i).pivotX < 100)
				{
					backgroundSprites.get(i).pivotX = 100;
				}



				backgroundSprites.get(i).alpha = backgroundSprites.get(i).alpha - 0.03f;

				// At 0.03 per frame, starting from alpha 1, the sprite is removed after about 20
				// frames, once it falls to 0.4 or below. It does not wait to reach 0.
				if (backgroundSprites.get(i).alpha <= 0.4)
				{
					backgroundSprites.get(i).alpha = 0;
					backgroundSprites.remove(i);

					comboLimit = 20;
					i--;
					continue;

				}


			}
		}
	}

	public void updateEffects()
	{
		for (int i = 0; i < boosterSprites.size(); i++)
		{

			boosterSprites.get(i).updateActions(renderer);

			if (boosterSprites.get(i).frameTime == 0)
			{
				boosterSprites.get(i).addScale(renderer, +0.02f, +0.02f);
				boosterSprites.get(i).alpha = boosterSprites.get(i).alpha - 0.02f;
				if (boosterSprites.get(i).alpha <= 0)
				{
					boosterSprites.remove(i);
					comboTimer = 5;
					comboLimit = 20;
					i--;
					continue;

				}
			}
			else if (boosterSprites.get(i).frameTime == 1)
			{

				boosterSprites.get(i).addScale(renderer, -0.02f, -0.02f);


				boosterSprites.get(i).move(renderer, boosterSprites.get(i).angle, (float) boosterSprites.get(i).pivotX / (float) 100);

				boosterSprites.get(i).pivotX = boosterSprites.get(i).pivotX - 100;

				if (boosterSprites.get(i).pivotX < 100)
				{
					boosterSprites.get(i).pivotX = 100;
				}



				boosterSprites.get(i).alpha = boosterSprites.get(i).alpha - 0.03f;

				if (boosterSprites.get(i).alpha <= 0.4)
				{
					boosterSprites.get(i).alpha = 0;
					boosterSprites.remove(i);

					comboTimer = 5;
					comboLimit = 20;
					i--;
					continue;

				}


			}
		}

		// The delay counter restarts only when no tiles are left, so a new batch waits its full
		// delay again.
		if (bouncingTiles.size() == 0)
		{
			effectCount = 0;
		}


		for (int i = 0; i < bouncingTiles.size(); i++)
		{


			// The counter is capped at 1000 so it cannot overflow. It rises once per tile per
			// call, so with more tiles the 100-step delay passes in fewer frames.
			if (effectCount < 1000)
			{
				effectCount++;
			}
			// This layer is drawn once per tile on each call, including during the delay.
			lingerLayer.drawAt(renderer, (360), (160), 2, 0);
			// Tiles stay frozen, with no updateActions call, until the counter passes 100.
			if (effectCount > 100)
			{
				bouncingTiles.get(i).updateActions(renderer);

				if (bouncingTiles.get(i).frameTime == 0)
				{
					bouncingTiles.get(i).addScale(renderer, +0.02f, +0.02f);
					bouncingTiles.get(i).alpha = bouncingTiles.get(i).alpha - 0.02f;
					if (bouncingTiles.get(i).alpha <= 0)
					{
						bouncingTiles.remove(i);
						comboTimer = 5;
						comboLimit = 20;
						i--;
						continue;

					}
				}
				else if (bouncingTiles.get(i).frameTime == 1)
				{

					bouncingTiles.get(i).addScale(renderer, -0.02f, -0.02f);


					bouncingTiles.get(i).move(renderer, bouncingTiles.get(i).angle, (float) bouncingTiles.get(i).pivotX / (float) 100);

					bouncingTiles.get(i).pivotX = bouncingTiles.get(i).pivotX - 100;

					if (bouncingTiles.get(i).pivotX < 100)
					{
						bouncingTiles.get(i).pivotX = 100;
					}



					bouncingTiles.get(i).alpha = bouncingTiles.get(i).alpha - 0.03f;

					if (bouncingTiles.get(i).alpha <= 0.4)
					{
						bouncingTiles.get(i).alpha = 0;
						bouncingTiles.remove(i);

						comboTimer = 5;
						comboLimit = 20;
						i--;
						continue;

					}


				}
			}
		}

	}
}
