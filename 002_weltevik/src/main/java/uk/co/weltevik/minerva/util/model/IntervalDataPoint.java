package uk.co.weltevik.minerva.util.model;

/**
 * A data point standing for an interval from a lower to an upper bound. Its order position is
 * left 0 and its value starts at 0.
 */
public class IntervalDataPoint extends DataPoint {

	private double lowerBound;
	private double upperBound;

	public IntervalDataPoint(String label, double lowerBound, double upperBound) {
		super(label, 0, 0);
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
