package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {

	private static final Hashtable cache = new Hashtable();

	public static Image load(String name) {
		String name2;
		if(GameManager.getInstance().platform == 1)
			name2 = "/240400/"+name;
		else
			name2 = "/240400/"+ name;
		System.out.println("Source load image : " + name2);
		Object obj = cache.get(name2);
		if (obj != null) {
			return (Image) cache.get(name2);
		}

		try {
			Image img = Image.createImage(name2);
			cache.put(name2, img);
			return img;
		} catch (IOException e) {
			System.err.println("Error when loader image : " + name2 + ": "
					+ e.getMessage());
		}

		return null;
	}
}
