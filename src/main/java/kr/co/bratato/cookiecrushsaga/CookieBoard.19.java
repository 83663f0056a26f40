package kr.co.bratato.cookiecrushsaga;

import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

/**
 * Effect lists are static, so every board instance shares them. Each update method below walks one
 * list by index and removes spent entries as it goes.
 */
public class CookieBoard {

    public static ArrayList<Sprite2> fallingEffects = new ArrayList<>();
    public static ArrayList<Sprite2> burstEffects = new ArrayList<>();
    public static ArrayList<Sprite2> backgroundSprites = new ArrayList<>();
    public static ArrayList<Sprite2> arrowEffects = new ArrayList<>();
    public static ArrayList<Sprite2> glowSprites = new ArrayList<>();
    public static int[] activeBonus;
    public static int[] bonusValues;
    public boolean visible = false;
    public boolean animating6 = false;
    public boolean cascading = false;
    public boolean boardChanged2 = false;
    public boolean animRunning = false;
    public boolean animating7 = false;
    public int comboTimer = 0;
    public int comboLimit = 0;
    public boolean bonusEnabled;
    public int[] bonusPoints;
    public Sprite2[][] cells;
    public int[][] cellMarks2;
    public boolean boardCleared;
    public Sprite renderer;
    public Sprite2[][] blockerTiles;
    public static ArrayList<Sprite2> clearingEffects = new ArrayList<>();
    public static ArrayList<Sprite2> crushEffects = new ArrayList<>();
    public static ArrayList<Sprite2> rowStripeEffects = new ArrayList<>();
    public static ArrayList<Sprite2> bombSprites = new ArrayList<>();
    public static ArrayList<Sprite2> diagonalBurstEffects = new ArrayList<>();
    public static ArrayList<Sprite2> buttonSprites = new ArrayList<>();
    public static ArrayList<Sprite2> bombBlastEffects = new ArrayList<>();
    public static ArrayList<Sprite2> flashBlastEffects = new ArrayList<>();
    public Random random = new Random();
    public Sprite2 animTargetA;
    public SpriteAnimation bgLayerA = new SpriteAnimation();
    public SpriteAnimation bgLayerB = new SpriteAnimation();
    public SpriteAnimation bgLayerC = new SpriteAnimation();
    public SpriteAnimation bgLayerD = new SpriteAnimation();
    public SpriteAnimation[] tileSprites = new SpriteAnimation[10];
    public SpriteAnimation[] cellSlotsB = new SpriteAnimation[9];
    private int animTimerD;

    // Per-frame update for falling sprites: move them and remove them once they pass the bottom of the screen
    public void updateFloatingTexts() {
        int i = 0;
        // After a removal, i is decremented so the following i++ lands on the element that shifted
        // into slot i. Without the decrement, one sprite would be skipped each time another is
        // removed.
        while (i < fallingEffects.size()) {
            fallingEffects.get(i).update(renderer);
            // Only sprites in state 29 move. Sprites in any other state are updated but stay put
            // and are never removed here.
            if (fallingEffects.get(i).state == 29) {
                fallingEffects.get(i).posX += fallingEffects.get(i).velocityX * Sprite.deltaTime;
                // Vertical motion uses velocity / 100 per unit of deltaTime. With velocity 200 and
                // deltaTime 1, posY drops by 2.
                fallingEffects.get(i).posY -= (fallingEffects.get(i).velocity / 100.0f) * Sprite.deltaTime;
                // Velocity falls by 20 per unit of deltaTime and can go negative. Once it does,
                // posY grows each frame until it reaches the cutoff.
                fallingEffects.get(i).velocity -= 20.0f * Sprite.deltaTime;
                // Removal happens only once posY reaches 1280. A sprite that never gets there
                // stays in the list.
                if (fallingEffects.get(i).posY >= 1280.0f) {
                    fallingEffects.remove(i);
                    i--;
                }
            }
            i++;
        }
    }

