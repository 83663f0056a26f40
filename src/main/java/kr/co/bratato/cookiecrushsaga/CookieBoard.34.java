package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import engine.render.core.Renderer;
import app.sprite.Sprite;
import engine.render.core.Texture;

public class CookieBoard {
	
	static public MediaPlayer bgmPlayer;
	public Renderer renderer;
	public Texture cellObject;
	public Texture bottomSprite;
	
	public GL10 gl = null;	
	public Context context;
	
		
		//테이블 
		static public String[][][] cellCodes; //쿠키 종류 코드 3차원 배열 [스테이지][그리드X][그리드Y]
		static public int[][][] cellRewards; //덮개 종류 3차원 배열 [currentFrame][그리드X][그리드Y]
		static public int[] cellFlags; //스테이지별로 랜덤 배치에서 제외할 색상 번호
		static public int stageIndex = 0; //스테이지 번호 

		static public int currentFrame; // index into cellRewards
		
		public int[][] cellIndexB; //클리어 애니메이션이 끝날 때마다 1씩 줄어드는 카운터
		
		public boolean animating5 = false;
		
		public Sprite[][] cells; //쿠키 판 그리드
		public Sprite[][] candies; //타일 코드로 배치되는 판 그리드
		public Sprite[][] cellOverlays; //쿠키 판 위 덮개
		public Sprite[] cellRefSlotsD; //판 아래 슬롯 이미지
		
		public float[] buttonScales = new float[5];
		
		public Texture[] tileSprites = new Texture[10];
		
		public Texture cellO = new Texture();

	public Random random = new Random();
	

	
	/**
	 * Called once per frame. Phases 1-3 squash by 0.02 for 8 frames, stretch back by 0.02 for 16
	 * frames and squash again for 8 frames. The net change is zero and the scale is reset to 1 at
	 * the end, so rounding does not accumulate. Each idle frame has a 1 in 10 chance of starting a
	 * wobble.
	 */
	public void wobbleCell(Sprite sprite, int column, int row) { //가끔 랜덤하게 흔들리는 동작
		// Only cell types 0..5 animate.
		if(cells[column][row].type >= 0 && cells[column][row].type <= 5) {
			if(sprite.phase == 0) {
				sprite.setScale(renderer, 1, 1);
					if(random.nextInt(10) == 0) {
						sprite.phase = 1;
					}
			} else if(sprite.phase == 1) {
				sprite.addScale(renderer, -0.02f, 0.02f);
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.phase = 2;
					}
			} else if(sprite.phase == 2) {
				sprite.addScale(renderer, 0.02f, -0.02f);
					sprite.frameCount++;
					if(sprite.frameCount >= 16) {
						sprite.frameCount = 0;
						sprite.phase = 3;
					}
			} else if(sprite.phase == 3) {
				sprite.addScale(renderer, -0.02f, 0.02f);
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.setScale(renderer, 1, 1);
						sprite.phase = 0;
					}
			}
			
