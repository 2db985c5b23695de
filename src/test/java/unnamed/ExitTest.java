package unnamed;

import static unnamed.Phone.manager;
import static unnamed.Phone.touch;
import static unnamed.Phone.waitFor;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

// exit by the Exit button; exit ends the MIDlet, so each exit test has a JVM of its own
public class ExitTest {

	@BeforeClass
	public static void startTheGame() {
		Phone.start();
	}

	@Test
	public void exitOnTheMenuEndsTheMidlet() {
		touch(215, 247);
		assertEnded(manager().game);
	}

	/**
	 * Passes once the bridge no longer holds this MIDlet as current, and fails after the
	 * five-second wait otherwise.
	 */
	static void assertEnded(final MIDlet game) {
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
	}
}