    // Per-frame update for burst sprites: move, slow down and shrink them, removing the small ones
    public void updateTrails() {
        int t = 0;
        // Same remove-and-step-back pattern as the other lists: t-- followed by t++ re-examines
        // the shifted element.
        while (t < burstEffects.size()) {
            burstEffects.get(t).update(renderer);
            if (burstEffects.get(t).state == 1) {
                burstEffects.get(t).moveAlong(renderer, burstEffects.get(t).driftX, burstEffects.get(t).velocity / 100.0f);
                // The flat 50 per frame is not scaled by deltaTime, so the slowdown depends on
                // frame rate.
                burstEffects.get(t).velocity -= 50.0f;
                // Velocity has a floor of 100, so velocity / 100 is at least 1. The sprite keeps
                // moving at least one unit per frame and never stalls or reverses.
                if (burstEffects.get(t).velocity < 100.0f) {
                    burstEffects.get(t).velocity = 100.0f;
                }
                // Scale shrinks by 0.02 per frame. From a scale of 1.0 the sprite reaches 0.2
                // after about 40 frames and is removed.
                burstEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                if (burstEffects.get(t).scale <= 0.2f) {
                    burstEffects.remove(t);
                    t--;
                }
            }
            t++;
        }
    }

    // Per-frame update for clearing sprites: move them toward their parent and remove them on arrival
    public void updateSpawns() {
        int m = 0;
        while (m < clearingEffects.size()) {
            // Clearing sprites animate only while backgroundSprites is non-empty. Their movement
            // below still runs either way.
            if (backgroundSprites.size() > 0) {
                clearingEffects.get(m).update(renderer);
            }
            if (clearingEffects.get(m).state == 0) {
                // boardChanged2 is set whenever any clearing sprite is in state 0, even if it has
                // not arrived yet.
                boardChanged2 = true;
                // This writes to the parent itself, clamping its posY to at least 296. The target
                // is never above that line, and the clamp persists after this sprite is gone.
                if (clearingEffects.get(m).parent.posY < 296.0f) {
                    clearingEffects.get(m).parent.posY = 296.0f;
                }
                // moveTowards returns true on arrival, and the sprite is then removed. The step of
                // 12 per call sets how many frames the trip takes.
                if (clearingEffects.get(m).moveTowards(renderer, clearingEffects.get(m).parent.posX, clearingEffects.get(m).parent.posY, 12.0f)) {
                    clearingEffects.remove(m);
                    // comboLimit is set to 20 on every removal, not only the last one.
                    comboLimit = 20;
                    m--;
                }
            }
            m++;
        }
    }

