package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A numeric node whose states are single real values.
 */
public class DiscreteRealEN extends ContinuousEN {

	public DiscreteRealEN(int id, NameDescription name) {
		super(id, name);
	}
}
