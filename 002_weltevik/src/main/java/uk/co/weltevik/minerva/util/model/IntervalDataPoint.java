package uk.co.weltevik.minerva.util.model;

/**
 * A data point standing for an interval from a lower to an upper bound. Its value starts at 0; it
 * has no order position (-1) until a DataSet takes it.
 */
public class IntervalDataPoint extends DataPoint {

	private double lowerBound;
	private double upperBound;

	public IntervalDataPoint(String label, double lowerBound, double upperBound) {
		super(label, 0, -1);
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public double getUpperBound() {
		return upperBound;
	}
}