    // Per-frame update for flash blast effects; switches the phase of animTargetA while they run
    public void updateSwaps() {
        int f = 0;
        while (f < flashBlastEffects.size()) {
            flashBlastEffects.get(f).update(renderer);
            // This triggers on the first frame only. Life is still exactly 1.0 because the
            // decrement below has not run yet. The exact float compare holds only because life
            // starts at 1.0 and changes solely by the decrements here.
            if (flashBlastEffects.get(f).life == 1.0f && flashBlastEffects.get(f).frameTime == 0.0f) {
                animTargetA.frameTime = 2.0f;
            }
            // In state 3, frameTime picks the mode. 0 means grow and fade; 1 means shrink, drift
            // and fade faster. Any other frameTime leaves the sprite untouched.
            if (flashBlastEffects.get(f).state == 3) {
                if (flashBlastEffects.get(f).frameTime == 0.0f) {
                    flashBlastEffects.get(f).scaleBy(renderer, 0.02f, 0.02f);
                    // At 0.015 per frame, life goes from 1.0 to 0 in about 67 frames. The 0.02
                    // path takes 50 frames.
                    flashBlastEffects.get(f).life -= 0.015f;
                    if (flashBlastEffects.get(f).life <= 0.0f) {
                        // boardCleared depends on the element at index 0, read before this
                        // removal. When f is 0, that element is the one just spent.
                        if (flashBlastEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        flashBlastEffects.remove(f);
                        --f;
                        // After a grow-phase effect ends, animTargetA is set to phase 1 if bonus
                        // is enabled, otherwise phase 0.
                        if (!bonusEnabled) {
                            animTargetA.frameTime = 0.0f;
                        } else {
                            animTargetA.frameTime = 1.0f;
                        }
                        // Every removal resets comboTimer to 5 and comboLimit to 20. Several
                        // removals in one frame give the same result as one.
                        comboTimer = 5;
                        comboLimit = 20;
                    }
                } else if (flashBlastEffects.get(f).frameTime == 1.0f) {
                    flashBlastEffects.get(f).scaleBy(renderer, -0.02f, -0.02f);
                    flashBlastEffects.get(f).moveAlong(renderer, flashBlastEffects.get(f).angle, flashBlastEffects.get(f).velocity / 100.0f);
                    flashBlastEffects.get(f).velocity -= 100.0f;
                    // Velocity loses 100 per frame but is clamped at 100, so from 500 it bottoms
                    // out after four frames at one unit of travel per frame.
                    if (flashBlastEffects.get(f).velocity < 100.0f) {
                        flashBlastEffects.get(f).velocity = 100.0f;
                    }
                    flashBlastEffects.get(f).life -= 0.02f;
                    if (flashBlastEffects.get(f).life <= 0.0f) {
                        flashBlastEffects.remove(f);
                        --f;
                        comboTimer = 5;
                        comboLimit = 20;
                    }
                }
            }
            ++f;
        }
    }

    // Per-frame update for bomb sprites: marks the blocker tiles under each bomb, then grows or shrinks it until it is removed
    public void updateBombs() {
        int t = 0;
        // bombSprites must not be changed elsewhere during this loop. Index t is adjusted only for
        // removals made here.
        while (t < bombSprites.size()) {
            bombSprites.get(t).update(renderer);
            int i = 0;
            // The full 9x9 scan only finds the bomb's own cell. A cellRow or cellCol outside 0..8
            // matches nothing, so no tile is marked.
            while (i < 9) {
                int j = 0;
                while (j < 9) {
                    if (bombSprites.get(t).cellRow == i && bombSprites.get(t).cellCol == j) {
                        // Each sequenceIndex group gets its own cellFrame from bonusPoints, and
                        // the matching blocker tile is set to mode 2, sequence 2, restarted at
                        // frameTime 0. This repeats every frame while the bomb exists.
                        if (cells[i][j].sequenceIndex == 235) {
                            cells[i][j].cellFrame = bonusPoints[0];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 236) {
                            cells[i][j].cellFrame = bonusPoints[1];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238) {
                            cells[i][j].cellFrame = bonusPoints[2];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 257 || cells[i][j].sequenceIndex == 255) {
                            activeBonus[0] = bonusValues[0];
                            int x = 0;
                            while (x < 9) {
                                int y = 0;
                                while (y < 9) {
                                    if (cells[x][y].sequenceIndex == 257) {
                                        blockerTiles[x][y].mode = 2;
                                        blockerTiles[x][y].sequenceIndex = 2;
                                        blockerTiles[x][y].frameTime = 0.0f;
                                    }
                                    ++y;
                                }
                                ++x;
                            }
                        } else if (cells[i][j].sequenceIndex == 266 || cells[i][j].sequenceIndex == 264) {
                            activeBonus[1] = bonusValues[1];
                            int x = 0;
                            while (x < 9) {
                                int y = 0;
                                while (y < 9) {
                                    if (cells[x][y].sequenceIndex == 266) {
                                        blockerTiles[x][y].mode = 2;
                                        blockerTiles[x][y].sequenceIndex = 2;
                                        blockerTiles[x][y].frameTime = 0.0f;
                                    }
                                    ++y;
                                }
                                ++x;
                            }
                        }
                    }
                    ++j;
                }
                ++i;
            }
            // Damage is applied once, on the first frame, while life is still exactly 1.0.
            if (bombSprites.get(t).life == 1.0f && bombSprites.get(t).frameTime == 0.0f) {
                playSound(3);
                // Damage is animTimerD * 3 * the cell's mark. With animTimerD 2 and mark 1 that is
                // 6. A zero mark deals zero damage. cellMarks2 is indexed directly here, so the
                // bomb's row and column must be within the grid.
                damageCell(2, animTimerD * 3 * cellMarks2[bombSprites.get(t).cellRow][bombSprites.get(t).cellCol], bombSprites.get(t).cellRow, bombSprites.get(t).cellCol);
            }
            if (bombSprites.get(t).state == 3) {
                if (bombSprites.get(t).frameTime == 0.0f) {
                    bombSprites.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    bombSprites.get(t).life -= 0.015f;
                    if (bombSprites.get(t).life <= 0.0f) {
                        if (bombSprites.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        // Before removal, the bomb's own blocker tile goes back to mode 0. Any
                        // board-wide marks it set for indices 257 or 266 are reset too, so
                        // blockers do not stay flagged after the bomb is gone.
                        int x = 0;
                        while (x < 9) {
                            int y = 0;
                            while (y < 9) {
                                if (bombSprites.get(t).cellRow == x && bombSprites.get(t).cellCol == y) {
                                    blockerTiles[x][y].mode = 0;
                                    blockerTiles[x][y].sequenceIndex = 0;
                                    blockerTiles[x][y].frameTime = 0.0f;
                                    if (cells[x][y].sequenceIndex == 257 || cells[x][y].sequenceIndex == 255) {
                                        int x2 = 0;
                                        while (x2 < 9) {
                                            int y2 = 0;
                                            while (y2 < 9) {
                                                if (cells[x2][y2].sequenceIndex == 257) {
                                                    blockerTiles[x2][y2].mode = 0;
                                                    blockerTiles[x2][y2].sequenceIndex = 0;
                                                    blockerTiles[x2][y2].frameTime = 0.0f;
                                                }
                                                ++y2;
                                            }
                                            ++x2;
                                        }
                                    }
                                    if (cells[x][y].sequenceIndex == 266 || cells[x][y].sequenceIndex == 264) {
                                        int x2 = 0;
                                        while (x2 < 9) {
                                            int y2 = 0;
                                            while (y2 < 9) {
                                                if (cells[x2][y2].sequenceIndex == 266) {
                                                    blockerTiles[x2][y2].mode = 0;
                                                    blockerTiles[x2][y2].sequenceIndex = 0;
                                                    blockerTiles[x2][y2].frameTime = 0.0f;
                                                }
                                                ++y2;
                                            }
                                            ++x2;
                                        }
                                    }
                                }
                                ++y;
                            }
                            ++x;
                        }
                        // Removal happens after the reset loop because that loop still reads
                        // cellRow and cellCol from this element.
                        bombSprites.remove(t);
                        comboLimit = 20;
                        --t;
                    }
                } else if (bombSprites.get(t).frameTime == 1.0f) {
                    bombSprites.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    bombSprites.get(t).moveAlong(renderer, bombSprites.get(t).angle, bombSprites.get(t).velocity / 100.0f);
                    bombSprites.get(t).velocity -= 100.0f;
                    if (bombSprites.get(t).velocity < 100.0f) {
                        bombSprites.get(t).velocity = 100.0f;
                    }
                    bombSprites.get(t).life -= 0.02f;
                    if (bombSprites.get(t).life <= 0.0f) {
                        bombSprites.remove(t);
                        comboLimit = 20;
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for diagonal burst effects
    public void updateWrapped() {
        int t = 0;
        while (t < diagonalBurstEffects.size()) {
            diagonalBurstEffects.get(t).update(renderer);
            // Diagonal bursts use state 4, and their shrinking mode is frameTime 2, not 1. Other
            // frameTime values are left alone.
            if (diagonalBurstEffects.get(t).state == 4) {
                if (diagonalBurstEffects.get(t).frameTime == 0.0f) {
                    diagonalBurstEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    // At 0.02 per frame the grow phase lasts 50 frames. The 0.03 shrink phase
                    // below lasts about 34.
                    diagonalBurstEffects.get(t).life -= 0.02f;
                    if (diagonalBurstEffects.get(t).life <= 0.0f) {
                        if (diagonalBurstEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        // Life is clamped to 0 just before the element is removed. Nothing reads
                        // it afterwards in this method.
                        diagonalBurstEffects.get(t).life = 0.0f;
                        comboLimit = 20;
                        diagonalBurstEffects.remove(t);
                        --t;
                    }
                } else if (diagonalBurstEffects.get(t).frameTime == 2.0f) {
                    diagonalBurstEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    diagonalBurstEffects.get(t).moveAlong(renderer, diagonalBurstEffects.get(t).angle, diagonalBurstEffects.get(t).velocity / 100.0f);
                    diagonalBurstEffects.get(t).velocity -= 100.0f;
                    if (diagonalBurstEffects.get(t).velocity < 100.0f) {
                        diagonalBurstEffects.get(t).velocity = 100.0f;
                    }
                    diagonalBurstEffects.get(t).life -= 0.03f;
                    if (diagonalBurstEffects.get(t).life <= 0.0f) {
                        diagonalBurstEffects.get(t).life = 0.0f;
                        comboLimit = 20;
                        diagonalBurstEffects.remove(t);
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for row stripe effects: marks the blocker tiles under each effect, then grows or shrinks it until it is removed
    public void updateStriped() {
        int t = 0;
        while (t < rowStripeEffects.size()) {
            rowStripeEffects.get(t).update(renderer);
            int i = 0;
            while (i < 9) {
                int j = 0;
                while (j < 9) {
                    // Same scan as for bombs, but only the first bonus group (266/264) is handled.
                    // Indices 257 and 255 are not marked by stripes.
                    if (rowStripeEffects.get(t).cellRow == i && rowStripeEffects.get(t).cellCol == j) {
                        if (cells[i][j].sequenceIndex == 235) {
                            cells[i][j].cellFrame = bonusPoints[0];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 236) {
                            cells[i][j].cellFrame = bonusPoints[1];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 237 || cells[i][j].sequenceIndex == 238) {
                            cells[i][j].cellFrame = bonusPoints[2];
                            blockerTiles[i][j].mode = 2;
                            blockerTiles[i][j].sequenceIndex = 2;
                            blockerTiles[i][j].frameTime = 0.0f;
                        } else if (cells[i][j].sequenceIndex == 266 || cells[i][j].sequenceIndex == 264) {
                            activeBonus[1] = bonusValues[1];
                            int x = 0;
                            while (x < 9) {
                                int y = 0;
                                while (y < 9) {
                                    if (cells[x][y].sequenceIndex == 266) {
                                        blockerTiles[x][y].mode = 2;
                                        blockerTiles[x][y].sequenceIndex = 2;
                                        blockerTiles[x][y].frameTime = 0.0f;
                                    }
                                    ++y;
                                }
                                ++x;
                            }
                        }
                    }
                    ++j;
                }
                ++i;
            }
            if (rowStripeEffects.get(t).life == 1.0f && rowStripeEffects.get(t).frameTime == 0.0f) {
                playSound(3);
                // Stripe damage is animTimerD * mark with no factor of 3. With animTimerD 2 and
                // mark 1 that is 2, a third of the bomb's 6.
                damageCell(11, animTimerD * cellMarks2[rowStripeEffects.get(t).cellRow][rowStripeEffects.get(t).cellCol], rowStripeEffects.get(t).cellRow, rowStripeEffects.get(t).cellCol);
            }
            if (rowStripeEffects.get(t).state == 3) {
                if (rowStripeEffects.get(t).frameTime == 0.0f) {
                    rowStripeEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    rowStripeEffects.get(t).life -= 0.015f;
                    if (rowStripeEffects.get(t).life <= 0.0f) {
                        if (rowStripeEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        // On the grow-phase end, the stripe's own blocker tile and any board-wide
                        // 266 marks are reset. The shrink path below skips this.
                        int x = 0;
                        while (x < 9) {
                            int y = 0;
                            while (y < 9) {
                                if (rowStripeEffects.get(t).cellRow == x && rowStripeEffects.get(t).cellCol == y) {
                                    blockerTiles[x][y].mode = 0;
                                    blockerTiles[x][y].sequenceIndex = 0;
                                    blockerTiles[x][y].frameTime = 0.0f;
                                    if (cells[x][y].sequenceIndex == 266 || cells[x][y].sequenceIndex == 264) {
                                        int x2 = 0;
                                        while (x2 < 9) {
                                            int y2 = 0;
                                            while (y2 < 9) {
                                                if (cells[x2][y2].sequenceIndex == 266) {
                                                    blockerTiles[x2][y2].mode = 0;
                                                    blockerTiles[x2][y2].sequenceIndex = 0;
                                                    blockerTiles[x2][y2].frameTime = 0.0f;
                                                }
                                                ++y2;
                                            }
                                            ++x2;
                                        }
                                    }
                                }
                                ++y;
                            }
                            ++x;
                        }
                        rowStripeEffects.remove(t);
                        comboLimit = 20;
                        --t;
                    }
                } else if (rowStripeEffects.get(t).frameTime == 1.0f) {
                    rowStripeEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    rowStripeEffects.get(t).moveAlong(renderer, rowStripeEffects.get(t).angle, rowStripeEffects.get(t).velocity / 100.0f);
                    rowStripeEffects.get(t).velocity -= 100.0f;
                    if (rowStripeEffects.get(t).velocity < 100.0f) {
                        rowStripeEffects.get(t).velocity = 100.0f;
                    }
                    // Stripes fade at 0.03 per frame in the shrink phase, faster than bombs at
                    // 0.02.
                    rowStripeEffects.get(t).life -= 0.03f;
                    if (rowStripeEffects.get(t).life <= 0.0f) {
                        rowStripeEffects.remove(t);
                        comboLimit = 20;
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for bomb blast effects
    public void updateColumns() {
        int t = 0;
        while (t < bombBlastEffects.size()) {
            bombBlastEffects.get(t).update(renderer);
            if (bombBlastEffects.get(t).life == 1.0f && bombBlastEffects.get(t).frameTime == 0.0f) {
                // Fixed damage of 3 with kind 22, applied once on the first frame. It does not
                // depend on animTimerD or cellMarks2.
                damageCell(22, 3, bombBlastEffects.get(t).cellRow, bombBlastEffects.get(t).cellCol);
            }
            if (bombBlastEffects.get(t).state == 3) {
                if (bombBlastEffects.get(t).frameTime == 0.0f) {
                    bombBlastEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    bombBlastEffects.get(t).life -= 0.015f;
                    if (bombBlastEffects.get(t).life <= 0.0f) {
                        if (bombBlastEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        bombBlastEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                } else if (bombBlastEffects.get(t).frameTime == 1.0f) {
                    bombBlastEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    bombBlastEffects.get(t).moveAlong(renderer, bombBlastEffects.get(t).angle, bombBlastEffects.get(t).velocity / 100.0f);
                    bombBlastEffects.get(t).velocity -= 100.0f;
                    if (bombBlastEffects.get(t).velocity < 100.0f) {
                        bombBlastEffects.get(t).velocity = 100.0f;
                    }
                    bombBlastEffects.get(t).life -= 0.02f;
                    if (bombBlastEffects.get(t).life <= 0.0f) {
                        bombBlastEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for button sprites
    public void updateRows() {
        int t = 0;
        while (t < buttonSprites.size()) {
            buttonSprites.get(t).update(renderer);
            if (buttonSprites.get(t).life == 1.0f && buttonSprites.get(t).frameTime == 0.0f) {
                // Fixed damage of 1 with kind 21, applied once on the first frame.
                damageCell(21, 1, buttonSprites.get(t).cellRow, buttonSprites.get(t).cellCol);
            }
            if (buttonSprites.get(t).state == 3) {
                if (buttonSprites.get(t).frameTime == 0.0f) {
                    buttonSprites.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    buttonSprites.get(t).life -= 0.015f;
                    if (buttonSprites.get(t).life <= 0.0f) {
                        if (buttonSprites.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        buttonSprites.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                } else if (buttonSprites.get(t).frameTime == 1.0f) {
                    buttonSprites.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    buttonSprites.get(t).moveAlong(renderer, buttonSprites.get(t).angle, buttonSprites.get(t).velocity / 100.0f);
                    buttonSprites.get(t).velocity -= 100.0f;
                    if (buttonSprites.get(t).velocity < 100.0f) {
                        buttonSprites.get(t).velocity = 100.0f;
                    }
                    buttonSprites.get(t).life -= 0.02f;
                    if (buttonSprites.get(t).life <= 0.0f) {
                        buttonSprites.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for crush effects
    public void updateCrushes() {
        int t = 0;
        while (t < crushEffects.size()) {
            crushEffects.get(t).update(renderer);
            // States 3, 4 and 5 share the same grow and shrink timings. Only state 5 also changes
            // the cell's speed.
            if (crushEffects.get(t).state == 3) {
                if (crushEffects.get(t).frameTime == 0.0f) {
                    crushEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    crushEffects.get(t).life -= 0.015f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        if (crushEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                } else if (crushEffects.get(t).frameTime == 1.0f) {
                    crushEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    crushEffects.get(t).moveAlong(renderer, crushEffects.get(t).angle, crushEffects.get(t).velocity / 100.0f);
                    crushEffects.get(t).velocity -= 100.0f;
                    if (crushEffects.get(t).velocity < 100.0f) {
                        crushEffects.get(t).velocity = 100.0f;
                    }
                    crushEffects.get(t).life -= 0.02f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                }
            } else if (crushEffects.get(t).state == 4) {
                if (crushEffects.get(t).frameTime == 0.0f) {
                    crushEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    crushEffects.get(t).life -= 0.015f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        if (crushEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                } else if (crushEffects.get(t).frameTime == 1.0f) {
                    crushEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    crushEffects.get(t).moveAlong(renderer, crushEffects.get(t).angle, crushEffects.get(t).velocity / 100.0f);
                    crushEffects.get(t).velocity -= 100.0f;
                    if (crushEffects.get(t).velocity < 100.0f) {
                        crushEffects.get(t).velocity = 100.0f;
                    }
                    crushEffects.get(t).life -= 0.02f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                }
            } else if (crushEffects.get(t).state == 5) {
                // On the first frame of a state 5 crush, the cell under it gets speed 6. cellRow
                // and cellCol must be valid grid indices here.
                if (crushEffects.get(t).life == 1.0f && crushEffects.get(t).frameTime == 0.0f) {
                    cells[crushEffects.get(t).cellRow][crushEffects.get(t).cellCol].speed = 6.0f;
                }
                if (crushEffects.get(t).frameTime == 0.0f) {
                    crushEffects.get(t).scaleBy(renderer, 0.02f, 0.02f);
                    crushEffects.get(t).life -= 0.015f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        if (crushEffects.get(0).life <= 0.0f) {
                            boardCleared = true;
                        }
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                } else if (crushEffects.get(t).frameTime == 1.0f) {
                    crushEffects.get(t).scaleBy(renderer, -0.02f, -0.02f);
                    crushEffects.get(t).moveAlong(renderer, crushEffects.get(t).angle, crushEffects.get(t).velocity / 100.0f);
                    crushEffects.get(t).velocity -= 100.0f;
                    if (crushEffects.get(t).velocity < 100.0f) {
                        crushEffects.get(t).velocity = 100.0f;
                    }
                    crushEffects.get(t).life -= 0.02f;
                    if (crushEffects.get(t).life <= 0.0f) {
                        crushEffects.remove(t);
                        comboTimer = 5;
                        comboLimit = 20;
                        --t;
                    }
                }
            }
            ++t;
        }
    }

    // Per-frame update for arrow effects: move, slow down and shrink them, removing the small ones
    public void updateFades() {
        int g = 0;
        while (g < arrowEffects.size()) {
            // boardChanged2 is set only when at least one arrow exists. An empty list leaves it
            // untouched.
            boardChanged2 = true;
            arrowEffects.get(g).update(renderer);
            // Arrows and glows have no state check: every entry moves and shrinks every frame.
            arrowEffects.get(g).moveAlong(renderer, arrowEffects.get(g).driftX, arrowEffects.get(g).velocity / 100.0f);
            arrowEffects.get(g).velocity -= 50.0f;
            if (arrowEffects.get(g).velocity < 100.0f) {
                arrowEffects.get(g).velocity = 100.0f;
            }
            arrowEffects.get(g).scaleBy(renderer, -0.02f, -0.02f);
            // The removal threshold is 0.05, lower than the 0.2 used for bursts. From 1.0 that
            // takes about 48 frames at 0.02 per frame.
            if (arrowEffects.get(g).scale <= 0.05f) {
                arrowEffects.remove(g);
                comboTimer = 5;
                comboLimit = 20;
                --g;
            }
            ++g;
        }
    }

    // Per-frame update for glow sprites: move, slow down and shrink them, removing the small ones
    public void updateGlows() {
        int g = 0;
        while (g < glowSprites.size()) {
            boardChanged2 = true;
            glowSprites.get(g).update(renderer);
            glowSprites.get(g).moveAlong(renderer, glowSprites.get(g).driftX, glowSprites.get(g).velocity / 100.0f);
            glowSprites.get(g).velocity -= 50.0f;
            if (glowSprites.get(g).velocity < 100.0f) {
                glowSprites.get(g).velocity = 100.0f;
            }
            glowSprites.get(g).scaleBy(renderer, -0.02f, -0.02f);
            // Glows are removed like arrows but do not touch comboTimer or comboLimit.
            if (glowSprites.get(g).scale <= 0.05f) {
                glowSprites.remove(g);
                --g;
            }
            ++g;
        }
    }

}
