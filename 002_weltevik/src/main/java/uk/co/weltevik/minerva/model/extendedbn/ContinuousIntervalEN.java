package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A numeric node whose states are intervals of the real line, set up from a start, an end and an interval width.
 */
public class ContinuousIntervalEN extends ContinuousEN {

	public ContinuousIntervalEN(int id, NameDescription name) {
		super(id, name);
	}
}
