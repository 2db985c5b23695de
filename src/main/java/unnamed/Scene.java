/*
 * Scene lifecycle: enter once, then pointer, update and render calls, then exit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Scene 
{
	public void onEnter();
	public void onPointer(int x, int y);
	public void onUpdate(long deltaTime);
	public void onRender(Graphics g);
	public void onExit();
}
