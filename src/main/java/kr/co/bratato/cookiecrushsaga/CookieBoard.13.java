package kr.co.bratato.cookiecrushsaga;

import java.util.Random;

import app.sprite.Sprite2;
import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {

	public GL10 gl = null;

	public Random random = new Random();
	public boolean animating5 = false;
	public static int comboCount5 = 0;
	public boolean paused = false;
	public static boolean paused2 = false;
	private int animTimerD = 0;
	public int selectedIndex = 0;

	public int[][] candyTypeGrid;
	public int[][] bindingBlocks;
	public long[][][] startTimes;
	public long[][][] endTimes;
	public int[][][] cellLevelsC;
	
	public int[][][] cellStatesA;
	public long[][][] cellTimesC;
	public boolean[][] jellyTiles;
	public boolean[][] chocoCleared;

	/**
	 * Claims the board cell under a sprite that is not yet hit. A binding block there sets
	 * hitFrame 100 and queues an effect. Otherwise a sprite outside the ranges 235–288 gets
	 * hitFrame 101, and one inside them is left unchanged.
	 */
	private void tryClaimCell(Sprite2 s) {
		// Board cell under the sprite
		int x = (int) (s.posX - 48) / 78;
		// Rows count upward from screen y 920 in steps of 78. posY 764 gives -(764 - 920) / 78 =
		// 2. As with columns, a position just above 920 truncates to row 0.
		int y = -(int) (s.posY - 920) / 78;

		// The hitFrame == 0 test makes a sprite take only its first hit. The listed sequence
		// indices are never claimed here; they get their own outcomes in the touch handlers.
		if (x>=0&&x<=8&&y>=0&&y<=8&&s.hitFrame==0&&!(s.sequenceIndex >= 180 && s.sequenceIndex <= 199)&&!(s.sequenceIndex >= 290 && s.sequenceIndex <= 310)&&s.sequenceIndex!=318&&s.sequenceIndex!=313&&s.sequenceIndex!=314) {
			if(bindingBlocks[x][y]>0){	
				
				// Each cell has 20 effect slots, and 0 marks a free one. When all 20 are in use no
				// effect is queued, but the sprite below is still marked as hit.
				for (int i = 0; i < 20; i++) {
				    if (cellStatesA[x][y][i] == 0) {
				        cellStatesA[x][y][i] = 23;
				        cellTimesC[x][y][i] = System.currentTimeMillis();
				        break;
				    }
				}
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis();
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =100	;
				return;
			}

			// A sprite with a sequence index from 235 to 288 falls through with no change, so it
			// keeps hitFrame 0 and can still be hit later.
			if (!(s.sequenceIndex >= 275 && s.sequenceIndex <= 288) && !(s.sequenceIndex >= 235 && s.sequenceIndex <= 254) && !(s.sequenceIndex >= 255 && s.sequenceIndex <= 274)) {

				s.moved = false;
				s.lastUpdate = System.currentTimeMillis();
				s.createdAt = System.currentTimeMillis();
				s.hitFrame = 101;
				return;
			}
		}
	}
	
	/**
	 * Hits the sprite only when its cell has no binding block. It always ends with hitFrame 1,
	 * whatever the sprite's sequence index is.
	 */
	private void tryEmptyCell(Sprite2 s) {
		int x = (int) (s.posX - 48) / 78;
		int y = -(int) (s.posY - 920) / 78;
		if  (x>=0&&x<=8&&y>=0&&y<=8&&s.hitFrame==0&&bindingBlocks[x][y]<=0) {
			for (int i = 0; i < 20; i++) {
			    if (cellStatesA[x][y][i] == 0) {
			        cellStatesA[x][y][i] = 23;
			        cellTimesC[x][y][i] = System.currentTimeMillis();
			        break;
			    }
			}
			
			s.moved = false;
			s.lastUpdate = System.currentTimeMillis();
			s.createdAt = System.currentTimeMillis();
			s.hitFrame = 1;
			return;
		}
		
	}
	
	/**
	 * Resolves a direct touch on a cell. The checks run in order: the special sequence indices
	 * first, then binding blocks, then the 235–288 ranges. Moving the binding check earlier would
	 * change what 180–199, 290–310, 313, 314 and 318 do on a bound cell.
	 */
	private void handleCellTouch(Sprite2 s) {
		int x = (int) (s.posX - 48) / 78;
		int y = -(int) (s.posY - 920) / 78;
		if  (x>=0&&x<=8&&y>=0&&y<=8&&s.hitFrame==0) {

			// Take the first free effect slot of the cell
			for (int i = 0; i < 20; i++) {
			    if (cellStatesA[x][y][i] == 0) {
			        cellStatesA[x][y][i] = 23;
			        cellTimesC[x][y][i] = System.currentTimeMillis();
			        break;
			    }
			}
			
			// 180–199 only changes hitFrame, and does not reset moved or the timestamps.
			if (s.sequenceIndex>=180 && s.sequenceIndex<=199) {
				s.hitFrame =1000	;
				return;
			}
			// 290–310 and 314 queue the cell effect but leave the sprite completely unchanged.
			if (s.sequenceIndex >= 290 && s.sequenceIndex <= 310) {
				return;
			}
			if (s.sequenceIndex == 318) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =1001	;
				return;
			}
			if (s.sequenceIndex == 313) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =1001	;
				return;
			}
			if (s.sequenceIndex == 314) {
				return;
			}
			if (bindingBlocks[x][y]>0) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =100	;
				return;
			}
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =2;
				// The candy type written to the grid is animTimerD times 3. For example,
				// animTimerD 4 stores 12.
				int n = (animTimerD*3);
				candyTypeGrid[x][y] = n;
				chocoCleared[x][y] = true;
				return;
			}
			if (s.sequenceIndex >= 275 && s.sequenceIndex <= 288) {
				
				// 275 and 276 take the hitFrame 2 path like the other ranges, but set no grid
				// flag. The rest of 277–288 get hitFrame 1002.
				if(s.sequenceIndex ==275||s.sequenceIndex ==276){
					
					s.moved = false;
					s.lastUpdate = System.currentTimeMillis() ;
					s.createdAt = System.currentTimeMillis();
					s.hitFrame =2;
					return;
				}else{
					s.moved = false;
					s.lastUpdate = System.currentTimeMillis() ;
					s.createdAt = System.currentTimeMillis();
					s.hitFrame =1002	;
					return;
				}
			}
			if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =2;
				int n = (animTimerD*3);
				candyTypeGrid[x][y] = n;
				jellyTiles[x][y] = true;
				return;
			}
			
			s.moved = false;
			s.lastUpdate = System.currentTimeMillis();
			s.createdAt = System.currentTimeMillis();
			s.hitFrame = 1;
		}
	}
	

	/**
	 * Works like handleCellTouch until the range checks. For 235–254 and 255–274 it queues a level
	 * entry instead of setting hitFrame, so those sprites stay at 0 and can be hit again.
	 */
	private void handleCellTouchLimited(Sprite2 s) {
		int x = (int) (s.posX - 48) / 78;
		int y = -(int) (s.posY - 920) / 78;
		if  (x>=0&&x<=8&&y>=0&&y<=8&&s.hitFrame==0) {
			// Take the first free effect slot of the cell
			for (int i = 0; i < 20; i++) {
			    if (cellStatesA[x][y][i] == 0) {
			        cellStatesA[x][y][i] = 23;
			        cellTimesC[x][y][i] = System.currentTimeMillis();
			        break;
			    }
			}
			
			if(s.sequenceIndex >= 180 && s.sequenceIndex <= 199){
				s.hitFrame =1000	;
				return;
			}
			if (s.sequenceIndex >= 290 && s.sequenceIndex <= 310) {
				return;
			}
			if(s.sequenceIndex==318){
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =1001	;
				return;
				}
			if(s.sequenceIndex==313){
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =1001	;
				return;
				}
			if(s.sequenceIndex==314){
				return;
				}
			if (bindingBlocks[x][y]>0) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis() ;
				s.createdAt = System.currentTimeMillis();
				s.hitFrame =100	;
				return;
			}
			
			if (s.sequenceIndex>=235 && s.sequenceIndex<=254) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis();
				// Level slots also hold 20 entries per cell, and 0 marks a free slot. Start and
				// end time are both set to now, and a full cell queues nothing.
				for (int i = 0; i < 20; i++) {
				    if (cellLevelsC[x][y][i]  == 0) {
				    	cellLevelsC[x][y][i]  = 11;
				    	startTimes[x][y][i] = System.currentTimeMillis();
						endTimes[x][y][i] = System.currentTimeMillis();
				        break;
				    }
				}
				return;
			}
			
			// 275–288 leave the sprite untouched here, both for 275/276 and for the rest of the
			// range.
			if (s.sequenceIndex>=275 && s.sequenceIndex<=288) {
				if(s.sequenceIndex ==275||s.sequenceIndex ==276){
					return;
				}else{
					return;
				}
			}
			if (s.sequenceIndex>=255 && s.sequenceIndex<=274) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis();
				
				for (int i = 0; i < 20; i++) {
				    if (cellLevelsC[x][y][i]  == 0) {
				    	cellLevelsC[x][y][i]  = 11;
				    	startTimes[x][y][i] = System.currentTimeMillis();
						endTimes[x][y][i] = System.currentTimeMillis();
				        break;
				    }
				}
				return;
			}
		
			s.moved = false;
			s.lastUpdate=System.currentTimeMillis();
		    s.createdAt=System.currentTimeMillis();
			s.hitFrame = 1;
		}
	}
	
	// Applies a hit to the sprite at (x, y); i delays the effect by i * 100 ms.
	private void applyCellState(Sprite2 s, int i, int x, int y) {
	
		if(s.sequenceIndex >= 235 && s.sequenceIndex <= 254 ||s.sequenceIndex < 255 || s.sequenceIndex <= 274) {
		}
		if (s.hitFrame == 0) {
			for (int j = 0; j < 20; j++) {
			    if (cellStatesA[x][y][j] == 0) {
			    	cellStatesA[x][y][j] = 23;
			    	
			        // Effects start i * 100 ms from now. For example, i = 3 starts 300 ms later.
			        // createdAt and endTimes below are always 1000 ms from now, whatever i is.
			        cellTimesC[x][y][j] = System.currentTimeMillis()+i*100;
			        break;
			    }
			}
			
			if (s.sequenceIndex >= 180 && s.sequenceIndex <= 199) {

				s.hitFrame = 1000;
				
				return;
			}
			if (s.sequenceIndex >= 290 && s.sequenceIndex <= 310) {
				return;
			}
			if (s.sequenceIndex == 318) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100 ;
				s.createdAt = System.currentTimeMillis()+1000;
				s.hitFrame = 1001;
				
				return;
			}
			// 317 is checked only here, and returns right after the effect slot is queued.
			if (s.sequenceIndex == 317) return;
			if (s.sequenceIndex == 313) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100 ;
				s.createdAt = System.currentTimeMillis()+1000;
				s.hitFrame = 1001;
				
				return;
			}
			if (s.sequenceIndex == 314) return;
			if (bindingBlocks[x][y]>0) {
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100 ;
				s.createdAt = System.currentTimeMillis()+1000;
				s.hitFrame =100		;
				return;
			}
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
				chocoCleared[x][y] = true;
				
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100 ;
				s.createdAt = System.currentTimeMillis()+1000;
				for (int j = 0; j < 20; j++) {
				    if (cellLevelsC[x][y][j] == 0) {
				    	cellLevelsC[x][y][j] = 2;
				    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
						endTimes[x][y][j] = System.currentTimeMillis()+1000;
				        break;
				    }
				}
				
				return;
			}

			// 275 and 276 are excluded first, although they already lie outside 255–274. They get
			// a level entry with value 22 below instead of value 2.
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					jellyTiles[x][y] = true;
					
					s.moved = false;
					s.lastUpdate = System.currentTimeMillis()+i*100 ;
					s.createdAt = System.currentTimeMillis()+1000;
					for (int j = 0; j < 20; j++) {
					    if (cellLevelsC[x][y][j] == 0) {
					    	cellLevelsC[x][y][j] = 2;
					    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
							endTimes[x][y][j] = System.currentTimeMillis()+1000;
					        break;
					    }
					}
					
					return;
				}
			}

			if (s.sequenceIndex >= 275 && s.sequenceIndex <= 288) {
				if(s.sequenceIndex !=275&&s.sequenceIndex !=276){
					s.moved = false;
					s.lastUpdate = System.currentTimeMillis()+i*100 ;
					s.createdAt = System.currentTimeMillis()+1000;
					s.hitFrame =1002	;
					return;
				}
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100 ;
				s.createdAt = System.currentTimeMillis()+1000;
				for (int j = 0; j < 20; j++) {
				    if (cellLevelsC[x][y][j] == 0) {
				    	cellLevelsC[x][y][j] = 22;
				    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
						endTimes[x][y][j] = System.currentTimeMillis()+1000;
				        break;
				    }
				}
				return;
			}

			s.moved = false;
			s.lastUpdate = System.currentTimeMillis()+i*100 ;
			s.createdAt = System.currentTimeMillis()+1000;
			
			s.hitFrame = 1;
		} else if (s.hitFrame == 1) {
			for (int j = 0; j < 20; j++) {
			    if (cellStatesA[x][y][j] == 0) {
			    	cellStatesA[x][y][j] = 23;
			    	
			        cellTimesC[x][y][j] = System.currentTimeMillis()+i*100;
			        break;
			    }
			}
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
				chocoCleared[x][y] = true;
				
				s.moved = false;
				
				for (int j = 0; j < 20; j++) {
				    if (cellLevelsC[x][y][j] == 0) {
				    	cellLevelsC[x][y][j] = 2;
				        break;
				    }
				}
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					jellyTiles[x][y] = true;
					
					s.moved = false;
					
					for (int j = 0; j < 20; j++) {
					    if (cellLevelsC[x][y][j] == 0) {
					    	cellLevelsC[x][y][j] = 2;
					        break;
					    }
					}
					}
			}
			
			if (s.sequenceIndex >= 275 && s.sequenceIndex <= 288) {
			
				if(s.sequenceIndex ==275||s.sequenceIndex ==276){
					s.moved = false;
					
					for (int j = 0; j < 20; j++) {
					    if (cellLevelsC[x][y][j] == 0) {
					    	cellLevelsC[x][y][j] = 22;
					        break;
					    }
					}
				}else{
					s.moved = false;
					s.hitFrame =1002	;
				}
				
			}
		
			
		}else if (s.hitFrame == 2) {
			
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
				chocoCleared[x][y] = true;
				
				s.moved = false;
				s.lastUpdate = System.currentTimeMillis()+i*100;
				s.createdAt = System.currentTimeMillis()+1000;
				
				for (int j = 0; j < 20; j++) {
				    if (cellLevelsC[x][y][j] == 0) {
				    	cellLevelsC[x][y][j] = 2;
				    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
						endTimes[x][y][j] = System.currentTimeMillis()+1000;
				        break;
				    }
				}
				s.hitFrame = 3;
				return;
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					jellyTiles[x][y] = true;
					s.moved = false;
					s.lastUpdate = System.currentTimeMillis()+i*100;
					s.createdAt = System.currentTimeMillis()+1000;
					
					for (int j = 0; j < 20; j++) {
					    if (cellLevelsC[x][y][j] == 0) {
					    	cellLevelsC[x][y][j] = 2;
					    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
							endTimes[x][y][j] = System.currentTimeMillis()+1000;
					        break;
					    }
					}
					s.hitFrame = 3;
					return;
				}
			}
		}else if (s.hitFrame == 3) {
			
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			chocoCleared[x][y] = true;
			s.moved = false;
			s.lastUpdate = System.currentTimeMillis()+i*100;
			s.createdAt = System.currentTimeMillis()+1000;
			
			for (int j = 0; j < 20; j++) {
			    if (cellLevelsC[x][y][j] == 0) {
			    	cellLevelsC[x][y][j] = 2;
			    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
					endTimes[x][y][j] = System.currentTimeMillis()+1000;
			        break;
			    }
			}
			s.hitFrame = 4;
			return;
			
			}


				if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
					if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {

						jellyTiles[x][y] = true;
						s.moved = false;
						s.lastUpdate = System.currentTimeMillis()+i*100;
						s.createdAt = System.currentTimeMillis()+1000;
						
						for (int j = 0; j < 20; j++) {
						    if (cellLevelsC[x][y][j] == 0) {
						    	cellLevelsC[x][y][j] = 2;
						    	startTimes[x][y][j] = System.currentTimeMillis()+i*100;
								endTimes[x][y][j] = System.currentTimeMillis()+1000;
						        break;
						    }
						}
						s.hitFrame = 4;
						return;
					}

				}
			
		} else if (s.hitFrame == 4) {

			
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			int n = (animTimerD*3);
			candyTypeGrid[x][y] = n;
			chocoCleared[x][y] = true;
			
			s.moved = false;
			s.hitFrame = 5;
			return;
			}

			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
				int n =(animTimerD*3);
				candyTypeGrid[x][y] = n;
				jellyTiles[x][y] = true;
				
				s.moved = false;
				s.hitFrame = 5;
				return;
				 
				}
			}
			
		} else if (s.hitFrame == 5) {
			
			// This stage checks 275–288, not 235–254, so a 235–254 sprite that reaches hitFrame 5
			// stays there. A 255–274 sprite moves to 6 without returning.
			if (s.sequenceIndex >= 275 && s.sequenceIndex <= 288) {
				int n =(animTimerD*3);
				candyTypeGrid[x][y] = n;
				chocoCleared[x][y] = true;
				
				s.moved = false;
				s.hitFrame = 6;
				return;
				
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					int n =(animTimerD*3);
					candyTypeGrid[x][y] = n;
					jellyTiles[x][y] = true;
					
					s.moved = false;
					s.hitFrame = 6;
					 
					}
			}
			
		}else if (s.hitFrame == 6) {
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			int n = (animTimerD*3);
			candyTypeGrid[x][y] = n;
			chocoCleared[x][y] = true;
			
			s.moved = false;
			s.hitFrame = 7;
			return;
			} 
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
				int n = (animTimerD*3);
				candyTypeGrid[x][y] = n;
				jellyTiles[x][y] = true;
				
				s.moved = false;
				s.hitFrame = 7;
				return;
				}
			}
			
		}else if (s.hitFrame == 7) {
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			int n = (animTimerD*3);

			candyTypeGrid[x][y] = n;
			chocoCleared[x][y] = true;
			
			s.moved = false;
			s.hitFrame = 8;
			return;
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
				int n = (animTimerD*3);

				candyTypeGrid[x][y] = n;
				jellyTiles[x][y] = true;
				
				s.moved = false;
				s.hitFrame = 8;
				return;
				}
			}
			
		}else if (s.hitFrame == 8) {
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			int n = (animTimerD*3);

			candyTypeGrid[x][y] = n;
			chocoCleared[x][y] = true;
			
			s.moved = false;
			s.hitFrame = 9;
			return;
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					int n = (animTimerD*3);

					candyTypeGrid[x][y] = n;
					jellyTiles[x][y] = true;
				
					s.moved = false;
					s.hitFrame = 9;
					return;
					}
			}
			
		}else if (s.hitFrame == 9) {
			if (s.sequenceIndex >= 235 && s.sequenceIndex <= 254) {
			int n = (animTimerD*3);

			candyTypeGrid[x][y] = n;
			chocoCleared[x][y] = true;
			
			s.moved = false;
			s.hitFrame = 10;
			return;
			}
			
			if( s.sequenceIndex != 275 && s.sequenceIndex != 276){
				if (s.sequenceIndex >= 255 && s.sequenceIndex <= 274) {
					int n = (animTimerD*3);

					candyTypeGrid[x][y] = n;
					jellyTiles[x][y] = true;
				
					s.moved = false;
					s.hitFrame = 10;
					return;
					}
			}
			
		}
		
	}
	
	// Hits the cell and every cell within two steps, each one 100 ms after the previous.
	private void propagateFromCell(int x, int y) {
		int i = 0;
        // Pre-increment makes the centre cell index 1, so even it starts 100 ms after the call.
        Sprite2 s = getTile(x, y);
        if (s != null) {applyCellState(s, ++i,  x, y);
        }

        // Direct and diagonal neighbours
        s = getTile(x - 1, y);
        if (s != null) {applyCellState(s, ++i,  x - 1, y);
        }
        s = getTile(x + 1, y);
        if (s != null) {applyCellState(s, ++i,  x + 1, y);
        }
        s = getTile(x, y - 1);
        if (s != null) {applyCellState(s, ++i,  x, y - 1);
        }
        s = getTile(x, y + 1);
        if (s != null) {applyCellState(s, ++i,  x, y + 1);
        }

        s = getTile(x - 1, y - 1);
        if (s != null) {applyCellState(s, ++i,  x - 1, y - 1);
        }
        s = getTile(x + 1, y - 1);
        if (s != null) {applyCellState(s, ++i,  x + 1, y - 1);
        }
        s = getTile(x - 1, y + 1);
        if (s != null) {applyCellState(s, ++i,  x - 1, y + 1);
        }
        s = getTile(x + 1, y + 1);
        if (s != null) {applyCellState(s, ++i,  x + 1, y + 1);
        }

        // Cells two steps away in a straight line
        s = getTile(x + 2, y);
        if (s != null) {applyCellState(s, ++i,  x + 2, y);
        }
        s = getTile(x - 2, y);
        if (s != null) {applyCellState(s, ++i,  x - 2, y);
        }
        s = getTile(x, y + 2);
        if (s != null) {applyCellState(s, ++i,  x, y + 2);
        }
        s = getTile(x, y - 2);
        if (s != null) {applyCellState(s, ++i,  x, y - 2);
        }
		
	}
}
