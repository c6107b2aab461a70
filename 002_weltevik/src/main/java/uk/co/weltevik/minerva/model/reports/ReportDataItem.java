/*
 * A plain holder with public fields in three groups; a bar chart query result copies the query's
 * name, node type and state or statistic name, and adds the node and its value.
 */
package uk.co.weltevik.minerva.model.reports;

import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskGraphs.RiskGraphSettings;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.TreeMap.TreeMapSettings;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalysisSettings;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;

/**
 * One item read from the report document: a realised report, a query, or a query result.
 */
public class ReportDataItem {

	// realised and current reports
	public String reportName;
	public String reportType;
	public String enabled;
	public int scenarioID;
	public Point position;
	public Dimension dimension;
	public TreeMapSettings treeMapSettings;
	public String filterName;
	public SensitivityAnalysisSettings sensitivityAnalysisSettings;
	public int[] sensitivityTarget;
	public List<int[]> sensitivitySources;
	public boolean outputHeatMap;
	public boolean outputTornado;
	public RiskGraphSettings riskGraphSettings;

	// queries
	public String queryName;
	public String nodeType;
	/**
	 * Names a statistic (Mean, Median, Variance, Standard Deviation) or else a state label, and
	 * getValue checks them in that order.
	 */
	public String stateStatisticName;
	public String operator;
	public String predicate;

	// query results
	public double value;
	/**
	 * The node whose marginal under the scenario gave the value.
	 */
	public ExtendedNode extendedNode;
}
