package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Weibull expression type: the name it is shown under.
 */
public class Weibull {

	public static final String displayName = "Weibull";
}
