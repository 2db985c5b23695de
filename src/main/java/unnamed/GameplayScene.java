/*
 * Plays a 3x3 sliding puzzle cut from a random picture. newPuzzle numbers the tiles 1 to 9 in the
 * reading order of their image regions, with 9 as the blank, scatters them over random cells and
 * fixes the parity. A tap moves a tile into an adjacent blank, render turns the move into a
 * pending check, and update tests for values 1 to 9 in reading order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameplayScene implements Scene {

	private Image puzzleImage;
	private Vector tiles;

	/**
	 * Starts at 1, but newPuzzle always picks a different random index unless it is asked to
	 * replay with -1.
	 */
	private int imageIndex = 1;

	private Button homeButton;
	private Button replayButton;

	private boolean moved;
	private boolean checkPending;
	private boolean solved;
	private long elapsedTime;

	public GameplayScene() {
		tiles = new Vector();

		for (int i = 0; i < Config.gridSize * Config.gridSize; i++) {
			tiles.addElement(new Tile());
		}
	}

	public final void onEnter() {
		// LOAD IMAGES....
		Assets.getInstance().loadReplayImage();
		homeButton = new Button(Assets.getInstance().menuButtonImage,
				Assets.getInstance().menuButtonImage, 25, 283, false);
		replayButton = new Button(Assets.getInstance().replayImage,
				Assets.getInstance().replayImage, 176, 283, false);

		newPuzzle(imageIndex);

	}

	public final void onPointer(int x, int y) {
		// HOME BUTTON ...
		if (homeButton.hitTest(x, y)) {
			GameManager.getInstance().switchScene(new MenuScene());
			return;
		}
		// REPLAY BUTTON ....
		if (replayButton.hitTest(x, y)) {
			newPuzzle(-1);
			return;
		}

		// TOUCH BLOCK
		if ((x >= Config.boardX && x <= Config.boardX + 210)
				&& (y >= Config.boardY && y <= Config.boardY + 210)) {
			// CONVERT POINT TO RELATIVE GRID...
			int gridX = (x - Config.boardX) / Config.tileSize;
			// Example: a tap at (100, 150) gives gridX 85/70 = 1 and gridY 82/70 = 1, the centre
			// cell; a tap on the far edge at x = 225 gives column 3, which tileAt reports as null.
			int gridY = (y - Config.boardY) / Config.tileSize;

			Tile cur = tileAt(gridY, gridX);

			if (cur == null || cur.value == 9)// NO TILE OR BLANK BLOCK..
				return;

			// DOWN
			if (cur.row + 1 <= Config.gridSize - 1
					&& tileAt(cur.row + 1, cur.column).value == 9) {
				// A move exchanges cells by shifting the blank one step toward the tapped tile and
				// the tile one step into the blank's cell; tiles keep their place in the vector.
				tileAt(cur.row + 1, cur.column).row--;
				cur.row++;
			}

			// UP
			else if (cur.row - 1 >= 0 && tileAt(cur.row - 1, cur.column).value == 9) {
				tileAt(cur.row - 1, cur.column).row++;
				cur.row--;
			}

			// LEFT
			else if (cur.column - 1 >= 0
					&& tileAt(cur.row, cur.column - 1).value == 9) {
				tileAt(cur.row, cur.column - 1).column++;
				cur.column--;
			}

			// RIGHT
			else if (cur.column + 1 <= Config.gridSize - 1
					&& tileAt(cur.row, cur.column + 1).value == 9) {
				tileAt(cur.row, cur.column + 1).column--;
				cur.column++;
			}

			moved = true;
		}
	}

	public final void onUpdate(long deltaTime) {
		// GO BACK...
		if (GameScreen.backPressed) {
			GameScreen.backPressed = false;
			GameManager.getInstance().switchScene(new MenuScene());
			// Returns because this scene has just been exited and replaced.
			return;
		}

		// DETECT SOLVED...
		if (checkPending) {
			int index = 1;
			boolean success = true;

			// Walks the cells row by row expecting 1, 2, 3 up to 9, so the blank must end in the
			// bottom-right cell; the first mismatch stops the scan.
			outer: for (int i = 0; i < Config.gridSize; i++)// ROW
			{
				for (int j = 0; j < Config.gridSize; j++)// COLUMN
				{
					Tile tile = tileAt(i, j);

					if (tile == null)
						continue;

					if (index != tile.value) {
						success = false;
						break outer;
					}
					index++;
				}
			}

			if (success)
				solved = true;

			checkPending = false;
		}

		// AUTO LOAD NEW PUZZLE NEXT TIME...
		if (solved) {
			elapsedTime += deltaTime;
			if (elapsedTime >= 500) {
				Alert alert = new Alert("Congratulation! ",
						"You had unlocked this picture ! Try next picture :) LET'S PLAY !", null,
						AlertType.CONFIRMATION);
				alert.setTimeout(Alert.FOREVER);
				GameManager.getInstance().game.display.setCurrent(alert);
				newPuzzle(9999);// RANDOM
			}
		}

	}

	public final void onRender(Graphics g) {
		// DRAW BACKGROUND IMAGE ...
		g.drawImage(Assets.getInstance().bgImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);

		// DRAW SOURCE IMAGE...
		if (puzzleImage != null) {
			for (int i = 0; i < Config.gridSize * Config.gridSize; i++) {
				Tile tile = (Tile) tiles.elementAt(i);

				if (tile.value != 9) {
					// Each tile draws its own image region at its current cell; the added
					// tile.column and tile.row give a one-pixel gap per cell, so column 2 starts
					// at 15 + 140 + 2 = 157.
					g.drawRegion(puzzleImage, (int) tile.rect.x,
							(int) tile.rect.y, (int) tile.rect.width,
							(int) tile.rect.height, 0, Config.boardX
									+ tile.column * Config.tileSize
									+ tile.column, Config.boardY + tile.row
									* Config.tileSize + tile.row,
							Graphics.TOP | Graphics.LEFT);
					g.drawString(tile.value+ "",Config.boardX + tile.column * Config.tileSize
							+ tile.column + 30, Config.boardY + tile.row
							* Config.tileSize + tile.row + 25,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if (moved) {
			// Turning moved into a pending check here makes the solved test run in the next
			// frame's update, after the moved board has been rendered.
			checkPending = true;
			moved = false;
		}

		// DRAW BUTTON HOME
		homeButton.draw(g);
		replayButton.draw(g);

	}

	public final void onExit() {
		// RELEASE IMAGE...
		Assets.getInstance().releaseReplayImage();
	}

	private void newPuzzle(int requestedImage) {

		if (requestedImage == -1)// replay is the same picture
		{
		} else {
			int imgnum = 0;
			// nextInt(31) yields 0 to 30, and the loop draws again until the index differs from
			// the current picture.
			while ((imgnum = Config.random.nextInt(31)) == imageIndex)
				;

			imageIndex = imgnum;
		}

		// LOAD THE PUZZLE IMAGE...
		puzzleImage = null;
		puzzleImage = ImageCache.load("image_minion_" + imageIndex + ".jpg");
		System.out.println("cur image num : " + imageIndex);
		// 9 CELLS....
		tiles.removeAllElements();
		for (int m = 0; m < Config.gridSize * Config.gridSize; m++) {
			tiles.addElement(new Tile());
		}

		// RESET SETTINGS....
		elapsedTime = 0;
		solved = false;
		moved = false;
		checkPending = false;

		// PUT TILE INTO GRIDS....
		int index = 1;
		for (int y = 0; y < Config.gridSize; y++) {
			for (int j = 0; j < Config.gridSize; j++) {
				// The image region follows the tile's number: tile 5, in row 1 and column 1, shows
				// source pixels 70 to 140 on both axes.
				Rect region = new Rect(j * Config.tileSize, y
						* Config.tileSize, Config.tileSize, Config.tileSize);
				Point pos = randomPosition();

				Tile tile = (Tile) tiles.elementAt(index - 1);
				tile.value = index;
				tile.rect = region;
				tile.row = pos.x;
				tile.column = pos.y;
				index++;
			}
		}

		// ONLY AN EVEN NUMBER OF TILE PAIRS OUT OF ORDER CAN BE SOLVED,
		// SO SWAP TILES 1 AND 2 WHEN IT IS ODD...
		int inversions = 0;
		// Counts inversions among tiles 1 to 8 only, leaving out the blank at index 8; a pair is
		// inverted when the higher-valued tile sits in an earlier cell in reading order.
		for (int a = 0; a < Config.gridSize * Config.gridSize - 1; a++) {
			for (int b = a + 1; b < Config.gridSize * Config.gridSize - 1; b++) {
				Tile first = (Tile) tiles.elementAt(a);
				Tile second = (Tile) tiles.elementAt(b);
				if (second.row * Config.gridSize + second.column
						< first.row * Config.gridSize + first.column)
					inversions++;
			}
		}
		if (inversions % 2 == 1) {
			// Exchanging the cells of tiles 1 and 2 changes the inversion count by exactly one,
			// which makes it even.
			Tile first = (Tile) tiles.elementAt(0);
			Tile second = (Tile) tiles.elementAt(1);
			int row = first.row;
			int column = first.column;
			first.row = second.row;
			first.column = second.column;
			second.row = row;
			second.column = column;
		}
	}

	private Point randomPosition() {
		Point point = new Point(-1, -1);

		// Draws random cells until one is not held by any tile; fresh tiles sit at -1, -1, so they
		// hold none.
		do {
			point.x = Config.random.nextInt(Config.gridSize);
			point.y = Config.random.nextInt(Config.gridSize);

			boolean isEmpty = true;

			for (int i = 0; i < Config.gridSize * Config.gridSize; i++) {
				Tile tile = (Tile) tiles.elementAt(i);
				if (tile.row == point.x && tile.column == point.y) {
					isEmpty = false;
					break;
				}
			}

			if (isEmpty) {
				return point;
			}

		} while (true);
	}

	private Tile tileAt(int row, int column) {
		// Linear search by position; returns null when no tile holds the cell.
		for (int i = 0; i < Config.gridSize * Config.gridSize; i++) {
			Tile t = (Tile) tiles.elementAt(i);
			if (t.row == row && t.column == column) {
				return t;
			}
		}
		return null;
	}

}
