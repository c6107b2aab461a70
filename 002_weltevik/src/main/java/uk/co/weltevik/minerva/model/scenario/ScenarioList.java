package uk.co.weltevik.minerva.model.scenario;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.util.model.Identifier;

/**
 * The scenarios of a model, in order. Adding a scenario gives it the next free id.
 */
public class ScenarioList {

	private Model model;
	private List<Scenario> scenarios = new ArrayList<Scenario>();

	public ScenarioList(Model model) {
		this.model = model;
	}

	public List<Scenario> getScenarios() {
		return scenarios;
	}

	public void addScenario(Scenario scenario) {
		scenario.setId(Identifier.getNextAvailableId(scenarios));
		scenario.model = model;
		scenarios.add(scenario);
		model.fireModelChanged();
	}

	public void removeScenario(Scenario scenario) {
		if (scenarios.remove(scenario)) {
			scenario.model = null;
			model.fireModelChanged();
		}
	}
}
