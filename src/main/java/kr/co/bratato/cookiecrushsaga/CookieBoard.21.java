package kr.co.bratato.cookiecrushsaga;

import android.media.MediaPlayer;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import java.util.ArrayList;
import java.util.Random;

public class CookieBoard {
    public Sprite renderer;
    public Random random = new Random();
    public static int busyTimer = 0;

    private static ArrayList<Sprite2> bonusSprites;
    public static ArrayList<Sprite2> floatSprites;
    public static ArrayList<Sprite2> burstEffects2 = new ArrayList<Sprite2>();
    public static ArrayList<Sprite2> activeSprites = new ArrayList<Sprite2>();
    public static ArrayList<Sprite2> boosterItems;
    public boolean boardChanged2  = false;
    public boolean animRunning = false;
    public static ArrayList<Sprite2> clearingEffects = new ArrayList<Sprite2>();
    public SpriteAnimation cellAa = new SpriteAnimation();
    public SpriteAnimation cellAb = new SpriteAnimation();
    public SpriteAnimation cellAc = new SpriteAnimation();
    public Sprite2 bigTile = new Sprite2();
    public SpriteAnimation cellAe = new SpriteAnimation();
    public SpriteAnimation bonusMainFrame = new SpriteAnimation();
    private int boardVersion = 0;
    public static MediaPlayer bgmPlayer;
    public int boardLocked = 0;


    public boolean cascadeLeftDone = false;
    public boolean cascadeRightDone = false;
    public boolean cascadeDownDone = false;

    public SpriteAnimation hudLeft = new SpriteAnimation();

    public int[][] leftMoveMarks;
    public int[][] rightMoveMarks;
    public int[][] bindingBlocks;

    public Sprite2[][] cells;
    public int[][] candyTypeGrid;
    public int[][] cellLevelsB;
    public int animStepB;
    public boolean bonusReady;
    public boolean bonusAnimating;
    public int animStepA;
    public int animStepC;
    public int animStepD;

    /**
     * Each pass draws, accelerates and moves every bonus sprite; on arrival the sprite is removed
     * and i is stepped back so the next sprite, now shifted into slot i, is not skipped.
     */
    public void updateFallingSprites() {
        for(int i=0;i<bonusSprites.size();i++)
        {
            if(bonusSprites.get(i).kind==0)
            {
                boardChanged2 = true;
                bonusSprites.get(i).draw(renderer);
                bonusSprites.get(i).accelerate(renderer,0.01f,0.01f);
                bonusSprites.get(i).moveBy(renderer,bonusSprites.get(i).velocityX, bonusSprites.get(i).velocityY);

                if(bonusSprites.get(i).isNear(renderer, bonusSprites.get(i).target.x,bonusSprites.get(i).target.y, 15)) {
                    spawnHorizontalStripe(cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY]);
                    // Kinds 0, 1 and 2 add 19, 13 and 7 to the target cell's type. The cell keeps
                    // its base type and gains that offset, so the result depends on the type the
                    // cell held on arrival.
                    cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY].type+=19;

                    bonusSprites.remove(i);

                    // Every arrival resets comboTimer to 5 and comboLimit to 20, so both stay at
                    // those values while sprites keep landing.
                    comboTimer = 5;
                    comboLimit = 20;
                    i--;
                }
            }
            else if(bonusSprites.get(i).kind==1)
            {
                boardChanged2 = true;
                bonusSprites.get(i).draw(renderer);
                bonusSprites.get(i).accelerate(renderer,0.01f,0.01f);
                bonusSprites.get(i).moveBy(renderer,bonusSprites.get(i).velocityX, bonusSprites.get(i).velocityY);

                if(bonusSprites.get(i).isNear(renderer, bonusSprites.get(i).target.x,bonusSprites.get(i).target.y, 15)) {
                    spawnHorizontalStripe(cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY]);
                    cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY].type+=13;

                    bonusSprites.remove(i);

