package uk.co.weltevik.minerva.model.metadata;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNList;
import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * An item of the model's metadata tree. Its children are metadata items (and, while the tree is
 * shown, the risk objects connected to them); its connected list names the risk objects that
 * belong to it.
 */
public class MetaDataItem implements Identifiable {

	private int id;
	private NameDescription name;
	private List children = new ArrayList();
	private ExtendedBNList connExtendedBNList = new ExtendedBNList();

	public MetaDataItem(int id, NameDescription name) {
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

	public List getChildren() {
		return children;
	}

	public ExtendedBNList getConnExtendedBNList() {
		return connExtendedBNList;
	}

	public String toString() {
		return name.getShortDescription();
	}
}
