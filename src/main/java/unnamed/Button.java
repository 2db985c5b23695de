/*
 * Draws a fixed image at a position and tests taps against that image's bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Button {

	private boolean pressed;
	private Image image;
	private Image pressedImage;
	private Point position;

	public Button(Image img, Image pressedImg, int x, int y, boolean virtual) {
		image = img;
		pressedImage = pressedImg;
		pressed = false;
		position = new Point(x, y);
	}

	public final void draw(Graphics g) {
		g.drawImage(image, position.x, position.y, Graphics.TOP | Graphics.LEFT);
	}

	public final boolean hitTest(float x, float y) {
		// The marker constructor scales the height by the platform scale, so the tappable area can
		// be taller than the drawn image.
		return new Rect(position.x, position.y, image.getWidth(),
				image.getHeight(), (byte) 0).contains(x, y);
	}
}
