package unnamed;

/**
 * value runs from 1 to 9, with 9 the blank. Row and column -1 mean the tile is not yet placed.
 */
public final class Tile {

	public Rect rect;// region of the puzzle image
	public int row = -1;
	public int column = -1;
	public int value;

	public Tile() {
	}
}
