/*
 * Pairs a short name with a longer description. Only the short name can be changed after
 * construction, and toString returns it, so lists and boxes show the short name.
 */
package uk.co.weltevik.minerva.util.model;

/**
 * A short name and a longer description of a model object.
 */
public class NameDescription {

	private String shortDescription;
	private String longDescription;

	public NameDescription(String shortDescription, String longDescription) {
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public String toString() {
		return shortDescription;
	}
}
