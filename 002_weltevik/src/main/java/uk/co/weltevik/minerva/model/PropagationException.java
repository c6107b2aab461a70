package uk.co.weltevik.minerva.model;

/**
 * Thrown when propagation gives no valid marginal, for instance from a probability table with negative or undefined entries.
 */
public class PropagationException extends Exception {

	public PropagationException(String message) {
		super(message);
	}
}
