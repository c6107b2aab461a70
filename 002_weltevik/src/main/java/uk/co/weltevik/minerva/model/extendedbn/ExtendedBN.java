package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A risk object: a Bayesian network of nodes, placed in the metadata tree under its parent item.
 */
public class ExtendedBN implements Identifiable {

	private int id;
	private NameDescription name;
	private int parentId = -1;
	private List<ExtendedNode> nodes = new ArrayList<ExtendedNode>();

	public ExtendedBN(int id, NameDescription name) {
		this.id = id;
		this.name = name;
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
	 * @return the id of the metadata item this risk object sits under, -1 when none
	 */
	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return the nodes, in file order
	 */
	public List getExtendedNodes() {
		return nodes;
	}

	public void addExtendedNode(ExtendedNode node) {
		nodes.add(node);
	}

	public ExtendedNode getExtendedNode(int nodeId) throws ExtendedNodeNotFoundException {
		for (ExtendedNode node : nodes) {
			if (node.getId() == nodeId) {
				return node;
			}
		}
		throw new ExtendedNodeNotFoundException("Risk object " + name + " has no node with id " + nodeId);
	}

	public String toString() {
		return name.getShortDescription();
	}
}
