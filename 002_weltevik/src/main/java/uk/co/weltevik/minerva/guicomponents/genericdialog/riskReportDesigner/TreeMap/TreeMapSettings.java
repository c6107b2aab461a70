package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.TreeMap;

/**
 * Display settings of a tree map report.
 */
public class TreeMapSettings {

	public boolean colorCode;
	public boolean probabilities;
	public boolean statistics;
	public boolean useCustomColorMap;
}
