package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Exponential expression type: the name it is shown under.
 */
public class Exponential {

	public static final String displayName = "Exponential";
}
