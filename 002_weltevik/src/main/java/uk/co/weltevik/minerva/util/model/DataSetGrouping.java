/*
 * Collects data sets in the order they are added, keeping duplicates and nulls as given.
 */
package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Data sets shown together.
 */
public class DataSetGrouping {

	private List<DataSet> dataSets = new ArrayList<DataSet>();

	public void addDataSet(DataSet dataSet) {
		dataSets.add(dataSet);
	}
}