                    comboTimer = 5;
                    comboLimit = 20;
                    i--;
                }
            }
            else if(bonusSprites.get(i).kind==2)
            {
                boardChanged2 = true;
                bonusSprites.get(i).draw(renderer);
                bonusSprites.get(i).accelerate(renderer,0.01f,0.01f);
                bonusSprites.get(i).moveBy(renderer,bonusSprites.get(i).velocityX, bonusSprites.get(i).velocityY);

                if(bonusSprites.get(i).isNear(renderer, bonusSprites.get(i).target.x,bonusSprites.get(i).target.y, 15)) {
                    spawnHorizontalStripe(cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY]);
                    cells[bonusSprites.get(i).gridX][bonusSprites.get(i).gridY].type+=7;

                    bonusSprites.remove(i);

                    comboTimer = 5;
                    comboLimit = 20;
                    i--;
                }
            }
            else if(bonusSprites.get(i).kind==3)
            {
                boardChanged2 = true;
                bonusSprites.get(i).draw(renderer);
                bonusSprites.get(i).accelerate(renderer,0.01f,0.01f);
                bonusSprites.get(i).moveBy(renderer,bonusSprites.get(i).velocityX, bonusSprites.get(i).velocityY);

                if(bonusSprites.get(i).isNear(renderer, bonusSprites.get(i).target.x,bonusSprites.get(i).target.y, 15)) {
                    // Kind 3 does not change a grid cell. It bursts animTargetA and adds 2 to
                    // animTimerA instead.
                    playSound(8);
                    spawnHorizontalStripe(animTargetA);
                    animTimerA+=2;
                    // This clamps animTimerA so it never passes animTimerB. For example, with A at
                    // 9 and B at 10, the add gives 11, which is cut back to 10.
                    if(animTimerA>=animTimerB){ animTimerA = animTimerB;}
                    bonusSprites.remove(i);

                    comboTimer = 5;
                    comboLimit = 20;
                    i--;
                }
            }
        }
    }
    /**
     * This fades booster items and float sprites upward at 1.5 units and 0.03 life per call. An
     * item that starts with a life of 1.0 lasts about 34 calls before it is removed.
     */
    public void updateFadingCells() {

        for(int i=0;i<boosterItems.size();i++) {
            boosterItems.get(i).draw(renderer);
            boosterItems.get(i).y -= 1.5f;
            boosterItems.get(i).life-=0.03f;
            // Blink the covered cell while the item fades out
            if (cells[boosterItems.get(i).gridX][boosterItems.get(i).gridY].alpha >= 0.3f)
                cells[boosterItems.get(i).gridX][boosterItems.get(i).gridY].alpha -= 0.2f;
            else
                cells[boosterItems.get(i).gridX][boosterItems.get(i).gridY].alpha = 0.7f;


            // On expiry the cell's alpha returns to 1.0 and both grid layers at that position are
            // cleared to 0. Stepping i back keeps the scan aligned after the remove.
            if (boosterItems.get(i).life <= 0.0f) {
                cells[boosterItems.get(i).gridX][boosterItems.get(i).gridY].alpha = 1.0f;
                candyTypeGrid[boosterItems.get(i).gridX][boosterItems.get(i).gridY] = 0;
                cellLevelsB[boosterItems.get(i).gridX][boosterItems.get(i).gridY] = 0;
                boosterItems.remove(i);
                comboTimer = 5;
                comboLimit = 20;
                i--;
            }
        }


        for(int i=0;i<floatSprites.size();i++) {
            floatSprites.get(i).draw(renderer);
            floatSprites.get(i).y -= 1.5f;
            floatSprites.get(i).life-=0.03f;
            // The combo values are reset every frame while any float sprite exists, not only when
            // one expires.
            comboTimer = 5;
            comboLimit = 20;
            // Only float sprites with gridX 0 blink animTargetA. Others just rise and fade.
            if(floatSprites.get(i).gridX==0)
            {
                if (animTargetA.alpha >= 0.3f)
                    animTargetA.alpha -= 0.2f;
                else
                    animTargetA.alpha = 0.7f;

            }
            if (floatSprites.get(i).life <= 0.0f) {
                // Alpha is restored only for the gridX 0 case, because only that case changed it.
                if(floatSprites.get(i).gridX==0)
                    animTargetA.alpha = 1.0f;
                floatSprites.remove(i);
                comboTimer = 5;
                comboLimit = 20;
                i--;
            }
        }
    }



    private int animTimerA;
    private int animTimerB;
    public boolean animating4;
    public int comboTimer;
    public int comboLimit;

    public int[] animStartsB;
    public boolean[] animFlags;
    public Sprite2 animTargetA;
    public boolean bonusActive3;



    public void drawBonusIcons() {

        if(animStepA==3)
        {
            // Icons are drawn only while animStepA is 3, and each one only if its flag is set. The
            // third icon's step is offset by 20 relative to animStepD.
            if (animFlags[0]) drawScore(animStartsB[0], animStepB, 1060.0f, 0);
            if (animFlags[1]) drawScore(animStartsB[1], animStepC, 1060.0f, 1);
            if (animFlags[2]) drawScore(animStartsB[2], animStepD+20, 1060.0f, 2);


        }
    }

    public void drawScoreBoard() {

        // The counter drawn here is boardVersion, at 70,100 on the HUD.
        hudLeft.drawNumber(renderer,70,100,0,boardVersion,true);
    }

    /**
     * This advances or cancels diagonal slides already in progress. slideDir 1 targets the cell at
     * i+1, j-1, and slideDir 2 targets i-1, j-1. A cell's resting y for row j is 920 - j*78. For
     * example, row 0 rests at 920 and row 8 at 296.
     */
    public void updateCellDrops() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {

                // Row 0 has no row j-1 below it to slide into, so the slide stops there.
                if ((cells[i][j].slideDir == 1) && j == 0) {
                    cells[i][j].slideDir = 0;
                }
                // Column 8 has no i+1 neighbour, so a rightward slide at the edge stops once the
                // cell reaches its resting y.
                if ((cells[i][j].slideDir == 1) && i == 8 && j > 0 && cells[i][j].y >= 920 - j * 78) {
                    cells[i][j].slideDir = 0;
                }
                else if(j>0&& i < 8){
                    if ((cells[i][j].slideDir == 1) && cells[i][j].y >= 920 - j * 78) {
                        // Keep sliding only while the target cell is still free
                        if (cells[i + 1][j - 1].type == 313 && (!(cells[i][j].type == 313))
                                && (!(cells[i][j - 1].type == 313)) && (busyTimer <= 1)&&rightMoveMarks[i + 1][j - 1] == 0&&cells[i][j].slideDir == 1) {
                            boardChanged2 = true;
                            cells[i][j].moveDir = 15;
                            // Marking the target lets the opposite-direction scan see that the
                            // cell is already claimed.
                            leftMoveMarks[i + 1][j - 1] = 1;
                            applyVerticalBlast(cells[i][j], i, j);
                        } else {
                            cells[i][j].slideDir = 0;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if ((cells[i][j].slideDir == 2) && j == 0) {
                    cells[i][j].slideDir = 0;
                }
                // This mirrors the slideDir 1 case: column 0 has no i-1 neighbour.
                if ((cells[i][j].slideDir == 2) && i == 0 && j > 0 && cells[i][j].y >= 920 - j * 78) {
                    cells[i][j].slideDir = 0;
                }
                else if(j>0&&i >0) {
                    if ((cells[i][j].slideDir == 2) && cells[i][j].y >= 920 - j * 78) {
                        if (cells[i - 1][j - 1].type == 313 && (!(cells[i][j].type == 313))
                                && (!(cells[i][j - 1].type == 313)) && (busyTimer <= 1)&&leftMoveMarks[i - 1][j - 1] == 0&&leftMoveMarks[i - 1][j] == 0&&cells[i][j].slideDir == 2) {
                            boardChanged2 = true;
                            cells[i][j].moveDir = 13;
                            rightMoveMarks[i - 1][j - 1] = 1;
                            applyVerticalBlast(cells[i][j], i, j);
                        } else {
                            cells[i][j].slideDir = 0;
                        }
                    }
                }
            }
        }

        // Type 314 cells are turned into 317 only when busyTimer is 0. The board is flagged as
        // changed so the next pass sees them.
        if(busyTimer==0)for(int i=0;i<9;i++)for(int j=0;j<9;j++){if(cells[i][j].type==314){cells[i][j].type=317;boardChanged2 = true;}}
    }


    /**
     * This starts at most one new diagonal slide per call. Six scans per row j run in a fixed
     * priority order: three left-to-right scans (moveDir 15, marking leftMoveMarks at i+1, j-1),
     * then three right-to-left scans (moveDir 13, marking rightMoveMarks at i-1, j-1).
     */
    public void spawnAutoMoves() {
        int neighbourBlocked;
        int candyFalling;


        // Only when every effect list is empty and nothing is animating or changed are the lock,
        // the cascade flags and both claim grids cleared. Claims made earlier therefore persist
        // until the board settles fully.
        if(activeSprites.size()==0&&burstEffects2.size()==0&&bonusSprites.size()==0&&!animating4&&boosterItems.size()==0&&clearingEffects.size()==0&&!boardChanged2){
            boardLocked = 0;
            cascadeLeftDone = false;
            cascadeRightDone = false;
            cascadeDownDone = false;
            for(int i=0;i<9;i++)
                for(int j=0;j<9;j++) {
                    leftMoveMarks[i][j] = 0;
                    rightMoveMarks[i][j] = 0;
                }
        }


        // While any bonus state or effect list is active, no new slide is considered.
        if(bonusActive3||bonusReady||bonusAnimating||clearingEffects.size()!=0||activeSprites.size()!=0||burstEffects2.size()!=0||boosterItems.size()!=0||bonusSprites.size()!=0||animating4)
        {
        }else{

            // Any cell of type 6..24 above its resting row blocks all diagonal slides
            candyFalling=0;
            for(int i=0;i<9;i++)
            {
                for(int j=0;j<9;j++)
                {
                    // The 6..24 range is checked against each row's resting y. A single cell still
                    // above its row sets candyFalling, and then every scan below skips every cell.
                    if(cells[i][j].type>=6&&cells[i][j].type<=24&&(cells[i][j].y<(920-j*78)))
                    {
                        candyFalling=1;
                    }

                }
            }

            // At most one slide is started per call: the first match sets animRunning
            for (int j = 1; j < 9; j++) {

                int i = 0;

                // Scans that go left to right stop at i=7 because they read column i+1.
                for (i = 0; i < 8; i++) {
                    // The j==8 break exists because these scans read row j+1, which does not exist
                    // for row 8. The third and sixth scans never read j+1, so they omit this break
                    // and also run for row 8.
                    if(j==8){break;}
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        // The same type ranges and 318 exclude the source cell in all six scans.
                        // Scans two, three, five and six use them again as the "blocked neighbour"
                        // test.
                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if((bindingBlocks[i][j]>0)){continue;}

                        // The first scan requires type 313 at the cell above, the cell
                        // above-right, the right cell and the diagonal target.
                        if(cells[i][j+1].type!=313){continue;}
                        if(cells[i+1][j+1].type!=313){continue;}
                        if(cells[i+1][j].type!=313){continue;}
                        if(cells[i+1][j-1].type!=313){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if ((cells[i][j-1].type == 313)){continue;}

                        // The target must not already be claimed by a rightward slide from the
                        // other side.
                        if(rightMoveMarks[i+1][j-1]!=0){continue;}

                        // Types 0..159 and 180..199 in the upper diagonal cell stop the slide
                        // unless a binding block sits there. Types 160..179 always stop it.
                        if(cells[i+1][j+1].type>=0&&cells[i+1][j+1].type<160){
                            if( (bindingBlocks[i+1][j+1]==0))
                                continue;
                        }
                        if(cells[i+1][j+1].type>=180&&cells[i+1][j+1].type<=199 ){
                            if(   (bindingBlocks[i+1][j+1]==0))
                                continue;
                        }

                        if(cells[i+1][j+1].type>=160&&cells[i+1][j+1].type<=179){
                            continue;
                        }

                        if(cells[i][j].slideDir!=0){continue;}

                        // A slide starts only from a cell at or below its resting y, so cells
                        // still moving down are never diverted.
                        if(cells[i][j].y>=(920-j*78)){
                            animRunning = true;
                            boardChanged2 = true;
                            cells[i][j].moveDir = 15;
                            applyHorizontalBlast(cells[i][j], i, j);
                            leftMoveMarks[i+1][j-1] = 1;
                            break;
                        }
                    }else{

                        break;
                    }

                }

                for (i = 0; i < 8; i++) {
                    if(j==8){break;}
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}
                        if((bindingBlocks[i][j]>0)){continue;}

                        // The second scan applies when the cell above is blocked by one of the
                        // excluded types or a binding block, and both the right cell and the
                        // diagonal target hold 313. It is skipped once cascadeLeftDone is set.
                        neighbourBlocked=0;
                        if(cells[i][j+1].type>=275&&cells[i][j+1].type<=288){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=200&&cells[i][j+1].type<=234){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=290&&cells[i][j+1].type<=310){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=235&&cells[i][j+1].type<=254){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=255&&cells[i][j+1].type<=274){neighbourBlocked=1;}
                        else if((cells[i][j+1].type==318)){neighbourBlocked=1;}
                        else if((bindingBlocks[i][j+1]>0)){neighbourBlocked=1;}

                        if(neighbourBlocked==0){continue;}
                        if(cells[i+1][j].type!=313){continue;}
                        if(cells[i+1][j-1].type!=313){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if(rightMoveMarks[i+1][j-1]!=0){continue;}

                        if(cascadeLeftDone){continue;}
                        if ((cells[i][j-1].type == 313)){continue;}

                        if(cells[i+1][j+1].type>=0&&cells[i+1][j+1].type<160){
                            if( (bindingBlocks[i+1][j+1]==0))
                                continue;
                        }
                        if(cells[i+1][j+1].type>=180&&cells[i+1][j+1].type<=199 ){
                            if(   (bindingBlocks[i+1][j+1]==0))
                                continue;
                        }

                        if(cells[i+1][j+1].type>=160&&cells[i+1][j+1].type<=179){
                            continue;
                        }

                        if(cells[i][j].slideDir!=0){continue;}

                        if(cells[i][j].y>=(920-j*78)){
                            animRunning = true;

                            boardChanged2 = true;
                            cells[i][j].moveDir = 15;
                            applyHorizontalBlast(cells[i][j], i, j);
                            leftMoveMarks[i+1][j-1] = 1;
                            break;
                        }
                    }else{
                        break;
                    }


                }

                for (i = 0; i < 8; i++) {
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}
                        if((bindingBlocks[i][j]>0)){continue;}

                        // The third scan uses the right neighbour instead of the upper one as the
                        // blocker. It is skipped if either cascade flag is set.
                        neighbourBlocked=0;
                        if(cells[i+1][j].type>=275&&cells[i+1][j].type<=288){neighbourBlocked=1;}
                        else if(cells[i+1][j].type>=200&&cells[i+1][j].type<=234){neighbourBlocked=1;}
                        else if(cells[i+1][j].type>=290&&cells[i+1][j].type<=310){neighbourBlocked=1;}
                        else if(cells[i+1][j].type>=235&&cells[i+1][j].type<=254){neighbourBlocked=1;}
                        else if(cells[i+1][j].type>=255&&cells[i+1][j].type<=274){neighbourBlocked=1;}
                        else if((cells[i+1][j].type==318)){neighbourBlocked=1;}
                        else if((bindingBlocks[i+1][j]>0)){neighbourBlocked=1;}

                        if(neighbourBlocked==0){continue;}
                        if(cells[i+1][j-1].type!=313){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if(rightMoveMarks[i+1][j-1]!=0){continue;}

                        if(cascadeLeftDone||cascadeRightDone){continue;}
                        if ((cells[i][j-1].type == 313)){continue;}

                        if(cells[i][j].slideDir!=0){continue;}

                        if(cells[i][j].y>=(920-j*78)){
                            // This condition has an empty body and affects nothing. The slide
                            // below starts whether it holds or not.
                            if (j > 1 && i < 7 && cells[i][j - 2].type == 313 && cells[i + 2][j - 2].type != 313) {}
                            animRunning = true;
                            boardChanged2 = true;
                            cells[i][j].moveDir = 15;
                            applyHorizontalBlast(cells[i][j], i, j);
                            leftMoveMarks[i+1][j-1] = 1;
                            break;
                        }
                    }else{
                        break;
                    }

                }


                // The right-to-left scans stop at i=1 because they read column i-1. Unlike the
                // left-to-right scans, they also respect boardLocked.
                for (i = 8; i > 0; i--) {
                    if(j==8){break;}
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if((bindingBlocks[i][j]>0)){continue;}

                        if(cells[i][j+1].type!=313){continue;}
                        if(cells[i-1][j+1].type!=313){continue;}
                        if(cells[i-1][j].type!=313){continue;}
                        if(cells[i-1][j-1].type!=313){continue;}
                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if(boardLocked!=0){continue;}

                        // Both leftMoveMarks at i-1 (rows j-1 and j) must be clear. This matches
                        // the check that updateCellDrops applies while the slide runs.
                        if(leftMoveMarks[i-1][j-1]!=0){continue;}
                        if(leftMoveMarks[i-1][j]!=0){continue;}

                        if ((cells[i][j-1].type == 313)){continue;}

                        if(cells[i-1][j+1].type>=0&&cells[i-1][j+1].type<160){
                            if( (bindingBlocks[i-1][j+1]==0))
                                continue;
                        }
                        if(cells[i-1][j+1].type>=180&&cells[i-1][j+1].type<=199){
                            if(   (bindingBlocks[i-1][j+1]==0))
                                continue;
                        }
                        if(cells[i-1][j+1].type>=160&&cells[i-1][j+1].type<=179){
                            continue;
                        }

                        if(cells[i][j].y>=(920-j*78)){
                            animRunning = true;
                            boardChanged2 = true;
                            cells[i][j].moveDir = 13;
                            applyHorizontalBlast(cells[i][j], i, j);
                            rightMoveMarks[i-1][j-1] = 1;
                            break;
                        }
                    }else{
                        break;
                    }

                }

                for (i = 8; i > 0; i--) {
                    if(j==8){break;}
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}
                        if((bindingBlocks[i][j]>0)){continue;}

                        // The fifth scan mirrors the second, with the upper cell as the blocker
                        // and the left side required to hold 313.
                        neighbourBlocked=0;
                        if(cells[i][j+1].type>=275&&cells[i][j+1].type<=288){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=200&&cells[i][j+1].type<=234){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=290&&cells[i][j+1].type<=310){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=235&&cells[i][j+1].type<=254){neighbourBlocked=1;}
                        else if(cells[i][j+1].type>=255&&cells[i][j+1].type<=274){neighbourBlocked=1;}
                        else if((cells[i][j+1].type==318)){neighbourBlocked=1;}
                        else if((bindingBlocks[i][j+1]>0)){neighbourBlocked=1;}

                        if(neighbourBlocked==0){continue;}
                        if(cells[i-1][j].type!=313){continue;}
                        if(cells[i-1][j-1].type!=313){continue;}

                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if(boardLocked!=0){continue;}

                        if(leftMoveMarks[i-1][j-1]!=0){continue;}
                        if(leftMoveMarks[i-1][j]!=0){continue;}

                        if(cascadeLeftDone){continue;}

                        if ((cells[i][j-1].type == 313)){continue;}

                        if(cells[i-1][j+1].type>=0&&cells[i-1][j+1].type<160){
                            if( (bindingBlocks[i-1][j+1]==0))
                                continue;
                        }
                        if(cells[i-1][j+1].type>=180&&cells[i-1][j+1].type<=199){
                            if(   (bindingBlocks[i-1][j+1]==0))
                                continue;
                        }
                        if(cells[i-1][j+1].type>=160&&cells[i-1][j+1].type<=179){
                            continue;
                        }

                        if(cells[i][j].y>=(920-j*78)){
                            animRunning = true;
                            boardChanged2 = true;
                            cells[i][j].moveDir = 13;
                            applyHorizontalBlast(cells[i][j], i, j);
                            rightMoveMarks[i-1][j-1] = 1;
                            break;
                        }
                    }else{
                        break;
                    }

                }

                for (i = 8; i > 0; i--) {
                    if(!animRunning){

                        if(candyFalling!=0){continue;}

                        if((cells[i][j].type>=275&&cells[i][j].type<=288)||
                                (cells[i][j].type>=200&&cells[i][j].type<=234)||
                                (cells[i][j].type>=290&&cells[i][j].type<=310)||
                                (cells[i][j].type>=235&&cells[i][j].type<=254)||
                                (cells[i][j].type>=255&&cells[i][j].type<=274)||
                                (cells[i][j].type==318))
                        {
                            continue;
                        }
                        if((cells[i][j].type==313)){continue;}
                        if((cells[i][j].type==314)){continue;}
                        if((bindingBlocks[i][j]>0)){continue;}

                        // The sixth scan mirrors the third, with the left neighbour as the
                        // blocker.
                        neighbourBlocked=0;
                        if(cells[i-1][j].type>=275&&cells[i-1][j].type<=288){neighbourBlocked=1;}
                        else if(cells[i-1][j].type>=200&&cells[i-1][j].type<=234){neighbourBlocked=1;}
                        else if(cells[i-1][j].type>=290&&cells[i-1][j].type<=310){neighbourBlocked=1;}
                        else if(cells[i-1][j].type>=235&&cells[i-1][j].type<=254){neighbourBlocked=1;}
                        else if(cells[i-1][j].type>=255&&cells[i-1][j].type<=274){neighbourBlocked=1;}
                        else if((cells[i-1][j].type==318)){neighbourBlocked=1;}
                        else if((bindingBlocks[i-1][j]>0)){neighbourBlocked=1;}

                        if(neighbourBlocked==0){continue;}
                        if(cells[i-1][j-1].type!=313){continue;}

                        if((cells[i][j].type==314)){continue;}

                        if(busyTimer!=0){continue;}

                        if((cells[i][j-1].type==314)){continue;}
                        if(cells[i][j-1].type==317){continue;}

                        if(boardLocked!=0){continue;}

                        if(leftMoveMarks[i-1][j-1]!=0){continue;}
                        if(leftMoveMarks[i-1][j]!=0){continue;}

                        if(cascadeLeftDone||cascadeRightDone){continue;}

                        if ((cells[i][j-1].type == 313)){continue;}

                        if(cells[i][j].y>=(920-j*78)){
                            animRunning = true;
                            boardChanged2 = true;
                            cells[i][j].moveDir = 13;
                            applyHorizontalBlast(cells[i][j], i, j);
                            rightMoveMarks[i-1][j-1] = 1;
                            break;
                        }
                    }else{
                        break;
                    }

                }

            }
        }
    }

}
