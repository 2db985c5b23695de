/*
 * Shared board layout, three-by-three grid size and one random generator.
 */
package unnamed;

import java.util.Random;

public final class Config
{
	public static int boardX = 15;
	public static int boardY = 68;
	public static int tileSize = 70;
	public static int gridSize = 3;
	public static Random random = new Random();
}
