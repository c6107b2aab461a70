package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Logistic expression type: the name it is shown under.
 */
public class Logistic {

	public static final String displayName = "Logistic";
}
