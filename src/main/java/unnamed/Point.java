/*
 * Mutable integer pair used for pixel positions and grid cells.
 */
package unnamed;

public final class Point 
{
	public int x;
	public int y;
	public Point(int X, int Y)
	{
		x = X;
		y = Y;
	}
}
