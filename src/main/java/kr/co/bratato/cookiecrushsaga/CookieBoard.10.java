package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.Random;

import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import javax.microedition.khronos.opengles.GL10;

// Match resolution and special-piece creation for the board. Helpers such as getTile, sweepCellsE,
// sweepCellsF, countCell and the effect methods are declared in other sections of this class.
public class CookieBoard {
    public static MediaPlayer mediaPlayer;
    public static int sharedCounter = 0;
    public float offsetX2;
    public float offsetY;
    public GL10 gl = null;
    public Random random = new Random();
    public boolean animating5 = false;
    public Sprite2 selected = null;
    public Sprite2 hintPiece = null;
    public boolean boardChanged2 = false;
    public SpriteAnimation animation = new SpriteAnimation();
    private int comboCount = 0;
    private int fillCount = 0;
    public boolean animating3 = false;
    public int[][] cellFill;
    public int[][] cellFillCopy;
    public int[][] lockedCellMarkers;
    public int[] colCount;
    public boolean isBoardReady;
    public boolean confirmOpen;
    public int[][] blockers;
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;
    public Sprite2[][] board;
    public int[][] animated;
    public int forcedDirection;
    public boolean bonusActive3;
    public boolean invalidMove;
    public Context context;
    public Sprite renderer;

