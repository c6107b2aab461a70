/*
 * Keeps risk objects in the order they are added and looks one up by id with a linear scan.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of risk objects.
 */
public class ExtendedBNList {

	private List<ExtendedBN> extendedBNs = new ArrayList<ExtendedBN>();

	public List getExtendedBNs() {
		return extendedBNs;
	}

	public void addExtendedBN(ExtendedBN ebn) {
		extendedBNs.add(ebn);
	}

	/**
	 * With duplicate ids the first one added wins; an unknown id throws rather than returning
	 * null.
	 */
	public ExtendedBN getExtendedBN(int id) throws ExtendedBNNotFoundException {
		for (ExtendedBN ebn : extendedBNs) {
			if (ebn.getId() == id) {
				return ebn;
			}
		}
		throw new ExtendedBNNotFoundException("No risk object with id " + id);
	}
}
