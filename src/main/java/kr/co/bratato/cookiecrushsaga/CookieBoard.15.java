package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import app.sprite.Sprite;
import app.sprite.Sprite2;

public class CookieBoard {

	public Context context;
	public float offsetX,offsetY;
	public Sprite renderer;
	public int sentinel;
	public float animationProgress;
	public GL10 gl = null;
	public int blockers[][];
	public int bindingBlocks[][];
	public int bindingBlocksCopy[][];
	public Random random = new Random();
	public Sprite2 blockerTiles[][], cells[][], cellRefsA[][];
	public static int score,coinCount;
	public boolean animating5 = false, boardChanged2 = false, animating6 = false,visible = false, animating7 = false;
	public int actionType,markCountA,markCountB;
	public int clickableMask[][];
	public int comboCount3 = 0;
	public int baseOffset = 0;
	public static int[] stageScores;
	public int[][] animated;
	public boolean[][] blockerMask;
	public static int comboCount5 = 0;
	public static MediaPlayer bgmPlayer;
	public static int stageIndex = 0,busyTimer = 0,bonusScore = 0;

	



	
	public void spreadRow(int beta, int col){
		
		sentinel=99;
	
		int comboCounter = 1;
		// row the pop effect starts from: the stopping tile, or the last tile handled
		int endRow = beta;
		
		for( int row =beta; row <9; row ++){
			
			Sprite2 current = getTile(row,col);
			if(current ==null)
				continue;
	
				// Stopping tiles (unhit 160 or 220 with phase 0) are flagged hit so a later spread
				// cannot stop on them again. They get one step above the current combo without
				// advancing it.
				if((current.type==160 && current.hit==0 && current.phase==0) || (current.type==220 && current.hit==0 && current.phase==0)) {
					
					cells[row][col].hit=1;
					
					applyCellState(current,comboCounter+1, row, col);
					
					endRow=row;
					break;
				}
				else if((current.type ==221&&current.hit==0) || (current.type ==222&&current.hit==0) || (current.type ==223&&current.hit==0) || (current.type ==224&&current.hit==0) ){
					applyCellState(current,comboCounter+1, row, col);
					endRow=row;
					break;
				}
					
					// Each ordinary tile it passes raises the combo, so tiles farther from the
					// start get a higher value.
					comboCounter++;
					applyCellState(current,comboCounter, row, col);
			
			// Null tiles are skipped and do not move endRow. The effect then starts from the last
			// tile that existed.
			endRow=row;
		}
		
		
		spawnPopEffect(cells[endRow][col],cells[beta][col],1);
		
		// The upward pass starts again at beta, so the starting tile is handled by both passes.
		comboCounter =1;
		endRow = beta;
		for(int upside =beta; upside>=0; upside --){
			
			Sprite2 current = getTile(upside,col);
			if(current ==null)
				continue;
			
				if((current.type==160 && current.hit==0 && current.phase==0) || (current.type==220 && current.hit==0 && current.phase==0)) {
					
					cells[upside][col].hit=1;
					
					applyCellState(current,comboCounter+1, upside, col);
					endRow=upside;
					break;
				}
				else if((current.type ==221&&current.hit==0) || (current.type ==222&&current.hit==0) || (current.type ==223&&current.hit==0) || (current.type ==224&&current.hit==0) ){
					applyCellState(current,comboCounter+1, upside, col);
					endRow=upside;
					break;
				}
					
					comboCounter++;
					applyCellState(current,comboCounter, upside, col);
			
			endRow=upside;
		}
		
		spawnPopEffect(cells[endRow][col],cells[beta][col],1);
		
		
	}
	
