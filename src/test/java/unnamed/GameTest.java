/*
 * Drives the one running game through Phone. Each test touches screen coordinates or sends Back as
 * the phone would, then reads the game's private fields by reflection to check the scene, the
 * tiles and the loop's timer. The MIDlet is started once per class and shared by every test, so
 * backToTheMenu puts the game screen back, waits for the loop to resume and returns to the menu
 * before each test. Boards are read through board() and rearranged through setBoard, which holds
 * the lock on the scene vector that nextUpdate also takes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.back;
import static unnamed.Phone.get;
import static unnamed.Phone.lastTick;
import static unnamed.Phone.manager;
import static unnamed.Phone.nextUpdate;
import static unnamed.Phone.scene;
import static unnamed.Phone.touch;
import static unnamed.Phone.waitFor;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;

// start, play, slide, solve, replay, home, help, about, rate and pause; exit is in ExitTest and BackExitTest
public class GameTest {

	/**
	 * The sorted cell values of any full board; a board with one tile per cell sorts to exactly
	 * this.
	 */
	private static final int[] IN_ORDER = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * The blank (9) sits in cell 4, the centre, so the tiles in cells 1, 3, 5 and 7 are beside it.
	 */
	private static final int[] BLANK_IN_MIDDLE = { 1, 2, 3, 4, 9, 5, 6, 7, 8 };

	// a deadlocked game loop fails each test instead of hanging the run
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	@BeforeClass
	public static void startTheGame() {
		Phone.start();
	}

	@Before
	public void backToTheMenu() {
		// An earlier test may leave an Alert current; showing the game screen again lets the
		// paused loop resume, and the wait holds until it has.
		if (display().getCurrent() != manager().screen)
			display().setCurrent(manager().screen);
		waitFor(() -> !paused());
		if (!(scene() instanceof MenuScene))
			manager().switchScene(new MenuScene());
	}

	@Test
	public void startShowsTheMenuAndRunsTheLoop() throws Exception {
		assertEquals(1, manager().platform);
		assertEquals(1f, manager().scale, 0f);
		// Opening with false fails unless the game has already created the store.
		RecordStore store = RecordStore.openRecordStore("TestGame", false);
		try {
			assertEquals("0", new String(store.getRecord(1)));
		} finally {
			store.closeRecordStore();
		}
		assertTrue(scene() instanceof MenuScene);
		assertSame(manager().screen, display().getCurrent());

		// Counts distinct timer values over one second; 15 to 40 accepts a frame period of about
		// 25 to 67 ms.
		int updates = 0;
		long last = lastTick();
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			if (lastTick() != last) {
				last = lastTick();
				updates++;
			}
			Thread.sleep(1);
		}
		assertTrue("updates a second: " + updates, updates >= 15 && updates <= 40);
	}

	@Test
	public void playShufflesTheTilesOfARandomPicture() throws Exception {
		GameplayScene game = play();
		int index = imageIndex();
		assertTrue("image " + index, index >= 0 && index <= 30 && index != 1);
		// 210 pixels is three 70-pixel tile columns.
		assertEquals(210, ((Image) get(game, "puzzleImage")).getWidth());
		assertOneTileInEachCell();
		for (Object o : tiles()) {
			Tile tile = (Tile) o;
			// Each tile's source rectangle follows its value: value 5 gives x = (5 - 1) % 3 * 70 =
			// 70 and y = (5 - 1) / 3 * 70 = 70.
			assertEquals((tile.value - 1) % 3 * 70, tile.rect.x, 0f);
			assertEquals((tile.value - 1) / 3 * 70, tile.rect.y, 0f);
			assertEquals(70, tile.rect.width, 0f);
		}

		// touches on the phone's event thread while the loop draws
		DisplayAccess phone = MIDletBridge.getMIDletAccess(manager().game).getDisplayAccess();
		// 500 press and release pairs at a point off the board; the two updates afterwards show
		// the loop still runs.
		for (int n = 0; n < 500; n++) {
			phone.pointerPressed(5, 100);
			phone.pointerReleased(5, 100);
			Thread.sleep(1);
		}
		nextUpdate();
		nextUpdate();
	}

	@Test
	public void aTileBesideTheBlankSlidesIntoIt() {
		play();
		setBoard(BLANK_IN_MIDDLE);
		// Cell (0, 1) holds 2, so 2 moves to cell 4 and the blank to cell 1.
		touchCell(0, 1);
		assertArrayEquals(new int[] { 1, 9, 3, 4, 2, 5, 6, 7, 8 }, board());
	}

	@Test
	public void onlyTilesBesideTheBlankMove() {
		play();
		// Case {2, 1} touches cell 7, which holds 7; it swaps with the blank in cell 4. Corner
		// cell (0, 0) and the blank itself leave the board as it was.
		int[][] cases = {
				// row, column touched; the board after
				{ 2, 1, 1, 2, 3, 4, 7, 5, 6, 9, 8 },
				{ 1, 0, 1, 2, 3, 9, 4, 5, 6, 7, 8 },
				{ 1, 2, 1, 2, 3, 4, 5, 9, 6, 7, 8 },
				{ 0, 0, 1, 2, 3, 4, 9, 5, 6, 7, 8 },
				{ 1, 1, 1, 2, 3, 4, 9, 5, 6, 7, 8 } };
		for (int[] c : cases) {
			// Reset before every case, because a touch that slides a tile changes the board.
			setBoard(BLANK_IN_MIDDLE);
			touchCell(c[0], c[1]);
			assertArrayEquals("touch " + c[0] + "," + c[1],
					Arrays.copyOfRange(c, 2, 11), board());
		}
		// off the board
		touch(5, 100);
		touch(120, 290);
		assertArrayEquals(BLANK_IN_MIDDLE, board());
	}

	@Test
	public void solvingShowsTheAlertThenANewPicture() {
		play();
		int index = imageIndex();
		// The blank is in cell 7 and 8 in cell 8, so touching (2, 2) slides 8 left and puts the
		// board in order.
		setBoard(new int[] { 1, 2, 3, 4, 5, 6, 7, 9, 8 });
		long moved = System.currentTimeMillis();
		touchCell(2, 2);
		waitFor(() -> display().getCurrent() instanceof Alert);
		// The alert comes no sooner than 500 ms after the solving move.
		assertTrue(System.currentTimeMillis() - moved >= 500);
		assertEquals("Congratulation! ", ((Alert) display().getCurrent()).getTitle());
		assertNotEquals(index, imageIndex());
		assertOneTileInEachCell();
	}

	@Test
	public void aBoardOutOfOrderIsNotSolved() {
		GameplayScene game = play();
		setBoard(new int[] { 1, 2, 3, 4, 5, 6, 9, 7, 8 });
		// 7 slides into the blank, leaving 9 and 8 swapped at the end; three updates give a
		// pending check time to run before both flags are read.
		touchCell(2, 1);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 9, 8 }, board());
		nextUpdate();
		nextUpdate();
		nextUpdate();
		assertFalse((Boolean) get(game, "checkPending"));
		assertFalse((Boolean) get(game, "solved"));
	}

	@Test
	public void replayShufflesTheSamePictureAnew() {
		play();
		int index = imageIndex();
		int[] reversed = { 9, 8, 7, 6, 5, 4, 3, 2, 1 };
		// Starting from a reversed board makes it plain that a replay shuffle changed it.
		setBoard(reversed);
		touch(196, 303);
		assertEquals(index, imageIndex());
		assertFalse(Arrays.equals(reversed, board()));
		assertOneTileInEachCell();

		// each layout can be solved: an even number of tile pairs out of order
		for (int n = 0; n < 20; n++) {
			touch(196, 303);
			int inversions = 0;
			int[] cells = board();
			for (int a = 0; a < 9; a++)
				for (int b = a + 1; b < 9; b++)
					if (cells[a] != 9 && cells[b] != 9 && cells[a] > cells[b])
						inversions++;
			assertEquals(0, inversions % 2);
		}
	}

	@Test
	public void homeAndBackLeaveTheGameForTheMenu() {
		play();
		touch(45, 303);
		assertTrue(scene() instanceof MenuScene);
		// Leaving by Home leaves the replay image unset.
		assertNull(Assets.getInstance().replayImage);

		play();
		back();
		// Waits one whole loop update before the scene is read after Back.
		nextUpdate();
		assertTrue(scene() instanceof MenuScene);
	}

	@Test
	public void helpOpensAndItsButtonOrBackReturns() {
		opensAndReturns(27, 247, HelpScene.class);
	}

	@Test
	public void aboutOpensAndItsButtonOrBackReturns() {
		opensAndReturns(90, 247, AboutScene.class);
	}

	@Test
	public void rateHandsTheCommentPageToThePhone() {
		final StringBuffer messages = new StringBuffer();
		// The test waits until the comment page address appears in the text of the phone's
		// messages.
		Message.addListener((level, title, text, error) -> messages.append(text));
		touch(152, 247);
		waitFor(() -> messages.indexOf(
				"http://store.ovi.mobi/content/YOUR_APP_ID/comments/add") >= 0);
		assertSame(manager().screen, display().getCurrent());
	}

	@Test
	public void aRefusedRateShowsTheFailureAlert() {
		final MicroEmulator phone = MIDletBridge.getMicroEmulator();
		// Only platformRequest fails; every other call goes to the real emulator, which is put
		// back in finally even when the touch throws.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
				MicroEmulator.class.getClassLoader(), new Class[] { MicroEmulator.class },
				(proxy, method, args) -> {
					if (method.getName().equals("platformRequest"))
						throw new ConnectionNotFoundException();
					return method.invoke(phone, args);
				}));
		try {
			touch(152, 247);
		} finally {
			MIDletBridge.setMicroEmulator(phone);
		}
		waitFor(() -> display().getCurrent() instanceof Alert);
		assertEquals("Can't post your comment.", ((Alert) display().getCurrent()).getString());
	}

	@Test
	public void anotherScreenPausesTheLoopUntilTheGameShowsAgain() throws Exception {
		display().setCurrent(new Alert("Call"));
		waitFor(() -> paused());
		// Waits before sampling so a tick already under way has finished.
		Thread.sleep(100);
		long frozen = lastTick();
		Thread.sleep(200);
		assertEquals(frozen, lastTick());

		display().setCurrent(manager().screen);
		nextUpdate();
		assertFalse(paused());
	}

	private static void opensAndReturns(int x, int y, Class scene) {
		touch(x, y);
		assertTrue(scene.isInstance(scene()));
		// The first return uses the scene's on-screen button, the second uses Back.
		touch(125, 300);
		assertTrue(scene() instanceof MenuScene);

		touch(x, y);
		assertTrue(scene.isInstance(scene()));
		back();
		nextUpdate();
		assertTrue(scene() instanceof MenuScene);
	}

	private static boolean paused() {
		return ((Boolean) get(manager(), "paused")).booleanValue();
	}

	private static Display display() {
		return manager().game.display;
	}

	private static GameplayScene play() {
		touch(120, 157);
		return (GameplayScene) scene();
	}

	private static int imageIndex() {
		return ((Integer) get(scene(), "imageIndex")).intValue();
	}

	private static Vector tiles() {
		return (Vector) get(scene(), "tiles");
	}

	private static void touchCell(int row, int column) {
		// Adding 35 aims inside the cell rather than on its edge.
		touch(Config.boardX + column * Config.tileSize + 35,
				Config.boardY + row * Config.tileSize + 35);
	}

	// the tile value in each cell, row by row; 9 is the blank
	private static int[] board() {
		// A cell that no tile claims stays 0, which fails assertOneTileInEachCell.
		int[] cells = new int[9];
		for (Object o : tiles()) {
			Tile tile = (Tile) o;
			cells[tile.row * 3 + tile.column] = tile.value;
		}
		return cells;
	}

	private static void setBoard(int[] cells) {
		// Holding the scene vector's lock means nextUpdate cannot return while tiles are half
		// moved.
		synchronized (Phone.scenes()) {
			for (Object o : tiles()) {
				Tile tile = (Tile) o;
				for (int k = 0; k < 9; k++) {
					// A tile whose value is missing from cells keeps its old cell.
					if (cells[k] == tile.value) {
						tile.row = k / 3;
						tile.column = k % 3;
					}
				}
			}
		}
	}

	private static void assertOneTileInEachCell() {
		int[] cells = board();
		// Sorting first means a duplicate or a gap breaks the match with IN_ORDER.
		Arrays.sort(cells);
		assertArrayEquals(IN_ORDER, cells);
	}
}
