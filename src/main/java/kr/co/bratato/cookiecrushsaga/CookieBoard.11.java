package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// Spawns the visual effect sprites for cookie bursts, stripes, rings, sweeps and arrows.
public class CookieBoard 
{	
	public float offsetX;
	public float offsetX2;
	public float offsetY;
	public float animationProgress;

	public GL10 gl = null;
	public Context context;
	public boolean animating = false;
	public static MediaPlayer bgmPlayer;
	public static boolean paused2 = false;
	public static ArrayList<Sprite2> activeSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> clearingEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> fallingEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> burstEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> backgroundSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> boosterSprites = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> bouncingTiles = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> arrowEffects = new ArrayList<Sprite2>();
	public static ArrayList<Sprite2> glowSprites = new ArrayList<Sprite2>();
	private static ArrayList<Sprite2> bonusSprites;
	public Random random = new Random();
	public boolean visible = false;
	public boolean animRunning = false;
	public SpriteAnimation dialogBuy;
	public SpriteAnimation bgLayerB = new SpriteAnimation();
	public SpriteAnimation dialogShare;
	public SpriteAnimation cellFrameA = new SpriteAnimation();
	public SpriteAnimation bombMesh = new SpriteAnimation();
	public SpriteAnimation confettiAnim;
	public SpriteAnimation dialogNext;
	SpriteAnimation fallingMesh;
	public SpriteAnimation bannerImage = new SpriteAnimation();
	public SpriteAnimation cellObject;
	public SpriteAnimation bgLayerA = new SpriteAnimation();
	public SpriteAnimation tileAnimation = new SpriteAnimation();
	public SpriteAnimation tileOverlayAnimation = new SpriteAnimation();
	public SpriteAnimation tileBorderAnimation = new SpriteAnimation();
	public SpriteAnimation trailAnimation = new SpriteAnimation();
	public SpriteAnimation bonusLeftFrame = new SpriteAnimation();
	public int noMatchTicks = 0;
	public Sprite renderer;
	public int[][] cellMarks;
	public int[][] cellLockFlags;
	public int[][] blockers;
	public Sprite2[][] cells;
	public boolean bonusAnimating;
	public Sprite2 animTargetB;
	public Sprite2 animTargetC;
	/**
	 * Plays one of four pop sounds at random. Only sequenceIndex below 6 also gets 5 burst
	 * sprites; higher values play the sound alone.
	 */
	private void spawnSmokeBurst(Sprite2 s) 
	{
		int vx = random.nextInt(4);
		if (vx == 0) 
		{
			playSound(21);
		}
		else if (vx == 1) 
		{
			playSound(22);
		}
		else if (vx == 2) 
		{
			playSound(23);
		}
		else 
		{
			playSound(24);
		}

		if (s.sequenceIndex < 6) 
		{
			for (int j = 0; j < 5; j++) 
			{
				Sprite2 cell = new Sprite2();
				cell.start(dialogShare ,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
				cell.startAngle = random.nextInt(360);
				cell.angle = s.startAngle;
				cell.pivotX = 1000.0f;
				burstEffects.add(cell);
			}
		}
	}

	private void spawnPuffBurst(Sprite2 s) 
	{
		//spawn puffs around cell
		playSound(15);

		for(int j = 0; j < 6; j++) 
		{
			Sprite2 temp3 = new Sprite2();
			// Frames alternate between 0 and 1 across the six puffs.
			temp3.start(dialogBuy, 1, 0.0f, s.posX, s.posY, 2, j % 2);
			temp3.startAngle = random.nextInt(360);
			temp3.angle = s.startAngle;
			temp3.pivotX = 1000.0f;
			temp3.scale(renderer,1.2f, 1.2f);
			
			 burstEffects.add(temp3);
		}
	}

	/**
	 * Unlike spawnSmokeBurst, this spawns its effect for every sequenceIndex. It adds one copy of
	 * the piece plus 8 hidden fragments that each fly at a random radius from 600 to 1199.
	 */
	private void spawnPopEffect(Sprite2 s) 
	{
		int xx = random.nextInt(4);
		if (xx == 0)
		{
			playSound(21);
		}
		else if (xx == 1)
		{
			playSound(22);
		}
		else if (xx == 2) 
		{
			playSound(23);
		}
		else 
		{
			playSound(24);
		}

		Sprite2 temp = new Sprite2();
		temp.start(cellObject,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
		temp.startAngle = random.nextInt(360);
		temp.angle = s.startAngle;
		temp.pivotX = 1000.0f;		
		activeSprites.add(temp);		

		for (int i = 0; i < 8; i++) 
		{

			Sprite2 frag = new Sprite2();
			frag.start(dialogNext,28, (float) 0, s.posX, s.posY,  15, i % 4);
			frag.visible = false;
			frag.startAngle = random.nextInt(360);
			frag.pivotX = random.nextInt(600) + 600;
			frag.scale(renderer,1.5f, 1.5f);
			fallingEffects.add(frag);
		}
	}

	/**
	 * Picks a sound by sequenceIndex: 7..24 gets one of two sounds, 6 its own, and anything else
	 * one of three. Pieces below 6 get a burst in dialogShare art, and 40..159 a smaller one
	 * scaled to 0.8 in cellObject art. Both bursts happen only when hitFrame is 0; 6 through 39
	 * and 160 or more play sound only.
	 */
	private void spawnMatchEffect(Sprite2 s) 
	{
		if (s.sequenceIndex >= 7 && s.sequenceIndex <=24) 
		{
			int rnd22 = random.nextInt(2);
			if (rnd22 == 0) 
			{
				playSound(30);
			}
			else if (rnd22 == 1) 
			{
				playSound(31);
			}
		}
		else if (s.sequenceIndex == 6) 
		{
			playSound(7);
		}
		else 
		{
			int rnd33 = random.nextInt(3);
			if (rnd33 == 0) 
			{
				playSound(25);
			}
			else if (rnd33 == 1) 
			{
				playSound(26);
			}
			else 
			{
				playSound(27);
			}
		}

		if (s.sequenceIndex < 6 && s.hitFrame == 0) 
		{
			Sprite2 temp = new Sprite2();
			temp.start(cellObject,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
			temp.startAngle = random.nextInt(360);
			temp.angle = s.startAngle;
			temp.pivotX = 1000.0f;
		
			activeSprites.add(temp);

			for (int j = 0; j < 5; j++) 
			{
				Sprite2 cell = new Sprite2();
				cell.start(dialogShare ,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
				cell.startAngle = random.nextInt(360);
				cell.angle = s.startAngle;
				cell.pivotX = 1000.0f;				
				burstEffects.add(cell);
			}
		}
		else if (s.sequenceIndex >= 40 && s.sequenceIndex < 160 && s.hitFrame == 0) 
		{
			Sprite2 temp = new Sprite2();
			temp.start(cellObject ,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
			temp.startAngle = random.nextInt(360);
			temp.angle = s.startAngle;
			temp.pivotX = 1000.0f;
		
			activeSprites.add(temp);

			for (int j = 0; j < 5; j++) 
			{
				Sprite2 cell = new Sprite2();
				cell.start(cellObject,1, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
				cell.startAngle = random.nextInt(360);
				cell.angle = s.startAngle;
				cell.pivotX = 1000.0f;
				
				cell.scale(renderer,0.8f, 0.8f);
				 burstEffects.add(cell);
			}
		}
	}

	/**
	 * Adds count trail sprites at (cx, cy) starting 10x10 and not yet moved. vv decides whether
	 * they show at once.
	 */
	private void spawnTrails(float cx, float cy, int count, int seqType, boolean vv) 
	{
		for (int i = 0; i < count; i++) 
		{
			Sprite2 trail = new Sprite2();
			trail.start(trailAnimation, 24, 0.0f, cx, cy, seqType, 0);
			// Pivot radius is 3000 plus a multiple of 30, from 3000 to 3270.
			trail.pivotX = random.nextInt(10) * 30 + 3000;
			trail.startAngle = random.nextInt(360);
			trail.scaledWidth = 10;
			trail.scaledHeight = 10;
			trail.visible = vv;
			trail.moved =false;

			activeSprites.add(trail);
		}
	}

	/**
	 * Plays the intro sound and queues five groups of 6 hidden bubbles. Each group sits at y 490
	 * and one of x 160, 260, 360, 460, 560, and each uses art row 1 to 5 in order.
	 */
	private void spawnIntroEffects() 
	{
		
		playSound(19);
		for (int i = 0; i < 6; i++)
		{
			Sprite2 bubble = new Sprite2();
			bubble.start(fallingMesh, 29, 0.0f, 160.0f, 490.0f, 1, 0);
			bubble.angle =  random.nextInt(360);
			bubble.pivotX = random.nextInt(800);
			// baseY is a random drift from -4.0 to +4.0 in steps of 0.4.
			bubble.baseY = (random.nextInt(21) - 10) * 0.4f;
		bubble.visible = false;

			fallingEffects.add(bubble);
		}

		for (int i = 0; i < 6; i++) 
		{
			Sprite2 bubble = new Sprite2();
			bubble.start(fallingMesh,29, 0.0f, 260.0f, 490.0f, 2, 0);
						bubble.angle =  random.nextInt(360);
			bubble.pivotX = random.nextInt(800);
			bubble.baseY = (random.nextInt(21) - 10) * 0.4f;
		bubble.visible = false;

			fallingEffects.add(bubble);
		}

		for (int k = 0; k < 6; k++)
		{
			Sprite2 bubble = new Sprite2();
			bubble.start(fallingMesh, 29, 0.0f, 360.0f, 490.0f, 3, 0);
						bubble.angle =  random.nextInt(360);
			bubble.pivotX = random.nextInt(800);
			bubble.baseY = (random.nextInt(21) - 10) * 0.4f;
		bubble.visible = false;
			fallingEffects.add(bubble);
		}
		for (int m = 0; m < 6; m++) 
		{
			Sprite2 bubble = new Sprite2();
			bubble.start(fallingMesh,29,  0.0f, 460.0f, 490.0f, 4, 0);
						bubble.angle =  random.nextInt(360);
			bubble.pivotX = random.nextInt(800);
			bubble.baseY = (random.nextInt(21) - 10) * 0.4f;
		bubble.visible = false;
			fallingEffects.add(bubble);
		}
		for (int n = 0; n < 6; n++) 
		{
			Sprite2 bubble = new Sprite2();
			bubble.start(fallingMesh,29, 0.0f, 560.0f, 490.0f, 5, 0);
			bubble.angle =  random.nextInt(360);
			bubble.pivotX = random.nextInt(800);
			bubble.baseY = (random.nextInt(21) - 10) * 0.4f;
		bubble.visible = false;
			fallingEffects.add(bubble);
		}
	}

	/**
	 * Drops 12 stars whose art row is chosen by the source's sequenceIndex. Values 200-204 map to
	 * rows 6-10 and 220-223 to rows 11-14; any other value falls back to row 6. The frame cycles
	 * through 6, 4 or 3 variants depending on the row.
	 */
	private void spawnStarBurst(Sprite2 s) 
	{
		playSound(20);
		// no-op loop
		for (int i = 0; i < 8; i++)
		{
		}
		for (int i = 0; i < 12; i++)
		{
			Sprite2 star = new Sprite2();
			if (s.sequenceIndex == 200) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 6, i % 6);
			}
			else if (s.sequenceIndex == 201) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 7, i % 6);
			}
			else if (s.sequenceIndex == 202) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 8, i % 6);
			}
			else if (s.sequenceIndex == 203) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 9, i % 3);
			}
			else if (s.sequenceIndex == 204) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 10, i % 4);
			}
			else if (s.sequenceIndex == 220) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 11, i % 6);
			}
			else if (s.sequenceIndex == 221) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 12, i % 3);
			}
			else if (s.sequenceIndex == 222) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 13, i % 6);
			}
			else if (s.sequenceIndex == 223) 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 14, i % 3);
			}
			else 
			{
				star.start(dialogNext,27, 0.0f, s.posX, s.posY, 6, i % 6);
			}
			star.angle = random.nextInt(360);
			star.pivotX = random.nextInt(1200);
			// baseY is a random drift from -3.0 to +3.0 in steps of 0.3.
			star.baseY = (random.nextInt(21) - 10) * 0.3f;
			// cellY keeps the source's vertical position, truncated to an int.
			star.cellY = (int)s.posY;
			fallingEffects.add(star);
		}
	}

	/**
	 * Plays the sweep sound, sets bonusAnimating, adds confetti to backgroundSprites, then queues
	 * a clearing effect for each marked cell of the 9x9 grid that falls inside shape m around row
	 * cy, column cx. cellMarks and cells must be at least 9x9, and cells[i][j] must be non-null
	 * wherever cellMarks[i][j] is 1.
	 */
	private void sweepCellsE(Sprite2 s, int m, int cy, int cx) 
	{
		playSound(10);
		bonusAnimating = true;
		Sprite2 temp3 = new Sprite2();
		temp3.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 0);
		temp3.angle = random.nextInt(360);
		temp3.layer = 1;
		
		backgroundSprites.add(temp3);

		for (int j = 0; j < 5; j++) 
		{
			Sprite2 temp2 = new Sprite2();
			temp2.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 1);
			// Rays fan out in 45-degree steps: 0, 45, 90, 135, 180.
			temp2.startAngle = j * 45;
			temp2.pivotX = 1000.0f;
			temp2.angle = temp2.startAngle;
			temp2.layer = 1;
			
			backgroundSprites.add(temp2);
		}

		for (int i = 0; i < 9; i++) 
		{
			for (int j = 0; j < 9; j++) 
			{
				// Only marked cells are swept, and each is unmarked as it is queued, so a cell
				// caught by two overlapping sweeps gets a single clearing effect. Shape m: 1 is a
				// row of 9 cells (|dx|<5, dx -4..4) and 2 the matching column; 3 and 4 are 7-cell
				// row and column (dx -3..3); 5 is a 5x5 square, 6 is 7 rows by 5 columns, 7 is 5
				// rows by 7 columns, 8 is 7x7. Any other m plays the sound and confetti but clears
				// nothing.
				if (cellMarks[i][j] == 1) 
				{
					Sprite2 localCell = new Sprite2();
					if (m == 1) 
					{
						if (Math.abs(i - cy) == 0 && Math.abs(j - cx) < 5) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							// createdAt and parent tie the clearing effect to the sprite that
							// started the sweep and to when it began.
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 2) 
					{
						if (Math.abs(i - cy) < 5 && Math.abs(j - cx) == 0) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 3) 
					{
						if (Math.abs(i - cy) == 0 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 4) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) == 0) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 5) 
					{
						if (Math.abs(i - cy) < 3 && Math.abs(j - cx) < 3) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 6) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) < 3) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 7) 
					{
						if (Math.abs(i - cy) < 3 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
					else if (m == 8) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellMarks[i][j] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Same sweep as sweepCellsE, with the same shapes for m, but it reads and resets cellLockFlags
	 * instead of cellMarks. A cell flagged in both arrays needs both sweeps run before it is fully
	 * cleared.
	 */
	private void sweepCellsF(Sprite2 s, int m, int cy, int cx) 
	{
		playSound(10);
		bonusAnimating = true;
		Sprite2 temp3 = new Sprite2();
		temp3.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 0);
		temp3.angle = random.nextInt(360);
		temp3.layer = 1;
		
		backgroundSprites.add(temp3);

		for(int j = 0; j < 5; j++)
		{
			Sprite2 temp2 = new Sprite2();
			temp2.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 1);
			temp2.startAngle = j * 45;
			temp2.pivotX = 1000.0f;
			temp2.angle = temp2.startAngle;
			temp2.layer = 1;
			
			backgroundSprites.add(temp2);
		}

		for (int i = 0; i < 9; i++)
		{
			for(int j = 0; j < 9; j++)
			{
				// The lock flag is cleared when the effect is queued, so a later sweep over the
				// same area skips this cell.
				if (cellLockFlags[i][j] == 1 ) 
				{
					Sprite2 localCell = new Sprite2();
					if (m == 1) 
					{
						if (Math.abs(i - cy) == 0 && Math.abs(j - cx) < 5) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
								cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 2)
					{
						if (Math.abs(i - cy) < 5 && Math.abs(j - cx) == 0) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 3) 
					{
						if (Math.abs(i - cy) == 0 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 4) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) == 0) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;
							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 5) 
					{
						if (Math.abs(i - cy) < 3 && Math.abs(j - cx) < 3) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 6) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) < 3) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
					else if (m == 7) 
					{
						if (Math.abs(i - cy) < 3 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();
							localCell.parent = s;							
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					} 
					else if (m == 8) 
					{
						if (Math.abs(i - cy) < 4 && Math.abs(j - cx) < 4) 
						{
							localCell.start(cellObject, 0, 0.0f, cells[i][j].posX, cells[i][j].posY, cells[i][j].sequenceIndex, 0);
							localCell.createdAt = System.currentTimeMillis();						
							localCell.parent = s;									
							clearingEffects.add(localCell);
							cellLockFlags[i][j] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * One confetti center plus 5 rays at 0, 45, 90, 135 and 180 degrees, all added to
	 * boosterSprites.
	 */
	private void spawnHorizontalStripe(Sprite2 s) 
	{
		Sprite2 temp3 = new Sprite2();
		temp3.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 0);
		temp3.angle = random.nextInt(360);
		temp3.layer = 1;
		boosterSprites.add(temp3);

		for (int j = 0; j < 5; j++) 
		{
			Sprite2 temp2 = new Sprite2();
			temp2.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 1);
			temp2.startAngle = j * 45;
			temp2.pivotX = 1000.0f;
			temp2.angle = temp2.startAngle;
			temp2.layer = 1;
			boosterSprites.add(temp2);
		}
	}

	/**
	 * Unlike spawnHorizontalStripe, this adds only 2 rays (0 and 45 degrees) and puts everything
	 * in bouncingTiles.
	 */
	private void spawnVerticalStripe(Sprite2 s) 
	{
		Sprite2 temp3 = new Sprite2();
		temp3.start(confettiAnim, 3, 0.0f, s.posX, s.posY, 2, 0);
		temp3.angle = random.nextInt(360);
		temp3.layer = 1;
		bouncingTiles.add(temp3);

		for (int j = 0; j < 2; j++) 
		{
			Sprite2 temp2 = new Sprite2();
			temp2.start(confettiAnim,3, 0.0f, s.posX, s.posY, 2, 1);
			temp2.startAngle = j * 45;
			temp2.pivotX = 1000.0f;
			temp2.angle = temp2.startAngle;
			temp2.layer = 1;
			bouncingTiles.add(temp2);
		}
	}

	/**
	 * Launches one confetti sprite from animTargetB (color 1) or animTargetC (color 2), tagged
	 * with cell x, y and parent s. With any other color it is queued without being started.
	 * bonusSprites is never assigned in this class, so it must be set before this is called or add
	 * throws NullPointerException.
	 */
	private void spawnFlyingEffect(Sprite2 s, int color, int x, int y, int frameState) 
	{
		Sprite2 temp3 = new Sprite2();
		if (color == 1) 
		{temp3.start(confettiAnim, frameState, 0.0f, animTargetB.posX, animTargetB.posY, 0, 0);}
		if (color == 2) 
		{temp3.start(confettiAnim, frameState, 0.0f, animTargetC.posX, animTargetC.posY, 0, 0);}

		// Adds a random tilt from -24 to +25 degrees, then folds the result back into 0..359. The
		// single add or subtract of 360 is enough only while angle starts inside 0..359.
		temp3.angle -= random.nextInt(50) - 25;
		if (temp3.angle < 0) { temp3.angle += 360;}
		if (temp3.angle >= 360) { temp3.angle -= 360;}
		// Speed factor is one of 1.0, 1.5, 2.0, 2.5 or 3.0.
		temp3.baseY = 1 + random.nextInt(5) * 0.5f;
		temp3.layer = 1;
		temp3.parent = s;
		temp3.cellX = x;
		temp3.cellY = y;

		bonusSprites.add(temp3);
	}

	/**
	 * Seven copies of the piece at 0.7 scale, each at a random start angle on a 1000 pivot, all
	 * added to activeSprites.
	 */
	private void spawnRingBurst(Sprite2 s) 
	{
		for (int i = 0; i < 7; i++) 
		{
			Sprite2 ring = new Sprite2();
			ring.start(cellObject,9, 0.0f, s.posX, s.posY, s.sequenceIndex, 0);
			ring.startAngle = random.nextInt(360);
			ring.angle = s.startAngle;
			ring.pivotX = 1000.0f;
			ring.scale(renderer, 0.7f, 0.7f);
			activeSprites.add(ring);
		}
	}

	/**
	 * Glow art row 19 is used over a cell with a blocker value of 1 or more, and row 18 otherwise.
	 * blockers is indexed [y][x], row first.
	 */
	private void spawnIdleSparkle(Sprite2 s, int y, int x) 
	{
		for (int i = 0; i < 8; i++) 
		{
			Sprite2 glow = new Sprite2();
			if (blockers[y][x]>=1) 
			{
				glow.start(dialogNext, 1, 0.0f, s.posX, s.posY, 19, 0);
			}
			else 
			{
				glow.start(dialogNext, 1, 0.0f, s.posX, s.posY, 18, 0);
			}

			glow.startAngle = random.nextInt(360);
			glow.angle = s.startAngle;
			glow.pivotX = 1000.0f;
			glowSprites.add(glow);
		}
	}

	/**
	 * Four arrows at 45, 135, 225 and 315 degrees. direction 1 uses art row 16 and 2 row 17; any
	 * other value adds nothing.
	 */
	private void spawnArrowBurst(Sprite2 s, int direction) 
	{
		if (direction == 1) 
		{
			for (int i = 0; i < 4; i++) 
			{
				Sprite2 arrow = new Sprite2();
				arrow.start(dialogNext, 1, 0.0f, s.posX, s.posY, 16, i % 4);
				arrow.startAngle = i * 90 + 45;
				arrow.angle = s.startAngle;
				arrow.pivotX = 1000.0f;
				arrowEffects.add(arrow);
			}
		}
		else if (direction == 2) 
		{
			for (int i = 0; i < 4; i++) 
			{
				Sprite2 arrow = new Sprite2();
				arrow.start(dialogNext, 1, 0.0f, s.posX, s.posY, 17, i % 4);
				arrow.startAngle = i * 90 + 45;
				arrow.angle = s.startAngle;
				arrow.pivotX = 1000.0f;
				arrowEffects.add(arrow);
			}
		}
	}

	 
}
