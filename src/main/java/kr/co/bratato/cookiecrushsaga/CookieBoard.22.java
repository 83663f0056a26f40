package kr.co.bratato.cookiecrushsaga;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

public class CookieBoard {
    public static boolean isSwapping = false;
    public Random random = new Random();

    public Sprite2[][] cells;
    public int[][] bindingBlocks;
    public boolean boardLocked2;
    public static boolean adShown;
    public static boolean isGameOver2;

    private int lastSpreadCandyVersion = 0;
    private int lastSpreadChocolateVersion = 0;
    private int lastStripedVersion = 0;
    private int boardVersion = 0;
    public int bonusHits;
    public int bonusHits2;

    public static boolean busyFlag = false;
    public static boolean bonusPending2 = false;
    public static boolean hammerModeActive = false;
    public int[][] canMoveRight;
    public int[][] canMoveLeft;
    public int[][] canMoveUp;
    public int[][] canMoveDown;

    public Sprite renderer;

    public boolean animating5 = false;
    public boolean animRunning = false;

    public SpriteAnimation cellFrameH = new SpriteAnimation();
    public SpriteAnimation bonusLeftFrame = new SpriteAnimation();
    public SpriteAnimation bonusSmallBack = new SpriteAnimation();
    public SpriteAnimation bonusLargeBack = new SpriteAnimation();
    public Sprite2 bonusSprite = new Sprite2();

