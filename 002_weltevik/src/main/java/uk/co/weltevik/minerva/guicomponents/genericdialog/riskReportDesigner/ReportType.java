package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

/**
 * The kinds of realised report. Each constant's name is the report_type text stored in the
 * report document.
 */
public enum ReportType {
	SensitivityAnalysis, TreeMap, RiskGraph
}
