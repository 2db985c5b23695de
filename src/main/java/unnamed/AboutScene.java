/*
 * Shows a fixed about panel over the shared background with a menu button; tapping the button or
 * using the Back command replaces this scene with a fresh menu scene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AboutScene implements Scene
{
	private Button menuButton = null;
	
	public final void onEnter() 
	{
		// The first getInstance call loads the shared background and menu button images.
		Assets.getInstance();
		//CREATE BUTTON....
		menuButton = new Button(Assets.getInstance().menuButtonImage, Assets.getInstance().menuButtonImage, 
				105, 280, false);	
	}

	public final void onPointer(int x, int y) 
	{
		if(menuButton.hitTest(x, y))
		{
			GameManager.getInstance().switchScene(new MenuScene());
		}
	}

	public final void onUpdate(long deltaTime) 
	{
		// GO BACK...
		if (GameScreen.backPressed) 
		{
			// The flag is static and shared by every scene, so it is cleared before switching;
			// otherwise the next scene would see it too.
			GameScreen.backPressed = false;
			GameManager.getInstance().switchScene(new MenuScene());
		}
	}

	public final void onRender(Graphics g) 
	{
		//DRAW BACKGROUND...
		g.drawImage(Assets.getInstance().bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);	
		
		//DRAW ABOUT INFOR
		g.setColor(123, 203, 189);
		g.fillRect(22, 95, 197, 175);
		
		g.setColor(1, 1, 1);
		g.drawString("Minions 8 Puzzle", 60, 140, Graphics.TOP | Graphics.LEFT);
		g.drawString("devteam", 85, 155, Graphics.TOP | Graphics.LEFT);
		g.drawString("Version : 1.0", 78, 170, Graphics.TOP | Graphics.LEFT);
		
		//DRAW MENU BUTTON
		menuButton.draw(g);
		
	}

	public final void onExit() 
	{
		Assets.getInstance();
	}

}
