package uk.co.weltevik.minerva.util.model;

/**
 * An object known by an integer id, unique within its list.
 */
public interface Identifiable {

	public int getId();

	public void setId(int id);
}
