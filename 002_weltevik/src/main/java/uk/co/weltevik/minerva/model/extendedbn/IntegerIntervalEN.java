package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A numeric node whose states are intervals of whole numbers, both end points included.
 */
public class IntegerIntervalEN extends ContinuousEN {

	public IntegerIntervalEN(int id, NameDescription name) {
		super(id, name);
	}
}
