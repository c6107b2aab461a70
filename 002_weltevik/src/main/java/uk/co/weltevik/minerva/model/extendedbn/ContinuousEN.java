package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A numeric node whose states are intervals of the real line.
 */
public class ContinuousEN extends ExtendedNode {

	public ContinuousEN(int id, NameDescription name) {
		super(id, name);
	}
}
