package uk.co.weltevik.minerva.model;

/**
 * Thrown when the calculating thread is interrupted before propagation ends.
 */
public class PropagationTerminatedException extends Exception {

	public PropagationTerminatedException(String message) {
		super(message);
	}
}
