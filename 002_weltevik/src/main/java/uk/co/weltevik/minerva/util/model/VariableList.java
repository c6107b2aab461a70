package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression variables of a node, in file order.
 */
public class VariableList {

	private List<Variable> variables = new ArrayList<Variable>();

	public List getVariables() {
		return variables;
	}

	public void addVariable(Variable variable) {
		variables.add(variable);
	}
}
