package unnamed;

import static unnamed.Phone.back;
import static unnamed.Phone.manager;

import org.junit.BeforeClass;
import org.junit.Test;

// exit by the Back soft key on the menu
public class BackExitTest {

	@BeforeClass
	public static void startTheGame() {
		Phone.start();
	}

	@Test
	public void backOnTheMenuEndsTheMidlet() {
		// Back ends the MIDlet, which leaves nothing for another test here to drive.
		back();
		ExitTest.assertEnded(manager().game);
	}
}
