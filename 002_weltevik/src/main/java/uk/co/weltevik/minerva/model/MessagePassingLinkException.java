package uk.co.weltevik.minerva.model;

/**
 * Thrown when a message passing link names a missing node, joins nodes of different state counts or forms a cycle between risk objects.
 */
public class MessagePassingLinkException extends Exception {

	public MessagePassingLinkException(String message) {
		super(message);
	}
}
