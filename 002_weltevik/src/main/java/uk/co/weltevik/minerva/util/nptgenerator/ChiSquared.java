package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Chi Squared expression type: the name it is shown under.
 */
public class ChiSquared {

	public static final String displayName = "Chi Squared";
}
