/*
 * Float rectangle with an inclusive hit test that can scale its height by the platform factor.
 */
package unnamed;

public final class Rect {

	public float x, y;
	public float width, height;

	public Rect(float x, float y, float width, float height) {
		super();
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// height is scaled by the platform's scale factor
	public Rect(float x, float y, float w, float h, byte marker) {
		super();
		this.x = x;
		this.y = y;
		width = w;
		height = h * GameManager.getInstance().scale;
	}

	public final boolean contains(float xx, float yy) {
		// Edges count as inside: Rect(0, 0, 10, 10) contains (10, 10).
		return !(xx < x || xx > x + width || yy < y || yy > y + height);
	}
}
