/*
 * Holds the game's images in one lazily created singleton; the background and menu button load
 * with it, while the menu background and replay image load and release in pairs as scenes enter
 * and exit.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Assets {

	public Image bgImage = ImageCache.load("bgAllGame.jpg");
	public Image menuButtonImage = ImageCache.load("btnGoMenu.png");
	public Image replayImage;

	public Image menuBackground;

	private static Assets instance = null;

	private Assets() {
	}

	public static Assets getInstance() {
		if (instance == null)
			instance = new Assets();

		return instance;
	}

	public final void loadMenuBackground() {
		menuBackground = ImageCache.load("imgMenu.jpg");
	}

	public final void releaseMenuBackground() {
		menuBackground = null;
	}

	public final void loadReplayImage() {
		replayImage = ImageCache.load("btnGoReplay.png");
	}

	public final void releaseReplayImage() {
		replayImage = null;
	}
}
