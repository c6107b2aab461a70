package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.weltevik.minerva.model.MarginalDataItem;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.VariableList;
import uk.co.weltevik.minerva.util.model.color.ColorSet;

/**
 * A node of a risk object: its states, its parents in the same risk object and its probability
 * table. The table holds one column of state probabilities per combination of parent states;
 * the first parent's state changes slowest, and each column lists the probabilities in state order.
 */
public abstract class ExtendedNode implements Identifiable, Comparable<ExtendedNode> {

	/** The concrete node types and the names they are shown under. */
	private static final Class[] CONCRETE_TYPES = { BooleanEN.class, LabelledEN.class,
			RankedEN.class, NumericalEN.class, DiscreteRealEN.class, ContinuousEN.class,
			ContinuousIntervalEN.class, IntegerIntervalEN.class };
	private static final String[] CONCRETE_TYPE_NAMES = { "Boolean", "Labelled", "Ranked",
			"Numerical", "Discrete Real", "Continuous", "Continuous Interval", "Integer Interval" };

	private int id;
	private NameDescription name;
	private List<ExtendedState> states = new ArrayList<ExtendedState>();
	private List<ExtendedNode> parents = new ArrayList<ExtendedNode>();
	private double[] npt = new double[0];
	private ColorSet colorSet = new ColorSet();
	private VariableList expressionVariables = new VariableList();
	private Map<Scenario, MarginalDataItem> marginals = new HashMap<Scenario, MarginalDataItem>();

	public ExtendedNode(int id, NameDescription name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getConnNodeId() {
		return id;
	}

	public NameDescription getName() {
		return name;
	}

	public List<ExtendedState> getExtendedStates() {
		return states;
	}

	public void addExtendedState(ExtendedState state) {
		states.add(state);
	}

	/**
	 * @return the state with this short name, or null
	 */
	public ExtendedState getExtendedStateWithName(String stateName) {
		for (ExtendedState state : states) {
			if (state.getName().getShortDescription().equals(stateName)) {
				return state;
			}
		}
		return null;
	}

	public List<ExtendedNode> getParents() {
		return parents;
	}

	public double[] getNPT() {
		return npt;
	}

	public void setNPT(double[] npt) {
		this.npt = npt;
	}

	public ColorSet getColorSet() {
		return colorSet;
	}

	public VariableList getExpressionVariables() {
		return expressionVariables;
	}

	/**
	 * @return the marginal of the last successful calculation for this scenario, or null when
	 *         it has not been calculated
	 */
	public MarginalDataItem getMarginalDataItem(Scenario scenario) {
		return marginals.get(scenario);
	}

	public void setMarginalDataItem(Scenario scenario, MarginalDataItem marginal) {
		marginals.put(scenario, marginal);
	}

	/**
	 * Orders nodes by short name, then by id.
	 */
	public int compareTo(ExtendedNode other) {
		int c = toString().compareTo(other.toString());
		return c != 0 ? c : Integer.compare(id, other.id);
	}

	public String toString() {
		return name.getShortDescription();
	}

	/**
	 * @return the name a concrete node type is shown under, "" for any other class
	 */
	public static String getConcreteNodeName(Class nodeClass) {
		for (int i = 0; i < CONCRETE_TYPES.length; i++) {
			if (CONCRETE_TYPES[i].equals(nodeClass)) {
				return CONCRETE_TYPE_NAMES[i];
			}
		}
		return "";
	}

	public static String[] getConcreteNodeTypeNames() {
		return CONCRETE_TYPE_NAMES.clone();
	}

	/**
	 * @return the class of the concrete node type shown under this name, or null
	 */
	public static Class getConcreteNodeClass(String typeName) {
		for (int i = 0; i < CONCRETE_TYPE_NAMES.length; i++) {
			if (CONCRETE_TYPE_NAMES[i].equals(typeName)) {
				return CONCRETE_TYPES[i];
			}
		}
		return null;
	}

	/**
	 * A node is real continuous when its states are intervals of the real line: the continuous
	 * types, but not the numeric types whose states are single values.
	 */
	public static boolean isRealContinuous(ExtendedNode node) {
		return node instanceof ContinuousEN && !(node instanceof DiscreteRealEN)
				&& !(node instanceof NumericalEN);
	}
}
