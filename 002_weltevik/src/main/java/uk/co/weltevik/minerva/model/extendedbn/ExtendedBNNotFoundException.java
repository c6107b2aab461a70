package uk.co.weltevik.minerva.model.extendedbn;

/**
 * Thrown when a model has no risk object with a requested id.
 */
public class ExtendedBNNotFoundException extends Exception {

	public ExtendedBNNotFoundException(String message) {
		super(message);
	}
}
