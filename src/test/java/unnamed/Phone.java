package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.app.Headless;

// Starts the real MIDlet in MicroEmulator's headless phone and drives it as the phone does.
final class Phone {

	static void start() {
		// Record stores live in memory, so every run starts with no saved data.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "240", "400", "GarsaNix.Game" });
	}

	static GameManager manager() {
		return GameManager.getInstance();
	}

	static void touch(int x, int y) {
		// Only a release is sent, straight from the calling thread rather than the phone's event
		// queue.
		manager().screen.pointerReleased(x, y);
	}

	static void back() {
		GameScreen screen = manager().screen;
		screen.commandAction((Command) get(screen, "backCommand"), screen);
	}

	static Vector scenes() {
		return (Vector) get(manager(), "scenes");
	}

	static Scene scene() {
		// The lock keeps the game from changing the stack mid-read; the last element is the live
		// scene.
		synchronized (scenes()) {
			return (Scene) scenes().lastElement();
		}
	}

	static long lastTick() {
		return ((Long) get(FrameTimer.class, "lastTime")).longValue();
	}

	// waits until the game loop has run one whole update after this call
	static void nextUpdate() {
		final long before = lastTick();
		waitFor(() -> lastTick() != before);
		// The empty block waits for any holder of the scene lock, so an update begun at the new
		// tick has finished.
		synchronized (scenes()) {
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Polls every 5 ms for up to 5 s, well inside the 20-second test timeout.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// owner is an object, or a class for a static field
	static Object get(Object owner, String name) {
		try {
			return field(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) {
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		try {
			// Finds only fields declared on that exact class, not inherited ones.
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}
}
