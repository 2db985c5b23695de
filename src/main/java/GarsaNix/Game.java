/*
 * Boots the game as a MIDlet: startApp wires the display and this MIDlet into the GameManager
 * singleton, builds the screen, writes a default record if the record store is empty, then shows
 * the screen and starts the loop.
 */
package GarsaNix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.GameManager;
import unnamed.Storage;

public class Game extends MIDlet {
	public Display display;
	public String recordStoreName = "TestGame";
	public String appId = "YOUR_APP_ID";

	public Game() {
		GameManager.getInstance();
	}

	public void startApp() {
		display = Display.getDisplay(this);
		GameManager.getInstance().setGame(this);
		// The platform type must be set before setupScreen, which switches on it to choose the
		// platform and scale.
		GameManager.getInstance().setPlatformType(
				GameManager.SYMBIAN_PLATFORM_TYPE);
		GameManager.getInstance().setupScreen();

		try {
			Storage.storeName = recordStoreName;
			// This store stays open until the finally below, and CreateNewRecord opens the same
			// store again and closes it once. A record store closes only after as many closes as
			// opens, so the two closes balance the two opens.
			Storage.recordStore = RecordStore.openRecordStore(
					Storage.storeName, true);

			// LOAD USER DATA....
			try {
				if (Storage.recordStore.getNumRecords() == 0) {

					// CONSTRUCT...
					String score = "0";
					byte data[] = score.getBytes();

					Storage.CreateNewRecord(data);
				}
			} finally {
				Storage.recordStore.closeRecordStore();
			}
			System.out.println("Loaded default user data!");
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}

		display.setCurrent(GameManager.getInstance().screen);
		GameManager.getInstance().startGame();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void exitApp(boolean unconditional) {
		destroyApp(unconditional);
		notifyDestroyed();
	}

	public void openCommentPage() {

		try {
			platformRequest("http://store.ovi.mobi/content/" + appId
					+ "/comments/add");
		} catch (Exception ex) {
			Alert alert = new Alert("Failure", "Can't post your comment.",
					null, null);

			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert);
		}
	}
}
