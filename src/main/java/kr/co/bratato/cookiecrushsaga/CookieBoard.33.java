package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import app.sprite.Sprite2;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard
{
	static public int stageIndex = 0;
	static public int[] boosterCounts = new int[5];
	static public int[] bonusLimits = new int[5];
	static public int[] bonusTimers = new int[5];
	static public boolean isSwapping = false;
	static public boolean hammerModeActive = false;
	static public boolean bonusPending2 = false;
	static public long heartMinusSaveTime;

	static public int[] bossPresentHp;
	static public int[] bossMaxHp;
	static public int[] activeBonus;
	static public int[] bossState;

	public GL10 gl = null;
	public Random random = new Random();
	public boolean running = false;
	public boolean pause = false;
	public Sprite2 selected = null;

	private int comboCount4 = 0;
	private int bonusOffsetB = 0;
	private int currentColorId = 0;

	public boolean isCleared = false;
	public int pendingTargets[] = new int[ 100 ];

	public int keyCreateCount;
	public int keyCreateTurn;
	public int lastSpecialTrigger1;
	public int lastSpecialTrigger2;
	public int keyUseCount;
	public int skillCreateCount;
	public boolean skillPending;

	public int allDeadCount;
	public int redDeadCount;
	public int yellowDeadCount;
	public int greenDeadCount;
	public int blueDeadCount;
	public int purpleDeadCount;
	public int orangeDeadCount;
	public int cellRowCountI;
	public int boomDeadCount;
	public int luDeadCount;
	public int luBoomComboDeadCount;
	public int boomBoomComboDeadCount;
	public int luComboDeadCount;

	public int[][] blockers;
	public int[][] bindingBlocks;
	public int[] cellCoordsD;
	public int[] blockRowStates;
	public int[] cellCoordsG;
	public Sprite2[][] cells;
	public int[][] objectMaxHp;
	public boolean[][] blockerMask;

	private int animTimerA;
	private int animTimerB;
	private int animTimerC;
	private int animTimerD;

	public boolean bonusOneUnlocked;
	public boolean bonusTwoUnlocked;
	public boolean bonusThreeUnlocked;
	public boolean hasBoosterTier1;
	public boolean hasBoosterTier2;
	public boolean bonusEnabled;
	public boolean hasBoosterTier4;

	private int animCountA;
	private int animCountB;

	public boolean hasSpecialTile;
	public int[][] clickableMask;
	public int actionType;
	public Context context;

	public void endShake()
	{
		// Every field is written into one editor and stored by a single commit at the end, so the
		// whole snapshot is saved together.
		SharedPreferences.Editor edit = this.context.getSharedPreferences("PrefName", 0).edit();

		// While a swap, hammer mode or a pending bonus is in progress, the snapshot is marked as
		// not resumable.
		if( CookieBoard.isSwapping || CookieBoard.hammerModeActive || CookieBoard.bonusPending2 )
		{
			edit.putInt("c_continue_flag", 0);
		}
		else
		{
			edit.putInt("c_continue_flag", 1);
		}

		edit.putInt("c_Turn_Count" , comboCount4  );
		edit.putInt("c_Turn_count_Add" , bonusOffsetB  );
		edit.putInt("c_R_Turn_Count" , currentColorId  );
		edit.putInt("c_Stage_Count" , stageIndex  );

		// Keys join the two indices as digits. This is unambiguous only because both stay at 0..8,
		// so (1,2) gives "12". cells and every per-cell array must be at least 9x9.
		for(int k = 0; k < 9;k++)
		{
			for(int i = 0; i < 9;i++)
			{
				String a1 = Integer.toString(k);
				String b1 = Integer.toString(i);

				edit.putInt("c_motion" + a1 + b1 ,cells[k][i].sequenceIndex  );
				edit.putInt("c_mx2" + a1 + b1 ,cells[k][i].maxX2  );
				edit.putFloat("c_layer" + a1 + b1 ,cells[k][i].speed  );
				edit.putFloat("c_energy" + a1 + b1 ,cells[k][i].health  );
				edit.putInt("c_jump" + a1 + b1 ,cells[k][i].hitCode);
				edit.putInt("c_Object_max_hp" + a1 + b1 , objectMaxHp[k][i] );
				edit.putBoolean("c_Object_alive_flag" + a1 + b1 , blockerMask[k][i] );
				edit.putInt("c_gel_block" + a1 + b1 , blockers[k][i]);
				edit.putInt("c_binding_block" + a1 + b1 , bindingBlocks[k][i] );
			}
		}

		for(int i = 0; i < 9;i++)
		{
			String b1_a = Integer.toString(i);

			edit.putInt("c_gold_block_bottom" + b1_a ,blockRowStates[i]  );
			edit.putInt("c_top_create_object_column" + b1_a , cellCoordsD[i] );
			edit.putInt("c_top_create_object_column_percentige" + b1_a , cellCoordsG[i] );
		}

		edit.putInt("c_Key_Create_Count",keyCreateCount );
		edit.putInt("c_Key_Create_Turn_Flag",keyCreateTurn );
		edit.putInt("c_Pet1_Create_Turn_Flag",lastSpecialTrigger1 );
		edit.putInt("c_Pet2_Create_Turn_Flag",lastSpecialTrigger2 );
		edit.putInt("c_Key_Use_Count",keyUseCount );

		edit.putInt("c_Skill_Create_Count",skillCreateCount );
		edit.putInt("c_OBJECT_ALL_Dead_Count", allDeadCount );
		edit.putInt("c_OBJECT_RED_Dead_Count", redDeadCount );
		edit.putInt("c_OBJECT_YELLOW_Dead_Count", yellowDeadCount );
		edit.putInt("c_OBJECT_GREEN_Dead_Count", greenDeadCount );
		edit.putInt("c_OBJECT_BLUE_Dead_Count", blueDeadCount );
		edit.putInt("c_OBJECT_PUPPLE_Dead_Count", purpleDeadCount );
		edit.putInt("c_OBJECT_ORANGE_Dead_Count", orangeDeadCount );
		edit.putInt("c_BLOCK_MOTION_ROLIPOP_Dead_Count", cellRowCountI );
		edit.putInt("c_OBJECT_BOOM_Dead_Count", boomDeadCount );
		edit.putInt("c_OBJECT_LU_Dead_Count", luDeadCount );

		edit.putInt("c_OBJECT_LU_BOOM_Combo_Dead_Count", luBoomComboDeadCount );
		edit.putInt("c_OBJECT_BOOM_BOOM_Combo_Dead_Count", boomBoomComboDeadCount );
		edit.putInt("c_OBJECT_LU_Combo_Dead_Count", luComboDeadCount );

		edit.putInt("c_OBJECT_Char_Stage_Hp_Value", animTimerA );
		edit.putInt("c_Char_Stage_Hp_Value_MAX", animTimerB );
		edit.putInt("c_Char_Stage_Hp_Shild", animTimerC );
		edit.putInt("c_Char_Stage_Attack_Value", animTimerD );
        
        edit.putInt("c_Stage_Skill_Charge_Value", animCountA );
        edit.putInt("c_Stage_Skill_Charge_Value_MAX", animCountB );

		edit.putBoolean("c_Char_Special_Rolipop_Create_Flag", bonusOneUnlocked );
		edit.putBoolean("c_Char_Shiled2_Flag", bonusTwoUnlocked );
		edit.putBoolean("c_Char_Skill_TimeUp_Flag",bonusThreeUnlocked  );
		edit.putBoolean("c_Char_Shiled1_Flag", hasBoosterTier1 );
		edit.putBoolean("c_Char_Skill_Up_Flag", hasBoosterTier2 );
		edit.putBoolean("c_Char_Fury_Flag", bonusEnabled );
		edit.putBoolean("c_Char_Turn_Bouns10",hasBoosterTier4 );
		edit.putLong("c_m_heart_minus_save_time",heartMinusSaveTime );

		// The boss arrays must hold at least 2 entries and the booster arrays 5. Shorter arrays
		// throw before commit, and nothing gets saved.
		for(int i = 0; i < 2;i++)
		{
			String a1 = Integer.toString(i);

			edit.putInt("c_Boss_Present_Hp" + a1 , bossPresentHp[i] );
			edit.putInt("c_Boss_Normal_Charge_Value" + a1 , activeBonus[i] );
			edit.putInt("c_Boss_Max_Hp" + a1 , bossMaxHp[i] );
			edit.putInt("c_Boss_State" + a1 , bossState[i] );
		}

		for(int i = 0; i < 5;i++)
		{
			String a1 = Integer.toString(i);

			edit.putInt("c_Pet_Special_Left_Create_Count" + a1 , boosterCounts[i] );
			edit.putInt("c_Pet_Special_Up_Create_Count" + a1 , bonusLimits[i] );
			edit.putInt("c_Pet_Special_Boom_Create_Count" + a1 , bonusTimers[i] );
		}

		// commit writes synchronously and returns whether the write succeeded. Here that result is
		// ignored.
		edit.commit();
	}

	public void spawnBonusPiece(int p_sequenceIndex)
	{
		int counter = 0;

		int[] randomXArray = new int[ 9 * 9 ];
		int[] randomYArray = new int[ 9 * 9 ];
		int[] randomVisited = null;

		for(int x = 0; x < 9; ++x)
		{
			for(int y = 0; y < 9; ++y)
			{
				if( this.cells[x][y].sequenceIndex >= 0 && this.cells[x][y].sequenceIndex <= 5 )
				{
					randomXArray[counter] = x;
					randomYArray[counter] = y;

					counter++;
				}
			}
		}

		// Bumping the count keeps randomVisited non-empty so index 0 can be read below. With no
		// real candidate, entry 0 of the zero-filled position arrays points at cell (0,0), which
		// gets modified whatever it holds.
		if( counter == 0 ) // 쿠키 하나도 없다.. 1개 빼서 오류라도 방지하자.
		{
			++counter;
		}

		randomVisited = new int[ counter ];

		Random rand = new Random();
		// Rejection sampling builds a permutation of 0..counter-1. A repeated draw steps k back
		// and retries, so the loop ends only once every index has been placed. Only
		// randomVisited[0] is read afterwards, which amounts to one uniformly chosen candidate.
		for(int k = 0; k < randomVisited.length; ++k)
		{
			int add = 1;
			int res = rand.nextInt( counter );

			for(int i = 0; i < k; ++i)
			{
				if( randomVisited[i] != res )
					continue;

				k--;
				add = 0;
				break;

			}

			if( add == 1 )
			{
				randomVisited[ k ] = res;
			}
		}

		for(int k = 0; k < randomVisited.length; ++k)
		{
		}

		// Types 0 to 2 add an offset to the cell's current value (a 3 becomes 22, 16 or 10). Type
		// 3 overwrites it with 6. Any other value leaves the board untouched.
		if( p_sequenceIndex == 0 )
		{
			this.cells[randomXArray[randomVisited[0]]][randomYArray[randomVisited[0]]].sequenceIndex += 19;
		}
		else if( p_sequenceIndex == 1 )
		{
			this.cells[randomXArray[randomVisited[0]]][randomYArray[randomVisited[0]]].sequenceIndex += 13;
		}
		else if( p_sequenceIndex == 2 )
		{
			this.cells[randomXArray[randomVisited[0]]][randomYArray[randomVisited[0]]].sequenceIndex += 7;
		}
		else if( p_sequenceIndex == 3 )
		{
			this.cells[randomXArray[randomVisited[0]]][randomYArray[randomVisited[0]]].sequenceIndex = 6;
		}
	}

	public void fireCharacterSkill(int skillType)
	{
		int skillX = 0;
		int skillY = 0;

		// 181 블럭의 위치.
		for(int y = 0; y < 9; y++)
		{
			for(int x = 0; x < 9; x++)
			{
				// No break, so the last match in y-outer, x-inner order wins, which is the highest
				// y and then the highest x. With no 181 cell the skill runs at (0,0).
				if( cells[x][y].sequenceIndex == 181 )
				{
					skillY = y;
					skillX = x;
				}
			}
		}

		// 235~274 블럭이 있는 줄을 먼저 넣고 나머지는 랜덤으로 채운다.
		int[] specialColumns = new int[9];
		int columnCount = 0;
		for(int y = 0; y < 9; y++)
		{
			for(int x = 0; x < 9; x++)
			{
				int seq = cells[x][y].sequenceIndex;
				if( seq >= 235 && seq <= 254 )
				{
					// Setting x to 9 ends the inner scan, so each y is recorded at most once,
					// however many qualifying cells that row holds.
					specialColumns[columnCount] = y;
					columnCount++;
					x = 9;
				}
				else if( seq != 275 && seq != 276 && seq >= 255 && seq <= 274 )
				{
					specialColumns[columnCount] = y;
					columnCount++;
					x = 9;
				}
			}
		}

		Random columnRandom = new Random();
		// The remaining slots get distinct random values 0..8. A duplicate draw steps the count
		// back so the for-increment retries the same slot. The array always ends up as a
		// permutation of 0..8 with the scanned values first.
		for(; columnCount < specialColumns.length; columnCount++)
		{
			int res = columnRandom.nextInt(9);
			int add = 1;

			for(int i = 0; i < columnCount; i++)
			{
				if( specialColumns[i] == res )
				{
					columnCount--;
					add = 0;
				}
			}

			if( add != 0 )
			{
				specialColumns[columnCount] = res;
			}
		}

		int[] specialRows = new int[9];
		int rowCount = 0;
		for(int x = 0; x < 9; x++)
		{
			for(int y = 0; y < 9; y++)
			{
				int seq = cells[x][y].sequenceIndex;
				if( seq >= 235 && seq <= 254 )
				{
					specialRows[rowCount] = x;
					rowCount++;
					y = 9;
				}
				else if( seq != 275 && seq != 276 && seq >= 255 && seq <= 274 )
				{
					specialRows[rowCount] = x;
					rowCount++;
					y = 9;
				}
			}
		}

		Random rowRandom = new Random();
		for(; rowCount < specialRows.length; rowCount++)
		{
			int res = rowRandom.nextInt(9);
			int add = 1;

			for(int i = 0; i < rowCount; i++)
			{
				if( specialRows[i] == res )
				{
					rowCount--;
					add = 0;
				}
			}

			if( add != 0 )
			{
				specialRows[rowCount] = res;
			}
		}

		int[] targetX = new int[ 9 * 9 ];
		int[] targetY = new int[ 9 * 9 ];
		int targetCount = 0;
		int oppositeParity = 1;

		// The two scans leave oppositeParity at 0 exactly when skillX + skillY is even. For
		// example (2,4) gives 0 and (2,3) keeps 1.
		for(int x = 0; x < 9; x += 2)
		{
			for(int y = 0; y < 9; y += 2)
			{
				if( skillX == x && skillY == y )
				{
					oppositeParity = 0;
				}
			}
		}

		for(int x = 1; x < 9; x += 2)
		{
			for(int y = 1; y < 9; y += 2)
			{
				if( skillX == x && skillY == y )
				{
					oppositeParity = 0;
				}
			}
		}

		// 체크무늬로 대상 칸을 모은다.
		if( oppositeParity == 0 )
		{
			for(int x = 0; x < 9; x += 2)
			{
				for(int y = 0; y < 9; y += 2)
				{
					int seq = cells[x][y].sequenceIndex;
					if( seq >= 0 && seq <= 5 || seq >= 40 && seq < 160 ||
						seq >= 13 && seq <= 24 || seq >= 160 && seq <= 179 ||
						seq >= 235 && seq <= 254 || seq >= 255 && seq <= 274 ||
						seq >= 200 && seq <= 234 || seq >= 275 && seq <= 288 )
					{
						targetX[targetCount] = x;
						targetY[targetCount] = y;
						targetCount++;
					}
				}
			}

			for(int x = 1; x < 9; x += 2)
			{
				for(int y = 1; y < 9; y += 2)
				{
					int seq = cells[x][y].sequenceIndex;
					if( seq >= 0 && seq <= 5 || seq >= 40 && seq < 160 ||
						seq >= 13 && seq <= 24 || seq >= 160 && seq <= 179 ||
						seq >= 235 && seq <= 254 || seq >= 255 && seq <= 274 ||
						seq >= 200 && seq <= 234 || seq >= 275 && seq <= 288 )
					{
						targetX[targetCount] = x;
						targetY[targetCount] = y;
						targetCount++;
					}
				}
			}
		}
		else
		{
			for(int x = 1; x < 9; x += 2)
			{
				for(int y = 0; y < 9; y += 2)
				{
					int seq = cells[x][y].sequenceIndex;
					if( seq >= 0 && seq <= 5 || seq >= 40 && seq < 160 ||
						seq >= 13 && seq <= 24 || seq >= 160 && seq <= 179 ||
						seq >= 235 && seq <= 254 || seq >= 255 && seq <= 274 ||
						seq >= 200 && seq <= 234 || seq >= 275 && seq <= 288 )
					{
						targetX[targetCount] = x;
						targetY[targetCount] = y;
						targetCount++;
					}
				}
			}

			for(int x = 0; x < 9; x += 2)
			{
				for(int y = 1; y < 9; y += 2)
				{
					int seq = cells[x][y].sequenceIndex;
					if( seq >= 0 && seq <= 5 || seq >= 40 && seq < 160 ||
						seq >= 13 && seq <= 24 || seq >= 160 && seq <= 179 ||
						seq >= 235 && seq <= 254 || seq >= 255 && seq <= 274 ||
						seq >= 200 && seq <= 234 || seq >= 275 && seq <= 288 )
					{
						targetX[targetCount] = x;
						targetY[targetCount] = y;
						targetCount++;
					}
				}
			}
		}

		// As in spawnBonusPiece, an empty target list is padded to one entry so targetOrder[0]
		// exists. That entry maps to (0,0) through the zeroed target arrays.
		if( targetCount == 0 )
		{
			targetCount = 1;
		}

		int[] targetOrder = new int[ targetCount ];
		Random targetRandom = new Random();
		// This is the same rejection-sampling permutation as above, here a random visiting order
		// over all targets.
		for(int k = 0; k < targetOrder.length; k++)
		{
			int res = targetRandom.nextInt( targetCount );
			int add = 1;

			for(int i = 0; i < k; i++)
			{
				if( targetOrder[i] == res )
				{
					k--;
					add = 0;
				}
			}

			if( add != 0 )
			{
				targetOrder[k] = res;
			}
		}

		int[] specialX = new int[ 9 * 9 ];
		int[] specialY = new int[ 9 * 9 ];
		int specialCount = 0;
		for(int x = 0; x < 9; x++)
		{
			for(int y = 0; y < 9; y++)
			{
				int seq = cells[x][y].sequenceIndex;
				if( seq >= 235 && seq <= 254 )
				{
					specialX[specialCount] = x;
					specialY[specialCount] = y;
					specialCount++;
				}
				else if( seq != 275 && seq != 276 && seq >= 255 && seq <= 274 )
				{
					specialX[specialCount] = x;
					specialY[specialCount] = y;
					specialCount++;
				}
			}
		}

		// If no special cell exists, specialCount is 0 and the array is empty, so nextInt is never
		// called with 0.
		int[] specialOrder = new int[ specialCount ];
		Random specialRandom = new Random();
		for(int k = 0; k < specialOrder.length; k++)
		{
			int res = specialRandom.nextInt( specialCount );
			int add = 1;

			for(int i = 0; i < k; i++)
			{
				if( specialOrder[i] == res )
				{
					k--;
					add = 0;
				}
			}

			if( add != 0 )
			{
				specialOrder[k] = res;
			}
		}

		if( skillType == 1 )
		{
			crushCookie(getCookie(skillX, skillY), 0, skillX, skillY);
			crushRow(skillX, skillY);
			// The bounds keep row indices inside 0..8. The skill row and its neighbours are
			// crushed, and bonusEnabled widens this to two rows either side.
			if( skillY < 8 )
			{
				crushRow(skillX, skillY + 1);
			}
			if( skillY > 0 )
			{
				crushRow(skillX, skillY - 1);
			}
			if( bonusEnabled )
			{
				if( skillY < 7 )
				{
					crushRow(skillX, skillY + 2);
				}
				if( skillY > 1 )
				{
					crushRow(skillX, skillY - 2);
				}
			}
			// The skill cell is retired after the crush. It fades at 800 ms and is removed at 1000
			// ms.
			cells[skillX][skillY].active = false;
			cells[skillX][skillY].fadeTime = System.currentTimeMillis() + 800L;
			cells[skillX][skillY].removeTime = System.currentTimeMillis() + 1000L;
			cells[skillX][skillY].removeFlag = 1;
			skillPending = false;
		}
		else if( skillType == 2 )
		{
			int crushed;
			if( !bonusEnabled )
			{
				crushed = 0;
				// bonusEnabled raises the cap from 25 to 40 targets. The cap also stops at
				// targetCount. crushed counts only the cookies getCookie returned, so the sequence
				// number passed to crushCookie stays gapless when a target yields null.
				for(int k = 0; k < 25 && k < targetCount; k++)
				{
					Sprite2 cookie = getCookie(targetX[targetOrder[k]], targetY[targetOrder[k]]);
					if( cookie != null )
					{
						crushed++;
						crushCookie(cookie, crushed, targetX[targetOrder[k]], targetY[targetOrder[k]]);
					}
				}
			}
			else
			{
				crushed = 0;
				for(int k = 0; k < 40 && k < targetCount; k++)
				{
					Sprite2 cookie = getCookie(targetX[targetOrder[k]], targetY[targetOrder[k]]);
					if( cookie != null )
					{
						crushed++;
						crushCookie(cookie, crushed, targetX[targetOrder[k]], targetY[targetOrder[k]]);
					}
				}
			}
			if( crushed > 0 )
			{
				int last = crushed - 1;
			}
			cells[skillX][skillY].active = false;
			// This skill fades its cell after 100 ms instead of 800 ms. Removal still happens at
			// 1000 ms.
			cells[skillX][skillY].fadeTime = System.currentTimeMillis() + 100L;
			cells[skillX][skillY].removeTime = System.currentTimeMillis() + 1000L;
			cells[skillX][skillY].removeFlag = 1;
			skillPending = false;
		}
		else if( skillType == 3 )
		{
			// bonusEnabled switches to the larger area crush centred on the skill cell.
			if( !bonusEnabled )
			{
				crushArea(skillX, skillY);
			}
			else
			{
				crushAreaLarge(skillX, skillY);
			}
			cells[skillX][skillY].active = false;
			cells[skillX][skillY].fadeTime = System.currentTimeMillis() + 800L;
			cells[skillX][skillY].removeTime = System.currentTimeMillis() + 1000L;
			cells[skillX][skillY].removeFlag = 1;
			skillPending = false;
		}
		else if( skillType == 4 )
		{
			crushCookie(getCookie(skillX, skillY), 0, skillX, skillY);
			crushColumn(skillX, skillY);
			// These are the column counterparts of skill 1. The bounds keep x inside 0..8.
			if( skillX < 8 )
			{
				crushColumn(skillX + 1, skillY);
			}
			if( skillX > 0 )
			{
				crushColumn(skillX - 1, skillY);
			}
			if( bonusEnabled )
			{
				if( skillX < 7 )
				{
					crushColumn(skillX + 2, skillY);
				}
				if( skillX > 1 )
				{
					crushColumn(skillX - 2, skillY);
				}
			}
			cells[skillX][skillY].active = false;
			cells[skillX][skillY].fadeTime = System.currentTimeMillis() + 800L;
			cells[skillX][skillY].removeTime = System.currentTimeMillis() + 1000L;
			cells[skillX][skillY].removeFlag = 1;
			skillPending = false;
		}
	}

	// actionType 에 따라 선택 가능한 칸을 표시한다.
	public void updateHighlightMask()
	{
		// Cells are only ever set to 1 and never cleared, so the caller must reset clickableMask
		// before calling this. Any actionType not handled below (such as 3) leaves it unchanged.
		if( actionType == 0 )
		{
			for(int i = 0; i < 9;i++)
			{
				for(int k = 0; k < 9;k++)
				{
					if( cells[i][k].sequenceIndex >= 0 && cells[i][k].sequenceIndex <= 5 ||
						cells[i][k].sequenceIndex >= 7 && cells[i][k].sequenceIndex <= 179 ||
						cells[i][k].sequenceIndex >= 200 && cells[i][k].sequenceIndex <= 234 )
					{
						clickableMask[i][k] = 1;
					}
				}
			}
		}
		else if( actionType == 1 )
		{
			// count3 equals i*9 + k + 1 at the test. Because 9 is odd, keeping even counts marks
			// exactly the cells where i + k is odd, which forms a checkerboard. For example (0,1)
			// is kept and (0,0) is skipped.
			int count3 = 0;

			for(int i = 0; i < 9;i++)
			{
				for(int k = 0; k < 9;k++)
				{
					++count3;

					if( count3 % 2 != 0 )
						continue;

					if( cells[i][k].sequenceIndex >= 0 && cells[i][k].sequenceIndex <= 5 ||
						cells[i][k].sequenceIndex >= 40 && cells[i][k].sequenceIndex < 160 ||
						cells[i][k].sequenceIndex >= 13 && cells[i][k].sequenceIndex <= 24 ||
						cells[i][k].sequenceIndex >= 160 && cells[i][k].sequenceIndex <= 179 ||
						cells[i][k].sequenceIndex >= 200 && cells[i][k].sequenceIndex <= 234 ||
						cells[i][k].sequenceIndex >= 275 && cells[i][k].sequenceIndex <= 288 )
					{
						clickableMask[i][k] = 1;
					}
				}
			}
		}
		else if( actionType == 2 )
		{
			for(int i = 0; i < 9;i++){
				for(int k = 0; k < 9;k++){
					// Only the four exact values 235 to 238 are selectable in this mode.
					if( cells[i][k].sequenceIndex == 235 ||
						cells[i][k].sequenceIndex == 236 ||
						cells[i][k].sequenceIndex == 237 ||
						cells[i][k].sequenceIndex == 238 )
						clickableMask[i][k] = 1;
				}
			}
		}
		else if( actionType >= 4 && actionType <= 7 )
		{
			for(int i = 0; i < 9;i++)
			{
				for(int k = 0; k < 9;k++)
				{
					if( this.cells[i][k].sequenceIndex >= 0 && this.cells[i][k].sequenceIndex <= 5 ||
						this.cells[i][k].sequenceIndex >= 40 && this.cells[i][k].sequenceIndex < 160 )
					{
						this.clickableMask[i][k] = 1;
					}
				}
			}
		}
	}
}
