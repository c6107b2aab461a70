package uk.co.weltevik.minerva.util.io;

/**
 * Thrown when a model file cannot be read, parsed or written.
 */
public class FileHandlingException extends Exception {

	public FileHandlingException(String message) {
		super(message);
	}
}
