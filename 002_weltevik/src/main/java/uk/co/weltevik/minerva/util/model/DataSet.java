package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, identified list of data points, kept in the order they were added.
 */
public class DataSet {

	private NameDescription name;
	private int id;
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();

	public DataSet(NameDescription name, int id) {
		this.name = name;
		this.id = id;
	}

	public NameDescription getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A null point is not added. A point without an order position (negative) takes its index here.
	 */
	public void addDataPoint(DataPoint dataPoint) {
		if (dataPoint != null) {
			if (dataPoint.getOrderPosition() < 0) {
				dataPoint.setOrderPosition(dataPoints.size());
			}
			dataPoints.add(dataPoint);
		}
	}

	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	/**
	 * @return the first point added at this order position
	 * @throws MinervaIndexException when no point has it
	 */
	public DataPoint getDataPointAtOrderPosition(int orderPosition) throws MinervaIndexException {
		for (DataPoint dp : dataPoints) {
			if (dp.getOrderPosition() == orderPosition) {
				return dp;
			}
		}
		throw new MinervaIndexException("No data point at order position " + orderPosition
				+ " in data set " + name);
	}
}
