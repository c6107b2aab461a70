package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Beta PERT expression type: the name it is shown under.
 */
public class BetaPert {

	public static final String displayName = "Beta PERT";
}
