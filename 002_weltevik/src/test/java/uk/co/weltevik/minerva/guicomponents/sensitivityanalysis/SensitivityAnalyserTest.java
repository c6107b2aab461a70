/*
 * Runs SensitivityAnalyser end to end and checks the heat map points that HeatMaps builds from its
 * scenario data. The heatMaps helper wires one source and one target node in the first network,
 * analyses the first scenario and turns the result into charts for the source's True state. The
 * two tests compare chart values with probabilities and statistics worked out by hand, once for a
 * Boolean target and once for a continuous interval target read from an inline model file.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;

/**
 * The rules the heat maps rest on: the analyser's values become the charts' points.
 */
public class SensitivityAnalyserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Settings are assigned straight to the field, and target, sources and scenario are all set
	 * before analyse, so the run sees them. The scenario count is taken before and checked after,
	 * which asserts that analysing leaves the model's scenario list the same size. Progress must
	 * read 1.0 once analyse returns.
	 */
	private List<JFreeChart> heatMaps(Model model, int targetId, int sourceId, SensitivityAnalysisSettings settings) throws Exception {
		ExtendedBN bn = model.getExtendedBN(0);
		ExtendedNode source = bn.getExtendedNode(sourceId);
		SensitivityAnalyser analyser = new SensitivityAnalyser(model);
		analyser.settings = settings;
		analyser.setTarget(new NodeBNPair(bn, bn.getExtendedNode(targetId)));
		analyser.setSources(Arrays.asList(new NodeBNPair(bn, source)));
		analyser.addScenario(model.getScenarioAtIndex(0));
		int scenarios = model.getScenarioList().getScenarios().size();
		analyser.analyse();
		assertEquals(1.0, analyser.getProgress(), 0);
		assertEquals(scenarios, model.getScenarioList().getScenarios().size());
		// Only the source's True state is charted, and the tests read that state's point as series
		// 0, item 0 of each chart.
		List<NodeStatePair> pairs = Arrays.asList(new NodeStatePair(source, source.getExtendedStateWithName("True")));
		return new HeatMaps(analyser.getTarget(), settings, analyser.getScenarioData()).generateHeatMaps(pairs);
	}

	/** One chart per state of Dyspnoea; y = P(Dyspnoea | Smoker), x = P(Smoker). */
	@Test
	public void yIsTargetProbabilityGivenSourceState() throws Exception {
		// Node 7 is the target and node 1 the source; a Boolean target gets one chart per state,
		// so two come back, with True second.
		List<JFreeChart> charts = heatMaps(Model.load("Asia.ast"), 7, 1, new SensitivityAnalysisSettings());
		assertEquals(2, charts.size());
		assertEquals("Dyspnoea? = True", charts.get(1).getTitle().getText());
		XYDataset data = charts.get(1).getXYPlot().getDataset();
		// By hand, given a smoker: P(E) = 1 - (1 - .0104)(1 - .1) = .10936, P(B) = .6, so
		// P(D) = .89064 (.4 * .1 + .6 * .8) + .10936 (.4 * .7 + .6 * .9) = .552808.
		assertEquals(0.552808, data.getYValue(0, 0), 1e-9);
		// x is the source state's prior, P(Smoker = True) = 0.5 in Asia.
		assertEquals(0.5, data.getXValue(0, 0), 0);
	}

	/** A real continuous target: one chart per chosen statistic, on the target's range. */
	@Test
	public void realContinuousTargetGivesOneChartPerStatistic() throws Exception {
		// Cause is a Boolean parent at 0.5 each way; Loss has three intervals of width 10 over
		// 0..30, with probabilities .8, .2, 0 when Cause is False and 0, .2, .8 when it is True.
		File file = folder.newFile("c.cmp");
		Files.writeString(file.toPath(), "<model><riskObject id=\"0\" name=\"R\" description=\"\">"
				+ "<node id=\"0\" name=\"Cause\" description=\"\" type=\"Boolean\" parents=\"\">"
				+ "<state id=\"0\" name=\"False\"/><state id=\"1\" name=\"True\"/><npt>0.5 0.5</npt></node>"
				+ "<node id=\"1\" name=\"Loss\" description=\"\" type=\"Continuous Interval\" parents=\"0\">"
				+ "<state id=\"0\" name=\"0 - 10\" lower=\"0\" upper=\"10\"/><state id=\"1\" name=\"10 - 20\" lower=\"10\" upper=\"20\"/>"
				+ "<state id=\"2\" name=\"20 - 30\" lower=\"20\" upper=\"30\"/><npt>0.8 0.2 0 0 0.2 0.8</npt></node>"
				+ "</riskObject><scenario id=\"0\" name=\"S\"/></model>");
		SensitivityAnalysisSettings settings = new SensitivityAnalysisSettings();
		// Only mean and variance are switched on, so exactly two charts come back, in that order.
		settings.displayMean = true;
		settings.displayVariance = true;
		List<JFreeChart> charts = heatMaps(Model.load(file.getPath()), 1, 0, settings);
		assertEquals(2, charts.size());
		assertEquals("Mean of Loss", charts.get(0).getTitle().getText());
		assertEquals("Variance of Loss", charts.get(1).getTitle().getText());
		// Given True: mean .2 * 15 + .8 * 25 = 23 on 0..30; variance .2 * 64 + .8 * 4 = 16 on 30^2.
		assertEquals(23.0 / 30, charts.get(0).getXYPlot().getDataset().getYValue(0, 0), 1e-9);
		assertEquals(16.0 / 900, charts.get(1).getXYPlot().getDataset().getYValue(0, 0), 1e-9);
	}
}
