package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.Sprite2;
import java.util.Random;

/**
 * Grid of 9x9 cells; valid coordinates are 0..8 on both axes, indexed as cells[x][y]. The parallel
 * arrays blockedCells, cellChanged, bindingBlocks and bindingBlocksCopy must share that shape,
 * because the neighbor methods index them with the same x and y.
 */
public class CookieBoard {

    public boolean animating5 = false;

    public Random random = new Random();
    public int selectedIndex = 0;

    public static boolean paused2 = false;
    public boolean paused = false;
    public static MediaPlayer bgmPlayer;

    public Sprite2[][] cells;

    public boolean[][] blockedCells;
    public boolean[][] cellChanged;
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;

    private int animTimerD;

    /**
     * Returns null for any coordinate outside 0..8, so callers can probe a neighbor without their
     * own bounds check. An in-range cell may also hold null, which callers must still test.
     */
    public Sprite2 getTile(int x, int y) {
        if (x < 0 || x >= 9 || y < 0 || y >= 9) return null;
        return cells[x][y];
    }

    /**
     * Applies a hit from the cell at (x, y) to its four orthogonal neighbors, in the order left,
     * right, top, bottom. Each neighbor is handled from its sequenceIndex read before any change.
     * Ranges 160-179 and 200-234 react to any hit; 235-274 react only when the hitting cell is
     * itself outside those two ranges. (x, y) must be in range and non-null, because the 235-276
     * branches read cells[x][y] directly.
     */
    public void activateNeighbors(int x, int y) {
        int animTimer = this.animTimerD;
        // 四方向安全检查（避免越界）
        //左边
        if (x > 0 && getTile(x - 1, y) != null) {
            int LeftIndex = getTile(x - 1, y).sequenceIndex;
            // Both ranges, 160-179 and 200-234, take the direct-hit path. Inside it, 200-205 count
            // down one step per hit: 205 becomes 204 with no burst, each step from 204 down to 201
            // emits a star burst, and 200 bursts and is then handled as a touch. So a cell at 205
            // needs six hits before handleCellTouch runs.
            if ((LeftIndex >= 160 && LeftIndex <= 179) || (LeftIndex >= 200 && LeftIndex <= 234)) {
                // 200-205 逐级递减
                if (LeftIndex == 205) {
                    cells[x - 1][y].sequenceIndex = 204;
                } else if (LeftIndex == 204) {
                    final int bx = x - 1, by = y;
                    spawnStarBurst(cells[bx][by]);
                    cells[bx][by].sequenceIndex = 203;
                } else if (LeftIndex == 203) {
                    spawnStarBurst(cells[x - 1][y]);
                    cells[x - 1][y].sequenceIndex = 202;
                } else if (LeftIndex == 202) {
                    spawnStarBurst(cells[x - 1][y]);
                    cells[x - 1][y].sequenceIndex = 201;
                } else if (LeftIndex == 201) {
                    spawnStarBurst(cells[x - 1][y]);
                    cells[x - 1][y].sequenceIndex = 200;
                } else if (LeftIndex == 200) {
                    spawnStarBurst(cells[x - 1][y]);
                    handleCellTouch(cells[x - 1][y]);
                } else if (LeftIndex == 224 || LeftIndex == 223 || LeftIndex == 222 || LeftIndex == 221 || LeftIndex == 220) {
                    // 220-224 不处理
                } else if (LeftIndex == 206) {
                    tryEmptyCell(cells[x - 1][y]);
                } else {
                    handleCellTouch(cells[x - 1][y]);
                }
            } else if (LeftIndex >= 235 && LeftIndex <= 254) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x - 1][y]);
                    cellChanged[x - 1][y] = true;
                }
            } else if (LeftIndex == 275 || LeftIndex == 276) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                }
            } else if (LeftIndex >= 255 && LeftIndex <= 274) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x - 1][y]);
                    blockedCells[x - 1][y] = true;
                }
            }
            // A binding value of 2 fires its arrow burst only while the copy still equals it. The
            // copy is cleared before the burst, so a second hit on the same neighbor does not fire
            // again.
            if (bindingBlocks[x - 1][y] == 2 && bindingBlocks[x - 1][y] == bindingBlocksCopy[x - 1][y]) {
                bindingBlocksCopy[x - 1][y] = 0;
                spawnArrowBurst(cells[x - 1][y], bindingBlocks[x - 1][y]);
            }
        }
        //右边
        if (x < 8 && getTile(x + 1, y) != null) {
            int rightIndex = getTile(x + 1, y).sequenceIndex;
            if ((rightIndex >= 160 && rightIndex <= 179) || (rightIndex >= 200 && rightIndex <= 234)) {
                // 200-205 逐级递减
                if (rightIndex == 205) {
                    cells[x + 1][y].sequenceIndex = 204;
                } else if (rightIndex == 204) {
                    spawnStarBurst(cells[x + 1][y]);
                    cells[x + 1][y].sequenceIndex = 203;
                } else if (rightIndex == 203) {
                    spawnStarBurst(cells[x + 1][y]);
                    cells[x + 1][y].sequenceIndex = 202;
                } else if (rightIndex == 202) {
                    spawnStarBurst(cells[x + 1][y]);
                    cells[x + 1][y].sequenceIndex = 201;
                } else if (rightIndex == 201) {
                    spawnStarBurst(cells[x + 1][y]);
                    cells[x + 1][y].sequenceIndex = 200;
                } else if (rightIndex == 200) {
                    spawnStarBurst(cells[x + 1][y]);
                    handleCellTouch(cells[x + 1][y]);
                } else if (rightIndex == 224 || rightIndex == 223 || rightIndex == 222 || rightIndex == 221 || rightIndex == 220) {
                    // 220-224 不处理
                } else if (rightIndex == 206) {
                    tryEmptyCell(cells[x + 1][y]);
                } else {
                    handleCellTouch(cells[x + 1][y]);
                }
            } else if (rightIndex >= 235 && rightIndex <= 254) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x + 1][y]);
                    cellChanged[x + 1][y] = true;
                }
            } else if (rightIndex == 275 || rightIndex == 276) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                }
            } else if (rightIndex >= 255 && rightIndex <= 274) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x + 1][y]);
                    blockedCells[x + 1][y] = true;
                }
            }

            if (bindingBlocks[x + 1][y] == 2 && bindingBlocks[x + 1][y] == bindingBlocksCopy[x + 1][y]) {
                bindingBlocksCopy[x + 1][y] = 0;
                spawnArrowBurst(cells[x + 1][y], bindingBlocks[x + 1][y]);
            }
        }
        //上面
        if (y > 0 && getTile(x, y - 1) != null) {
            int topIndex = getTile(x, y - 1).sequenceIndex;
            if ((topIndex >= 160 && topIndex <= 179) || (topIndex >= 200 && topIndex <= 234)) {
                // 200-205 逐级递减
                if (topIndex == 205) {
                    cells[x][y - 1].sequenceIndex = 204;
                } else if (topIndex == 204) {
                    spawnStarBurst(cells[x][y - 1]);
                    cells[x][y - 1].sequenceIndex = 203;
                } else if (topIndex == 203) {
                    spawnStarBurst(cells[x][y - 1]);
                    cells[x][y - 1].sequenceIndex = 202;
                } else if (topIndex == 202) {
                    spawnStarBurst(cells[x][y - 1]);
                    cells[x][y - 1].sequenceIndex = 201;
                } else if (topIndex == 201) {
                    spawnStarBurst(cells[x][y - 1]);
                    cells[x][y - 1].sequenceIndex = 200;
                } else if (topIndex == 200) {
                    spawnStarBurst(cells[x][y - 1]);
                    handleCellTouch(cells[x][y - 1]);
                } else if (topIndex == 224 || topIndex == 223 || topIndex == 222 || topIndex == 221 || topIndex == 220) {
                    // 220-224 不处理
                } else if (topIndex == 206) {
                    tryEmptyCell(cells[x][y - 1]);
                } else {
                    handleCellTouch(cells[x][y - 1]);
                }
            } else if (topIndex >= 235 && topIndex <= 254) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x][y - 1]);
                    cellChanged[x][y - 1] = true;
                }
            } else if (topIndex == 275 || topIndex == 276) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                }
            } else if (topIndex >= 255 && topIndex <= 274) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x][y - 1]);
                    blockedCells[x][y - 1] = true;
                }
            }

            if (bindingBlocks[x][y - 1] == 2 && bindingBlocks[x][y - 1] == bindingBlocksCopy[x][y - 1]) {
                bindingBlocksCopy[x][y - 1] = 0;
                spawnArrowBurst(cells[x][y - 1], bindingBlocks[x][y - 1]);
            }
        }
        //下面
        if (y < 8 && getTile(x, y + 1) != null) {
            int bottomIndex = getTile(x, y + 1).sequenceIndex;
            if ((bottomIndex >= 160 && bottomIndex <= 179) || (bottomIndex >= 200 && bottomIndex <= 234)) {
                // 200-205 逐级递减
                if (bottomIndex == 205) {
                    cells[x][y + 1].sequenceIndex = 204;
                } else if (bottomIndex == 204) {
                    spawnStarBurst(cells[x][y + 1]);
                    cells[x][y + 1].sequenceIndex = 203;
                } else if (bottomIndex == 203) {
                    spawnStarBurst(cells[x][y + 1]);
                    cells[x][y + 1].sequenceIndex = 202;
                } else if (bottomIndex == 202) {
                    spawnStarBurst(cells[x][y + 1]);
                    cells[x][y + 1].sequenceIndex = 201;
                } else if (bottomIndex == 201) {
                    spawnStarBurst(cells[x][y + 1]);
                    cells[x][y + 1].sequenceIndex = 200;
                } else if (bottomIndex == 200) {
                    spawnStarBurst(cells[x][y + 1]);
                    handleCellTouch(cells[x][y + 1]);
                } else if (bottomIndex == 224 || bottomIndex == 223 || bottomIndex == 222 || bottomIndex == 221 || bottomIndex == 220) {
                    // 220-224 不处理
                } else if (bottomIndex == 206) {
                    tryEmptyCell(cells[x][y + 1]);
                } else {
                    handleCellTouch(cells[x][y + 1]);
                }
            } else if (bottomIndex >= 235 && bottomIndex <= 254) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x][y + 1]);
                    cellChanged[x][y + 1] = true;
                }
            } else if (bottomIndex == 275 || bottomIndex == 276) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                }
            } else if (bottomIndex >= 255 && bottomIndex <= 274) {
                int CurrIndex = cells[x][y].sequenceIndex;
                if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    handleCellTouchLimited(cells[x][y + 1]);
                    blockedCells[x][y + 1] = true;
                }
            }

            if (bindingBlocks[x][y + 1] == 2 && bindingBlocks[x][y + 1] == bindingBlocksCopy[x][y + 1]) {
                bindingBlocksCopy[x][y + 1] = 0;
                spawnArrowBurst(cells[x][y + 1], bindingBlocks[x][y + 1]);
            }
        }
    }

    /**
     * 只处理相邻的 235-274 类型 cell（160-179、200-234 跳过）
     */
    public void markNeighbors(int x, int y) {
        // Unlike activateNeighbors, this never touches neighbors in 160-179 or 200-234, never
        // counts 200-205 down, and never fires binding-block arrow bursts. It only applies the
        // 235-274 limited touches and their flags, under the same check that the source cell is
        // outside 160-179 and 200-234.
        int animTimer = this.animTimerD;
        // 四方向安全检查（避免越界）
        //左边
        if (x > 0 && getTile(x - 1, y) != null) {
            int LeftIndex = getTile(x - 1, y).sequenceIndex;
            // The outer range test already excludes 160-179 and 200-234, so only the 235-276
            // branches below can act.
            if (!((LeftIndex >= 160 && LeftIndex <= 179) || (LeftIndex >= 200 && LeftIndex <= 234))) {
                // 235-254 sets cellChanged and 255-274 sets blockedCells. The flag is set after
                // handleCellTouchLimited, which matches the order used in activateNeighbors.
                if (LeftIndex >= 235 && LeftIndex <= 254) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x - 1][y]);
                        cellChanged[x - 1][y] = true;
                    }
                } else if (LeftIndex == 275 || LeftIndex == 276) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    }
                } else if (LeftIndex >= 255 && LeftIndex <= 274) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x - 1][y]);
                        blockedCells[x - 1][y] = true;
                    }
                }
            }
        }
        //右边
        if (x < 8 && getTile(x + 1, y) != null) {
            int rightIndex = getTile(x + 1, y).sequenceIndex;
            if (!((rightIndex >= 160 && rightIndex <= 179) || (rightIndex >= 200 && rightIndex <= 234))) {
                if (rightIndex >= 235 && rightIndex <= 254) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x + 1][y]);
                        cellChanged[x + 1][y] = true;
                    }
                } else if (rightIndex == 275 || rightIndex == 276) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    }
                } else if (rightIndex >= 255 && rightIndex <= 274) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x + 1][y]);
                        blockedCells[x + 1][y] = true;
                    }
                }
            }

        }
        //上面
        if (y > 0 && getTile(x, y - 1) != null) {
            int topIndex = getTile(x, y - 1).sequenceIndex;
            if (!((topIndex >= 160 && topIndex <= 179) || (topIndex >= 200 && topIndex <= 234))) {
                if (topIndex >= 235 && topIndex <= 254) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x][y - 1]);
                        cellChanged[x][y - 1] = true;
                    }
                } else if (topIndex == 275 || topIndex == 276) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    }
                } else if (topIndex >= 255 && topIndex <= 274) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x][y - 1]);
                        blockedCells[x][y - 1] = true;
                    }
                }
            }
        }
        //下面
        if (y < 8 && getTile(x, y + 1) != null) {
            int bottomIndex = getTile(x, y + 1).sequenceIndex;
            if (!((bottomIndex >= 160 && bottomIndex <= 179) || (bottomIndex >= 200 && bottomIndex <= 234))) {
                if (bottomIndex >= 235 && bottomIndex <= 254) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x][y + 1]);
                        cellChanged[x][y + 1] = true;
                    }
                } else if (bottomIndex == 275 || bottomIndex == 276) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                    }
                } else if (bottomIndex >= 255 && bottomIndex <= 274) {
                    int CurrIndex = cells[x][y].sequenceIndex;
                    if (!((CurrIndex >= 160 && CurrIndex <= 179) || (CurrIndex >= 200 && CurrIndex <= 234))) {
                        handleCellTouchLimited(cells[x][y + 1]);
                        blockedCells[x][y + 1] = true;
                    }
                }
            }
        }
    }
}
