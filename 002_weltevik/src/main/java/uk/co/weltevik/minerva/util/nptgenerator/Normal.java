package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Normal expression type: the name it is shown under.
 */
public class Normal {

	public static final String displayName = "Normal";
}
