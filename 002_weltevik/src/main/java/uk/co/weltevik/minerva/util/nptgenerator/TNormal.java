package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Truncated Normal expression type: the name it is shown under.
 */
public class TNormal {

	public static final String displayName = "Truncated Normal";
}
