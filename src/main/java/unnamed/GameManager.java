/*
 * Runs the game through a singleton that owns the screen and a stack of scenes, picks a platform
 * and scale from the screen size, and drives a loop thread. Each frame updates only the top scene,
 * renders every scene bottom to top into the canvas buffer, flushes it and sleeps toward 33 ms.
 * Scene access is synchronized on the scenes vector, and pause and resume coordinate through this
 * object's monitor.
 */
package unnamed;

import GarsaNix.Game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameManager implements Runnable {

	public final static int SYMBIAN_PLATFORM_TYPE = 1;

	public Game game;
	public GameScreen screen;
	private Vector scenes = new Vector();
	private boolean paused;
	private boolean idle;
	private int platformType;
	public int platform;
	public float scale;// height scale factor used by scaled rectangles

	private static GameManager instance = null;

	private GameManager() {
		game = null;
		paused = false;
		idle = true;

	}

	public static GameManager getInstance() {
		if (instance == null)
			return instance = new GameManager();
		else
			return instance;
	}

	public void setGame(Game midlet) {
		game = midlet;
	}

	public void setPlatformType(int type) {
		platformType = type;

	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerDragged(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
		synchronized (scenes) {
			if (!scenes.isEmpty()) {
				Scene currentScene = (Scene) scenes.lastElement();
				currentScene.onPointer(x, y);
			}
		}
	}

	public void setupScreen() {
		screen = new GameScreen(true);

		// SOLVE SCREEN...
		switch (platformType) {
		case SYMBIAN_PLATFORM_TYPE:
			// An exact 240x400 screen selects platform 1 and any other size selects 2, both with
			// scale 1.
			if ((screen.getWidth() == 240) && (screen.getHeight() == 400))
			{
				platform = 1;
				scale = 1f;
			}

			else
			{
				platform = 2;
				scale = 1f;
			}
			break;

		case 2:
			if ((screen.getWidth() == 400) && (screen.getHeight() == 240))
			{
				platform = 1;
				scale = 1f;
			} else
			{
				platform = 2;
				scale = 1.08f;
			}
			break;
		}

		System.out.println("=> PLATFORM NOW : " + platform);
		System.out.println("=> SCALE FACTOR NOW : " + scale);
	}

	public void startGame() {
		// idle stays true until the loop thread starts running, so a call made after that does
		// nothing.
		if (idle) {
			// Resets the frame timer so the first update gets a small delta, not the time since
			// class load.
			FrameTimer.tick();
			Thread engine = new Thread(this);
			engine.start();
			Assets.getInstance();
			// MAIN SCENE...
			Scene menu = new MenuScene();
			synchronized (scenes) {
				// The scenes shown use identity equality, so a freshly made menu is never already
				// present.
				if (!scenes.contains(menu)) {
					menu.onEnter();
					scenes.addElement(menu);
				}

			}
		}
	}

	public void resume() {

		synchronized (this) {
			if (paused)
				paused = false;
			this.notify();
		}
	}

	public void pause() {
		synchronized (this) {
			if (!paused) {
				paused = true;
			}
		}
	}

	public void run() {
		idle = false;
		while (!idle) {
			try {
				// PAUSE...
				synchronized (this) {
					if (paused) {
						// Blocks the loop until resume calls notify; the flag is checked once per
						// frame, at the top.
						wait();
					}
				}

				// UPDATE WORLD....
				long startTime = System.currentTimeMillis();
				screen.getKeyStates();

				synchronized (scenes) {
					if (scenes.size() != 0) {
						Scene curScene = (Scene) scenes.lastElement();
						if (curScene != null)
							curScene.onUpdate(FrameTimer.tick());
					}
				}

				// RENDER THE WOLD ON EACH SCENE...
				Graphics offScreen = screen.getGraphics();
				synchronized (scenes) {
					Enumeration elements = scenes.elements();
					while (elements.hasMoreElements()) {
						Scene scene = (Scene) elements.nextElement();
						scene.onRender(offScreen);
					}
				}
				screen.flushGraphics();

				long endTime = System.currentTimeMillis();
				// Example: a frame that takes 10 ms sleeps 23 ms; one that takes 40 ms sleeps 0.
				long sleepTime = 33 - (endTime - startTime);
				sleepTime = sleepTime > 0 ? sleepTime : 0;
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		idle = true;
	}

	public void switchScene(Scene scene) {
		synchronized (scenes) {
			// Acts only when exactly one scene is present. The old scene's onExit runs before the
			// new scene's onEnter, so images released by one can be reloaded by the next.
			if (!scenes.contains(scene) && (scenes.size() == 1)) {
				Scene current = (Scene) scenes.lastElement();

				synchronized (scenes) {
					scenes.removeElement(current);
					current.onExit();

					Runtime.getRuntime().gc();
					System.out.println("Unload resource from GC!");
				}

				scene.onEnter();
				scenes.addElement(scene);
			}
		}
	}
}
