package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A numeric node whose states are labelled single values.
 */
public class NumericalEN extends ContinuousEN {

	public NumericalEN(int id, NameDescription name) {
		super(id, name);
	}
}
