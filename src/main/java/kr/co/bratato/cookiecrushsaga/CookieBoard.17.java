package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import kr.co.bratato.cookiecrushsaga.GameRenderer;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;

public class CookieBoard {

    public static MediaPlayer mediaPlayer;
    public static int gameState = 0;
    public static int stageIndex = 0;
    public static int busyTimer = 0;
    public static boolean hasBoosterA = false;
    public static boolean comboActive = false;
    public static boolean busyFlag = false;
    public static ArrayList<Sprite2> activeSprites = new ArrayList<>();
    public static ArrayList<Sprite2> burstEffects2 = new ArrayList<>();
    public static ArrayList<Sprite2> boosterSprites = new ArrayList<>();
    public static ArrayList<Sprite2> bouncingTiles = new ArrayList<>();
    public static int[] cellTimers;
    public static int[] cellFlags;
    public static int[][][] cellBonuses;
    private static ArrayList<Sprite2> bonusSprites;
    public static ArrayList<Sprite2> floatSprites;
    public float offsetX;
    public float offsetX2;
    public float offsetY;
    public int row;
    public int column;
    public int lastTouchRow;
    public int lastTouchCol;
    public int groupIndex;
    public int lastHitCol;
    public float offsetY2;
    public GL10 gl = null;
    public Random random = new Random();
    public int moveCount = 0;
    public boolean isPaused = false;
    public boolean visible = false;
    public int selectIndex = 0;
    public Sprite2 selected = null;
    public Sprite2 hintPiece = null;
    public Sprite2 hoverCookie = null;
    public boolean boardChanged2 = false;
    public boolean swapActive = false;
    public boolean hintActive = false;
    public boolean hoverActive = false;
    public boolean moveLocked = false;
    public boolean swipeActive = false;
    public SpriteAnimation[] cellSlotsB = new SpriteAnimation[9];
    public SpriteAnimation bonusEffects = new SpriteAnimation();
    public SpriteAnimation bombAnims = new SpriteAnimation();
    public SpriteAnimation bannerImage = new SpriteAnimation();
    public SpriteAnimation badgeImage = new SpriteAnimation();
    public SpriteAnimation panelImage = new SpriteAnimation();
    public SpriteAnimation starImage = new SpriteAnimation();
    public SpriteAnimation scoreImage = new SpriteAnimation();
    public SpriteAnimation comboImage = new SpriteAnimation();
    public SpriteAnimation buttonImage = new SpriteAnimation();
    public SpriteAnimation effectImage = new SpriteAnimation();
    public SpriteAnimation overlayImage = new SpriteAnimation();
    private int spentCount = 0;
    private int earnedCount = 0;
    private int currentColorId = 0;
    public SpriteAnimation cellObject;
    public int[][] canMoveDown;
    public int[][] canMoveUp;
    public int[][] canMoveRight;
    public int[][] canMoveLeft;
    public int[][] cellCounts;
    public int keyCreateCount;
    public int keyCreateTurn;
    public boolean hasSpecialTile;
    public int[][] cellRemoveFlags;
    public int[][] cellCanMove;
    public int[][] cellLockFlags;
    public int[] colCounts;
    public boolean isBoardReady;
    public boolean boardChanged;
    public boolean confirmOpen;
    public boolean exitPending;
    public int[][] blockers;
    public int[][] bindingBlocks;
    public int[][] bindingBlocksCopy;
    public int[] cellCoordsD;
    public int[] cellCoordsG;
    public Sprite2[][] backTiles;
    public Sprite2[][] cellRefsC;
    public Sprite2[][] cellRefsD;
    public Sprite2[][] cells;
    public Sprite2[][] cellRefsG;
    public int[][] animated;
    public int[][] cellStatesB;
    public int[][][] cellLevelsC;
    public long[][][] startTimes;
    public long[][][] endTimes;
    public int[][][] cellStatesA;
    public long[][][] cellTimesC;
    public boolean animating4;
    public boolean bonusAnimating;
    private int animCountA;
    private int animCountB;
    public boolean animRunning;
    public int forcedDirection;
    public boolean hasRefilled;
    public int idleFrames;
    public int effectAmplitude;
    public boolean invalidMove;
    public Context context;
    public GameRenderer renderer;


