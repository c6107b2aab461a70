package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node whose states are labels with no order.
 */
public class LabelledEN extends ExtendedNode {

	public LabelledEN(int id, NameDescription name) {
		super(id, name);
	}
}
