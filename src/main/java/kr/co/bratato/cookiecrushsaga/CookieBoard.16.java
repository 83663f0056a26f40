package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

/**
 * Board state for special and blocker tiles; updateCell runs once per cell per frame and keeps
 * blockerTiles[i][j] in step with cells[i][j].
 */
public class CookieBoard
{
	public static int[] activeBonus;
	public static int[] bonusValues;
	public int 				comboLimit;
	public int 				comboTimer;
	public static MediaPlayer 	bgmPlayer;
	
	public boolean[][]			blockerMask;
	public Sprite2[][]			blockerTiles;
	public Sprite2[]			blockerList;
	public int[][] blockIndex;
	public Sprite2[][]			cells;

	private static final float MOVE_ANIM_SPEED = 0.1F;
	private static final float ACTION_ANIM_SPEED = 0.2F;
	private static final int blockerRatio = 50;
	public Random	 												random 						= new Random();
	public boolean animating5 = false;
	public boolean paused = false;
	public boolean boardChanged2 = false;
	public Sprite renderer;
	
public SpriteAnimation bgLayerD 					= new SpriteAnimation();
public SpriteAnimation cellFrameA 					= new SpriteAnimation();
public SpriteAnimation bombAnims 					= new SpriteAnimation();
public SpriteAnimation cellFrameD 					= new SpriteAnimation();
public SpriteAnimation cellAnims 					= new SpriteAnimation();
public SpriteAnimation cellFrameH 					= new SpriteAnimation();
	public SpriteAnimation cellEffectAnims	 				= new SpriteAnimation();
	public Sprite2 				bonusSprite 				= new Sprite2();

	public Sprite2[][] 			cellRefsE;

	
	public Sprite2 animTargetA;
	
	public int[]				bonusPoints;
	public float offsetX;

