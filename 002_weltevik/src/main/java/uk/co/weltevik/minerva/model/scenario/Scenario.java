package uk.co.weltevik.minerva.model.scenario;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A named set of hard observations: at most one observed state per node of a risk object.
 */
public class Scenario implements Identifiable {

	private int id;
	private NameDescription name;
	/** The model told of changes; set when the scenario is added to its list. */
	Model model;
	/** Observed states keyed by "riskObjectId:nodeId". */
	private Map<String, ExtendedState> observations = new LinkedHashMap<String, ExtendedState>();

	public Scenario(String name) {
		this.name = new NameDescription(name, "");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public NameDescription getName() {
		return name;
	}

	/**
	 * Observes the state of the node, replacing any earlier observation of that node.
	 */
	public void addObservation(ExtendedBN bn, ExtendedNode node, ExtendedState state) {
		observations.put(key(bn.getId(), node.getId()), state);
		changed();
	}

	/**
	 * @return the observed state of the node, or null when it is not observed
	 */
	public ExtendedState getObservation(ExtendedBN bn, ExtendedNode node) {
		return observations.get(key(bn.getId(), node.getId()));
	}

	/**
	 * @return the observations, keyed by "riskObjectId:nodeId"
	 */
	public Map<String, ExtendedState> getObservations() {
		return observations;
	}

	/**
	 * @return a scenario of the new name with the same observations, in no list yet
	 */
	public Scenario copy(String newName) {
		Scenario copy = new Scenario(newName);
		copy.observations.putAll(observations);
		return copy;
	}

	private static String key(int bnId, int nodeId) {
		return bnId + ":" + nodeId;
	}

	private void changed() {
		if (model != null) {
			model.fireModelChanged();
		}
	}

	public String toString() {
		return name.getShortDescription();
	}
}
