package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

public class GameBoard {
    public static MediaPlayer bgmPlayer;
    public static int comboCount = 0;
    public static boolean helpPaused = false;
    public static int[] bonusMarks;
    public Random random = new Random();

    public int gameMode = 0;
    public boolean paused = false;

    public SpriteAnimation cellAb = new SpriteAnimation();
    public SpriteAnimation comboMeter = new SpriteAnimation();
    public int[][] boardSwapA, boardSwapB, boardSwapC;
    public Sprite2[][] cells;
    public boolean[][] blockerMask;
    public Sprite2 animTargetA, animTargetB, animTargetC;
    private int animTimerC;
    public Sprite renderer;

    // 보드 가장자리 테두리의 좌표(boardSwapA/B)와 테두리 종류(boardSwapC)를 계산
    public void layoutBorders() {
        // Every cell starts with its own position and kind 0. The second pass overwrites only the
        // border ring, so the 7x7 interior keeps these values.
        for (int i1 = 0; i1 < 9; i1++) {
            for (int i2 = 0; i2 < 9; i2++) {
                this.boardSwapA[i1][i2] = (int) this.cells[i1][i2].posX;
                this.boardSwapB[i1][i2] = (int) this.cells[i1][i2].posY;
                this.boardSwapC[i1][i2] = 0;
            }
        }
        // Rows 0, 1, 7 and 8 are rewritten at all nine columns. Rows 2 to 6 are rewritten only at
        // columns 0, 1, 7 and 8. This needs all three arrays and cells to be at least 9x9 with no
        // null cells.
        int i1;
        for (i1 = 0; i1 < 9; i1++) {
            for (int i2 = 0; i2 < 9; i2++) {
                // Row 0 borrows positions from row 1, because row 1 is the first row of playable
                // cells. Column 0 likewise borrows from column 1, and column 8 from column 7.
                if (i1 == 0) {
                    if (i2 == 0) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][1].posY;
                        // Kind 8 marks the four outer corners, at (0,0), (0,8), (8,0) and (8,8).
                        // Each sits exactly on its nearest playable corner cell.
                        this.boardSwapC[i1][i2] = 8;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][1].posX;
                        // Shifting Y by -39 places this piece one 39-pixel step before column 1.
                        // Column 7 uses +39 to step past it.
                        this.boardSwapB[i1][i2] = (int) this.cells[1][1].posY - 39;

                        this.boardSwapC[i1][i2] = 5;
                    } else if (i2 == 2) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][2].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][2].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 3) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][3].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][3].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 4) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][4].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][4].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 5) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][5].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][5].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 6) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][6].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][6].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][7].posY + 39;

                        this.boardSwapC[i1][i2] = 5;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][7].posY;

                        this.boardSwapC[i1][i2] = 8;
                    }
                }
                // Row 1 uses the same cells as row 0 but shifted +39 in X. Row 7 mirrors this with
                // -39. So each border strip has two layers: the kinds 2/5/8 layer with no X shift,
                // and the kinds 1/4/7 layer with the X shift.
                if (i1 == 1) {
                    if (i2 == 0) {

                        this.boardSwapA[i1][i2] = (int) this.cells[1][1].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][1].posY;
                        this.boardSwapC[i1][i2] = 7;
                    } else if (i2 == 1) {

                        this.boardSwapA[i1][i2] = (int) this.cells[1][1].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][1].posY - 39;
                        // Kind 4 is used only at the four diagonal inner corners: (1,1), (1,7),
                        // (7,1) and (7,7). Each is offset 39 in both X and Y.
                        this.boardSwapC[i1][i2] = 4;
                    } else if (i2 == 2) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][2].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][2].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 3) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][3].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][3].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 4) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][4].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][4].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 5) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][5].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][5].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 6) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][6].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][6].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][7].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][7].posY + 39;

                        this.boardSwapC[i1][i2] = 4;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[1][7].posX + 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[1][7].posY;

                        this.boardSwapC[i1][i2] = 7;
                    }
                }
                // Rows 2 to 6 have only side pieces, kinds 6 and 3. These take their position from
                // that row's column 1 or column 7 cell.
                if (i1 == 2) {
                    if (i2 == 0) {
                        this.boardSwapA[i1][i2] = (int) this.cells[2][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[2][1].posY;
                        this.boardSwapC[i1][i2] = 6;
                    } else if (i2 == 1) {

                        this.boardSwapA[i1][i2] = (int) this.cells[2][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[2][1].posY - 39;
                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[2][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[2][7].posY + 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[2][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[2][7].posY;
                        this.boardSwapC[i1][i2] = 6;
                    }
                }
                if (i1 == 3) {
                    if (i2 == 0) {

                        this.boardSwapA[i1][i2] = (int) this.cells[3][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[3][1].posY;
                        this.boardSwapC[i1][i2] = 6;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[3][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[3][1].posY - 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[3][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[3][7].posY + 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[3][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[3][7].posY;
                        this.boardSwapC[i1][i2] = 6;
                    }
                }
                if (i1 == 4) {
                    if (i2 == 0) {

                        this.boardSwapA[i1][i2] = (int) this.cells[4][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[4][1].posY;
                        this.boardSwapC[i1][i2] = 6;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[4][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[4][1].posY - 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[4][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[4][7].posY + 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[4][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[4][7].posY;
                        this.boardSwapC[i1][i2] = 6;
                    }
                }
                if (i1 == 5) {
                    if (i2 == 0) {

                        this.boardSwapA[i1][i2] = (int) this.cells[5][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[5][1].posY;
                        this.boardSwapC[i1][i2] = 6;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[5][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[5][1].posY - 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[5][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[5][7].posY + 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[5][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[5][7].posY;
                        this.boardSwapC[i1][i2] = 6;
                    }
                }
                if (i1 == 6) {
                    if (i2 == 0) {

                        this.boardSwapA[i1][i2] = (int) this.cells[6][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[6][1].posY;
                        this.boardSwapC[i1][i2] = 6;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[6][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[6][1].posY - 39;
                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[6][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[6][7].posY + 39;

                        this.boardSwapC[i1][i2] = 3;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[6][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[6][7].posY;
                        this.boardSwapC[i1][i2] = 6;
                    }
                }
                if (i1 == 7) {
                    if (i2 == 0) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][1].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][1].posY;
                        this.boardSwapC[i1][i2] = 7;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][1].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][1].posY - 39;
                        this.boardSwapC[i1][i2] = 4;
                    } else if (i2 == 2) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][2].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][2].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 3) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][3].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][3].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 4) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][4].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][4].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 5) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][5].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][5].posY;

                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 6) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][6].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][6].posY;
                        this.boardSwapC[i1][i2] = 1;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][7].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][7].posY + 39;
                        this.boardSwapC[i1][i2] = 4;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][7].posX - 39;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][7].posY;
                        this.boardSwapC[i1][i2] = 7;
                    }
                }
                // Row 8 uses the row 7 cells without an X shift. It matches row 0, which uses row
                // 1 without a shift.
                if (i1 == 8) {
                    if (i2 == 0) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][1].posY;
                        this.boardSwapC[i1][i2] = 8;
                    } else if (i2 == 1) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][1].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][1].posY - 39;
                        this.boardSwapC[i1][i2] = 5;
                    } else if (i2 == 2) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][2].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][2].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 3) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][3].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][3].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 4) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][4].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][4].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 5) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][5].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][5].posY;

                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 6) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][6].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][6].posY;
                        this.boardSwapC[i1][i2] = 2;
                    } else if (i2 == 7) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][7].posY + 39;

                        this.boardSwapC[i1][i2] = 5;
                    } else if (i2 == 8) {
                        this.boardSwapA[i1][i2] = (int) this.cells[7][7].posX;
                        this.boardSwapB[i1][i2] = (int) this.cells[7][7].posY;

                        this.boardSwapC[i1][i2] = 8;
                    }
                }
            }
        }
    }

    public void scanMarked() {
        int i1;
        for (i1 = 0; i1 < 9; i1++) {
            for (int i2 = 8; i2 >= 0; i2--) {
                if (blockerMask[i1][i2] && cells[i1][i2].sequenceIndex != 237 && cells[i1][i2].sequenceIndex == 238) {
                }
            }
        }
    }

    /**
     * bonusMarks must be non-null and have at least two entries. Entry 0 drives animTargetB, and
     * entry 1 drives animTargetC.
     */
    public void drawScene2() {
        // animTargetA is drawn every frame. Its angle is changed only after drawing, so a new tilt
        // first shows on the next frame.
        this.animTargetA.updateActions(this.renderer);
        if (bonusMarks[0] > 0) {
            // Values 31 to 35 inclusive sit 20 pixels lower (1120 instead of 1100). Every other
            // positive value uses 1100, and zero or negative values skip drawing entirely.
            if (bonusMarks[0] >= 31 && bonusMarks[0] <= 35) {
                this.animTargetB.posY = 1120.0F;
            } else {
                this.animTargetB.posY = 1100.0F;
            }

            this.animTargetB.updateActions(this.renderer);
            // The random tilt is refreshed at most once every 200 ms, not every frame. createdAt
            // is reused here as the time of the last tilt change.
            if (System.currentTimeMillis() - this.animTargetB.createdAt >= 200L) {
                // nextInt(30) gives 0 to 29, so the angle ranges from -15 to 14. The range is not
                // symmetric.
                this.animTargetB.angle = this.random.nextInt(30) - 15;
                this.animTargetB.createdAt = System.currentTimeMillis();
            }
        }
        if (bonusMarks[1] > 0) {
            if (bonusMarks[1] >= 31 && bonusMarks[1] <= 35) {
                this.animTargetC.posY = 1120.0F;
            } else {
                this.animTargetC.posY = 1100.0F;
            }

            this.animTargetC.updateActions(this.renderer);
            if (System.currentTimeMillis() - this.animTargetC.createdAt >= 200L) {
                this.animTargetC.angle = this.random.nextInt(30) - 15;
                this.animTargetC.createdAt = System.currentTimeMillis();
            }
        }
        if (System.currentTimeMillis() - this.animTargetA.createdAt >= 200L) {
            this.animTargetA.angle = this.random.nextInt(30) - 15;
            this.animTargetA.createdAt = System.currentTimeMillis();
        }
        // The combo meter frame is chosen from animTimerC. A value of 1 gives frame 0, 2 to 3 give
        // frame 1, 4 to 5 give frame 2, 6 to 8 give frame 3, and 9 or more give frame 4. A value
        // of zero or below draws no meter.
        if (this.animTimerC > 0 && this.animTimerC < 2) {
            this.comboMeter.drawAt(this.renderer, 350, 1190, 0, 0);
        } else if (this.animTimerC >= 2 && this.animTimerC < 4) {
            this.comboMeter.drawAt(this.renderer, 350, 1190, 1, 0);
        } else if (this.animTimerC >= 4 && this.animTimerC < 6) {
            this.comboMeter.drawAt(this.renderer, 350, 1190, 2, 0);
        } else if (this.animTimerC >= 6 && this.animTimerC < 9) {
            this.comboMeter.drawAt(this.renderer, 350, 1190, 3, 0);
        } else if (this.animTimerC >= 9) {
            this.comboMeter.drawAt(this.renderer, 350, 1190, 4, 0);
        }
    }
}
