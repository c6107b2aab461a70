package uk.co.weltevik.minerva.model.extendedbn;

/**
 * Thrown when a risk object cannot be propagated: a parent cycle, an unknown parent or a probability table of the wrong size.
 */
public class ExtendedBNException extends Exception {

	public ExtendedBNException(String message) {
		super(message);
	}
}
