package uk.co.weltevik.minerva.util.model;

import java.util.List;

/**
 * Id helpers over lists of Identifiable objects.
 */
public class Identifier {

	/**
	 * @return one more than the highest id in the list, 0 for an empty list
	 */
	public static int getNextAvailableId(List list) {
		int next = 0;
		for (Object o : list) {
			next = Math.max(next, ((Identifiable) o).getId() + 1);
		}
		return next;
	}

	/**
	 * @return the object with the given id, or null when none has it
	 */
	public static Identifiable getIdentifiableWithId(List list, int id) {
		for (Object o : list) {
			if (((Identifiable) o).getId() == id) {
				return (Identifiable) o;
			}
		}
		return null;
	}
}
