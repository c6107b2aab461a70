package uk.co.weltevik.minerva.util.model;

/**
 * A labelled value of a DataSet, at an order position, optionally connected to the id of the
 * model object it describes (for a marginal, the state id).
 */
public class DataPoint {

	private String label;
	private double value;
	private int orderPosition;
	private int connObjectId = -1;

	public DataPoint(String label, double value, int orderPosition) {
		this.label = label;
		this.value = value;
		this.orderPosition = orderPosition;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public int getOrderPosition() {
		return orderPosition;
	}

	void setOrderPosition(int orderPosition) {
		this.orderPosition = orderPosition;
	}

	public int getConnObjectId() {
		return connObjectId;
	}

	public void setConnObjectId(int connObjectId) {
		this.connObjectId = connObjectId;
	}
}
