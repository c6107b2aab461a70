package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node whose states are ordered ranks; for statistics the ranks split the range 0 to 1 into equal intervals.
 */
public class RankedEN extends ExtendedNode {

	public RankedEN(int id, NameDescription name) {
		super(id, name);
	}
}
