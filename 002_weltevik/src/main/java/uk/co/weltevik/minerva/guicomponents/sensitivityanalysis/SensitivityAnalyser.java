package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.weltevik.minerva.guicomponents.util.Progressable;
import uk.co.weltevik.minerva.model.MarginalDataItem;
import uk.co.weltevik.minerva.model.MessagePassingLinkException;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.PropagationException;
import uk.co.weltevik.minerva.model.PropagationTerminatedException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.model.DataPoint;

/**
 * Measures how the target node responds to each state of each source node: for every scenario,
 * each source state is observed in a copy of the scenario, the model is propagated and the
 * target's marginal is recorded. The copies live in the model's scenario list only while they
 * are propagated.
 */
public class SensitivityAnalyser implements Progressable {

	public SensitivityAnalysisSettings settings = new SensitivityAnalysisSettings();

	private Model model;
	private NodeBNPair target;
	private List<NodeBNPair> sources = new ArrayList<>();
	private List<Scenario> scenarios = new ArrayList<>();
	private List<SensitivityAnalysisScenarioData> scenarioData = new ArrayList<>();
	private volatile double progress = 0;
	private volatile boolean terminated = false;

	public SensitivityAnalyser(Model model) {
		this.model = model;
	}

	public void setTarget(NodeBNPair target) {
		this.target = target;
	}

	public NodeBNPair getTarget() {
		return target;
	}

	public void setSources(List<NodeBNPair> sources) {
		this.sources = sources;
	}

	public List<NodeBNPair> getSources() {
		return sources;
	}

	public void addScenario(Scenario scenario) {
		scenarios.add(scenario);
	}

	/**
	 * One entry per scenario, in the order the scenarios were added, from the last analyse().
	 */
	public List<SensitivityAnalysisScenarioData> getScenarioData() {
		return scenarioData;
	}

	/**
	 * Runs the analysis. Sources that are null or the target itself are skipped. A source state
	 * with no probability under the scenario cannot be observed and gets no entry.
	 */
	public void analyse() throws ExtendedBNException, MessagePassingLinkException, PropagationException, PropagationTerminatedException {
		terminated = false;
		progress = 0;
		scenarioData = new ArrayList<>();
		ExtendedNode targetNode = target.getNode();
		model.calculate();
		int steps = scenarios.size() * sources.size();
		int done = 0;
		for (Scenario scenario : scenarios) {
			SensitivityAnalysisScenarioData data = new SensitivityAnalysisScenarioData();
			data.targetInitialStates = new ArrayList<>(targetNode.getExtendedStates());
			scenarioData.add(data);
			for (NodeBNPair source : sources) {
				if (terminated) {
					return;
				}
				if (source != null && !source.equals(target)) {
					data.sourcesDetails.put(source.getNode(), analyseSource(scenario, source));
				}
				done++;
				progress = (double) done / steps;
			}
		}
		progress = 1;
	}

	/**
	 * Propagates one copy of the scenario per observable source state and reads the target's
	 * marginal in each.
	 */
	private HashMap analyseSource(Scenario scenario, NodeBNPair source) throws ExtendedBNException, MessagePassingLinkException, PropagationException, PropagationTerminatedException {
		ExtendedNode sourceNode = source.getNode();
		ExtendedNode targetNode = target.getNode();
		HashMap detail = new HashMap();
		MarginalDataItem sourceMarginals = sourceNode.getMarginalDataItem(scenario);
		setPercentiles(sourceMarginals);
		detail.put("MARGINALS", sourceMarginals);
		if (ExtendedNode.isRealContinuous(targetNode)) {
			List<ExtendedState> states = targetNode.getExtendedStates();
			detail.put("TARGET_RANGE", new double[]{states.get(0).getLowerBound(), states.get(states.size() - 1).getUpperBound()});
		}

		Map<ExtendedState, Scenario> copies = new LinkedHashMap<>();
		// The marginal's points are in state order.
		List<DataPoint> points = sourceMarginals.getDataset().getDataPoints();
		List<ExtendedState> sourceStates = sourceNode.getExtendedStates();
		for (int i = 0; i < sourceStates.size(); i++) {
			if (points.get(i).getValue() > 0) {
				ExtendedState state = sourceStates.get(i);
				Scenario copy = scenario.copy(scenario.getName().getShortDescription() + " | " + sourceNode + " = " + state);
				copy.addObservation(source.getBN(), sourceNode, state);
				copies.put(state, copy);
			}
		}
		for (Scenario copy : copies.values()) {
			model.getScenarioList().addScenario(copy);
		}
		try {
			model.calculate();
			for (ExtendedState state : copies.keySet()) {
				MarginalDataItem targetMarginals = targetNode.getMarginalDataItem(copies.get(state));
				setPercentiles(targetMarginals);
				detail.put(state, targetMarginals);
			}
		} finally {
			for (Scenario copy : copies.values()) {
				model.getScenarioList().removeScenario(copy);
			}
		}
		return detail;
	}

	private void setPercentiles(MarginalDataItem marginals) {
		marginals.setPercentiles(settings.lowerPercentile, settings.upperPercentile);
	}

	@Override
	public double getProgress() {
		return progress;
	}

	@Override
	public void terminateProgressableTask() {
		terminated = true;
		progress = 1;
	}

	/**
	 * A statistic of the target with the source state observed: type is "@MEAN", "@MEDIAN",
	 * "@STDEV", "@VARIANCE", "@LOWERP" or "@UPPERP". NaN when the state has no entry.
	 *
	 * @param normalise true expresses the value on the target's range, mapped to 0..1 (the
	 * variance on its square), so that it fits the heat map's axis
	 */
	public static double getValueOf(HashMap srcDetail, String type, ExtendedState sourceState, boolean normalise) {
		MarginalDataItem mdi = (MarginalDataItem) srcDetail.get(sourceState);
		if (mdi == null) {
			return Double.NaN;
		}
		double value;
		boolean spread = false;
		switch (type) {
			case "@MEAN": value = mdi.getMean(); break;
			case "@MEDIAN": value = mdi.getMedian(); break;
			case "@STDEV": value = mdi.getStandardDeviation(); spread = true; break;
			case "@VARIANCE": value = mdi.getVariance(); spread = true; break;
			case "@LOWERP": value = mdi.getLowerPercentile(); break;
			case "@UPPERP": value = mdi.getUpperPercentile(); break;
			default: return Double.NaN;
		}
		double[] range = (double[]) srcDetail.get("TARGET_RANGE");
		if (!normalise || range == null) {
			return value;
		}
		double width = range[1] - range[0];
		if ("@VARIANCE".equals(type)) {
			return value / (width * width);
		}
		return spread ? value / width : (value - range[0]) / width;
	}

	/**
	 * The target's probability of targetState with the source state observed. NaN when the state
	 * has no entry.
	 *
	 * @param normalise true divides by the sum over the target's states
	 */
	public static double getValueOf(HashMap srcDetail, ExtendedNode target, ExtendedState targetState, ExtendedState sourceState, boolean normalise) {
		MarginalDataItem mdi = (MarginalDataItem) srcDetail.get(sourceState);
		if (mdi == null || targetState == null) {
			return Double.NaN;
		}
		double value = Double.NaN;
		double sum = 0;
		for (DataPoint point : mdi.getDataset().getDataPoints()) {
			sum += point.getValue();
			if (point.getConnObjectId() == targetState.getId()) {
				value = point.getValue();
			}
		}
		return normalise ? value / sum : value;
	}
}
