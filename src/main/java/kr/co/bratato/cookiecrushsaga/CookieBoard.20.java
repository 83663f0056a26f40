package kr.co.bratato.cookiecrushsaga;

import java.util.ArrayList;
import java.util.Random;

import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteRenderer;
import javax.microedition.khronos.opengles.GL10;

/**
 * 9x9 게임 보드 로직.
 * 턴 진행, 라인 효과, 목표/별/남은 이동수 HUD 그리기 등을 담당한다.
 */
public class CookieBoard {

    public static int stageIndex = 0;
    public static int[] cellTimers;
    public static int[][] cellPositions;
    public static int[] activeBonus;
    public static ArrayList<Sprite> props;
    public float posX;
    public boolean isTouching;
    public float posY;
    public float accelX;
    public float accelY;
    public int horizontalScanMark;
    public int colIndex;
    public GL10 gl = null;
    public Random random = new Random();
    public boolean initialized = false;
    public Sprite currentCell = null;
    public boolean boardChanged2 = false;
    public SpriteAnimation labelAnim = new SpriteAnimation();
    public SpriteAnimation scoreAnim = new SpriteAnimation();
    public SpriteAnimation bestScoreAnim = new SpriteAnimation();
    public SpriteAnimation comboAnim = new SpriteAnimation();
    public SpriteAnimation stageAnim = new SpriteAnimation();
    public SpriteAnimation goalAnim = new SpriteAnimation();
    public SpriteAnimation itemAnim = new SpriteAnimation();
    public SpriteAnimation coinAnim = new SpriteAnimation();
    public SpriteAnimation heartAnim = new SpriteAnimation();
    public SpriteAnimation starAnim = new SpriteAnimation();
    public SpriteAnimation timeAnim = new SpriteAnimation();
    public SpriteAnimation popupAnim = new SpriteAnimation();
    public SpriteAnimation resultAnim = new SpriteAnimation();
    public Sprite tempCell = new Sprite();
    private int comboCount4 = 0;
    private int boardVersion = 0;
    private int cascadeRound = 0;
    public boolean animating2 = false;
    public boolean hintRequested = false;
    public int baseOffset = 0;
    public SpriteAnimation hudRight = new SpriteAnimation();
    public SpriteAnimation gameUiTop2 = new SpriteAnimation();
    public SpriteAnimation bonusAnim = new SpriteAnimation();
    public boolean isBoardTouched;
    public boolean isShopTouched;
    public int sweepPhase;
    public boolean flashA;
    public boolean flashB;
    public boolean isSwipeActive;
    public boolean flashC;
    public boolean flashD;
    public boolean isDragLocked;
    public boolean isTouchEnabled;
    public int keyUseCount;
    public boolean hasSpecialTile;
    public int[] colCounts;
    public boolean boardChanged;
    public int[][] blockers;
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;
    public Sprite[][] cells;
    public int[][] cellCountsC;
    public SpriteAnimation[] effectListC;
    public boolean gameOver2;
    public AnimatedSprite backgroundBanner;
    public AnimatedSprite[] effectAnimsB;
    public AnimatedSprite effectAnimJ;
    public AnimatedSprite animCurrent;
    private int animTimerA;
    private int animTimerB;
    public boolean alive;
    public boolean bonusThreeUnlocked;
    private int animCountA;
    private int animCountB;
    public boolean[][] blockedCells;
    public boolean[][] cellChanged;
    public boolean isMarkSelected;
    public int effectAmplitude;
    public boolean cellsMoving;
    public int pieceTotal;
    public SpriteRenderer renderer;

