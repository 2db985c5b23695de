/*
 * Measures the milliseconds between successive tick calls, counting from class load.
 */
package unnamed;

public final class FrameTimer {

	private static long lastTime = System.currentTimeMillis();

	public static long tick() {
		long temp = lastTime;
		lastTime = System.currentTimeMillis();
		return lastTime - temp;
	}
}