    /**
     * Counts down the directional cells (277 to 280) once per board change; when a cell's counter
     * reaches zero, the next free cell in its direction (down, up, right, left) is converted and
     * marked 287, and cells marked 287 move on the same way.
     */
    public void runStripedCandies() {
        // Each run waits until the board is idle and no swap, hammer, bonus, game-over or ad state
        // is active, so a conversion never lands in the middle of an animation or overlay.
        if (!isIdle() || animRunning || isSwapping ||
                hammerModeActive || bonusPending2 ||
                isGameOver2 || adShown || busyFlag) return;
        // Running at most once per boardVersion value means repeated frame calls on an unchanged
        // board do nothing. Only a board change lets the counters tick again.
        if (boardVersion == lastStripedVersion) return;
        lastStripedVersion = boardVersion;

        int check;

        // 1) DOWN
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 8; col++) {
                // Only the 277 cell's counter ticks down. A 287 cell acts as soon as its hitCode
                // is 0, so a cell that was converted earlier keeps moving on every later board
                // change.
                if (cells[col][row].sequenceIndex == 277 && cells[col][row].hitCode > 0) cells[col][row].hitCode -= 1;
                if (cells[col][row].hitCode == 0) {
                    if (cells[col][row].sequenceIndex == 277 &&
                            cells[col + 1][row].sequenceIndex >= 0 && cells[col + 1][row].sequenceIndex < 160 &&
                            bindingBlocks[col + 1][row] == 0 &&
                            canMoveDown[col + 1][row] == 1) {
                        spawnHorizontalStripe(cells[col + 1][row]);
                        // Advancing the index before writing 287 marks the converted cell, not the
                        // source. The break then ends this row, so at most one cell moves per row
                        // per run.
                        col++;
                        cells[col][row].sequenceIndex = 287;
                        break;
                    }
                    else if (cells[col][row].sequenceIndex == 287 &&
                            cells[col + 1][row].sequenceIndex >= 0 && cells[col + 1][row].sequenceIndex < 160 &&
                            bindingBlocks[col + 1][row] == 0 &&
                            canMoveDown[col + 1][row] == 1) {
                        spawnHorizontalStripe(cells[col + 1][row]);
                        col++;
                        cells[col][row].sequenceIndex = 287;
                        break;
                    }
                }
            }
        }

        // 2) UP
        for (int row = 0; row < 9; row++) {
            // Scanning from 8 down to 1 keeps check - 1 at 0 or above, so the upward neighbour
            // always exists.
            for (check = 8; check > 0; check--) {
                if (cells[check][row].sequenceIndex == 278 && cells[check][row].hitCode > 0) cells[check][row].hitCode -= 1;
                if (cells[check][row].hitCode == 0) {
                    if (cells[check][row].sequenceIndex == 278 &&
                            cells[check - 1][row].sequenceIndex >= 0 && cells[check - 1][row].sequenceIndex < 160 &&
                            bindingBlocks[check - 1][row] == 0 &&
                            canMoveUp[check - 1][row] == 1) {
                        spawnHorizontalStripe(cells[check - 1][row]);
                        check--;
                        cells[check][row].sequenceIndex = 287;
                        break;
                    }
                    else if (cells[check][row].sequenceIndex == 287 &&
                            cells[check - 1][row].sequenceIndex >= 0 && cells[check - 1][row].sequenceIndex < 160 &&
                            bindingBlocks[check - 1][row] == 0 &&
                            canMoveUp[check - 1][row] == 1) {
                        spawnHorizontalStripe(cells[check - 1][row]);
                        check--;
                        cells[check][row].sequenceIndex = 287;
                        break;
                    }
                }
            }
        }

        // 3) RIGHT
        for (int row = 0; row < 9; row++) {
            // The RIGHT and LEFT passes index cells[row][check], with the moving index second.
            // DOWN and UP move along the first index.
            for (check = 0; check < 8; check++) {
                if (cells[row][check].sequenceIndex == 279 && cells[row][check].hitCode > 0) cells[row][check].hitCode -= 1;
                if (cells[row][check].hitCode == 0) {
                    if (cells[row][check].sequenceIndex == 279 &&
                            cells[row][check + 1].sequenceIndex >= 0 && cells[row][check + 1].sequenceIndex < 160 &&
                            bindingBlocks[row][check + 1] == 0 &&
                            canMoveRight[row][check + 1] == 1) {
                        spawnHorizontalStripe(cells[row][check + 1]);
                        check++;
                        cells[row][check].sequenceIndex = 287;
                        break;
                    }
                    else if (cells[row][check].sequenceIndex == 287 &&
                            cells[row][check + 1].sequenceIndex >= 0 && cells[row][check + 1].sequenceIndex < 160 &&
                            bindingBlocks[row][check + 1] == 0 &&
                            canMoveRight[row][check + 1] == 1) {
                        spawnHorizontalStripe(cells[row][check + 1]);
                        check++;
                        cells[row][check].sequenceIndex = 287;
                        break;
                    }
                }
            }
        }

        // 4) LEFT
        for (int row = 0; row < 9; row++) {
            // The same lower bound as in the UP pass keeps check - 1 at 0 or above for the left
            // neighbour.
            for (check = 8; check > 0; check--) {
                if (cells[row][check].sequenceIndex == 280 && cells[row][check].hitCode > 0) cells[row][check].hitCode -= 1;
                if (cells[row][check].hitCode == 0) {
                    if (cells[row][check].sequenceIndex == 280 &&
                            cells[row][check - 1].sequenceIndex >= 0 && cells[row][check - 1].sequenceIndex < 160 &&
                            bindingBlocks[row][check - 1] == 0 &&
                            canMoveLeft[row][check - 1] == 1) {
                        spawnHorizontalStripe(cells[row][check - 1]);
                        check--;
                        cells[row][check].sequenceIndex = 287;
                        break;
                    }
                    else if (cells[row][check].sequenceIndex == 287 &&
                            cells[row][check - 1].sequenceIndex >= 0 && cells[row][check - 1].sequenceIndex < 160 &&
                            bindingBlocks[row][check - 1] == 0 &&
                            canMoveLeft[row][check - 1] == 1) {
                        spawnHorizontalStripe(cells[row][check - 1]);
                        check--;
                        cells[row][check].sequenceIndex = 287;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns a free neighbour of a randomly chosen spread cell (206) into a spread cell, unless the
     * number of spread cells changed since the last run. Returns the number of spread cells that
     * have a free neighbour, or 1 when nothing was checked.
     */
    public int spreadCandyCover() {
        if (!isIdle() || animRunning || isSwapping ||
                hammerModeActive || bonusPending2 ||
                isGameOver2 || adShown || busyFlag) return 1;
        if (boardVersion == lastSpreadCandyVersion) return 1;
        lastSpreadCandyVersion = boardVersion;

        int spreadCount = 0;
        int existingCount = 0;
        int k = 0;
        // 81 slots hold one entry for each cell of a 9 by 9 grid, which is the most candidates
        // there can be.
        int[] arrRow = new int[81];
        int[] arrCol = new int[81];
        int[] dirs = new int[4];

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Every 206 cell is counted, bound or not. Only unbound 206 cells can become
                // spread candidates.
                if (cells[i][j].sequenceIndex == 206) existingCount++;
                if (cells[i][j].sequenceIndex == 206 && bindingBlocks[i][j] == 0) {
                    // The else-if chain records each candidate once, even when several of its
                    // neighbours are free. That gives every candidate the same chance in the
                    // random pick below.
                    if (i > 0 && cells[i - 1][j].sequenceIndex >= 0 && cells[i - 1][j].sequenceIndex < 160
                            && bindingBlocks[i - 1][j] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (i < 8 && cells[i + 1][j].sequenceIndex >= 0 && cells[i + 1][j].sequenceIndex < 160
                            && bindingBlocks[i + 1][j] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (j > 0 && cells[i][j - 1].sequenceIndex >= 0 && cells[i][j - 1].sequenceIndex < 160
                            && bindingBlocks[i][j - 1] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (j < 8 && cells[i][j + 1].sequenceIndex >= 0 && cells[i][j + 1].sequenceIndex < 160
                            && bindingBlocks[i][j + 1] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    }
                }
            }
        }
        // bonusHits holds the 206 count stored at the end of the last full run. Spreading happens
        // only when that count is unchanged, so a cover cleared since then blocks the spread for
        // this turn.
        if (spreadCount > 0 && bonusHits == existingCount) {
            // num indexes one of the recorded candidates. For example, spreadCount 3 gives num in
            // 0 to 2.
            int num = random.nextInt(spreadCount);
            // random order of the four directions
            for (int m = 0; m != 4; ) {
                int pass = 1;
                m++;
                int v2 = random.nextInt(4) + 1;
                for (int n = 0; n < 4; n++) {
                    if (dirs[n] == v2) {
                        pass = 0;
                        break;
                    }
                }
                if (pass != 0) dirs[m - 1] = v2;
                else m--;
            }
            // Directions are tried in shuffled order, and the first free neighbour is converted.
            // The candidate was recorded because it had a free neighbour, so exactly one cell
            // becomes 206.
            for (int m = 0; m < 4; m++) {
                if (arrRow[num] > 0 && dirs[m] == 1 &&
                        cells[arrRow[num] - 1][arrCol[num]].sequenceIndex >= 0 &&
                        cells[arrRow[num] - 1][arrCol[num]].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num] - 1][arrCol[num]] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num] - 1][arrCol[num]]);
                    cells[arrRow[num] - 1][arrCol[num]].sequenceIndex = 206;
                    // The new cell is added to the count so the stored total matches the board.
                    // Without it, the next run would see a mismatch and skip spreading.
                    existingCount++;
                    break;
                }
                if (arrRow[num] < 8 && dirs[m] == 2 &&
                        cells[arrRow[num] + 1][arrCol[num]].sequenceIndex >= 0 &&
                        cells[arrRow[num] + 1][arrCol[num]].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num] + 1][arrCol[num]] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num] + 1][arrCol[num]]);
                    cells[arrRow[num] + 1][arrCol[num]].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
                if (arrCol[num] > 0 && dirs[m] == 3 &&
                        cells[arrRow[num]][arrCol[num] - 1].sequenceIndex >= 0 &&
                        cells[arrRow[num]][arrCol[num] - 1].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num]][arrCol[num] - 1] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num]][arrCol[num] - 1]);
                    cells[arrRow[num]][arrCol[num] - 1].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
                if (arrCol[num] < 8 && dirs[m] == 4 &&
                        cells[arrRow[num]][arrCol[num] + 1].sequenceIndex >= 0 &&
                        cells[arrRow[num]][arrCol[num] + 1].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num]][arrCol[num] + 1] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num]][arrCol[num] + 1]);
                    cells[arrRow[num]][arrCol[num] + 1].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
            }
        }
        // The count is stored even when nothing spread, so it becomes the baseline for the next
        // comparison.
        bonusHits = existingCount;
        // 0 means no 206 cell has a free neighbour. An early return gives 1 instead, so callers
        // cannot tell a skipped run from one that found a single candidate.
        return spreadCount;
    }

    /**
     * Turns a free neighbour of a randomly chosen chocolate cell (275, stage 0) into a spread cell
     * (206), unless the number of such chocolate cells changed since the last run.
     */
    public void spreadChocolate() {
        if (!isIdle() || animRunning || isSwapping ||
                hammerModeActive || bonusPending2 ||
                isGameOver2 || adShown || busyFlag) return;
        if (boardVersion == lastSpreadChocolateVersion) return;
        lastSpreadChocolateVersion = boardVersion;

        int spreadCount = 0;
        int existingCount = 0;
        int k = 0;
        int[] arrRow = new int[81];
        int[] arrCol = new int[81];
        int[] dirs = new int[4];

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells[i][j].sequenceIndex == 206 && bindingBlocks[i][j] == 0) {
                }
            }
        }

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Only chocolate cells at stage 0 are counted or allowed to spread. Other stages
                // affect neither the count nor bonusHits2.
                if (cells[i][j].sequenceIndex == 275 && cells[i][j].stage == 0) {
                    existingCount++;
                    if (i > 0 && cells[i - 1][j].sequenceIndex >= 0 && cells[i - 1][j].sequenceIndex < 160
                            && bindingBlocks[i - 1][j] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (i < 8 && cells[i + 1][j].sequenceIndex >= 0 && cells[i + 1][j].sequenceIndex < 160
                            && bindingBlocks[i + 1][j] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (j > 0 && cells[i][j - 1].sequenceIndex >= 0 && cells[i][j - 1].sequenceIndex < 160
                            && bindingBlocks[i][j - 1] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    } else if (j < 8 && cells[i][j + 1].sequenceIndex >= 0 && cells[i][j + 1].sequenceIndex < 160
                            && bindingBlocks[i][j + 1] == 0) {
                        spreadCount++;
                        arrRow[k] = i; arrCol[k] = j; k++;
                    }
                }
            }
        }
        // bonusHits2 is the stage-0 chocolate count from the last full run. The new 206 cell does
        // not raise that count, so existingCount is incremented below to keep the stored value in
        // step with this check.
        if (spreadCount > 0 && bonusHits2 == existingCount) {
            int num = random.nextInt(spreadCount);
            // random order of the four directions
            for (int m = 0; m != 4; ) {
                int pass = 1;
                m++;
                int v2 = random.nextInt(4) + 1;
                for (int n = 0; n < 4; n++) {
                    if (dirs[n] == v2) {
                        pass = 0;
                        break;
                    }
                }
                if (pass != 0) dirs[m - 1] = v2;
                else m--;
            }
            for (int m = 0; m < 4; m++) {
                if (arrRow[num] > 0 && dirs[m] == 1 &&
                        cells[arrRow[num] - 1][arrCol[num]].sequenceIndex >= 0 &&
                        cells[arrRow[num] - 1][arrCol[num]].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num] - 1][arrCol[num]] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num] - 1][arrCol[num]]);
                    cells[arrRow[num] - 1][arrCol[num]].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
                if (arrRow[num] < 8 && dirs[m] == 2 &&
                        cells[arrRow[num] + 1][arrCol[num]].sequenceIndex >= 0 &&
                        cells[arrRow[num] + 1][arrCol[num]].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num] + 1][arrCol[num]] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num] + 1][arrCol[num]]);
                    cells[arrRow[num] + 1][arrCol[num]].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
                if (arrCol[num] > 0 && dirs[m] == 3 &&
                        cells[arrRow[num]][arrCol[num] - 1].sequenceIndex >= 0 &&
                        cells[arrRow[num]][arrCol[num] - 1].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num]][arrCol[num] - 1] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num]][arrCol[num] - 1]);
                    cells[arrRow[num]][arrCol[num] - 1].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
                if (arrCol[num] < 8 && dirs[m] == 4 &&
                        cells[arrRow[num]][arrCol[num] + 1].sequenceIndex >= 0 &&
                        cells[arrRow[num]][arrCol[num] + 1].sequenceIndex < 160 &&
                        bindingBlocks[arrRow[num]][arrCol[num] + 1] == 0) {
                    spawnHorizontalStripe(cells[arrRow[num]][arrCol[num] + 1]);
                    cells[arrRow[num]][arrCol[num] + 1].sequenceIndex = 206;
                    existingCount++;
                    break;
                }
            }
        }
        // The value is stored even when nothing spread, so it becomes the baseline for the next
        // comparison.
        bonusHits2 = existingCount;
    }

}
