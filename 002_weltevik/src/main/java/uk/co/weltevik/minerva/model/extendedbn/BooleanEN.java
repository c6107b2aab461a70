package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node with the two states False and True.
 */
public class BooleanEN extends ExtendedNode {

	public BooleanEN(int id, NameDescription name) {
		super(id, name);
	}
}
