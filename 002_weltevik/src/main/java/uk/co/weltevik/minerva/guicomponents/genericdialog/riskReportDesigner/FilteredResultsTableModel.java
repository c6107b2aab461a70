/*
 * A read-only table model with one row per node: its name with the connection id, a readable type
 * label, its state names joined by commas, and a Yes/No colour flag. The node list is kept so that
 * getPossibleStateStatistics can later offer statistic choices for a type label, matched through
 * the same getNodeTypeString labels shown in column 1.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import uk.co.weltevik.minerva.model.extendedbn.BooleanEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.DiscreteRealEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.LabelledEN;
import uk.co.weltevik.minerva.model.extendedbn.NumericalEN;
import uk.co.weltevik.minerva.model.extendedbn.RankedEN;

public class FilteredResultsTableModel extends NonEditableDefaultTableModel {

	List<ExtendedNode> filteredResults;

	public FilteredResultsTableModel(List<ExtendedNode> filteredResults) {
		this.filteredResults = filteredResults;

		String[] columnNames = { "Node Name", "Node Type", "States/Values", "Colored" };
		setColumnIdentifiers(columnNames);
		setFilteredData(filteredResults);
	}
	
	private void setFilteredData(List<ExtendedNode> filteredResults) {
		for (int i = 0; i < filteredResults.size(); i++) {
			ExtendedNode node = filteredResults.get(i);
			// insertRow pads the empty array to the column count, so the four setValueAt calls
			// fill a full row; for example, a node described as "Loss" with id 7 shows "Loss (7)".
			insertRow(i, new Object[0]);

			setValueAt(node.getName().getShortDescription() + " ("
							+ node.getConnNodeId() + ")", i, 0);
			setValueAt(getNodeTypeString(node), i, 1);
			
			setValueAt(getStateStatisticNamesFromNode(node), i, 2);
			setValueAt(getIsColored(node), i, 3);
		}
	}
	
	private String getIsColored(ExtendedNode node) {
		boolean colored = node.getColorSet().isColored();
		if (colored)
			return "Yes";
		else
			return "No";
	}

	private String getNodeTypeString(ExtendedNode node) {
		// Only the exact runtime class matches, so a subclass of any listed type falls through to
		// the empty label.
		String nodeType = node.getClass().toString();
		if (nodeType.equals(BooleanEN.class.toString()))
			return "Boolean";
		if (nodeType.equals(ContinuousEN.class.toString()))
			return "Continuous";
		if (nodeType.equals(ContinuousIntervalEN.class.toString()))
			return "Continuous Interval";
		if (nodeType.equals(DiscreteRealEN.class.toString()))
			return "Discrete Real";
		if (nodeType.equals(IntegerIntervalEN.class.toString()))
			return "Integer Interval";
		if (nodeType.equals(LabelledEN.class.toString()))
			return "Labelled";
		if (nodeType.equals(NumericalEN.class.toString()))
			return "Numerical";
		if (nodeType.equals(RankedEN.class.toString()))
			return "Ranked";
		
		return "";
		
	}
	
	private String getStateStatisticNamesFromNode(ExtendedNode node) {
		// For example, states A, B and C give "A, B, C", and a node with no states gives an empty
		// string.
		StringBuilder results = new StringBuilder();
		
		List<ExtendedState> states = node.getExtendedStates();
		Iterator<ExtendedState> itr = states.iterator();
		while (itr.hasNext()) {
			ExtendedState state = itr.next();
			String name = state.getName().getShortDescription();
			results.append(name);
			if(itr.hasNext())
				results.append(", ");
		}
		
		return results.toString();
	}
	
	/**
	 * Nodes are scanned in list order, and the first node of the type that is ranked returns
	 * {"Mean"}, or that is real continuous returns the four statistics. Other matching nodes have
	 * their state names merged into a HashSet, so duplicates collapse and the order isn't fixed.
	 * An empty array comes back when no node has the type.
	 */
	public Object[] getPossibleStateStatistics(String nodeType) {
		Set<String> stateStatistics = new HashSet<String>();
		Iterator<ExtendedNode> nodes = filteredResults.iterator();
		while (nodes.hasNext()) {
			ExtendedNode node = nodes.next();
			if ((getNodeTypeString(node).equals(nodeType) 
					&& ExtendedNode.getConcreteNodeName(
					node.getClass()).equals(
							ExtendedNode.getConcreteNodeName(
									RankedEN.class)))){
				return new Object[]{"Mean"};
			} else if (getNodeTypeString(node).equals(nodeType) 
					&& !ExtendedNode.isRealContinuous(node)) {
				List<ExtendedState> states = node.getExtendedStates();
				for (int i = 0; i < states.size(); i++) {
					ExtendedState state = states.get(i);
					stateStatistics.add(state.getName().getShortDescription());
				}
			} else if (getNodeTypeString(node).equals(nodeType) 
					&& ExtendedNode.isRealContinuous(node)) {
				return getStateList();
			}
		}
		return stateStatistics.toArray();
	}
	
	private Object[] getStateList() {
		String[] items = {"Mean", "Median", "Variance", "Standard Deviation"};
		return items;
	}



}