			if(sprite.phase >= 1) {
			}
		} else {
			// This check repeats the outer condition, so it is never true and this branch never
			// resets the scale.
			if(cells[column][row].type >= 0 && cells[column][row].type <= 5) {
				cells[column][row].setScale(renderer, 1, 1);
			}
		}
	}
	
	/**
	 * Same three-phase cycle as wobbleCell at half the amplitude, but it starts right away instead
	 * of at random. It ends after 32 frames.
	 */
	public void clearCellAnimation(Sprite sprite, int column, int row) { //캔디 클리어 동작
		if(cells[column][row].type >= 0 && cells[column][row].type <= 5) {
			if(sprite.phase == 0) {
				sprite.setScale(renderer, 1, 1);
					sprite.phase = 1;
			} else if(sprite.phase == 1) {
				sprite.addScale(renderer, -0.01f, 0.01f);
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.phase = 2;
					}
			} else if(sprite.phase == 2) {
				sprite.addScale(renderer, 0.01f, -0.01f);
					sprite.frameCount++;
					if(sprite.frameCount >= 16) {
						sprite.frameCount = 0;
						sprite.phase = 3;
					}
			} else if(sprite.phase == 3) {
				sprite.addScale(renderer, -0.01f, 0.01f);
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.setScale(renderer, 1, 1);
						sprite.phase = 0;
						
						// Each finished cycle counts down once, and the counter is kept at 0 or
						// above.
						cellIndexB[column][row]--;

						if(cellIndexB[column][row] <= 0) { 
							cellIndexB[column][row] = 0;
						}
					}
			}
			
			if(sprite.phase >= 1) {
			}
		}
	}
	
	/**
	 * Uses the same 8/16/8 frame timing as the scale animations, so it stays in step with them
	 * without changing the size. Type 6 cells do not advance.
	 */
	public void advanceIdlePhase(Sprite sprite, int column, int row) { //크기 변화 없이 단계만 진행
		if(cells[column][row].type != 6) {
			if(sprite.phase == 0) {
					sprite.phase = 1;
			} else if(sprite.phase == 1) {
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.phase = 2;
					}
			} else if(sprite.phase == 2) {
					sprite.frameCount++;
					if(sprite.frameCount >= 16) {
						sprite.frameCount = 0;
						sprite.phase = 3;
					}
			} else if(sprite.phase == 3) {
					sprite.frameCount++;
					if(sprite.frameCount >= 8) {
						sprite.frameCount = 0;
						sprite.phase = 0;
					}
			}
			
			if(sprite.phase >= 1) {
			}
		}
	}

	public void drawBoard() { //판 스프라이트 배치
		int n = 0;		
		// The board is fixed at 9x9, so cellCodes, cellRewards, candies and cellOverlays must each
		// be at least 9 by 9 for the current stage and frame.
		for(int i = 0; i < 9; i++) {
			// The slot row sits at fixed y=218, below the grid, and uses the same x spacing as the
			// grid columns. cellRefSlotsD must hold at least 9 entries.
			cellRefSlotsD[i].setup(cellObject, 0, 0, 48+(i * 78), 218, 15, 0);

			for(int j = 0; j < 9; j++){
				// 타일 코드를 스프라이트 번호로 변환
				if(cellCodes[stageIndex][i][j].equals("00")) {
					n = 318;
				} else if(cellCodes[stageIndex][i][j].equals("01")) {
					n = random.nextInt(3);

					// cellFlags holds a 1-based color number, so n+1 is compared. A flag of 0
					// never matches, which leaves all three colors allowed. If a flag excluded
					// every color in a range the loop could not end, but one flag can only remove
					// one of three, so it always ends.
					if(cellFlags[stageIndex] == n+1) {
						do {
							n = random.nextInt(3);
						} while(cellFlags[stageIndex] == n+1);
					}
				} else if(cellCodes[stageIndex][i][j].equals("02")) {	
					n = random.nextInt(3) + 3;

					if(cellFlags[stageIndex] == n+1) {
						do {
							n = random.nextInt(3) + 3;
						} while(cellFlags[stageIndex] == n+1);
					}
				} else if(cellCodes[stageIndex][i][j].equals("11")) {
					n = 0;
				} else if(cellCodes[stageIndex][i][j].equals("12")) {
					n = 1;
				} else if(cellCodes[stageIndex][i][j].equals("13")) {
					n = 2;
				} else if(cellCodes[stageIndex][i][j].equals("14")) {
					n = 3;
				} else if(cellCodes[stageIndex][i][j].equals("15")) {
					n = 4;
				} else if(cellCodes[stageIndex][i][j].equals("16")) {
					n = 5;
				} else if(cellCodes[stageIndex][i][j].equals("u4")) {
					n = 13;
				} else if(cellCodes[stageIndex][i][j].equals("r4")) {
					n = 19;
				} else if(cellCodes[stageIndex][i][j].equals("b4")) {
					n = 7;
				} else if(cellCodes[stageIndex][i][j].equals("ss")) {
					n = 6;
				} else if(cellCodes[stageIndex][i][j].equals("dr")) {
					n = 313;
				} else if(cellCodes[stageIndex][i][j].equals("u1")) {
					n = random.nextInt(3) + 13;
					// Subtracting the range base (13) gives the same 1-based color number as for
					// "01", so one flag excludes the same color across every candy family.
					// Example: n=14 gives color 2.
					if(cellFlags[stageIndex] == n+1-13) {
						do {
							n = random.nextInt(3) + 13;
							
						} while(cellFlags[stageIndex] == n+1-13);
					}
				} else if(cellCodes[stageIndex][i][j].equals("u2")) {
					n = random.nextInt(3) + 13 + 3;
					if(cellFlags[stageIndex] == n+1-13) {
						do {
							n = random.nextInt(3) + 13 + 3;
						} while(cellFlags[stageIndex] == n+1-13);
					}
				}else if(cellCodes[stageIndex][i][j].equals("b1")) {
					n = random.nextInt(3) + 7;
					// Same exclusion as above with base 7; n=9 gives color 3.
					if(cellFlags[stageIndex] == n+1-7) {
						do {
							n = random.nextInt(3) + 7;
						} while(cellFlags[stageIndex] == n+1-7);
					}
				} else if(cellCodes[stageIndex][i][j].equals("b2")) {
					n = random.nextInt(3) + 7 + 3;
					if(cellFlags[stageIndex] == n+1-7) {
						do {
							n = random.nextInt(3) + 7 + 3;
						} while(cellFlags[stageIndex] == n+1-7);
					}
				}else if(cellCodes[stageIndex][i][j].equals("r1")) {
					n = random.nextInt(3) + 19;
					// Same exclusion with base 19; n=21 gives color 3.
					if(cellFlags[stageIndex] == n+1-19) {
						do {
							n = random.nextInt(3) + 19;
						} while(cellFlags[stageIndex] == n+1-19);
					}
				} else if(cellCodes[stageIndex][i][j].equals("r2")) {
					n = random.nextInt(3) + 19 + 3;
					if(cellFlags[stageIndex] == n+1-19) {
						do {
							n = random.nextInt(3) + 19 + 3;
						} while(cellFlags[stageIndex] == n+1-19);
					}
				}else if(cellCodes[stageIndex][i][j].equals("d1")) {
					// Unlike the other random codes, this branch draws again only once when the
					// first pick hits the excluded color, and the check below it has no effect, so
					// the result can still be the excluded color. The final value is 55, 75 or 95
					// (0*20+55 to 2*20+55).
					int firstPick = random.nextInt(3) + 40;
					if(cellFlags[stageIndex] == firstPick-40) {
						n = (random.nextInt(3) * 20) + 40;
						if(cellFlags[stageIndex] != (n-40)/20) {
						}
						n += 15;
					} else {
						n = (random.nextInt(3) * 20) + 40 + 15;
					}
				} else if(cellCodes[stageIndex][i][j].equals("d2")) {
					// Same pattern as d1 but over the upper three colors: indices 3..5 give 115,
					// 135 or 155 after adding 15.
					int firstPick = random.nextInt(3) + 3 + 40;
					if(cellFlags[stageIndex] == firstPick-40) {
						n = ((random.nextInt(3)+3) * 20) + 40;
						if(cellFlags[stageIndex] != (n-40)/20) {
						}
						n += 15;
					} else {
						n = ((random.nextInt(3)+3) * 20) + 40 + 15;
					}
				}else if (cellCodes[stageIndex][i][j].equals("PP")) {
					n = 206;
				}else if (cellCodes[stageIndex][i][j].equals("DG")) {
					n = 275;
				}else if (cellCodes[stageIndex][i][j].equals("GG")) {
					n = 276;
				}else if (cellCodes[stageIndex][i][j].equals("GR")) {
					n = 161;
				}else if (cellCodes[stageIndex][i][j].equals("BL")) {
					n = 160;
				}else if (cellCodes[stageIndex][i][j].equals("Fr")) {
					n = 277;
				}else if (cellCodes[stageIndex][i][j].equals("Fl")) {
					n = 278;
				}else if (cellCodes[stageIndex][i][j].equals("Fu")) {
					n = 279;
				}else if (cellCodes[stageIndex][i][j].equals("Fd")) {
					n = 280;
				}else if (cellCodes[stageIndex][i][j].equals("S6")) {
					n = 205;
				}else if (cellCodes[stageIndex][i][j].equals("S5")) {
					n = 204;
				}else if (cellCodes[stageIndex][i][j].equals("S4")) {
					n = 203;
				}else if (cellCodes[stageIndex][i][j].equals("S3")) {
					n = 202;
				}else if (cellCodes[stageIndex][i][j].equals("S2")) {
					n = 201;
				}else if (cellCodes[stageIndex][i][j].equals("S1")) {
					n = 200;
				}else if (cellCodes[stageIndex][i][j].equals("T5")) {
					n = 224;
				}else if (cellCodes[stageIndex][i][j].equals("T4")) {
					n = 223;
				}else if (cellCodes[stageIndex][i][j].equals("T3")) {
					n = 222;
				}else if (cellCodes[stageIndex][i][j].equals("T2")) {
					n = 221;
				}else if (cellCodes[stageIndex][i][j].equals("T1")) {
					n = 220;
				}else if (cellCodes[stageIndex][i][j].equals("UP")) {
					n = 307;
				}else if (cellCodes[stageIndex][i][j].equals("M1")) {
					n = 235;
				}else if (cellCodes[stageIndex][i][j].equals("M2")) {
					n = 236;
				}else if (cellCodes[stageIndex][i][j].equals("M3")) {
					n = 237;
				}else if (cellCodes[stageIndex][i][j].equals("M4")) {
					n = 238;
				}else if (cellCodes[stageIndex][i][j].equals("B0")) {
					n = 255;
				}else if (cellCodes[stageIndex][i][j].equals("L0")) {
					n = 257;
				}else if (cellCodes[stageIndex][i][j].equals("B1")) {
					n = 264;
				}else if (cellCodes[stageIndex][i][j].equals("L1")) {
					n = 266;
				}else if (cellCodes[stageIndex][i][j].equals("KK")) {
					n = 180;
				}else if (cellCodes[stageIndex][i][j].equals("UT")) {
					n = 304;
				}else if (cellCodes[stageIndex][i][j].equals("UN")) {
					n = 304;
				}
				// Column i moves right by 78 px from x=48 and row j moves up by 78 px from y=920,
				// so j=0 is the top row at y=920 and j=8 is at y=296. n keeps its last value when
				// a code matches no branch, so an unknown code repeats the previous cell's sprite.
				candies[i][j].setup(cellObject, 0, 0, 48+(i * 78), 920-(j * 78), n, 0);
				
				// Values below 0 match neither branch, which leaves that overlay as it was set
				// before.
				if(cellRewards[currentFrame][i][j] == 0) {
					cellOverlays[i][j].setup(cellObject, 0, 0, 48+(i*78), 920-(j*78), 315, 0);
					cellOverlays[i][j].setScale(renderer, 1.4f, 1.4f);
				} else if(cellRewards[currentFrame][i][j] >= 1) {
					cellOverlays[i][j].setup(bottomSprite, 0, 0, 48+(i*78), 920-(j*78), 0, 0);
					cellOverlays[i][j].setScale(renderer, 1.4f, 1.4f);
				}
				
			}
		}
	}
	
}
