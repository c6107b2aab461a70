package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Arithmetic expression type: the name it is shown under.
 */
public class Arithmetic {

	public static final String displayName = "Arithmetic";
}
