/*
 * Holds two flags fixed by the constructor and read back through accessors of the same names;
 * nothing changes them afterwards.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskGraphs;

/**
 * Display settings of a risk graph report.
 */
public class RiskGraphSettings {

	private final boolean displayTables;
	private final boolean useColorCoding;

	/**
	 * The arguments come in field order: tables first, colour coding second.
	 */
	public RiskGraphSettings(boolean displayTables, boolean useColorCoding) {
		this.displayTables = displayTables;
		this.useColorCoding = useColorCoding;
	}

	public boolean displayTables() {
		return displayTables;
	}

	public boolean useColorCoding() {
		return useColorCoding;
	}
}
