package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.engine.sprite.UiLayout;
import java.util.ArrayList;
import java.util.Random;

public class CookieBoard {
    public Sprite renderer;
    public AnimatedSprite[] effectAnimsB;
    public AnimatedSprite backgroundBanner;
    public AnimatedSprite btnMenu;
    public AnimatedSprite buttonW;
    public AnimatedSprite btnPause;
    public AnimatedSprite btnRestart;
    public AnimatedSprite btnHome;
    public AnimatedSprite bannerSprite;
    public AnimatedSprite btnClose;
    public Context context;
    public static int screenState;
    private int count;
    private int count2;
    public float[] buttonScales = new float[5];
    public float[] applyFirstMatchingSwap = new float[5];
    public int historyIndexY = 0;
    public static boolean finished = false;
    public boolean honeyActive;
    public float offsetX;
    public float offsetX2;
    private int moveCounter = 0;
    public static int messageId = 0;
    public static boolean comboActive = false;
    public boolean boardReady;
    public boolean anyMoving;
    public static boolean busyFlag = false;
    public static boolean dropDone = false;
    public static boolean isPlayingIntro = false;
    public int animTarget;
    public static boolean comboActive2 = false;
    public static boolean isSwapping = false;
    public static boolean bonusPending2 = false;
    public static int heartCount2;
    public static boolean iceModeActive = false;
    public static boolean chocoModeActive = false;
    public static boolean bossMoving;
    public static boolean bossAttacking;
    public static boolean hammerModeActive = false;
    public static boolean boardLocked4;
    public static boolean rubyLogFlag;
    private AnimatedSprite nextButton;
    public static boolean bombActive = false;
    public static boolean bombBoosterUsed = false;
    public static boolean fishBoosterUsed = false;
    boolean isAnimPlaying;

    public static boolean isFirstRun = false;
    public static boolean helpShown = false;
    public static boolean isBoosterD = false;

    public static boolean colorBoosterUsed = false;

    public boolean animating3 = false;
    public static MediaPlayer bgmPlayer;

    public static int stageIndex = 0;
    public static boolean hasBoosterA = false;
    public static boolean isBoosterA = false;
    public static boolean boosterActive = false;
    public static boolean isMonsterAlive = false;
    public static boolean isGameWon = false;
    public static int[] cellTimers;
    public static ArrayList<AnimatedSprite> cellSprites2;
    public static ArrayList<AnimatedSprite> candyList;
    public static ArrayList<AnimatedSprite> activeCandies;
    public static ArrayList<AnimatedSprite> bottomBanners;
    public static ArrayList<AnimatedSprite> bonusIcons;
    public static boolean isGameOver2;
    public static boolean adShown;
    public static Sprite2 dragSprite;
    public float offsetY;
    public float animationProgress;
    public Random random = new Random();
    public Sprite2 cursorCookie = null;
    public Sprite2 bonusPiece = null;
    public Sprite2 workSprite = new Sprite2();
    public AnimatedSprite[] boosters = new AnimatedSprite[5];
    public AnimatedSprite[] itemButtons = new AnimatedSprite[3];
    public AnimatedSprite[] menuButtons = new AnimatedSprite[3];
    public int comboCount2 = 0;
    public boolean hasSpecialTile;
    public int[][] bindingBlocks;
    public Sprite2[][] cells;
    public boolean gameOverFlag;
    public AnimatedSprite animCurrent;
    public boolean alive;
    public boolean isPieceReady;
    public boolean isPieceLocked;
    public boolean isPieceHidden;
    public boolean downBlocked;
    public int forcedDirection;
    public UiLayout comboEffect;
    public UiLayout creditUiLayout;
    public UiLayout bombEffect;
    public UiLayout gamePanel;
    public UiLayout clearUiLayout;
    public UiLayout fail1UiLayout;
    public UiLayout failUiLayout;
    public UiLayout juiceUiLayout;
    public UiLayout fruitEffect;
    public UiLayout colorBombEffect;
    public UiLayout bonusPanel;
    public UiLayout iceEffect;
    public UiLayout boosterPanel;
    public UiLayout lollipopEffect;
    public UiLayout cakeEffect;
    public UiLayout candyWheelEffect;
    public UiLayout licoriceEffect;
    public UiLayout resultEffect;
    public UiLayout honeyEffect;
    public UiLayout marshmallowEffect;
    public UiLayout hammerEffect;


