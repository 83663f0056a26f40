package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import app.sprite.Sprite2;
import java.util.Random;

public class CookieBoard {

	public static int dialogType = 0;
	public static int shuffleCount = 0;
	public static String friendCodes[];
	public static String friendNames2[];
	public static String friendPictureUrls[];
	public static int friendCount;
	public static String[][][] menuTexts;
	public static String[][][] rankRows;
	public static String[][] dialogTexts;
	public static int[] menuYs;
	public static int[] menuXs;
	public static int[] menuIds;
	public static String[][] friendNames;
	public static int[] friendScores;
	public static int[] friendLevels;
	public static int[] friendLives;
	public static int[] boosterCounts2;
	public static int[][] boardGrid, boardTypes;
	public static int[][] cellPositions2;
	public static int[][] bonusTable;

	public float offsetX, offsetY;

	public Random random = new Random();

	public boolean isDrag = false;
	public Sprite2 selected = null;

	public int historyIndexY = 0;
	public int boardLocked = 0;
	public int comboCount = 0;

	public int cellIdsA[];
	public int cellIdsB[];
	public int cellIdsC[];

	public int[][] bindingBlocks;

	public Sprite2 cells[][];
	public Sprite2 cellRefsG[][];

	public Context context;

	/**
	 * Looks for the first run of three equal colours on the 9x9 cellRefsG grid. It returns 1 on
	 * the first run found and 0 if there is none. The three matched cells keep moved = true after
	 * the return, and the swapped cell's state is reset to 0.
	 */
	public int checkMatch(int x, int y) {
		int match = 1, nm_value, temp;
		
		// Each i is scanned with j running down from 8, so runs in the j direction are found
		// before runs in the i direction at the same i. The method returns at the first hit.
		for (int i = 0; i < 9; i++) {
			for (int j = 8; j >= 0; j--) {

				// A j run uses j, j-1 and j-2, so j must be at least 2 to stay in bounds.
				if (j >= 2) {
					// special variants are mapped back to their base colour
					nm_value = cellRefsG[i][j+0].sequenceIndex;
					if (nm_value >= 7 && nm_value <= 12)
						nm_value -= 7;
					if (nm_value >= 13 && nm_value <= 18)
						nm_value -= 13;
					if (nm_value >= 19 && nm_value <= 24)
						nm_value -= 19;
					if (nm_value >= 40 && nm_value < 60)
						nm_value = 0;
					if (nm_value >= 60 && nm_value < 80)
						nm_value = 1;
					if (nm_value >= 80 && nm_value < 100)
						nm_value = 2;
					if (nm_value >= 100 && nm_value < 120)
						nm_value = 3;
					if (nm_value >= 120 && nm_value < 140)
						nm_value = 4;
					if (nm_value >= 140 && nm_value < 160)
						nm_value = 5;
					
					// The same mapping is applied to the middle cell. The third cell is read only
					// when the first two already agree.
					temp = cellRefsG[i][j-1].sequenceIndex;
					if (temp >= 7 && temp <= 12)
						temp -= 7;
					if (temp >= 13 && temp <= 18)
						temp -= 13;
					if (temp >= 19 && temp <= 24)
						temp -= 19;
					if (temp >= 40 && temp < 60)
						temp = 0;
					if (temp >= 60 && temp < 80)
						temp = 1;
					if (temp >= 80 && temp < 100)
						temp = 2;
					if (temp >= 100 && temp < 120)
						temp = 3;
					if (temp >= 120 && temp < 140)
						temp = 4;
					if (temp >= 140 && temp < 160)
						temp = 5;
					
					if (nm_value == temp) {
						temp = cellRefsG[i][j-2].sequenceIndex;
						if (temp >= 7 && temp <= 12)
							temp -= 7;
						if (temp >= 13 && temp <= 18)
							temp -= 13;
						if (temp >= 19 && temp <= 24)
							temp -= 19;
						if (temp >= 40 && temp < 60)
							temp = 0;
						if (temp >= 60 && temp < 80)
							temp = 1;
						if (temp >= 80 && temp < 100)
							temp = 2;
						if (temp >= 100 && temp < 120)
							temp = 3;
						if (temp >= 120 && temp < 140)
							temp = 4;
						if (temp >= 140 && temp < 160)
							temp = 5;
						
						if (nm_value == temp) {	
							// Values 6, 313, 314 and 318 anywhere in the three cells block the
							// run. The range tests compare the mapped values, so they can only
							// hold for indices of 160 and above, which the mapping leaves
							// unchanged.
							if(!((nm_value>=160 && nm_value<=179)&&(temp>=160 && temp<=179)&&(cellRefsG[i][j].sequenceIndex>=160 && cellRefsG[i][j].sequenceIndex<=179)) && 
								!((nm_value>=180 && nm_value<=199)&&(temp>=180 && temp<=199)&&(cellRefsG[i][j].sequenceIndex>=180 && cellRefsG[i][j].sequenceIndex<=199)) && 	
								!((nm_value>=235 && nm_value<=254)&&(temp>=235 && temp<=254)&&(cellRefsG[i][j].sequenceIndex>=235 && cellRefsG[i][j].sequenceIndex<=254)) && 	
								!((nm_value>=255 && nm_value<=274)&&(temp>=255 && temp<=274)&&(cellRefsG[i][j].sequenceIndex>=255 && cellRefsG[i][j].sequenceIndex<=274)) &&
								!((nm_value>=275 && nm_value<=288)&&(temp>=275 && temp<=288)&&(cellRefsG[i][j].sequenceIndex>=275 && cellRefsG[i][j].sequenceIndex<=288)) &&
								!((nm_value>=200 && nm_value<=234)&&(temp>=200 && temp<=234)&&(cellRefsG[i][j].sequenceIndex>=200 && cellRefsG[i][j].sequenceIndex<=234)) &&
								!((nm_value>=290 && nm_value<=310)&&(temp>=290 && temp<=310)&&(cellRefsG[i][j].sequenceIndex>=290 && cellRefsG[i][j].sequenceIndex<=310)) && 
								!((nm_value==313)||(temp==313)||(cellRefsG[i][j].sequenceIndex==313)) &&
								!((nm_value==314)||(temp==314)||(cellRefsG[i][j].sequenceIndex==314)) &&
								!((nm_value==6)||(temp==6)||(cellRefsG[i][j].sequenceIndex==6)) &&
								!((nm_value==318)||(temp==318)||(cellRefsG[i][j].sequenceIndex==318))
								) {
								// These three flags are set before the swap is undone, so they
								// stay set whatever branch follows.
								cellRefsG[i][j+0].moved = true;
								cellRefsG[i][j-1].moved = true;
								cellRefsG[i][j-2].moved = true;
								// undo the pending swap and mark the cell that completed the match
								if (cellRefsG[x][y].state == 1) {
									cellRefsG[x][y].state = 0;
									// The pair's indices are copied back from cells, so the moved
									// flag below is decided on the values in cells, not on the
									// trial values.
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x - 1][y].sequenceIndex = cells[x - 1][y].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x - 1][y].moved = false;
		
									// This tests whether (x, y) has colour nm_value: the value
									// equals c, c+7, c+13 or c+19, or lies in 40+20c .. 59+20c.
									// For c = 2 that means 2, 9, 15, 21 or 80..99. If it matches,
									// (x, y) is marked; otherwise its partner is.
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x - 1][y].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 3) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x + 1][y].sequenceIndex = cells[x + 1][y].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x + 1][y].moved = false;
		
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x + 1][y].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 2) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x][y + 1].sequenceIndex = cells[x][y + 1].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x][y + 1].moved = false;
		
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x][y + 1].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 4) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x][y - 1].sequenceIndex = cells[x][y - 1].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x][y - 1].moved = false;
		
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x][y - 1].moved = true;
									}
								
								}
								// match is never changed after it is set, so the result is always
								// 1 here.
								return match;
							}
						}
					}
				}
				// An i run uses i, i+1 and i+2, so i stops at 6 to keep i+2 within 0..8.
				if (i < 7) {
					nm_value = cellRefsG[i + 0][j].sequenceIndex;
					if (nm_value >= 7 && nm_value <= 12)
						nm_value -= 7;
					if (nm_value >= 13 && nm_value <= 18)
						nm_value -= 13;
					if (nm_value >= 19 && nm_value <= 24)
						nm_value -= 19;
					if (nm_value >= 40 && nm_value < 60)
						nm_value = 0;
					if (nm_value >= 60 && nm_value < 80)
						nm_value = 1;
					if (nm_value >= 80 && nm_value < 100)
						nm_value = 2;
					if (nm_value >= 100 && nm_value < 120)
						nm_value = 3;
					if (nm_value >= 120 && nm_value < 140)
						nm_value = 4;
					if (nm_value >= 140 && nm_value < 160)
						nm_value = 5;
					
					temp = cellRefsG[i + 1][j].sequenceIndex;
					if (temp >= 7 && temp <= 12)
						temp -= 7;
					if (temp >= 13 && temp <= 18)
						temp -= 13;
					if (temp >= 19 && temp <= 24)
						temp -= 19;
					if (temp >= 40 && temp < 60)
						temp = 0;
					if (temp >= 60 && temp < 80)
						temp = 1;
					if (temp >= 80 && temp < 100)
						temp = 2;
					if (temp >= 100 && temp < 120)
						temp = 3;
					if (temp >= 120 && temp < 140)
						temp = 4;
					if (temp >= 140 && temp < 160)
						temp = 5;
					
					if (nm_value == temp) {
						temp = cellRefsG[i + 2][j].sequenceIndex;
						if (temp >= 7 && temp <= 12)
							temp -= 7;
						if (temp >= 13 && temp <= 18)
							temp -= 13;
						if (temp >= 19 && temp <= 24)
							temp -= 19;
						if (temp >= 40 && temp < 60)
							temp = 0;
						if (temp >= 60 && temp < 80)
							temp = 1;
						if (temp >= 80 && temp < 100)
							temp = 2;
						if (temp >= 100 && temp < 120)
							temp = 3;
						if (temp >= 120 && temp < 140)
							temp = 4;
						if (temp >= 140 && temp < 160)
							temp = 5;
						
						if (nm_value == temp) {	
							// The same exclusion applies as for the j run. The third operand still
							// reads cellRefsG[i][j], the first cell of the run.
							if(!((nm_value>=160 && nm_value<=179)&&(temp>=160 && temp<=179)&&(cellRefsG[i][j].sequenceIndex>=160 && cellRefsG[i][j].sequenceIndex<=179)) && 
									!((nm_value>=180 && nm_value<=199)&&(temp>=180 && temp<=199)&&(cellRefsG[i][j].sequenceIndex>=180 && cellRefsG[i][j].sequenceIndex<=199)) && 
									!((nm_value>=235 && nm_value<=254)&&(temp>=235 && temp<=254)&&(cellRefsG[i][j].sequenceIndex>=235 && cellRefsG[i][j].sequenceIndex<=254)) && 	
									!((nm_value>=255 && nm_value<=274)&&(temp>=255 && temp<=274)&&(cellRefsG[i][j].sequenceIndex>=255 && cellRefsG[i][j].sequenceIndex<=274)) &&
									!((nm_value>=275 && nm_value<=288)&&(temp>=275 && temp<=288)&&(cellRefsG[i][j].sequenceIndex>=275 && cellRefsG[i][j].sequenceIndex<=288)) &&
									!((nm_value>=200 && nm_value<=234)&&(temp>=200 && temp<=234)&&(cellRefsG[i][j].sequenceIndex>=200 && cellRefsG[i][j].sequenceIndex<=234)) &&
									!((nm_value>=290 && nm_value<=310)&&(temp>=290 && temp<=310)&&(cellRefsG[i][j].sequenceIndex>=290 && cellRefsG[i][j].sequenceIndex<=310)) && 
									!((nm_value==313)||(temp==313)||(cellRefsG[i][j].sequenceIndex==313)) &&
									!((nm_value==314)||(temp==314)||(cellRefsG[i][j].sequenceIndex==314)) &&
									!((nm_value==6)||(temp==6)||(cellRefsG[i][j].sequenceIndex==6)) &&
									!((nm_value==318)||(temp==318)||(cellRefsG[i][j].sequenceIndex==318))
									) {
								cellRefsG[i + 0][j].moved = true;
								cellRefsG[i + 1][j].moved = true;
								cellRefsG[i + 2][j].moved = true;
								// The swap is undone in the same way as for a j run.
								if (cellRefsG[x][y].state == 1) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x - 1][y].sequenceIndex = cells[x - 1][y].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x - 1][y].moved = false;
									
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x - 1][y].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 3) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x + 1][y].sequenceIndex = cells[x + 1][y].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x + 1][y].moved = false;
									
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x + 1][y].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 2) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x][y + 1].sequenceIndex = cells[x][y + 1].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x][y + 1].moved = false;
									
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x][y + 1].moved = true;
									}
								
								} else if (cellRefsG[x][y].state == 4) {
									cellRefsG[x][y].state = 0;
									cellRefsG[x][y].sequenceIndex = cells[x][y].sequenceIndex;
									cellRefsG[x][y - 1].sequenceIndex = cells[x][y - 1].sequenceIndex;
		
									cellRefsG[x][y].moved = false;
									cellRefsG[x][y - 1].moved = false;
									
									if ((cellRefsG[x][y].sequenceIndex == nm_value ||	
											cellRefsG[x][y].sequenceIndex == nm_value + 7||
											(cellRefsG[x][y].sequenceIndex >= 40 + (nm_value*20) && cellRefsG[x][y].sequenceIndex < 40 + (nm_value*20) + 20) ||
											cellRefsG[x][y].sequenceIndex == nm_value + 13||
											cellRefsG[x][y].sequenceIndex == nm_value + 19)) {
										cellRefsG[x][y].moved = true;
									} else {
										cellRefsG[x][y - 1].moved = true;
									}
								
								}
								return match;
							}	
						}
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Shuffles colours among cells whose index is 0..24 and whose bindingBlocks entry is below 1.
	 * Other cells keep their index. The three id arrays need room for all 81 cells.
	 */
	public void shuffleBoard() {
		// The arrays are cleared so that entries past shuffleCount from an earlier call do not
		// remain.
		for (int i = 0; i < 81; i++) {
			cellIdsA[i] = 0;
			cellIdsB[i] = 0;
			cellIdsC[i] = 0;
		}

		// shuffleCount is static, so after this call it holds the number of cells shuffled on this
		// board.
		shuffleCount = 0;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (cells[i][j].sequenceIndex >= 0 && cells[i][j].sequenceIndex<=24 && bindingBlocks[i][j]<1) { 
					cellIdsA[shuffleCount] = i;
					cellIdsB[shuffleCount] = j;
					cellIdsC[shuffleCount] = cells[i][j].sequenceIndex;
					shuffleCount++;
				}
			}
		}
		
		Random random = new Random();
		// Each slot swaps with a random slot from the whole range. Only the index list is
		// permuted, so the number of each colour is kept. With 0 or 1 eligible cells nothing
		// changes. nextInt is reached only when shuffleCount is at least 1, so it never gets 0.
		for (int n = 0; n < shuffleCount; n++) {
			int m = random.nextInt(shuffleCount);
			if (n != m) {
				int t = cellIdsC[m];
				cellIdsC[m] = cellIdsC[n];
				cellIdsC[n] = t;
			}
		}
		
		// spawnVerticalStripe runs on every chosen cell before any new index is written. The next
		// loop then sets the shuffled index, so these cells end with the shuffled values.
		for (int i = 0; i < shuffleCount; i++) {
			Sprite2 cell = cells[cellIdsA[i]][cellIdsB[i]];
			spawnVerticalStripe(cell);
		}
		for (int i = 0; i < shuffleCount; i++) {
			cells[cellIdsA[i]][cellIdsB[i]].sequenceIndex = cellIdsC[i];
		}
	
	}
	
	/**
	 * Loads friend data from the "PrefName" store and resets the menu, rank and dialog tables to
	 * placeholders. The arrays must already exist, and the friend arrays need at least friendCount
	 * slots.
	 */
	public void loadPreferences() {
		SharedPreferences prefs2 = context.getSharedPreferences("PrefName", 0);

		// With no stored count the value is 0, so no friend entry is read or changed.
		friendCount = prefs2.getInt("c_All_Friends_Count", 0);
		
		String temp;
		for(int i=0; i<friendCount; i++) {
			temp = Integer.toString(i);
			// A missing code is read as an empty string, and the picture URL is still built from
			// it.
			friendCodes[i] = prefs2.getString("c_Friends_Code"+temp, "");
			friendNames2[i] = prefs2.getString("c_Friends_Name"+temp, "");
			friendPictureUrls[i] = "https://graph.facebook.com/" + friendCodes[i] + "/picture?width=85&height=85";
		}
		
		// The placeholders are "N", "N", "10000" and "0", set on the first 80x10 entries of both
		// tables, then "N", "N", "10000" on the first 100 rows. The arrays must be at least this
		// large.
		for (int i = 0; i < 80; i++) {
			for (int j = 0; j < 10; j++) {
				
				menuTexts[i][j][0] = "N";
				menuTexts[i][j][1] = "N";
				menuTexts[i][j][2] = "10000";
				menuTexts[i][j][3] = "0";
				
				rankRows[i][j][0] = "N";
				rankRows[i][j][1] = "N";
				rankRows[i][j][2] = "10000";
				rankRows[i][j][3] = "0";
			}
		}
		for (int i = 0; i < 100; i++) {
			dialogTexts[i][0] = "N";
			dialogTexts[i][1] = "N";
			dialogTexts[i][2] = "10000";
			menuYs[i] = 0;
			menuXs[i] = 0;
			menuIds[i] = 0;

			friendNames[i][0] = "N";
			friendNames[i][1] = "N";
			friendNames[i][2] = "10000";
			friendScores[i] = 0;
			friendLevels[i] = 0;
			friendLives[i] = 0;
		}
		
	}

	/**
	 * Replaces the static level tables each time it is called, so any earlier contents are lost.
	 */
	public void initLevelTables() {
		boardGrid = new int[][] {
				{12,2}, 
				{10,2},					
				{12,2},
				{12,2},	
				{12,2},
				{12,2},
				};
		boardTypes = new int[][] {
				{12,2,5,0},   
				{6,1,3,0},                   
				{99999,1,4,0},		
				};
		
		bonusTable = new int[][] {
				{150,5,5,0,0},												
				{50,3,4,0,0},												
		};
		boosterCounts2 = new int[] { 16, 12, 22, 16, 20, 20};
	}
	
	/**
	 * Screen points as {x, y}. The table is built from repeated blocks of 20 entries and ends with
	 * one extra entry. Entries are read by position, so inserting or removing a row shifts every
	 * entry after it.
	 */
	public void initCellPositions() {
		cellPositions2 = new int[][] {
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },
					
					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 176, 1010 },
					{ 163, 853 },
					{ 273, 793 },
					{ 363, 955 },
					{ 499, 965 },
					{ 549, 848 },
					{ 485, 721 },
					{ 526, 624 },
					{ 598, 506 },
					{ 460, 467 },
					{ 352, 549 },
					{ 225, 547 },
					{ 132, 433 },
					{ 168, 293 },
					{ 179, 149 },
					
					{ 306, 183 },
					{ 375, 318 },
					{ 497, 309 },
					{ 560, 200 },
					{ 468, 110 },
					
					{ 176, 1011 },
					{ 162, 868 },
					{ 112, 725 },
					{ 175, 614 },
					{ 321, 605 },
					{ 365, 787 },
					{ 412, 929 },
					{ 523, 865 },
					{ 468, 692 },
					{ 489, 473 },
					{ 352, 448 },
					{ 169, 440 },
					{ 150, 285 },
					{ 152, 147 },

					{ 274, 202 },
					{ 375, 319 },
					{ 514, 349 },
					{ 598, 234 },
					{ 452, 204 },
					{ 354, 111 },
					
					{ 188, 1045 },
					{ 155, 870 },
					{ 203, 736 },
					{ 319, 805 },
					{ 364, 942 },
					{ 497, 966 },
					{ 560, 844 },
					{ 448, 730 },
					{ 526, 625 },
					{ 601, 508 },
					{ 460, 468 },
					{ 352, 550 },
					{ 225, 548 },
					{ 167, 424 },
					{ 147, 279 },

					{ 266, 213 },
					{ 375, 319 },
					{ 501, 315 },
					{ 560, 201 },
					{ 468, 111 },
					
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },
					
					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },
					
					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },
					
					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },
					
					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 165, 991 },
					{ 258, 892 },
					{ 363, 1002 },
					{ 500, 961 },
					{ 546, 845 },
					{ 419, 789 },
					{ 396, 665 },
					{ 526, 623 },
					{ 598, 505 },
					{ 460, 466 },
					{ 333, 519 },
					{ 205, 482 },
					{ 95, 393 },
					{ 187, 264 },
					{ 179, 134 },

					{ 302, 200 },
					{ 374, 322 },
					{ 497, 308 },
					{ 560, 200 },
					{ 468, 109 },
					
					{ 165, 991 },
				};	 		
	}

}
