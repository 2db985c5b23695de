/*
 * Main menu that draws the background and the menu artwork, and maps taps in fixed rectangles to
 * play, help, about, exit and rate actions. Entering loads the menu artwork and exiting releases
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScene implements Scene {

	// BUTTON....
	private Rect playButton = new Rect(70, 107, 100, 100);
	/**
	 * The four small buttons sit side by side at y 220 to 275, covering x 0 to 55, 63 to 118, 125
	 * to 180 and 188 to 243, so they do not overlap.
	 */
	private Rect helpButton = new Rect(0, 220, 55, 55);
	private Rect aboutButton = new Rect(63, 220, 55, 55);
	private Rect exitButton = new Rect(188, 220, 55, 55);
	private Rect rateButton = new Rect(125, 220, 55, 55);

	public MenuScene() {
	}

	public final void onEnter() {
		Assets.getInstance().loadMenuBackground();
	}

	public final void onPointer(int x, int y) {
		if (playButton.contains(x, y))// BUTTON PLAY GAME...
		{
			System.out.println("Play");
			// SWITCH TO THE GAME SCENE...
			GameManager.getInstance().switchScene(new GameplayScene());
		} else if (helpButton.contains(x, y)) {
			System.out.println("Helps");
			GameManager.getInstance().switchScene(new HelpScene());
		} else if (aboutButton.contains(x, y)) {
			System.out.println("About");
			GameManager.getInstance().switchScene(new AboutScene());
		} else if (exitButton.contains(x, y)) {
			GameManager.getInstance().game.exitApp(true);
		} else if (rateButton.contains(x, y)) {
			System.out.println("rate");
			GameManager.getInstance().game.openCommentPage();// OPEN OVI STORE
			// RATE
		}
	}

	public final void onUpdate(long deltaTime) {

		if (GameScreen.backPressed) {
			GameScreen.backPressed = false;
			// On the menu, unlike the other scenes, Back ends the application.
			GameManager.getInstance().game.exitApp(true);
		}
	}

	public final void onRender(Graphics g) {
		// DRAW BACKGROUND IMAGE...
		g.drawImage(Assets.getInstance().bgImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);
		// DRAW MENU IMAGE...
		g.drawImage(Assets.getInstance().menuBackground, 0, 121,
				Graphics.TOP | Graphics.LEFT);

	}

	public final void onExit() {
		// RELAEASE IMAGES....
		Assets.getInstance().releaseMenuBackground();
	}
}
