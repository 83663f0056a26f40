package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

@SuppressWarnings({ "deprecation", "unused" })
public class CookieBoard  {
	
	public Random random = new Random();
	
	public static int stageIndex = 0;
	public static int[] bonusCounts;
	public static int [] bonusMarks; 
	public static int [] bonusFlags = new int[5]; 
	public static int [] cellTypes; 
	public static int [] cellLockCounts;
	public static String [][][] menuTexts;
	public static String [][][] rankRows; 
	public static boolean boardLocked4;
	public static int rewardIndex;
	public Sprite2 selected = null;
	public SpriteAnimation backdropA;
	public SpriteAnimation backdropB;
	public SpriteAnimation effectE;
	public SpriteAnimation effectH;

	public static int[] stageScores;
	public static String playerName2;
	public Context context;
	public Sprite2[] cellSprites;
    public SpriteAnimation[] backdropLayersA;
	public AnimatedSprite cellLabels[];
	
	// Maps a count for one cookie kind to a mark of kind*10 plus a band 1..5 (counts 1-2, 3-4,
	// 5-7, 8-11, 12+). For example, kind 2 with count 6 gives 33, and a count of 0 gives 0. Slot 1
	// holds the best result and slot 0 the other.
	public void setSlotScore(boolean bestTrue, int cookieKind) {
		if(bestTrue == false){
			if(bonusCounts[cookieKind] == 0){
				bonusMarks[0] = 0;
			}else if(bonusCounts[cookieKind] >= 1 && bonusCounts[cookieKind] <= 2){
				bonusMarks[0] = (cookieKind*10)+11;
			}else if(bonusCounts[cookieKind] >= 3 && bonusCounts[cookieKind] <= 4){
				bonusMarks[0] = (cookieKind*10)+12;
			}else if(bonusCounts[cookieKind] >= 5 && bonusCounts[cookieKind] <= 7){
				bonusMarks[0] = (cookieKind*10)+13;
			}else if(bonusCounts[cookieKind] >= 8 && bonusCounts[cookieKind] <= 11){
				bonusMarks[0] = (cookieKind*10)+14;
			}else if(bonusCounts[cookieKind] >= 12){
				bonusMarks[0] = (cookieKind*10)+15;
			}
		}else{
			if(bonusCounts[cookieKind] == 0){
				bonusMarks[1] =0;
			}else if(bonusCounts[cookieKind] >= 1 && bonusCounts[cookieKind] <= 2){
				bonusMarks[1] = (cookieKind*10)+11;
			}else if(bonusCounts[cookieKind] >= 3 && bonusCounts[cookieKind] <= 4){
				bonusMarks[1] = (cookieKind*10)+12;
			}else if(bonusCounts[cookieKind] >= 5 && bonusCounts[cookieKind] <= 7){
				bonusMarks[1] = (cookieKind*10)+13;
			}else if(bonusCounts[cookieKind] >= 8 && bonusCounts[cookieKind] <= 11){
				bonusMarks[1] = (cookieKind*10)+14;
			}else if(bonusCounts[cookieKind] >= 12){
				bonusMarks[1] = (cookieKind*10)+15;
			}
		}
			// context must be a MainActivity, or the cast throws.
			MainActivity obj = (MainActivity)context;
			obj.dbHandler.sendEmptyMessage(5);
		}
	
