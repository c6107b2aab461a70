package uk.co.weltevik.minerva.model.extendedbn;

/**
 * Thrown when a risk object has no node with a requested id.
 */
public class ExtendedNodeNotFoundException extends Exception {

	public ExtendedNodeNotFoundException(String message) {
		super(message);
	}
}