    /**
     * isAnimPlaying simply mirrors whether the pointer is currently down.
     */
    public void handleTouch(boolean press) {
        if (press) {
            isAnimPlaying = true;
        } else {
            isAnimPlaying = false;
        }

        // screenState picks the touch handler. State 0 ignores touches, 1 is the privacy screen, 2
        // the title screen, 4 the stage map, and any other value the game board.
        if (screenState == 0) {

        } else if (screenState == 1) {
            btnPause.handleTouch(renderer, press, offsetX, offsetX2);
            btnRestart.handleTouch(renderer, press, offsetX, offsetX2);
            btnHome.handleTouch(renderer, press, offsetX, offsetX2);

            bannerSprite.handleTouch(renderer, press, offsetX, offsetX2);
            btnClose.handleTouch(renderer, press, offsetX, offsetX2);

            // The close button becomes the confirm action (animIndex 3) only when both the pause
            // and restart toggles read frameTime 1.0. Otherwise a click only plays the sound.
            boolean isFlagTrue = false;
            if (btnPause.frameTime == 1.0F) {
                if (btnRestart.frameTime == 1.0F) {
                    isFlagTrue = true;
                } else {
                    isFlagTrue = false;
                }
            } else {
                isFlagTrue = false;
            }

            if (isFlagTrue) {
                btnClose.animIndex = 3;
            } else {
                btnClose.animIndex = 4;
            }

            if (isFlagTrue) {
                if (btnClose.buttonState == 101) {
                    playSound(2);
                    btnClose.resetState();
                    // Accepting writes the consent flag with commit, so it is stored before
                    // dragSprite moves to state 2.
                    SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = pref.edit();

                    boolean flag = true;
                    ed.putBoolean("c_Private_check_flag", flag);
                    ed.commit();
                    dragSprite.state = 2;
                }
            } else {
                if (btnClose.buttonState == 101) {
                    playSound(2);
                    btnClose.resetState();
                }
            }


            // A home click clears the button state, then asks MainActivity's menu handler for
            // message 4. The banner sends message 5 the same way.
            if (btnHome.buttonState == 101) {
                playSound(2);
                btnHome.resetState();
                MainActivity activity = (MainActivity) (context);
                activity.menuHandler.sendEmptyMessage(4);
            }


            if (bannerSprite.buttonState == 101) {
                playSound(2);
                bannerSprite.resetState();
                MainActivity activity = (MainActivity) (context);
                activity.menuHandler.sendEmptyMessage(5);
            }

        } else if (screenState == 2) {
            if (finished) {
                comboEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else {
                btnMenu.handleTouch(renderer, press, offsetX, offsetX2);
                buttonW.handleTouch(renderer, press, offsetX, offsetX2);
                // The start click is guarded by gameOverFlag, so repeated taps send the db and
                // network messages only once. The button state is left unreset here.
                if (btnMenu.buttonState == 101) {
                    if (!gameOverFlag) {
                        gameOverFlag = true;
                        vibrate(30);
                        playSound(2);
                        MainActivity activity = (MainActivity) (context);
                        activity.dbHandler.sendEmptyMessage(7);
                        activity.networkHandler.sendEmptyMessage(0);
                    }
                }
                // The social button does nothing while boardLocked4 is set, and it only resets its
                // state when it acts.
                if (buttonW.buttonState == 101) {
                    if (!boardLocked4) {
                        playSound(2);
                        buttonW.resetState();
                        MainActivity activity = (MainActivity) (context);
                        activity.socialHandler.sendEmptyMessage(0);
                    }
                }
            }
        } else if (screenState == 4) {
            if (finished) {
                comboEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else {
                // On the map, open popups are checked in a fixed order and the first one set takes
                // the touch. Map buttons are reached only when every popup is closed.
                if (comboActive2) {
                    creditUiLayout.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (bombActive) {
                    bombEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (isFirstRun) {
                    hammerEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (helpShown) {
                    juiceUiLayout.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (bombBoosterUsed) {
                    fruitEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (colorBoosterUsed) {
                    colorBombEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (isBoosterA) {
                    bonusPanel.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);

                    // Only bonus icons whose frameTime is 0 take touches while the bonus panel is
                    // open.
                    for (int i = 0; i < bonusIcons.size(); i++) {
                        if (bonusIcons.get(i).frameTime == 0) {
                            bonusIcons.get(i).handleTouch(renderer, press, offsetX, offsetX2);
                        }
                    }

                } else if (fishBoosterUsed) {
                    iceEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if (iceModeActive) {
                    cakeEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                } else if ((!isMonsterAlive) && (!isGameWon)) {
                    if (chocoModeActive) {
                        candyWheelEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                    } else if (isPlayingIntro) {
                        licoriceEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                    } else if (isBoosterD) {
                        lollipopEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                    } else if (boosterActive && !iceModeActive && !isPlayingIntro && !finished && !chocoModeActive && !comboActive2 && !bombActive) {
                        boosterPanel.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                    } else if (dropDone) {
                        marshmallowEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                    } else {

                        for (int i = 0; i < cellSprites2.size(); i++) {
                            cellSprites2.get(i).handleTouch(renderer, press, offsetX, offsetX2);
                        }

                        for (int i = 0; i < candyList.size(); i++) {
                            candyList.get(i).handleTouch(renderer, press, offsetX, offsetX2);
                        }

                        for (int i = 0; i < activeCandies.size(); i++) {
                            activeCandies.get(i).handleTouch(renderer, press, offsetX, offsetX2);
                        }

                        for (int i = 0; i < bottomBanners.size(); i++) {
                            bottomBanners.get(i).handleTouch(renderer, press, offsetX, offsetX2);
                        }

                        // All five boosters receive the touch before any click is checked, so each
                        // updates its own pressed state on every event.
                        boosters[0].handleTouch(renderer, press, offsetX, offsetX2);
                        boosters[1].handleTouch(renderer, press, offsetX, offsetX2);
                        boosters[2].handleTouch(renderer, press, offsetX, offsetX2);
                        boosters[3].handleTouch(renderer, press, offsetX, offsetX2);
                        boosters[4].handleTouch(renderer, press, offsetX, offsetX2);


                        if (boosters[0].buttonState == 101) {
                            playSound(2);
                            boosters[0].resetState();
                            isBoosterA = true;
                            animTarget = 100;
                        }

                        if (boosters[1].buttonState == 101) {
                            playSound(2);
                            boosters[1].resetState();

                            // With boardLocked4 off, this shows message 45. With it on, a pending
                            // ruby log grants 3 hearts once: it stores the new count, clears the
                            // flag with commit, then notifies the social handler. Without a
                            // pending log it shows message 44.
                            if (!boardLocked4) {
                                messageId = 45;
                                finished = true;
                            } else {
                                if (rubyLogFlag) {
                                    SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = pref.edit();

                                    heartCount2 += 3;
                                    ed.putInt("c_m_heart_count", heartCount2);

                                    rubyLogFlag = false;
                                    ed.putBoolean("c_Ruby_Log_Flag", rubyLogFlag);
                                    ed.commit();

                                    MainActivity activity = (MainActivity) (context);
                                    activity.socialHandler.sendEmptyMessage(1);
                                } else {
                                    messageId = 44;
                                    finished = true;
                                }

                            }

                        }

                        if (boosters[2].buttonState == 101) {
                            playSound(2);
                            boosters[2].resetState();

                            dropDone = true;
                        }

                        if (boosters[3].buttonState == 101) {
                            playSound(2);
                            boosters[3].resetState();
                            fishBoosterUsed = true;
                            animTarget = 100;
                        }

                        // This booster opens message 32 without playing the click sound, unlike
                        // the others.
                        if (boosters[4].buttonState == 101) {
                            boosters[4].resetState();

                            messageId = 32;
                            finished = true;
                        }

                        itemButtons[0].handleTouch(renderer, press, offsetX, offsetX2);
                        itemButtons[2].handleTouch(renderer, press, offsetX, offsetX2);

                        menuButtons[0].handleTouch(renderer, press, offsetX, offsetX2);
                        menuButtons[1].handleTouch(renderer, press, offsetX, offsetX2);
                        menuButtons[2].handleTouch(renderer, press, offsetX, offsetX2);

                        // Each item and menu button resets its own click state after acting, so
                        // one tap triggers its action once.
                        if (itemButtons[0].buttonState == 101) {
                            playSound(2);
                            itemButtons[0].resetState();
                            helpShown = true;
                        }

                        if (itemButtons[2].buttonState == 101) {
                            playSound(2);
                            itemButtons[2].resetState();
                            colorBoosterUsed = true;
                        }


                        if (menuButtons[0].buttonState == 101) {
                            playSound(2);
                            menuButtons[0].resetState();
                            isFirstRun = true;
                        }

                        if (menuButtons[1].buttonState == 101) {
                            playSound(2);
                            menuButtons[1].resetState();

                            MainActivity activity = (MainActivity) (context);
                            activity.menuHandler.sendEmptyMessage(7);
                        }

                        if (menuButtons[2].buttonState == 101) {
                            playSound(2);
                            menuButtons[2].resetState();

                            MainActivity activity = (MainActivity) (context);
                            activity.menuHandler.sendEmptyMessage(9);
                        }
                    }
                } else {
                    resultEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
                }
            }
        } else {
            // Both history indexes wrap at 5 before writing, so the five-slot arrays are used as
            // ring buffers of recent touch x and y positions.
            if (comboCount2 >= 5)
                comboCount2 = 0;

            if (historyIndexY >= 5)
                historyIndexY = 0;

            buttonScales[comboCount2] = offsetX;
            applyFirstMatchingSwap[historyIndexY] = offsetX2;
            comboCount2++;
            historyIndexY++;

            // Open overlays take touches in priority order, and only the first active one gets the
            // event. The board itself is reached only when none is open and isIdle() holds.
            if (comboActive) {
                comboEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (busyFlag) {
                bombEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (hasBoosterA) {
                bombEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (isGameOver2) {
                gamePanel.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (adShown) {
                gamePanel.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (honeyActive) {
                honeyEffect.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (isSwapping) {
                clearUiLayout.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (hammerModeActive) {
                fail1UiLayout.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (bonusPending2) {
                failUiLayout.dispatchEvent(renderer, (int) offsetX, (int) offsetX2, press);
            } else if (isIdle()) {
                if (moveCounter <= 0) {

                }

                // During boss movement or attack, only the next button takes touches. When it
                // reports a click (state 101), handling stops there so the board below ignores the
                // touch.
                if (bossMoving || bossAttacking) {
                    nextButton.handleTouch(renderer, press, offsetX, offsetX2);

                    if (nextButton.buttonState == 101) {
                        return;
                    }
                }

                if (!bossMoving && !bossAttacking) {

                    if (press) {
                        // A new piece can be picked only when none is held, nothing is moving and
                        // the board is ready. A press during a cascade is ignored.
                        if (cursorCookie == null && !anyMoving && boardReady) {
                            for (int i = 0; i < 9; i++) {
                                for (int j = 0; j < 9; j++) {

                                    boolean am_state = false;
                                    // Only cells in state 0 can be hit. The scan returns on the
                                    // first cell that contains the point.
                                    if (cells[i][j].state == 0) {
                                        am_state = true;
                                    }

                                    if (am_state == true) {
                                        if (cells[i][j].contains((int) offsetX, (int) offsetX2)) {

                                            // On the tutorial step of these stages only the highlighted cells may be picked
                                            if (stageIndex == 1) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                    if (i == 4 && j == 1) {
                                                    } else if (i == 4 && j == 2) {
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            } else if (stageIndex == 2) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                    if (i == 4 && j == 5) {
                                                    } else if (i == 4 && j == 6) {
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            } else if (stageIndex == 4) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                    if (i == 4 && j == 6) {
                                                    } else if (i == 4 && j == 7) {
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            } else if (stageIndex == 5) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                    if (i == 4 && j == 4) {
                                                    } else if (i == 4 && j == 5) {
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            } else if (stageIndex == 6) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                }
                                            } else if (stageIndex == 7) {
                                                if (moveCounter == cellTimers[stageIndex]) {

                                                }
                                            } else if (stageIndex == 8) {
                                                if (moveCounter == cellTimers[stageIndex]) {

                                                }
                                            } else if (stageIndex == 15) {
                                                if (moveCounter == cellTimers[stageIndex]) {
                                                    if (i == 3 && j == 4) {
                                                    } else if (i == 4 && j == 4) {
                                                    } else {
                                                        return;
                                                    }
                                                }
                                            } else if (stageIndex == 20) {
                                                if (moveCounter == cellTimers[stageIndex]) {

                                                }
                                            }


                                            // Pieces in these ranges, and bound cells, cannot be dragged
                                            if ((cells[i][j].sequenceIndex >= 275 && cells[i][j].sequenceIndex <= 288)
                                                    || (cells[i][j].sequenceIndex >= 200 && cells[i][j].sequenceIndex <= 234)
                                                    || (cells[i][j].sequenceIndex >= 290 && cells[i][j].sequenceIndex <= 310)
                                                    || (cells[i][j].sequenceIndex >= 235 && cells[i][j].sequenceIndex <= 254)
                                                    || (cells[i][j].sequenceIndex >= 255 && cells[i][j].sequenceIndex <= 274)
                                                    || (cells[i][j].sequenceIndex == 318)
                                                    || (cells[i][j].sequenceIndex == 313)
                                                    || (cells[i][j].sequenceIndex == 314)
                                                    || (bindingBlocks[i][j] > 0)
                                                    || (cells[i][j].sequenceIndex == 161)
                                            ) {
                                                cursorCookie = null;
                                                forcedDirection = 0;
                                                isPieceReady = false;
                                                isPieceLocked = false;
                                                downBlocked = false;
                                                isPieceHidden = false;
                                                return;
                                            }

                                            // Each flag marks a side the piece may not move
                                            // toward. Edge rows and columns set the flag first,
                                            // then any blocked neighbour sets it too. Index 0 and
                                            // 8 are the bounds of the 9x9 grid.
                                            if (i == 0) {
                                                isPieceHidden = true;
                                            }
                                            if (j == 0) {
                                                isPieceLocked = true;
                                            }
                                            if (i == 8) {
                                                downBlocked = true;
                                            }
                                            if (j == 8) {
                                                isPieceReady = true;
                                            }


                                            // A neighbour is blocking when it falls in the same
                                            // ranges that block picking up a piece, or is index
                                            // 161, or is bound.
                                            if (i - 1 >= 0) {
                                                if ((cells[i - 1][j].sequenceIndex >= 275 && cells[i - 1][j].sequenceIndex <= 288)
                                                        || (cells[i - 1][j].sequenceIndex >= 200 && cells[i - 1][j].sequenceIndex <= 234)
                                                        || (cells[i - 1][j].sequenceIndex >= 290 && cells[i - 1][j].sequenceIndex <= 310)
                                                        || (cells[i - 1][j].sequenceIndex >= 235 && cells[i - 1][j].sequenceIndex <= 254)
                                                        || (cells[i - 1][j].sequenceIndex >= 255 && cells[i - 1][j].sequenceIndex <= 274)
                                                        || (cells[i - 1][j].sequenceIndex == 318)
                                                        || (cells[i - 1][j].sequenceIndex == 313)
                                                        || (cells[i - 1][j].sequenceIndex == 314)
                                                        || (bindingBlocks[i - 1][j] > 0)
                                                ) {
                                                    isPieceHidden = true;
                                                } else if (cells[i - 1][j].sequenceIndex == 161) {
                                                    isPieceHidden = true;
                                                }
                                            }
                                            if (i + 1 < 9) {
                                                if ((cells[i + 1][j].sequenceIndex >= 275 && cells[i + 1][j].sequenceIndex <= 288)
                                                        || (cells[i + 1][j].sequenceIndex >= 200 && cells[i + 1][j].sequenceIndex <= 234)
                                                        || (cells[i + 1][j].sequenceIndex >= 290 && cells[i + 1][j].sequenceIndex <= 310)
                                                        || (cells[i + 1][j].sequenceIndex >= 235 && cells[i + 1][j].sequenceIndex <= 254)
                                                        || (cells[i + 1][j].sequenceIndex >= 255 && cells[i + 1][j].sequenceIndex <= 274)
                                                        || (cells[i + 1][j].sequenceIndex == 318)
                                                        || (cells[i + 1][j].sequenceIndex == 313)
                                                        || (cells[i + 1][j].sequenceIndex == 314)
                                                        || (bindingBlocks[i + 1][j] > 0)
                                                ) {
                                                    downBlocked = true;
                                                } else if (cells[i + 1][j].sequenceIndex == 161) {
                                                    downBlocked = true;
                                                }
                                            }

                                            if (j + 1 < 9) {
                                                if ((cells[i][j + 1].sequenceIndex >= 275 && cells[i][j + 1].sequenceIndex <= 288)
                                                        || (cells[i][j + 1].sequenceIndex >= 200 && cells[i][j + 1].sequenceIndex <= 234)
                                                        || (cells[i][j + 1].sequenceIndex >= 290 && cells[i][j + 1].sequenceIndex <= 310)
                                                        || (cells[i][j + 1].sequenceIndex >= 235 && cells[i][j + 1].sequenceIndex <= 254)
                                                        || (cells[i][j + 1].sequenceIndex >= 255 && cells[i][j + 1].sequenceIndex <= 274)
                                                        || (cells[i][j + 1].sequenceIndex == 318)
                                                        || (cells[i][j + 1].sequenceIndex == 313)
                                                        || (cells[i][j + 1].sequenceIndex == 314)
                                                        || (bindingBlocks[i][j + 1] > 0)
                                                ) {
                                                    isPieceReady = true;
                                                } else if (cells[i][j + 1].sequenceIndex == 161) {
                                                    isPieceReady = true;
                                                }
                                            }

                                            if (j - 1 >= 0) {
                                                if ((cells[i][j - 1].sequenceIndex >= 275 && cells[i][j - 1].sequenceIndex <= 288)
                                                        || (cells[i][j - 1].sequenceIndex >= 200 && cells[i][j - 1].sequenceIndex <= 234)
                                                        || (cells[i][j - 1].sequenceIndex >= 290 && cells[i][j - 1].sequenceIndex <= 310)
                                                        || (cells[i][j - 1].sequenceIndex >= 235 && cells[i][j - 1].sequenceIndex <= 254)
                                                        || (cells[i][j - 1].sequenceIndex >= 255 && cells[i][j - 1].sequenceIndex <= 274)
                                                        || (cells[i][j - 1].sequenceIndex == 318)
                                                        || (cells[i][j - 1].sequenceIndex == 313)
                                                        || (cells[i][j - 1].sequenceIndex == 314)
                                                        || (bindingBlocks[i][j - 1] > 0)
                                                ) {
                                                    isPieceLocked = true;
                                                } else if (cells[i][j - 1].sequenceIndex == 161) {
                                                    isPieceLocked = true;
                                                }
                                            }

                                            // Piece 6 has a wider rule: it also cannot move toward
                                            // any neighbour whose index is negative or at least
                                            // 160.
                                            if (cells[i][j].sequenceIndex == 6) {
                                                if (i - 1 >= 0) {
                                                    if (cells[i - 1][j].sequenceIndex < 0 || cells[i - 1][j].sequenceIndex >= 160) {
                                                        isPieceHidden = true;
                                                    }
                                                }
                                                if (i + 1 < 9) {
                                                    if (cells[i + 1][j].sequenceIndex < 0 || cells[i + 1][j].sequenceIndex >= 160) {
                                                        downBlocked = true;
                                                    }
                                                }
                                                if (j + 1 < 9) {
                                                    if (cells[i][j + 1].sequenceIndex < 0 || cells[i][j + 1].sequenceIndex >= 160) {
                                                        isPieceReady = true;
                                                    }
                                                }
                                                if (j - 1 >= 0) {
                                                    if (cells[i][j - 1].sequenceIndex < 0 || cells[i][j - 1].sequenceIndex >= 160) {
                                                        isPieceLocked = true;
                                                    }
                                                }
                                            }


                                            // A piece is held only after every check passes. The
                                            // press point is saved in offsetY and
                                            // animationProgress, and the release compares against
                                            // those to measure drag distance.
                                            cursorCookie = cells[i][j];
                                            cells[i][j].frame = 0;
                                            offsetY = offsetX;
                                            animationProgress = offsetX2;

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (cursorCookie != null) {

                            // A release only counts as a drag once the pointer has moved more than
                            // 15 pixels on either axis from where the press began. A shorter
                            // release just drops the held piece with no swap.
                            if (Math.abs(offsetX - offsetY) > 15
                                    || Math.abs(offsetX2 - animationProgress) > 15) {
                                // Board coordinates from the pressed piece's screen position: a
                                // 78-pixel cell pitch, with x measured from 48 and y counted down
                                // from 920. For example, posX 126 gives (126-48)/78 = 1 and posY
                                // 842 gives -(842-920)/78 = 1. The names are swapped relative to
                                // use: startY is the first array index and startX the second.
                                int startY = (int) (cursorCookie.posX - 48) / 78;
                                int startX = (int) -(cursorCookie.posY - 920) / 78;

                                // The dominant axis of the drag picks the direction. Horizontal
                                // screen movement maps to the first cell index and vertical to the
                                // second, matching how startY and startX are derived above.
                                if (Math.abs(offsetX - cursorCookie.posX) > Math.abs(offsetX2 - cursorCookie.posY)) {
                                    if (offsetX > cursorCookie.posX) {
                                        // The move counter drops on any drag toward an open side,
                                        // even when the piece is at the board edge and no
                                        // neighbour check follows. The special-piece branches
                                        // below still require the neighbour index to stay in range
                                        // before setting a direction.
                                        if (!downBlocked) {
                                            moveCounter--;
                                        }

                                        // Pieces in 13..18, 19..24 and 7..12 take the same path.
                                        // They get a direction only if a neighbour exists, and
                                        // animating3 is set when that neighbour is 6 or any piece
                                        // in 7..24. The inner "<= 12" test is always true inside
                                        // the 7..12 branch, so animating3 ends up true there as
                                        // well.
                                        if (cursorCookie.sequenceIndex >= 13 && cursorCookie.sequenceIndex <= 18) {
                                            if (startY + 1 < 9) {
                                                if (!downBlocked) {
                                                    cursorCookie.state = 3;
                                                    forcedDirection = 3;

                                                    if ((cells[startY + 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY + 1][startX].sequenceIndex >= 13 && cells[startY + 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY + 1][startX].sequenceIndex >= 19 && cells[startY + 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY + 1][startX].sequenceIndex >= 7 && cells[startY + 1][startX].sequenceIndex <= 12) {

                                                        if (cells[startY + 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }

                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 19 && cursorCookie.sequenceIndex <= 24) {
                                            if (startY + 1 < 9) {
                                                if (!downBlocked) {
                                                    cursorCookie.state = 3;
                                                    forcedDirection = 3;

                                                    if ((cells[startY + 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY + 1][startX].sequenceIndex >= 13 && cells[startY + 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY + 1][startX].sequenceIndex >= 19 && cells[startY + 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY + 1][startX].sequenceIndex >= 7 && cells[startY + 1][startX].sequenceIndex <= 12) {

                                                        if (cells[startY + 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 7 && cursorCookie.sequenceIndex <= 12) {
                                            if (startY + 1 < 9) {
                                                if (!downBlocked) {
                                                    cursorCookie.state = 3;
                                                    forcedDirection = 3;

                                                    if ((cells[startY + 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY + 1][startX].sequenceIndex >= 13 && cells[startY + 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY + 1][startX].sequenceIndex >= 19 && cells[startY + 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY + 1][startX].sequenceIndex >= 7 && cells[startY + 1][startX].sequenceIndex <= 12) {

                                                        if (cells[startY + 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Ordinary pieces get a direction even when the
                                            // neighbour would be off the board. animating3 is only
                                            // touched when the neighbour exists, and is set if
                                            // either the held piece or the neighbour is 6.
                                            // Otherwise it keeps its previous value.
                                            if (!downBlocked) {
                                                cursorCookie.state = 3;
                                                forcedDirection = 3;

                                                if (startY + 1 < 9) {
                                                    if ((cells[startY][startX].sequenceIndex == 6) ||
                                                            (cells[startY + 1][startX].sequenceIndex == 6)) {
                                                        animating3 = true;
                                                    } else {
                                                        animating3 = false;
                                                    }
                                                }

                                            }
                                        }
                                    } else {
                                        if (!isPieceHidden) {
                                            moveCounter--;
                                        }

                                        if (cursorCookie.sequenceIndex >= 13 && cursorCookie.sequenceIndex <= 18) {
                                            if (startY - 1 >= 0) {
                                                if (!isPieceHidden) {
                                                    cursorCookie.state = 1;
                                                    forcedDirection = 1;
                                                    if ((cells[startY - 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY - 1][startX].sequenceIndex >= 13 && cells[startY - 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY - 1][startX].sequenceIndex >= 19 && cells[startY - 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY - 1][startX].sequenceIndex >= 7 && cells[startY - 1][startX].sequenceIndex <= 12) {

                                                        if (cells[startY - 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }

                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }

                                        } else if (cursorCookie.sequenceIndex >= 19 && cursorCookie.sequenceIndex <= 24) {

                                            if (startY - 1 >= 0) {
                                                if (!isPieceHidden) {
                                                    cursorCookie.state = 1;
                                                    forcedDirection = 1;

                                                    if ((cells[startY - 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY - 1][startX].sequenceIndex >= 13 && cells[startY - 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY - 1][startX].sequenceIndex >= 19 && cells[startY - 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY - 1][startX].sequenceIndex >= 7 && cells[startY - 1][startX].sequenceIndex <= 12) {

                                                        if (cells[startY - 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }

                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }

                                        } else if (cursorCookie.sequenceIndex >= 7 && cursorCookie.sequenceIndex <= 12) {
                                            if (startY - 1 >= 0) {
                                                if (!isPieceHidden) {
                                                    cursorCookie.state = 1;
                                                    forcedDirection = 1;

                                                    if ((cells[startY - 1][startX].sequenceIndex == 6) ||
                                                            (cells[startY - 1][startX].sequenceIndex >= 13 && cells[startY - 1][startX].sequenceIndex <= 18)
                                                            || (cells[startY - 1][startX].sequenceIndex >= 19 && cells[startY - 1][startX].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY - 1][startX].sequenceIndex >= 7 && cells[startY - 1][startX].sequenceIndex <= 12) {
                                                        if (cells[startY - 1][startX].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }

                                        } else {
                                            if (!isPieceHidden) {
                                                cursorCookie.state = 1;
                                                forcedDirection = 1;

                                                if (startY - 1 >= 0) {
                                                    if ((cells[startY][startX].sequenceIndex == 6) ||
                                                            (cells[startY - 1][startX].sequenceIndex == 6)) {
                                                        animating3 = true;
                                                    } else {
                                                        animating3 = false;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    if (offsetX2 > cursorCookie.posY) {
                                        if (!isPieceLocked) {
                                            moveCounter--;
                                        }

                                        if (cursorCookie.sequenceIndex >= 13 && cursorCookie.sequenceIndex <= 18) {
                                            if (startX - 1 >= 0) {
                                                if (!isPieceLocked) {
                                                    cursorCookie.state = 4;
                                                    forcedDirection = 4;

                                                    if ((cells[startY][startX - 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX - 1].sequenceIndex >= 13 && cells[startY][startX - 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX - 1].sequenceIndex >= 19 && cells[startY][startX - 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX - 1].sequenceIndex >= 7 && cells[startY][startX - 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX - 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }

                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 19 && cursorCookie.sequenceIndex <= 24) {
                                            if (startX - 1 >= 0) {
                                                if (!isPieceLocked) {
                                                    cursorCookie.state = 4;
                                                    forcedDirection = 4;

                                                    if ((cells[startY][startX - 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX - 1].sequenceIndex >= 13 && cells[startY][startX - 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX - 1].sequenceIndex >= 19 && cells[startY][startX - 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX - 1].sequenceIndex >= 7 && cells[startY][startX - 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX - 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 7 && cursorCookie.sequenceIndex <= 12) {

                                            if (startX - 1 >= 0) {
                                                if (!isPieceLocked) {
                                                    cursorCookie.state = 4;
                                                    forcedDirection = 4;

                                                    if ((cells[startY][startX - 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX - 1].sequenceIndex >= 13 && cells[startY][startX - 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX - 1].sequenceIndex >= 19 && cells[startY][startX - 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX - 1].sequenceIndex >= 7 && cells[startY][startX - 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX - 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else {
                                            if (!isPieceLocked) {
                                                cursorCookie.state = 4;
                                                forcedDirection = 4;

                                                if (startX - 1 >= 0) {
                                                    if ((cells[startY][startX].sequenceIndex == 6) ||
                                                            (cells[startY][startX - 1].sequenceIndex == 6)) {
                                                        animating3 = true;
                                                    } else {
                                                        animating3 = false;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (!isPieceReady) {
                                            moveCounter--;
                                        }

                                        if (cursorCookie.sequenceIndex >= 13 && cursorCookie.sequenceIndex <= 18) {
                                            if (startX + 1 < 9) {
                                                if (!isPieceReady) {
                                                    cursorCookie.state = 2;
                                                    forcedDirection = 2;

                                                    if ((cells[startY][startX + 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX + 1].sequenceIndex >= 13 && cells[startY][startX + 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX + 1].sequenceIndex >= 19 && cells[startY][startX + 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX + 1].sequenceIndex >= 7 && cells[startY][startX + 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX + 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }

                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 19 && cursorCookie.sequenceIndex <= 24) {
                                            if (startX + 1 < 9) {
                                                if (!isPieceReady) {
                                                    cursorCookie.state = 2;
                                                    forcedDirection = 2;

                                                    if ((cells[startY][startX + 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX + 1].sequenceIndex >= 13 && cells[startY][startX + 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX + 1].sequenceIndex >= 19 && cells[startY][startX + 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX + 1].sequenceIndex >= 7 && cells[startY][startX + 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX + 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else if (cursorCookie.sequenceIndex >= 7 && cursorCookie.sequenceIndex <= 12) {
                                            if (startX + 1 < 9) {
                                                if (!isPieceReady) {
                                                    cursorCookie.state = 2;
                                                    forcedDirection = 2;

                                                    if ((cells[startY][startX + 1].sequenceIndex == 6) ||
                                                            (cells[startY][startX + 1].sequenceIndex >= 13 && cells[startY][startX + 1].sequenceIndex <= 18)
                                                            || (cells[startY][startX + 1].sequenceIndex >= 19 && cells[startY][startX + 1].sequenceIndex <= 24)) {
                                                        animating3 = true;
                                                    } else if (cells[startY][startX + 1].sequenceIndex >= 7 && cells[startY][startX + 1].sequenceIndex <= 12) {

                                                        if (cells[startY][startX + 1].sequenceIndex <= 12) {
                                                            animating3 = true;
                                                        } else {
                                                            animating3 = false;
                                                        }
                                                    } else {
                                                        animating3 = false;
                                                    }

                                                }
                                            }
                                        } else {
                                            if (!isPieceReady) {
                                                cursorCookie.state = 2;
                                                forcedDirection = 2;

                                                if (startX + 1 < 9) {
                                                    if ((cells[startY][startX].sequenceIndex == 6) ||
                                                            (cells[startY][startX + 1].sequenceIndex == 6)) {
                                                        animating3 = true;
                                                    } else {
                                                        animating3 = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // swapTile runs for any drag past the threshold, even when every
                                // blocked flag stopped a direction from being set. In that case
                                // forcedDirection keeps the value left from the press reset or an
                                // earlier drag.
                                swapTile(cursorCookie, 1);
                            }

                            // The held piece and the four side flags are always cleared on
                            // release, whether or not a swap happened. The next press therefore
                            // starts from a clean state.
                            cursorCookie = null;
                            isPieceReady = false;
                            isPieceLocked = false;
                            downBlocked = false;
                            isPieceHidden = false;
                        }
                    }

                    backgroundBanner.handleTouch(renderer, press, offsetX, offsetX2);
                    effectAnimsB[1].handleTouch(renderer, press, offsetX, offsetX2);
                    effectAnimsB[2].handleTouch(renderer, press, offsetX, offsetX2);

                    // animCurrent only takes touches when no banner or effect button has just been
                    // clicked, the board is alive, count has reached count2, and a special tile
                    // exists.
                    if (backgroundBanner.buttonState != 101 && effectAnimsB[1].buttonState != 101
                            && effectAnimsB[2].buttonState != 101 && alive && (count >= count2) && hasSpecialTile) {
                        animCurrent.handleTouch(renderer, press, offsetX, offsetX2);

                        if (animCurrent.buttonState == 101) {
                        }
                    }
                } else if (press && bonusPiece == null) {
                    for (int i = 0; i < 9; i++) {
                        for (int j = 0; j < 9; j++) {
                            if (cells[i][j].state == 0 && cells[i][j].contains((int) offsetX, (int) offsetX2)) {
                                bonusPiece = cells[i][j];
                                cells[i][j].frame = 0;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