	// Everything reads slot stageIndex-1, so stageIndex must be at least 1.
	public void refreshRankList(){
		int endPlace1B = 100;
		int endPlace1C = 0;
		
		if(boardLocked4 == true){
			for(int i=0; i<cellTypes[stageIndex-1]; i++){
				rankRows[stageIndex-1][i][1] = menuTexts[stageIndex-1][i][1];
				rankRows[stageIndex-1][i][2] = menuTexts[stageIndex-1][i][2];
				rankRows[stageIndex-1][i][3] = menuTexts[stageIndex-1][i][3];
			}
			// insert the player's score at the first place it reaches, shifting the lower rows down
			for(int i=0; i<cellTypes[stageIndex-1]; i++){
			       int bestTemp = Integer.parseInt(menuTexts[stageIndex-1][i][3]);
			       // endPlace1C makes only the first row the score reaches take the insert; a
			       // score that ties a row goes above it because the test is >=.
			       if(stageScores[stageIndex-1] >= bestTemp && endPlace1C == 0){
			    	   	// Shifts rows i..end down by one, walking from the bottom so no row is
			    	   	// overwritten before it is copied. The j<10 check keeps the last row of a
			    	   	// full ten-row table from being written past index 9, so that bottom entry
			    	   	// drops off.
			    	   	for(int j=cellTypes[stageIndex-1]; j>i; j--){
			    	   		if(j>0 && j<10){
				    	   	   rankRows[stageIndex-1][j][1] = rankRows[stageIndex-1][j-1][1];
				    		   rankRows[stageIndex-1][j][2] = rankRows[stageIndex-1][j-1][2];
				    		   rankRows[stageIndex-1][j][3] = rankRows[stageIndex-1][j-1][3];
			    	   		}
			       		       }
			    	   // Names of 12 or more characters are cut to their first 11.
			    	   if(playerName2.length() >= 12){
			    		   String playerName3 = playerName2.substring(0, 11);
			    		   rankRows[stageIndex-1][i][1] = playerName3;
			    	   }else{
			    		   rankRows[stageIndex-1][i][1] = playerName2;	
			    	   }
			    	   // The inserted row is marked "9999" in the type column, which the drawing
			    	   // loop below shows with backdropA.
			    	   rankRows[stageIndex-1][i][2] = "9999";
			    	   rankRows[stageIndex-1][i][3] = Integer.toString(stageScores[stageIndex-1]);
			    	   endPlace1C = 1;
			    	   endPlace1B = i;
			       }
			}
		}
		for(int i=0; i<10; i++){
			// Column 2 of every row 0..9 must parse as an int, so rankRows needs all ten rows
			// filled even when cellTypes holds fewer. Values other than 10000 and 9999 index
			// backdropLayersA.
			int cookieTypeTmp = Integer.parseInt(rankRows[stageIndex-1][i][2]);
			if(boardLocked4 == true && cellTypes[stageIndex-1] > 0){
				// The lock count grows by one only when the score was inserted and the table had
				// fewer than ten rows.
				if(endPlace1B < 10 && cellTypes[stageIndex-1] < 10)
				cellLockCounts[stageIndex-1] = cellTypes[stageIndex-1]+1;
				 if((cookieTypeTmp == 10000)){
				if(i%2 == 0){
				 // Even rows sit at x 145 and odd rows at x 440, two per line; each line is 150
				 // lower and rewardIndex pages by 1280. For example, i=3 gives y 310+150=460 at
				 // rewardIndex 0.
				 cellSprites[i].start(effectE, 0, 0, 145, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
				 cellLabels[i].setup(effectH, 2, 0, 140, 310+(i/2)*150-(rewardIndex*1280), i);
				}else{
				cellSprites[i].start(effectE, 0, 0, 440, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
				 cellLabels[i].setup(effectH, 2, 0, 435, 310+(i/2)*150-(rewardIndex*1280), i);
				}
				 }else if(cookieTypeTmp == 9999){
				if(i%2 == 0){
				 cellSprites[i].start(backdropA, 0, 0, 145, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
				 cellLabels[i].setup(effectH, 2, 0, 140, 310+(i/2)*150-(rewardIndex*1280), i);
				}else{
				cellSprites[i].start(backdropA, 0, 0, 440, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
				 cellLabels[i].setup(effectH, 2, 0, 435, 310+(i/2)*150-(rewardIndex*1280), i);
				}					 
			}else{
			if(i%2 == 0){
			 cellSprites[i].start(backdropLayersA[cookieTypeTmp], 0, 0, 145, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
			 cellLabels[i].setup(effectH, 2, 0, 140, 310+(i/2)*150-(rewardIndex*1280), i); 
			}else{
			cellSprites[i].start(backdropLayersA[cookieTypeTmp], 0, 0, 440, 310+(i/2)*150-(rewardIndex*1280), 0, 0); 
			 cellLabels[i].setup(effectH, 2, 0, 435, 310+(i/2)*150-(rewardIndex*1280), i);
			}
			}
			}else if(boardLocked4 == true && cellTypes[stageIndex-1] == 0){
				if(i%2 == 0){
					 cellSprites[i].start(backdropA, 0, 0, 145, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
					 cellLabels[i].setup(effectH, 2, 0, 140, 310+(i/2)*150-(rewardIndex*1280), i); 
					}else{
					cellSprites[i].start(backdropA, 0, 0, 440, 310+(i/2)*150-(rewardIndex*1280), 0, 0); 
					 cellLabels[i].setup(effectH, 2, 0, 435, 310+(i/2)*150-(rewardIndex*1280), i);
					}
			}
			else{
			if(i%2 == 0){
			 cellSprites[i].start(backdropB, 0, 0, 145, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
			 	cellLabels[i].setup(effectH, 2, 0, 140, 310+(i/2)*150-(rewardIndex*1280), i);
			}else{
			cellSprites[i].start(backdropB, 0, 0, 440, 310+(i/2)*150-(rewardIndex*1280), 0, 0);
			 	cellLabels[i].setup(effectH, 2, 0, 435, 310+(i/2)*150-(rewardIndex*1280), i);
			}	
		}
			cellLabels[i].usesCamera = true;
		}	
	}}
