/*
 * Loads images from the application's resources under a fixed folder and keeps them by full path,
 * so repeated loads return the same Image; entries are never removed.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	private static final Hashtable cache = new Hashtable();

	public static Image load(String name) {
		String path;
		if(GameManager.getInstance().platform == 1)
			path = "/240400/"+name;
		else
			path = "/240400/"+ name;
		System.out.println("Source load image : " + path);
		Image cached = (Image) cache.get(path);
		if (cached != null) {
			return cached;
		}

		try {
			Image img = Image.createImage(path);
			cache.put(path, img);
			return img;
		} catch (IOException e) {
			System.err.println("Error when loader image : " + path + ": "
					+ e.getMessage());
		}

		// A read error returns null and caches nothing, so the next call tries again.
		return null;
	}
}
