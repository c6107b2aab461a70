package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Binomial expression type: the name it is shown under.
 */
public class Binomial {

	public static final String displayName = "Binomial";
}
