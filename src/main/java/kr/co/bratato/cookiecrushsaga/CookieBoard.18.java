package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

public class CookieBoard {
    public static boolean paused2 = false;
    public Sprite renderer;
    private int animTimerA;
    private int animTimerC;
    public static int stageIndex = 0;
    public static boolean bonusPending = false;
    public int comboLimit;
    public int comboTimer;
    public Context context;
    public Random random = new Random();
    public int moveCount2 = 0;
    public boolean boardChanged;
    public int[][] cellFills;
    public int[][] cellMarks;
    public int[][] cellLockFlags;
    public Sprite2[] cellRefSlotsA;
    public int[] animOffsetsA;
    /**
     * Runs the action queue only for bottom-row sprites in state 6 or 7; other states are skipped
     * this frame.
     */
    public void renderColumns() {
        for(int i=0; i < 9; i++) {
            if(bottomRow[i].state == 6 || bottomRow[i].state == 7) {
                bottomRow[i].updateActions(renderer);
            }
        }
    }
    public int[] colCounts;
    /**
     * Per column, ticks the row sprite when its block type is 1, 2 or 3, then checks the stage's
     * cell codes for the column. The check leaves the row sprite untouched, because its branch is
     * empty.
     */
    public void renderRowCookies() {
        for(int i=0; i < 9; i++) {
            if(rowBlockTypes[i] == 1 || rowBlockTypes[i] == 2 || rowBlockTypes[i] == 3) {
                cellRefSlotsA[i].updateActions(renderer);
            }
            // Cell codes are compared as two-character strings. A code of null throws here, so
            // every entry for the current stage must be filled.
            if(!cellCodes[stageIndex][i][8].equals("UT") && !cellCodes[stageIndex][i][8].equals("UN")) {
                // True only when rows 0 to 7 of the column each hold "UT", "UN" or "00" and row 8
                // holds exactly "00". The outer test already excludes "UT" and "UN" at row 8, so
                // the repeated row 8 checks never change the result.
                if((cellCodes[stageIndex][i][0].equals("UT") || cellCodes[stageIndex][i][0].equals("UN") || cellCodes[stageIndex][i][0].equals("00")) && (cellCodes[stageIndex][i][1].equals("UT") || cellCodes[stageIndex][i][1].equals("UN") || cellCodes[stageIndex][i][1].equals("00")) && (cellCodes[stageIndex][i][2].equals("UT") || cellCodes[stageIndex][i][2].equals("UN") || cellCodes[stageIndex][i][2].equals("00")) && (cellCodes[stageIndex][i][3].equals("UT") || cellCodes[stageIndex][i][3].equals("UN") || cellCodes[stageIndex][i][3].equals("00")) && (cellCodes[stageIndex][i][4].equals("UT") || cellCodes[stageIndex][i][4].equals("UN") || cellCodes[stageIndex][i][4].equals("00")) && (cellCodes[stageIndex][i][5].equals("UT") || cellCodes[stageIndex][i][5].equals("UN") || cellCodes[stageIndex][i][5].equals("00")) && (cellCodes[stageIndex][i][6].equals("UT") || cellCodes[stageIndex][i][6].equals("UN") || cellCodes[stageIndex][i][6].equals("00")) && (cellCodes[stageIndex][i][7].equals("UT") || cellCodes[stageIndex][i][7].equals("UN") || cellCodes[stageIndex][i][7].equals("00")) && !cellCodes[stageIndex][i][8].equals("UT") && !cellCodes[stageIndex][i][8].equals("UN") && cellCodes[stageIndex][i][8].equals("00")) {
                }
            }
        }
    }
    public int[][] blockers;
    public static ArrayList<Sprite2> activeSprites = new ArrayList<Sprite2>();
    public static ArrayList<Sprite2> fallingItems = new ArrayList<Sprite2>();
    public SpriteAnimation bonusMainFrame = new SpriteAnimation();
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;
    public SpriteAnimation bonusLeftFrame = new SpriteAnimation();
    public SpriteAnimation bonusSmallBack = new SpriteAnimation();
    public SpriteAnimation bonusLargeBack = new SpriteAnimation();
    public SpriteAnimation bonusBackdrop = new SpriteAnimation();
    /**
     * Rebuilds all per-cell state from the static stage tables for stageIndex, but only when
     * boardChanged is set. boardChanged is cleared at the end, so a second call does nothing until
     * the flag is set again.
     */
    public void resetBoard() {
        if (boardChanged) {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    cellFills[i][j] = 0;
                    cellMarks[i][j] = 0;
                    cellLockFlags[i][j] = 0;
                    animated[i][j] = 0;
                    // colCounts is indexed by the outer loop only, so each column entry is zeroed
                    // nine times; the result is the same as zeroing it once.
                    colCounts[i] = 0;
                    if (cellCodes[stageIndex][i][j].equals("00")) {
                        blockers[i][j] = 0;
                    }

                    // blockers is zeroed for every cell whatever its code, so the "00" test above
                    // has no extra effect.
                    blockers[i][j] = 0;
                    // Both colour grids start as the same stage copy. The second one keeps the
                    // stage's starting colours when the first is changed during play.
                    bindingBlocks[i][j] = cellColors[stageIndex][i][j];
                    bindingBlocksCopy[i][j] = cellColors[stageIndex][i][j];
                    cellMarks2[i][j] = cellAnimations[stageIndex][i][j];
                    // "CL" cells start in block state 2; every other cell starts at 0.
                    if (cellCodes[stageIndex][i][j].equals("CL")) {
                        blockStates[i][j] = 2;
                    } else {
                        blockStates[i][j] = 0;
                    }

                    // The row state depends only on element 5 of the stage's bonus row for i, so
                    // all nine passes of j write the same value. cellBonuses[stageIndex][i] must
                    // have at least six entries.
                    if (cellBonuses[stageIndex][i][5] == 1) {
                        blockRowStates[i] = 2;
                    } else {
                        blockRowStates[i] = 0;
                    }

                    animFramesA[i][j] = 0;
                    bombFlags[i][j] = 0;
                }
            }
            // Runs after the grids are rebuilt, so both calls see the fresh stage data, not the
            // state from the last game.
            markSpecialNeighbors();
            restoreSavedState();