	/**
	 * Only cells whose blockerMask entry is true get the overlay animation; a cell with
	 * sequenceIndex 275 is updated through blockerList whether masked or not. blockerTiles, cells
	 * and cellRefsE must share the same i, j bounds.
	 */
	public void updateCell(int i,int j)
	{

	    	// CHECK IF what type of tile is currently being processed IF special type
	    			if (blockerMask[i][j] == true) {
	    				
			    		// Tiles 235, 257 and 266 have their own hop logic; mode 4 on the overlay
			    		// means the tile is being collected.
			    		if (cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 257 || cells[i][j].sequenceIndex == 266)
			    		{
						
			    		// Setting boardChanged2 and the combo values on every frame of mode 4
			    		// holds them there until the tile lands and mode returns to 0.
			    		if (blockerTiles[i][j].mode == 4) {
			    			boardChanged2 = true;
			    			comboTimer = 18;
			    			comboLimit = 20;	    			
			    			
						if (blockerTiles[i][j].state == 0)
						{
							// A pivotX of 600 gives a higher launch than the idle hop of 200. posY
							// drops by pivotX/100 a frame, so 6, 5.75, 5.5 and so on, reaching
							// zero after 24 steps.
							blockerTiles[i][j].pivotX = 600;
							blockerTiles[i][j].state = 1;

						}
						else if (blockerTiles[i][j].state == 1) {
							// Squash for 24 frames, stretch for 48, squash for 24 again; the net
							// scale change is zero before setScale resets it to 1.
							blockerTiles[i][j].addScale(renderer, -.010f, .010f);
			    			if (++blockerTiles[i][j].counter >= 24)
			    			{
			    				blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].state = 2;
			    			}													
						}
						else if (blockerTiles[i][j].state == 2) {
							blockerTiles[i][j].addScale(renderer, .010f, -.010f);
			    			if (++blockerTiles[i][j].counter >= 48)
			    			{
			    				blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].state = 3;
			    			}													
						}
						else if (blockerTiles[i][j].state == 3) {
							blockerTiles[i][j].addScale(renderer, -.010f, .010f);
			    			if (++blockerTiles[i][j].counter >= 24)
			    			{
			    				blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
								blockerTiles[i][j].state = 0;
			    			}													
						}
						
						// pivotX works as a vertical velocity: it falls by 25 each frame, so the
						// tile rises while it is positive and falls once it turns negative.
						if (blockerTiles[i][j].state >= 1)
						{
				    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
				    			blockerTiles[i][j].pivotX -= 25;	
				    			
				    			// The exact float compare holds because 600 and 25 are whole
				    			// numbers, so pivotX hits 0.0 on the 24th step, at the top of the
				    			// arc. The crush effect fires once there, with the kind chosen
				    			// from the cell type.
				    			if(blockerTiles[i][j].pivotX == (float) 0)
								{			
					    		if (cells[i][j].sequenceIndex == 235)
					    			spawnCrushEffect(animTargetA, blockerTiles[i][j], 3);
					    		else if (cells[i][j].sequenceIndex == 257)
					    			spawnCrushEffect(animTargetA, blockerTiles[i][j], 4);
						    	else if (cells[i][j].sequenceIndex == 266)
						    			spawnCrushEffect(animTargetA, blockerTiles[i][j], 5);
								}
							// Landing back at the rest height, 10 above the cell, is what ends the
							// collect hop and commits the bonus value for the cell type.
							if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
							{
								blockerTiles[i][j].posY = cells[i][j].posY -10;
					    		if (cells[i][j].sequenceIndex == 235)
					    			cells[i][j].bonusValue = bonusPoints[0];
					    		else if (cells[i][j].sequenceIndex == 257)
					    			activeBonus[0] = bonusValues[0];
						    	else if (cells[i][j].sequenceIndex == 266)
						    			activeBonus[1] = bonusValues[1];			            	

								// Mode 0 stops this branch from running again on later frames.
								blockerTiles[i][j].mode = 0;
							}
						}
			    		}
			    		else if(isIdle())
			    		{
			     		// The remaining hops only run while the board is idle, so they never
			     		// overlap with falls or clears.
			     		if (cells[i][j].sequenceIndex == 235)
			     		{
			     			// While the cell is still moving the overlay is pinned at rest height
			     			// with its scale and state reset, so it cannot hop mid-fall.
			     			if (cells[i][j].speed > 0.0F)
							{
								blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
								blockerTiles[i][j].state = 0;
								blockerTiles[i][j].posY = cells[i][j].posY -10;
							}
							else if (cells[i][j].bonusValue >= 0 && cells[i][j].bonusValue <= 2)
							{
								// The scale stages of 8, 16 and 8 frames add to 32, the same
								// length as a 200-unit hop, so the squash and the arc finish
								// together.
								if (blockerTiles[i][j].state == 0)
								{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;

								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;
						    			
										if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
										{
											blockerTiles[i][j].posY = cells[i][j].posY -10;
										}
								}
							}
							else
							{								
								// With any other value the tile hops now and then: on each frame
								// in state 0 there is a 1 in 30 chance.
								if (blockerTiles[i][j].state == 0) {
									if (random.nextInt(30) == 0)
									{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;
										
									}
								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;

								    	if (cells[i][j].sequenceIndex == 235)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 257)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 266)
								    	{
											// Tile 266 rests 39 units lower than the others, at
											// posY + 29.
											if (blockerTiles[i][j].posY >= cells[i][j].posY + 39 -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
											}
								    	}
								    	else
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
												
											}
								    	}
										
								}
							}
			     		}
			     		else if (cells[i][j].sequenceIndex == 257)
			     		{
			     			// A value of 6 to 9 keeps the overlay still at rest. Values from 3 to
			     			// 5, or outside 0 to 9, fall through to the random hop.
			     			if (activeBonus[0] > 5 && activeBonus[0] <= 9)
							{
								blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
								blockerTiles[i][j].state = 0;
								blockerTiles[i][j].posY = cells[i][j].posY -10;
							}
							else if (activeBonus[0] >= 0 && activeBonus[0] <= 2)
							{
								if (blockerTiles[i][j].state == 0)
								{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;

								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;
						    			
										if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
										{
											blockerTiles[i][j].posY = cells[i][j].posY -10;
										}
								}
							}
							else
							{								
								if (blockerTiles[i][j].state == 0) {
									if (random.nextInt(30) == 0)
									{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;
										
									}
								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;

								    	if (cells[i][j].sequenceIndex == 235)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 257)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 266)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY + 39 -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
											}
								    	}
								    	else
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
										
								}
							}
			     		}
			     		else if (cells[i][j].sequenceIndex == 266)
			     		{
			     			// Same rules as 257, but read from activeBonus[1] and with the 39-unit
			     			// lower rest height of tile 266.
			     			if (activeBonus[1] > 5 && activeBonus[1] <= 9)
							{
								blockerTiles[i][j].counter = 0;
								blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
								blockerTiles[i][j].state = 0;
								blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
							}
							else if (activeBonus[1] >= 0 && activeBonus[1] <= 2)
							{
								if (blockerTiles[i][j].state == 0)
								{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;

								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;
						    			
										if (blockerTiles[i][j].posY >= cells[i][j].posY + 39 -10)
										{
											blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
										}
								}
							}
							else
							{								
								if (blockerTiles[i][j].state == 0) {
									if (random.nextInt(30) == 0)
									{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;
										
									}
								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;

					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;

								    	if (cells[i][j].sequenceIndex == 235)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 257)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 266)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY + 39 -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
											}
								    	}
								    	else
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
										
								}
							}
			     		}
			    		
							
			    		}
			    		else {
								// Masked cells of other types only do the random hop.
								if (blockerTiles[i][j].state == 0) {
									if (random.nextInt(30) == 0)
						    		{
									blockerTiles[i][j].pivotX = 200;
									blockerTiles[i][j].state = 1;
						    		}
								}
								else if (blockerTiles[i][j].state == 1) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 2;
					    			}													

								}
								else if (blockerTiles[i][j].state == 2) {
									blockerTiles[i][j].addScale(renderer, .010f, -.010f);
					    			if (++blockerTiles[i][j].counter >= 16) {
					    				blockerTiles[i][j].counter = 0;
										blockerTiles[i][j].state = 3;
					    			}													

								}
								else if (blockerTiles[i][j].state == 3) {
									blockerTiles[i][j].addScale(renderer, -.010f, .010f);
					    			if (++blockerTiles[i][j].counter >= 8) {
					    				blockerTiles[i][j].counter = 0;
											blockerTiles[i][j].setScale(renderer, 1.0f, 1.0f);
											blockerTiles[i][j].state = 0;
					    			}													
								}

								if (blockerTiles[i][j].state >= 1)
								{
						    			blockerTiles[i][j].posY -= ((blockerTiles[i][j].pivotX/100));
						    			blockerTiles[i][j].pivotX -= 25;
								    	if (cells[i][j].sequenceIndex == 235)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 257)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								    	else if (cells[i][j].sequenceIndex == 266)
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY + 39 -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY + 39 -10;
											}
								    	}
								    	else
								    	{
											if (blockerTiles[i][j].posY >= cells[i][j].posY -10)
											{
												blockerTiles[i][j].posY = cells[i][j].posY -10;
											}
								    	}
								}
			    			}
			    		}
			    			
			    		// Now and then start the action animation of an idle special tile
			    		
			    		if (random.nextInt(blockerRatio) == 0 && blockerTiles[i][j].mode == 0 &&
			    				(cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 236 
			    				|| cells[i][j].sequenceIndex == 257 || cells[i][j].sequenceIndex == 266
			    				|| cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238))
			    		{
			    			// A tile that is resting has a 1 in 50 chance each frame
			    			// (blockerRatio) of playing its action sequence 1. Mode 0 is required,
			    			// so collect hops and open loops are never interrupted.
			    			blockerTiles[i][j].mode = 1;
			    			blockerTiles[i][j].sequenceIndex = 1;
			    			
			    		}
			    		
			    		// CHECK IF what type of tile is currently being processed IF special type
			    		if (cells[i][j].sequenceIndex == 235 || cells[i][j].sequenceIndex == 236)
			    		{
			    			// UPDATE default first then animate and if anime sequence complete revert to default
							if(cells[i][j].speed > 0.0F)
							{
								// While the cell falls, the action sequence is forced from frame
								// time 2, and the falling tile's own actions are run as well.
								blockerTiles[i][j].sequenceIndex = 1;
								blockerTiles[i][j].frameTime = 2;
							}
			    			blockerTiles[i][j].updateActions(renderer);
							if(cells[i][j].speed > 0.0F)
							{
								cellRefsE[i][j].updateActions(renderer);
							}
							// Mode 0 loops the idle sequence, mode 1 plays the action once and
							// then goes back to idle, and mode 3 loops the open sequence.
							if (blockerTiles[i][j].mode == 0) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
			    			else if (blockerTiles[i][j].mode == 1) {
			    				if (blockerTiles[i][j].isFinished())
			    				{
			    					blockerTiles[i][j].mode = 0;
			    					blockerTiles[i][j].sequenceIndex = 0;
			    				}
			    				else {
			    					blockerTiles[i][j].advance(ACTION_ANIM_SPEED);
			    				}
			    			}

			    			else if (blockerTiles[i][j].mode == 3) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
		    				// WHEN IDLE CHECK IF special type IF ready to activate THEN OPEN
			    			if (isIdle())
			    			{
	
								// When idle, a value of 0 to 2 switches a resting tile into the
								// open loop, sequence 3, and any other value switches an open tile
								// back to idle. A tile in mode 1 is left to finish first.
								if(cells[i][j].bonusValue >= 0 && cells[i][j].bonusValue <= 2)
								{
									if (blockerTiles[i][j].mode == 0)
									{
										blockerTiles[i][j].mode = 3;
										blockerTiles[i][j].sequenceIndex = 3;
										blockerTiles[i][j].frameTime = 0;
									}
								}
								else
								{
									if (blockerTiles[i][j].mode == 3)
									{
										blockerTiles[i][j].mode = 0;
										blockerTiles[i][j].sequenceIndex = 0;
									}
								}
							}
			    		}
			    		else if (cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238)
			    		{
			    			// UPDATE default first then animate and if anime sequence complete revert to default
							if(cells[i][j].speed > 0.0F)
							{
								blockerTiles[i][j].sequenceIndex = 1;
								blockerTiles[i][j].frameTime = 2;
							}
			    			blockerTiles[i][j].updateActions(renderer);
							if(cells[i][j].speed > 0.0F)
							{
								cellRefsE[i][j].updateActions(renderer);
							}
			    			if (blockerTiles[i][j].mode == 0) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
			    			else if (blockerTiles[i][j].mode == 1) {
			    				if (blockerTiles[i][j].isFinished())
			    				{
			    					blockerTiles[i][j].mode = 0;
			    					blockerTiles[i][j].sequenceIndex = 0;
			    				}
			    				else {
			    					blockerTiles[i][j].advance(ACTION_ANIM_SPEED);
			    				}
			    			}

			    			else if (blockerTiles[i][j].mode == 3) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
		    				// WHEN IDLE CHECK IF special type IF ready to activate THEN OPEN
			    			if (isIdle())
			    			{
								if(cells[i][j].bonusValue >= 0 && cells[i][j].bonusValue <= 2)
								{
									if (blockerTiles[i][j].mode == 0)
									{
										blockerTiles[i][j].mode = 3;
										blockerTiles[i][j].sequenceIndex = 3;
										blockerTiles[i][j].frameTime = 0;
									}
								}
								else
								{
									if (blockerTiles[i][j].mode == 3)
									{
										blockerTiles[i][j].mode = 0;
										blockerTiles[i][j].sequenceIndex = 0;
									}
								}
							}
			    		}
			    		else if (cells[i][j].sequenceIndex == 257)
			    		{
			    			// Tiles 257 and 266 do not take the falling-cell override; their open
			    			// state depends on activeBonus instead of the cell's bonusValue.
			    			blockerTiles[i][j].updateActions(renderer);
			    			if (blockerTiles[i][j].mode == 0) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
			    			else if (blockerTiles[i][j].mode == 1) {
			    				if (blockerTiles[i][j].isFinished())
			    				{
			    					blockerTiles[i][j].mode = 0;
			    					blockerTiles[i][j].sequenceIndex = 0;
			    				}
			    				else {
			    					blockerTiles[i][j].advance(ACTION_ANIM_SPEED);
			    				}
			    			}

			    			else if (blockerTiles[i][j].mode == 3) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
		    				// WHEN IDLE CHECK IF special type IF ready to activate THEN OPEN
			    			if (isIdle())
			    			{
								if(activeBonus[0] >= 0 && activeBonus[0] <= 2)
								{
									if (blockerTiles[i][j].mode == 0)
									{
										blockerTiles[i][j].mode = 3;
										blockerTiles[i][j].sequenceIndex = 3;
										blockerTiles[i][j].frameTime = 0;
									}
								}
								else
								{
									if (blockerTiles[i][j].mode == 3)
									{
										blockerTiles[i][j].mode = 0;
										blockerTiles[i][j].sequenceIndex = 0;
									}
								}
							}
			    		}
			    		else if (cells[i][j].sequenceIndex == 266)
			    		{
			    			blockerTiles[i][j].updateActions(renderer);
			    			if (blockerTiles[i][j].mode == 0) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
			    			else if (blockerTiles[i][j].mode == 1) {
			    				if (blockerTiles[i][j].isFinished())
			    				{
			    					blockerTiles[i][j].mode = 0;
			    					blockerTiles[i][j].sequenceIndex = 0;
			    				}
			    				else {
			    					blockerTiles[i][j].advance(ACTION_ANIM_SPEED);
			    				}
			    			}

			    			else if (blockerTiles[i][j].mode == 3) {
			    				blockerTiles[i][j].advanceLooping(MOVE_ANIM_SPEED);
			    			}
			    			// WHEN IDLE CHECK IF special type IF ready to activate THEN OPEN
			    			if (isIdle())
			    			{
								if(activeBonus[1] >= 0 && activeBonus[1] <= 2)
								{
									if (blockerTiles[i][j].mode == 0)
									{
										blockerTiles[i][j].mode = 3;
										blockerTiles[i][j].sequenceIndex = 3;
										blockerTiles[i][j].frameTime = 0;
									}
								}
								else
								{
									if (blockerTiles[i][j].mode == 3)
									{
										blockerTiles[i][j].mode = 0;
										blockerTiles[i][j].sequenceIndex = 0;
									}
								}
							}
			    		}	  
			    		
	    			if(System.currentTimeMillis() - blockerTiles[i][j].createdAt >= 200)
	    			{	    			
	    			}
	    			
	    			
	    		}	
	    			if (cells[i][j].sequenceIndex == 275)
	    			{
	    				// blockIndex maps a cell to its entry in blockerList, so that entry must
	    				// exist for every cell that holds 275.
	    				blockerList[blockIndex[i][j]].updateActions(renderer);
	    			}
	    }

		
}
