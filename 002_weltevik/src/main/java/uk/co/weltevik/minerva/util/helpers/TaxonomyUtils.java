package uk.co.weltevik.minerva.util.helpers;

import org.w3c.dom.Element;

/**
 * Helpers for the elements of a risk taxonomy.
 */
public class TaxonomyUtils {

	/**
	 * Returns the value of the named attribute of a taxonomy element, or null when it has none.
	 */
	public static String getTaxonomyElementAttribute(String attribute, Element element) {
		if (!element.hasAttribute(attribute)) {
			return null;
		}
		return element.getAttribute(attribute);
	}
}
