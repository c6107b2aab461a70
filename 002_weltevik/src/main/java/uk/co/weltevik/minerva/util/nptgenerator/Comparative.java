package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Comparative expression type: the name it is shown under.
 */
public class Comparative {

	public static final String displayName = "Comparative";
}
