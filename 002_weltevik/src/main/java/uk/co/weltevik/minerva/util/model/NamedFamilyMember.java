package uk.co.weltevik.minerva.util.model;

/**
 * A member of a family tree, known by its name.
 */
public interface NamedFamilyMember {

	public NameDescription getName();

	public void setName(NameDescription name);
}
