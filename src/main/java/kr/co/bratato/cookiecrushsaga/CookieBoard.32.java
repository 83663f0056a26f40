package kr.co.bratato.cookiecrushsaga;
import android.content.SharedPreferences;
import app.sprite.AnimatedSprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {
    public static int resumeMode = 0;
    public static int stageIndex = 0;
    public static int[] petLeftCreateTurns = new int[5];
    public static int[] petUpCreateTurns = new int[5];
    public static int[] petBoomCreateTurns = new int[5];
    public static int[] petExtraCreateTurns = new int[5];
    public static int waitCount = 0;
    public static boolean tutorialActive = false;
    public static boolean tutorialPending = false;
    public static boolean finished = false;
    public static boolean comboActive = false;
    public static boolean chainActive = false;
    public static boolean bombActive = false;
    public static boolean busy = false;
    public static boolean bonusPending = false;
    public static boolean firstRun = false;
    public static boolean helpShown = false;
    public static boolean bombBoosterUsed = false;
    public static boolean colorBoosterUsed = false;
    public static boolean hammerBoosterUsed = false;
    public static boolean fishBoosterUsed = false;
    public static boolean boosterActive = false;
    public static boolean shuffleActive = false;
    public static boolean endlessMode = false;
    public static boolean dropDone = false;
    public static boolean clearAnimating = false;
    public static boolean swapBlocked = false;
    public static boolean swapping = false;
    public static boolean hammerModeActive = false;
    public static boolean rewardPending = false;
    public static String[][][] cellCodes;
    public static int[] baseTurnCounts;
    public static int[] turnCounts;
    public static int[] excludedColors;
    public static int[][] stageGoals;
    public static int[][][] bindingLayouts;
    public static int[][][] columnLayouts;
    public static int highestStage;
    public static int[] characterHp;
    public static int[] characterAttack;
    public static int[] petSlots;
    public static int[] stageScores;
    public static int[] characterSkillCharge;
    public static int[][] characterStats;
    public static int[][] monsterStats;
    public static int[] stageProgress;
    public static int[][] bossStats;
    public static int[] bossHp;
    public static int[] bossMaxHp;
    public static int[] bossAttack;
    public static int[] bossChargeValue;
    public static int[] bossChargeBase;
    public static int[] bossSpecialRate;
    public static int[] bossSpecialPower;
    public static int[] bossState;
    public static int[][][] cellMarkLayouts;
    public static boolean bossMoving;
    public static boolean bossAttacking;
    public static int selectedCharacter;
    public static boolean soundOn;
    public static boolean musicOn;
    public static boolean menuOpen;
    public static boolean menuClosing;
    public int selectedColumn;
    public int selectedRow;
    public int[] columnFill;
    public GL10 gl = null;
    public Random random = new Random();
    public boolean loaded = false;
    public boolean ready = false;
    public Sprite2 selectedSprite = null;
    public boolean inputLocked = false;
    public boolean refillPending = false;
    public boolean dropPending = false;
    public boolean matchPending = false;
    public boolean waiting = false;
    public SpriteAnimation mainAnimation = new SpriteAnimation();
    public SpriteAnimation[] numberAnimations = new SpriteAnimation[10];
    public SpriteAnimation[] cellAnimations = new SpriteAnimation[9];
    public SpriteAnimation uiAnimation = new SpriteAnimation();
    public SpriteAnimation effectAnimation = new SpriteAnimation();
    public SpriteAnimation popupAnimation = new SpriteAnimation();
    public SpriteAnimation buttonAnimation = new SpriteAnimation();
    public SpriteAnimation backgroundAnimation = new SpriteAnimation();
    public SpriteAnimation itemAnimation = new SpriteAnimation();
    public Sprite2 cursor = new Sprite2();
    public SpriteAnimation petAnimation = new SpriteAnimation();
    public AnimatedSprite[] animatedSprites = new AnimatedSprite[3];
    private int turnCount = 0;
    private int turnCountAdd = 0;
    private int remainingTurnCount = 0;
    private int lastTurnCount = 0;
    private int turnDelta = 0;
    private int scoreDelta = 0;
    private int bonusDelta = 0;
    private int turnAtLastSpawn = 0;
    private int turnAtLastKey = 0;
    private int turnAtLastPet = 0;
    private int turnAtLastBoss = 0;
    private int turnAtLastSkill = 0;
    public boolean popupVisible = false;
    public boolean popupOpening = false;
    public boolean popupClosing = false;
    public int scrollX = 0;
    public int scrollY = 0;
    public int scrollSpeed = 0;
    public boolean cascadeLeftDone = false;
    public boolean cascadeRightDone = false;
    public boolean cascadeDownDone = false;
    public SpriteAnimation topRowAnimation;
    public SpriteAnimation blockAnimation;
    public SpriteAnimation bottomRowAnimation;
    public int[][] conveyorRight;
    public int[][] conveyorLeft;
    public int[][] conveyorUp;
    public int[][] conveyorDown;
    public int[][] moveDeltaX;
    public int[][] moveDeltaY;
    public int[][] columnCellCounts;
    public int[] columnCounts;
    public int keyCreateCount;
    public int keyCreateTurn;
    public int pet1CreateTurn;
    public int pet2CreateTurn;
    public int keyUseCount;
    public int skillCreateCount;
    public int activeColumn;
    public int[] columnSpawnCounts;
    public int[][] fillStates;
    public int[][] fillTimers;
    public int[][] fillDelays;
    public int[] columnFillCounts;
    public int selectionCount;
    public int comboCount;
    public int maxCombo;
    public int bonusScore;
    public int comboScore;
    public int chainScore;
    public int[] goalProgress;
    public boolean touchDown;
    public boolean touchMoved;
    public int monsterDeadCount;
    public int allDeadCount;
    public int redDeadCount;
    public int yellowDeadCount;
    public int greenDeadCount;
    public int blueDeadCount;
    public int purpleDeadCount;
    public int orangeDeadCount;
    public int lollipopDeadCount;
    public int boomDeadCount;
    public int luDeadCount;
    public int luBoomComboDeadCount;
    public int boomBoomComboDeadCount;
    public int luComboDeadCount;
    public int[][] gelBlocks;
    public int[][] bindingBlocks;
    public int[][] initialBindingBlocks;
    public int[] topSpawnTypes;
    public int[][] coverBlocks;
    public int[] bottomGoals;
    public int[] topSpawnPercents;
    public Sprite2[][] cells;
    public Sprite2[] topSlots;
    public Sprite2[] topSlotBacks;
    public Sprite2[] bottomSlots;
    public Sprite2[][] previousCells;
    public int[][] matchMarks;
    public int[][] matchCounts;
    public boolean boardSettled;
    public boolean shuffleNeeded;
    public int[][] objectMaxHp;
    public boolean[][] objectAlive;
    public boolean[][] cellSelected;
    public boolean[][] cellHighlighted;
    public int[][] hitCounts;
    public int[][] hitTimers;
    public int[][][] effectTypes;
    public long[][][] effectStartTimes;
    public long[][][] effectEndTimes;
    public int[][][] effectStates;

    // Restores a saved stage from the preferences when resuming, otherwise builds the stage from its layout tables.
    public void restoreSavedState() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PrefName", 0);
        int pieceType = 0;
        inputLocked = false;
        stagePaused = false;
        stageFailed = false;
        stageCleared = false;
        waitCount = 0;
        dialogState = 0;
        dialogReady = true;
        tutorialActive = false;
        menuOpen = false;
        busy = false;
        menuClosing = false;
        swapping = false;
        hammerModeActive = false;
        rewardPending = false;
        endlessMode = false;
        adShown = false;
        bossMoving = false;
        bossAttacking = false;
        bossIntroShown = false;
        if (stageProgress[stageIndex - 1] >= 5 && stageProgress[stageIndex - 1] < 10) {
            shield1Perk = true;
            skillUpPerk = false;
            furyPerk = false;
            turnBonusPerk = false;
        } else if (stageProgress[stageIndex - 1] >= 10 && stageProgress[stageIndex - 1] < 20) {
            shield1Perk = true;
            skillUpPerk = true;
            furyPerk = false;
            turnBonusPerk = false;
        } else if (stageProgress[stageIndex - 1] >= 20 && stageProgress[stageIndex - 1] < 30) {
            shield1Perk = true;
            skillUpPerk = true;
            furyPerk = true;
            turnBonusPerk = false;
        } else if (stageProgress[stageIndex - 1] >= 30) {
            shield1Perk = true;
            skillUpPerk = true;
            furyPerk = true;
            turnBonusPerk = true;
        } else {
            shield1Perk = false;
            skillUpPerk = false;
            furyPerk = false;
            turnBonusPerk = false;
        }
        selectedCharacter = sharedPreferences.getInt("c_Stage_Select_Character", 1);
        if (selectedCharacter < 1) {
            selectedCharacter = 1;
        }
        int chapter = (stageIndex - 1) / 20;
        if (resumeMode == 1) {
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    String columnText = Integer.toString(column);
                    String rowText = Integer.toString(row);
                    cells[column][row].start(blockAnimation, 0, 0.0F, column * 78 + 48, 920 - row * 78, 0, 0);
                    cells[column][row].sequenceIndex = sharedPreferences.getInt("c_motion" + columnText + rowText, 0);
                    cells[column][row].layerIndex = sharedPreferences.getInt("c_mx2" + columnText + rowText, 0);
                    cells[column][row].speed = sharedPreferences.getFloat("c_layer" + columnText + rowText, 0.0F);
                    cells[column][row].health = sharedPreferences.getFloat("c_energy" + columnText + rowText, 0.0F);
                    char jumpCode = (char) sharedPreferences.getInt("c_jump" + columnText + rowText, 0);
                    cells[column][row].hitCode = jumpCode;
                    cells[column][row].posY -= 1280.0F;
                    cells[column][row].pivotX = (9 - row) * 200;
                    if (cells[column][row].sequenceIndex >= 275 && cells[column][row].sequenceIndex <= 288 || cells[column][row].sequenceIndex >= 200 && cells[column][row].sequenceIndex <= 234
                            || cells[column][row].sequenceIndex >= 290 && cells[column][row].sequenceIndex <= 310 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                            || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179
                            || bindingBlocks[column][row] > 0) {
                        cells[column][row].posY = 920 - row * 78;
                    }
                    cells[column][row].posY = 920 - row * 78;
                    gelBlocks[column][row] = sharedPreferences.getInt("c_gel_block" + columnText + rowText, 0);
                    bindingBlocks[column][row] = sharedPreferences.getInt("c_binding_block" + columnText + rowText, 0);
                    initialBindingBlocks[column][row] = sharedPreferences.getInt("c_binding_block" + columnText + rowText, 0);
                    objectMaxHp[column][row] = sharedPreferences.getInt("c_Object_max_hp" + columnText + rowText, 0);
                    objectAlive[column][row] = sharedPreferences.getBoolean("c_Object_alive_flag" + columnText + rowText, false);
                }
            }
            for (int column = 0; column < 9; column++) {
                String columnText = Integer.toString(column);
                bottomGoals[column] = sharedPreferences.getInt("c_gold_block_bottom" + columnText, 0);
                topSpawnTypes[column] = sharedPreferences.getInt("c_top_create_object_column" + columnText, 0);
                topSpawnPercents[column] = sharedPreferences.getInt("c_top_create_object_column_percentige" + columnText, 0);
            }
            for (int column = 0; column < 9; column++) {
                if (bottomGoals[column] == 2) {
                    bottomSlots[column].start(bottomRowAnimation, 0, 0.0F, column * 78 + 48, 998.0F, 6, 0);
                } else if (bottomGoals[column] == 1) {
                    bottomSlots[column].start(bottomRowAnimation, 0, 0.0F, column * 78 + 48, 998.0F, 7, 0);
                } else {
                    bottomSlots[column].start(bottomRowAnimation, 0, 0.0F, column * 78 + 48, 998.0F, 0, 0);
                }
            }
            for (int column = 0; column < 9; column++) {
                if (topSpawnTypes[column] == 1) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 1, 0);
                } else if (topSpawnTypes[column] == 2) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 2, 0);
                } else if (topSpawnTypes[column] == 3) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
                } else {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
                }
                topSlotBacks[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
            }
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    fillStates[column][row] = 0;
                    fillTimers[column][row] = 0;
                    fillDelays[column][row] = 0;
                    columnFillCounts[column] = 0;
                    cellMarks[column][row] = cellMarkLayouts[stageIndex][column][row];
                    cellShakes[column][row] = 0;
                    cellDrops[column][row] = 0;
                }
            }
            lollipopPerk = sharedPreferences.getBoolean("c_Char_Special_Rolipop_Create_Flag", false);
            shield2Perk = sharedPreferences.getBoolean("c_Char_Shiled2_Flag", false);
            timeUpPerk = sharedPreferences.getBoolean("c_Char_Skill_TimeUp_Flag", false);
            shield1Perk = sharedPreferences.getBoolean("c_Char_Shiled1_Flag", false);
            skillUpPerk = sharedPreferences.getBoolean("c_Char_Skill_Up_Flag", false);
            furyPerk = sharedPreferences.getBoolean("c_Char_Fury_Flag", false);
            turnBonusPerk = sharedPreferences.getBoolean("c_Char_Turn_Bouns10", false);
            monsterDeadCount = sharedPreferences.getInt("c_Monster_Dead_Count", 0);
            allDeadCount = sharedPreferences.getInt("c_OBJECT_ALL_Dead_Count", 0);
            redDeadCount = sharedPreferences.getInt("c_OBJECT_RED_Dead_Count", 0);
            yellowDeadCount = sharedPreferences.getInt("c_OBJECT_YELLOW_Dead_Count", 0);
            greenDeadCount = sharedPreferences.getInt("c_OBJECT_GREEN_Dead_Count", 0);
            blueDeadCount = sharedPreferences.getInt("c_OBJECT_BLUE_Dead_Count", 0);
            purpleDeadCount = sharedPreferences.getInt("c_OBJECT_PUPPLE_Dead_Count", 0);
            orangeDeadCount = sharedPreferences.getInt("c_OBJECT_ORANGE_Dead_Count", 0);
            lollipopDeadCount = sharedPreferences.getInt("c_BLOCK_MOTION_ROLIPOP_Dead_Count", 0);
            boomDeadCount = sharedPreferences.getInt("c_OBJECT_BOOM_Dead_Count", 0);
            luDeadCount = sharedPreferences.getInt("c_OBJECT_LU_Dead_Count", 0);
            luBoomComboDeadCount = sharedPreferences.getInt("c_OBJECT_LU_BOOM_Combo_Dead_Count", 0);
            boomBoomComboDeadCount = sharedPreferences.getInt("c_OBJECT_BOOM_BOOM_Combo_Dead_Count", 0);
            luComboDeadCount = sharedPreferences.getInt("c_OBJECT_LU_Combo_Dead_Count", 0);
            keyCreateCount = sharedPreferences.getInt("c_Key_Create_Count", 0);
            keyCreateTurn = sharedPreferences.getInt("c_Key_Create_Turn_Flag", 0);
            pet1CreateTurn = sharedPreferences.getInt("c_Pet1_Create_Turn_Flag", 0);
            pet2CreateTurn = sharedPreferences.getInt("c_Pet2_Create_Turn_Flag", 0);
            keyUseCount = sharedPreferences.getInt("c_Key_Use_Count", 0);
            skillCreateCount = sharedPreferences.getInt("c_Skill_Create_Count", 0);
            skillCharge = sharedPreferences.getInt("c_Stage_Skill_Charge_Value", 0);
            skillChargeMax = sharedPreferences.getInt("c_Stage_Skill_Charge_Value_MAX", 0);
            skillGauge.progress = 0.0F;
            hpReady = false;
            hpValue = sharedPreferences.getInt("c_OBJECT_Char_Stage_Hp_Value", 0);
            hpMax = sharedPreferences.getInt("c_Char_Stage_Hp_Value_MAX", 0);
            shieldValue = sharedPreferences.getInt("c_Char_Stage_Hp_Shild", 0);
            attackValue = sharedPreferences.getInt("c_Char_Stage_Attack_Value", 0);
            hpReady = true;
            turnCounts[stageIndex] = baseTurnCounts[stageIndex];
            if (turnBonusPerk) {
                turnCounts[stageIndex] += 10;
            }
            turnCount = sharedPreferences.getInt("c_Turn_Count", 0);
            turnCountAdd = sharedPreferences.getInt("c_Turn_Count_Add", 0);
            lastTurnCount = turnCount;
            turnDelta = 0;
            turnAtLastSpawn = turnCount;
            turnAtLastKey = turnCount;
            turnAtLastPet = turnCount;
            turnAtLastBoss = turnCount;
            turnAtLastSkill = turnCount;
            remainingTurnCount = sharedPreferences.getInt("c_R_Turn_Count", 0);
            monsterAttackTurns[0] = monsterStats[0][2];
            monsterAttackPower[0] = monsterStats[0][1];
            monsterAttackTurns[1] = monsterStats[1][2];
            monsterAttackPower[1] = monsterStats[1][1];
            monsterAttackTurns[2] = monsterStats[2][2];
            monsterAttackPower[2] = monsterStats[2][1];
            bossChargeBase[0] = bossStats[0][2];
            bossChargeBase[1] = bossStats[1][2];
            for (int boss = 0; boss < 2; boss++) {
                String bossText = Integer.toString(boss);
                bossHp[boss] = sharedPreferences.getInt("c_Boss_Present_Hp" + bossText, 0);
                bossChargeValue[boss] = sharedPreferences.getInt("c_Boss_Normal_Charge_Value" + bossText, 0);
                bossMaxHp[boss] = sharedPreferences.getInt("c_Boss_Max_Hp" + bossText, 0);
                bossState[boss] = sharedPreferences.getInt("c_Boss_State" + bossText, 0);
            }
            for (int slot = 0; slot < 5; slot++) {
                String slotText = Integer.toString(slot);
                petLeftCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Left_Create_Count" + slotText, 0);
                petUpCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Up_Create_Count" + slotText, 0);
                petBoomCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Boom_Create_Count" + slotText, 0);
            }
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    if (cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                            || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex >= 200 && cells[column][row].sequenceIndex <= 234
                            || cells[column][row].sequenceIndex >= 275 && cells[column][row].sequenceIndex <= 288 || cells[column][row].sequenceIndex >= 290 && cells[column][row].sequenceIndex <= 310
                            || cells[column][row].sequenceIndex == 313 || cells[column][row].sequenceIndex == 314 || cells[column][row].sequenceIndex == 318) {
                        matchMarks[column][row] = 0;
                    }
                    if (cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254) {
                        monsterHpBackgrounds[column][row].setup(monsterHpAnimation, 0, 0, column * 78 + 48, 920 - row * 78 + 34, 0);
                        monsterHpBars[column][row].setup(monsterHpAnimation, 5, 0, column * 78 + 48, 920 - row * 78 + 34, 1);
                        cellMarkers[column][row].setup(markerAnimation, 0, 0, column * 78 + 48, 920 - row * 78, 0);
                        monsterHpBars[column][row].progress = 100.0F;
                        float hpRatio = cells[column][row].health / objectMaxHp[column][row];
                        monsterHpBars[column][row].progress = hpRatio * 100.0F;
                        hitCounts[column][row] = 0;
                        hitTimers[column][row] = 0;
                    } else if (cells[column][row].sequenceIndex != 275 && cells[column][row].sequenceIndex != 276) {
                        if (cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274) {
                            if (cells[column][row].sequenceIndex == 255 || cells[column][row].sequenceIndex == 257) {
                                if (cells[column][row].sequenceIndex == 257) {
                                    bossHpBackgrounds[0].setup(boss1HpAnimation, 0, 0, column * 78 + 48, 920 - (row - 1) * 78 + 34, 0);
                                    bossHpBars[0].setup(boss1HpAnimation, 5, 0, column * 78 + 48, 920 - (row - 1) * 78 + 34, 1);
                                    bossMarkers[0].setup(markerAnimation, 0, 0, (column + 1) * 78 + 48, 920 - (row + 1) * 78, 0);
                                    float hpRatio = (float) bossHp[0] / bossMaxHp[0];
                                    bossHpBars[0].progress = hpRatio * 100.0F;
                                    bossAttack[0] = bossStats[0][1];
                                    bossSpecialRate[0] = bossStats[0][3];
                                    bossSpecialPower[0] = bossStats[0][4];
                                    bossState[0] = 0;
                                    hitCounts[column][row] = 0;
                                    hitTimers[column][row] = 0;
                                }
                                if (cells[column][row].sequenceIndex == 255) {
                                    hitCounts[column][row] = 0;
                                    hitTimers[column][row] = 0;
                                }
                            }
                            if (cells[column][row].sequenceIndex == 264 || cells[column][row].sequenceIndex == 266) {
                                if (cells[column][row].sequenceIndex == 266) {
                                    bossHpBackgrounds[1].setup(boss2HpAnimation, 0, 0, column * 78 + 48 + 39, 920 - row * 78 + 78 + 34, 0);
                                    bossHpBars[1].setup(boss2HpAnimation, 5, 0, column * 78 + 48 + 39, 920 - row * 78 + 78 + 34, 1);
                                    bossMarkers[1].setup(markerAnimation, 0, 0, (column + 1) * 78 + 48, 920 - row * 78, 0);
                                    float hpRatio = (float) bossHp[1] / bossMaxHp[1];
                                    bossHpBars[1].progress = hpRatio * 100.0F;
                                    bossAttack[1] = bossStats[1][1];
                                    bossSpecialRate[1] = bossStats[1][3];
                                    bossSpecialPower[1] = bossStats[1][4];
                                    bossState[1] = 0;
                                    hitCounts[column][row] = 0;
                                    hitTimers[column][row] = 0;
                                }
                                if (cells[column][row].sequenceIndex == 264) {
                                    hitCounts[column][row] = 0;
                                    hitTimers[column][row] = 0;
                                }
                            }
                        }
                    } else {
                        cellMarkers[column][row].setup(markerAnimation, 0, 0, column * 78 + 48, 920 - row * 78, 0);
                    }
                    if (cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254 || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274
                            || cells[column][row].sequenceIndex >= 40 && cells[column][row].sequenceIndex < 160 || cells[column][row].sequenceIndex == 275 || cells[column][row].sequenceIndex == 276) {}
                }
            }
            tutorialActive = false;
        } else {
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    if (cellCodes[stageIndex][column][row].equals("00")) {
                        pieceType = 318;
                    } else if (cellCodes[stageIndex][column][row].equals("01")) {
                        pieceType = random.nextInt(3);
                        if (excludedColors[stageIndex] == pieceType + 1) {
                            do {
                                pieceType = random.nextInt(3);
                            } while (excludedColors[stageIndex] == pieceType + 1);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("02")) {
                        pieceType = random.nextInt(3) + 3;
                        if (excludedColors[stageIndex] == pieceType + 1) {
                            do {
                                pieceType = random.nextInt(3) + 3;
                            } while (excludedColors[stageIndex] == pieceType + 1);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("11")) {
                        pieceType = 0;
                    } else if (cellCodes[stageIndex][column][row].equals("12")) {
                        pieceType = 1;
                    } else if (cellCodes[stageIndex][column][row].equals("13")) {
                        pieceType = 2;
                    } else if (cellCodes[stageIndex][column][row].equals("14")) {
                        pieceType = 3;
                    } else if (cellCodes[stageIndex][column][row].equals("15")) {
                        pieceType = 4;
                    } else if (cellCodes[stageIndex][column][row].equals("16")) {
                        pieceType = 5;
                    } else if (cellCodes[stageIndex][column][row].equals("u4")) {
                        pieceType = 13;
                    } else if (cellCodes[stageIndex][column][row].equals("r4")) {
                        pieceType = 19;
                    } else if (cellCodes[stageIndex][column][row].equals("b4")) {
                        pieceType = 7;
                    } else if (cellCodes[stageIndex][column][row].equals("ss")) {
                        pieceType = 6;
                    } else if (cellCodes[stageIndex][column][row].equals("dr")) {
                        pieceType = 313;
                    } else if (cellCodes[stageIndex][column][row].equals("u1")) {
                        pieceType = random.nextInt(3) + 13;
                        if (excludedColors[stageIndex] == pieceType + 1 - 13) {
                            do {
                                pieceType = random.nextInt(3) + 13;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 13);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("u2")) {
                        pieceType = random.nextInt(3) + 13 + 3;
                        if (excludedColors[stageIndex] == pieceType + 1 - 13) {
                            do {
                                pieceType = random.nextInt(3) + 13 + 3;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 13);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("b1")) {
                        pieceType = random.nextInt(3) + 7;
                        if (excludedColors[stageIndex] == pieceType + 1 - 7) {
                            do {
                                pieceType = random.nextInt(3) + 7;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 7);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("b2")) {
                        pieceType = random.nextInt(3) + 7 + 3;
                        if (excludedColors[stageIndex] == pieceType + 1 - 7) {
                            do {
                                pieceType = random.nextInt(3) + 7 + 3;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 7);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("r1")) {
                        pieceType = random.nextInt(3) + 19;
                        if (excludedColors[stageIndex] == pieceType + 1 - 19) {
                            do {
                                pieceType = random.nextInt(3) + 19;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 19);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("r2")) {
                        pieceType = random.nextInt(3) + 19 + 3;
                        if (excludedColors[stageIndex] == pieceType + 1 - 19) {
                            do {
                                pieceType = random.nextInt(3) + 19 + 3;
                            } while (excludedColors[stageIndex] == pieceType + 1 - 19);
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("d1")) {
                        int colorPick = random.nextInt(3) + 40;
                        if (excludedColors[stageIndex] == colorPick - 40) {
                            int candidate = random.nextInt(3) * 20 + 40;
                            if (excludedColors[stageIndex] != (candidate - 40) / 20) {}
                            pieceType = candidate + 15;
                        } else {
                            pieceType = random.nextInt(3) * 20 + 40 + 15;
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("d2")) {
                        int colorPick = random.nextInt(3) + 3 + 40;
                        if (excludedColors[stageIndex] == colorPick - 40) {
                            int candidate = (random.nextInt(3) + 3) * 20 + 40;
                            if (excludedColors[stageIndex] != (candidate - 40) / 20) {}
                            pieceType = candidate + 15;
                        } else {
                            pieceType = (random.nextInt(3) + 3) * 20 + 40 + 15;
                        }
                    } else if (cellCodes[stageIndex][column][row].equals("PP")) {
                        pieceType = 206;
                    } else if (cellCodes[stageIndex][column][row].equals("DG")) {
                        pieceType = 275;
                    } else if (cellCodes[stageIndex][column][row].equals("GG")) {
                        pieceType = 276;
                    } else if (cellCodes[stageIndex][column][row].equals("GR")) {
                        pieceType = 161;
                    } else if (cellCodes[stageIndex][column][row].equals("BL")) {
                        pieceType = 160;
                    } else if (cellCodes[stageIndex][column][row].equals("Fr")) {
                        pieceType = 277;
                    } else if (cellCodes[stageIndex][column][row].equals("Fl")) {
                        pieceType = 278;
                    } else if (cellCodes[stageIndex][column][row].equals("Fu")) {
                        pieceType = 279;
                    } else if (cellCodes[stageIndex][column][row].equals("Fd")) {
                        pieceType = 280;
                    } else if (cellCodes[stageIndex][column][row].equals("S6")) {
                        pieceType = 205;
                    } else if (cellCodes[stageIndex][column][row].equals("S5")) {
                        pieceType = 204;
                    } else if (cellCodes[stageIndex][column][row].equals("S4")) {
                        pieceType = 203;
                    } else if (cellCodes[stageIndex][column][row].equals("S3")) {
                        pieceType = 202;
                    } else if (cellCodes[stageIndex][column][row].equals("S2")) {
                        pieceType = 201;
                    } else if (cellCodes[stageIndex][column][row].equals("S1")) {
                        pieceType = 200;
                    } else if (cellCodes[stageIndex][column][row].equals("T5")) {
                        pieceType = 224;
                    } else if (cellCodes[stageIndex][column][row].equals("T4")) {
                        pieceType = 223;
                    } else if (cellCodes[stageIndex][column][row].equals("T3")) {
                        pieceType = 222;
                    } else if (cellCodes[stageIndex][column][row].equals("T2")) {
                        pieceType = 221;
                    } else if (cellCodes[stageIndex][column][row].equals("T1")) {
                        pieceType = 220;
                    } else if (cellCodes[stageIndex][column][row].equals("UP")) {
                        pieceType = 307;
                    } else if (cellCodes[stageIndex][column][row].equals("M1")) {
                        pieceType = 235;
                    } else if (cellCodes[stageIndex][column][row].equals("M2")) {
                        pieceType = 236;
                    } else if (cellCodes[stageIndex][column][row].equals("M3")) {
                        pieceType = 237;
                    } else if (cellCodes[stageIndex][column][row].equals("M4")) {
                        pieceType = 238;
                    } else if (cellCodes[stageIndex][column][row].equals("B0")) {
                        pieceType = 255;
                    } else if (cellCodes[stageIndex][column][row].equals("L0")) {
                        pieceType = 257;
                    } else if (cellCodes[stageIndex][column][row].equals("B1")) {
                        pieceType = 264;
                    } else if (cellCodes[stageIndex][column][row].equals("L1")) {
                        pieceType = 266;
                    } else if (cellCodes[stageIndex][column][row].equals("KK")) {
                        pieceType = 180;
                    } else if (cellCodes[stageIndex][column][row].equals("UT")) {
                        pieceType = 304;
                    } else if (cellCodes[stageIndex][column][row].equals("UN")) {
                        pieceType = 304;
                    }
                    cells[column][row].start(blockAnimation, 0, 0.0F, column * 78 + 48, 920 - row * 78, pieceType, 0);
                    cells[column][row].posY -= 1280.0F;
                    cells[column][row].pivotX = (9 - row) * 200;
                    if (cells[column][row].sequenceIndex >= 275 && cells[column][row].sequenceIndex <= 288 || cells[column][row].sequenceIndex >= 200 && cells[column][row].sequenceIndex <= 234
                            || cells[column][row].sequenceIndex >= 290 && cells[column][row].sequenceIndex <= 310 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                            || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179
                            || bindingBlocks[column][row] > 0) {
                        cells[column][row].posY = 920 - row * 78;
                    }
                    cells[column][row].posY = 920 - row * 78;
                }
            }
            if (lollipopPerk) {
                spawnBonusPiece(3);
            }
            if (shield2Perk) {
                shieldValue = 9;
            } else {
                shieldValue = 0;
            }
            for (int column = 0; column < 9; column++) {
                if (columnLayouts[stageIndex][column][5] == 1) {
                    bottomSlots[column].start(bottomRowAnimation, 0, 0.0F, column * 78 + 48, 998.0F, 6, 0);
                } else {
                    bottomSlots[column].start(bottomRowAnimation, 0, 0.0F, column * 78 + 48, 998.0F, 0, 0);
                }
            }
            for (int column = 0; column < 9; column++) {
                if (columnLayouts[stageIndex][column][7] == 1) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 1, 0);
                } else if (columnLayouts[stageIndex][column][7] == 2) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 2, 0);
                } else if (columnLayouts[stageIndex][column][7] == 3) {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
                } else {
                    topSlots[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
                }
                topSlotBacks[column].start(topRowAnimation, 0, 0.0F, column * 78 + 48, 218.0F, 0, 0);
            }
            for (int column = 0; column < 9; column++) {
                if (columnLayouts[stageIndex][column][5] == 1) {
                    bottomGoals[column] = 2;
                } else {
                    bottomGoals[column] = 0;
                }
                topSpawnTypes[column] = columnLayouts[stageIndex][column][7];
                topSpawnPercents[column] = columnLayouts[stageIndex][column][6];
            }
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    fillStates[column][row] = 0;
                    fillTimers[column][row] = 0;
                    fillDelays[column][row] = 0;
                    columnFillCounts[column] = 0;
                    if (cellCodes[stageIndex][column][row].equals("00")) {
                        gelBlocks[column][row] = 0;
                    }
                    gelBlocks[column][row] = 0;
                    if (cellCodes[stageIndex][column][row].equals("CL")) {
                        coverBlocks[column][row] = 2;
                    } else {
                        coverBlocks[column][row] = 0;
                    }
                    bindingBlocks[column][row] = bindingLayouts[stageIndex][column][row];
                    initialBindingBlocks[column][row] = bindingLayouts[stageIndex][column][row];
                    cellMarks[column][row] = cellMarkLayouts[stageIndex][column][row];
                    cellShakes[column][row] = 0;
                    cellDrops[column][row] = 0;
                }
            }
            markSpecialNeighbors();
            allDeadCount = 0;
            redDeadCount = 0;
            yellowDeadCount = 0;
            greenDeadCount = 0;
            blueDeadCount = 0;
            purpleDeadCount = 0;
            orangeDeadCount = 0;
            lollipopDeadCount = 0;
            boomDeadCount = 0;
            luDeadCount = 0;
            luBoomComboDeadCount = 0;
            boomBoomComboDeadCount = 0;
            luComboDeadCount = 0;
            keyCreateCount = 0;
            keyCreateTurn = 0;
            pet1CreateTurn = 0;
            pet2CreateTurn = 0;
            keyUseCount = stageGoals[stageIndex][8];
            skillCreateCount = 0;
            skillCharge = 0;
            skillChargeMax = 0;
            skillGauge.progress = 0.0F;
            hpReady = false;
            characterHp[0] = characterStats[0][0];
            characterAttack[0] = characterStats[0][1];
            characterHp[1] = characterStats[1][0];
            characterAttack[1] = characterStats[1][1];
            characterHp[2] = characterStats[2][0];
            characterAttack[2] = characterStats[2][1];
            characterHp[3] = characterStats[3][0];
            characterAttack[3] = characterStats[3][1];
            characterHp[4] = characterStats[4][0];
            characterAttack[4] = characterStats[4][1];
            characterHp[5] = characterStats[5][0];
            characterAttack[5] = characterStats[5][1];
            if (selectedCharacter == 1) {
                characterSprite.sequenceIndex = 0;
                characterSprite.variant = 0.0F;
                hpValue = characterHp[0];
                hpMax = characterHp[0];
                if (!shield2Perk) {
                    if (!shield1Perk) {
                        shieldValue = 0;
                    } else {
                        shieldValue = 3;
                    }
                }
                if (!furyPerk) {
                    attackValue = characterAttack[0];
                } else {
                    attackValue = (int) Math.ceil(characterAttack[0] * 1.5);
                    characterSprite.variant = 1.0F;
                }
                hpReady = true;
                skillChargeMax = characterSkillCharge[0];
                if (skillUpPerk) {
                    skillCharge = skillChargeMax / 2;
                }
            } else if (selectedCharacter == 2) {
                characterSprite.sequenceIndex = 1;
                characterSprite.variant = 0.0F;
                hpValue = characterHp[1];
                hpMax = characterHp[1];
                if (!shield2Perk) {
                    if (!shield1Perk) {
                        shieldValue = 0;
                    } else {
                        shieldValue = 3;
                    }
                }
                if (!furyPerk) {
                    attackValue = characterAttack[1];
                } else {
                    attackValue = (int) Math.ceil(characterAttack[1] * 1.5);
                    characterSprite.variant = 1.0F;
                }
                hpReady = true;
                skillChargeMax = characterSkillCharge[1];
                if (skillUpPerk) {
                    skillCharge = skillChargeMax / 2;
                }
            }
            turnCounts[stageIndex] = baseTurnCounts[stageIndex];
            if (turnBonusPerk) {
                turnCounts[stageIndex] += 10;
            }
            turnCount = turnCounts[stageIndex];
            lastTurnCount = turnCount;
            turnCountAdd = 0;
            turnDelta = 0;
            turnAtLastSpawn = turnCount;
            turnAtLastKey = turnCount;
            turnAtLastPet = turnCount;
            turnAtLastBoss = turnCount;
            turnAtLastSkill = turnCount;
            monsterAttackTurns[0] = monsterStats[0][2];
            monsterAttackPower[0] = monsterStats[0][1];
            monsterAttackTurns[1] = monsterStats[1][2];
            monsterAttackPower[1] = monsterStats[1][1];
            monsterAttackTurns[2] = monsterStats[2][2];
            monsterAttackPower[2] = monsterStats[2][1];
            bossChargeBase[0] = bossStats[0][2];
            bossChargeBase[1] = bossStats[1][2];
            for (int column = 0; column < 9; column++) {
                for (int row = 0; row < 9; row++) {
                    if (cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                            || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex >= 200 && cells[column][row].sequenceIndex <= 234
                            || cells[column][row].sequenceIndex >= 275 && cells[column][row].sequenceIndex <= 288 || cells[column][row].sequenceIndex >= 290 && cells[column][row].sequenceIndex <= 310
                            || cells[column][row].sequenceIndex == 313 || cells[column][row].sequenceIndex == 314 || cells[column][row].sequenceIndex == 318) {
                        matchMarks[column][row] = 0;
                    }
                    objectAlive[column][row] = false;
                    if (cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254) {
                        monsterHpBackgrounds[column][row].setup(monsterHpAnimation, 0, 0, column * 78 + 48, 920 - row * 78 + 34, 0);
                        monsterHpBars[column][row].setup(monsterHpAnimation, 5, 0, column * 78 + 48, 920 - row * 78 + 34, 1);
                        cellMarkers[column][row].setup(markerAnimation, 0, 0, column * 78 + 48, 920 - row * 78, 0);
                        monsterHpBars[column][row].progress = 100.0F;
                        if (cells[column][row].sequenceIndex == 235) {
                            if (stageScores[stageIndex - 1] >= 10000) {
                                objectMaxHp[column][row] = monsterStats[0][0] * 2;
                            } else {
                                objectMaxHp[column][row] = monsterStats[0][0];
                            }
                        } else if (cells[column][row].sequenceIndex == 236) {
                            if (stageScores[stageIndex - 1] >= 10000) {
                                objectMaxHp[column][row] = monsterStats[1][0] * 2;
                            } else {
                                objectMaxHp[column][row] = monsterStats[1][0];
                            }
                        } else if (cells[column][row].sequenceIndex == 237) {
                            if (stageScores[stageIndex - 1] >= 10000) {
                                objectMaxHp[column][row] = monsterStats[2][0] * 2;
                            } else {
                                objectMaxHp[column][row] = monsterStats[2][0];
                            }
                        } else if (cells[column][row].sequenceIndex == 238) {
                            if (stageScores[stageIndex - 1] >= 10000) {
                                objectMaxHp[column][row] = monsterStats[2][0] * 2;
                            } else {
                                objectMaxHp[column][row] = monsterStats[2][0];
                            }
                        }
                        if (cells[column][row].sequenceIndex == 235) {
                            cells[column][row].layerIndex = monsterStats[0][2];
                        } else if (cells[column][row].sequenceIndex == 236) {
                            cells[column][row].layerIndex = monsterStats[1][2];
                        } else if (cells[column][row].sequenceIndex == 237) {
                            cells[column][row].layerIndex = monsterStats[2][2];
                        } else if (cells[column][row].sequenceIndex == 238) {
                            cells[column][row].layerIndex = monsterStats[2][2];
                        }
                        cells[column][row].health = objectMaxHp[column][row];
                        cells[column][row].hitCode = '\0';
                        objectAlive[column][row] = true;
                        hitCounts[column][row] = 0;
                        hitTimers[column][row] = 0;
                    } else if (cells[column][row].sequenceIndex == 275) {
                        cellMarkers[column][row].setup(markerAnimation, 0, 0, column * 78 + 48, 920 - row * 78, 0);
                        cells[column][row].layerIndex = 3;
                        cells[column][row].hitCode = '\0';
                    } else if (cells[column][row].sequenceIndex == 276) {
                        cellMarkers[column][row].setup(markerAnimation, 0, 0, column * 78 + 48, 920 - row * 78, 0);
                        cells[column][row].layerIndex = 3;
                        cells[column][row].hitCode = '\0';
                    } else if (cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274) {
                        if (cells[column][row].sequenceIndex == 255 || cells[column][row].sequenceIndex == 257) {
                            if (cells[column][row].sequenceIndex == 257) {
                                bossHpBackgrounds[0].setup(boss1HpAnimation, 0, 0, column * 78 + 48, 920 - (row - 1) * 78 + 34, 0);
                                bossHpBars[0].setup(boss1HpAnimation, 5, 0, column * 78 + 48, 920 - (row - 1) * 78 + 34, 1);
                                bossMarkers[0].setup(markerAnimation, 0, 0, (column + 1) * 78 + 48, 920 - (row + 1) * 78, 0);
                                bossHpBars[0].progress = 100.0F;
                                if (stageScores[stageIndex - 1] >= 10000) {
                                    bossHp[0] = bossStats[0][0] * 4;
                                    bossMaxHp[0] = bossStats[0][0] * 4;
                                } else {
                                    bossHp[0] = bossStats[0][0];
                                    bossMaxHp[0] = bossStats[0][0];
                                }
                                bossChargeValue[0] = bossStats[0][2];
                                bossSpecialRate[0] = bossStats[0][3];
                                bossSpecialPower[0] = bossStats[0][4];
                                bossState[0] = 0;
                                objectAlive[column][row] = true;
                                hitCounts[column][row] = 0;
                                hitTimers[column][row] = 0;
                                cells[column][row].health = 9.999999E06F;
                            }
                            if (cells[column][row].sequenceIndex == 255) {
                                objectAlive[column][row] = true;
                                hitCounts[column][row] = 0;
                                hitTimers[column][row] = 0;
                                cells[column][row].health = 9.999999E06F;
                            }
                        }
                        if (cells[column][row].sequenceIndex == 264 || cells[column][row].sequenceIndex == 266) {
                            if (cells[column][row].sequenceIndex == 266) {
                                bossHpBackgrounds[1].setup(boss2HpAnimation, 0, 0, column * 78 + 48 + 39, 920 - row * 78 + 78 + 34, 0);
                                bossHpBars[1].setup(boss2HpAnimation, 5, 0, column * 78 + 48 + 39, 920 - row * 78 + 78 + 34, 1);
                                bossMarkers[1].setup(markerAnimation, 0, 0, (column + 1) * 78 + 48, 920 - row * 78, 0);
                                bossHpBars[1].progress = 100.0F;
                                if (stageScores[stageIndex - 1] >= 10000) {
                                    bossHp[1] = bossStats[1][0] * 4;
                                    bossMaxHp[1] = bossStats[1][0] * 4;
                                } else {
                                    bossHp[1] = bossStats[1][0];
                                    bossMaxHp[1] = bossStats[1][0];
                                }
                                bossChargeValue[1] = bossStats[1][2];
                                bossSpecialRate[1] = bossStats[1][3];
                                bossSpecialPower[1] = bossStats[1][4];
                                bossState[1] = 0;
                                objectAlive[column][row] = true;
                                hitCounts[column][row] = 0;
                                hitTimers[column][row] = 0;
                                cells[column][row].health = 9.999999E06F;
                            }
                            if (cells[column][row].sequenceIndex == 264) {
                                objectAlive[column][row] = true;
                                hitCounts[column][row] = 0;
                                hitTimers[column][row] = 0;
                                cells[column][row].health = 9.999999E06F;
                            }
                        }
                    }
                    if ((cells[column][row].sequenceIndex < 235 || cells[column][row].sequenceIndex > 254) && (cells[column][row].sequenceIndex < 255 || cells[column][row].sequenceIndex > 274)
                            && (cells[column][row].sequenceIndex < 40 || cells[column][row].sequenceIndex >= 160) && cells[column][row].sequenceIndex != 275 && cells[column][row].sequenceIndex != 276) {
                        cells[column][row].layerIndex = 0;
                    }
                    if (cells[column][row].sequenceIndex == 277 || cells[column][row].sequenceIndex == 278 || cells[column][row].sequenceIndex == 279 || cells[column][row].sequenceIndex == 280) {
                        cells[column][row].hitCode = '\u0003';
                    }
                }
            }
            for (int slot = 0; slot < 5; slot++) {
                petLeftCreateTurns[slot] = 0;
                petUpCreateTurns[slot] = 0;
                petBoomCreateTurns[slot] = 0;
                petExtraCreateTurns[slot] = 0;
            }
            if (petSlots[0] == 11 || petSlots[1] == 11) {
                int first = random.nextInt(25);
                petLeftCreateTurns[0] = first + 6;
                int second = random.nextInt(30);
                petLeftCreateTurns[1] = second + 31;
                petLeftCreateTurns[2] = 200;
                petLeftCreateTurns[3] = 201;
                petLeftCreateTurns[4] = 202;
            }
            if (petSlots[0] == 12 || petSlots[1] == 12) {
                int first = random.nextInt(20);
                petLeftCreateTurns[0] = first + 6;
                int second = random.nextInt(25);
                petLeftCreateTurns[1] = second + 26;
                petLeftCreateTurns[2] = 200;
                petLeftCreateTurns[3] = 201;
                petLeftCreateTurns[4] = 202;
            }
            if (petSlots[0] == 13 || petSlots[1] == 13) {
                int first = random.nextInt(15);
                petLeftCreateTurns[0] = first + 6;
                int second = random.nextInt(20);
                petLeftCreateTurns[1] = second + 21;
                int third = random.nextInt(20);
                petLeftCreateTurns[2] = third + 41;
                petLeftCreateTurns[3] = 200;
                petLeftCreateTurns[4] = 201;
            }
            if (petSlots[0] == 14 || petSlots[1] == 14) {
                int first = random.nextInt(10);
                petLeftCreateTurns[0] = first + 6;
                int second = random.nextInt(15);
                petLeftCreateTurns[1] = second + 16;
                int third = random.nextInt(15);
                petLeftCreateTurns[2] = third + 31;
                int fourth = random.nextInt(15);
                petLeftCreateTurns[3] = fourth + 46;
                petLeftCreateTurns[4] = 200;
            }
            if (petSlots[0] == 15 || petSlots[1] == 15) {
                int first = random.nextInt(5);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(10);
                petUpCreateTurns[1] = second + 11;
                int third = random.nextInt(10);
                petUpCreateTurns[2] = third + 21;
                int fourth = random.nextInt(10);
                petUpCreateTurns[3] = fourth + 31;
                int fifth = random.nextInt(10);
                petUpCreateTurns[4] = fifth + 41;
            }
            if (petSlots[0] == 21 || petSlots[1] == 21) {
                int first = random.nextInt(25);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(30);
                petUpCreateTurns[1] = second + 31;
                petUpCreateTurns[2] = 200;
                petUpCreateTurns[3] = 201;
                petUpCreateTurns[4] = 202;
            }
            if (petSlots[0] == 22 || petSlots[1] == 22) {
                int first = random.nextInt(20);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(25);
                petUpCreateTurns[1] = second + 26;
                petUpCreateTurns[2] = 200;
                petUpCreateTurns[3] = 201;
                petUpCreateTurns[4] = 202;
            }
            if (petSlots[0] == 23 || petSlots[1] == 23) {
                int first = random.nextInt(15);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(20);
                petUpCreateTurns[1] = second + 21;
                int third = random.nextInt(20);
                petUpCreateTurns[2] = third + 41;
                petUpCreateTurns[3] = 200;
                petUpCreateTurns[4] = 201;
            }
            if (petSlots[0] == 24 || petSlots[1] == 24) {
                int first = random.nextInt(10);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(15);
                petUpCreateTurns[1] = second + 16;
                int third = random.nextInt(15);
                petUpCreateTurns[2] = third + 31;
                int fourth = random.nextInt(15);
                petUpCreateTurns[3] = fourth + 46;
                petUpCreateTurns[4] = 201;
            }
            if (petSlots[0] == 25 || petSlots[1] == 25) {
                int first = random.nextInt(5);
                petUpCreateTurns[0] = first + 6;
                int second = random.nextInt(10);
                petUpCreateTurns[1] = second + 11;
                int third = random.nextInt(10);
                petUpCreateTurns[2] = third + 21;
                int fourth = random.nextInt(10);
                petUpCreateTurns[3] = fourth + 31;
                int fifth = random.nextInt(10);
                petUpCreateTurns[4] = fifth + 41;
            }
            if (petSlots[0] == 31 || petSlots[1] == 31) {
                int first = random.nextInt(30);
                petBoomCreateTurns[0] = first + 6;
                int second = random.nextInt(35);
                petBoomCreateTurns[1] = second + 36;
                petBoomCreateTurns[2] = 200;
                petBoomCreateTurns[3] = 201;
                petBoomCreateTurns[4] = 202;
            }
            if (petSlots[0] == 32 || petSlots[1] == 32) {
                int first = random.nextInt(25);
                petBoomCreateTurns[0] = first + 6;
                int second = random.nextInt(30);
                petBoomCreateTurns[1] = second + 31;
                petBoomCreateTurns[2] = 200;
                petBoomCreateTurns[3] = 201;
                petBoomCreateTurns[4] = 202;
            }
            if (petSlots[0] == 33 || petSlots[1] == 33) {
                int first = random.nextInt(20);
                petBoomCreateTurns[0] = first + 6;
                int second = random.nextInt(25);
                petBoomCreateTurns[1] = second + 26;
                int third = random.nextInt(25);
                petBoomCreateTurns[2] = third + 51;
                petBoomCreateTurns[3] = 200;
                petBoomCreateTurns[4] = 201;
            }
            if (petSlots[0] == 34 || petSlots[1] == 34) {
                int first = random.nextInt(15);
                petBoomCreateTurns[0] = first + 6;
                int second = random.nextInt(20);
                petBoomCreateTurns[1] = second + 21;
                int third = random.nextInt(20);
                petBoomCreateTurns[2] = third + 41;
                int fourth = random.nextInt(20);
                petBoomCreateTurns[3] = fourth + 61;
                petBoomCreateTurns[4] = 200;
            }
            if (petSlots[0] == 35 || petSlots[1] == 35) {
                int first = random.nextInt(10);
                petBoomCreateTurns[0] = first + 6;
                int second = random.nextInt(15);
                petBoomCreateTurns[1] = second + 16;
                int third = random.nextInt(15);
                petBoomCreateTurns[2] = third + 31;
                int fourth = random.nextInt(15);
                petBoomCreateTurns[3] = fourth + 46;
                int fifth = random.nextInt(15);
                petBoomCreateTurns[4] = fifth + 61;
            }
            if (petSlots[0] == 41 || petSlots[1] == 41) {
                int first = random.nextInt(25);
                petExtraCreateTurns[0] = first + 6;
                int second = random.nextInt(30);
                petExtraCreateTurns[1] = second + 31;
                petExtraCreateTurns[2] = 200;
                petExtraCreateTurns[3] = 201;
                petExtraCreateTurns[4] = 202;
            }
            if (petSlots[0] == 42 || petSlots[1] == 42) {
                int first = random.nextInt(20);
                petExtraCreateTurns[0] = first + 6;
                int second = random.nextInt(25);
                petExtraCreateTurns[1] = second + 26;
                petExtraCreateTurns[2] = 200;
                petExtraCreateTurns[3] = 201;
                petExtraCreateTurns[4] = 202;
            }
            if (petSlots[0] == 43 || petSlots[1] == 43) {
                int first = random.nextInt(15);
                petExtraCreateTurns[0] = first + 6;
                int second = random.nextInt(20);
                petExtraCreateTurns[1] = second + 21;
                int third = random.nextInt(20);
                petExtraCreateTurns[2] = third + 41;
                petExtraCreateTurns[3] = 200;
                petExtraCreateTurns[4] = 201;
            }
            if (petSlots[0] == 44 || petSlots[1] == 44) {
                int first = random.nextInt(10);
                petExtraCreateTurns[0] = first + 6;
                int second = random.nextInt(15);
                petExtraCreateTurns[1] = second + 16;
                int third = random.nextInt(15);
                petExtraCreateTurns[2] = third + 31;
                int fourth = random.nextInt(15);
                petExtraCreateTurns[3] = fourth + 46;
                petExtraCreateTurns[4] = 200;
            }
            if (petSlots[0] == 45 || petSlots[1] == 45) {
                int first = random.nextInt(5);
                petExtraCreateTurns[0] = first + 6;
                int second = random.nextInt(10);
                petExtraCreateTurns[1] = second + 11;
                int third = random.nextInt(10);
                petExtraCreateTurns[2] = third + 21;
                int fourth = random.nextInt(10);
                petExtraCreateTurns[3] = fourth + 31;
                int fifth = random.nextInt(10);
                petExtraCreateTurns[4] = fifth + 41;
            }
            if (highestStage <= stageIndex && stageIndex == 1) {
                tutorialActive = true;
                tutorialPending = true;
            }
        }
        if (stageScores[stageIndex - 1] >= 10000) {
            monsterAttackTurns[0] = monsterStats[0][2] - 1;
            monsterAttackPower[0] = (int) (monsterStats[0][1] * 1.5);
            monsterAttackTurns[1] = monsterStats[1][2] - 1;
            monsterAttackPower[1] = (int) (monsterStats[1][1] * 1.5);
            monsterAttackTurns[2] = monsterStats[2][2];
            monsterAttackPower[2] = monsterStats[2][1] * 2;
            bossMaxHp[0] = bossStats[0][0] * 4;
            bossMaxHp[1] = bossStats[1][0] * 4;
            bossChargeBase[0] = bossStats[0][2] - 1;
            bossChargeBase[1] = bossStats[1][2] - 1;
            bossAttack[0] = bossStats[0][1] + 3;
            bossAttack[1] = bossStats[1][1] + 2;
        } else {
            bossMaxHp[0] = bossStats[0][0];
            bossMaxHp[1] = bossStats[1][0];
            bossChargeBase[0] = bossStats[0][2];
            bossChargeBase[1] = bossStats[1][2];
            bossAttack[0] = bossStats[0][1];
            bossAttack[1] = bossStats[1][1];
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                if (cells[column][row].sequenceIndex >= 275 && cells[column][row].sequenceIndex <= 288 || cells[column][row].sequenceIndex >= 200 && cells[column][row].sequenceIndex <= 234
                        || cells[column][row].sequenceIndex >= 290 && cells[column][row].sequenceIndex <= 310 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                        || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179
                        || bindingBlocks[column][row] > 0) {
                    for (int above = 0; above < row; above++) {
                        cells[column][above].posY = 920 - above * 78;
                    }
                }
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                gateIndices[column][row] = 0;
            }
        }
        layoutBorders();
        if (petSlots[0] >= 11 && petSlots[0] <= 15) {
            pet1Sprite.sequenceIndex = 1;
        } else if (petSlots[0] >= 21 && petSlots[0] <= 25) {
            pet1Sprite.sequenceIndex = 2;
        } else if (petSlots[0] >= 31 && petSlots[0] <= 35) {
            pet1Sprite.sequenceIndex = 3;
        } else if (petSlots[0] >= 41 && petSlots[0] <= 45) {
            pet1Sprite.sequenceIndex = 4;
        } else {
            pet1Sprite.sequenceIndex = 0;
        }
        if (petSlots[1] >= 11 && petSlots[1] <= 15) {
            pet2Sprite.sequenceIndex = 1;
        } else if (petSlots[1] >= 21 && petSlots[1] <= 25) {
            pet2Sprite.sequenceIndex = 2;
        } else if (petSlots[1] >= 31 && petSlots[1] <= 35) {
            pet2Sprite.sequenceIndex = 3;
        } else if (petSlots[1] >= 41 && petSlots[1] <= 45) {
            pet2Sprite.sequenceIndex = 4;
        } else {
            pet2Sprite.sequenceIndex = 0;
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                if (cells[column][row].sequenceIndex == 235) {
                    monsterSprites[column][row].start(monsterAnimations[0], 0, 0.0F, 0.0F, 0.0F, 0, 0);
                    monsterSprites[column][row].alpha = 1.0F;
                    cells[column][row].alpha = 1.0F;
                } else if (cells[column][row].sequenceIndex == 236) {
                    monsterSprites[column][row].start(monsterAnimations[1], 0, 0.0F, 0.0F, 0.0F, 0, 0);
                    monsterSprites[column][row].alpha = 1.0F;
                    cells[column][row].alpha = 1.0F;
                } else if (cells[column][row].sequenceIndex != 237 && cells[column][row].sequenceIndex != 238) {
                    if (cells[column][row].sequenceIndex == 257) {
                        monsterSprites[column][row].start(monsterAnimations[4], 0, 0.0F, 0.0F, 0.0F, 0, 0);
                        monsterSprites[column][row].alpha = 1.0F;
                        cells[column][row].alpha = 1.0F;
                    } else if (cells[column][row].sequenceIndex == 266) {
                        monsterSprites[column][row].start(monsterAnimations[3], 0, 0.0F, 0.0F, 0.0F, 0, 0);
                        monsterSprites[column][row].alpha = 1.0F;
                        cells[column][row].alpha = 1.0F;
                    }
                } else {
                    monsterSprites[column][row].start(monsterAnimations[2], 0, 0.0F, 0.0F, 0.0F, 0, 0);
                    monsterSprites[column][row].alpha = 1.0F;
                    cells[column][row].alpha = 1.0F;
                }
                monsterSprites[column][row].mode = 0;
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                if (objectAlive[column][row] && (cells[column][row].sequenceIndex == 235 || cells[column][row].sequenceIndex == 236 || cells[column][row].sequenceIndex == 237
                        || cells[column][row].sequenceIndex == 238 || cells[column][row].sequenceIndex == 257 || cells[column][row].sequenceIndex == 266)) {
                    if (cells[column][row].sequenceIndex == 235 || cells[column][row].sequenceIndex == 257) {
                        monsterSprites[column][row].posX = cells[column][row].posX;
                        monsterSprites[column][row].posY = cells[column][row].posY;
                        monsterSprites[column][row].posY = cells[column][row].posY - 10.0F;
                    }
                    if (cells[column][row].sequenceIndex == 237 || cells[column][row].sequenceIndex == 238) {
                        monsterSprites[column][row].posX = cells[column][row].posX;
                        monsterSprites[column][row].posY = cells[column][row].posY;
                        monsterSprites[column][row].posY = cells[column][row].posY - 20.0F;
                    }
                    if (cells[column][row].sequenceIndex == 266) {
                        monsterSprites[column][row].posX = cells[column][row].posX + 39.0F;
                        monsterSprites[column][row].posY = cells[column][row].posY + 39.0F - 10.0F;
                    }
                    monsterSprites[column][row].state = 0;
                    monsterSprites[column][row].alpha = 1.0F;
                }
            }
        }
        // Numbers the gate cells (275) column by column, capping the index at 30.
        int gateCount = 0;
        int gateColumn = 0;
        while (gateColumn < 9) {
            int nextGate = gateCount;
            for (int row = 0; row < 9; row++) {
                if (cells[gateColumn][row].sequenceIndex == 275) {
                    gateIndices[gateColumn][row] = nextGate;
                    if (nextGate < 30) {
                        nextGate++;
                    }
                }
            }
            gateColumn++;
            gateCount = nextGate;
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                if (cells[column][row].sequenceIndex == 275) {
                    gateSprites[gateIndices[column][row]].posX = cells[column][row].posX;
                    gateSprites[gateIndices[column][row]].posY = cells[column][row].posY;
                }
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                previousCells[column][row].moved = false;
                previousCells[column][row].sequenceIndex = cells[column][row].sequenceIndex;
                previousCells[column][row].state = 0;
                cells[column][row].timer = 0.0F;
                matchCounts[column][row] = 0;
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                columnCellCounts[column][row] = 0;
            }
            columnCounts[column] = 0;
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                conveyorRight[column][row] = 0;
                conveyorLeft[column][row] = 0;
                conveyorUp[column][row] = 0;
                conveyorDown[column][row] = 0;
            }
        }
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 8; column++) {
                if (cells[column][row].sequenceIndex == 277) {
                    for (int next = column; next < 9; next++) {
                        conveyorRight[next][row] = 1;
                    }
                }
            }
        }
        for (int row = 0; row < 9; row++) {
            for (int column = 8; column > 0; column--) {
                if (cells[column][row].sequenceIndex == 278) {
                    for (int next = column; next >= 0; next--) {
                        conveyorLeft[next][row] = 1;
                    }
                }
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 8; row++) {
                if (cells[column][row].sequenceIndex == 279) {
                    for (int next = row; next < 9; next++) {
                        conveyorUp[column][next] = 1;
                    }
                }
            }
        }
        for (int column = 0; column < 9; column++) {
            for (int row = 8; row > 0; row--) {
                if (cells[column][row].sequenceIndex == 280) {
                    for (int next = row; next >= 0; next--) {
                        conveyorDown[column][next] = 1;
                    }
                }
            }
        }
        for (int goal = 0; goal < 20; goal++) {
            remainingGoals[stageIndex][goal] = stageGoals[stageIndex][goal];
            goalProgress[goal] = 0;
        }
        boosterActive = false;
        shuffleActive = false;
        finished = false;
        comboActive = false;
        chainActive = false;
        bombActive = false;
        busy = false;
        bonusPending = false;
        swapping = false;
        swapBlocked = false;
        hammerModeActive = false;
        rewardPending = false;
        bossMoving = false;
        bossAttacking = false;
        bossSkilling = false;
        menuOpen = false;
        menuClosing = false;
        busy = false;
        endlessMode = false;
        firstRun = false;
        helpShown = false;
        colorBoosterUsed = false;
        bombBoosterUsed = false;
        hammerBoosterUsed = false;
        fishBoosterUsed = false;
        dropDone = false;
        clearAnimating = false;
        comboCount = 0;
        maxCombo = 0;
        selectedColumn = 0;
        selectionCount = 0;
        selectedRow = 0;
        boardSettled = false;
        bossTurnCounter = 0;
        bossMoving = false;
        bossAttacking = false;
        bossSkilling = false;
        popupOpening = false;
        popupClosing = false;
        popupVisible = false;
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                for (int slot = 0; slot < 20; slot++) {
                    effectTypes[column][row][slot] = 0;
                    effectStartTimes[column][row][slot] = 0L;
                    effectEndTimes[column][row][slot] = 0L;
                    effectStates[column][row][slot] = 0;
                    effectDelays[column][row][slot] = 0L;
                }
            }
        }
        shuffleNeeded = false;
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                cellScales[column][row] = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
                cellLocked[column][row] = false;
                cellPopped[column][row] = false;
                moveDeltaX[column][row] = 0;
                moveDeltaY[column][row] = 0;
            }
        }
        scrollX = 0;
        scrollY = 0;
        scrollSpeed = 0;
        bossEffectTimer = 0;
        cascadeLeftDone = false;
        cascadeRightDone = false;
        cascadeDownDone = false;
        refillPending = false;
        dropPending = false;
        matchPending = false;
        if (pauseLayout.frames.size() == 0) {
            pauseLayout.addFrame(0, 0, 0.8F);
        }
        if (clearLayout.frames.size() == 0) {
            clearLayout.addFrame(0, 0, 0.8F);
        }
        if (failLayout.frames.size() == 0) {
            failLayout.addFrame(0, 0, 0.8F);
        }
        if (retryLayout.frames.size() == 0) {
            retryLayout.addFrame(0, 0, 0.8F);
        }
        if (shopLayout.frames.size() == 0) {
            shopLayout.addFrame(0, 0, 0.8F);
        }
        if (heartLayout.frames.size() == 0) {
            heartLayout.addFrame(0, 0, 0.8F);
        }
        if (noticeLayout.frames.size() == 0) {
            noticeLayout.addFrame(0, 0, 0.8F);
        }
        if (rewardLayout.frames.size() == 0) {
            rewardLayout.addFrame(0, 0, 0.8F);
        }
        if (rankLayout.frames.size() == 0) {
            rankLayout.addFrame(0, 0, 0.8F);
        }
        if (bossLayout.frames.size() == 0) {
            bossLayout.addFrame(0, 0, 0.8F);
        }
        if (optionLayout.frames.size() == 0) {
            optionLayout.addFrame(0, 0, 0.8F);
            if (soundOn) {
                optionLayout.frames.get(2).opacity = 0.0F;
            } else {
                optionLayout.frames.get(2).opacity = 1.0F;
            }
            if (musicOn) {
                optionLayout.frames.get(3).opacity = 0.0F;
            } else {
                optionLayout.frames.get(3).opacity = 1.0F;
            }
        }
        if (petLayout.frames.size() == 0) {
            petLayout.addFrame(0, 0, 0.8F);
        }
        if (skillLayout.frames.size() == 0) {
            skillLayout.addFrame(0, 0, 0.8F);
        }
        if (goalLayout.frames.size() == 0) {
            goalLayout.addFrame(0, 0, 0.8F);
        }
        if (tutorialLayout.frames.size() == 0) {}
        touchDown = false;
        touchMoved = false;
        rewardShown = false;
        resultShown = false;
        inputBlocked = false;
        columnFill = new int[9];
        for (int column = 0; column < 9; column++) {
            columnFill[column] = 0;
            columnSpawnCounts[column] = 0;
        }
        activeColumn = -1;
        for (int column = 0; column < 9; column++) {
            for (int row = 0; row < 9; row++) {
                cells[column][row].lastUpdate = 0L;
                cells[column][row].speedFactor = 1.0F;
                cellSelected[column][row] = false;
                cellHighlighted[column][row] = false;
                hitCounts[column][row] = 0;
                hitTimers[column][row] = 0;
                cellDrops[column][row] = 0;
                if (cells[column][row].sequenceIndex >= 160 && cells[column][row].sequenceIndex <= 179 || cells[column][row].sequenceIndex >= 235 && cells[column][row].sequenceIndex <= 254
                        || cells[column][row].sequenceIndex >= 255 && cells[column][row].sequenceIndex <= 274 || cells[column][row].sequenceIndex == 275 || cells[column][row].sequenceIndex == 276
                        || cells[column][row].sequenceIndex == 318) {
                    matchMarks[column][row] = 0;
                }
            }
        }
        bonusScore = 0;
        comboScore = 0;
        chainScore = 0;
        idleHintShown = false;
        idleTimer = 0;
        scoreDelta = 0;
        bonusDelta = 0;
        levelUpShown = false;
        if (resumeMode == 1) {
            for (int boss = 0; boss < 2; boss++) {
                String bossText = Integer.toString(boss);
                bossHp[boss] = sharedPreferences.getInt("c_Boss_Present_Hp" + bossText, 0);
                bossChargeValue[boss] = sharedPreferences.getInt("c_Boss_Normal_Charge_Value" + bossText, 0);
                bossMaxHp[boss] = sharedPreferences.getInt("c_Boss_Max_Hp" + bossText, 0);
                bossState[boss] = sharedPreferences.getInt("c_Boss_State" + bossText, 0);
            }
            for (int slot = 0; slot < 5; slot++) {
                String slotText = Integer.toString(slot);
                petLeftCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Left_Create_Count" + slotText, 0);
                petUpCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Up_Create_Count" + slotText, 0);
                petBoomCreateTurns[slot] = sharedPreferences.getInt("c_Pet_Special_Boom_Create_Count" + slotText, 0);
            }
        }
    }
}
