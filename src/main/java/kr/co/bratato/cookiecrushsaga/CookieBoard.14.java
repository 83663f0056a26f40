package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds a 9x9 grid of tiles (the cascade scans walk indices 0..8) and the area and line effects
 * that change tile state around a grid position.
 */
public class CookieBoard {

	// Core references
	public Context context;                    // Application context
	public GL10 gl = null;                     // OpenGL graphics context
	
	// Game state variables
	public Random random = new Random();       // Random number generator
	public boolean paused = false;
	
	// Sprite management
	public Sprite renderer;
	public Sprite2[][] cells;                  // Game tile grid

	// Scan markers, set to 99 by the cascade routines
	public int colIndex;
	public int horizontalScanMark;
	public int columnScanMark;

	public int moveCount2 = 0;
	public boolean animating5 = false;
	public SpriteAnimation[] cellSlotsB = new SpriteAnimation[9];
	public SpriteAnimation bannerImage = new SpriteAnimation();

	// Static shared resources
	public static MediaPlayer bgmPlayer;
	
	public int selectedIndex = 0;

	/**
	 * Applies cell state 0 to the tiles in a wide area around a grid position:
	 * a 5x5 block plus arms reaching up to four cells out in each direction.
	 *
	 * @param x X-coordinate (column) in the grid
	 * @param y Y-coordinate (row) in the grid
	 */
	private void highlightArea(int x, int y) {
		// Touches 41 positions: the 25 of the 5x5 block, plus four arms. Each arm is a 3-wide bar
		// at distance 3 and a single tip at distance 4. Near an edge, positions can fall outside
		// 0..8, and only non-null tiles are changed.
		Sprite2 tile;
		
		tile = getTile(x, y);		if (tile != null)		applyCellState(tile,0,x,y);
		
		// Surrounding 5x5 block
		tile = getTile(x+1, y);		if (tile != null)		applyCellState(tile,0,x+1, y);
		tile = getTile(x-1, y);		if (tile != null)		applyCellState(tile,0,x-1, y);
		tile = getTile(x-2, y);		if (tile != null)		applyCellState(tile,0,x-2, y);
		tile = getTile(x+2, y);		if (tile != null)		applyCellState(tile,0,x+2, y);
		
		tile = getTile(x, y+1);		if (tile != null)		applyCellState(tile,0,x, y+1);
		tile = getTile(x+1, y+1);	if (tile != null)		applyCellState(tile,0,x+1, y+1);
		tile = getTile(x-1, y+1);	if (tile != null)		applyCellState(tile,0,x-1, y+1);
		tile = getTile(x-2, y+1);	if (tile != null)		applyCellState(tile,0,x-2, y+1);
		tile = getTile(x+2, y+1);	if (tile != null)		applyCellState(tile,0,x+2, y+1);
		
		tile = getTile(x, y-1);		if (tile != null)		applyCellState(tile,0,x, y-1);
		tile = getTile(x+1, y-1);	if (tile != null)		applyCellState(tile,0,x+1, y-1);
		tile = getTile(x-1, y-1);	if (tile != null)		applyCellState(tile,0,x-1, y-1);
		tile = getTile(x-2, y-1);	if (tile != null)		applyCellState(tile,0,x-2, y-1);
		tile = getTile(x+2, y-1);	if (tile != null)		applyCellState(tile,0,x+2, y-1);
		
		tile = getTile(x, y-2);		if (tile != null)		applyCellState(tile,0,x, y-2);
		tile = getTile(x+1, y-2);	if (tile != null)		applyCellState(tile,0,x+1, y-2);
		tile = getTile(x-1, y-2);	if (tile != null)		applyCellState(tile,0,x-1, y-2);
		tile = getTile(x-2, y-2);	if (tile != null)		applyCellState(tile,0,x-2, y-2);
		tile = getTile(x+2, y-2);	if (tile != null)		applyCellState(tile,0,x+2, y-2);
		
		tile = getTile(x, y+2);		if (tile != null)		applyCellState(tile,0,x, y+2);
		tile = getTile(x+1, y+2);	if (tile != null)		applyCellState(tile,0,x+1, y+2);
		tile = getTile(x-1, y+2);	if (tile != null)		applyCellState(tile,0,x-1, y+2);
		tile = getTile(x-2, y+2);	if (tile != null)		applyCellState(tile,0,x-2, y+2);
		tile = getTile(x+2, y+2);	if (tile != null)		applyCellState(tile,0,x+2, y+2);
		
		
		// Right arm: the tip at x+4, then the 3-wide bar at x+3 on rows y-1..y+1.
		tile = getTile(x+4, y);		if (tile != null)		applyCellState(tile,0,x+4, y);
		
		tile = getTile(x+3, y);		if (tile != null)		applyCellState(tile,0,x+3, y);
		tile = getTile(x+3, y-1);	if (tile != null)		applyCellState(tile,0,x+3, y-1);
		tile = getTile(x+3, y+1);	if (tile != null)		applyCellState(tile,0,x+3, y+1);
		
		// Left arm, mirroring the right one.
		tile = getTile(x-4, y);		if (tile != null)		applyCellState(tile,0,x-4, y);
		
		tile = getTile(x-3, y);		if (tile != null)		applyCellState(tile,0,x-3, y);
		tile = getTile(x-3, y-1);	if (tile != null)		applyCellState(tile,0,x-3, y-1);
		tile = getTile(x-3, y+1);	if (tile != null)		applyCellState(tile,0,x-3, y+1);
		
		// Arm towards higher rows: the tip at y+4, then the bar at y+3 on columns x-1..x+1.
		tile = getTile(x, y+4);		if (tile != null)		applyCellState(tile,0,x, y+4);
		
		tile = getTile(x, y+3);		if (tile != null)		applyCellState(tile,0,x, y+3);
		tile = getTile(x-1, y+3);	if (tile != null)		applyCellState(tile,0,x-1, y+3);
		tile = getTile(x+1, y+3);	if (tile != null)		applyCellState(tile,0,x+1, y+3);
		
		// Arm towards lower rows, mirroring the one above.
		tile = getTile(x, y-4);		if (tile != null)		applyCellState(tile,0,x, y-4);
		
		tile = getTile(x, y-3);		if (tile != null)		applyCellState(tile,0,x, y-3);
		tile = getTile(x-1, y-3);	if (tile != null)		applyCellState(tile,0,x-1, y-3);
		tile = getTile(x+1, y-3);	if (tile != null)		applyCellState(tile,0,x+1, y-3);
	}
	