            bonusReady = false;
            bonusAnimating = false;
            // Cleared here, before the animation buffers are wiped, so reaching this point
            // consumes the reset request.
            boardChanged = false;
            // Three animation tracks, each with a 1000-entry frame buffer. animFramesB must be at
            // least [3][1000].
            for (int i = 0; i < 3; i++) {
                animDurations[i] = 0;
                animOffsetsA[i] = 0;
                for (int j = 0; j < 1000; j++) {
                    animFramesB[i][j] = 0;
                }
            }
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    candyTypeGrid[i][j] = 0;
                    cellLevelsB[i][j] = 0;
                }
            }
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    // Each cell keeps 20 timing slots. cellLevelsC, startTimes and endTimes must
                    // all be at least [9][9][20].
                    for (int k = 0; k < 20; k++) {
                        cellLevelsC[i][j][k] = 0;
                        startTimes[i][j][k] = 0;
                        endTimes[i][j][k] = 0;
                    }
                }
            }
            // Set last, so the board only reports ready after every grid has been rebuilt.
            isBoardReady = true;
        }
    }

    public boolean boardChanged2 = false;

    /**
     * Moves each falling item that uses frame 0 upward by 0.5 and fades it by 0.01 per call. It is
     * removed once alpha reaches 0, about 100 calls from full alpha.
     */
    public void updateFallingItems() {
        if (animStepA == 1 || animStepA == 2 || animStepA != 3) {
        }

        for (int i = 0; i < fallingItems.size(); i++) {
            fallingItems.get(i).updateActions(renderer);
            if (fallingItems.get(i).frame == 0) {
                fallingItems.get(i).posY -= 0.5f;
                fallingItems.get(i).alpha -= 0.01f;

                if (fallingItems.get(i).alpha <= 0) {
                    // After a removal, i is stepped back so the element that shifted into slot i
                    // is not skipped. Every removal also resets comboTimer to 5 and comboLimit to
                    // 20.
                    fallingItems.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            }
        }
    }

    /**
     * Drives the bonus banner while bonusPending is set. It also advances sprites with frame 24,
     * which updateEffects2 leaves alone.
     */
    public void updateBonus() {
        if (bonusPending) {
            bonusBackdrop.drawAt(renderer, 360, 640, 0, 0);
        }

        for (int i = 0; i < activeSprites.size(); i++) {
            if (activeSprites.get(i).frame == 24) {
                activeSprites.get(i).updateActions(renderer);
                boardChanged2 = true;
                // Moves the sprite along phase at speed pivotX/100, then slows it by 100 per call
                // with a floor of 100. For example, a pivotX of 500 moves 5, then 4, 3, 2, and
                // after that 1 per call.
                activeSprites.get(i).move(renderer, activeSprites.get(i).phase, activeSprites.get(i).pivotX / 100.0f);
                activeSprites.get(i).addScale(renderer, -0.02f, -0.02f);
                activeSprites.get(i).pivotX = activeSprites.get(i).pivotX - 100;
                if (activeSprites.get(i).pivotX < 100) {
                    activeSprites.get(i).pivotX = 100;
                }

                // Scale shrinks by 0.02 per call, so a sprite starting at 1.0 is removed after
                // about 40 calls.
                if (activeSprites.get(i).scaleX <= 0.2f) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            }
        }


        // The slide speeds up in steps: +10 while below 20, +20 below 80, then +40. From 0 that
        // gives 10, 20, 40, 60, 80, 120 and so on, reaching 1200 in about 33 calls.
        if (bonusPending) {
            if (bonusSlideX < 20) {
                bonusSlideX = bonusSlideX + 10;
            } else if (bonusSlideX < 80) {
                bonusSlideX = bonusSlideX + 20;
            } else {
                bonusSlideX = bonusSlideX + 40;
            }

            if (bonusEnabled) {
                // selectedCharacter is treated as 1-based. A value of 0 passes column -1 to
                // drawAt.
                bonusLargeBack.drawAt(renderer, 360, 160, selectedCharacter - 1, 0);
            } else {
                bonusSmallBack.drawAt(renderer, 360, 160, selectedCharacter - 1, 0);
            }

            if (bonusEnabled) {
                drawScoreBar(bonusSlideX, 640.0f, 4, selectedCharacter -1, true);
            } else {
                drawScoreBar(bonusSlideX, 640.0f, 2, selectedCharacter - 1, true);
            }

            bonusLeftFrame.drawAt(renderer, bonusSlideX - 180, 640, 0, 0);

            bonusMainFrame.drawAt(renderer, bonusSlideX, 640, selectedCharacter - 1, 0);


            // When the banner passes 1200, it resets and clears bonusPending before the skill
            // effect runs. A bonus started inside triggerSkillEffect therefore is not cancelled by
            // this code.
            if (bonusSlideX >= 1200) {
                bonusSlideX = 0;
                bonusPending = false;
                triggerSkillEffect(selectedCharacter);
            }
        }
    }

    public static ArrayList<Sprite2> fallingEffects = new ArrayList<Sprite2>();
    /**
     * Advances every active sprite by its frame code. Each branch removes the sprite when its
     * animation ends and steps i back so the next sprite is not skipped. Frame 24 is left to
     * updateBonus.
     */
    public void updateEffects2() {
        for (int i = 0; i < activeSprites.size(); i++) {
            if (activeSprites.get(i).frame != 24) {
                activeSprites.get(i).updateActions(renderer);
            }
            // Frames 0 to 30 are effect kinds chosen by their creator, not image frames. A sprite
            // whose code matches no branch stays in the list indefinitely.
            if (activeSprites.get(i).frame == 0) {
                activeSprites.get(i).posY -= 0.5f;
                activeSprites.get(i).alpha -= 0.01f;

                if (activeSprites.get(i).alpha <= 0) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 1) {
                activeSprites.get(i).angle -= 5;

                activeSprites.get(i).addScale(renderer, -0.075f, -0.075f);

                // Removal uses the on-screen width (right minus left), so it depends on addScale
                // updating those bounds.
                if (activeSprites.get(i).right - activeSprites.get(i).left <= 5) {
                    isCellD = true;
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;

                }
            } else if (activeSprites.get(i).frame == 2) {

                activeSprites.get(i).advanceLooping(0.2f);

                if (activeSprites.get(i).moved) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;

                }
            } else if (activeSprites.get(i).frame == 3) {
                if (activeSprites.get(i).frameTime == 0) {
                    activeSprites.get(i).addScale(renderer, 0.02f, 0.02f);

                    activeSprites.get(i).alpha -= 0.02f;
                    if (activeSprites.get(i).alpha <= 0) {
                        // Checks element 0, not i. boardCleared is set only when the first sprite
                        // in the list has also faded out.
                        if (activeSprites.get(0).alpha <= 0) {
                            boardCleared = true;
                        }
                        activeSprites.get(i).alpha = 0;
                        comboTimer = 5;
                        comboLimit = 20;
                        activeSprites.remove(i);
                        i = i -1;
                    }
                } else if (activeSprites.get(i).frameTime == 2) {
                    activeSprites.get(i).addScale(renderer, -0.02f, -0.02f);

                    activeSprites.get(i).move(renderer, activeSprites.get(i).angle, activeSprites.get(i).pivotX / 100.0f);
                    activeSprites.get(i).pivotX = activeSprites.get(i).pivotX - 100;
                    if (activeSprites.get(i).pivotX < 100) {
                        activeSprites.get(i).pivotX = 100;
                    }
                    activeSprites.get(i).alpha -= 0.03f;
                    if (activeSprites.get(i).alpha <= 0) {
                        activeSprites.get(i).alpha = 0;
                        comboTimer = 5;
                        comboLimit = 20;
                        activeSprites.remove(i);
                        i = i -1;
                    }
                }
            } else if (activeSprites.get(i).frame == 4) {
                boardChanged2 = true;
                // createdAt is used as a start time: the sprite holds still until the wall clock
                // reaches it.
                if (System.currentTimeMillis() >= activeSprites.get(i).createdAt) {
                    activeSprites.get(i).setScale(renderer, 0.6f, 0.6f);
                    // moveTowards returns true on arrival. The tap is applied to the parent tile
                    // before the sprite is removed, so parent must not be null.
                    if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 15)) {
                        handleTileTap(activeSprites.get(i).parent);

                        activeSprites.remove(i);
                        comboTimer = 5;
                        comboLimit = 20;
                        i = i -1;

                    }
                }
            } else if (activeSprites.get(i).frame == 5) {
                boardChanged2 = true;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 5)) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 6) {
                boardChanged2 = true;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 5)) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                    for (int x = 0; x < 9; x++) {
                        for (int y = 0; y < 9; y++) {
                            // On arrival, every cell in block state 1 is released to state 7, and
                            // keyUseCount drops by one for each cell released.
                            if (blockStates[x][y] == 1) {
                                blockStates[x][y] = 0;
                                cells[x][y].state = 7;
                                keyUseCount--;
                            }
                        }
                    }
                }
            } else if (activeSprites.get(i).frame == 7) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 12)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;

                    // The hit damages animTimerC first while it is above 0; only then does
                    // animTimerA take damage. When animTimerA reaches 0 or below, it is clamped to
                    // 0 and alive is cleared. Damage larger than what is left in C does not carry
                    // over to A.
                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        // skillDamage must have at least three entries, because frames 21 and 22
                        // read indexes 1 and 2.
                        animTimerA -= skillDamage[0];
                    } else {
                        animTimerC -= skillDamage[0];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 8) {
                boardChanged2 = true;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 5)) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                    for (int x = 0; x < 9; x++) {
                        // Same release as frame 6, applied to the bottom row: states at 1 go to 0,
                        // and their sprites go to state 7.
                        if (blockRowStates[x] == 1) {
                            blockRowStates[x] = 0;
                            bottomRow[x].state = 7;
                            keyUseCount--;
                        }
                    }
                }
            } else if (activeSprites.get(i).frame == 9) {
                activeSprites.get(i).move(renderer, activeSprites.get(i).phase, activeSprites.get(i).pivotX / 100.0f);
                activeSprites.get(i).pivotX = activeSprites.get(i).pivotX - 50;
                if (activeSprites.get(i).pivotX < 100) {
                    activeSprites.get(i).pivotX = 100;
                }

                activeSprites.get(i).addScale(renderer, -0.02f, -0.02f);

                if (activeSprites.get(i).scaleX <= 0.05f) {
                    // Like frame 3, this tests element 0. isCellD is raised only when the first
                    // sprite in the list has shrunk as well.
                    if (activeSprites.get(0).scaleX <= 0.05f) {
                        isCellD = true;
                    }
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 10) {
                boardChanged2 = true;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 15)) {
                    spawnColumnStripeBurst(activeSprites.get(i).parent);
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 11) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 15)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 12) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 15)) {
                    dropColumn(activeSprites.get(i).parent);
                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 13) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 12)) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 14) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;
                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 20)) {
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 15) {
                activeSprites.get(i).move(renderer, activeSprites.get(i).phase, activeSprites.get(i).pivotX / 100.0f);
                activeSprites.get(i).pivotX = activeSprites.get(i).pivotX - 50;
                if (activeSprites.get(i).pivotX < 100) {
                    activeSprites.get(i).pivotX = 100;
                }

                activeSprites.get(i).addScale(renderer, -0.02f, -0.02f);

                if (activeSprites.get(i).scaleX <= 0.05f) {
                    if (activeSprites.get(0).scaleX <= 0.05f) {
                        isCellD = true;
                    }
                    activeSprites.remove(i);
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;
                }
            } else if (activeSprites.get(i).frame == 21) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 20)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;

                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        animTimerA -= skillDamage[1];
                    } else {
                        animTimerC -= skillDamage[1];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 22) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 18)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 5;
                    comboLimit = 20;
                    i = i -1;

                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        animTimerA -= skillDamage[2];
                    } else {
                        animTimerC -= skillDamage[2];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 23) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 25)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    // Frames 23, 25 and 26 set comboTimer to 10 instead of 5 and hit harder or
                    // faster. Frames 25 and 26 take their damage from attackDamage, not
                    // skillDamage.
                    comboTimer = 10;
                    comboLimit = 20;
                    i = i -1;

                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        animTimerA -= skillDamage[0];
                    } else {
                        animTimerC -= skillDamage[0];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 25) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 30)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 10;
                    comboLimit = 20;
                    i = i -1;

                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        animTimerA -= attackDamage[0];
                    } else {
                        animTimerC -= attackDamage[0];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 26) {
                boardChanged2 = true;
                activeSprites.get(i).angle += 40;

                if (activeSprites.get(i).moveTowards(renderer, activeSprites.get(i).parent.posX, activeSprites.get(i).parent.posY, 25)) {
                    dropColumn(activeSprites.get(i).parent);

                    activeSprites.remove(i);
                    animating6 = false;
                    comboTimer = 10;
                    comboLimit = 20;
                    i = i -1;

                    renderer.moveFor(1000, 2, 2);

                    if (animTimerC <= 0) {
                        animTimerA -= attackDamage[1];
                    } else {
                        animTimerC -= attackDamage[1];
                    }
                    if (animTimerA <= 0) {
                        animTimerA = 0;
                        alive = false;
                    }
                }
            } else if (activeSprites.get(i).frame == 30) {
                boardChanged2 = true;
                // Fakes a card flip: scaleX shrinks by 0.1 to below 0.01, the image advances one
                // step, then scaleX grows back to 1.0. Each half adds one to phase, so the sprite
                // is removed after phase passes 4, roughly two and a half flips.
                if (activeSprites.get(i).flipPhase == 0) {
                    activeSprites.get(i).addScale(renderer, -0.1f, 0);

                    if (activeSprites.get(i).scaleX < 0.01f) {
                        activeSprites.get(i).flipPhase = 1;
                        activeSprites.get(i).advanceLooping(1.0f);
                        activeSprites.get(i).phase++;
                    }
                } else {
                    activeSprites.get(i).addScale(renderer, 0.1f, 0);

                    if (activeSprites.get(i).scaleX >= 1.0f) {
                        activeSprites.get(i).flipPhase = 0;
                        activeSprites.get(i).phase++;
                    }
                }

                if (activeSprites.get(i).phase > 4) {
                    activeSprites.remove(i);
                    // This is the only removal that leaves comboTimer and comboLimit unchanged.
                    i = i - 1;
                }
            }
        }
    }

    public boolean bonusReady;
    public boolean bonusAnimating;

    public int keyUseCount;

    public boolean animating3 = false;

    public boolean animating5 = false;

    public Sprite2 cursorCookie = null;

    public Sprite2 selected = null;

    public Sprite2 hintPiece = null;

    public Sprite2 bonusPiece = null;

    public Sprite2 hoverCookie = null;

    /**
     * Moves the particles in fallingEffects by frame code. Frames 27 and 29 scale their motion by
     * Sprite.speedScale, while frame 28 steps by fixed amounts each call.
     */
    public void updateParticles() {
        for (int i = 0; i < fallingEffects.size(); i++) {
            fallingEffects.get(i).updateActions(renderer);
            if (fallingEffects.get(i).frame == 27) {
                fallingEffects.get(i).posX += ((fallingEffects.get(i).baseY) * Sprite.speedScale);
                fallingEffects.get(i).posY -= ((fallingEffects.get(i).pivotX / 75.0f) * Sprite.speedScale);
                // pivotX drops by 60*speedScale per call, so the upward speed turns negative and
                // the particle falls. It starts fading only after it drops 20 below startY.
                fallingEffects.get(i).pivotX -= ((Sprite.speedScale * 3.0f) * 20.0f);

                if (fallingEffects.get(i).posY > fallingEffects.get(i).startY + 20) {
                    fallingEffects.get(i).alpha -= 0.2f;
                    if (fallingEffects.get(i).alpha <= 0) {
                        fallingEffects.remove(i);
                        i = i -1;
                    }
                }
            } else if (fallingEffects.get(i).frame == 28) {
                // phase indexes the shared sine and cosine tables, so it must stay inside their
                // bounds. The speed is pivotX/100, reduced by 40 per call with a floor of 100, so
                // the slowest speed is 1.
                fallingEffects.get(i).posX += (fallingEffects.get(i).pivotX / 100.0f) * Sprite.sinTable[fallingEffects.get(i).phase];
                fallingEffects.get(i).posY -= (fallingEffects.get(i).pivotX / 100.0f) * Sprite.cosTable[fallingEffects.get(i).phase];
                fallingEffects.get(i).pivotX -= 40;
                if (fallingEffects.get(i).pivotX < 100) {
                    fallingEffects.get(i).pivotX = 100;
                }

                fallingEffects.get(i).addScale(renderer, -0.01f, -0.01f);

                if (fallingEffects.get(i).right - fallingEffects.get(i).left <= 5) {
                    fallingEffects.remove(i);
                    i = i -1;
                }
            } else if (fallingEffects.get(i).frame == 29) {
                fallingEffects.get(i).posX += ((fallingEffects.get(i).baseY) * Sprite.speedScale);
                fallingEffects.get(i).posY -= ((fallingEffects.get(i).pivotX / 100.0f) * Sprite.speedScale);
                fallingEffects.get(i).pivotX -= (Sprite.speedScale * 20.0f);

                // Removed once posY reaches 1280, the same height used by the 360/640 centre
                // drawing in updateBonus.
                if (fallingEffects.get(i).posY >= 1280) {
                    fallingEffects.remove(i);
                    i = i -1;
                }
            }
        }
    }

    public int moveCount = 0;
    public static int selectedCharacter;

    public int[][] animFramesB;
    public boolean isCellD;
    public boolean alive;
    public boolean bonusEnabled;

    public Sprite2[] bottomRow;

    public int[][] candyTypeGrid;
    public float animationProgress;

    public AnimatedSprite[] cellAs = new AnimatedSprite[3];

    public int[][] animated;
    public int animStepA;
    public int[] animDurations;
    public static int[] attackDamage;

    public static String[][][] cellCodes;
    public static int[][][] cellColors;
    public static int[][][] cellBonuses;
    public static int[][][] cellAnimations;
    public boolean isBoardReady;
    public int bonusSlideX;
    public boolean boardCleared;
    public int[] rowBlockTypes;
    public int[][] blockStates;
    public int[] blockRowStates;
    public Sprite2[][] cells;
    public boolean animating6;
    public int[][] cellLevelsB;
    public int[][][] cellLevelsC;
    public long[][][] startTimes;
    public long[][][] endTimes;
    public int[][] bombFlags;
    public int[][] animFramesA;
    public int[][] cellMarks2;
    public int[] skillDamage;
}
