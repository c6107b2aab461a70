package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Poisson expression type: the name it is shown under.
 */
public class Poisson {

	public static final String displayName = "Poisson";
}
