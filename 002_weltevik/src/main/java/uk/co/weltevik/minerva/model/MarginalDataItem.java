package uk.co.weltevik.minerva.model;

import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.extendedbn.RankedEN;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * The marginal of a node under a scenario, with the statistics of numeric nodes. A state stands
 * for its interval (its midpoint for mean and variance), a single value for itself, and the
 * states of a ranked node split 0 to 1 into equal intervals. An infinite bound is replaced by the
 * other, finite one. Nodes whose states have no bounds have NaN statistics.
 */
public class MarginalDataItem {

	private DataSet dataset;
	private double[] lower;
	private double[] upper;
	private double[] probabilities;
	private double lowerPercentile = 25;
	private double upperPercentile = 75;

	public MarginalDataItem(ExtendedNode node, double[] probabilities) {
		this.probabilities = probabilities;
		List<ExtendedState> states = node.getExtendedStates();
		int n = states.size();
		lower = new double[n];
		upper = new double[n];
		dataset = new DataSet(new NameDescription(node.getName().getShortDescription(), ""), node.getId());
		for (int i = 0; i < n; i++) {
			ExtendedState state = states.get(i);
			DataPoint dp = new DataPoint(state.getName().getShortDescription(), probabilities[i], i);
			dp.setConnObjectId(state.getId());
			dataset.addDataPoint(dp);
			if (node instanceof RankedEN) {
				lower[i] = (double) i / n;
				upper[i] = (double) (i + 1) / n;
			} else {
				lower[i] = Double.isInfinite(state.getLowerBound()) ? state.getUpperBound() : state.getLowerBound();
				upper[i] = Double.isInfinite(state.getUpperBound()) ? lower[i] : state.getUpperBound();
			}
		}
	}

	/**
	 * @return one point per state, in state order: label state name, value probability, order
	 *         position index, connected object the state id
	 */
	public DataSet getDataset() {
		return dataset;
	}

	public double getMean() {
		double mean = 0;
		for (int i = 0; i < probabilities.length; i++) {
			mean += probabilities[i] * (lower[i] + upper[i]) / 2;
		}
		return mean;
	}

	public double getVariance() {
		double mean = getMean();
		double variance = 0;
		for (int i = 0; i < probabilities.length; i++) {
			double d = (lower[i] + upper[i]) / 2 - mean;
			variance += probabilities[i] * d * d;
		}
		return variance;
	}

	public double getStandardDeviation() {
		return Math.sqrt(getVariance());
	}

	public double getMedian() {
		return getPercentile(50);
	}

	public double getLowerPercentile() {
		return getPercentile(lowerPercentile);
	}

	public double getUpperPercentile() {
		return getPercentile(upperPercentile);
	}

	/**
	 * @param lower the lower percentile, in percent (default 25)
	 * @param upper the upper percentile, in percent (default 75)
	 */
	public void setPercentiles(double lower, double upper) {
		this.lowerPercentile = lower;
		this.upperPercentile = upper;
	}

	/**
	 * The value below which the given percent of the probability lies, found linearly within
	 * the state interval where the cumulative probability reaches it.
	 */
	private double getPercentile(double percent) {
		double target = percent / 100;
		double cumulative = 0;
		for (int i = 0; i < probabilities.length; i++) {
			if (probabilities[i] > 0 && cumulative + probabilities[i] >= target) {
				return lower[i] + (target - cumulative) / probabilities[i] * (upper[i] - lower[i]);
			}
			cumulative += probabilities[i];
		}
		return upper.length == 0 ? Double.NaN : upper[upper.length - 1];
	}
}
