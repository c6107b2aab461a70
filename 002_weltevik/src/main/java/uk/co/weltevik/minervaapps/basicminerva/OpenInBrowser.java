package uk.co.weltevik.minervaapps.basicminerva;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens an address in the user's default browser.
 */
public class OpenInBrowser {

	/**
	 * @return whether the browser was asked to open the address; false where no browser can be opened
	 */
	public static boolean open(URI uri) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			return false;
		}
		try {
			Desktop.getDesktop().browse(uri);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
}
