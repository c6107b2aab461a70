package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;

/**
 * The results of a sensitivity analysis for one scenario.
 */
public class SensitivityAnalysisScenarioData {

	/**
	 * One map per source node: key "MARGINALS" holds the source's MarginalDataItem under the
	 * scenario, each source state holds the target's MarginalDataItem with that state observed
	 * (absent when the state cannot be observed), and, for a real continuous target, key
	 * "TARGET_RANGE" holds the target's {lowest, highest} bound.
	 */
	public Map<ExtendedNode, HashMap> sourcesDetails = new LinkedHashMap<>();

	/**
	 * The target's states, in state order, when the analysis ran.
	 */
	public List<ExtendedState> targetInitialStates;
}
