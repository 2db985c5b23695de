/*
 * Full-screen game canvas that forwards pointer events and visibility changes to the GameManager,
 * and turns the Back command into a static flag that scenes poll in onUpdate.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements CommandListener {

	public static boolean backPressed = false;
	private Command backCommand = new Command("Back", Command.BACK, 1);

	protected GameScreen(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		addCommand(backCommand);
		setCommandListener(this);

		setFullScreenMode(true);
	}

	public final Graphics getGraphics() {
		return super.getGraphics();
	}

	public final void pointerPressed(int x, int y) {
		GameManager.getInstance().onPointerPressed(x, y);

	}

	public final void pointerDragged(int x, int y) {
		GameManager.getInstance().onPointerDragged(x, y);

	}

	public final void pointerReleased(int x, int y) {
		GameManager.getInstance().onPointerReleased(x, y);
	}

	protected final void hideNotify() {
		// Hiding the canvas, for example when an alert is shown, pauses the game loop; showNotify
		// resumes it.
		GameManager.getInstance().pause();
	}

	protected final void showNotify() {
		GameManager.getInstance().resume();
	}

	public final void commandAction(Command c, Displayable d) {
		// The flag stays set until a scene's onUpdate clears it.
		if (c == backCommand && !backPressed)
			backPressed = true;
	}
}