    public void updateCells() {

        hasSpecialTile = false;
        // A 181 anywhere on the board blocks another from spawning. The flag is rebuilt from
        // scratch each call.
        for (int cr = 0; cr < 9; cr++) {
            for (int cc = 0; cc < 9; cc++) {
                if (cells[cr][cc].sequenceIndex == 181) {
                    hasSpecialTile = true;
                }
            }
        }
        // A blocker's backing tile shows frame 0 for one layer and frame 1 for two. More layers
        // leave the frame unchanged.
        for (int cr = 0; cr < 9; cr++) {
            for (int cc = 8; cc >= 0; cc--) {
                if (blockers[cr][cc] > 0 && cells[cr][cc].sequenceIndex != 318) {
                    if (blockers[cr][cc] == 1) backTiles[cr][cc].sequenceIndex = 0;
                    else if (blockers[cr][cc] == 2) backTiles[cr][cc].sequenceIndex = 1;
                    backTiles[cr][cc].updateActions(renderer);
                }

            }
        }
        reset();

        for (int cr = 0; cr < 9; cr++) {
            for (int cc = 8; cc >= 0; cc--) {
                // Locked, sliding (13/15) and 314 cells are cleared of idle state and animated as
                // clearing.
                if (cells[cr][cc].lockState != 0 || cells[cr][cc].state == 15 || cells[cr][cc].state == 13 || cells[cr][cc].baseSequence == 314) {
                    cellStatesB[cr][cc] = 0;
                    if (getTile(cr, cc) == null) {

                    } else {
                        animateClear(cells[cr][cc], cr, cc);
                    }
                } else {
                    if (cellRefsG[cr][cc].moved) {
                        cellStatesB[cr][cc] = 0;
                        if (bindingBlocks[cr][cc] != 2) {
                            animateWobble(cells[cr][cc], cr, cc);
                        }
                    } else {
                        // Each values 1, 2 and 3 has a 1 in 4000 chance per frame to start an idle
                        // animation, and only on a cell with no idle state already. Plain kinds
                        // 0..5 with no idle state are reset to full scale.
                        int rand2 = random.nextInt(4000);
                        if (rand2 == 1) {
                            if (cellStatesB[cr][cc] == 0) cellStatesB[cr][cc] = 3;
                        } else if (rand2 == 2) {
                            if (cellStatesB[cr][cc] == 0) cellStatesB[cr][cc] = 2;
                        } else if (rand2 == 3) {
                            if (cellStatesB[cr][cc] == 0) cellStatesB[cr][cc] = 1;
                        }
                        if (cellStatesB[cr][cc] > 0) {
                            if (bindingBlocks[cr][cc] != 2) {
                                spawnIdleSparkle(cells[cr][cc], cr, cc);
                            }
                        } else {
                            if (cells[cr][cc].sequenceIndex >= 0 && cells[cr][cc].sequenceIndex <= 5) {
                                cells[cr][cc].setScale(renderer, 1, 1);
                            }
                        }

                    }
                }
                // Cells update their actions before the gravity step below. Binding overlays
                // follow, except on 318 cells.
                cells[cr][cc].updateActions(renderer);
                if (bindingBlocksCopy[cr][cc] == 1 && cells[cr][cc].sequenceIndex != 318) {
                    cellRefsC[cr][cc].updateActions(renderer);
                } else if (bindingBlocksCopy[cr][cc] == 2 && cells[cr][cc].sequenceIndex != 318) {
                    cellRefsD[cr][cc].updateActions(renderer);
                }


            }
        }

        for (int r = 0; r < 9; r++) {
            for (int c = 8; c >= 0; c--) {
                updateCell(r, c);
                if (getTile(r, c) != null && (cells[r][c].sequenceIndex < 0 || cells[r][c].sequenceIndex > 5)
                        && cells[r][c].sequenceIndex >= 40 && cells[r][c].sequenceIndex < 160) {

                }
                if (cells[r][c].sequenceIndex >= 0 && cells[r][c].sequenceIndex <= 5) {

                }
                if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12) {
                    if (bindingBlocks[r][c] != 2) {
                        // Idle pulse: cosTable is indexed in whole degrees, so pulseAngle % 360
                        // keeps the index at 0..359. The scale swings between 0.9 and 1.1. At +6
                        // per frame one cycle takes 60 frames; the +4, +2 and +8 steps below give
                        // 90, 180 and 45 frames.
                        float scale = 1 + GameRenderer.cosTable[cells[r][c].pulseAngle % 360] * 0.1f;
                        cells[r][c].setScale(renderer, scale, scale);
                        cells[r][c].pulseAngle = cells[r][c].pulseAngle + 6;
                    }
                }
                if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18) {
                    if (bindingBlocks[r][c] != 2) {
                        float scale = 1 + GameRenderer.cosTable[cells[r][c].pulseAngle % 360] * 0.1f;
                        cells[r][c].setScale(renderer, scale, scale);
                        cells[r][c].pulseAngle = cells[r][c].pulseAngle + 4;
                    }
                }
                if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24) {
                    if (bindingBlocks[r][c] != 2) {
                        float scale = 1 + GameRenderer.cosTable[cells[r][c].pulseAngle % 360] * 0.1f;
                        cells[r][c].setScale(renderer, scale, scale);
                        cells[r][c].pulseAngle = cells[r][c].pulseAngle + 4;
                    }
                }
                if (cells[r][c].sequenceIndex == 6) {
                    if (bindingBlocks[r][c] != 2) {
                        float scale = 1 + GameRenderer.cosTable[cells[r][c].pulseAngle % 360] * 0.1f;
                        cells[r][c].setScale(renderer, scale, scale);
                        cells[r][c].pulseAngle = cells[r][c].pulseAngle + 2;
                    }
                }
                if (cells[r][c].sequenceIndex >= 40 && cells[r][c].sequenceIndex < 160) {
                    if (bindingBlocks[r][c] != 2) {
                        float scale = 1 + GameRenderer.cosTable[cells[r][c].pulseAngle % 360] * 0.1f;
                        cells[r][c].setScale(renderer, scale, scale);

                        cells[r][c].pulseAngle = cells[r][c].pulseAngle + 8;
                    }
                }
                // These ranges are held at full scale every frame, which overrides any scale set
                // earlier in this pass.
                if (cells[r][c].sequenceIndex >= 160 && cells[r][c].sequenceIndex <= 179 ||
                        cells[r][c].sequenceIndex >= 180 && cells[r][c].sequenceIndex <= 199 ||
                        cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254 ||
                        cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274 ||
                        cells[r][c].sequenceIndex >= 275 && cells[r][c].sequenceIndex <= 288 ||
                        cells[r][c].sequenceIndex >= 200 && cells[r][c].sequenceIndex <= 234 ||
                        cells[r][c].sequenceIndex >= 290 && cells[r][c].sequenceIndex <= 310
                ) {
                    cells[r][c].setScale(renderer, 1, 1);
                }
                // Each cell has 20 timed slots. A slot with value 23 runs updateBombs once its
                // cellTimesC time has passed, then clears itself. boardChanged2 stays true while
                // any slot is still waiting.
                for (int i = 0; i < 20; i++) {
                    if (cellStatesA[r][c][i] == 23) {
                        if (System.currentTimeMillis() >= cellTimesC[r][c][i]) {
                            updateBombs(cells[r][c], r, c);
                            cellStatesA[r][c][i] = 0;
                            cellTimesC[r][c][i] = 0;

                            // A blocker under a bombed cell loses one layer only when the cell is
                            // no longer ready or has started fading below alpha 0.9.
                            if (blockers[r][c] > 0 && !cells[r][c].ready || blockers[r][c] > 0 && cells[r][c].alpha < 0.9f) {
                                blockers[r][c]--;
                                spawnCrushEffect(cells[r][c], r, c);
                            }
                        }
                        boardChanged2 = true;

                    }

                }
                // A moved cell fades by 0.1 per frame, reaching 0 after about 10 frames. The
                // effects and the 6 handling run once, guarded by ready, which is then cleared.
                if (cells[r][c].moved) {
                    boardChanged2 = true;
                    cells[r][c].alpha -= 0.1f;
                    if (cells[r][c].alpha <= 0) {
                        cells[r][c].alpha = 0;
                        if (cells[r][c].ready) {
                            spawnMatchEffect(cells[r][c]);
                            if (cells[r][c].sequenceIndex == 6) {
                                // For kind 6, createdAt is set to now, so the 311/317 replacement
                                // below can happen on the same frame.
                                cells[r][c].createdAt = System.currentTimeMillis();
                                settleTiles();
                                triggerSpecialCandy(cells[r][c], r, c);
                            }
                            cells[r][c].ready = false;
                        }

                        // createdAt is the earliest time the faded cell may be replaced. A
                        // cellCounts of 1 turns it into a visible 311 and clears the count; any
                        // other value leaves an empty 317 for the refill.
                        if (System.currentTimeMillis() >= cells[r][c].createdAt) {
                            if (cellCounts[r][c] == 1) {
                                cells[r][c].sequenceIndex = 311;
                                cellCounts[r][c] = 0;
                                cells[r][c].moved = false;
                                cells[r][c].alpha = 1;
                                cells[r][c].ready = true;
                            } else {
                                cells[r][c].sequenceIndex = 317;
                            }
                            // Every 313 cell below this one, down to the first fixed kind or bound
                            // cell, is reopened as 317 so it refills too.
                            for (int cc = c; cc >= 0; cc--) {
                                if (cells[r][cc].sequenceIndex >= 275 && cells[r][cc].sequenceIndex <= 288 || cells[r][cc].sequenceIndex >= 200 && cells[r][cc].sequenceIndex <= 234
                                        || cells[r][cc].sequenceIndex >= 290 && cells[r][cc].sequenceIndex <= 310 ||
                                        cells[r][cc].sequenceIndex >= 235 && cells[r][cc].sequenceIndex <= 254 || cells[r][cc].sequenceIndex >= 255 && cells[r][cc].sequenceIndex <= 274 || bindingBlocksCopy[r][cc] > 0) {
                                    break;
                                } else if (cells[r][cc].sequenceIndex == 313) {
                                    cells[r][cc].sequenceIndex = 317;
                                }
                            }
                        }

                    }
                } else {
                    if (cells[r][c].state == 0) {
                        // Falling applies only to cells in state 0. When confirmOpen is set, fixed
                        // kinds, 318 and bound cells already at or below their slot are excluded,
                        // and 312..314 never fall.
                        if ((!(cells[r][c].sequenceIndex >= 200 && cells[r][c].sequenceIndex <= 234) || !confirmOpen)
                                && (!(cells[r][c].sequenceIndex >= 275 && cells[r][c].sequenceIndex <= 288) || !confirmOpen)
                                && (!(cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254) || !confirmOpen)
                                && (!(cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274) || !confirmOpen)
                                && (!(cells[r][c].sequenceIndex >= 290 && cells[r][c].sequenceIndex <= 310) || !confirmOpen)
                                && (!(cells[r][c].sequenceIndex >= 318) || !confirmOpen)
                                && (!(bindingBlocks[r][c] > 0 && cells[r][c].posY >= 920 - (c * 78)) || !confirmOpen)
                                && !(cells[r][c].sequenceIndex >= 312 && cells[r][c].sequenceIndex <= 314)) {
                            // Gravity: pivotX acts as a velocity in hundredths of a pixel. A
                            // normal tile moves 0, 2, 4, 6... px on frames 1, 2, 3, 4. A locked
                            // tile gets +1300 first, so it moves 13, 26, 39 px. Any booster, combo
                            // or busy flag freezes the motion but keeps boardChanged2 set, so the
                            // board is not seen as settled.
                            if (!hasBoosterA && !comboActive && !busyFlag) {
                                if (cells[r][c].lockState == 1 || cells[r][c].lockState == 2) {
                                    cells[r][c].pivotX += 1300;
                                    cells[r][c].posY += cells[r][c].pivotX / 100;
                                } else {
                                    cells[r][c].posY += cells[r][c].pivotX / 100;
                                    cells[r][c].pivotX += 200;
                                }
                            } else {
                                boardChanged2 = true;
                            }
                        }
                        if (c == 0) {
                            if (!hasBoosterA && !comboActive && !busyFlag) {
                                // The bottom row stops at y = 920 and loses its velocity. Until it
                                // lands, the board counts as changing.
                                if (cells[r][c].posY >= 920f) {
                                    cells[r][c].posY = 920f;
                                    cells[r][c].pivotX = 0;

                                } else {
                                    boardChanged2 = true;
                                }
                            } else {
                                boardChanged2 = true;
                            }


                        } else {
                            if (!hasBoosterA && !comboActive && !busyFlag) {
                                // Each of the listed kinds, while confirmOpen is set, is pinned to
                                // its own slot y = 920 - c * 78. Example: c = 4 gives 608.
                                if (cells[r][c].sequenceIndex >= 200 && cells[r][c].sequenceIndex <= 234 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 275 && cells[r][c].sequenceIndex <= 288 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 235 && cells[r][c].sequenceIndex <= 254 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 255 && cells[r][c].sequenceIndex <= 274 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 290 && cells[r][c].sequenceIndex <= 310 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 318 && confirmOpen) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (bindingBlocks[r][c] > 0 && cells[r][c].posY >= 920 - (c * 78)) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].sequenceIndex >= 312 && cells[r][c].sequenceIndex <= 314) {
                                    cells[r][c].posY = 920 - (c * 78);
                                    cells[r][c].pivotX = 0;
                                } else if (cells[r][c].posY >= cells[r][c - 1].posY - 78f && cells[r][c].posX == cells[r][c - 1].posX) {
                                    if (cells[r][c].lockState == 1 || cells[r][c].lockState == 2) {
                                        cells[r][c].posY = cells[r][c - 1].posY - 78f;
                                    } else {
                                        cells[r][c].posY = cells[r][c - 1].posY - 78f;
                                        cells[r][c].pivotX = 0;
                                    }
                                } else if (cells[r][c].sequenceIndex != 318 || !confirmOpen) {
                                    boardChanged2 = true;
                                }
                            } else {
                                boardChanged2 = true;
                            }
                        }
                    } else {
                        // States 1..4 move the swap offset 8 px per frame in one direction,
                        // finishing after 10 frames at 80 px, which passes 78. Each sets
                        // invalidMove and leaves the frame at a nonzero value only when its number
                        // matches forcedDirection.
                        switch (cells[r][c].state) {
                            case 1:
                                cells[r][c].shakeX -= 8f;
                                if (cells[r][c].shakeX <= -78) {
                                    cells[r][c].state = 0;

                                    invalidMove = true;
                                    // The swap ends by taking the kind from baseSequence and the
                                    // display frame from pivotY, so the offset can return to 0
                                    // without a visible jump.
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    if (forcedDirection == 1) {
                                        cells[r][c].frame = 1;
                                    } else {
                                        cells[r][c].frame = 0;
                                    }
                                    isBoardReady = false;
                                    swapActive = false;
                                    hintActive = false;
                                    hoverActive = false;

                                }
                                break;
                            case 2:
                                cells[r][c].shakeY -= 8f;
                                if (cells[r][c].shakeY <= -78) {
                                    cells[r][c].state = 0;

                                    invalidMove = true;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeY = 0;
                                    if (forcedDirection == 2) {
                                        cells[r][c].frame = 2;
                                    } else {
                                        cells[r][c].frame = 0;
                                    }
                                    isBoardReady = false;
                                    swapActive = false;
                                    hintActive = false;
                                    hoverActive = false;

                                }
                                break;
                            case 3:
                                cells[r][c].shakeX += 8f;
                                if (cells[r][c].shakeX >= 78) {
                                    cells[r][c].state = 0;

                                    invalidMove = true;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    if (forcedDirection == 3) {
                                        cells[r][c].frame = 3;
                                    } else {
                                        cells[r][c].frame = 0;
                                    }
                                    isBoardReady = false;
                                    swapActive = false;
                                    hintActive = false;
                                    hoverActive = false;

                                }
                                break;
                            case 4:
                                cells[r][c].shakeY += 8f;
                                if (cells[r][c].shakeY >= 78) {
                                    cells[r][c].state = 0;

                                    invalidMove = true;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeY = 0;
                                    if (forcedDirection == 4) {
                                        cells[r][c].frame = 4;
                                    } else {
                                        cells[r][c].frame = 0;
                                    }
                                    isBoardReady = false;
                                    swapActive = false;
                                    hintActive = false;
                                    hoverActive = false;

                                }
                                break;
                            // States 13..16 move diagonally 13 px per frame and end after 6 frames
                            // at 78. 13 and 15 clear the lock and busyTimer. 14 and 16 give this
                            // cell the only lock on the board, set busyTimer to 1 and start
                            // fallTiles.
                            case 13:
                                cells[r][c].shakeX -= 13f;
                                cells[r][c].shakeY += 13f;
                                effectAmplitude = 50;
                                if (cells[r][c].shakeX <= -78) {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    cells[r][c].lockState = 0;
                                    if (cells[r][c].sequenceIndex == 314) {
                                        cells[r][c].sequenceIndex = 317;
                                    }
                                    busyTimer = 0;
                                }
                                break;
                            case 14:
                                // For kinds other than 313/314 the finish runs at once. The offset
                                // test after it then finds offsets already back at 0.
                                if (cells[r][c].sequenceIndex == 313 || cells[r][c].sequenceIndex == 314) {
                                    cells[r][c].shakeX += 13f;
                                    cells[r][c].shakeY -= 13f;
                                } else {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    for (int j = 0; j < 9; j++) {
                                        for (int k = 0; k < 9; k++) {
                                            // Only the acting cell keeps a lock. Every other cell
                                            // on the board is cleared, so at most one cell is
                                            // locked at a time.
                                            if (j == r && k == c) {
                                                cells[r][c].lockState = 1;
                                            } else {
                                                cells[j][k].lockState = 0;
                                            }
                                        }
                                    }
                                    busyTimer = 1;
                                    if (cells[r][c].sequenceIndex == 314) {
                                    }
                                    fallTiles(cells[r][c], r, c);
                                }
                                if (cells[r][c].shakeX >= 78) {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    for (int j = 0; j < 9; j++) {
                                        for (int k = 0; k < 9; k++) {
                                            if (j == r && k == c) {
                                                cells[r][c].lockState = 2;
                                            } else {
                                                cells[j][k].lockState = 0;
                                            }
                                        }
                                    }
                                    busyTimer = 1;
                                    if (cells[r][c].sequenceIndex == 314) {
                                    }
                                    fallTiles(cells[r][c], r, c);

                                }
                                break;
                            case 15:
                                cells[r][c].shakeX += 13f;
                                cells[r][c].shakeY += 13f;
                                effectAmplitude = 50;
                                if (cells[r][c].shakeX >= 78) {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    cells[r][c].lockState = 0;
                                    if (cells[r][c].sequenceIndex == 314) {
                                        cells[r][c].sequenceIndex = 317;
                                    }
                                    busyTimer = 0;

                                }
                                break;
                            case 16:
                                if (cells[r][c].sequenceIndex == 313 || cells[r][c].sequenceIndex == 314) {
                                    cells[r][c].shakeX -= 13f;
                                    cells[r][c].shakeY -= 13f;
                                } else {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    for (int j = 0; j < 9; j++) {
                                        for (int k = 0; k < 9; k++) {
                                            if (j == r && k == c) {
                                                cells[r][c].lockState = 1;
                                            } else {
                                                cells[j][k].lockState = 0;
                                            }
                                        }
                                    }
                                    busyTimer = 1;
                                    if (cells[r][c].sequenceIndex == 314) {
                                    }
                                    fallTiles(cells[r][c], r, c);

                                }
                                if (cells[r][c].shakeX <= -78) {
                                    cells[r][c].state = 0;

                                    invalidMove = false;
                                    cells[r][c].sequenceIndex = cells[r][c].baseSequence;
                                    cells[r][c].displayIndex = (int) cells[r][c].pivotY;
                                    cells[r][c].shakeX = 0;
                                    cells[r][c].shakeY = 0;
                                    cells[r][c].frame = 0;
                                    isBoardReady = false;
                                    for (int j = 0; j < 9; j++) {
                                        for (int k = 0; k < 9; k++) {
                                            if (j == r && k == c) {
                                                cells[r][c].lockState = 1;
                                            } else {
                                                cells[j][k].lockState = 0;
                                            }
                                        }
                                    }
                                    busyTimer = 1;
                                    if (cells[r][c].sequenceIndex == 314) {
                                    }

                                    fallTiles(cells[r][c], r, c);
                                }
                                break;
                            default:
                                break;
                        }
                        // A missing tile skips the match handling and timed effects for this cell
                        // this frame.
                        if (getTile(r, c) == null) {
                            continue;
                        }
                        // Once a swap has finished as invalid (state 0 with invalidMove), a
                        // special piece resolves its combination with the partner. selected and
                        // hintPiece must both be set here, since each side reads the other's
                        // baseSequence into mode.
                        if (cells[r][c].state == 0 && invalidMove) {
                            if (cells[r][c].sequenceIndex == 6) {
                                boardChanged2 = true;
                                lastTouchRow = r;
                                lastTouchCol = c;
                                // mode holds the kind of the other swapped piece, and the branches
                                // below compare ranges of it.
                                if (cells[r][c] == selected) {
                                    cells[r][c].mode = hintPiece.baseSequence;
                                }
                                if (cells[r][c] == hintPiece) {
                                    cells[r][c].mode = selected.baseSequence;
                                }
                                if (cells[r][c].mode >= 13 && cells[r][c].mode <= 24) {
                                    Sprite2 cc;
                                    cc = getTile(r, c);
                                    if (cc != null) {
                                        handleCellTouch(cc);
                                    }
                                    renderer.moveFor(1000, 2, 2);
                                } else if (cells[r][c].mode >= 7 && cells[r][c].mode <= 12) {
                                    Sprite2 cc;
                                    cc = getTile(r, c);
                                    if (cc != null) {
                                        handleCellTouch(cc);
                                    }
                                    renderer.moveFor(1000, 2, 2);
                                } else if (cells[r][c].mode == 6) {
                                    // A nonzero frame turns the piece into 316 instead of
                                    // resolving the pair. Each combination below acts only when
                                    // frame is 0.
                                    if (cells[r][c].frame != 0) {
                                        cells[r][c].sequenceIndex = 316;
                                    }
                                } else if (cells[r][c].sequenceIndex >= 0 && cells[r][c].sequenceIndex <= 5 || cells[r][c].sequenceIndex >= 40 && cells[r][c].sequenceIndex < 160) {
                                    Sprite2 cc;
                                    cc = getTile(r, c);
                                    if (cc != null) {
                                        handleCellTouch(cc);
                                    }
                                    renderer.moveFor(1000, 2, 2f);
                                }
                                // animated = 1 keeps the timed frameTime branches from firing this
                                // piece's own effect a second time. The grid is cleared on the
                                // next refill.
                                animated[r][c] = 1;
                                explodeCell(cells[r][c], r, c);
                                // Scoring and the blocker layer apply only on the first pass,
                                // before moved is set.
                                if (!cells[r][c].moved) {
                                    countCell(r, c);
                                    if (blockers[r][c] > 0) {
                                        blockers[r][c]--;
                                        spawnCrushEffect(cells[r][c], r, c);
                                    }
                                }
                                cells[r][c].moved = true;
                            } else if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 24) {
                                boardChanged2 = true;

                                if (cells[r][c] == selected) {
                                    cells[r][c].mode = hintPiece.baseSequence;

                                }
                                if (cells[r][c] == hintPiece) {
                                    cells[r][c].mode = selected.baseSequence;
                                }
                                if (cells[r][c].mode >= 13 && cells[r][c].mode <= 18) {
                                    if (cells[r][c].frame != 0) {
                                        if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18) {
                                            cells[r][c].sequenceIndex = 316;
                                        } else if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24) {
                                            cells[r][c].sequenceIndex = 316;
                                        }
                                    }


                                    if (cells[r][c].frame == 0) {

                                        cascadeColumn(r, c);
                                        cascadeRow(r, c);
                                        renderer.moveFor(1000, 2, 2);
                                        animated[r][c] = 1;
                                    }
                                } else if (cells[r][c].mode >= 19 && cells[r][c].mode <= 24) {
                                    if (cells[r][c].frame != 0) {
                                        if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18) {
                                            cells[r][c].sequenceIndex = 316;
                                        } else if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24) {
                                            cells[r][c].sequenceIndex = 316;
                                        }
                                    }
                                    if (cells[r][c].frame == 0) {
                                        cascadeColumn(r, c);
                                        cascadeRow(r, c);

                                        renderer.moveFor(1000, 2, 2);
                                        animated[r][c] = 1;
                                    }
                                } else if (cells[r][c].mode >= 7 && cells[r][c].mode <= 12) {

                                    if (cells[r][c].frame != 0) {
                                        if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18) {
                                            cells[r][c].sequenceIndex = 316;
                                        } else if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24) {
                                            cells[r][c].sequenceIndex = 316;
                                        }
                                    }
                                    if (cells[r][c].frame == 0) {
                                        cascadeColumn(r, c);
                                        cascadeRow(r, c);

                                        cascadeSpiral(r, c);
                                        renderer.moveFor(1000, 2, 2);
                                        animated[r][c] = 1;

                                        // 99 means not found. The scans record the last 304 found
                                        // along this line at c and along this row at r.
                                        row = 99;
                                        column = 99;

                                        for (int j = 0; j < 9; j++) {
                                            if (getTile(r, j) != null) {
                                                if (cells[r][j].sequenceIndex == 304) {
                                                    column = j;
                                                }
                                            }
                                        }
                                        for (int j = 8; j >= 0; j--) {
                                            if (getTile(j, c) != null) {
                                                if (cells[j][c].sequenceIndex == 304) {
                                                    row = j;
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12) {
                                boardChanged2 = true;
                                if (cells[r][c] == selected) {
                                    cells[r][c].mode = hintPiece.baseSequence;
                                }
                                if (cells[r][c] == hintPiece) {
                                    cells[r][c].mode = selected.baseSequence;
                                }
                                if (cells[r][c].mode >= 7 && cells[r][c].mode <= 12) {
                                    if (cells[r][c].frame != 0) {
                                        if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12) {
                                            cells[r][c].sequenceIndex = 316;
                                        }
                                    }
                                    if (cells[r][c].frame == 0) {
                                        highlightArea(r, c);
                                        renderer.moveFor(1000, 2, 2);
                                        animated[r][c] = 1;
                                    }
                                } else if (cells[r][c].mode >= 13 && cells[r][c].mode <= 24) {
                                    if (cells[r][c].frame != 0) {
                                        if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12) {
                                            cells[r][c].sequenceIndex = 316;
                                        }
                                    }
                                    if (cells[r][c].frame == 0) {
                                        cascadeColumn(r, c);
                                        cascadeRow(r, c);
                                        cascadeSpiral(r, c);
                                        renderer.moveFor(1000, 2, 2);
                                        animated[r][c] = 1;

                                    }
                                }

                            }
                        } else {
                            boardChanged2 = true;
                        }
                    }
                    // Per-cell delayed effects: slot values 11, 2, 21 and 22 fire their burst once
                    // startTimes has passed and then clear the slot. boardChanged2 stays true
                    // while any slot waits.
                    for (int i = 0; i < 20; i++) {
                        if (cellLevelsC[r][c][i] == 11) {
                            if (System.currentTimeMillis() >= startTimes[r][c][i]) {
                                spawnRowStripeBurst(cells[r][c], r, c);
                                cellLevelsC[r][c][i] = 0;
                                startTimes[r][c][i] = 0;


                                endTimes[r][c][i] = 0;


                            }
                            boardChanged2 = true;

                        } else if (cellLevelsC[r][c][i] == 2) {
                            if (System.currentTimeMillis() >= startTimes[r][c][i]) {
                                spawnColumnStripeBurst(cells[r][c], r, c);
                                cellLevelsC[r][c][i] = 0;
                                startTimes[r][c][i] = 0;


                                endTimes[r][c][i] = 0;


                            }
                            boardChanged2 = true;
                        } else if (cellLevelsC[r][c][i] == 21) {
                            if (System.currentTimeMillis() >= startTimes[r][c][i]) {
                                spawnWrappedBlast(cells[r][c], r, c);
                                cellLevelsC[r][c][i] = 0;
                                startTimes[r][c][i] = 0;


                                endTimes[r][c][i] = 0;


                            }
                            boardChanged2 = true;
                        } else if (cellLevelsC[r][c][i] == 22) {
                            if (System.currentTimeMillis() >= startTimes[r][c][i]) {
                                spawnBombBlast(cells[r][c], r, c);
                                cellLevelsC[r][c][i] = 0;
                                startTimes[r][c][i] = 0;


                                endTimes[r][c][i] = 0;


                            }
                            boardChanged2 = true;
                        }
                    }
                    // frameTime 1 is a delayed clear at lastUpdate. Striped and wrapped kinds
                    // trigger their spread unless the cell was already marked animated. The
                    // 200..205 and 220..224 kinds step down one level instead of being removed.
                    if (cells[r][c].frameTime == 1) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12 && animated[r][c] != 1) {
                                propagateFromCell(r, c);
                                renderer.moveFor(2000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18 && animated[r][c] != 1) {
                                cascadeColumnDown(r, c);
                                renderer.moveFor(1000, 2, 2f);

                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24 && animated[r][c] != 1) {
                                spreadRow(r, c);

                                renderer.moveFor(1000, 2, 2f);

                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (!cells[r][c].moved) {
                                // Kinds 160..179 and 200..234 do not wear down the blocker beneath
                                // them on this path.
                                if ((cells[r][c].sequenceIndex < 160 || cells[r][c].sequenceIndex > 179) && !(cells[r][c].sequenceIndex >= 200 && cells[r][c].sequenceIndex <= 234)) {
                                    if (blockers[r][c] > 0) {
                                        blockers[r][c]--;
                                        spawnCrushEffect(cells[r][c], r, c);
                                    }
                                }
                                // 205 and 224 step down with no star burst. 204..201 and 223..221
                                // emit one each. A kind that is already at its last level (200 or
                                // 220) is scored and removed.
                                if (cells[r][c].sequenceIndex == 205) {
                                    cells[r][c].sequenceIndex = 204;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 204) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 203;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 203) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 202;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 202) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 201;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 201) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 200;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 224) {
                                    cells[r][c].sequenceIndex = 223;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 223) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 222;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 222) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 221;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 221) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 220;
                                    cells[r][c].frameTime = 0;
                                } else {
                                    countCell(r, c);
                                    cells[r][c].moved = true;
                                }
                                if (cells[r][c].sequenceIndex < 6) {
                                    spawnSmokeBurst(cells[r][c]);
                                }
                                if (cells[r][c].sequenceIndex == 181) {
                                    spawnPopEffect(cells[r][c]);
                                }
                            }
                        }
                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 2 || cells[r][c].frameTime == 3 || cells[r][c].frameTime == 4 || cells[r][c].frameTime == 5 || cells[r][c].frameTime == 6 ||
                            cells[r][c].frameTime == 7 || cells[r][c].frameTime == 8 || cells[r][c].frameTime == 9 || cells[r][c].frameTime == 10) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            triggerTimedEffect(cells[r][c], r, c, cells[r][c].frameTime);
                            cells[r][c].frameTime = 0;
                            if (cells[r][c].sequenceIndex < 6) {
                                spawnSmokeBurst(cells[r][c]);
                            }
                        }
                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 100) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12 && animated[r][c] != 1) {
                                if (bindingBlocks[r][c] <= 0) {
                                    propagateFromCell(r, c);

                                    renderer.moveFor(2000, 2, 2f);
                                    groupIndex = r;
                                    lastHitCol = c;
                                }
                            }
                            if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18 && animated[r][c] != 1) {
                                if (bindingBlocks[r][c] <= 0) {
                                    cascadeColumnDown(r, c);
                                    renderer.moveFor(1000, 2, 2f);
                                    groupIndex = r;
                                    lastHitCol = c;
                                }
                            }
                            if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24 && animated[r][c] != 1) {
                                if (bindingBlocks[r][c] <= 0) {
                                    spreadRow(r, c);
                                    renderer.moveFor(1000, 2, 2f);
                                    groupIndex = r;
                                    lastHitCol = c;
                                }
                            }
                            if (!cells[r][c].moved) {
                                if (bindingBlocks[r][c] > 0) {
                                    bindingBlocksCopy[r][c] = 0;
                                    bindingBlocks[r][c] = 0;
                                    spawnCandyBlast(cells[r][c], bindingBlocks[r][c]);

                                    cells[r][c].frameTime = 0;
                                } else if (blockers[r][c] > 0) {
                                    blockers[r][c]--;
                                    spawnCrushEffect(cells[r][c], r, c);
                                    countCell(r, c);
                                    cells[r][c].moved = true;
                                } else {
                                    countCell(r, c);
                                    cells[r][c].moved = true;

                                }
                                if (cells[r][c].sequenceIndex < 6) {
                                    spawnSmokeBurst(cells[r][c]);
                                }

                            }
                        }
                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 99) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            explodeCell(cells[r][c], r, c);
                            activateNeighbors(r, c);
                            if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12 && animated[r][c] != 1) {
                                propagateFromCell(r, c);

                                renderer.moveFor(2000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18 && animated[r][c] != 1) {
                                cascadeColumnDown(r, c);
                                renderer.moveFor(1000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24 && animated[r][c] != 1) {
                                spreadRow(r, c);
                                renderer.moveFor(1000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (!cells[r][c].moved) {
                                if (blockers[r][c] > 0) {
                                    blockers[r][c]--;
                                    spawnCrushEffect(cells[r][c], r, c);
                                }
                            }
                            if (cells[r][c].sequenceIndex < 6) {
                                spawnSmokeBurst(cells[r][c]);
                            }
                            countCell(r, c);
                            cells[r][c].moved = true;
                        }
                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 101) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            explodeCell(cells[r][c], r, c);
                            markNeighbors(r, c);
                            if (cells[r][c].sequenceIndex >= 7 && cells[r][c].sequenceIndex <= 12 && animated[r][c] != 1) {
                                propagateFromCell(r, c);

                                renderer.moveFor(2000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 13 && cells[r][c].sequenceIndex <= 18 && animated[r][c] != 1) {
                                cascadeColumnDown(r, c);
                                renderer.moveFor(1000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (cells[r][c].sequenceIndex >= 19 && cells[r][c].sequenceIndex <= 24 && animated[r][c] != 1) {
                                spreadRow(r, c);

                                renderer.moveFor(1000, 2, 2f);
                                groupIndex = r;
                                lastHitCol = c;
                            }
                            if (!cells[r][c].moved) {
                                if ((cells[r][c].sequenceIndex < 160 || cells[r][c].sequenceIndex > 179) && !(cells[r][c].sequenceIndex >= 200 && cells[r][c].sequenceIndex <= 234)) {
                                    if (blockers[r][c] > 0) {
                                        blockers[r][c]--;
                                        spawnCrushEffect(cells[r][c], r, c);
                                    }
                                }
                                if (cells[r][c].sequenceIndex == 205) {
                                    cells[r][c].sequenceIndex = 204;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 204) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 203;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 203) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 202;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 202) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 201;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 201) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 200;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 224) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 223;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 223) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 222;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 222) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 221;
                                    cells[r][c].frameTime = 0;
                                } else if (cells[r][c].sequenceIndex == 221) {
                                    spawnStarBurst(cells[r][c]);
                                    cells[r][c].sequenceIndex = 220;
                                    cells[r][c].frameTime = 0;
                                } else {
                                    countCell(r, c);

                                    cells[r][c].moved = true;
                                }
                            }
                            if (cells[r][c].sequenceIndex < 6) {
                                spawnSmokeBurst(cells[r][c]);
                            }
                        }

                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 1000) {
                        cells[r][c].frameTime = 0;
                        if (blockers[r][c] > 0) {
                            blockers[r][c]--;
                            spawnCrushEffect(cells[r][c], r, c);
                        }
                    } else if (cells[r][c].frameTime == 1001) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            cells[r][c].frameTime = 0;
                            if (blockers[r][c] > 0) {
                                blockers[r][c]--;
                                spawnCrushEffect(cells[r][c], r, c);
                            }
                        }
                    } else if (cells[r][c].frameTime == 1002) {
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {


                            // Kinds 277, 278 and 279 each set off the 287 cells along one
                            // direction whose canMove grid allows it. A 277 scans both forward
                            // along c and back along r's row.
                            if (cells[r][c].sequenceIndex == 277) {
                                cells[r][c].hitCode = 5;
                                int orderIndex = 1;
                                for (int j = r; j < 9; j++) {
                                    if (cells[j][c].sequenceIndex == 287 && canMoveDown[j][c] == 1) {
                                        cells[j][c].moved = false;
                                        // Each step adds 100 ms whether or not its cell matched,
                                        // so the delay tracks distance. The third cell from here
                                        // fires at now + 300 ms, and every set-off cell may be
                                        // replaced 1 s after now.
                                        cells[j][c].lastUpdate = System.currentTimeMillis() + (orderIndex * 100);
                                        cells[j][c].createdAt = System.currentTimeMillis() + 1000;
                                        cells[j][c].frameTime = 1003;
                                    }
                                    orderIndex++;
                                }
                            } else if (cells[r][c].sequenceIndex == 278) {
                                cells[r][c].hitCode = 5;
                                int orderIndex = 1;
                                for (int j = r; j >= 0; j--) {
                                    if (cells[j][c].sequenceIndex == 287 && canMoveUp[j][c] == 1) {
                                        cells[j][c].moved = false;
                                        cells[j][c].lastUpdate = System.currentTimeMillis() + (orderIndex * 100);
                                        cells[j][c].createdAt = System.currentTimeMillis() + 1000;
                                        cells[j][c].frameTime = 1003;
                                    }
                                    orderIndex++;
                                }
                            }
                            if (cells[r][c].sequenceIndex == 279) {
                                cells[r][c].hitCode = 5;
                                int orderIndex = 1;
                                for (int u = c; u < 9; u++) {
                                    if (cells[r][u].sequenceIndex == 287 && canMoveRight[r][u] == 1) {

                                        cells[r][u].moved = false;
                                        cells[r][u].lastUpdate = System.currentTimeMillis() + (orderIndex * 100);
                                        cells[r][u].createdAt = System.currentTimeMillis() + 1000;
                                        cells[r][u].frameTime = 1003;
                                    }
                                    orderIndex++;
                                }
                            }
                            if (cells[r][c].sequenceIndex == 277) {
                                cells[r][c].hitCode = 5;
                                int orderIndex = 1;
                                for (int u = c; u >= 0; u--) {
                                    if (cells[r][u].sequenceIndex == 287 && canMoveLeft[r][u] == 1) {
                                        cells[r][u].moved = false;
                                        cells[r][u].lastUpdate = System.currentTimeMillis() + (orderIndex * 100);
                                        cells[r][u].createdAt = System.currentTimeMillis() + 1000;
                                        cells[r][u].frameTime = 1003;
                                    }
                                    orderIndex++;
                                }
                            }


                            cells[r][c].frameTime = 0;
                        }
                        boardChanged2 = true;
                    } else if (cells[r][c].frameTime == 1003) {
                        // A 1003 cell explodes once its staggered time arrives and is then faded
                        // through the moved path.
                        if (System.currentTimeMillis() >= cells[r][c].lastUpdate) {
                            explodeCell(cells[r][c], r, c);

                            if (!cells[r][c].moved) {

                                cells[r][c].moved = true;

                            }
                        }
                        boardChanged2 = true;
                    }
                }
            }

            if (!hasRefilled) {

            }

            // The animation flags clear only once the active sprite list is empty and nothing is
            // running.
            if (animating4 && activeSprites.size() <= 0 && !animRunning) {
                animating4 = false;
            }
            if (bonusAnimating && activeSprites.size() <= 0 && !animRunning) {
                bonusAnimating = false;
            }


            // While any effect list has items, idleFrames stays at 10. Afterwards it counts down
            // one per frame, holding effectAmplitude at 10, and the amplitude then decays by 1 per
            // frame. Refill waits for idleFrames to reach 0, so tiles spawn about 10 frames after
            // the last effect ends.
            if (activeSprites.size() > 0 || burstEffects2.size() > 0 || boosterSprites.size() > 0 || bonusSprites.size() > 0 || bouncingTiles.size() > 0 || floatSprites.size() > 0 || animRunning) {
                idleFrames = 10;
            } else {
                if (idleFrames > 0) {
                    idleFrames--;
                    effectAmplitude = 10;
                }
                if (effectAmplitude > 0) {
                    effectAmplitude--;
                }
            }

            // 보드가 멈춘 뒤 r 열을 다시 채움
            if (!boardChanged && !animating4 && !bonusAnimating && idleFrames == 0) {
                // The refill runs once per outer row value r, after every c of that row has been
                // stepped, so each pass can refill at most the one vertical line r. Here c is the
                // vertical index: a cell's screen y is 920 - c * 78, so c = 0 sits at y 920 and c
                // = 8 at y 296.
                int moveFlag = 1;
                int spaceIndex = 0;

                // A 317 cell that has one of the listed fixed kinds, or any bindingBlocksCopy
                // entry, at or above it cannot be filled from the top. moveFlag drops to 0 and
                // spaceIndex records that blocking cell, and the direct start() path takes over
                // below it.
                for (int i = 0; i < 9; i++) {
                    if (cells[r][i].sequenceIndex == 317) {
                        for (int jj = i; jj < 9; jj++) {
                            if (cells[r][jj].sequenceIndex >= 275 && cells[r][jj].sequenceIndex <= 288 || cells[r][jj].sequenceIndex >= 200 && cells[r][jj].sequenceIndex <= 234
                                    || cells[r][jj].sequenceIndex >= 290 && cells[r][jj].sequenceIndex <= 310
                                    || cells[r][jj].sequenceIndex >= 235 && cells[r][jj].sequenceIndex <= 254 || cells[r][jj].sequenceIndex >= 255 && cells[r][jj].sequenceIndex <= 274 || bindingBlocksCopy[r][jj] > 0) {
                                if (bindingBlocksCopy[r][jj] > 0 && cells[r][jj].sequenceIndex == 317) {
                                    // A 317 cell that also carries a binding block is re-created
                                    // in place as kind 313 at its own slot. It does not wait for a
                                    // tile to fall into it.
                                    cells[r][jj].start(cellObject, 0, 0.0f, r * 78 + 48, 920 - jj * 78, 313, 0);
                                }
                                // Setting i to 9 also ends the outer scan. Only the first blocking
                                // cell found above the first 317 is used.
                                i = 9;
                                spaceIndex = jj;
                                moveFlag = 0;
                                break;
                            }
                        }
                    }
                }

                // spaceIndex > 0 is required: a blocker found at c = 0 leaves nothing below it to
                // fill, and the downward loop would not run.
                if (moveFlag == 0 && spaceIndex > 0) {

                    int ez = 0;
                    // Walking down from just below the blocker, every 317 cell is restarted in
                    // place as kind 313 until the next fixed cell is reached. Both branches of the
                    // ez test make the same start() call, so ez only counts.
                    for (int i = spaceIndex - 1; i >= 0; i--) {
                        if (cells[r][i].sequenceIndex == 317) {
                            confirmOpen = true;
                            hasRefilled = true;
                            exitPending = true;
                            if (ez == 0) {
                                // Worked position for a restart: r = 2, i = 3 gives x = 2 * 78 +
                                // 48 = 204 and y = 920 - 3 * 78 = 686.
                                cells[r][i].start(cellObject, 0, 0.0f, r * 78 + 48, 920 - i * 78, 313, 0);
                                ez++;
                            } else {
                                cells[r][i].start(cellObject, 0, 0.0f, r * 78 + 48, 920 - i * 78, 313, 0);
                            }

                        } else if (cells[r][i].sequenceIndex >= 275 && cells[r][i].sequenceIndex <= 288 || cells[r][i].sequenceIndex >= 200 && cells[r][i].sequenceIndex <= 234
                                || cells[r][i].sequenceIndex >= 290 && cells[r][i].sequenceIndex <= 309
                                || cells[r][i].sequenceIndex >= 235 && cells[r][i].sequenceIndex <= 254 || cells[r][i].sequenceIndex >= 255 && cells[r][i].sequenceIndex <= 274 || bindingBlocksCopy[r][i] > 0) {
                            break;
                        }
                    }

                    // These four per-cell grids are cleared whenever a line is refilled, so match
                    // and propagation marks from the previous settle cannot carry into the new
                    // layout.
                    for (int sy = 0; sy < 9; sy++) {
                        for (int cc = 0; cc < 9; cc++) {
                            cellRemoveFlags[sy][cc] = 0;
                            cellCanMove[sy][cc] = 0;
                            cellLockFlags[sy][cc] = 0;
                            animated[sy][cc] = 0;
                        }
                    }

                    // colCounts[r] = 1 marks this line as refilled during this pass.
                    colCounts[r] = 1;
                }
                // holeCount becomes the lowest index of the unbroken run of 318 cells at the top
                // of the line, counted down from c = 8. It stays 0 when c = 8 is not 318. c = 0 is
                // never tested, so an all-318 line gives 1.
                int holeCount = 0;

                // Example: cells 8, 7 and 6 are 318 and cell 5 is not, so holeCount = 6 and the
                // new tile enters at index 5.
                for (int i = 8; i > 0; i--) {
                    if (cells[r][i].sequenceIndex == 318) {
                        holeCount = i;
                    } else break;
                }

                // This value is rolled and re-rolled but is not read again below; each spawn
                // branch draws its own kind.
                int rundomT = random.nextInt(6);
                // The rule used by every spawn draw: cellFlags[stageIndex] = k excludes the plain
                // kind k - 1. A value of 0 or above 6 excludes nothing. If k is in 1..6, the
                // do-while expects about 1.2 draws out of six kinds.
                if (cellFlags[stageIndex] == rundomT + 1) {
                    do {
                        rundomT = random.nextInt(6);
                    } while (cellFlags[stageIndex] == rundomT + 1);
                }

                // currentColorId is recomputed each pass from the stage's cellTimers entry, minus
                // spentCount, plus earnedCount. The 180 branch below compares it against the next
                // cellBonuses threshold.
                currentColorId = cellTimers[stageIndex] - spentCount + earnedCount;

                // holeCount == 0 means the top slot c = 8 is open, so new tiles come in at index
                // 8. The holeCount >= 2 and == 1 branches below insert under the 318 run instead.
                if (holeCount == 0) {

                    for (int i = 0; i < 9; i++) {
                        // A 313 cell in the line makes every ordinary tile at or above it fall,
                        // except fixed kinds, 318, 313/314 and bound tiles. This branch is only
                        // taken when no blocker was found above a 317.
                        if (cells[r][i].sequenceIndex == 313 && moveFlag == 1) {
                            for (int j = i; j < 9; j++) {
                                if ((cells[r][j].sequenceIndex < 275 || cells[r][j].sequenceIndex > 288)
                                        && (cells[r][j].sequenceIndex < 200 || cells[r][j].sequenceIndex > 234)
                                        && (cells[r][j].sequenceIndex < 290 || cells[r][j].sequenceIndex > 310)
                                        && (cells[r][j].sequenceIndex < 235 || cells[r][j].sequenceIndex > 254)
                                        && (cells[r][j].sequenceIndex < 255 || cells[r][j].sequenceIndex > 274) && cells[r][j].sequenceIndex != 318
                                        && cells[r][j].sequenceIndex != 313 && cells[r][j].sequenceIndex != 314 && bindingBlocks[r][j] <= 0) {
                                    fallTiles(cells[r][j], r, j);
                                }
                            }
                        }
                        // The loop for a 311 cell records in zx the lowest index at or below it
                        // holding 307. zx stays 0 when there is none. All cells from i down to zx
                        // slide down together 8 px per frame.
                        if (cells[r][i].sequenceIndex == 311 && moveFlag == 1) {

                            int zx = 0;
                            for (int gg = i; gg >= 0; gg--) {
                                if (cells[r][gg].sequenceIndex == 307) {
                                    zx = gg;
                                }
                            }

                            for (int hh = i; hh >= zx; hh--) {
                                cells[r][hh].shakeY -= 8f;
                            }
                            // After 10 frames the slide reaches -80, which passes -78. Each cell
                            // then takes the kind and display frame of the one below it, and the
                            // 307 at zx, if any, becomes 308.
                            if (cells[r][i].shakeY <= -78) {

                                for (int h = i; h > zx; h--) {
                                    cells[r][h].sequenceIndex = cells[r][h - 1].sequenceIndex;
                                    cells[r][h].displayIndex = (int) cells[r][h - 1].pivotY;
                                    cells[r][h].shakeY = 0;

                                }
                                if (cells[r][zx].sequenceIndex == 307) {
                                    cells[r][zx].sequenceIndex = 308;
                                    cells[r][zx].shakeY = 0;

                                }
                            }
                            isBoardReady = false;

                        }
                        // A 309 cell slides itself and every cell above it up 8 px per frame. The
                        // test i + 1 > 0 always holds for i in 0..8.
                        if (cells[r][i].sequenceIndex == 309 && moveFlag == 1) {
                            if (i + 1 > 0) {
                                for (int g = i; g < 9; g++) {
                                    cells[r][g].shakeY += 8f;
                                }
                                // Once shifted by a full cell (10 frames, 80 px), kinds move down
                                // one index toward i. The top slot is left as 317 so the next pass
                                // refills it.
                                if (cells[r][i].shakeY >= 78) {
                                    for (int h = i; h < 8; h++) {
                                        cells[r][h].sequenceIndex = cells[r][h + 1].sequenceIndex;
                                        cells[r][h].displayIndex = (int) cells[r][h + 1].pivotY;
                                        cells[r][h].shakeY = 0;
                                    }
                                    cells[r][8].sequenceIndex = 317;
                                    cells[r][8].shakeY = 0;
                                    cells[r][8].displayIndex = 0;
                                }
                            }
                            isBoardReady = false;
                        }
                        // Only the first 317 found from the bottom is filled here. Each pass adds
                        // one tile per line at y = 140, which is above the c = 8 row at y = 296,
                        // so the new tile falls into view.
                        if (cells[r][i].sequenceIndex == 317 && moveFlag == 1) {
                            confirmOpen = true;
                            hasRefilled = true;
                            exitPending = true;
                            Sprite2 temp = new Sprite2();
                            int myType;
                            // Spawn priority: first a 180 tile when the stage's cellBonuses entry
                            // for the current keyCreateCount is positive and its threshold is met.
                            // Next, a single 181 when animCountA has reached animCountB and none
                            // is on the board. Then a per-line chance of 160, 161 or an offset
                            // kind, chosen by cellCoordsD[r]. Otherwise a plain kind 0..5.
                            if (cellBonuses[stageIndex][keyCreateCount][8] > 0) {
                                // currentColorId != keyCreateTurn lets each threshold value create
                                // at most one 180 tile. keyCreateCount then moves on to the next
                                // cellBonuses row, which must exist for the next lookup.
                                if (currentColorId >= cellBonuses[stageIndex][keyCreateCount][8] && currentColorId != keyCreateTurn) {
                                    keyCreateTurn = currentColorId;
                                    keyCreateCount = keyCreateCount + 1;
                                    myType = 180;
                                } else if (animCountA >= animCountB && !hasSpecialTile) {
                                    // hasSpecialTile is set here at once, so the other lines
                                    // refilled in the same frame cannot also spawn a 181. It is
                                    // also rebuilt from the board at the top of every updateCells
                                    // call.
                                    hasSpecialTile = true;
                                    myType = 181;
                                } else if (cellCoordsD[r] == 1) {
                                    // The chance is cellCoordsG[r] / 10 in tenths, using integer
                                    // division. G = 35 gives 3 of 10. G below 10 never spawns 160.
                                    // G of 100 or more always does.
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 160;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 3) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 161;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 2) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        int rundomT2 = random.nextInt(6);
                                        if (cellFlags[stageIndex] == rundomT2 + 1) {
                                            do {
                                                rundomT2 = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == rundomT2 + 1);
                                        }
                                        // The kind is plain kind * 20 + 55. Kinds 0..5 map to 55,
                                        // 75, 95, 115, 135 and 155. All of these fall in the
                                        // 40..159 range that pulses and counts as a normal match
                                        // piece, and the same colour exclusion applies.
                                        myType = rundomT2 * 20 + 40 + 15;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (animCountA >= animCountB && !hasSpecialTile) {
                                hasSpecialTile = true;
                                myType = 181;
                            } else if (cellCoordsD[r] == 1) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 160;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 3) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 161;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 2) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    int rundomT2 = random.nextInt(6);
                                    if (cellFlags[stageIndex] == rundomT2 + 1) {
                                        do {
                                            rundomT2 = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == rundomT2 + 1);
                                    }
                                    myType = rundomT2 * 20 + 40 + 15;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else {
                                myType = random.nextInt(6);
                                if (cellFlags[stageIndex] == myType + 1) {
                                    do {
                                        myType = random.nextInt(6);
                                    } while (cellFlags[stageIndex] == myType + 1);
                                }
                            }

                            // When the open cell is the top slot itself, the new tile simply
                            // replaces it. Otherwise the tile at index 8 is saved in temp first,
                            // because start() overwrites it.
                            if (i == 8) {

                                cells[r][8].start(cellObject, 0, 0.0f, r * 78 + 48, 140.0f, myType, 0);

                            } else {
                                temp.copyFrom(cells[r][8]);
                                cells[r][8].start(cellObject, 0, 0.0f, r * 78 + 48, 140.0f, myType, 0);

                                // Every index from the 317 cell upward copies the tile above it.
                                // countZ skips over a run of 318 cells, so tiles pass across those
                                // slots and 318 cells are never overwritten.
                                for (int j = i; j < 8; j++) {
                                    int countZ = 1;
                                    // Example: j = 3 with cells 4 and 5 both 318 gives countZ = 3,
                                    // so cell 3 copies cell 6. Setting u to 8 ends the scan at the
                                    // first non-318 cell.
                                    for (int u = j; u < 7; u++) {
                                        if (cells[r][u + 1].sequenceIndex == 318) {
                                            countZ++;
                                        } else {
                                            u = 8;
                                        }
                                    }
                                    if (cells[r][j].sequenceIndex != 318) {
                                        cells[r][j].copyFrom(cells[r][j + countZ]);
                                    }
                                }
                                // The saved former top tile goes back into index 7. The newly
                                // started tile stays at index 8 with y = 140.
                                cells[r][7].copyFrom(temp);
                            }

                            for (int sy = 0; sy < 9; sy++) {
                                for (int cc = 0; cc < 9; cc++) {
                                    cellRemoveFlags[sy][cc] = 0;
                                    cellCanMove[sy][cc] = 0;
                                    cellLockFlags[sy][cc] = 0;
                                    animated[sy][cc] = 0;
                                }
                            }

                            colCounts[r] = 1;
                        }
                    }
                } else if (holeCount >= 2) {
                    // With a run of 318 cells at the top, only indices below holeCount take part.
                    // The top usable slot, holeCount - 1, plays the part that index 8 plays above.
                    for (int i = 0; i < holeCount; i++) {

                        if (cells[r][i].sequenceIndex == 313 && moveFlag == 1) {
                            for (int j = i; j < 9; j++) {
                                if ((cells[r][j].sequenceIndex < 275 || cells[r][j].sequenceIndex > 288)
                                        && (cells[r][j].sequenceIndex < 200 || cells[r][j].sequenceIndex > 234)
                                        && (cells[r][j].sequenceIndex < 290 || cells[r][j].sequenceIndex > 310)
                                        && (cells[r][j].sequenceIndex < 235 || cells[r][j].sequenceIndex > 254)
                                        && (cells[r][j].sequenceIndex < 255 || cells[r][j].sequenceIndex > 274) && cells[r][j].sequenceIndex != 318
                                        && cells[r][j].sequenceIndex != 313 && cells[r][j].sequenceIndex != 314 && bindingBlocks[r][j] <= 0) {
                                    fallTiles(cells[r][j], r, j);
                                }
                            }
                        }
                        if (cells[r][i].sequenceIndex == 317 && moveFlag == 1) {
                            confirmOpen = true;
                            hasRefilled = true;
                            exitPending = true;

                            Sprite2 temp = new Sprite2();

                            int myType;
                            if (cellBonuses[stageIndex][keyCreateCount][8] > 0) {
                                if (currentColorId >= cellBonuses[stageIndex][keyCreateCount][8] && currentColorId != keyCreateTurn) {
                                    keyCreateTurn = currentColorId;
                                    keyCreateCount = keyCreateCount + 1;
                                    myType = 180;
                                } else if (animCountA >= animCountB && !hasSpecialTile) {
                                    hasSpecialTile = true;
                                    myType = 181;
                                } else if (cellCoordsD[r] == 1) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 160;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 3) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 161;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 2) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        int rundomT2 = random.nextInt(6);
                                        if (cellFlags[stageIndex] == rundomT2 + 1) {
                                            do {
                                                rundomT2 = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == rundomT2 + 1);
                                        }
                                        myType = rundomT2 * 20 + 40 + 15;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (animCountA >= animCountB && !hasSpecialTile) {
                                hasSpecialTile = true;
                                myType = 181;
                            } else if (cellCoordsD[r] == 1) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 160;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 3) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 161;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 2) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    int rundomT2 = random.nextInt(6);
                                    if (cellFlags[stageIndex] == rundomT2 + 1) {
                                        do {
                                            rundomT2 = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == rundomT2 + 1);
                                    }
                                    myType = rundomT2 * 20 + 40 + 15;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else {
                                myType = random.nextInt(6);
                                if (cellFlags[stageIndex] == myType + 1) {
                                    do {
                                        myType = random.nextInt(6);
                                    } while (cellFlags[stageIndex] == myType + 1);
                                }
                            }

                            // The new tile is started at the top usable slot. Its y is still 140,
                            // the same as when the top slot is 8, so it falls further.
                            if (i == holeCount - 1) {
                                cells[r][holeCount - 1].start(cellObject, 0, 0.0f, r * 78 + 48, 140.0f, myType, 0);

                            } else {
                                temp.copyFrom(cells[r][holeCount - 1]);
                                cells[r][holeCount - 1].start(cellObject, 0, 0.0f, r * 78 + 48, 140.0f, myType, 0);

                                // Same shift as above, limited to below holeCount. Cells j copy
                                // from j + countZ, so the tile being shifted is never read from
                                // the 318 run.
                                for (int j = i; j < holeCount - 1; j++) {
                                    int countZ = 1;
                                    for (int u = j; u < holeCount - 1; u++) {
                                        if (cells[r][u + 1].sequenceIndex == 318) {
                                            countZ++;
                                        } else {
                                            u = holeCount - 1;
                                        }
                                    }
                                    if (cells[r][j].sequenceIndex != 318) {
                                        cells[r][j].copyFrom(cells[r][j + countZ]);
                                    }
                                }

                                // The saved tile goes below the top slot, past any 318 cells
                                // directly under holeCount - 1. The >= 0 guard keeps an all-318
                                // run from writing to a negative index.
                                int countZ = 1;
                                for (int u = holeCount - 2; u >= 0; u--) {
                                    if (cells[r][u].sequenceIndex == 318) {
                                        countZ++;
                                    } else {
                                        u = -1;
                                    }
                                }
                                if (holeCount - 1 - countZ >= 0) {
                                    cells[r][holeCount - 1 - countZ].copyFrom(temp);
                                }
                            }

                            for (int sy = 0; sy < 9; sy++) {
                                for (int cc = 0; cc < 9; cc++) {
                                    cellRemoveFlags[sy][cc] = 0;
                                    cellCanMove[sy][cc] = 0;
                                    cellLockFlags[sy][cc] = 0;
                                    animated[sy][cc] = 0;
                                }
                            }

                            colCounts[r] = 1;
                        }
                    }
                } else if (holeCount == 1) {
                    // With holeCount == 1 only index 0 is scanned. The new tile is started at
                    // index 0 with no shift, and the loop after it does nothing.
                    for (int i = 0; i < holeCount; i++) {

                        if (cells[r][i].sequenceIndex == 313 && moveFlag == 1) {
                            for (int j = i; j < 9; j++) {
                                if ((cells[r][j].sequenceIndex < 275 || cells[r][j].sequenceIndex > 288)
                                        && (cells[r][j].sequenceIndex < 200 || cells[r][j].sequenceIndex > 234)
                                        && (cells[r][j].sequenceIndex < 290 || cells[r][j].sequenceIndex > 310)
                                        && (cells[r][j].sequenceIndex < 235 || cells[r][j].sequenceIndex > 254)
                                        && (cells[r][j].sequenceIndex < 255 || cells[r][j].sequenceIndex > 274) && cells[r][j].sequenceIndex != 318
                                        && cells[r][j].sequenceIndex != 313 && cells[r][j].sequenceIndex != 314 && bindingBlocks[r][j] <= 0) {
                                    fallTiles(cells[r][j], r, j);
                                }
                            }
                        }
                        if (cells[r][i].sequenceIndex == 317 && moveFlag == 1) {
                            confirmOpen = true;
                            hasRefilled = true;
                            exitPending = true;

                            int myType;
                            if (cellBonuses[stageIndex][keyCreateCount][8] > 0) {
                                if (currentColorId >= cellBonuses[stageIndex][keyCreateCount][8] && currentColorId != keyCreateTurn) {
                                    keyCreateTurn = currentColorId;
                                    keyCreateCount = keyCreateCount + 1;
                                    myType = 180;
                                } else if (animCountA >= animCountB && !hasSpecialTile) {
                                    hasSpecialTile = true;
                                    myType = 181;
                                } else if (cellCoordsD[r] == 1) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 160;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 3) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        myType = 161;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else if (cellCoordsD[r] == 2) {
                                    if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                        int rundomT2 = random.nextInt(6);
                                        if (cellFlags[stageIndex] == rundomT2 + 1) {
                                            do {
                                                rundomT2 = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == rundomT2 + 1);
                                        }
                                        myType = rundomT2 * 20 + 40 + 15;
                                    } else {
                                        myType = random.nextInt(6);
                                        if (cellFlags[stageIndex] == myType + 1) {
                                            do {
                                                myType = random.nextInt(6);
                                            } while (cellFlags[stageIndex] == myType + 1);
                                        }
                                    }
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (animCountA >= animCountB && !hasSpecialTile) {
                                hasSpecialTile = true;
                                myType = 181;
                            } else if (cellCoordsD[r] == 1) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 160;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 3) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    myType = 161;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else if (cellCoordsD[r] == 2) {
                                if (random.nextInt(10) < (cellCoordsG[r] / 10)) {
                                    int rundomT2 = random.nextInt(6);
                                    if (cellFlags[stageIndex] == rundomT2 + 1) {
                                        do {
                                            rundomT2 = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == rundomT2 + 1);
                                    }
                                    myType = rundomT2 * 20 + 40 + 15;
                                } else {
                                    myType = random.nextInt(6);
                                    if (cellFlags[stageIndex] == myType + 1) {
                                        do {
                                            myType = random.nextInt(6);
                                        } while (cellFlags[stageIndex] == myType + 1);
                                    }
                                }
                            } else {
                                myType = random.nextInt(6);
                                if (cellFlags[stageIndex] == myType + 1) {
                                    do {
                                        myType = random.nextInt(6);
                                    } while (cellFlags[stageIndex] == myType + 1);
                                }
                            }

                            cells[r][holeCount - 1].start(cellObject, 0, 0.0f, r * 78 + 48, 140.0f, myType, 0);

                            for (int j = holeCount - 1; j >= 0; j--) {

                            }

                            for (int sy = 0; sy < 9; sy++) {
                                for (int cc = 0; cc < 9; cc++) {
                                    cellRemoveFlags[sy][cc] = 0;
                                    cellCanMove[sy][cc] = 0;
                                    cellLockFlags[sy][cc] = 0;
                                    animated[sy][cc] = 0;
                                }
                            }

                            colCounts[r] = 1;
                        }
                    }
                }
            }
        }
    }
}