    /**
     * Clears runs of three or more equal colours, marks longer runs and turns their anchor piece into a
     * special piece, then finishes a pending swap of selected and hintPiece.
     * Special and blocked variants are folded onto their base colour 0-5 before comparing.
     */
    public void resolveMatches() {
        // Cleared on every call and set again whenever any straight run of three is found, so
        // after the call it tells whether this pass matched anything.
        bonusActive3 = false;
        // Two paths share the board: this one handles cascades with no pending swap; the block
        // further down handles the swap held in selected and hintPiece.
        if (confirmOpen == false && invalidMove == false) {
            // The board is indexed 0..8 on both axes; rows are walked from 8 down to 0.
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    // A vertical triple reads row, row-1 and row-2, so it needs row >= 2 to stay
                    // inside the array.
                    if (row >= 2) {
                        int seq1 = board[col][row + 0].sequenceIndex;
                        int seq2 = board[col][row - 1].sequenceIndex;
                        int seq3 = board[col][row - 2].sequenceIndex;
                        // Pieces 7..12, 13..18 and 19..24 are the three special variants of
                        // colours 0..5; subtracting the range start gives the base colour, e.g. 9
                        // -> 2, 15 -> 2, 21 -> 2.
                        if (seq1 >= 7 && seq1 <= 12) {
                            seq1 -= 7;
                        }
                        if (seq2 >= 7 && seq2 <= 12) {
                            seq2 -= 7;
                        }
                        if (seq3 >= 7 && seq3 <= 12) {
                            seq3 -= 7;
                        }
                        if (seq1 >= 13 && seq1 <= 18) {
                            seq1 -= 13;
                        }
                        if (seq2 >= 13 && seq2 <= 18) {
                            seq2 -= 13;
                        }
                        if (seq3 >= 13 && seq3 <= 18) {
                            seq3 -= 13;
                        }
                        if (seq1 >= 19 && seq1 <= 24) {
                            seq1 -= 19;
                        }
                        if (seq2 >= 19 && seq2 <= 24) {
                            seq2 -= 19;
                        }
                        if (seq3 >= 19 && seq3 <= 24) {
                            seq3 -= 19;
                        }
                        // Pieces 40..159 come in blocks of twenty per colour, each folded to one
                        // colour, e.g. 65 -> 1 and 145 -> 5.
                        if (seq1 >= 40 && seq1 < 60) {
                            seq1 = 0;
                        }
                        if (seq2 >= 40 && seq2 < 60) {
                            seq2 = 0;
                        }
                        if (seq3 >= 40 && seq3 < 60) {
                            seq3 = 0;
                        }
                        if (seq1 >= 60 && seq1 < 80) {
                            seq1 = 1;
                        }
                        if (seq2 >= 60 && seq2 < 80) {
                            seq2 = 1;
                        }
                        if (seq3 >= 60 && seq3 < 80) {
                            seq3 = 1;
                        }
                        if (seq1 >= 80 && seq1 < 100) {
                            seq1 = 2;
                        }
                        if (seq2 >= 80 && seq2 < 100) {
                            seq2 = 2;
                        }
                        if (seq3 >= 80 && seq3 < 100) {
                            seq3 = 2;
                        }
                        if (seq1 >= 100 && seq1 < 120) {
                            seq1 = 3;
                        }
                        if (seq2 >= 100 && seq2 < 120) {
                            seq2 = 3;
                        }
                        if (seq3 >= 100 && seq3 < 120) {
                            seq3 = 3;
                        }
                        if (seq1 >= 120 && seq1 < 140) {
                            seq1 = 4;
                        }
                        if (seq2 >= 120 && seq2 < 140) {
                            seq2 = 4;
                        }
                        if (seq3 >= 120 && seq3 < 140) {
                            seq3 = 4;
                        }
                        if (seq1 >= 140 && seq1 < 160) {
                            seq1 = 5;
                        }
                        if (seq2 >= 140 && seq2 < 160) {
                            seq2 = 5;
                        }
                        if (seq3 >= 140 && seq3 < 160) {
                            seq3 = 5;
                        }
                        // After folding, the three cells must share one value; values in 160..310
                        // and the single values 6, 313, 314 and 318 never count as a colour, so
                        // those pieces never start a plain triple.
                        if (seq1 == seq2 && seq2 == seq3 && (seq1 < 160 || seq1 > 179 || seq2 < 160 || seq2 > 179 || seq3 < 160 || seq3 > 179)
                                && (seq1 < 180 || seq1 > 199 || seq2 < 180 || seq2 > 199 || seq3 < 180 || seq3 > 199)
                                && (seq1 < 235 || seq1 > 254 || seq2 < 235 || seq2 > 254 || seq3 < 235 || seq3 > 254)
                                && (seq1 < 255 || seq1 > 274 || seq2 < 255 || seq2 > 274 || seq3 < 255 || seq3 > 274)
                                && (seq1 < 275 || seq1 > 288 || seq2 < 275 || seq2 > 288 || seq3 < 275 || seq3 > 288)
                                && (seq1 < 200 || seq1 > 234 || seq2 < 200 || seq2 > 234 || seq3 < 200 || seq3 > 234)
                                && (seq1 < 290 || seq1 > 310 || seq2 < 290 || seq2 > 310 || seq3 < 290 || seq3 > 310) && seq1 != 313
                                && seq2 != 313 && seq3 != 313 && seq1 != 314 && seq2 != 314 && seq3 != 314 && seq1 != 6 && seq2 != 6
                                && seq3 != 6 && seq1 != 6 && seq2 != 6 && seq3 != 6 && seq1 != 318 && seq2 != 318 && seq3 != 318) {
                            bonusActive3 = true;
                            boolean cell0Matched = false, cell1Matched = false, cell2Matched = false;
                            // A cell already marked moved has been hit by an earlier run this
                            // pass, so its binding block or blocker is not reduced a second time.
                            if (!board[col][row + 0].moved) {
                                // A binding block is only opened while its copy still equals the
                                // original; zeroing the copy makes the test below fail, so the
                                // piece stays on the board this pass and only the binding is
                                // removed.
                                if (bindingBlocks[col][row + 0] > 0 && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                    bindingBlocksCopy[col][row + 0] = 0;
                                    cell0Matched = true;
                                    spawnArrowBurst(board[col][row + 0], bindingBlocks[col][row + 0]);
                                } else if (blockers[col][row + 0] > 0 && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                    blockers[col][row + 0] -= 1;
                                    spawnIdleSparkle(board[col][row + 0], col, row);
                                }
                            }
                            if (!board[col][row - 1].moved) {
                                if (bindingBlocks[col][row - 1] > 0 && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                    bindingBlocksCopy[col][row - 1] = 0;
                                    cell1Matched = true;
                                    spawnArrowBurst(board[col][row - 1], bindingBlocks[col][row - 1]);
                                } else if (blockers[col][row - 1] > 0 && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                    blockers[col][row - 1] -= 1;
                                    spawnIdleSparkle(board[col][row - 1], col, row - 1);
                                }
                            }
                            if (!board[col][row - 2].moved) {
                                if (bindingBlocks[col][row - 2] > 0 && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                    bindingBlocksCopy[col][row - 2] = 0;
                                    cell2Matched = true;
                                    spawnArrowBurst(board[col][row - 2], bindingBlocks[col][row - 2]);
                                } else if (blockers[col][row - 2] > 0 && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                    blockers[col][row - 2] -= 1;
                                    spawnIdleSparkle(board[col][row - 2], col, row - 2);
                                }
                            }
                            // A cell is counted and marked moved only when its binding is
                            // untouched or absent; a cell whose binding was opened in this same
                            // match is left in place.
                            if (cell0Matched != true && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                countCell(col, row);
                                board[col][row + 0].moved = true;
                                activateNeighbors(col, row);
                            }
                            if (cell1Matched != true && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                countCell(col, row - 1);
                                board[col][row - 1].moved = true;
                                activateNeighbors(col, row - 1);
                            }
                            if (cell2Matched != true && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                countCell(col, row - 2);
                                board[col][row - 2].moved = true;
                                activateNeighbors(col, row - 2);
                            }
                        }
                    }
                    // col < 7 keeps col+2 within 0..8; getTile returning null marks a hole, and
                    // then no horizontal triple is tested.
                    if (col < 7 && getTile(col + 2, row) != null) {
                        int seq1 = board[col + 0][row].sequenceIndex;
                        int seq2 = board[col + 1][row].sequenceIndex;
                        int seq3 = board[col + 2][row].sequenceIndex;
                        if (seq1 >= 7 && seq1 <= 12) {
                            seq1 -= 7;
                        }
                        if (seq2 >= 7 && seq2 <= 12) {
                            seq2 -= 7;
                        }
                        if (seq3 >= 7 && seq3 <= 12) {
                            seq3 -= 7;
                        }
                        if (seq1 >= 13 && seq1 <= 18) {
                            seq1 -= 13;
                        }
                        if (seq2 >= 13 && seq2 <= 18) {
                            seq2 -= 13;
                        }
                        if (seq3 >= 13 && seq3 <= 18) {
                            seq3 -= 13;
                        }
                        if (seq1 >= 19 && seq1 <= 24) {
                            seq1 -= 19;
                        }
                        if (seq2 >= 19 && seq2 <= 24) {
                            seq2 -= 19;
                        }
                        if (seq3 >= 19 && seq3 <= 24) {
                            seq3 -= 19;
                        }
                        if (seq1 >= 40 && seq1 < 60) {
                            seq1 = 0;
                        }
                        if (seq2 >= 40 && seq2 < 60) {
                            seq2 = 0;
                        }
                        if (seq3 >= 40 && seq3 < 60) {
                            seq3 = 0;
                        }
                        if (seq1 >= 60 && seq1 < 80) {
                            seq1 = 1;
                        }
                        if (seq2 >= 60 && seq2 < 80) {
                            seq2 = 1;
                        }
                        if (seq3 >= 60 && seq3 < 80) {
                            seq3 = 1;
                        }
                        if (seq1 >= 80 && seq1 < 100) {
                            seq1 = 2;
                        }
                        if (seq2 >= 80 && seq2 < 100) {
                            seq2 = 2;
                        }
                        if (seq3 >= 80 && seq3 < 100) {
                            seq3 = 2;
                        }
                        if (seq1 >= 100 && seq1 < 120) {
                            seq1 = 3;
                        }
                        if (seq2 >= 100 && seq2 < 120) {
                            seq2 = 3;
                        }
                        if (seq3 >= 100 && seq3 < 120) {
                            seq3 = 3;
                        }
                        if (seq1 >= 120 && seq1 < 140) {
                            seq1 = 4;
                        }
                        if (seq2 >= 120 && seq2 < 140) {
                            seq2 = 4;
                        }
                        if (seq3 >= 120 && seq3 < 140) {
                            seq3 = 4;
                        }
                        if (seq1 >= 140 && seq1 < 160) {
                            seq1 = 5;
                        }
                        if (seq2 >= 140 && seq2 < 160) {
                            seq2 = 5;
                        }
                        if (seq3 >= 140 && seq3 < 160) {
                            seq3 = 5;
                        }
                        if (seq1 == seq2 && seq2 == seq3 && (seq1 < 160 || seq1 > 179 || seq2 < 160 || seq2 > 179 || seq3 < 160 || seq3 > 179)
                                && (seq1 < 180 || seq1 > 199 || seq2 < 180 || seq2 > 199 || seq3 < 180 || seq3 > 199)
                                && (seq1 < 235 || seq1 > 254 || seq2 < 235 || seq2 > 254 || seq3 < 235 || seq3 > 254)
                                && (seq1 < 255 || seq1 > 274 || seq2 < 255 || seq2 > 274 || seq3 < 255 || seq3 > 274)
                                && (seq1 < 275 || seq1 > 288 || seq2 < 275 || seq2 > 288 || seq3 < 275 || seq3 > 288)
                                && (seq1 < 200 || seq1 > 234 || seq2 < 200 || seq2 > 234 || seq3 < 200 || seq3 > 234)
                                && (seq1 < 290 || seq1 > 310 || seq2 < 290 || seq2 > 310 || seq3 < 290 || seq3 > 310) && seq1 != 313
                                && seq2 != 313 && seq3 != 313 && seq1 != 314 && seq2 != 314 && seq3 != 314 && seq1 != 6 && seq2 != 6
                                && seq3 != 6 && seq1 != 318 && seq2 != 318 && seq3 != 318) {
                            boolean cell0Matched = false, cell1Matched = false, cell2Matched = false;
                            bonusActive3 = true;
                            if (!board[col + 0][row].moved) {
                                if (bindingBlocks[col + 0][row] > 0 && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                    bindingBlocksCopy[col + 0][row] = 0;
                                    cell0Matched = true;
                                    spawnArrowBurst(board[col + 0][row], bindingBlocks[col + 0][row]);
                                } else if (blockers[col + 0][row] > 0 && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                    blockers[col + 0][row] -= 1;
                                    spawnIdleSparkle(board[col + 0][row], col, row);
                                }
                            }
                            if (!board[col + 1][row].moved) {
                                if (bindingBlocks[col + 1][row] > 0 && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                    bindingBlocksCopy[col + 1][row] = 0;
                                    cell1Matched = true;
                                    spawnArrowBurst(board[col + 1][row], bindingBlocks[col + 1][row]);
                                } else if (blockers[col + 1][row] > 0 && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                    blockers[col + 1][row] -= 1;
                                    spawnIdleSparkle(board[col + 1][row], col + 1, row);
                                }
                            }
                            if (!board[col + 2][row].moved) {
                                if (bindingBlocks[col + 2][row] > 0 && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                    bindingBlocksCopy[col + 2][row] = 0;
                                    cell2Matched = true;
                                    spawnArrowBurst(board[col + 2][row], bindingBlocks[col + 2][row]);
                                } else if (blockers[col + 2][row] > 0 && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                    blockers[col + 2][row] -= 1;
                                    spawnIdleSparkle(board[col + 2][row], col + 2, row);
                                }
                            }
                            if (cell0Matched != true && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                countCell(col, row);
                                board[col + 0][row].moved = true;
                                activateNeighbors(col, row);
                            }
                            if (cell1Matched != true && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                countCell(col + 1, row);
                                board[col + 1][row].moved = true;
                                activateNeighbors(col + 1, row);
                            }
                            if (cell2Matched != true && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                countCell(col + 2, row);
                                board[col + 2][row].moved = true;
                                activateNeighbors(col + 2, row);
                            }
                        }
                    }
                    // Every cell's resolved flag is reset while the scan passes over it, matched
                    // or not.
                    board[col][row].resolved = 0;
                }
            }
            // Second pass: every moved piece first fires its own special effect, then its full
            // cross of equal colours is measured to decide whether a new special piece is made at
            // this cell.
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    if (board[col][row].moved) {
                        // 7..12 fire propagateFromCell with a 2000 ms renderer move; 13..18 fire
                        // cascadeColumn and 19..24 cascadeRow, each with 1000 ms.
                        if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 12) {
                            propagateFromCell(col, row);
                            renderer.moveFor(2000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 13 && board[col][row].sequenceIndex <= 18) {
                            cascadeColumn(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 19 && board[col][row].sequenceIndex <= 24) {
                            cascadeRow(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        getTile(col + 1, row);
                        int scanRow = row + 1;
                        int upCount = 1;
                        // Runs once: counts the upward run, then handles the match and leaves with break.
                        while (true) {
                            if (scanRow < 9) {
                                // Holes and cells already claimed in cellFill are stepped over
                                // without ending the run or adding to it, so the upward count can
                                // reach past a gap.
                                if (getTile(col, scanRow) == null || cellFill[col][scanRow] != 0) {
                                    scanRow++;
                                    continue;
                                }
                                int seq1 = board[col][row].sequenceIndex;
                                int seq2 = board[col][scanRow].sequenceIndex;
                                if (seq1 >= 7 && seq1 <= 12) {
                                    seq1 -= 7;
                                }
                                if (seq2 >= 7 && seq2 <= 12) {
                                    seq2 -= 7;
                                }
                                if (seq1 >= 13 && seq1 <= 18) {
                                    seq1 -= 13;
                                }
                                if (seq2 >= 13 && seq2 <= 18) {
                                    seq2 -= 13;
                                }
                                if (seq1 >= 19 && seq1 <= 24) {
                                    seq1 -= 19;
                                }
                                if (seq2 >= 19 && seq2 <= 24) {
                                    seq2 -= 19;
                                }
                                if (seq1 >= 40 && seq1 < 60) {
                                    seq1 = 0;
                                }
                                if (seq2 >= 40 && seq2 < 60) {
                                    seq2 = 0;
                                }
                                if (seq1 >= 60 && seq1 < 80) {
                                    seq1 = 1;
                                }
                                if (seq2 >= 60 && seq2 < 80) {
                                    seq2 = 1;
                                }
                                if (seq1 >= 80 && seq1 < 100) {
                                    seq1 = 2;
                                }
                                if (seq2 >= 80 && seq2 < 100) {
                                    seq2 = 2;
                                }
                                if (seq1 >= 100 && seq1 < 120) {
                                    seq1 = 3;
                                }
                                if (seq2 >= 100 && seq2 < 120) {
                                    seq2 = 3;
                                }
                                if (seq1 >= 120 && seq1 < 140) {
                                    seq1 = 4;
                                }
                                if (seq2 >= 120 && seq2 < 140) {
                                    seq2 = 4;
                                }
                                if (seq1 >= 140 && seq1 < 160) {
                                    seq1 = 5;
                                }
                                if (seq2 >= 140 && seq2 < 160) {
                                    seq2 = 5;
                                }
                                // An equal colour extends the upward run; the first different
                                // colour falls through to the down, right and left counts below.
                                if (seq1 == seq2) {
                                    upCount++;
                                    scanRow++;
                                    continue;
                                }
                            }
                            int downCount = 1;
                            // The downward scan also skips holes and claimed cells instead of
                            // stopping at them.
                            for (int r = row - 1; r >= 0; r--) {
                                if (getTile(col, r) != null && cellFill[col][r] == 0) {
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[col][r].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    downCount++;
                                }
                            }
                            // The centre cell is counted in both directions, hence the minus one:
                            // two up and two down give a vertical run of 3.
                            int verticalRun = upCount + downCount - 1;
                            int rightCount = 1;
                            for (int c = col + 1; c < 9; c++) {
                                if (getTile(c, row) != null && cellFill[c][row] == 0) {
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    rightCount++;
                                }
                            }
                            int leftCount = 1;
                            for (int c = col - 1; c >= 0; c--) {
                                if (getTile(c, row) != null && cellFill[c][row] == 0) {
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    leftCount++;
                                }
                            }
                            // Same rule across: left 2 and right 3 give a horizontal run of 4.
                            int horizontalRun = leftCount + rightCount - 1;
                            // An L or T shape (3x3, 4x3 or 3x4) claims every cell of both arms in
                            // cellFill and cellFillCopy so later cells of the same shape are not
                            // measured again.
                            if (verticalRun == 3 && horizontalRun == 3 || verticalRun == 4 && horizontalRun == 3 || verticalRun == 3 && horizontalRun == 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 1;
                                        cellFillCopy[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 1;
                                        cellFillCopy[col][row - k] = 1;
                                    }
                                }
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 1;
                                        cellFillCopy[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 1;
                                        cellFillCopy[col - k][row] = 1;
                                    }
                                }
                            }
                            // A straight run of four or more claims only its own line; a cross
                            // with a 4 in one arm is also claimed by the shape rule above.
                            if (verticalRun >= 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 1;
                                        cellFillCopy[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 1;
                                        cellFillCopy[col][row - k] = 1;
                                    }
                                }
                            }
                            if (horizontalRun >= 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 1;
                                        cellFillCopy[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 1;
                                        cellFillCopy[col - k][row] = 1;
                                    }
                                }
                            }
                            // Runs under five: a crossing shape gives sweep kind 5..8 and a piece
                            // in 7..12; a straight four gives kind 4 (13..18) across or kind 3
                            // (19..24) down; a straight three gives nothing.
                            if (horizontalRun < 5 && verticalRun < 5) {
                                if (horizontalRun == 3 && verticalRun == 3 || horizontalRun == 4 && verticalRun == 3 || horizontalRun == 3 && verticalRun == 4 || horizontalRun == 4 && verticalRun == 4) {
                                    if (horizontalRun == 3 && verticalRun == 3) {
                                        sweepCellsE(board[col][row], 5, col, row);
                                    } else if (horizontalRun == 4 && verticalRun == 3) {
                                        sweepCellsE(board[col][row], 6, col, row);
                                    } else if (horizontalRun == 3 && verticalRun == 4) {
                                        sweepCellsE(board[col][row], 7, col, row);
                                    } else {
                                        sweepCellsE(board[col][row], 8, col, row);
                                    }
                                    // A plain piece 0..5 becomes its special variant by adding 7,
                                    // e.g. 2 -> 9; clearing moved keeps it on the board and break
                                    // leaves the one-shot while loop.
                                    if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                        board[col][row].sequenceIndex = board[col][row].sequenceIndex + 7;
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    // A piece in 40..159 is turned into the special of its folded
                                    // colour, e.g. 85 -> 9, and also survives.
                                    if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                        if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                            board[col][row].sequenceIndex = 7;
                                        } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                            board[col][row].sequenceIndex = 8;
                                        } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                            board[col][row].sequenceIndex = 9;
                                        } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                            board[col][row].sequenceIndex = 10;
                                        } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                            board[col][row].sequenceIndex = 11;
                                        } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                            board[col][row].sequenceIndex = 12;
                                        }
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    // A piece that is already special stays moved, so it is
                                    // cleared and its effect can still fire.
                                    if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 24) {
                                        board[col][row].moved = true;
                                        hintPiece = null;
                                        selected = null;
                                    }
                                    break;
                                }
                                // Neither run equals 4, so a plain run of three makes no special
                                // piece here.
                                if (horizontalRun != 4 && verticalRun != 4) {
                                    break;
                                }
                                // Horizontal four: plain 0..5 adds 13, e.g. 3 -> 16; 40..159 map
                                // onto 13..18 by colour block.
                                if (horizontalRun == 4) {
                                    sweepCellsE(board[col][row], 4, col, row);
                                    if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                        board[col][row].sequenceIndex = board[col][row].sequenceIndex + 13;
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                        if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                            board[col][row].sequenceIndex = 13;
                                        } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                            board[col][row].sequenceIndex = 14;
                                        } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                            board[col][row].sequenceIndex = 15;
                                        } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                            board[col][row].sequenceIndex = 16;
                                        } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                            board[col][row].sequenceIndex = 17;
                                        } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                            board[col][row].sequenceIndex = 18;
                                        }
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 24) {
                                        board[col][row].moved = true;
                                        hintPiece = null;
                                        selected = null;
                                    }
                                    break;
                                }
                                // Vertical four: plain 0..5 adds 19, e.g. 3 -> 22; 40..159 map
                                // onto 19..24.
                                if (verticalRun == 4) {
                                    sweepCellsE(board[col][row], 3, col, row);
                                    if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                        board[col][row].sequenceIndex = board[col][row].sequenceIndex + 19;
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                        if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                            board[col][row].sequenceIndex = 19;
                                        } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                            board[col][row].sequenceIndex = 20;
                                        } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                            board[col][row].sequenceIndex = 21;
                                        } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                            board[col][row].sequenceIndex = 22;
                                        } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                            board[col][row].sequenceIndex = 23;
                                        } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                            board[col][row].sequenceIndex = 24;
                                        }
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                        break;
                                    }
                                    if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 24) {
                                        board[col][row].moved = true;
                                        hintPiece = null;
                                        selected = null;
                                    }
                                }
                                break;
                            }
                            // A run of five or more turns the cell into piece 6; sweep kind 2 is
                            // used when the horizontal run reaches five, kind 1 otherwise.
                            if (horizontalRun >= 5) {
                                sweepCellsE(board[col][row], 2, col, row);
                            } else {
                                sweepCellsE(board[col][row], 1, col, row);
                            }
                            if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5 || board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                board[col][row].sequenceIndex = 6;
                                board[col][row].moved = false;
                                hintPiece = null;
                                selected = null;
                                break;
                            }
                            if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 24) {
                                board[col][row].moved = true;
                                hintPiece = null;
                                selected = null;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Swap path, taken while confirmOpen or invalidMove is set; the straight triple scan is
        // the same as above.
        if (confirmOpen == true || invalidMove == true) {
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    if (row >= 2) {
                        int seq1 = board[col][row + 0].sequenceIndex;
                        int seq2 = board[col][row - 1].sequenceIndex;
                        int seq3 = board[col][row - 2].sequenceIndex;
                        if (seq1 >= 7 && seq1 <= 12) {
                            seq1 -= 7;
                        }
                        if (seq2 >= 7 && seq2 <= 12) {
                            seq2 -= 7;
                        }
                        if (seq3 >= 7 && seq3 <= 12) {
                            seq3 -= 7;
                        }
                        if (seq1 >= 13 && seq1 <= 18) {
                            seq1 -= 13;
                        }
                        if (seq2 >= 13 && seq2 <= 18) {
                            seq2 -= 13;
                        }
                        if (seq3 >= 13 && seq3 <= 18) {
                            seq3 -= 13;
                        }
                        if (seq1 >= 19 && seq1 <= 24) {
                            seq1 -= 19;
                        }
                        if (seq2 >= 19 && seq2 <= 24) {
                            seq2 -= 19;
                        }
                        if (seq3 >= 19 && seq3 <= 24) {
                            seq3 -= 19;
                        }
                        if (seq1 >= 40 && seq1 < 60) {
                            seq1 = 0;
                        }
                        if (seq2 >= 40 && seq2 < 60) {
                            seq2 = 0;
                        }
                        if (seq3 >= 40 && seq3 < 60) {
                            seq3 = 0;
                        }
                        if (seq1 >= 60 && seq1 < 80) {
                            seq1 = 1;
                        }
                        if (seq2 >= 60 && seq2 < 80) {
                            seq2 = 1;
                        }
                        if (seq3 >= 60 && seq3 < 80) {
                            seq3 = 1;
                        }
                        if (seq1 >= 80 && seq1 < 100) {
                            seq1 = 2;
                        }
                        if (seq2 >= 80 && seq2 < 100) {
                            seq2 = 2;
                        }
                        if (seq3 >= 80 && seq3 < 100) {
                            seq3 = 2;
                        }
                        if (seq1 >= 100 && seq1 < 120) {
                            seq1 = 3;
                        }
                        if (seq2 >= 100 && seq2 < 120) {
                            seq2 = 3;
                        }
                        if (seq3 >= 100 && seq3 < 120) {
                            seq3 = 3;
                        }
                        if (seq1 >= 120 && seq1 < 140) {
                            seq1 = 4;
                        }
                        if (seq2 >= 120 && seq2 < 140) {
                            seq2 = 4;
                        }
                        if (seq3 >= 120 && seq3 < 140) {
                            seq3 = 4;
                        }
                        if (seq1 >= 140 && seq1 < 160) {
                            seq1 = 5;
                        }
                        if (seq2 >= 140 && seq2 < 160) {
                            seq2 = 5;
                        }
                        if (seq3 >= 140 && seq3 < 160) {
                            seq3 = 5;
                        }
                        if (seq1 == seq2 && seq2 == seq3 && (seq1 < 160 || seq1 > 179 || seq2 < 160 || seq2 > 179 || seq3 < 160 || seq3 > 179)
                                && (seq1 < 180 || seq1 > 199 || seq2 < 180 || seq2 > 199 || seq3 < 180 || seq3 > 199)
                                && (seq1 < 235 || seq1 > 254 || seq2 < 235 || seq2 > 254 || seq3 < 235 || seq3 > 254)
                                && (seq1 < 255 || seq1 > 274 || seq2 < 255 || seq2 > 274 || seq3 < 255 || seq3 > 274)
                                && (seq1 < 275 || seq1 > 288 || seq2 < 275 || seq2 > 288 || seq3 < 275 || seq3 > 288)
                                && (seq1 < 200 || seq1 > 234 || seq2 < 200 || seq2 > 234 || seq3 < 200 || seq3 > 234)
                                && (seq1 < 290 || seq1 > 310 || seq2 < 290 || seq2 > 310 || seq3 < 290 || seq3 > 310) && seq1 != 313
                                && seq2 != 313 && seq3 != 313 && seq1 != 314 && seq2 != 314 && seq3 != 314 && seq1 != 6 && seq2 != 6
                                && seq3 != 6 && seq1 != 318 && seq2 != 318 && seq3 != 318) {
                            bonusActive3 = true;
                            boolean cell0Matched = false, cell1Matched = false, cell2Matched = false;
                            if (!board[col][row + 0].moved) {
                                if (bindingBlocks[col][row + 0] > 0 && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                    bindingBlocksCopy[col][row + 0] = 0;
                                    cell0Matched = true;
                                    spawnArrowBurst(board[col][row + 0], bindingBlocks[col][row + 0]);
                                } else if (blockers[col][row + 0] > 0 && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                    blockers[col][row + 0] -= 1;
                                    spawnIdleSparkle(board[col][row + 0], col, row);
                                }
                            }
                            if (!board[col][row - 1].moved) {
                                if (bindingBlocks[col][row - 1] > 0 && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                    bindingBlocksCopy[col][row - 1] = 0;
                                    cell1Matched = true;
                                    spawnArrowBurst(board[col][row - 1], bindingBlocks[col][row - 1]);
                                } else if (blockers[col][row - 1] > 0 && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                    blockers[col][row - 1] -= 1;
                                    spawnIdleSparkle(board[col][row - 1], col, row - 1);
                                }
                            }
                            if (!board[col][row - 2].moved) {
                                if (bindingBlocks[col][row - 2] > 0 && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                    bindingBlocksCopy[col][row - 2] = 0;
                                    cell2Matched = true;
                                    spawnArrowBurst(board[col][row - 2], bindingBlocks[col][row - 2]);
                                } else if (blockers[col][row - 2] > 0 && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                    blockers[col][row - 2] -= 1;
                                    spawnIdleSparkle(board[col][row - 2], col, row - 2);
                                }
                            }
                            if (cell0Matched != true && bindingBlocks[col][row + 0] == bindingBlocksCopy[col][row + 0]) {
                                countCell(col, row);
                                board[col][row + 0].moved = true;
                                activateNeighbors(col, row);
                            }
                            if (cell1Matched != true && bindingBlocks[col][row - 1] == bindingBlocksCopy[col][row - 1]) {
                                countCell(col, row - 1);
                                board[col][row - 1].moved = true;
                                activateNeighbors(col, row - 1);
                            }
                            if (cell2Matched != true && bindingBlocks[col][row - 2] == bindingBlocksCopy[col][row - 2]) {
                                countCell(col, row - 2);
                                board[col][row - 2].moved = true;
                                activateNeighbors(col, row - 2);
                            }
                        }
                    }
                    if (col < 7 && getTile(col + 2, row) != null) {
                        int seq1 = board[col + 0][row].sequenceIndex;
                        int seq2 = board[col + 1][row].sequenceIndex;
                        int seq3 = board[col + 2][row].sequenceIndex;
                        if (seq1 >= 7 && seq1 <= 12) {
                            seq1 -= 7;
                        }
                        if (seq2 >= 7 && seq2 <= 12) {
                            seq2 -= 7;
                        }
                        if (seq3 >= 7 && seq3 <= 12) {
                            seq3 -= 7;
                        }
                        if (seq1 >= 13 && seq1 <= 18) {
                            seq1 -= 13;
                        }
                        if (seq2 >= 13 && seq2 <= 18) {
                            seq2 -= 13;
                        }
                        if (seq3 >= 13 && seq3 <= 18) {
                            seq3 -= 13;
                        }
                        if (seq1 >= 19 && seq1 <= 24) {
                            seq1 -= 19;
                        }
                        if (seq2 >= 19 && seq2 <= 24) {
                            seq2 -= 19;
                        }
                        if (seq3 >= 19 && seq3 <= 24) {
                            seq3 -= 19;
                        }
                        if (seq1 >= 40 && seq1 < 60) {
                            seq1 = 0;
                        }
                        if (seq2 >= 40 && seq2 < 60) {
                            seq2 = 0;
                        }
                        if (seq3 >= 40 && seq3 < 60) {
                            seq3 = 0;
                        }
                        if (seq1 >= 60 && seq1 < 80) {
                            seq1 = 1;
                        }
                        if (seq2 >= 60 && seq2 < 80) {
                            seq2 = 1;
                        }
                        if (seq3 >= 60 && seq3 < 80) {
                            seq3 = 1;
                        }
                        if (seq1 >= 80 && seq1 < 100) {
                            seq1 = 2;
                        }
                        if (seq2 >= 80 && seq2 < 100) {
                            seq2 = 2;
                        }
                        if (seq3 >= 80 && seq3 < 100) {
                            seq3 = 2;
                        }
                        if (seq1 >= 100 && seq1 < 120) {
                            seq1 = 3;
                        }
                        if (seq2 >= 100 && seq2 < 120) {
                            seq2 = 3;
                        }
                        if (seq3 >= 100 && seq3 < 120) {
                            seq3 = 3;
                        }
                        if (seq1 >= 120 && seq1 < 140) {
                            seq1 = 4;
                        }
                        if (seq2 >= 120 && seq2 < 140) {
                            seq2 = 4;
                        }
                        if (seq3 >= 120 && seq3 < 140) {
                            seq3 = 4;
                        }
                        if (seq1 >= 140 && seq1 < 160) {
                            seq1 = 5;
                        }
                        if (seq2 >= 140 && seq2 < 160) {
                            seq2 = 5;
                        }
                        if (seq3 >= 140 && seq3 < 160) {
                            seq3 = 5;
                        }
                        if (seq1 == seq2 && seq2 == seq3 && (seq1 < 160 || seq1 > 179 || seq2 < 160 || seq2 > 179 || seq3 < 160 || seq3 > 179)
                                && (seq1 < 180 || seq1 > 199 || seq2 < 180 || seq2 > 199 || seq3 < 180 || seq3 > 199)
                                && (seq1 < 235 || seq1 > 254 || seq2 < 235 || seq2 > 254 || seq3 < 235 || seq3 > 254)
                                && (seq1 < 255 || seq1 > 274 || seq2 < 255 || seq2 > 274 || seq3 < 255 || seq3 > 274)
                                && (seq1 < 275 || seq1 > 288 || seq2 < 275 || seq2 > 288 || seq3 < 275 || seq3 > 288)
                                && (seq1 < 200 || seq1 > 234 || seq2 < 200 || seq2 > 234 || seq3 < 200 || seq3 > 234)
                                && (seq1 < 290 || seq1 > 310 || seq2 < 290 || seq2 > 310 || seq3 < 290 || seq3 > 310) && seq1 != 313
                                && seq2 != 313 && seq3 != 313 && seq1 != 314 && seq2 != 314 && seq3 != 314 && seq1 != 6 && seq2 != 6
                                && seq3 != 6 && seq1 != 318 && seq2 != 318 && seq3 != 318) {
                            bonusActive3 = true;
                            boolean cell0Matched = false, cell1Matched = false, cell2Matched = false;
                            if (!board[col + 0][row].moved) {
                                if (bindingBlocks[col + 0][row] > 0 && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                    bindingBlocksCopy[col + 0][row] = 0;
                                    cell0Matched = true;
                                    spawnArrowBurst(board[col + 0][row], bindingBlocks[col + 0][row]);
                                } else if (blockers[col + 0][row] > 0 && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                    blockers[col + 0][row] -= 1;
                                    spawnIdleSparkle(board[col + 0][row], col, row);
                                }
                            }
                            if (!board[col + 1][row].moved) {
                                if (bindingBlocks[col + 1][row] > 0 && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                    bindingBlocksCopy[col + 1][row] = 0;
                                    cell1Matched = true;
                                    spawnArrowBurst(board[col + 1][row], bindingBlocks[col + 1][row]);
                                } else if (blockers[col + 1][row] > 0 && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                    blockers[col + 1][row] -= 1;
                                    spawnIdleSparkle(board[col + 1][row], col + 1, row);
                                }
                            }
                            if (!board[col + 2][row].moved) {
                                if (bindingBlocks[col + 2][row] > 0 && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                    bindingBlocksCopy[col + 2][row] = 0;
                                    cell2Matched = true;
                                    spawnArrowBurst(board[col + 2][row], bindingBlocks[col + 2][row]);
                                } else if (blockers[col + 2][row] > 0 && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                    blockers[col + 2][row] -= 1;
                                    spawnIdleSparkle(board[col + 2][row], col + 2, row);
                                }
                            }
                            if (cell0Matched != true && bindingBlocks[col + 0][row] == bindingBlocksCopy[col + 0][row]) {
                                countCell(col + 0, row);
                                board[col + 0][row].moved = true;
                                activateNeighbors(col, row);
                            }
                            if (cell1Matched != true && bindingBlocks[col + 1][row] == bindingBlocksCopy[col + 1][row]) {
                                countCell(col + 1, row);
                                board[col + 1][row].moved = true;
                                activateNeighbors(col + 1, row);
                            }
                            if (cell2Matched != true && bindingBlocks[col + 2][row] == bindingBlocksCopy[col + 2][row]) {
                                countCell(col + 2, row);
                                board[col + 2][row].moved = true;
                                activateNeighbors(col + 2, row);
                            }
                        }
                    }
                    board[col][row].resolved = 0;
                }
            }
            // When either swapped piece took part in a match, the two pieces exchange parents.
            if (selected != null && hintPiece != null && (selected.moved || hintPiece.moved)) {
                Sprite2 tmpSprite1 = selected.parent;
                selected.parent = hintPiece.parent;
                hintPiece.parent = tmpSprite1;
            }
            // Position of the swapped piece that forms a special piece, and the shift applied to it
            // for a forced direction.
            int dCol = 0;
            int dRow = 0;
            int baseCol = 0;
            int baseRow = 0;
            int scanCol = 0;
            // Column by column, the carry variables hold the last position where a special piece
            // was made and the shift chosen for it; they flow across rows and columns and finish
            // in baseCol, baseRow, dCol and dRow.
            while (scanCol < 9) {
                int scanRow = 8;
                int baseRowCarry = baseRow;
                int dRowCarry = dRow;
                int dColCarry = dCol;
                int baseColCarry = baseCol;
                while (scanRow >= 0) {
                    int nextRow;
                    int nextCol;
                    if (board[scanCol][scanRow].moved) {
                        int horizontalRun = 1;
                        int verticalRun = 1;
                        // Only the two swapped pieces have their cross measured; any other moved
                        // piece keeps runs of 1 and 1 and falls to the final else, which leaves
                        // the carried position unchanged.
                        if (selected == board[scanCol][scanRow] || hintPiece == board[scanCol][scanRow]) {
                            int upCount = 1;
                            for (int r = scanRow + 1; r < 9; r++) {
                                // Up and down here test only cellFill, with no hole check, and a
                                // claimed cell is skipped rather than ending the run.
                                if (cellFill[scanCol][r] == 0) {
                                    int seq1 = board[scanCol][scanRow].sequenceIndex;
                                    int seq2 = board[scanCol][r].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    upCount++;
                                }
                            }
                            int downCount = 1;
                            for (int r = scanRow - 1; r >= 0; r--) {
                                if (cellFill[scanCol][r] == 0) {
                                    int seq1 = board[scanCol][scanRow].sequenceIndex;
                                    int seq2 = board[scanCol][r].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    downCount++;
                                }
                            }
                            int verticalLength = upCount + downCount - 1;
                            int rightCount = 1;
                            for (int c = scanCol + 1; c < 9; c++) {
                                if (getTile(c, scanRow) != null && cellFill[c][scanRow] == 0) {
                                    int seq1 = board[scanCol][scanRow].sequenceIndex;
                                    int seq2 = board[c][scanRow].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    rightCount++;
                                }
                            }
                            int leftCount = 1;
                            for (int c = scanCol - 1; c >= 0; c--) {
                                if (getTile(c, scanRow) != null && cellFill[c][scanRow] == 0) {
                                    int seq1 = board[scanCol][scanRow].sequenceIndex;
                                    int seq2 = board[c][scanRow].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    leftCount++;
                                }
                            }
                            int horizontalLength = leftCount + rightCount - 1;
                            if (verticalLength == 3 && horizontalLength == 3 || verticalLength == 4 && horizontalLength == 3 || verticalLength == 3 && horizontalLength == 4) {
                                cellFill[scanCol][scanRow] = 1;
                                cellFillCopy[scanCol][scanRow] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(scanCol, scanRow + k) != null) {
                                        cellFill[scanCol][scanRow + k] = 1;
                                        cellFillCopy[scanCol][scanRow + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(scanCol, scanRow - k) != null) {
                                        cellFill[scanCol][scanRow - k] = 1;
                                        cellFillCopy[scanCol][scanRow - k] = 1;
                                    }
                                }
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(scanCol + k, scanRow) != null) {
                                        cellFill[scanCol + k][scanRow] = 1;
                                        cellFillCopy[scanCol + k][scanRow] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(scanCol - k, scanRow) != null) {
                                        cellFill[scanCol - k][scanRow] = 1;
                                        cellFillCopy[scanCol - k][scanRow] = 1;
                                    }
                                }
                            }
                            if (verticalLength >= 4) {
                                cellFill[scanCol][scanRow] = 1;
                                cellFillCopy[scanCol][scanRow] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(scanCol, scanRow + k) != null) {
                                        cellFill[scanCol][scanRow + k] = 1;
                                        cellFillCopy[scanCol][scanRow + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(scanCol, scanRow - k) != null) {
                                        cellFill[scanCol][scanRow - k] = 1;
                                        cellFillCopy[scanCol][scanRow - k] = 1;
                                    }
                                }
                            }
                            if (horizontalLength >= 4) {
                                cellFill[scanCol][scanRow] = 1;
                                cellFillCopy[scanCol][scanRow] = 1;
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(scanCol + k, scanRow) != null) {
                                        cellFill[scanCol + k][scanRow] = 1;
                                        cellFillCopy[scanCol + k][scanRow] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(scanCol - k, scanRow) != null) {
                                        cellFill[scanCol - k][scanRow] = 1;
                                        cellFillCopy[scanCol - k][scanRow] = 1;
                                    }
                                }
                            }
                            // Set whenever a swapped piece's cross was measured, whether or not a
                            // shape was found.
                            isBoardReady = true;
                            verticalRun = verticalLength;
                            horizontalRun = horizontalLength;
                        }
                        if (horizontalRun >= 5 || verticalRun >= 5) {
                            if (horizontalRun >= 5) {
                                sweepCellsE(board[scanCol][scanRow], 2, scanCol, scanRow);
                            } else {
                                sweepCellsE(board[scanCol][scanRow], 1, scanCol, scanRow);
                            }
                            if (board[scanCol][scanRow].sequenceIndex >= 0 && board[scanCol][scanRow].sequenceIndex <= 5 || board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 160) {
                                board[scanCol][scanRow].sequenceIndex = 6;
                                board[scanCol][scanRow].moved = false;
                                hintPiece = null;
                                selected = null;
                            } else if (board[scanCol][scanRow].sequenceIndex >= 7 && board[scanCol][scanRow].sequenceIndex <= 24) {
                                // If the swapped piece was already special, the neighbour to its
                                // left (horizontal five) or above it (vertical five) becomes piece
                                // 6 instead, when that neighbour is plain or in 40..159.
                                if (horizontalRun >= 5) {
                                    if (scanCol > 0 && (board[scanCol - 1][scanRow].sequenceIndex >= 0 && board[scanCol - 1][scanRow].sequenceIndex <= 5
                                            || board[scanCol - 1][scanRow].sequenceIndex >= 40 && board[scanCol - 1][scanRow].sequenceIndex < 160)) {
                                        board[scanCol - 1][scanRow].moved = false;
                                        board[scanCol - 1][scanRow].sequenceIndex = 6;
                                    }
                                } else if (verticalRun >= 5 && scanRow < 8 && (board[scanCol][scanRow + 1].sequenceIndex >= 0 && board[scanCol][scanRow + 1].sequenceIndex <= 5
                                        || board[scanCol][scanRow + 1].sequenceIndex >= 40 && board[scanCol][scanRow + 1].sequenceIndex < 160)) {
                                    board[scanCol][scanRow + 1].moved = false;
                                    board[scanCol][scanRow + 1].sequenceIndex = 6;
                                }
                                board[scanCol][scanRow].moved = true;
                                hintPiece = null;
                                selected = null;
                            }
                            int newRowShift;
                            int newColShift;
                            // forcedDirection 2 or 4 shifts the later target one row down (dRow
                            // -1); 1 or 3 shifts it one column right (dCol 1); any other value
                            // keeps the carried shift.
                            if (forcedDirection != 2 && forcedDirection != 4) {
                                if (forcedDirection != 3 && forcedDirection != 1) {
                                    newRowShift = dRowCarry;
                                    newColShift = dColCarry;
                                } else {
                                    newColShift = 1;
                                    newRowShift = dRowCarry;
                                }
                            } else {
                                newRowShift = -1;
                                newColShift = dColCarry;
                            }
                            dRowCarry = newRowShift;
                            dColCarry = newColShift;
                            nextRow = scanRow;
                            nextCol = scanCol;
                        } else if (horizontalRun == 3 && verticalRun == 3 || horizontalRun == 4 && verticalRun == 3 || horizontalRun == 3 && verticalRun == 4) {
                            if (horizontalRun == 3 && verticalRun == 3) {
                                sweepCellsE(board[scanCol][scanRow], 5, scanCol, scanRow);
                            } else if (horizontalRun == 4 && verticalRun == 3) {
                                sweepCellsE(board[scanCol][scanRow], 6, scanCol, scanRow);
                            } else if (horizontalRun == 3 && verticalRun == 4) {
                                sweepCellsE(board[scanCol][scanRow], 7, scanCol, scanRow);
                            } else {
                                sweepCellsE(board[scanCol][scanRow], 8, scanCol, scanRow);
                            }
                            if (board[scanCol][scanRow].sequenceIndex >= 0 && board[scanCol][scanRow].sequenceIndex <= 5) {
                                board[scanCol][scanRow].sequenceIndex = board[scanCol][scanRow].sequenceIndex + 7;
                                board[scanCol][scanRow].moved = false;
                                hintPiece = null;
                                selected = null;
                            } else if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 160) {
                                if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 60) {
                                    board[scanCol][scanRow].sequenceIndex = 7;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 60 && board[scanCol][scanRow].sequenceIndex < 80) {
                                    board[scanCol][scanRow].sequenceIndex = 8;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 80 && board[scanCol][scanRow].sequenceIndex < 100) {
                                    board[scanCol][scanRow].sequenceIndex = 9;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 100 && board[scanCol][scanRow].sequenceIndex < 120) {
                                    board[scanCol][scanRow].sequenceIndex = 10;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 120 && board[scanCol][scanRow].sequenceIndex < 140) {
                                    board[scanCol][scanRow].sequenceIndex = 11;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 140 && board[scanCol][scanRow].sequenceIndex < 160) {
                                    board[scanCol][scanRow].sequenceIndex = 12;
                                }
                                board[scanCol][scanRow].moved = false;
                                hintPiece = null;
                                selected = null;
                            } else if (board[scanCol][scanRow].sequenceIndex >= 7 && board[scanCol][scanRow].sequenceIndex <= 24) {
                                int color = board[scanCol][scanRow].sequenceIndex;
                                if (color >= 7 && color <= 12) {
                                    color -= 7;
                                }
                                if (color >= 13 && color <= 18) {
                                    color -= 13;
                                }
                                if (color >= 19 && color <= 24) {
                                    color -= 19;
                                }
                                if (color >= 40 && color < 60) {
                                    color = 0;
                                }
                                if (color >= 60 && color < 80) {
                                    color = 1;
                                }
                                if (color >= 80 && color < 100) {
                                    color = 2;
                                }
                                if (color >= 100 && color < 120) {
                                    color = 3;
                                }
                                if (color >= 120 && color < 140) {
                                    color = 4;
                                }
                                if (color >= 140 && color < 160) {
                                    color = 5;
                                }
                                // When the swapped piece is already a 13..18 special, a
                                // same-colour plain neighbour gets the 7..12 special; the left
                                // neighbour is tried first and the right one only when the left
                                // was not changed.
                                if (board[scanCol][scanRow].sequenceIndex >= 13 && board[scanCol][scanRow].sequenceIndex <= 18) {
                                    boolean upgraded = false;
                                    if (scanCol > 0) {
                                        if (board[scanCol - 1][scanRow].sequenceIndex >= 0 && board[scanCol - 1][scanRow].sequenceIndex <= 5 && board[scanCol - 1][scanRow].sequenceIndex == color) {
                                            board[scanCol - 1][scanRow].moved = false;
                                            board[scanCol - 1][scanRow].sequenceIndex = board[scanCol - 1][scanRow].sequenceIndex + 7;
                                            upgraded = true;
                                        }
                                        if (board[scanCol - 1][scanRow].sequenceIndex >= 40 && board[scanCol - 1][scanRow].sequenceIndex < 160 && board[scanCol - 1][scanRow].sequenceIndex == color) {
                                            board[scanCol - 1][scanRow].moved = false;
                                            if (board[scanCol - 1][scanRow].sequenceIndex >= 40 && board[scanCol - 1][scanRow].sequenceIndex < 60) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 7;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 60 && board[scanCol - 1][scanRow].sequenceIndex < 80) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 8;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 80 && board[scanCol - 1][scanRow].sequenceIndex < 100) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 9;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 100 && board[scanCol - 1][scanRow].sequenceIndex < 120) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 10;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 120 && board[scanCol - 1][scanRow].sequenceIndex < 140) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 11;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 140 && board[scanCol - 1][scanRow].sequenceIndex < 160) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 12;
                                            }
                                            upgraded = true;
                                        }
                                    }
                                    if (scanCol < 8 && !upgraded) {
                                        if (board[scanCol + 1][scanRow].sequenceIndex >= 0 && board[scanCol + 1][scanRow].sequenceIndex <= 5 && board[scanCol + 1][scanRow].sequenceIndex == color) {
                                            board[scanCol + 1][scanRow].moved = false;
                                            board[scanCol + 1][scanRow].sequenceIndex = board[scanCol + 1][scanRow].sequenceIndex + 7;
                                        }
                                        if (board[scanCol + 1][scanRow].sequenceIndex >= 40 && board[scanCol + 1][scanRow].sequenceIndex < 160 && board[scanCol + 1][scanRow].sequenceIndex == color) {
                                            board[scanCol + 1][scanRow].moved = false;
                                            if (board[scanCol + 1][scanRow].sequenceIndex >= 40 && board[scanCol + 1][scanRow].sequenceIndex < 60) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 7;
                                            } else if (board[scanCol + 1][scanRow].sequenceIndex >= 60 && board[scanCol + 1][scanRow].sequenceIndex < 80) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 8;
                                            } else if (board[scanCol + 1][scanRow].sequenceIndex >= 80 && board[scanCol + 1][scanRow].sequenceIndex < 100) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 9;
                                            } else if (board[scanCol + 1][scanRow].sequenceIndex >= 100 && board[scanCol + 1][scanRow].sequenceIndex < 120) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 10;
                                            } else if (board[scanCol + 1][scanRow].sequenceIndex >= 120 && board[scanCol + 1][scanRow].sequenceIndex < 140) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 11;
                                            } else if (board[scanCol + 1][scanRow].sequenceIndex >= 140 && board[scanCol + 1][scanRow].sequenceIndex < 160) {
                                                board[scanCol + 1][scanRow].sequenceIndex = 12;
                                            }
                                        }
                                    }
                                } else if (board[scanCol][scanRow].sequenceIndex >= 19 && board[scanCol][scanRow].sequenceIndex <= 24) {
                                    boolean upgraded = false;
                                    if (scanRow < 8) {
                                        if (board[scanCol][scanRow + 1].sequenceIndex >= 0 && board[scanCol][scanRow + 1].sequenceIndex <= 5 && board[scanCol][scanRow + 1].sequenceIndex == color) {
                                            board[scanCol][scanRow + 1].moved = false;
                                            board[scanCol][scanRow + 1].sequenceIndex = board[scanCol][scanRow + 1].sequenceIndex + 7;
                                            upgraded = true;
                                        }
                                        if (board[scanCol][scanRow + 1].sequenceIndex >= 40 && board[scanCol][scanRow + 1].sequenceIndex < 160 && board[scanCol][scanRow + 1].sequenceIndex == color) {
                                            board[scanCol][scanRow + 1].moved = false;
                                            if (board[scanCol][scanRow + 1].sequenceIndex >= 40 && board[scanCol][scanRow + 1].sequenceIndex < 60) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 7;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 60 && board[scanCol][scanRow + 1].sequenceIndex < 80) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 8;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 80 && board[scanCol][scanRow + 1].sequenceIndex < 100) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 9;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 100 && board[scanCol][scanRow + 1].sequenceIndex < 120) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 10;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 120 && board[scanCol][scanRow + 1].sequenceIndex < 140) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 11;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 140 && board[scanCol][scanRow + 1].sequenceIndex < 160) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 12;
                                            }
                                            upgraded = true;
                                        }
                                    }
                                    if (scanRow > 0 && !upgraded) {
                                        if (board[scanCol][scanRow - 1].sequenceIndex >= 0 && board[scanCol][scanRow - 1].sequenceIndex <= 5 && board[scanCol][scanRow - 1].sequenceIndex == color) {
                                            board[scanCol][scanRow - 1].moved = false;
                                            board[scanCol][scanRow - 1].sequenceIndex = board[scanCol][scanRow - 1].sequenceIndex + 7;
                                        }
                                        if (board[scanCol][scanRow - 1].sequenceIndex >= 40 && board[scanCol][scanRow - 1].sequenceIndex < 160 && board[scanCol][scanRow - 1].sequenceIndex == color) {
                                            board[scanCol][scanRow - 1].moved = false;
                                            if (board[scanCol][scanRow - 1].sequenceIndex >= 40 && board[scanCol][scanRow - 1].sequenceIndex < 60) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 7;
                                            } else if (board[scanCol][scanRow - 1].sequenceIndex >= 60 && board[scanCol][scanRow - 1].sequenceIndex < 80) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 8;
                                            } else if (board[scanCol][scanRow - 1].sequenceIndex >= 80 && board[scanCol][scanRow - 1].sequenceIndex < 100) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 9;
                                            } else if (board[scanCol][scanRow - 1].sequenceIndex >= 100 && board[scanCol][scanRow - 1].sequenceIndex < 120) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 10;
                                            } else if (board[scanCol][scanRow - 1].sequenceIndex >= 120 && board[scanCol][scanRow - 1].sequenceIndex < 140) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 11;
                                            } else if (board[scanCol][scanRow - 1].sequenceIndex >= 140 && board[scanCol][scanRow - 1].sequenceIndex < 160) {
                                                board[scanCol][scanRow - 1].sequenceIndex = 12;
                                            }
                                        }
                                    }
                                }
                                board[scanCol][scanRow].moved = true;
                                hintPiece = null;
                                selected = null;
                            }
                            if (forcedDirection != 2 && forcedDirection != 4) {
                                if (forcedDirection == 3 || forcedDirection == 1) {
                                    dColCarry = 1;
                                }
                            } else {
                                dRowCarry = -1;
                            }
                            nextRow = scanRow;
                            nextCol = scanCol;
                        } else if (horizontalRun == 4 || verticalRun == 4) {
                            if (horizontalRun == 4) {
                                sweepCellsE(board[scanCol][scanRow], 4, scanCol, scanRow);
                                if (board[scanCol][scanRow].sequenceIndex >= 0 && board[scanCol][scanRow].sequenceIndex <= 5) {
                                    board[scanCol][scanRow].sequenceIndex = board[scanCol][scanRow].sequenceIndex + 13;
                                    board[scanCol][scanRow].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 160) {
                                    if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 60) {
                                        board[scanCol][scanRow].sequenceIndex = 13;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 60 && board[scanCol][scanRow].sequenceIndex < 80) {
                                        board[scanCol][scanRow].sequenceIndex = 14;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 80 && board[scanCol][scanRow].sequenceIndex < 100) {
                                        board[scanCol][scanRow].sequenceIndex = 15;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 100 && board[scanCol][scanRow].sequenceIndex < 120) {
                                        board[scanCol][scanRow].sequenceIndex = 16;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 120 && board[scanCol][scanRow].sequenceIndex < 140) {
                                        board[scanCol][scanRow].sequenceIndex = 17;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 140 && board[scanCol][scanRow].sequenceIndex < 160) {
                                        board[scanCol][scanRow].sequenceIndex = 18;
                                    }
                                    board[scanCol][scanRow].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 7 && board[scanCol][scanRow].sequenceIndex <= 24) {
                                    // Already special on a horizontal four: the left neighbour, if
                                    // plain or in 40..159, becomes a 13..18 special whatever its
                                    // colour.
                                    if (scanCol > 0) {
                                        if (board[scanCol - 1][scanRow].sequenceIndex >= 0 && board[scanCol - 1][scanRow].sequenceIndex <= 5) {
                                            board[scanCol - 1][scanRow].moved = false;
                                            board[scanCol - 1][scanRow].sequenceIndex = board[scanCol - 1][scanRow].sequenceIndex + 13;
                                        }
                                        if (board[scanCol - 1][scanRow].sequenceIndex >= 40 && board[scanCol - 1][scanRow].sequenceIndex < 160) {
                                            board[scanCol - 1][scanRow].moved = false;
                                            if (board[scanCol - 1][scanRow].sequenceIndex >= 40 && board[scanCol - 1][scanRow].sequenceIndex < 60) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 13;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 60 && board[scanCol - 1][scanRow].sequenceIndex < 80) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 14;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 80 && board[scanCol - 1][scanRow].sequenceIndex < 100) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 15;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 100 && board[scanCol - 1][scanRow].sequenceIndex < 120) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 16;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 120 && board[scanCol - 1][scanRow].sequenceIndex < 140) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 17;
                                            } else if (board[scanCol - 1][scanRow].sequenceIndex >= 140 && board[scanCol - 1][scanRow].sequenceIndex < 160) {
                                                board[scanCol - 1][scanRow].sequenceIndex = 18;
                                            }
                                        }
                                    }
                                    board[scanCol][scanRow].moved = true;
                                    hintPiece = null;
                                    selected = null;
                                }
                            } else if (verticalRun == 4) {
                                sweepCellsE(board[scanCol][scanRow], 3, scanCol, scanRow);
                                if (board[scanCol][scanRow].sequenceIndex >= 0 && board[scanCol][scanRow].sequenceIndex <= 5) {
                                    board[scanCol][scanRow].sequenceIndex = board[scanCol][scanRow].sequenceIndex + 19;
                                    board[scanCol][scanRow].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 160) {
                                    if (board[scanCol][scanRow].sequenceIndex >= 40 && board[scanCol][scanRow].sequenceIndex < 60) {
                                        board[scanCol][scanRow].sequenceIndex = 19;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 60 && board[scanCol][scanRow].sequenceIndex < 80) {
                                        board[scanCol][scanRow].sequenceIndex = 20;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 80 && board[scanCol][scanRow].sequenceIndex < 100) {
                                        board[scanCol][scanRow].sequenceIndex = 21;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 100 && board[scanCol][scanRow].sequenceIndex < 120) {
                                        board[scanCol][scanRow].sequenceIndex = 22;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 120 && board[scanCol][scanRow].sequenceIndex < 140) {
                                        board[scanCol][scanRow].sequenceIndex = 23;
                                    } else if (board[scanCol][scanRow].sequenceIndex >= 140 && board[scanCol][scanRow].sequenceIndex < 160) {
                                        board[scanCol][scanRow].sequenceIndex = 24;
                                    }
                                    board[scanCol][scanRow].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                } else if (board[scanCol][scanRow].sequenceIndex >= 7 && board[scanCol][scanRow].sequenceIndex <= 24) {
                                    // Already special on a vertical four: the neighbour above, if
                                    // plain or in 40..159, becomes a 19..24 special.
                                    if (scanRow < 8) {
                                        if (board[scanCol][scanRow + 1].sequenceIndex >= 0 && board[scanCol][scanRow + 1].sequenceIndex <= 5) {
                                            board[scanCol][scanRow + 1].moved = false;
                                            board[scanCol][scanRow + 1].sequenceIndex = board[scanCol][scanRow + 1].sequenceIndex + 19;
                                        }
                                        if (board[scanCol][scanRow + 1].sequenceIndex >= 40 && board[scanCol][scanRow + 1].sequenceIndex < 160) {
                                            board[scanCol][scanRow + 1].moved = false;
                                            if (board[scanCol][scanRow + 1].sequenceIndex >= 40 && board[scanCol][scanRow + 1].sequenceIndex < 60) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 19;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 60 && board[scanCol][scanRow + 1].sequenceIndex < 80) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 20;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 80 && board[scanCol][scanRow + 1].sequenceIndex < 100) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 21;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 100 && board[scanCol][scanRow + 1].sequenceIndex < 120) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 22;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 120 && board[scanCol][scanRow + 1].sequenceIndex < 140) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 23;
                                            } else if (board[scanCol][scanRow + 1].sequenceIndex >= 140 && board[scanCol][scanRow + 1].sequenceIndex < 160) {
                                                board[scanCol][scanRow + 1].sequenceIndex = 24;
                                            }
                                        }
                                    }
                                    board[scanCol][scanRow].moved = true;
                                    hintPiece = null;
                                    selected = null;
                                }
                            }
                            if (forcedDirection != 2 && forcedDirection != 4) {
                                if (forcedDirection == 3 || forcedDirection == 1) {
                                    dColCarry = 1;
                                }
                            } else {
                                dRowCarry = -1;
                            }
                            nextRow = scanRow;
                            nextCol = scanCol;
                        } else {
                            // No special piece here, so the carried position passes on unchanged.
                            nextRow = baseRowCarry;
                            nextCol = baseColCarry;
                        }
                    } else {
                        nextRow = baseRowCarry;
                        nextCol = baseColCarry;
                    }
                    scanRow--;
                    baseRowCarry = nextRow;
                    baseColCarry = nextCol;
                }
                scanCol++;
                baseCol = baseColCarry;
                dRow = dRowCarry;
                dCol = dColCarry;
                baseRow = baseRowCarry;
            }
            // Specials still marked moved fire their effects; the same pass runs twice, so pieces
            // that are still moved after the first one are processed again.
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    if (board[col][row].moved) {
                        if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 12) {
                            propagateFromCell(col, row);
                            renderer.moveFor(2000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 13 && board[col][row].sequenceIndex <= 18) {
                            cascadeColumn(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 19 && board[col][row].sequenceIndex <= 24) {
                            cascadeRow(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                    }
                }
            }
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    if (board[col][row].moved) {
                        if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 12) {
                            propagateFromCell(col, row);
                            renderer.moveFor(2000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 13 && board[col][row].sequenceIndex <= 18) {
                            cascadeColumn(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 19 && board[col][row].sequenceIndex <= 24) {
                            cascadeRow(col, row);
                            renderer.moveFor(1000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                    }
                }
            }
            // Only when a forced direction set a shift: every moved piece's cross is measured
            // again and any new special is placed at the shifted cell baseCol+dCol, baseRow+dRow
            // rather than at the matched cell.
            if (dCol != 0 || dRow != 0) {
                for (int col = 0; col < 9; col++) {
                    for (int row = 8; row >= 0; row--) {
                        if (board[col][row].moved) {
                            int upRow = row + 1;
                            int upCount = 1;
                            // Here a claimed cell ends the run, unlike the earlier scans that
                            // stepped over it.
                            while (upRow < 9 && cellFill[col][upRow] == 0) {
                                int seq1 = board[col][row].sequenceIndex;
                                int seq2 = board[col][upRow].sequenceIndex;
                                if (seq1 >= 7 && seq1 <= 12) {
                                    seq1 -= 7;
                                }
                                if (seq2 >= 7 && seq2 <= 12) {
                                    seq2 -= 7;
                                }
                                if (seq1 >= 13 && seq1 <= 18) {
                                    seq1 -= 13;
                                }
                                if (seq2 >= 13 && seq2 <= 18) {
                                    seq2 -= 13;
                                }
                                if (seq1 >= 19 && seq1 <= 24) {
                                    seq1 -= 19;
                                }
                                if (seq2 >= 19 && seq2 <= 24) {
                                    seq2 -= 19;
                                }
                                if (seq1 >= 40 && seq1 < 60) {
                                    seq1 = 0;
                                }
                                if (seq2 >= 40 && seq2 < 60) {
                                    seq2 = 0;
                                }
                                if (seq1 >= 60 && seq1 < 80) {
                                    seq1 = 1;
                                }
                                if (seq2 >= 60 && seq2 < 80) {
                                    seq2 = 1;
                                }
                                if (seq1 >= 80 && seq1 < 100) {
                                    seq1 = 2;
                                }
                                if (seq2 >= 80 && seq2 < 100) {
                                    seq2 = 2;
                                }
                                if (seq1 >= 100 && seq1 < 120) {
                                    seq1 = 3;
                                }
                                if (seq2 >= 100 && seq2 < 120) {
                                    seq2 = 3;
                                }
                                if (seq1 >= 120 && seq1 < 140) {
                                    seq1 = 4;
                                }
                                if (seq2 >= 120 && seq2 < 140) {
                                    seq2 = 4;
                                }
                                if (seq1 >= 140 && seq1 < 160) {
                                    seq1 = 5;
                                }
                                if (seq2 >= 140 && seq2 < 160) {
                                    seq2 = 5;
                                }
                                if (seq1 != seq2) {
                                    break;
                                }
                                upRow++;
                                upCount++;
                            }
                            int downRow = row - 1;
                            int downCount = 1;
                            while (downRow >= 0 && cellFill[col][downRow] == 0) {
                                int seq1 = board[col][row].sequenceIndex;
                                int seq2 = board[col][downRow].sequenceIndex;
                                if (seq1 >= 7 && seq1 <= 12) {
                                    seq1 -= 7;
                                }
                                if (seq2 >= 7 && seq2 <= 12) {
                                    seq2 -= 7;
                                }
                                if (seq1 >= 13 && seq1 <= 18) {
                                    seq1 -= 13;
                                }
                                if (seq2 >= 13 && seq2 <= 18) {
                                    seq2 -= 13;
                                }
                                if (seq1 >= 19 && seq1 <= 24) {
                                    seq1 -= 19;
                                }
                                if (seq2 >= 19 && seq2 <= 24) {
                                    seq2 -= 19;
                                }
                                if (seq1 >= 40 && seq1 < 60) {
                                    seq1 = 0;
                                }
                                if (seq2 >= 40 && seq2 < 60) {
                                    seq2 = 0;
                                }
                                if (seq1 >= 60 && seq1 < 80) {
                                    seq1 = 1;
                                }
                                if (seq2 >= 60 && seq2 < 80) {
                                    seq2 = 1;
                                }
                                if (seq1 >= 80 && seq1 < 100) {
                                    seq1 = 2;
                                }
                                if (seq2 >= 80 && seq2 < 100) {
                                    seq2 = 2;
                                }
                                if (seq1 >= 100 && seq1 < 120) {
                                    seq1 = 3;
                                }
                                if (seq2 >= 100 && seq2 < 120) {
                                    seq2 = 3;
                                }
                                if (seq1 >= 120 && seq1 < 140) {
                                    seq1 = 4;
                                }
                                if (seq2 >= 120 && seq2 < 140) {
                                    seq2 = 4;
                                }
                                if (seq1 >= 140 && seq1 < 160) {
                                    seq1 = 5;
                                }
                                if (seq2 >= 140 && seq2 < 160) {
                                    seq2 = 5;
                                }
                                if (seq1 != seq2) {
                                    break;
                                }
                                downRow--;
                                downCount++;
                            }
                            int verticalRun = upCount + downCount - 1;
                            int rightCount = 1;
                            for (int c = col + 1; c < 9; c++) {
                                if (getTile(c, row) != null) {
                                    if (cellFill[c][row] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    rightCount++;
                                }
                            }
                            int leftCount = 1;
                            for (int c = col - 1; c >= 0; c--) {
                                if (getTile(c, row) != null) {
                                    if (cellFill[c][row] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 >= 40 && seq1 < 60) {
                                        seq1 = 0;
                                    }
                                    if (seq2 >= 40 && seq2 < 60) {
                                        seq2 = 0;
                                    }
                                    if (seq1 >= 60 && seq1 < 80) {
                                        seq1 = 1;
                                    }
                                    if (seq2 >= 60 && seq2 < 80) {
                                        seq2 = 1;
                                    }
                                    if (seq1 >= 80 && seq1 < 100) {
                                        seq1 = 2;
                                    }
                                    if (seq2 >= 80 && seq2 < 100) {
                                        seq2 = 2;
                                    }
                                    if (seq1 >= 100 && seq1 < 120) {
                                        seq1 = 3;
                                    }
                                    if (seq2 >= 100 && seq2 < 120) {
                                        seq2 = 3;
                                    }
                                    if (seq1 >= 120 && seq1 < 140) {
                                        seq1 = 4;
                                    }
                                    if (seq2 >= 120 && seq2 < 140) {
                                        seq2 = 4;
                                    }
                                    if (seq1 >= 140 && seq1 < 160) {
                                        seq1 = 5;
                                    }
                                    if (seq2 >= 140 && seq2 < 160) {
                                        seq2 = 5;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    leftCount++;
                                }
                            }
                            int horizontalRun = leftCount + rightCount - 1;
                            // Shapes found in this pass are marked with 2 in cellFill and recorded
                            // in lockedCellMarkers instead of cellFillCopy.
                            if (verticalRun == 3 && horizontalRun == 3 || verticalRun == 4 && horizontalRun == 3 || verticalRun == 3 && horizontalRun == 4) {
                                cellFill[col][row] = 2;
                                lockedCellMarkers[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 2;
                                        lockedCellMarkers[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 2;
                                        lockedCellMarkers[col][row - k] = 1;
                                    }
                                }
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 2;
                                        lockedCellMarkers[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 2;
                                        lockedCellMarkers[col - k][row] = 1;
                                    }
                                }
                            }
                            if (verticalRun >= 4) {
                                cellFill[col][row] = 2;
                                lockedCellMarkers[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 2;
                                        lockedCellMarkers[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 2;
                                        lockedCellMarkers[col][row - k] = 1;
                                    }
                                }
                            }
                            if (horizontalRun >= 4) {
                                cellFill[col][row] = 2;
                                lockedCellMarkers[col][row] = 1;
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 2;
                                        lockedCellMarkers[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 2;
                                        lockedCellMarkers[col - k][row] = 1;
                                    }
                                }
                            }
                            isBoardReady = true;
                            // If the shifted cell lies off the board, control always enters this
                            // branch, and the bounds test below then skips every conversion.
                            if (horizontalRun <= 5 && verticalRun <= 5 || baseCol + dCol < 0 || baseCol + dCol >= 9 || baseRow + dRow < 0 || baseRow + dRow >= 9) {
                                if (horizontalRun != 5 && verticalRun != 5 || baseCol + dCol < 0 || baseCol + dCol >= 9 || baseRow + dRow < 0 || baseRow + dRow >= 9) {
                                    // Crossing shapes at the shifted cell use sweepCellsF with
                                    // kinds 5..8 and produce a 7..12 special, as on the unshifted
                                    // path.
                                    if ((horizontalRun == 3 && verticalRun == 3 || horizontalRun == 4 && verticalRun == 3 || horizontalRun == 3 && verticalRun == 4
                                            || horizontalRun == 4 && verticalRun == 4) && baseCol + dCol >= 0 && baseCol + dCol < 9 && baseRow + dRow >= 0
                                            && baseRow + dRow < 9) {
                                        if (horizontalRun == 3 && verticalRun == 3) {
                                            sweepCellsF(board[baseCol + dCol][baseRow + dRow], 5, baseCol + dCol, baseRow + dRow);
                                            for (int k = 8; k >= 0; k--) {}
                                        } else if (horizontalRun == 4 && verticalRun == 3) {
                                            sweepCellsF(board[baseCol + dCol][baseRow + dRow], 6, baseCol + dCol, baseRow + dRow);
                                            for (int k = 8; k >= 0; k--) {}
                                        } else if (horizontalRun == 3 && verticalRun == 4) {
                                            sweepCellsF(board[baseCol + dCol][baseRow + dRow], 7, baseCol + dCol, baseRow + dRow);
                                            for (int k = 8; k >= 0; k--) {}
                                        } else {
                                            sweepCellsF(board[baseCol + dCol][baseRow + dRow], 8, baseCol + dCol, baseRow + dRow);
                                            for (int k = 8; k >= 0; k--) {}
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 5) {
                                            board[baseCol + dCol][baseRow + dRow].sequenceIndex = board[baseCol + dCol][baseRow + dRow].sequenceIndex + 7;
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                            if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 60) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 7;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 60 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 80) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 8;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 80 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 100) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 9;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 100 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 120) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 10;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 120 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 140) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 11;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 140 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 12;
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                            // continue moves to the next row of the column walk.
                                            continue;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 7 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                            int color = board[baseCol + dCol][baseRow + dRow].sequenceIndex;
                                            if (color >= 7 && color <= 12) {
                                                color -= 7;
                                            }
                                            if (color >= 13 && color <= 18) {
                                                color -= 13;
                                            }
                                            if (color >= 19 && color <= 24) {
                                                color -= 19;
                                            }
                                            if (color >= 40 && color < 60) {
                                                color = 0;
                                            }
                                            if (color >= 60 && color < 80) {
                                                color = 1;
                                            }
                                            if (color >= 80 && color < 100) {
                                                color = 2;
                                            }
                                            if (color >= 100 && color < 120) {
                                                color = 3;
                                            }
                                            if (color >= 120 && color < 140) {
                                                color = 4;
                                            }
                                            if (color >= 140 && color < 160) {
                                                color = 5;
                                            }
                                            if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 13 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 18) {
                                                boolean upgraded = false;
                                                if (baseCol + dCol > 0) {
                                                    if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 0
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex <= 5
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex == color) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex + 7;
                                                        upgraded = true;
                                                    }
                                                    if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex == color) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                                        if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 60) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 7;
                                                        } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 60
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 80) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 8;
                                                        } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 80
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 100) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 9;
                                                        } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 100
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 120) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 10;
                                                        } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 120
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 140) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 11;
                                                        } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 140
                                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 12;
                                                        }
                                                        upgraded = true;
                                                    }
                                                }
                                                if (baseCol + dCol < 8 && !upgraded) {
                                                    if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 0
                                                            && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex <= 5
                                                            && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex == color) {
                                                        board[baseCol + dCol + 1][baseRow + dRow].moved = false;
                                                        board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex + 7;
                                                    }
                                                    if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 40
                                                            && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 160
                                                            && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex == color) {
                                                        board[baseCol + dCol + 1][baseRow + dRow].moved = false;
                                                        if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 40
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 60) {
                                                            board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = 7;
                                                        } else if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 60
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 80) {
                                                            board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = 8;
                                                        } else if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 80
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 100) {
                                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 9;
                                                        } else if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 100
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 120) {
                                                            board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = 10;
                                                        } else if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 120
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 140) {
                                                            board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = 11;
                                                        } else if (board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex >= 140
                                                                && board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex < 160) {
                                                            board[baseCol + dCol + 1][baseRow + dRow].sequenceIndex = 12;
                                                        }
                                                    }
                                                }
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 19 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                                boolean upgraded = false;
                                                if (baseRow + dRow < 8) {
                                                    if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 0
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex <= 5
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex == color) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex + 7;
                                                        upgraded = true;
                                                    }
                                                    if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex == color) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                                        if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 60) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 7;
                                                        } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 60
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 80) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 8;
                                                        } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 80
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 100) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 9;
                                                        } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 100
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 120) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 10;
                                                        } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 120
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 140) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 11;
                                                        } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 140
                                                                && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160) {
                                                            board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 12;
                                                        }
                                                        upgraded = true;
                                                    }
                                                }
                                                if (baseRow + dRow > 0 && !upgraded) {
                                                    if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 0
                                                            && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex <= 5
                                                            && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex == color) {
                                                        board[baseCol + dCol][baseRow + dRow - 1].moved = false;
                                                        board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex + 7;
                                                    }
                                                    if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 40
                                                            && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 160
                                                            && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex == color) {
                                                        board[baseCol + dCol][baseRow + dRow - 1].moved = false;
                                                        if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 40
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 60) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 7;
                                                        } else if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 60
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 80) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 8;
                                                        } else if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 80
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 100) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 9;
                                                        } else if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 100
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 120) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 10;
                                                        } else if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 120
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 140) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 11;
                                                        } else if (board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex >= 140
                                                                && board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex < 160) {
                                                            board[baseCol + dCol][baseRow + dRow - 1].sequenceIndex = 12;
                                                        }
                                                    }
                                                }
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = true;
                                        }
                                        continue;
                                    }
                                    // A shifted target with no run of four, or off the board, gets
                                    // nothing.
                                    if (horizontalRun != 4 && verticalRun != 4 || baseCol + dCol < 0 || baseCol + dCol >= 9 || baseRow + dRow < 0
                                            || baseRow + dRow >= 9) {
                                        continue;
                                    }
                                    if (horizontalRun == 4) {
                                        sweepCellsF(board[baseCol + dCol][baseRow + dRow], 4, baseCol + dCol, baseRow + dRow);
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 5) {
                                            board[baseCol + dCol][baseRow + dRow].sequenceIndex = board[baseCol + dCol][baseRow + dRow].sequenceIndex + 13;
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                            continue;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                            if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 60) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 13;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 60 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 80) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 14;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 80 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 100) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 15;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 100 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 120) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 16;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 120 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 140) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 17;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 140 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 18;
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                            continue;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 7 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                            if (baseCol + dCol > 0) {
                                                if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex <= 5) {
                                                    board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                                    board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex + 13;
                                                }
                                                if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160) {
                                                    board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                                    if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 60) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 13;
                                                    } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 60
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 80) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 14;
                                                    } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 80
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 100) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 15;
                                                    } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 100
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 120) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 16;
                                                    } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 120
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 140) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 17;
                                                    } else if (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 140
                                                            && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160) {
                                                        board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 18;
                                                    }
                                                }
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = true;
                                        }
                                        continue;
                                    }
                                    if (verticalRun == 4) {
                                        sweepCellsF(board[baseCol + dCol][baseRow + dRow], 3, baseCol + dCol, baseRow + dRow);
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 5) {
                                            board[baseCol + dCol][baseRow + dRow].sequenceIndex = board[baseCol + dCol][baseRow + dRow].sequenceIndex + 19;
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                            continue;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                            if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 60) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 19;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 60 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 80) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 20;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 80 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 100) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 21;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 100 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 120) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 22;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 120 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 140) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 23;
                                            } else if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 140 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                                board[baseCol + dCol][baseRow + dRow].sequenceIndex = 24;
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = false;
                                            continue;
                                        }
                                        if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 7 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                            if (baseRow + dRow < 8) {
                                                if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex <= 5) {
                                                    board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                                    board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex + 19;
                                                }
                                                if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160) {
                                                    board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                                    if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 60) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 19;
                                                    } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 60
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 80) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 20;
                                                    } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 80
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 100) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 21;
                                                    } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 100
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 120) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 22;
                                                    } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 120
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 140) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 23;
                                                    } else if (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 140
                                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160) {
                                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 24;
                                                    }
                                                }
                                            }
                                            board[baseCol + dCol][baseRow + dRow].moved = true;
                                        }
                                    }
                                    continue;
                                }
                                // Exactly five: kind 2 when horizontal, else kind 1; a plain or
                                // 40..159 target becomes piece 6.
                                if (horizontalRun == 5) {
                                    sweepCellsF(board[baseCol + dCol][baseRow + dRow], 2, baseCol + dCol, baseRow + dRow);
                                } else {
                                    sweepCellsF(board[baseCol + dCol][baseRow + dRow], 1, baseCol + dCol, baseRow + dRow);
                                }
                                if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 5
                                        || board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                    board[baseCol + dCol][baseRow + dRow].sequenceIndex = 6;
                                    board[baseCol + dCol][baseRow + dRow].moved = false;
                                    continue;
                                }
                                if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 7 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                    if (horizontalRun == 5) {
                                        if (baseCol + dCol > 0 && (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 0
                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex <= 5
                                                || board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160)) {
                                            board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 6;
                                        }
                                    } else if (verticalRun == 5 && baseRow + dRow < 8 && (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 0
                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex <= 5
                                            || board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160)) {
                                        board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 6;
                                    }
                                    board[baseCol + dCol][baseRow + dRow].moved = true;
                                }
                            } else {
                                // Runs longer than five are handled the same way but test
                                // horizontalRun > 5 for the kind.
                                if (horizontalRun > 5) {
                                    sweepCellsF(board[baseCol + dCol][baseRow + dRow], 2, baseCol + dCol, baseRow + dRow);
                                } else {
                                    sweepCellsF(board[baseCol + dCol][baseRow + dRow], 1, baseCol + dCol, baseRow + dRow);
                                }
                                if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 0 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 5
                                        || board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow].sequenceIndex < 160) {
                                    board[baseCol + dCol][baseRow + dRow].sequenceIndex = 6;
                                    board[baseCol + dCol][baseRow + dRow].moved = false;
                                    continue;
                                }
                                if (board[baseCol + dCol][baseRow + dRow].sequenceIndex >= 7 && board[baseCol + dCol][baseRow + dRow].sequenceIndex <= 24) {
                                    if (horizontalRun > 5) {
                                        if (baseCol + dCol > 0 && (board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 0
                                                && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex <= 5
                                                || board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex >= 40 && board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex < 160)) {
                                            board[baseCol + dCol - 1][baseRow + dRow].moved = false;
                                            board[baseCol + dCol - 1][baseRow + dRow].sequenceIndex = 6;
                                        }
                                    } else if (baseRow + dRow > 5 && row < 8 && (board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 0
                                            && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex <= 5
                                            || board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex >= 40 && board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex < 160)) {
                                        board[baseCol + dCol][baseRow + dRow + 1].moved = false;
                                        board[baseCol + dCol][baseRow + dRow + 1].sequenceIndex = 6;
                                    }
                                    board[baseCol + dCol][baseRow + dRow].moved = true;
                                }
                            }
                        }
                    }
                }
            }
            // Last pass: moved specials fire again, then, for columns whose colCount is at least
            // 1, the cross is measured once more.
            for (int col = 0; col < 9; col++) {
                for (int row = 8; row >= 0; row--) {
                    if (board[col][row].moved) {
                        if (board[col][row].sequenceIndex >= 7 && board[col][row].sequenceIndex <= 12) {
                            propagateFromCell(col, row);
                            renderer.moveFor(2000L, 2.0F, 2.0F);
                            animated[col][row] = 1;
                        }
                        if (board[col][row].sequenceIndex >= 13 && board[col][row].sequenceIndex <= 24) {
                            int seq = board[col][row].sequenceIndex;
                            if (seq >= 13 && seq <= 18) {
                                cascadeColumn(col, row);
                                animated[col][row] = 1;
                                renderer.moveFor(1000L, 2.0F, 2.0F);
                            }
                            if (seq >= 19 && seq <= 24) {
                                cascadeRow(col, row);
                                renderer.moveFor(1000L, 2.0F, 2.0F);
                                animated[col][row] = 1;
                            }
                        }
                        int horizontalRun = 1;
                        int verticalRun = 1;
                        if (colCount[col] >= 1) {
                            getTile(col + 1, row);
                            int upCount = 1;
                            for (int r = row + 1; r < 9; r++) {
                                if (getTile(col, r) != null) {
                                    if (cellFill[col][r] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[col][r].sequenceIndex;
                                    // This pass folds only the 7..24 specials, so pieces in
                                    // 40..159 match only an identical value.
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    upCount++;
                                }
                            }
                            int downCount = 1;
                            for (int r = row - 1; r >= 0; r--) {
                                if (getTile(col, r) != null) {
                                    if (cellFill[col][r] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[col][r].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    downCount++;
                                }
                            }
                            int verticalLength = upCount + downCount - 1;
                            int rightCount = 1;
                            for (int c = col + 1; c < 9; c++) {
                                if (getTile(c, row) != null) {
                                    if (cellFill[c][row] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    rightCount++;
                                }
                            }
                            int leftCount = 1;
                            for (int c = col - 1; c >= 0; c--) {
                                if (getTile(c, row) != null) {
                                    if (cellFill[c][row] != 0) {
                                        break;
                                    }
                                    int seq1 = board[col][row].sequenceIndex;
                                    int seq2 = board[c][row].sequenceIndex;
                                    if (seq1 >= 7 && seq1 <= 12) {
                                        seq1 -= 7;
                                    }
                                    if (seq2 >= 7 && seq2 <= 12) {
                                        seq2 -= 7;
                                    }
                                    if (seq1 >= 13 && seq1 <= 18) {
                                        seq1 -= 13;
                                    }
                                    if (seq2 >= 13 && seq2 <= 18) {
                                        seq2 -= 13;
                                    }
                                    if (seq1 >= 19 && seq1 <= 24) {
                                        seq1 -= 19;
                                    }
                                    if (seq2 >= 19 && seq2 <= 24) {
                                        seq2 -= 19;
                                    }
                                    if (seq1 != seq2) {
                                        break;
                                    }
                                    leftCount++;
                                }
                            }
                            int horizontalLength = leftCount + rightCount - 1;
                            if (verticalLength == 3 && horizontalLength == 3 || verticalLength == 4 && horizontalLength == 3 || verticalLength == 3 && horizontalLength == 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 1;
                                        cellFillCopy[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 1;
                                        cellFillCopy[col][row - k] = 1;
                                    }
                                }
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 1;
                                        cellFillCopy[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 1;
                                        cellFillCopy[col - k][row] = 1;
                                    }
                                }
                            }
                            if (verticalLength >= 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < upCount; k++) {
                                    if (getTile(col, row + k) != null) {
                                        cellFill[col][row + k] = 1;
                                        cellFillCopy[col][row + k] = 1;
                                    }
                                }
                                for (int k = 1; k < downCount; k++) {
                                    if (getTile(col, row - k) != null) {
                                        cellFill[col][row - k] = 1;
                                        cellFillCopy[col][row - k] = 1;
                                    }
                                }
                            }
                            if (horizontalLength >= 4) {
                                cellFill[col][row] = 1;
                                cellFillCopy[col][row] = 1;
                                for (int k = 1; k < rightCount; k++) {
                                    if (getTile(col + k, row) != null) {
                                        cellFill[col + k][row] = 1;
                                        cellFillCopy[col + k][row] = 1;
                                    }
                                }
                                for (int k = 1; k < leftCount; k++) {
                                    if (getTile(col - k, row) != null) {
                                        cellFill[col - k][row] = 1;
                                        cellFillCopy[col - k][row] = 1;
                                    }
                                }
                            }
                            verticalRun = verticalLength;
                            horizontalRun = horizontalLength;
                        }
                        if (horizontalRun < 5 && verticalRun < 5) {
                            if (horizontalRun == 3 && verticalRun == 3 || horizontalRun == 4 && verticalRun == 3 || horizontalRun == 3 && verticalRun == 4 || horizontalRun == 4 && verticalRun == 4) {
                                if (horizontalRun == 3 && verticalRun == 3) {
                                    sweepCellsE(board[col][row], 5, col, row);
                                } else if (horizontalRun == 4 && verticalRun == 3) {
                                    sweepCellsE(board[col][row], 6, col, row);
                                } else if (horizontalRun == 3 && verticalRun == 4) {
                                    sweepCellsE(board[col][row], 7, col, row);
                                } else {
                                    sweepCellsE(board[col][row], 8, col, row);
                                }
                                if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                    board[col][row].sequenceIndex = board[col][row].sequenceIndex + 7;
                                } else if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                    if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                        board[col][row].sequenceIndex = 7;
                                    } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                        board[col][row].sequenceIndex = 8;
                                    } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                        board[col][row].sequenceIndex = 9;
                                    } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                        board[col][row].sequenceIndex = 10;
                                    } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                        board[col][row].sequenceIndex = 11;
                                    } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                        board[col][row].sequenceIndex = 12;
                                    }
                                    board[col][row].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                }
                                board[col][row].moved = false;
                                hintPiece = null;
                                selected = null;
                            } else if (horizontalRun == 4 || verticalRun == 4) {
                                if (horizontalRun == 4) {
                                    sweepCellsE(board[col][row], 4, col, row);
                                    if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                        board[col][row].sequenceIndex = board[col][row].sequenceIndex + 13;
                                    } else if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                        if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                            board[col][row].sequenceIndex = 13;
                                        } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                            board[col][row].sequenceIndex = 14;
                                        } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                            board[col][row].sequenceIndex = 15;
                                        } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                            board[col][row].sequenceIndex = 16;
                                        } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                            board[col][row].sequenceIndex = 17;
                                        } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                            board[col][row].sequenceIndex = 18;
                                        }
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                    }
                                    board[col][row].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                } else if (verticalRun == 4) {
                                    sweepCellsE(board[col][row], 3, col, row);
                                    if (board[col][row].sequenceIndex >= 0 && board[col][row].sequenceIndex <= 5) {
                                        board[col][row].sequenceIndex = board[col][row].sequenceIndex + 19;
                                    } else if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 160) {
                                        if (board[col][row].sequenceIndex >= 40 && board[col][row].sequenceIndex < 60) {
                                            board[col][row].sequenceIndex = 19;
                                        } else if (board[col][row].sequenceIndex >= 60 && board[col][row].sequenceIndex < 80) {
                                            board[col][row].sequenceIndex = 20;
                                        } else if (board[col][row].sequenceIndex >= 80 && board[col][row].sequenceIndex < 100) {
                                            board[col][row].sequenceIndex = 21;
                                        } else if (board[col][row].sequenceIndex >= 100 && board[col][row].sequenceIndex < 120) {
                                            board[col][row].sequenceIndex = 22;
                                        } else if (board[col][row].sequenceIndex >= 120 && board[col][row].sequenceIndex < 140) {
                                            board[col][row].sequenceIndex = 23;
                                        } else if (board[col][row].sequenceIndex >= 140 && board[col][row].sequenceIndex < 160) {
                                            board[col][row].sequenceIndex = 24;
                                        }
                                        board[col][row].moved = false;
                                        hintPiece = null;
                                        selected = null;
                                    }
                                    board[col][row].moved = false;
                                    hintPiece = null;
                                    selected = null;
                                }
                            }
                        } else {
                            if (horizontalRun >= 5) {
                                sweepCellsE(board[col][row], 2, col, row);
                            } else {
                                sweepCellsE(board[col][row], 1, col, row);
                            }
                            // Five or more in this pass always yields piece 6, whatever the piece
                            // was before.
                            board[col][row].sequenceIndex = 6;
                            board[col][row].moved = false;
                            hintPiece = null;
                            selected = null;
                        }
                    }
                }
            }
        }
        // A swap that produced no match: piece 313 is consumed, otherwise the swap is counted and undone.
        if (selected != null && hintPiece != null) {
            // Neither swapped piece matched and neither is mid-hit, so the swap produced nothing.
            if (selected.moved != true && hintPiece.moved != true && selected.hitFrame == 0 && hintPiece.hitFrame == 0) {
                // A swap involving piece 6 is left as it is here.
                if (selected.sequenceIndex != 6 && hintPiece.sequenceIndex != 6) {
                    // Piece 313 is consumed into 317 and hintPiece's column is dropped, instead of
                    // the swap being undone.
                    if (selected.sequenceIndex == 313) {
                        selected.sequenceIndex = 317;
                        dropColumn(hintPiece);
                    } else {
                        // A failed swap adds to comboCount while animating3 is false; fillCount is
                        // lowered by one but never goes below 0.
                        if (comboCount >= 0 && animating3 == false) {
                            comboCount++;
                            if (fillCount > 0) {
                                fillCount--;
                            } else {
                                fillCount = 0;
                            }
                            for (int k = 0; k < 3; k++) {}
                        }
                        // hintPiece returns to its base state and trySwapTile with 0 sends it
                        // back, then boardChanged2 asks for a redraw of the board.
                        hintPiece.state = hintPiece.baseState;
                        trySwapTile(hintPiece, 0);
                        boardChanged2 = true;
                    }
                }
            } else if (selected.sequenceIndex == 313) {
                selected.sequenceIndex = 317;
                dropColumn(hintPiece);
            }
            // The pending swap is always cleared here, so the next call starts with no selection.
            hintPiece = null;
            selected = null;
        }
    }
}
