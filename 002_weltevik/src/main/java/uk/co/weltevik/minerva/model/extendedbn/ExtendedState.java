package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A state of a node. States of numeric nodes stand for an interval from a lower to an upper
 * bound, or for a single value (both bounds equal); other states have NaN bounds.
 */
public class ExtendedState implements Identifiable {

	private int id;
	private NameDescription name;
	private double lowerBound = Double.NaN;
	private double upperBound = Double.NaN;

	public ExtendedState(int id, NameDescription name) {
		this.id = id;
		this.name = name;
	}

	public ExtendedState(int id, NameDescription name, double lowerBound, double upperBound) {
		this(id, name);
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public NameDescription getName() {
		return name;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public double getUpperBound() {
		return upperBound;
	}

	public String toString() {
		return name.getShortDescription();
	}
}
