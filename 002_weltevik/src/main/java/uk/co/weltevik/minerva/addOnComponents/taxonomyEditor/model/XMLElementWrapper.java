package uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model;

import org.w3c.dom.Element;

/**
 * Wraps an element of a risk taxonomy so that lists and trees show it by its name.
 */
public class XMLElementWrapper {

	private final Element element;

	public XMLElementWrapper(Element element) {
		this.element = element;
	}

	public Element getXMLElement() {
		return element;
	}

	@Override
	public String toString() {
		return element.getAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_NAME);
	}
}