	/**
	 * Restores full alpha only for cells marked clickable (mask value 1). All other cells keep
	 * their current alpha.
	 */
	private void resetHighlights() {
		
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (clickableMask[i][j] == 1) {
					cells[i][j].alpha = 1.0f;
				}
			}
		}
	}
	
	
	private void processAction() {
		
		// markCountA is used as the first (row) index and markCountB as the second.
		int colIdx = markCountA;
		int rowIdx = markCountB;
		
		if(actionType ==0){
			
			// A binding block counts as hit once. Zeroing the copy makes the equality check fail
			// from then on. This also blocks the blocker decrements below for this cell until the
			// copy is restored.
			if(bindingBlocks[colIdx][rowIdx] > 0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
				
				boardChanged2 = true;
				bindingBlocksCopy[colIdx][rowIdx] = 0;
				 
				spawnArrowBurst(cells[colIdx][rowIdx], bindingBlocks[colIdx][rowIdx]);
			}
			
			//column crush (13~18)
			else if ((cells[colIdx][rowIdx].type >= 13) && (cells[colIdx][rowIdx].type <= 18)) {
				
				cascadeColumn(colIdx, rowIdx);
				
				
				renderer.moveFor(1000L,2.0f,2.0f);
				
				animated[colIdx][rowIdx] = 1;
				
				if(blockers[colIdx][rowIdx]>0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
					blockers[colIdx][rowIdx]--;
					spawnIdleSparkle(cells[colIdx][rowIdx], colIdx, rowIdx);
				}
				
				countCell(colIdx,rowIdx);
				
				cells[colIdx][rowIdx].animating = true;
				
				
			} 
			//row crush (19~24)
			else if ((cells[colIdx][rowIdx].type >= 19) && (cells[colIdx][rowIdx].type <= 24)) {
				
				cascadeRow(colIdx, rowIdx);
			
				renderer.moveFor(1000L,2.0f,2.0f);
				animated[colIdx][rowIdx] = 1;
				
				if(blockers[colIdx][rowIdx]>0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
					blockers[colIdx][rowIdx]--;
					spawnIdleSparkle(cells[colIdx][rowIdx], colIdx, rowIdx);
				}

				countCell(colIdx,rowIdx);
				
				//process animation
				cells[colIdx][rowIdx].animating = true;
				
			}
			//area crush (7~12)
			else if ((cells[colIdx][rowIdx].type >= 7) && (cells[colIdx][rowIdx].type <= 12)) {
				
				propagateFromCell(colIdx, rowIdx);
			
				renderer.moveFor(2000L,2.0f,2.0f);
				animated[colIdx][rowIdx] = 1;
				
				if(blockers[colIdx][rowIdx]>0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
					blockers[colIdx][rowIdx]--;
					spawnIdleSparkle(cells[colIdx][rowIdx], colIdx, rowIdx);
				}

				countCell(colIdx,rowIdx);
				
				//process animation
				cells[colIdx][rowIdx].animating = true;
	
			}
			else if ((cells[colIdx][rowIdx].type >= 0) && (cells[colIdx][rowIdx].type <= 5) || (cells[colIdx][rowIdx].type >= 40) && (cells[colIdx][rowIdx].type < 160)){
				
				if(blockers[colIdx][rowIdx]>0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
					blockers[colIdx][rowIdx]--;
					spawnIdleSparkle(cells[colIdx][rowIdx], colIdx, rowIdx);
				}

				countCell(colIdx,rowIdx);
				spawnMatchEffect(cells[colIdx][rowIdx]);
				cells[colIdx][rowIdx].animating = true;
				
			}
			else if ((cells[colIdx][rowIdx].type >= 160) && (cells[colIdx][rowIdx].type <= 179)){
				
				if(blockers[colIdx][rowIdx]>0 && bindingBlocks[colIdx][rowIdx] == bindingBlocksCopy[colIdx][rowIdx]){
					blockers[colIdx][rowIdx]--;
					spawnIdleSparkle(cells[colIdx][rowIdx], colIdx, rowIdx);
				}
				spawnMatchEffect(cells[colIdx][rowIdx]);
				cells[colIdx][rowIdx].animating = true;
				
			}
			else  if ((cells[colIdx][rowIdx].type >= 200) && (cells[colIdx][rowIdx].type <= 234)) {
				
				// Layered tiles lose one layer per action: 205 to 204 and so on down to 200, and
				// 224 down to 220. Only the bottom type, or any other type in 200 to 234, plays
				// the match effect.
				if(cells[colIdx][rowIdx].type ==205){
					cells[colIdx][rowIdx].type = 204;
				}
				else if(cells[colIdx][rowIdx].type ==204){
					cells[colIdx][rowIdx].type = 203;
				}
				else if(cells[colIdx][rowIdx].type ==203){
					cells[colIdx][rowIdx].type = 202;
				}
				else if(cells[colIdx][rowIdx].type ==202){
					cells[colIdx][rowIdx].type = 201;
				}
				else if(cells[colIdx][rowIdx].type ==201){
					cells[colIdx][rowIdx].type = 200;
				}
				else if(cells[colIdx][rowIdx].type ==224){
					cells[colIdx][rowIdx].type = 223;
				}
				else if(cells[colIdx][rowIdx].type ==223){
					cells[colIdx][rowIdx].type = 222;
				}
				else if(cells[colIdx][rowIdx].type ==222){
					cells[colIdx][rowIdx].type = 221;
				}
				else if(cells[colIdx][rowIdx].type ==221){
					cells[colIdx][rowIdx].type = 220;
				}
				else{
					spawnMatchEffect(cells[colIdx][rowIdx]);
					cells[colIdx][rowIdx].animating = true;
				}
					
			}
			else if ((cells[colIdx][rowIdx].type >= 235) && (cells[colIdx][rowIdx].type <= 254)||(cells[colIdx][rowIdx].type == 275)||(cells[colIdx][rowIdx].type == 276)) {
				
			}
			else if ((cells[colIdx][rowIdx].type >= 255) && (cells[colIdx][rowIdx].type <= 274)) {
			}
			
			// This runs for every type in action 0, including the ranges with empty branches, and
			// so does the coin and score change.
			spawnSimpleBlast(cells[colIdx][rowIdx]);
			
			// Action 0 costs 10 coins and adds 10 score. Action 2 below costs 20 and adds 20. The
			// coin count is not checked here, so it can go below zero.
			coinCount-=10;
			score+=10;
			
			
			((MainActivity)context).dbHandler.sendEmptyMessage(62);
			
			animating6 = false;
			visible = false;
			animating7= false; 
			
		}
		else if(actionType ==2){
			
			if ((cells[colIdx][rowIdx].type >= 235) && (cells[colIdx][rowIdx].type <= 254)||(cells[colIdx][rowIdx].type == 275)||(cells[colIdx][rowIdx].type == 276)) {
				
			}
			else if ((cells[colIdx][rowIdx].type >= 255) && (cells[colIdx][rowIdx].type <= 274)) {
				
			}
			spawnStarBlast(cells[colIdx][rowIdx],colIdx,rowIdx);
			
			coinCount-=20;
			score+=20;
			
			((MainActivity)context).dbHandler.sendEmptyMessage(63);
			
			animating6 = false;
			visible = false;
			animating7= false; 
			
			
			
		}else if(actionType ==1){
			
			
			// stageIndex is 1-based here. It must be at least 1 or the index is -1.
			stageScores[stageIndex-1] =0;

			((MainActivity)context).dbHandler.sendEmptyMessage(6);
			
			animating6 = false;
			visible = false;
			animating7= false; 
		}
		else if(actionType ==3){
			
    		((MainActivity)context).exitHandler.sendEmptyMessage(0);
    		
		}else if(actionType ==4){
						
			//candy icon 생성
			spawnHorizontalStripe(cells[colIdx][rowIdx]);
			// Adding 19 to a base type 0 to 5 moves it into the row crush range 19 to 24. For
			// example, 2 becomes 21.
			cells[colIdx][rowIdx].type = cells[colIdx][rowIdx].type+19;
			
			
		}else if(actionType ==5){
			
			//candy icon 생성
			spawnHorizontalStripe(cells[colIdx][rowIdx]);
        	// Adding 13 moves a base type 0 to 5 into the column crush range 13 to 18. For
        	// example, 2 becomes 15.
        	cells[colIdx][rowIdx].type = cells[colIdx][rowIdx].type+13;
        	
			
		}
		else if(actionType ==6){
			
			//candy icon 생성
			spawnHorizontalStripe(cells[colIdx][rowIdx]);
        	// Adding 7 moves a base type 0 to 5 into the area crush range 7 to 12. For example, 2
        	// becomes 9.
        	cells[colIdx][rowIdx].type = cells[colIdx][rowIdx].type+7;
			
		}
		else if(actionType ==7){
			
			//candy icon 생성
			spawnHorizontalStripe(cells[colIdx][rowIdx]);
        	cells[colIdx][rowIdx].type = 6;
			
		}
		
		// After any action, every cell is shown at full alpha again. Blocker tiles are restored
		// only for these covered types, and only where blockerMask is set.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				
				if((cells[i][j].type==235)||(cells[i][j].type==236)||(cells[i][j].type==237)||(cells[i][j].type==238)||(cells[i][j].type==257)||(cells[i][j].type==266)){
					if(blockerMask[i][j])blockerTiles[i][j].alpha = 1.0f;
				}
				cells[i][j].alpha = 1.0f;
			}
		}
		
		
	}
	
	/**
	 * Cells of type 318 or 304 are not advanced this frame. Every other cell runs its queued
	 * actions against the shared renderer.
	 */
	public void drawTiles() {

		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
			
				
				if((cells[i][j].type != 318)){

					if ((cells[i][j].type != 304) && (cells[i][j].type != 304)) {

						cellRefsA[i][j].updateActions(renderer);

					}
				}
				

			}
		}
	}
	
	
	/**
	 * Adds to the static counters without clearing them. Callers must zero busyTimer and
	 * bonusScore first, or the counts add up across calls.
	 */
	public void countSpecials() {
        for (int a = 0; a < 9; a++) {
            for (int b = 0; b < 9; b++) {
            	
            	if((cells[a][b].cellKind == 1) || (cells[a][b].cellKind == 2)){
            		busyTimer++;
        		}
            	if((cells[a][b].type == 314) ){
        			bonusScore++;}
        		
            	
            }
        }
    }


}
