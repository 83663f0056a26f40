package kr.co.bratato.cookiecrushsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sprite.Sprite2;

/** Pick a stage on the map and play it. Cells are (column, row) at x = 48 + column*78, y = 920 - row*78. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private GameDriver game;

	private CookieBoard board() {
		return ((MainActivity) game.activity).game;
	}

	private Sprite2 cell(int column, int row) {
		return board().cells[column][row];
	}

	/** Moves left as the HUD shows them. */
	private int moves() {
		try {
			return (Integer) game.get("boardVersion");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void toMap() throws Exception {
		game = new GameDriver();
		assertTrue(game.until(() -> game.activity instanceof MainActivity && CookieBoard.screenState == 2 && CookieBoard.boardSprite.state == 1, 1500));
		game.tap(360, 840);
		assertTrue(game.until(() -> CookieBoard.screenState == 4, 300));
	}

	/** Map -> stage 1's ready panel -> Start, then closes the help pages the first play of stage 1 opens. */
	private void playStage1() throws Exception {
		toMap();
		game.tap(203, 1029);
		game.frames(30);
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.hasBoosterA, 300));
		game.tap(165, 362);
		assertTrue(game.until(() -> !CookieBoard.hasBoosterA, 60));
	}

	private void drag(int c1, int r1, int c2, int r2) throws Exception {
		game.drag(48 + c1 * 78, 920 - r1 * 78, 48 + c2 * 78, 920 - r2 * 78);
	}

	/** Colour 0-5 of a plain piece or a striped/area special (7-24), else -1. */
	private int colour(int c, int r) {
		int s = cell(c, r).sequenceIndex;
		return s >= 0 && s <= 5 ? s : s >= 7 && s <= 24 ? (s - 7) % 6 : -1;
	}

	/** Line lengths {horizontal, vertical} through (c, r) in colour grid g. */
	private static int[] lines(int[][] g, int c, int r) {
		int h = 1, v = 1;
		for (int i = c - 1; i >= 0 && g[i][r] == g[c][r]; i--) h++;
		for (int i = c + 1; i < 9 && g[i][r] == g[c][r]; i++) h++;
		for (int j = r - 1; j >= 0 && g[c][j] == g[c][r]; j--) v++;
		for (int j = r + 1; j < 9 && g[c][j] == g[c][r]; j++) v++;
		return new int[] {h, v};
	}

	/** The first swap of two pieces from row minRow up after which check(colours, swap {c1, r1, c2, r2}) holds, or null. */
	private int[] findSwap(int minRow, java.util.function.BiPredicate<int[][], int[]> check) {
		int[][] g = new int[9][9];
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++) g[c][r] = colour(c, r);
		for (int c = 0; c < 9; c++)
			for (int r = minRow; r < 9; r++)
				for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
					int[] m = {c, r, c + d[0], r + d[1]};
					if (m[2] > 8 || m[3] > 8 || g[c][r] < 0 || g[m[2]][m[3]] < 0 || g[c][r] == g[m[2]][m[3]]
							|| board().bindingBlocks[c][r] > 0 || board().bindingBlocks[m[2]][m[3]] > 0) continue;
					int t = g[c][r]; g[c][r] = g[m[2]][m[3]]; g[m[2]][m[3]] = t;
					boolean hit = check.test(g, m);
					t = g[c][r]; g[c][r] = g[m[2]][m[3]]; g[m[2]][m[3]] = t;
					if (hit) return m;
				}
		return null;
	}

	/** The longest line through either moved piece. */
	private static int longest(int[][] g, int[] m) {
		int[] a = lines(g, m[0], m[1]), b = lines(g, m[2], m[3]);
		return Math.max(Math.max(a[0], a[1]), Math.max(b[0], b[1]));
	}

	private boolean idle() {
		return board().isIdle() && !board().anyMoving;
	}

	/** Waits for a still board and returns find's swap; while it finds none, plays any line of three from row 3 up (away from the monster). */
	private int[] playUntil(java.util.function.Supplier<int[]> find, int turns) throws Exception {
		for (int turn = 0; turn < turns; turn++) {
			assertTrue(game.until(this::idle, 900));
			int[] m = find.get();
			if (m != null) return m;
			int[] any = findSwap(3, (g, s) -> longest(g, s) == 3);
			if (any == null) any = findSwap(0, (g, s) -> longest(g, s) >= 3);
			drag(any[0], any[1], any[2], any[3]);
		}
		throw new AssertionError("no such swap in " + turns + " turns");
	}

	/** A swap that puts a piece in [from, to] into a line of three or more. */
	private int[] matching(int from, int to) {
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (cell(c, r).sequenceIndex >= from && cell(c, r).sequenceIndex <= to) {
					int sc = c, sr = r;
					int[] m = findSwap(0, (g, s) -> {
						int x = s[0] == sc && s[1] == sr ? s[2] : s[2] == sc && s[3] == sr ? s[0] : sc;
						int y = s[0] == sc && s[1] == sr ? s[3] : s[2] == sc && s[3] == sr ? s[1] : sr;
						int[] l = lines(g, x, y);
						return Math.max(l[0], l[1]) >= 3;
					});
					if (m != null) return m;
				}
		return null;
	}

	/**
	 * Sets the pieces to a board a player can be left with, where no swap makes a line (colour (column + 3*row) % 6;
	 * monsters, blocks and other fixed cells stay), then the given {column, row, colour} pieces.
	 */
	private void layout(int[]... pieces) {
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (colour(c, r) >= 0) cell(c, r).sequenceIndex = (c + 3 * r) % 6;
		for (int[] p : pieces) cell(p[0], p[1]).sequenceIndex = p[2];
	}

	private int count(int from, int to) {
		int n = 0;
		for (Sprite2[] column : board().cells)
			for (Sprite2 c : column) if (c.sequenceIndex >= from && c.sequenceIndex <= to) n++;
		return n;
	}

	/** Map -> stage n's ready panel (icon centre from the map's positions) -> Start; n must be open. */
	private void playStage(int n, int x, int y) throws Exception {
		toMap();
		CookieBoard.bonusCell = n;	// stages 1 .. n-1 cleared
		game.tap(x, y);
		game.frames(30);
		game.tap(537, 640);
		assertTrue(game.until(() -> CookieBoard.screenState == 3 && idle(), 300));
	}

	/** A line of 0s up column c, rows 0-2, one swap away ((c,0), (c,1) and (c+1,2)), then the swap. */
	private void lineUp(int c) throws Exception {
		layout(new int[] {c, 0, 0}, new int[] {c, 1, 0}, new int[] {c + 1, 2, 0});
		drag(c + 1, 2, c, 2);
	}

	@Test
	public void stageOneStartsFromItsReadyPanelForOneHeart() throws Exception {
		toMap();
		game.tap(203, 1029);
		game.frames(30);
		assertTrue(CookieBoard.boosterActive);
		assertEquals(1, (int) board().boosterPanel.activeSprites.get(23).frameTime);	// stage number
		assertEquals(1, CookieBoard.chocolateTiles.size());	// the player's own ranking row
		game.tap(537, 640);
		assertEquals(3, CookieBoard.screenState);
		assertEquals(4, CookieBoard.heartCount2);
		assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", Context.MODE_PRIVATE).getInt("c_m_heart_count", 0));
		assertEquals(20, moves());
		assertEquals(236, cell(4, 0).sequenceIndex);	// the M2 monster of the goal
		assertTrue(CookieBoard.musicPlayer.isPlaying());
	}

	@Test
	public void matchClearsAndRefillsAFailedSwapSlidesBackAMonsterDoesNotMove() throws Exception {
		playStage1();
		drag(4, 2, 4, 1);	// the tutorial swap: a line of three on row 1
		assertTrue(game.until(() -> moves() == 19 && board().allDeadCount >= 3, 200));
		assertTrue(game.until(this::idle, 900));
		for (Sprite2[] column : board().cells)
			for (Sprite2 c : column) assertTrue(c.sequenceIndex >= 0 && c.sequenceIndex != 317);	// refilled, no hole left
		drag(0, 0, 1, 0);	// 5 next to 0 on the fixed bottom row: no line
		game.frames(100);
		assertEquals(0, cell(0, 0).sequenceIndex);
		assertEquals(5, cell(1, 0).sequenceIndex);
		int left = moves();
		game.drag(360, 920, 385, 920);	// the monster, dragged 25 px within its cell: a swap for a free piece
		game.frames(60);
		assertEquals(236, cell(4, 0).sequenceIndex);
		assertEquals(left, moves());
	}

	@Test
	public void fourInARowMakesAStripedPieceThatClearsItsLine() throws Exception {
		playStage(8, 564, 661);
		layout(new int[] {2, 3, 0}, new int[] {3, 3, 0}, new int[] {5, 3, 0}, new int[] {4, 4, 0}, new int[] {5, 2, 0}, new int[] {6, 2, 0});
		drag(4, 4, 4, 3);	// 0 0 _ 0 on row 3 and a 0 above the gap
		assertTrue(game.until(this::idle, 900));
		assertEquals(1, count(13, 24));	// a striped piece
		int[] fire = matching(13, 24);	// the striped piece into 0 0 on row 2
		int cleared = board().allDeadCount;
		drag(fire[0], fire[1], fire[2], fire[3]);
		assertTrue(game.until(this::idle, 900));
		assertTrue(board().allDeadCount - cleared >= 9);	// its line and the rest of its column
	}

	@Test
	public void anLMakesAnAreaBombAndFiveMakeTheStarPieceWhichClearsAColourAndTheBoardPlaysOn() throws Exception {
		playStage(8, 564, 661);
		layout(new int[] {0, 2, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1}, new int[] {2, 4, 1}, new int[] {3, 2, 1});
		drag(3, 2, 2, 2);	// 1 1 _ 1 on row 2 and 1 1 above the gap
		assertTrue(game.until(this::idle, 900));
		assertEquals(1, count(7, 12));
		layout(new int[] {2, 4, 1}, new int[] {3, 4, 1}, new int[] {5, 4, 1}, new int[] {6, 4, 1}, new int[] {4, 5, 1}, new int[] {1, 4, 0}, new int[] {7, 4, 0});
		drag(4, 5, 4, 4);	// 1 1 _ 1 1 on row 4 and a 1 above the gap
		assertTrue(game.until(this::idle, 900));
		assertEquals(1, count(6, 6));
		int star = 0;
		while (cell(star / 9, star % 9).sequenceIndex != 6) star++;
		int sc = star / 9, sr = star % 9, nc = sc, nr = sr;
		for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
			int c = sc + d[0], r = sr + d[1];
			if (c < 0 || c > 8 || r < 0 || r > 8 || colour(c, r) < 0) continue;
			int[][] g = new int[9][9];
			for (int x = 0; x < 9; x++)
				for (int y = 0; y < 9; y++) g[x][y] = colour(x, y);
			g[sc][sr] = g[c][r];
			g[c][r] = -1;
			if (Math.max(lines(g, sc, sr)[0], lines(g, sc, sr)[1]) < 3) { nc = c; nr = r; }
		}
		int cleared = board().allDeadCount;
		drag(sc, sr, nc, nr);	// a swap that makes no line: the star fires with its partner's colour
		assertTrue(game.until(this::idle, 900));	// the star's flag is cleared when its stars have landed
		assertTrue(board().allDeadCount - cleared > 1);	// the star and pieces of its partner's colour
	}

	@Test
	public void theMonsterLosesHpBesideMatchesAndFadesOutOfTheGoal() throws Exception {
		playStage1();
		assertEquals(6, (int) cell(4, 0).health);
		drag(4, 2, 4, 1);	// the tutorial line on row 1, over the monster at (4,0)
		assertTrue(game.until(this::idle, 900));
		assertEquals(2, (int) cell(4, 0).health);
		assertEquals(33, (int) board().cellHpBars[4][0].progress);
		lineUp(5);	// beside the monster
		assertTrue(game.until(() -> cell(4, 0).sequenceIndex != 236, 300));
		assertEquals(0, count(235, 254));	// the goal counter shown
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", Context.MODE_PRIVATE).getInt("c_Monster_Dead_Count", 0));
	}

	@Test
	public void layeredBlocksLoseALayerPerHitAndChainedPiecesStayPut() throws Exception {
		playStage(7, 434, 703);
		assertEquals(1, board().bindingBlocks[2][0]);
		int chained = cell(2, 0).sequenceIndex;
		game.drag(204, 920, 204, 998);	// the chained piece at (2,0)
		game.frames(60);
		assertEquals(chained, cell(2, 0).sequenceIndex);
		assertEquals(25, moves());
		assertEquals(201, cell(1, 0).sequenceIndex);	// an S2 block, two layers
		layout(new int[] {1, 1, 2}, new int[] {1, 2, 2}, new int[] {0, 3, 2});
		drag(0, 3, 1, 3);	// a line of 2s down column 1 onto the block
		assertTrue(game.until(this::idle, 900));
		assertEquals(200, cell(1, 0).sequenceIndex);
		assertEquals(201, cell(3, 0).sequenceIndex);
		assertEquals(202, cell(0, 0).sequenceIndex);
	}

	@Test
	public void theBossLosesHpAndItsBarShrinks() throws Exception {
		toMap();
		CookieBoard.bonusCell = 9;
		game.tap(636, 543);
		game.frames(30);
		game.tap(537, 640);
		game.frames(10);
		assertEquals(36, CookieBoard.messageId);	// the boss tip first
		game.tap(349, 362);
		assertTrue(game.until(() -> CookieBoard.screenState == 3 && idle(), 300));
		assertEquals(50, board().bossPresentHp[1]);
		lineUp(5);	// beside the boss in columns 3-4, rows 0-1
		assertTrue(game.until(this::idle, 900));
		assertTrue(board().bossPresentHp[1] < 50);
		assertEquals(board().bossPresentHp[1] * 2, (int) board().layerBars[1].progress);	// of 50
	}

	@Test
	public void onTheFirstTurnOnlyTheTutorialCellsMove() throws Exception {
		playStage1();
		int[] other = findSwap(0, (g, m) -> longest(g, m) >= 3 && !(m[0] == 4 && m[1] == 1 && m[3] == 2));
		int a = cell(other[0], other[1]).sequenceIndex;
		drag(other[0], other[1], other[2], other[3]);
		game.frames(60);
		assertEquals(a, cell(other[0], other[1]).sequenceIndex);
		assertEquals(20, moves());
		drag(4, 2, 4, 1);
		assertTrue(game.until(() -> moves() == 19, 300));
	}

	@Test
	public void anIdleBoardHintsAValidSwapAndABoardWithNoMoveIsReshuffled() throws Exception {
		playStage(8, 564, 661);
		int[] any = findSwap(3, (g, s) -> longest(g, s) == 3);	// hints start after the first turn
		drag(any[0], any[1], any[2], any[3]);
		assertTrue(game.until(this::idle, 900));
		game.frames(110);
		assertTrue(board().noMatchTicks > 100);
		java.util.List<Integer> marked = new java.util.ArrayList<>();
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (board().trialCells[c][r].moved) marked.add(cell(c, r).sequenceIndex);
		assertTrue(marked.size() >= 3);	// the pieces of a line one swap away
		assertEquals(1, new java.util.HashSet<>(marked).size());
		layout();
		assertEquals(null, findSwap(0, (b, m) -> longest(b, m) >= 3));
		assertTrue(game.until(() -> findSwap(0, (b, m) -> longest(b, m) >= 3) != null, 300));
	}

	@Test
	public void aFullGaugeAndASkillBallLetTheSkillButtonFire() throws Exception {
		playStage(8, 564, 661);
		playUntil(() -> count(181, 181) > 0 ? new int[0] : null, 20);	// the gauge fills a turn at a time, then a skill ball drops in
		assertEquals(16, game.get("skillCharge"));
		int cleared = board().allDeadCount;
		game.tap(70, 1200);
		assertTrue(CookieBoard.bonusPending);	// the banner slides across
		assertTrue(game.until(() -> !CookieBoard.bonusPending, 200));
		assertTrue(game.until(this::idle, 900));
		assertEquals(0, count(181, 181));
		assertEquals(0, game.get("skillCharge"));
		assertTrue(board().allDeadCount - cleared >= 9);	// the skill ball's row and its neighbours
	}

	@Test
	public void rubiesBuyTheHammerAndTheMonsterHitAndTooFewLeadToAnUnpaidPurchase() throws Exception {
		playStage1();
		drag(4, 2, 4, 1);
		assertTrue(game.until(this::idle, 900));
		game.tap(520, 80);	// item 1 with no rubies: "not enough rubies"
		assertEquals(24, CookieBoard.messageId);
		game.tap(349, 362);	// its OK buys a pack, which the billing stand-in leaves unpaid
		game.frames(10);
		assertEquals(0, CookieBoard.coinCount);
		CookieBoard.coinCount = 40;
		int cleared = board().allDeadCount;
		game.tap(520, 80);
		game.frames(30);
		assertEquals(true, game.get("bossMoving"));
		game.tap(204, 530);	// the hammer on (2,5)
		assertTrue(game.until(this::idle, 300));
		assertEquals(cleared + 1, board().allDeadCount);
		assertEquals(30, CookieBoard.coinCount);
		assertEquals(19, moves());
		game.tap(640, 80);
		game.frames(30);
		game.tap(360, 920);	// item 2 on the monster: it sits out its next turns
		assertTrue(game.until(() -> cell(4, 0).speed == 6, 300));
		assertEquals(10, CookieBoard.coinCount);
		assertEquals(10, MapTest.savedUser("USER_C_RUBY"));
	}
}
