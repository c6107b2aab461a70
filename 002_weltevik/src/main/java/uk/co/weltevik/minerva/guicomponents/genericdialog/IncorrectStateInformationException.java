package uk.co.weltevik.minerva.guicomponents.genericdialog;

/**
 * Thrown when the state size terms given cannot produce the term asked for.
 */
public class IncorrectStateInformationException extends Exception {

	public IncorrectStateInformationException(String message) {
		super(message);
	}
}
