package kr.co.bratato.cookiecrushsaga;

import app.sprite.Sprite2;
import java.util.Random;

/**
 * Board helper that searches for a swap of two neighbouring cells that makes a match. The search
 * works on the scratch grid cellRefsG and reads the live grid cells. Both grids and bindingBlocks
 * must hold ROWS x COLS entries that are not null.
 */
public class CookieBoard {

    //Number of rows and columns
    private static final int ROWS = 9;
    private static final int COLS = 9;

    /**
     * Live board. applyFirstMatchingSwap only reads sequenceIndex from it and never writes to it.
     */
    public Sprite2 cells[][];

    public boolean animating5 = false;

    public float animationProgress = 0.0f;

    public int pieceTotal;

    public float[]	swapWeights = new float[5];
    /**
     * Scratch copy of the board. Trial swaps are made here so the live cells are not changed while
     * swaps are tested.
     */
    public Sprite2[][] cellRefsG;

    /**
     * A value above zero locks a cell. A locked cell is never swapped, whether it is the cell
     * being tried or its neighbour.
     */
    public int[][] bindingBlocks;

    public Random random = new Random();

    //Tries swaps in the order chosen by pieceTotal and stops at the first one that makes a match
    public void applyFirstMatchingSwap()
    {   

            //Reset
            for (int col = 0; col < COLS; col++) {
                for (int row = 0; row < ROWS; row++) {
                    this.cellRefsG[row][col].moved = false;
                    // Only sequenceIndex is copied from the live board. The moved and state fields
                    // are cleared, not copied.
                    this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                    this.cellRefsG[row][col].state = 0;
                }
            }
            // pieceTotal only selects the scan order. 1 scans rows bottom to top and columns left
            // to right. 2 scans rows top to bottom and columns right to left. 3 scans both from
            // the high end. Any other value, including 0 or a negative number, scans both from the
            // low end. Because the method stops at the first match, the order decides which swap
            // is returned.
            if (this.pieceTotal == 1) {
            for(int j=ROWS-1; j>0; j--) {
                for (int i = 0; i < COLS; i++) {

                    //Skip cells that cannot be swapped
                    if ((this.cellRefsG[j][i].sequenceIndex >= 275) && (this.cellRefsG[j][i].sequenceIndex <= 288)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex >= 200) && (this.cellRefsG[j][i].sequenceIndex <= 234)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex >= 290) && (this.cellRefsG[j][i].sequenceIndex <= 310)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex >= 235) && (this.cellRefsG[j][i].sequenceIndex <= 254)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex >= 255) && (this.cellRefsG[j][i].sequenceIndex <= 274)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex == 318)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex == 313)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex == 314)) continue;
                    if ((this.cellRefsG[j][i].sequenceIndex == 161)) continue;
                    // A locked cell is skipped before any neighbour is looked at. No swap
                    // involving this cell is ever tried from this position.
                    if (bindingBlocks[j][i] > 0) continue;


                    //Try swap with previous row
                    if (j - 1 >= 0 &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex < 275) || (this.cellRefsG[j - 1][i].sequenceIndex > 288)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex < 200) || (this.cellRefsG[j - 1][i].sequenceIndex > 234)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex < 290) || (this.cellRefsG[j - 1][i].sequenceIndex > 310)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex < 235) || (this.cellRefsG[j - 1][i].sequenceIndex > 254)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex < 255) || (this.cellRefsG[j - 1][i].sequenceIndex > 274)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex != 318)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex != 313)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex != 314)) &&
                            ((this.cellRefsG[j - 1][i].sequenceIndex != 161)) &&
                            bindingBlocks[j - 1][i] <= 0
                    ) {
                        // The state codes mark the direction for checkMatch: 1 means the previous
                        // row, 3 the next row, 2 the next column, and 4 the previous column. The
                        // code is set only on the cell being tried, not on its neighbour.
                        this.cellRefsG[j][i].state = 1;
                        // Only the sequenceIndex values are exchanged. The Sprite2 objects stay in
                        // their grid positions.
                        int temp = this.cellRefsG[j][i].sequenceIndex;
                        this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j - 1][i].sequenceIndex;
                        this.cellRefsG[j - 1][i].sequenceIndex = temp;

                        // checkMatch is given the cell being tried, at row j and column i. That
                        // cell now holds the neighbour's old value.
                        int matches = checkMatch(j,i);
                        // state is cleared whether or not a match was found. Only the swapped
                        // sequenceIndex values remain when the method returns on a match.
                        this.cellRefsG[j][i].state = 0;

                        // A positive count ends the search. A count of zero or less is treated as
                        // no match.
                        if (matches > 0)
                            return;

                    }

                    // This reset undoes the trial swap before the next direction is tried. Without
                    // it, the swaps would pile up and later tests would run on a changed board. It
                    // also runs when no swap was attempted, which has no effect.
                    for (int col = 0; col < COLS; col++) {
                        for (int row = 0; row < ROWS; row++) {
                            this.cellRefsG[row][col].moved = false;
                            this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                            this.cellRefsG[row][col].state = 0;
                        }
                    }

                    //Try swap with next row
                    if (j + 1 < ROWS &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex < 275) || (this.cellRefsG[j + 1][i].sequenceIndex > 288)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex < 200) || (this.cellRefsG[j + 1][i].sequenceIndex > 234)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex < 290) || (this.cellRefsG[j + 1][i].sequenceIndex > 310)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex < 235) || (this.cellRefsG[j + 1][i].sequenceIndex > 254)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex < 255) || (this.cellRefsG[j + 1][i].sequenceIndex > 274)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex != 318)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex != 313)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex != 314)) &&
                            ((this.cellRefsG[j + 1][i].sequenceIndex != 161)) &&
                            bindingBlocks[j + 1][i] <= 0
                    ) {
                        // Code 3 marks the next row.
                        this.cellRefsG[j][i].state = 3;
                        int temp = this.cellRefsG[j][i].sequenceIndex;
                        this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j + 1][i].sequenceIndex;
                        this.cellRefsG[j + 1][i].sequenceIndex = temp;

                        int matches = checkMatch(j,i);
                        this.cellRefsG[j][i].state = 0;

                        if (matches > 0)
                            return;
                    }

                    for (int col = 0; col < COLS; col++) {
                        for (int row = 0; row < ROWS; row++) {
                            this.cellRefsG[row][col].moved = false;
                            this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                            this.cellRefsG[row][col].state = 0;
                        }
                    }

                    //Try swap with next column
                    if (i + 1 < COLS &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex < 275) || (this.cellRefsG[j][i + 1].sequenceIndex > 288)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex < 200) || (this.cellRefsG[j][i + 1].sequenceIndex > 234)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex < 290) || (this.cellRefsG[j][i + 1].sequenceIndex > 310)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex < 235) || (this.cellRefsG[j][i + 1].sequenceIndex > 254)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex < 255) || (this.cellRefsG[j][i + 1].sequenceIndex > 274)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex != 318)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex != 313)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex != 314)) &&
                            ((this.cellRefsG[j][i + 1].sequenceIndex != 161)) &&
                            bindingBlocks[j][i + 1] <= 0
                    ) {
                        // Code 2 marks the next column.
                        this.cellRefsG[j][i].state = 2;
                        int temp = this.cellRefsG[j][i].sequenceIndex;
                        this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i + 1].sequenceIndex;
                        this.cellRefsG[j][i + 1].sequenceIndex = temp;

                        int matches = checkMatch(j,i);
                        this.cellRefsG[j][i].state = 0;

                        if (matches > 0)
                            return;

                    }

                    // The reset after the last-but-one direction leaves the board clean for the
                    // previous-column try.
                    for (int col = 0; col < COLS; col++) {
                        for (int row = 0; row < ROWS; row++) {
                            this.cellRefsG[row][col].moved = false;
                            this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                            this.cellRefsG[row][col].state = 0;
                        }
                    }

                    //Try swap with previous column
                    if (i - 1 >= 0 &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex < 275) || (this.cellRefsG[j][i - 1].sequenceIndex > 288)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex < 200) || (this.cellRefsG[j][i - 1].sequenceIndex > 234)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex < 290) || (this.cellRefsG[j][i - 1].sequenceIndex > 310)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex < 235) || (this.cellRefsG[j][i - 1].sequenceIndex > 254)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex < 255) || (this.cellRefsG[j][i - 1].sequenceIndex > 274)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex != 318)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex != 313)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex != 314)) &&
                            ((this.cellRefsG[j][i - 1].sequenceIndex != 161)) &&
                            bindingBlocks[j][i - 1] <= 0
                    ) {
                        // Code 4 marks the previous column.
                        this.cellRefsG[j][i].state = 4;
                        int temp = this.cellRefsG[j][i].sequenceIndex;
                        this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i - 1].sequenceIndex;
                        this.cellRefsG[j][i - 1].sequenceIndex = temp;


                        int matches = checkMatch(j,i);
                        this.cellRefsG[j][i].state = 0;

                        if (matches > 0)
                            return;
                    }

                    // The board is reset after the last direction, so the next cell starts from
                    // the live values. This is also why the grid matches cells when no swap is
                    // found.
                    for (int col = 0; col < COLS; col++) {
                        for (int row = 0; row < ROWS; row++) {
                            this.cellRefsG[row][col].moved = false;
                            this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                            this.cellRefsG[row][col].state = 0;
                        }
                    }

                }
            }
            } else if (this.pieceTotal == 2) {
                for(int j=0; j<ROWS; j++) {
                    for (int i = COLS-1; i > 0 ; i--) {

                        //Skip cells that cannot be swapped
                        if ((this.cellRefsG[j][i].sequenceIndex >= 275) && (this.cellRefsG[j][i].sequenceIndex <= 288)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 200) && (this.cellRefsG[j][i].sequenceIndex <= 234)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 290) && (this.cellRefsG[j][i].sequenceIndex <= 310)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 235) && (this.cellRefsG[j][i].sequenceIndex <= 254)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 255) && (this.cellRefsG[j][i].sequenceIndex <= 274)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 318)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 313)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 314)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 161)) continue;
                        if (bindingBlocks[j][i] > 0) continue;


                        //Try swap with previous row
                        if (j - 1 >= 0 &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 275) || (this.cellRefsG[j - 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 200) || (this.cellRefsG[j - 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 290) || (this.cellRefsG[j - 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 235) || (this.cellRefsG[j - 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 255) || (this.cellRefsG[j - 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 161)) &&
                                bindingBlocks[j - 1][i] <= 0
                        ) {
                            // Code 1 marks the previous row.
                            this.cellRefsG[j][i].state = 1;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j - 1][i].sequenceIndex;
                            this.cellRefsG[j - 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        // This reset undoes the trial swap before the next direction is tried.
                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next row
                        if (j + 1 < ROWS &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 275) || (this.cellRefsG[j + 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 200) || (this.cellRefsG[j + 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 290) || (this.cellRefsG[j + 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 235) || (this.cellRefsG[j + 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 255) || (this.cellRefsG[j + 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 161)) &&
                                bindingBlocks[j + 1][i] <= 0
                        ) {
                            // Code 3 marks the next row.
                            this.cellRefsG[j][i].state = 3;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j + 1][i].sequenceIndex;
                            this.cellRefsG[j + 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next column
                        if (i + 1 < COLS &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 275) || (this.cellRefsG[j][i + 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 200) || (this.cellRefsG[j][i + 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 290) || (this.cellRefsG[j][i + 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 235) || (this.cellRefsG[j][i + 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 255) || (this.cellRefsG[j][i + 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i + 1] <= 0
                        ) {
                            // Code 2 marks the next column.
                            this.cellRefsG[j][i].state = 2;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i + 1].sequenceIndex;
                            this.cellRefsG[j][i + 1].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with previous column
                        if (i - 1 >= 0 &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 275) || (this.cellRefsG[j][i - 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 200) || (this.cellRefsG[j][i - 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 290) || (this.cellRefsG[j][i - 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 235) || (this.cellRefsG[j][i - 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 255) || (this.cellRefsG[j][i - 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i - 1] <= 0
                        ) {
                            // Code 4 marks the previous column.
                            this.cellRefsG[j][i].state = 4;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i - 1].sequenceIndex;
                            this.cellRefsG[j][i - 1].sequenceIndex = temp;


                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        // The reset after each cell keeps every try independent of the ones before
                        // it.
                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                    }
                }
            } else if (this.pieceTotal == 3) {
                for(int j=ROWS-1; j>0; j--) {
                    for (int i = COLS-1; i > 0 ; i--) {

                        //Skip cells that cannot be swapped
                        if ((this.cellRefsG[j][i].sequenceIndex >= 275) && (this.cellRefsG[j][i].sequenceIndex <= 288)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 200) && (this.cellRefsG[j][i].sequenceIndex <= 234)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 290) && (this.cellRefsG[j][i].sequenceIndex <= 310)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 235) && (this.cellRefsG[j][i].sequenceIndex <= 254)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 255) && (this.cellRefsG[j][i].sequenceIndex <= 274)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 318)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 313)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 314)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 161)) continue;
                        if (bindingBlocks[j][i] > 0) continue;


                        //Try swap with previous row
                        if (j - 1 >= 0 &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 275) || (this.cellRefsG[j - 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 200) || (this.cellRefsG[j - 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 290) || (this.cellRefsG[j - 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 235) || (this.cellRefsG[j - 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 255) || (this.cellRefsG[j - 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 161)) &&
                                bindingBlocks[j - 1][i] <= 0
                        ) {
                            // Code 1 marks the previous row.
                            this.cellRefsG[j][i].state = 1;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j - 1][i].sequenceIndex;
                            this.cellRefsG[j - 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next row
                        if (j + 1 < ROWS &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 275) || (this.cellRefsG[j + 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 200) || (this.cellRefsG[j + 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 290) || (this.cellRefsG[j + 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 235) || (this.cellRefsG[j + 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 255) || (this.cellRefsG[j + 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 314)) &&
                                (this.cellRefsG[j + 1][i].sequenceIndex != 161) &&
                                bindingBlocks[j + 1][i] <= 0
                        ) {
                            // Code 3 marks the next row.
                            this.cellRefsG[j][i].state = 3;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j + 1][i].sequenceIndex;
                            this.cellRefsG[j + 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next column
                        if (i + 1 < COLS &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 275) || (this.cellRefsG[j][i + 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 200) || (this.cellRefsG[j][i + 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 290) || (this.cellRefsG[j][i + 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 235) || (this.cellRefsG[j][i + 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 255) || (this.cellRefsG[j][i + 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i + 1] <= 0
                        ) {
                            // Code 2 marks the next column.
                            this.cellRefsG[j][i].state = 2;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i + 1].sequenceIndex;
                            this.cellRefsG[j][i + 1].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with previous column
                        if (i - 1 >= 0 &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 275) || (this.cellRefsG[j][i - 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 200) || (this.cellRefsG[j][i - 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 290) || (this.cellRefsG[j][i - 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 235) || (this.cellRefsG[j][i - 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 255) || (this.cellRefsG[j][i - 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i - 1] <= 0
                        ) {
                            // Code 4 marks the previous column.
                            this.cellRefsG[j][i].state = 4;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i - 1].sequenceIndex;
                            this.cellRefsG[j][i - 1].sequenceIndex = temp;


                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        // This reset must stay inside the cell loop. If it were moved out, a
                        // failed left swap would change the tests for the next cell.
                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                    }
                }
            }
            else {
                for(int j=0; j<ROWS; j++) {
                    for (int i = 0; i < COLS ; i++) {

                        //Skip cells that cannot be swapped
                        if ((this.cellRefsG[j][i].sequenceIndex >= 275) && (this.cellRefsG[j][i].sequenceIndex <= 288)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 200) && (this.cellRefsG[j][i].sequenceIndex <= 234)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 290) && (this.cellRefsG[j][i].sequenceIndex <= 310)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 235) && (this.cellRefsG[j][i].sequenceIndex <= 254)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex >= 255) && (this.cellRefsG[j][i].sequenceIndex <= 274)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 318)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 313)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 314)) continue;
                        if ((this.cellRefsG[j][i].sequenceIndex == 161)) continue;
                        if (bindingBlocks[j][i] > 0) continue;


                        //Try swap with previous row
                        if (j - 1 >= 0 &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 275) || (this.cellRefsG[j - 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 200) || (this.cellRefsG[j - 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 290) || (this.cellRefsG[j - 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 235) || (this.cellRefsG[j - 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex < 255) || (this.cellRefsG[j - 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j - 1][i].sequenceIndex != 161)) &&
                                bindingBlocks[j - 1][i] <= 0
                        ) {
                            // Code 1 marks the previous row.
                            this.cellRefsG[j][i].state = 1;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j - 1][i].sequenceIndex;
                            this.cellRefsG[j - 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        // This reset undoes the trial swap before the next direction is tried.
                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next row
                        if (j + 1 < ROWS &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 275) || (this.cellRefsG[j + 1][i].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 200) || (this.cellRefsG[j + 1][i].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 290) || (this.cellRefsG[j + 1][i].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 235) || (this.cellRefsG[j + 1][i].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex < 255) || (this.cellRefsG[j + 1][i].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j + 1][i].sequenceIndex != 161)) &&
                                bindingBlocks[j + 1][i] <= 0
                        ) {
                            // Code 3 marks the next row.
                            this.cellRefsG[j][i].state = 3;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j + 1][i].sequenceIndex;
                            this.cellRefsG[j + 1][i].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with next column
                        if (i + 1 < COLS &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 275) || (this.cellRefsG[j][i + 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 200) || (this.cellRefsG[j][i + 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 290) || (this.cellRefsG[j][i + 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 235) || (this.cellRefsG[j][i + 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex < 255) || (this.cellRefsG[j][i + 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i + 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i + 1] <= 0
                        ) {
                            // Code 2 marks the next column.
                            this.cellRefsG[j][i].state = 2;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i + 1].sequenceIndex;
                            this.cellRefsG[j][i + 1].sequenceIndex = temp;

                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;

                        }

                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                        //Try swap with previous column
                        if (i - 1 >= 0 &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 275) || (this.cellRefsG[j][i - 1].sequenceIndex > 288)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 200) || (this.cellRefsG[j][i - 1].sequenceIndex > 234)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 290) || (this.cellRefsG[j][i - 1].sequenceIndex > 310)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 235) || (this.cellRefsG[j][i - 1].sequenceIndex > 254)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex < 255) || (this.cellRefsG[j][i - 1].sequenceIndex > 274)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 318)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 313)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 314)) &&
                                ((this.cellRefsG[j][i - 1].sequenceIndex != 161)) &&
                                bindingBlocks[j][i - 1] <= 0
                        ) {
                            // Code 4 marks the previous column.
                            this.cellRefsG[j][i].state = 4;
                            int temp = this.cellRefsG[j][i].sequenceIndex;
                            this.cellRefsG[j][i].sequenceIndex = this.cellRefsG[j][i - 1].sequenceIndex;
                            this.cellRefsG[j][i - 1].sequenceIndex = temp;


                            int matches = checkMatch(j,i);
                            this.cellRefsG[j][i].state = 0;

                            if (matches > 0)
                                return;
                        }

                        // The last reset for this cell. If no swap matched anywhere, the method
                        // returns here with cellRefsG equal to cells.
                        for (int col = 0; col < COLS; col++) {
                            for (int row = 0; row < ROWS; row++) {
                                this.cellRefsG[row][col].moved = false;
                                this.cellRefsG[row][col].sequenceIndex = this.cells[row][col].sequenceIndex;
                                this.cellRefsG[row][col].state = 0;
                            }
                        }

                    }
                }
            }
    }
}
