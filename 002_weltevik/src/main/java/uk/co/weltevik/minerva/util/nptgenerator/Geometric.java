package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Geometric expression type: the name it is shown under.
 */
public class Geometric {

	public static final String displayName = "Geometric";
}
