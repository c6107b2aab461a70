package uk.co.weltevik.minerva.util.io;

/**
 * Formats messages for JOptionPane dialogs.
 */
public class JOptionMessageHandler {

	/**
	 * Wraps the message as HTML of the given width in pixels, so long lines break; each newline
	 * becomes a line break.
	 */
	public static String wrapHTMLMessage(String message, int width) {
		return "<html><body style='width:" + width + "px;'>" + message.replace("\n", "<br/>") + "</body></html>";
	}
}
