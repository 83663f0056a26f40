package kr.co.bratato.cookiecrushsaga;

import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

public class CookieBoard {

    public static boolean busyFlag = false;
    public static boolean isSwapping = false;
    public static boolean hammerModeActive = false;

    public static boolean bonusPending2 = false;
    public static boolean isGameOver2;

    public Random random = new Random();

    public Sprite renderer;

    public boolean boardLocked2;

    public boolean animating5 = false;

    public boolean animRunning = false;

    public SpriteAnimation cellFrameH = new SpriteAnimation();
    public SpriteAnimation auxAnimation = new SpriteAnimation();
    public Sprite2 auxSprite = new Sprite2();

    private int boardVersion = 0;
    private int lastMoves = 0;

    public Sprite2[][] cells;
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;

    public static boolean adShown;

    public int bonusHits3;

    // Picks a random free neighbour (up to two cells away) of a cell with sequence 276 and turns it into a bonus cookie.
    public void autoMove() {
        int cellCount = 0;

        // Runs at most once per boardVersion value: lastMoves is set to boardVersion at once, so a
        // later call does nothing until boardVersion changes, even if no stripe was placed.
        if (isIdle() && !this.animRunning && !this.isSwapping && !hammerModeActive && !bonusPending2 && !isGameOver2 && !adShown
                && !busyFlag && this.boardVersion != this.lastMoves) {
            // Recording the version before the scan means an early exit or an empty scan still
            // uses up this version.
            this.lastMoves = this.boardVersion;
            // 81 slots cover every cell of the 9x9 board, and each cell adds at most one entry, so
            // index never passes 81.
            int[] listRow = new int[81];
            int[] listCol = new int[81];
            int index = 0;
            for (int i = 0; i < 9; ++i) {
                for (int j = 0; j < 9; ++j) {
                    // Only cells with sequence 276 and state 0 are counted; cellCount includes
                    // cells with no open neighbour, so it can exceed index.
                    if (cells[i][j].sequenceIndex == 276 && cells[i][j].state == 0) {
                        ++cellCount;

                        // An open neighbour here is one whose sequenceIndex is in 0..159 (40 * 4 =
                        // 160) and whose bindingBlocks entry is 0; the same test is repeated for
                        // each of the 24 offsets below.
                        if (i > 0 && cells[i - 1][j].sequenceIndex >= 0 && cells[i - 1][j].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 1][j] == 0)) {
                            // A cell is listed once, for the first open neighbour found in this
                            // chain; the chain only decides whether the cell qualifies, not which
                            // neighbour gets the stripe.
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 1 && cells[i - 2][j].sequenceIndex >= 0 && cells[i - 2][j].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 2][j] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 1 && j > 1 && cells[i - 2][j - 2].sequenceIndex >= 0 && cells[i - 2][j - 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 2][j - 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 1 && j > 0 && cells[i - 2][j - 1].sequenceIndex >= 0 && cells[i - 2][j - 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 2][j - 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 0 && j > 0 && cells[i - 1][j - 1].sequenceIndex >= 0 && cells[i - 1][j - 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 1][j - 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 0 && j > 1 && cells[i - 1][j - 2].sequenceIndex >= 0 && cells[i - 1][j - 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 1][j - 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 1 && j < 8 && cells[i - 2][j + 1].sequenceIndex >= 0 && cells[i - 2][j + 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 2][j + 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 0 && j < 8 && cells[i - 1][j + 1].sequenceIndex >= 0 && cells[i - 1][j + 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 1][j + 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 0 && j < 7 && cells[i - 1][j + 2].sequenceIndex >= 0 && cells[i - 1][j + 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 1][j + 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i > 1 && j < 7 && cells[i - 2][j + 2].sequenceIndex >= 0 && cells[i - 2][j + 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i - 2][j + 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 8 && cells[i + 1][j].sequenceIndex >= 0 && cells[i + 1][j].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 1][j] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 7 && cells[i + 2][j].sequenceIndex >= 0 && cells[i + 2][j].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 2][j] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 8 && j > 0 && cells[i + 1][j - 1].sequenceIndex >= 0 && cells[i + 1][j - 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 1][j - 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 8 && j > 1 && cells[i + 1][j - 2].sequenceIndex >= 0 && cells[i + 1][j - 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 1][j - 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 7 && j > 1 && cells[i + 2][j - 2].sequenceIndex >= 0 && cells[i + 2][j - 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 2][j - 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 7 && j > 0 && cells[i + 2][j - 1].sequenceIndex >= 0 && cells[i + 2][j - 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 2][j - 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 8 && j < 8 && cells[i + 1][j + 1].sequenceIndex >= 0 && cells[i + 1][j + 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 1][j + 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 8 && j < 7 && cells[i + 1][j + 2].sequenceIndex >= 0 && cells[i + 1][j + 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 1][j + 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 7 && j < 8 && cells[i + 2][j + 1].sequenceIndex >= 0 && cells[i + 2][j + 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 2][j + 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if (i < 7 && j < 7 && cells[i + 2][j + 2].sequenceIndex >= 0 && cells[i + 2][j + 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i + 2][j + 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if ((j > 0) && cells[i][j - 1].sequenceIndex >= 0 && cells[i][j - 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i][j - 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if ((j > 1) && cells[i][j - 2].sequenceIndex >= 0 && cells[i][j - 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i][j - 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if ((j < 8) && cells[i][j + 1].sequenceIndex >= 0 && cells[i][j + 1].sequenceIndex < 40 * 4 && (this.bindingBlocks[i][j + 1] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        } else if ((j < 7) && cells[i][j + 2].sequenceIndex >= 0 && cells[i][j + 2].sequenceIndex < 40 * 4 && (this.bindingBlocks[i][j + 2] == 0)) {
                            listRow[index] = i;
                            listCol[index] = j;
                            ++index;
                        }
                    }
                }
            }

            // Acts only when at least one qualifying cell exists and bonusHits3 equals the count
            // from this scan; the count stored at the end then stays equal as long as nothing else
            // changes bonusHits3.
            if (index > 0 && bonusHits3 == cellCount) {
                int row, col;
                // nextInt(index) is safe because index > 0 is checked above; the cell is chosen
                // uniformly from the listed candidates.
                int number = random.nextInt(index);
                row = listRow[number];
                col = listCol[number];

                // random permutation of the neighbour directions 1~24
                int index2 = 0;
                int[] list = new int[24];
                while(index2 != 24) {
                    int n = random.nextInt(24) + 1;
                    boolean flag = true;
                    for(int i = 0; i < 24; ++i) {
                        if (list[i] == n) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        list[index2] = n;
                        ++index2;
                    }
                }

                // The offsets are tried in the shuffled order and the first open one gets the
                // stripe, so exactly one neighbour is changed whenever one of the 24 is open. The
                // scan above found at least one open neighbour for this cell, so one will be found
                // here unless the board changed in between.
                for(int i = 0; i < 24; ++i) {
                    // Offsets 1-10 lie above the cell, 11-20 below, and 21-24 in the same row;
                    // each guard keeps both indices within 0..8 before the array is read.
                    if ((row > 0 && list[i] == 1) && cells[row-1][col].sequenceIndex >= 0 && cells[row-1][col].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 1][col] == 0)) {
                        spawnHorizontalStripe(cells[row-1][col]);
                        // Setting the binding entry to 2 in both arrays marks this cell as no
                        // longer open, so later scans skip it as a neighbour.
                        this.bindingBlocks[row-1][col] = 2;
                        this.bindingBlocksCopy[row-1][col] = 2;
                        // cellCount is raised once per placed stripe, so the value stored in
                        // bonusHits3 becomes the qualifying count plus one. The next run's check
                        // at the top compares against that.
                        ++cellCount;
                        break;
                    } else if ((row > 1 && list[i] == 2) && cells[row-2][col].sequenceIndex >= 0 && cells[row-2][col].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 2][col] == 0)) {
                        spawnHorizontalStripe(cells[row-2][col]);
                        this.bindingBlocks[row-2][col] = 2;
                        this.bindingBlocksCopy[row-2][col] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 1 && col > 1 && list[i] == 3) && cells[row-2][col-2].sequenceIndex >= 0 && cells[row-2][col-2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 2][col - 2] == 0)) {
                        spawnHorizontalStripe(cells[row-2][col-2]);
                        this.bindingBlocks[row-2][col-2] = 2;
                        this.bindingBlocksCopy[row-2][col-2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 1 && col > 0 && list[i] == 4) && cells[row-2][col-1].sequenceIndex >= 0 && cells[row-2][col-1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 2][col - 1] == 0)) {
                        spawnHorizontalStripe(cells[row-2][col-1]);
                        this.bindingBlocks[row-2][col-1] = 2;
                        this.bindingBlocksCopy[row-2][col-1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 0 && col > 0 && list[i] == 5) && cells[row-1][col-1].sequenceIndex >= 0 && cells[row-1][col-1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 1][col - 1] == 0)) {
                        spawnHorizontalStripe(cells[row-1][col-1]);
                        this.bindingBlocks[row-1][col-1] = 2;
                        this.bindingBlocksCopy[row-1][col-1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 0 && col > 1 && list[i] == 6) && cells[row-1][col-2].sequenceIndex >= 0 && cells[row-1][col-2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 1][col - 2] == 0)) {
                        spawnHorizontalStripe(cells[row-1][col-2]);
                        this.bindingBlocks[row-1][col-2] = 2;
                        this.bindingBlocksCopy[row-1][col-2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 1 && col < 8 && list[i] == 7) && cells[row-2][col+1].sequenceIndex >= 0 && cells[row-2][col+1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 2][col + 1] == 0)) {
                        spawnHorizontalStripe(cells[row-2][col+1]);
                        this.bindingBlocks[row-2][col+1] = 2;
                        this.bindingBlocksCopy[row-2][col+1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 0 && col < 8 && list[i] == 8) && cells[row-1][col+1].sequenceIndex >= 0 && cells[row-1][col+1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 1][col + 1] == 0)) {
                        spawnHorizontalStripe(cells[row-1][col+1]);
                        this.bindingBlocks[row-1][col+1] = 2;
                        this.bindingBlocksCopy[row-1][col+1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 0 && col < 7 && list[i] == 9) && cells[row-1][col+2].sequenceIndex >= 0 && cells[row-1][col+2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 1][col + 2] == 0)) {
                        spawnHorizontalStripe(cells[row-1][col+2]);
                        this.bindingBlocks[row-1][col+2] = 2;
                        this.bindingBlocksCopy[row-1][col+2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row > 1 && col < 7 && list[i] == 10) && cells[row-2][col+2].sequenceIndex >= 0 && cells[row-2][col+2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row - 2][col + 2] == 0)) {
                        spawnHorizontalStripe(cells[row-2][col+2]);
                        this.bindingBlocks[row-2][col+2] = 2;
                        this.bindingBlocksCopy[row-2][col+2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 8 && list[i] == 11) && cells[row+1][col].sequenceIndex >= 0 && cells[row+1][col].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 1][col] == 0)) {
                        spawnHorizontalStripe(cells[row+1][col]);
                        this.bindingBlocks[row+1][col] = 2;
                        this.bindingBlocksCopy[row+1][col] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 7 && list[i] == 12) && cells[row+2][col].sequenceIndex >= 0 && cells[row+2][col].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 2][col] == 0)) {
                        spawnHorizontalStripe(cells[row+2][col]);
                        this.bindingBlocks[row+2][col] = 2;
                        this.bindingBlocksCopy[row+2][col] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 8 && col > 0 && list[i] == 13) && cells[row+1][col-1].sequenceIndex >= 0 && cells[row+1][col-1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 1][col - 1] == 0)) {
                        spawnHorizontalStripe(cells[row+1][col-1]);
                        this.bindingBlocks[row+1][col-1] = 2;
                        this.bindingBlocksCopy[row+1][col-1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 8 && col > 1 && list[i] == 14) && cells[row+1][col-2].sequenceIndex >= 0 && cells[row+1][col-2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 1][col - 2] == 0)) {
                        spawnHorizontalStripe(cells[row+1][col-2]);
                        this.bindingBlocks[row+1][col-2] = 2;
                        this.bindingBlocksCopy[row+1][col-2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 7 && col > 1 && list[i] == 15) && cells[row+2][col-2].sequenceIndex >= 0 && cells[row+2][col-2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 2][col - 2] == 0)) {
                        spawnHorizontalStripe(cells[row+2][col-2]);
                        this.bindingBlocks[row+2][col-2] = 2;
                        this.bindingBlocksCopy[row+2][col-2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 7 && col > 0 && list[i] == 16) && cells[row+2][col-1].sequenceIndex >= 0 && cells[row+2][col-1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 2][col - 1] == 0)) {
                        spawnHorizontalStripe(cells[row+2][col-1]);
                        this.bindingBlocks[row+2][col-1] = 2;
                        this.bindingBlocksCopy[row+2][col-1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 8 && col < 8 && list[i] == 17) && cells[row+1][col+1].sequenceIndex >= 0 && cells[row+1][col+1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 1][col + 1] == 0)) {
                        spawnHorizontalStripe(cells[row+1][col+1]);
                        this.bindingBlocks[row+1][col+1] = 2;
                        this.bindingBlocksCopy[row+1][col+1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 8 && col < 7 && list[i] == 18) && cells[row+1][col+2].sequenceIndex >= 0 && cells[row+1][col+2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 1][col + 2] == 0)) {
                        spawnHorizontalStripe(cells[row+1][col+2]);
                        this.bindingBlocks[row+1][col+2] = 2;
                        this.bindingBlocksCopy[row+1][col+2] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 7 && col < 8 && list[i] == 19) && cells[row+2][col+1].sequenceIndex >= 0 && cells[row+2][col+1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 2][col + 1] == 0)) {
                        spawnHorizontalStripe(cells[row+2][col+1]);
                        this.bindingBlocks[row+2][col+1] = 2;
                        this.bindingBlocksCopy[row+2][col+1] = 2;
                        ++cellCount;
                        break;
                    } else if ((row < 7 && col < 7 && list[i] == 20) && cells[row+2][col+2].sequenceIndex >= 0 && cells[row+2][col+2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row + 2][col + 2] == 0)) {
                        spawnHorizontalStripe(cells[row+2][col+2]);
                        this.bindingBlocks[row+2][col+2] = 2;
                        this.bindingBlocksCopy[row+2][col+2] = 2;
                        ++cellCount;
                        break;
                    } else if ((col > 0 && list[i] == 21) && cells[row][col-1].sequenceIndex >= 0 && cells[row][col-1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row][col - 1] == 0)) {
                        spawnHorizontalStripe(cells[row][col-1]);
                        this.bindingBlocks[row][col-1] = 2;
                        this.bindingBlocksCopy[row][col-1] = 2;
                        ++cellCount;
                        break;
                    } else if ((col > 1 && list[i] == 22) && cells[row][col-2].sequenceIndex >= 0 && cells[row][col-2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row][col - 2] == 0)) {
                        spawnHorizontalStripe(cells[row][col-2]);
                        this.bindingBlocks[row][col-2] = 2;
                        this.bindingBlocksCopy[row][col-2] = 2;
                        ++cellCount;
                        break;
                    } else if ((col < 8 && list[i] == 23) && cells[row][col+1].sequenceIndex >= 0 && cells[row][col+1].sequenceIndex < 40 * 4 && (this.bindingBlocks[row][col + 1] == 0)) {
                        spawnHorizontalStripe(cells[row][col+1]);
                        this.bindingBlocks[row][col+1] = 2;
                        this.bindingBlocksCopy[row][col+1] = 2;
                        ++cellCount;
                        break;
                    } else if ((col < 7 && list[i] == 24) && cells[row][col+2].sequenceIndex >= 0 && cells[row][col+2].sequenceIndex < 40 * 4 && (this.bindingBlocks[row][col + 2] == 0)) {
                        spawnHorizontalStripe(cells[row][col+2]);
                        this.bindingBlocks[row][col+2] = 2;
                        this.bindingBlocksCopy[row][col+2] = 2;
                        ++cellCount;
                        break;
                    }
                }
            }

            // Reached on every run that passed the gate, whether or not a stripe was placed; with
            // zero qualifying cells this stores 0.
            bonusHits3 = cellCount;
        }
    }
}
