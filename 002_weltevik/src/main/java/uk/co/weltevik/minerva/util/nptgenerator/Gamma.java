package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Gamma expression type: the name it is shown under.
 */
public class Gamma {

	public static final String displayName = "Gamma";
}