    // ── 메인 업데이트 ───────────────────────────
    public void updateBoard() {
        // 움직이는 셀이 있으면 이번 프레임은 턴 처리를 건너뛴다
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // The break exits only the inner column loop, so the outer loop keeps scanning
                // later rows; cellsMoving ends up reflecting the last cell checked, not whether
                // any cell moves, while boardChanged2 stays true once any shaking cell is seen.
                if (cells[r][c].shakeX != 0.0F || cells[r][c].shakeY != 0.0F) {
                    cellsMoving = true;
                    boardChanged2 = true;
                    break;
                }
                cellsMoving = false;
            }
        }
        // boardChanged2 is never cleared in this method, so once set, every later call skips turn
        // processing here until other code resets it.
        if (boardChanged2) {
            effectAmplitude = 10;
        }
        if (!boardChanged2) {
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {

                    // A binding value that no longer matches its copy is dropped from both grids
                    // together, so the pair stays equal (both zero) and processFalls will not
                    // treat it as pending.
                    if (bindingBlocks[r][c] > 0 && bindingBlocks[r][c] != bindingBlocksCopy[r][c]) {
                        bindingBlocks[r][c] = 0;
                        bindingBlocksCopy[r][c] = 0;
                    }

                    if (cells[r][c].variant != 1 && cells[r][c].variant == 2) {
                    }

                } // for c
            } // for r
            if (effectAmplitude == 0) {
                resolveMatches();
            }
            // A turn is processed only once per change of comboCount4, and only while boardVersion
            // has not passed this stage's cellTimers limit; effectAmplitude must also be zero, so
            // no turn settles while the shake effect is active.
            if (boardVersion != comboCount4 && boardVersion <= cellTimers[stageIndex] && effectAmplitude == 0) {
                // animCountA counts moves used against the limit animCountB; with
                // bonusThreeUnlocked a turn costs two, clamped so it never exceeds animCountB.
                // Example: A=9, B=10 gives A=10 then 11, clamped back to 10.
                if (animCountA < animCountB) {
                    animCountA++;
                    animating2 = true;

                    if (bonusThreeUnlocked) {
                        animCountA++;
                        if (animCountA >= animCountB) {
                            animCountA = animCountB;
                        }
                    }

                }

                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {

                        // Cells in the 235–254 range count down speed first; clearCell fires when
                        // speed reaches 1, not 0, then speed is forced to 0 so the clear happens
                        // once. Only after speed is exhausted does timer start decreasing, with no
                        // lower bound.
                        if (cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254) {
                            if (cells[r][c].speed > 0) {
                                cells[r][c].speed--;
                                if (cells[r][c].speed == 1) {
                                    clearCell(cells[r][c]);
                                    cells[r][c].speed = 0;
                                }
                            } else {

                                cells[r][c].timer--;
                            }
                            if (cellChanged[r][c]) {
                                if (cells[r][c].sequenceIndex == 235 || cells[r][c].sequenceIndex == 236
                                        || cells[r][c].sequenceIndex == 237 || cells[r][c].sequenceIndex != 238) {
                                }
                                cellChanged[r][c] = false;
                            }
                        } else if (cells[r][c].sequenceIndex == 275
                                || cells[r][c].sequenceIndex == 276) {

                            if (cells[r][c].timer > 0) {
                                cells[r][c].timer--;

                                if (cells[r][c].timer == 0) {


                                }
                            }

                        } else if (cells[r][c].sequenceIndex >= 40 && cells[r][c].sequenceIndex < 160) {
                            // Inside 40–159 each block of twenty steps down by one per turn but
                            // stops at its base (40, 60, 80…), since the base values fail the
                            // strict lower bound. Example: 65 reaches 60 after five turns and
                            // stays there.
                            if (cells[r][c].sequenceIndex > 40 && cells[r][c].sequenceIndex < 60)
                                cells[r][c].sequenceIndex--;
                            else if (cells[r][c].sequenceIndex > 60 && cells[r][c].sequenceIndex < 80) {
                                cells[r][c].sequenceIndex--;
                            } else if (cells[r][c].sequenceIndex > 80 && cells[r][c].sequenceIndex < 100) {
                                cells[r][c].sequenceIndex--;
                            } else if (cells[r][c].sequenceIndex > 100 && cells[r][c].sequenceIndex < 120) {
                                cells[r][c].sequenceIndex--;
                            } else if (cells[r][c].sequenceIndex > 120 && cells[r][c].sequenceIndex < 140) {
                                cells[r][c].sequenceIndex--;
                            } else if (cells[r][c].sequenceIndex > 140 && cells[r][c].sequenceIndex < 160)
                                cells[r][c].sequenceIndex--;
                        } else if (cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274) {
                            // Only 257 and 266 decrement activeBonus slots 0 and 1, never below
                            // zero; 255 and 264 only unblock the cell.
                            if (cells[r][c].sequenceIndex == 257) {
                                if (activeBonus[0] > 0) activeBonus[0]--;
                                if(blockedCells[r][c] == true){
                                    blockedCells[r][c] = false;
                                }
                            } else if (cells[r][c].sequenceIndex == 255) {
                                if(blockedCells[r][c] == true){
                                    blockedCells[r][c] = false;
                                }
                            }
                            if (cells[r][c].sequenceIndex == 266) {
                                if (activeBonus[1] > 0) activeBonus[1]--;
                                if(blockedCells[r][c] == true){
                                    blockedCells[r][c] = false;
                                }
                            } else if (cells[r][c].sequenceIndex == 264) {
                                if(blockedCells[r][c] == true){
                                    blockedCells[r][c] = false;
                                }
                            }
                        }
                    } // for c
                } // for r
                // pieceTotal is redrawn each turn in the range 0 to 3.
                this.pieceTotal = random.nextInt(4);

                // Recording comboCount4 here marks this turn as handled, so the block runs again
                // only after comboCount4 changes.
                boardVersion = comboCount4;
                cascadeRound = 0;


                if (props.size() == 0) {
                }
                // colCounts is indexed by the row loop variable but covers nine entries, so it
                // must hold at least nine.
                for (int r = 0; r < 9; r++)
                    colCounts[r] = 0;
            }

            // 입력 없이 일정 시간이 지나면 endShake() 호출
            if (isIdle()) {
                // baseOffset is capped at 10000 so long idle periods cannot overflow it.
                if (baseOffset < 10000)
                    baseOffset++;

                // endShake runs once per idle stretch of more than 100 updates after a turn set
                // animating2; clearing the flag first prevents repeated calls.
                if (baseOffset > 100 && animating2) {
                    animating2 = false;
                    endShake();
                }
            } else
                baseOffset = 0;
        }
    }

    /**
     * 턴이 바뀌었으면 남은 이동수와 셀별 카운터를 갱신한다.
     */
    public void settleTiles() {
        // Same per-turn settlement as in updateBoard, but without the effectAmplitude gate; a
        // return before boardVersion is updated leaves the turn pending past the stage limit.
        if (boardVersion != comboCount4) {
            if (boardVersion > cellTimers[stageIndex])
                return;
            if (animCountA < animCountB) {
                animCountA++;
                animating2 = true;

                if(bonusThreeUnlocked) {
                    animCountA++;
                    if(animCountA >= animCountB) {
                        animCountA = animCountB;
                    }
                }
            }

            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {

                    if (cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254) {
                        if (cells[r][c].speed > 0) {
                            cells[r][c].speed--;
                            if (cells[r][c].speed == 1) {
                                clearCell(cells[r][c]);
                                cells[r][c].speed = 0;
                            }
                        } else {

                            cells[r][c].timer--;
                        }
                        if (cellChanged[r][c]) {
                            if (cells[r][c].sequenceIndex == 235 || cells[r][c].sequenceIndex == 236
                                    || cells[r][c].sequenceIndex == 237 || cells[r][c].sequenceIndex != 238) {
                            }
                            cellChanged[r][c] = false;
                        }
                    } else if ( cells[r][c].sequenceIndex == 275
                            ||  cells[r][c].sequenceIndex == 276) {

                        if (cells[r][c].timer > 0) {
                            cells[r][c].timer--;

                            if (cells[r][c].timer == 0) {


                            }
                        }

                    } else if (cells[r][c].sequenceIndex >= 40 && cells[r][c].sequenceIndex < 160) {
                        if (cells[r][c].sequenceIndex > 40 && cells[r][c].sequenceIndex < 60)
                            cells[r][c].sequenceIndex--;
                        else if (cells[r][c].sequenceIndex > 60 && cells[r][c].sequenceIndex < 80) {
                            cells[r][c].sequenceIndex--;
                        } else if (cells[r][c].sequenceIndex > 80 && cells[r][c].sequenceIndex < 100) {
                            cells[r][c].sequenceIndex--;
                        } else if (cells[r][c].sequenceIndex > 100 && cells[r][c].sequenceIndex < 120) {
                            cells[r][c].sequenceIndex--;
                        } else if (cells[r][c].sequenceIndex > 120 && cells[r][c].sequenceIndex < 140) {
                            cells[r][c].sequenceIndex--;
                        } else if (cells[r][c].sequenceIndex > 140 && cells[r][c].sequenceIndex < 160)
                            cells[r][c].sequenceIndex--;
                    } else if (cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274) {
                        if (cells[r][c].sequenceIndex == 257) {
                            if (activeBonus[0] > 0) activeBonus[0]--;
                            if(blockedCells[r][c] == true){
                                blockedCells[r][c] = false;
                            }
                        } else if (cells[r][c].sequenceIndex == 255) {
                            if(blockedCells[r][c] == true){
                                blockedCells[r][c] = false;
                            }
                        }
                        if (cells[r][c].sequenceIndex == 266) {
                            if (activeBonus[1] > 0) activeBonus[1]--;
                            if(blockedCells[r][c] == true){
                                blockedCells[r][c] = false;
                            }
                        } else if (cells[r][c].sequenceIndex == 264) {
                            if(blockedCells[r][c] == true){
                                blockedCells[r][c] = false;
                            }
                        }
                    }
                } // for c
            } // for r
            this.pieceTotal = random.nextInt(4);

            boardVersion = comboCount4;
            cascadeRound = 0;


            if (props.size() == 0) {
            }
            for (int r = 0; r < 9; r++)
                colCounts[r] = 0;
        }

    }

    public void drawEffects() {

        if (isSwipeActive) {
            isSwipeActive = false;
            // 세로 라인 효과
            if (colIndex == 99) {
                // A colIndex of 99 sweeps the whole 1280-pixel height; otherwise the sweep runs
                // from the bottom up to 920 - colIndex*78. Example: colIndex 2 stops at 764,
                // giving bursts at 1280, 1245, … down to 790.
                for (int j2 = 0; j2 < 1280; j2 += 35) {
                    spawnBurst(accelX, 1280 - j2, sweepPhase);
                }
            } else {
                for (int j2 = 1280; j2 >= 920 - colIndex * 78; j2 -= 35) {
                    spawnBurst(accelX, j2, sweepPhase);
                }
            }
            // 가로 라인 효과
            if (horizontalScanMark == 99) {
                // A horizontalScanMark of 99 sweeps 0 up to 720; otherwise up to
                // horizontalScanMark*78 + 48, e.g. mark 3 ends before 282.
                for (int j2 = 0; j2 < 980 - 260; j2 += 35) {
                    spawnBurst(j2, accelY, sweepPhase);
                }
            } else {
                for (int j2 = 0; j2 < horizontalScanMark * 78 + 48; j2 += 35) {
                    spawnBurst(j2, accelY, sweepPhase);
                }
            }

        }
        // Each trigger flag is consumed here, so an effect plays once per set, even if the flag is
        // set again before the next frame.
        if (isBoardTouched) {
            isBoardTouched = false;
            // 세로 라인 효과
            if (colIndex == 99) {
                for (int j2 = 0; j2 < 1280; j2 += 35) {
                    // The loop still runs when isMarkSelected is false; only the bursts are
                    // skipped.
                    if (isMarkSelected)
                        spawnBurst(accelX, 1280 - j2, sweepPhase);
                }
            } else {
                for (int j2 = 1280; j2 >= 920 - colIndex * 78; j2 -= 35) {
                    if (isMarkSelected)
                        spawnBurst(accelX, j2, sweepPhase);
                }

            }
        }
        if (isShopTouched) {
            isShopTouched = false;
            // 가로 라인 효과
            if (horizontalScanMark == 99) {
                for (int j2 = 0; j2 < 980 - 260; j2 += 35) {
                    spawnBurst(j2, accelY, sweepPhase);
                }
            } else {
                for (int j2 = 0; j2 < horizontalScanMark * 78 + 48; j2 += 35) {
                    spawnBurst(j2, accelY, sweepPhase);
                }
            }
        }
        if (flashA) {
            flashA = false;
            renderer.shake(1000L, 2.0F, 2.0F);

        }
        if (flashB) {
            flashB = false;
            renderer.shake(1000L, 2.0F, 2.0F);
        }
        if (flashC) {
            flashC = false;
            renderer.shake(1000L, 2.0F, 2.0F);
        }
        if (flashD) {
            flashD = false;

            if (colIndex == 99) {
                for (int j2 = 0; j2 < 1280; j2 += 35) {

                }
            } else {
                for (int j2 = 1280; j2 >= 920 - colIndex * 78; j2 -= 35) {

                }
            }
            if (horizontalScanMark == 99) {
                for (int j2 = 0; j2 < 980 - 260; j2 += 35) {

                }
            } else {
                for (int j2 = 0; j2 < horizontalScanMark * 78 + 48; j2 += 35) {

                }
            }

            renderer.shake(1000L, 2.0F, 2.0F);
        }
        if (isDragLocked) {
            isDragLocked = false;
            renderer.shake(2000L, 2.0F, 2.0F);

        }
        if (isTouchEnabled) {
            isTouchEnabled = false;
            renderer.shake(2000L, 2.0F, 2.0F);

        }
    }

    public void processFalls() {

        // The block runs once per raised syncPending flag and clears it at the end; processFalls
        // returns with boardChanged set even if no cell was changed.
        if (MainActivity.syncPending) {
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    // 이미 처리된 셀은 건너뛴다
                    if (cells[r][c].moved == true) {

                    } else {
                        boolean found;
                        // A matching binding pair is consumed by zeroing only the copy, so the
                        // grids differ afterwards and the cell is not counted again below.
                        if (bindingBlocks[r][c] > 0 && bindingBlocks[r][c] == bindingBlocksCopy[r][c]) {
                            bindingBlocksCopy[r][c] = 0;
                            processTile(cells[r][c], bindingBlocks[r][c]);
                            found = true;
                        } else {
                            // A blocker layer is removed one per pass, and countCell may then run
                            // a second time for the same cell in the check below when the binding
                            // grids still match.
                            if (blockers[r][c] > 0) {
                                blockers[r][c]--;

                                lockCell(cells[r][c], r, c);

                                countCell(r, c);

                                cells[r][c].moved = true;
                            }
                            found = false;
                        }
                        if (found == true) {

                        } else {
                            if (bindingBlocks[r][c] == bindingBlocksCopy[r][c]) {
                                countCell(r, c);

                                cells[r][c].moved = true;
                            }
                        }
                    }
                } // c
            } // r
            boardChanged = true;
            MainActivity.syncPending = false;
        }

        // Same pass as above, driven by billingEnabled instead of syncPending.
        if (MainActivity.billingEnabled) {
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    // 이미 처리된 셀은 건너뛴다
                    if (cells[r][c].moved == true) {

                    } else {
                        boolean found;
                        if (bindingBlocks[r][c] > 0 && bindingBlocks[r][c] == bindingBlocksCopy[r][c]) {
                            bindingBlocksCopy[r][c] = 0;
                            processTile(cells[r][c], bindingBlocks[r][c]);
                            found = true;
                        } else {
                            if (blockers[r][c] > 0) {
                                blockers[r][c]--;

                                lockCell(cells[r][c], r, c);

                                countCell(r, c);

                                cells[r][c].moved = true;
                            }
                            found = false;
                        }
                        if (found == true) {

                        } else {
                            if (bindingBlocks[r][c] == bindingBlocksCopy[r][c]) {
                                countCell(r, c);

                                cells[r][c].moved = true;
                            }
                        }
                    }
                } // c
            } // r
            boardChanged = true;
            MainActivity.billingEnabled = false;

        }
    }

    public void reset() {

    }

    public void drawGoals() {
        int j2 = 30;
        // Goal slots are drawn only when this stage's cellPositions entry is positive; a negative
        // remaining count is clamped to zero before use.
        if (cellPositions[stageIndex][0] > 0) {
            if (cellCountsC[stageIndex][0] < 0)
                cellCountsC[stageIndex][0] = 0;


            int count = 0;
            for (int r = 0; r < 9; r++)
                for (int c = 0; c < 9; c++) {
                    if (blockers[r][c] > 0)
                        count++;
                }

            j2 += 30;

        }
        if (cellPositions[stageIndex][1] > 0) {
            if (cellCountsC[stageIndex][1] < 0)
                cellCountsC[stageIndex][1] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][2] > 0) {
            if (cellCountsC[stageIndex][2] < 0)
                cellCountsC[stageIndex][2] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][3] > 0) {
            if (cellCountsC[stageIndex][3] < 0)
                cellCountsC[stageIndex][3] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][4] > 0) {
            if (cellCountsC[stageIndex][4] < 0)
                cellCountsC[stageIndex][4] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][5] > 0) {
            if (cellCountsC[stageIndex][5] < 0)
                cellCountsC[stageIndex][5] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][6] > 0) {
            if (cellCountsC[stageIndex][6] < 0)
                cellCountsC[stageIndex][6] = 0;

            j2 += 30;
        }
        if (cellPositions[stageIndex][7] > 0) {
            if (cellCountsC[stageIndex][7] < 0)
                cellCountsC[stageIndex][7] = 0;

            j2 += 30;
        }
        // Slot 10's on-screen count is recomputed from the board each frame: every 235–254 cell
        // plus cells 257 and 266.
        if (cellPositions[stageIndex][10] > 0) {
            if (cellCountsC[stageIndex][10] < 0)
                cellCountsC[stageIndex][10] = 0;

            int count = 0;
            for (int r = 0; r < 9; r++)
                for (int c = 0; c < 9; c++) {
                    if (cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254)
                        count++;
                    else if (cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274) {
                        if (cells[r][c].sequenceIndex == 257 || cells[r][c].sequenceIndex == 266)
                            count++;
                    }
                }

            hudRight.drawFrame(renderer, 160, 42, 0, 0);

            gameUiTop2.drawNumber(renderer, 160, 100, 0, count, true);
        }
        if (cellPositions[stageIndex][8] > 0) {
            if (cellCountsC[stageIndex][8] < 0)
                cellCountsC[stageIndex][8] = 0;

            hudRight.drawFrame(renderer, 160, 42, 1, 0);

            gameUiTop2.drawNumber(renderer, 160, 100, 0, keyUseCount, true);
            j2 += 30;
        }

    }


    public void drawStars() {

        // If animTimerB is zero this float division yields NaN or infinity rather than throwing.
        float progress = (float) animTimerA / (float) animTimerB;

        effectAnimJ.progress = progress * 100;


        // Each step adds one star slot 50 pixels right of the previous, starting at x=182; odd
        // steps draw the newest star with frame 0, even steps switch it to frame 1. Values above
        // 16 draw nothing.
        if (animTimerA == 0) {
        } else if (animTimerA == 1) {
            effectListC[0].drawFrame(renderer, 182, 1254, 0, 0);
        } else if (animTimerA == 2) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
        } else if (animTimerA == 3) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 0, 0);
        } else if (animTimerA == 4) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
        } else if (animTimerA == 5) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 0, 0);
        } else if (animTimerA == 6) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
        } else if (animTimerA == 7) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 0, 0);
        } else if (animTimerA == 8) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
        } else if (animTimerA == 9) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 0, 0);
        } else if (animTimerA == 10) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
        } else if (animTimerA == 11) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 0, 0);
        } else if (animTimerA == 12) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 1, 0);
        } else if (animTimerA == 13) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 1, 0);
            effectListC[6].drawFrame(renderer, 482, 1254, 0, 0);
        } else if (animTimerA == 14) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 1, 0);
            effectListC[6].drawFrame(renderer, 482, 1254, 1, 0);
        } else if (animTimerA == 15) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 1, 0);
            effectListC[6].drawFrame(renderer, 482, 1254, 1, 0);
            effectListC[7].drawFrame(renderer, 532, 1254, 0, 0);
        } else if (animTimerA == 16) {
            effectListC[0].drawFrame(renderer, 182, 1254, 1, 0);
            effectListC[1].drawFrame(renderer, 232, 1254, 1, 0);
            effectListC[2].drawFrame(renderer, 282, 1254, 1, 0);
            effectListC[3].drawFrame(renderer, 332, 1254, 1, 0);
            effectListC[4].drawFrame(renderer, 382, 1254, 1, 0);
            effectListC[5].drawFrame(renderer, 432, 1254, 1, 0);
            effectListC[6].drawFrame(renderer, 482, 1254, 1, 0);
            effectListC[7].drawFrame(renderer, 532, 1254, 1, 0);
        }
    }

    public void drawMoves() {
        // The division runs even when the result is unused; animCountB of zero gives NaN, not an
        // exception.
        float progress = (float) animCountA / (float) animCountB;

        hasSpecialTile = false;
        for (int r = 0; r < 9; r++)
            for (int c = 0; c < 9; c++) {
                if (cells[r][c].sequenceIndex == 181)
                    hasSpecialTile = true;
            }

        animCurrent.animIndex = 0;
        animCurrent.frameTime = 1;

        // Frame 0 is shown only when alive, moves are used up and a 181 cell is on the board;
        // otherwise frame 1.
        if (alive && animCountA >= animCountB && hasSpecialTile) {
            animCurrent.frameTime = 0;
        } else {
            animCurrent.frameTime = 1;
        }

        animCurrent.draw(gl, 0, renderer, SpriteRenderer.textCache);


        // 남은 이동수 표시 (두 자리면 왼쪽으로 당겨 그린다)
        if (animCountB - animCountA >= 10) {
            bonusAnim.drawNumber(renderer, 60, 1230, 0, (animCountB - animCountA), true);
        } else if (animCountB - animCountA > 0 && animCountB - animCountA < 10) {
            bonusAnim.drawNumber(renderer, 75, 1230, 0, (animCountB - animCountA), true);
        }

    }

    public void drawBanners() {

        // center_w and center_h require effectAnimsB[0] to be non-null even though only entries 1
        // and 2 are drawn.
        int center_w = effectAnimsB[0].getWidth() / 2;
        int center_h = effectAnimsB[0].getHeight() / 2;

        backgroundBanner.draw(gl, 0, renderer, null);

        effectAnimsB[1].draw(gl, 0, renderer, null);

        effectAnimsB[2].draw(gl, 0, renderer, null);

        if (!gameOver2) {
        }
    }

    public void shakeScreen() {
        // The shake repeats on every call while isTouching stays true, since the flag is not
        // cleared here.
        if (isTouching) {
            renderer.shake(1000L, 2.0F, 2.0F);
        }
    }


}
