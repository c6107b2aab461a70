package uk.co.weltevik.minerva.util.model;

/**
 * Thrown when no item sits at a requested index or order position.
 */
public class MinervaIndexException extends Exception {

	public MinervaIndexException(String message) {
		super(message);
	}
}