	/**
	 * Process a 5x5 area around a specific grid position
	 * This method applies state changes to all cookies in a 5x5 grid area
	 * 
	 * @param x X-coordinate (column) in the grid
	 * @param y Y-coordinate (row) in the grid
	 */
	private void processArea(int x, int y) {
		// Calls handleCellTouch on up to 25 tiles, columns x-2..x+2 and rows y-2..y+2. Positions
		// with no tile are skipped, so fewer calls happen near an edge.
		Sprite2 tile;
		
		// Process center position
		tile = getTile(x, y);		if (tile != null)		handleCellTouch(tile);
		
		// Process the surrounding tiles, row by row
		tile = getTile(x+1, y);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-1, y);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-2, y);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+2, y);		if (tile != null)		handleCellTouch(tile);
		
		tile = getTile(x, y+1);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+1, y+1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-1, y+1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-2, y+1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+2, y+1);	if (tile != null)		handleCellTouch(tile);

		tile = getTile(x, y-1);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+1, y-1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-1, y-1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-2, y-1);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+2, y-1);	if (tile != null)		handleCellTouch(tile);

		tile = getTile(x, y+2);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+1, y+2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-1, y+2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-2, y+2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+2, y+2);	if (tile != null)		handleCellTouch(tile);

		tile = getTile(x, y-2);		if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+1, y-2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-1, y-2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x-2, y-2);	if (tile != null)		handleCellTouch(tile);
		tile = getTile(x+2, y-2);	if (tile != null)		handleCellTouch(tile);
	}

	/**
	 * Process a 7x7 block around a specific grid position
	 * This method applies state changes to every tile in columns x-3 to x+3
	 * and rows y-3 to y+3
	 * 
	 * @param x X-coordinate (column) in the grid
	 * @param y Y-coordinate (row) in the grid
	 */
	private void processColumnArea(int x, int y) {
		// Covers 49 positions, columns x-3..x+3 and rows y-3..y+3.
		Sprite2 tile;
		
		// Process the center row and the three rows below it, seven columns wide
		for (int i = 0; i < 4; i++) {
			tile = getTile(x, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+1, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}

			tile = getTile(x-1, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x-2, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+2, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}

			tile = getTile(x-3, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+3, y + i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
		}
		
		// Process the three rows above the center row, seven columns wide
		for (int i = 1; i < 4; i++) {
			// This loop starts at i = 1 because the first loop already covered row y (i = 0).
			// Starting at 0 would touch the center row twice.
			tile = getTile(x, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+1, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}

			tile = getTile(x-1, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x-2, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+2, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x-3, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
			
			tile = getTile(x+3, y - i);
			if (tile != null) {
				handleCellTouch(tile);
			}
		}
		
	}
	
	/**
	 * Cascade effect along the column through the starting point
	 * It scans towards higher rows and then towards lower rows,
	 * each scan stopping at the first special tile
	 * 
	 * @param originX X-coordinate (column) of the starting point
	 * @param originY Y-coordinate (row) of the starting point
	 */
	public void cascadeColumn(int originX, int originY) {
		// originX and originY must be within 0..8. spawnPopEffect indexes cells[originX][...]
		// directly without going through getTile.
		int pushCount = 0;                  // Counter for pushed cookies
		colIndex = 99;
		int startY, topRow = originY;       // Last row with a tile, used when the scan runs off the board
		// The scan starts at originY itself, and so does the second scan. The origin tile is
		// therefore counted and passed to applyCellState in both directions.
		for (startY = originY; startY < 9; startY++) {
		    Sprite2 tile = getTile(originX, startY);
		    
		    if (tile != null) {
		        // Special tiles stop the scan
		        if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
		        	(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
		        	// A stopper gets the count one past the ordinary tiles before it, but does not
		        	// raise pushCount, because the scan ends here.
		        	applyCellState(tile, pushCount + 1, originX, startY);	cells[originX][startY].hitCode = 1;
		            break;
		        }
		        
		        // Types 221..224 also stop the scan while hitCode is 0. They are not marked, so
		        // another scan reaching them stops again.
		        if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 222 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 223 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 224 && tile.hitCode == 0)) {
		        	applyCellState(tile, pushCount + 1, originX, startY);
		        	break;
		        }
		        
		        // Ordinary tile: count it and go on
		        pushCount++;
		        applyCellState(tile, pushCount, originX, startY);
		        topRow = startY;
		    }
		}
		// After a break, startY is the stopper's row. If the scan ran past row 8, the effect
		// targets the last row that held a tile, or originY if none did. Example: tiles at rows 5
		// and 6 only, origin 4, gives a target of row 6.
		if (startY >= 9) startY = topRow;
		// The effect runs from the end of the scan back to the origin. The final 1 is used for
		// straight lines, and 2 for diagonals.
		spawnPopEffect(cells[originX][startY],cells[originX][originY],1);
		
		pushCount = 0;
		// topRow is reset, so the downward scan falls back to its own last tile, or to the origin.
		topRow = originY;
		for (startY = originY; startY >= 0; startY--) {
		    Sprite2 tile = getTile(originX, startY);
		    
		    if (tile != null) {
		        // Special tiles stop the scan
		        if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
		        	(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
		        	cells[originX][startY].hitCode = 1;
		        	applyCellState(tile, pushCount + 1, originX, startY);
		            break;
		        }
		        
		        if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 222 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 223 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 224 && tile.hitCode == 0)) {
		        	applyCellState(tile, pushCount + 1, originX, startY);
		            break;
		        }
		        
		        // Ordinary tile: count it and go on
		        pushCount++;
		        applyCellState(tile, pushCount, originX, startY);
		        topRow = startY;
		    }
		}
		// After running below row 0, startY is -1 and would be out of bounds without this reset.
		if (startY < 0) startY = topRow;
		spawnPopEffect(cells[originX][startY],cells[originX][originY],1);
	}
	
	/**
	 * Cascade effect along the row through the starting point
	 * It scans towards higher columns and then towards lower columns,
	 * each scan stopping at the first special tile
	 * 
	 * @param originX X-coordinate (column) of the starting point
	 * @param originY Y-coordinate (row) of the starting point
	 */
	public void cascadeRow(int originX, int originY) {
		int pushCount = 0;                  // Counter for pushed cookies
		horizontalScanMark = 99;
		// leftCol records the last column holding a tile, whichever direction is being scanned.
		int startX, leftCol = originX;      // Last column with a tile, used when the scan runs off the board
		for (startX = originX; startX < 9; startX++) {
		    Sprite2 tile = getTile(startX, originY);
		    
		    if (tile != null) {
		        // Special tiles stop the scan
		        if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
		        	(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
		        	cells[startX][originY].hitCode = 1;
		            applyCellState(tile, pushCount + 1, startX, originY);
		            break;
		        }
		        
		        if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 222 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 223 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 224 && tile.hitCode == 0)) {
		            applyCellState(tile, pushCount + 1, startX, originY);
		            break;
		        }
		        
		        pushCount++;
		        applyCellState(tile, pushCount, startX, originY);
		        leftCol = startX;
		    }
		}
		// Example: origin column 2 with tiles through column 8 and no stopper gives an effect
		// target of column 8.
		if (startX >= 9) startX = leftCol;
		spawnPopEffect(cells[startX][originY],cells[originX][originY],1);
		
		pushCount = 0;
		leftCol = originX;
		// Unlike the first scan, this one raises pushCount before passing a stopper to
		// applyCellState. Both ways hand the stopper the same value.
		for (startX = originX; startX >= 0; startX--) {
			Sprite2 tile = getTile(startX, originY);
			
			if (tile != null) {
				// Special tiles stop the scan
				if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
					(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
					cells[startX][originY].hitCode = 1;
					pushCount++;
					applyCellState(tile, pushCount, startX, originY);
					break;
				}
				
				if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
					(tile.sequenceIndex == 222 && tile.hitCode == 0) ||
					(tile.sequenceIndex == 223 && tile.hitCode == 0) ||
					(tile.sequenceIndex == 224 && tile.hitCode == 0)) {
					pushCount++;
					applyCellState(tile, pushCount, startX, originY);
					break;
				}
				
				pushCount++;
				applyCellState(tile, pushCount, startX, originY);
				leftCol = startX;
			}
		}
		if (startX < 0) startX = leftCol;
		spawnPopEffect(cells[startX][originY],cells[originX][originY],1);
	}
	
	/**
	 * Cascade effect along the four diagonals through the starting point
	 * Each diagonal scan stops at the board edge or at the first special tile
	 * 
	 * @param originX X-coordinate (column) of the starting point
	 * @param originY Y-coordinate (row) of the starting point
	 */
	public void cascadeSpiral(int originX, int originY) {
		// Scans four diagonals in turn: towards lower columns and higher rows, higher columns and
		// lower rows, lower columns and lower rows, and higher columns and higher rows. Each
		// diagonal ends at the board edge or at the first stopper.
		int pushCount = 0; 
		horizontalScanMark = 99;
		int firstCol, row;
		// Not reset between diagonals. If a loop body never runs (origin on row 8 or row 0), the
		// next effect uses the row left over from the previous diagonal. For the first diagonal,
		// that row is 0.
		int finalRow = 0;

		firstCol = originX;
		row = originY+1;
		
		for ( ; row < 9; row++) {
		    // The column check comes before the step, so a diagonal that reaches column 0 ends
		    // after handling it. An origin already in column 0 handles nothing on this diagonal.
		    if (firstCol == 0) { break; }
		    
		    if (firstCol>0) firstCol-- ;  // Move to left side
		    if (row>  9) row =  9;                // Upper boundary
			
		    Sprite2 cellA = getTile(firstCol, row);
		    if (cellA != null) {
		        if ((cellA.sequenceIndex == 160 && cellA.hitCode == 0 && cellA.hitFrame == 0) ||
		        	(cellA.sequenceIndex == 220 && cellA.hitCode == 0 && cellA.hitFrame == 0)) {
		            pushCount++;
		            cells[firstCol][row].hitCode = 1;
        			applyCellState(cellA, pushCount, firstCol, row);
		        	finalRow = row;
		            break;
		        }

		        if ((cellA.sequenceIndex == 221 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 222 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 223 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 224 && cellA.hitCode == 0)) {
		        	pushCount++;
		        	applyCellState(cellA, pushCount, firstCol, row);
		            finalRow = row;
		        	break;
		        }
		        
		        pushCount++;
        		applyCellState(cellA, pushCount, firstCol, row);
		    }
		    // Empty positions still move finalRow, so the effect reaches the last position visited
		    // even when it held no tile.
		    finalRow = row;
		}
		spawnPopEffect(cells[firstCol][finalRow],cells[originX][originY],2);

		pushCount = 0;
		firstCol = originX;
		row = originY-1;
		
		for ( ; row >= 0; row--) {
		    if (firstCol<9) firstCol++ ;	// Move to right side
		    // The column is stepped first, then pulled back to 8 on reaching 9. This keeps
		    // cells[firstCol] in bounds for the following effect.
		    if (firstCol==9) { 
		    	firstCol = 8;
		    	break; 
		    }
		    
		    if (row<  0) row =  0;                // Lower boundary
		    
		    Sprite2 cellA = getTile(firstCol, row);
		    if (cellA != null) {
		        if ((cellA.sequenceIndex == 160 && cellA.hitCode == 0 && cellA.hitFrame == 0) ||
		        	(cellA.sequenceIndex == 220 && cellA.hitCode == 0 && cellA.hitFrame == 0)) {
		           	pushCount++;
		        	cells[firstCol][row].hitCode = 1;
		        	applyCellState(cellA, pushCount, firstCol, row);
		        	finalRow = row;
		            break;
		        }

		        if ((cellA.sequenceIndex == 221 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 222 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 223 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 224 && cellA.hitCode == 0)) {
		        	pushCount++;
		        	applyCellState(cellA, pushCount, firstCol, row);
		            finalRow = row;
		        	break;
		        }
		        
	           	pushCount++;
	        	applyCellState(cellA, pushCount, firstCol, row);
		    }
		    finalRow = row;
		}
		spawnPopEffect(cells[firstCol][finalRow],cells[originX][originY],2);
		
		
		pushCount = 0;
		firstCol = originX;
		row = originY-1;
		
		for ( ; row >= 0; row--) {
		    // Like the first diagonal, this scan ends after column 0. Here, however, the rows go
		    // down.
		    if (firstCol == 0) { break; }
		    
		    if (firstCol>0) firstCol--;		// Move to left side
		    if (row<  0) row =  0; 

		    Sprite2 cellA = getTile(firstCol, row);
		    if (cellA != null) {
		        if ((cellA.sequenceIndex == 160 && cellA.hitCode == 0 && cellA.hitFrame == 0) ||
		        	(cellA.sequenceIndex == 220 && cellA.hitCode == 0 && cellA.hitFrame == 0)) {
		           	pushCount++;
		        	cells[firstCol][row].hitCode = 1;
		        	applyCellState(cellA, pushCount, firstCol, row);
		        	finalRow = row;
		            break;
		        }

		        if ((cellA.sequenceIndex == 221 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 222 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 223 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 224 && cellA.hitCode == 0)) {
		        	pushCount++;
		        	applyCellState(cellA, pushCount, firstCol, row);
		            finalRow = row;
		        	break;
		        }
		        
		        pushCount++;
		        applyCellState(cellA, pushCount, firstCol, row);
		    }
		    finalRow = row;
		}
		spawnPopEffect(cells[firstCol][finalRow],cells[originX][originY],2);
		
		pushCount = 0;
		firstCol = originX;
		row = originY+1;
		
		for ( ; row < 9; row++) {
		    if (firstCol<9) firstCol++ ;
		    if (firstCol==9) { 
		    	firstCol = 8;
		    	break; 
		    }
		    
		    if (row>  9) row =  9;
		    
		    Sprite2 cellA = getTile(firstCol, row);
		    if (cellA != null) {
		        if ((cellA.sequenceIndex == 160 && cellA.hitCode == 0 && cellA.hitFrame == 0) ||
		        	(cellA.sequenceIndex == 220 && cellA.hitCode == 0 && cellA.hitFrame == 0)) {
		           	pushCount++;
		        	cells[firstCol][row].hitCode = 1;
		        	applyCellState(cellA, pushCount, firstCol, row);
		            finalRow = row;
		        	break;
		        }

		        if ((cellA.sequenceIndex == 221 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 222 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 223 && cellA.hitCode == 0) ||
		        	(cellA.sequenceIndex == 224 && cellA.hitCode == 0)) {
		        	pushCount++;
		        	applyCellState(cellA, pushCount, firstCol, row);
		            finalRow = row;
		        	break;
		        }
		        
		        pushCount++;
		    	applyCellState(cellA, pushCount, firstCol, row);
		    }
		    finalRow = row;
		}
		spawnPopEffect(cells[firstCol][finalRow],cells[originX][originY],2);
	}
	
	/**
	 * Cascade effect along the column through the starting point
	 * It scans towards higher rows and then towards lower rows,
	 * each scan stopping at the first special tile
	 * 
	 * @param originX X-coordinate (column) of the starting point
	 * @param originY Y-coordinate (row) of the starting point
	 */
	public void cascadeColumnDown(int originX, int originY) {
		// Same scans as cascadeColumn, but it sets columnScanMark. The downward scan keeps no last
		// row.
		int pushCount = 0;                  // Counter for pushed cookies
		columnScanMark = 99;
		int startY, topRow = originY;       // Last row with a tile, used when the scan runs off the board
		// We start to explode from the line we rooted.
		for (startY = originY; startY < 9; startY++) {
		    Sprite2 tile = getTile(originX, startY);
		    
		    if (tile != null) {
		        // Special tiles stop the scan
		        if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
		        	(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
		        	cells[originX][startY].hitCode = 1;
		        	applyCellState(tile, pushCount + 1, originX, startY);
		            break;
		        }
		        
		        if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 222 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 223 && tile.hitCode == 0) ||
		        	(tile.sequenceIndex == 224 && tile.hitCode == 0)) {
		        	applyCellState(tile, pushCount + 1, originX, startY);
		        	break;
		        }
		        
		        // Ordinary tile: count it and go on
		        pushCount++;
		        applyCellState(tile, pushCount, originX, startY);
		        topRow = startY;
		    }
		}
		if (startY >= 9) startY = topRow;
		spawnPopEffect(cells[originX][startY],cells[originX][originY],1);
		
		pushCount = 0;
		// pushCount was reset above. This scan's end row is not used, because the effect below
		// always runs from the origin to itself.
		for (startY = originY; startY >= 0; startY--) {
		    Sprite2 tile = getTile(originX, startY);
		    
		    if (tile != null) {
		        // Special tiles stop the scan
		        if ((tile.sequenceIndex == 160 && tile.hitCode == 0 && tile.hitFrame == 0) ||
		        	(tile.sequenceIndex == 220 && tile.hitCode == 0 && tile.hitFrame == 0)) {
		        	pushCount++;
		        	cells[originX][startY].hitCode = 1;
		        	applyCellState(tile, pushCount, originX, startY);
		            break;
		        }
		        
		        if ((tile.sequenceIndex == 221 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 222 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 223 && tile.hitCode == 0) ||
		            (tile.sequenceIndex == 224 && tile.hitCode == 0)) {
		        	pushCount++;
		        	applyCellState(tile, pushCount, originX, startY);
		            break;
		        }
		        
		        // Ordinary tile: count it and go on
		        pushCount++;
		        applyCellState(tile, pushCount, originX, startY);
		    }
		}
		// Both ends are the origin cell, so this effect is tied only to the starting point,
		// whatever the downward scan reached.
		spawnPopEffect(cells[originX][originY],cells[originX][originY],1);
	}
	
	
}
