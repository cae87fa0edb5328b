/*
 * Maps a background preference name, ignoring case, to its drawable resource id.
 */
package zalvefen.utils;

import zalvefen.gasoil.R;

/**
 * Class to manage display new background choice.
 */

public class BackgroundChoice {
	
	public static int getBackground(final String prefBack) {
		// This is the default for any unmatched name, so the result is always a drawable id.
		int id = R.drawable.gasoilbackground;
		if (prefBack.equalsIgnoreCase("gasoilbackground")) {
			id = R.drawable.gasoilbackground;
		} else if (prefBack.equalsIgnoreCase("barrelbackground1")) {
			id = R.drawable.barrelbackground1;
		} else if (prefBack.equalsIgnoreCase("sawmowerbackground")) {
			id = R.drawable.sawmowerbackground;
		} 
		return id;
	}
}
