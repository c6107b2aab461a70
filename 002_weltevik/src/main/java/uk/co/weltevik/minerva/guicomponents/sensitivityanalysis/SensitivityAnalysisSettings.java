package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

/**
 * Settings of a sensitivity analysis: which outputs to produce, which statistics to display and
 * the percentiles used.
 */
public class SensitivityAnalysisSettings {

	public boolean outputHeatMap;
	public boolean outputTables;
	public boolean outputTornados;

	public boolean displayLowerPercentile;
	public boolean displayMean;
	public boolean displayMedian;
	public boolean displaySD;
	public boolean displayUpperPercentile;
	public boolean displayVariance;

	public double lowerPercentile;
	public double lowerPercentileTornado;
	public double upperPercentile;
	public double upperPercentileTornado;
}
