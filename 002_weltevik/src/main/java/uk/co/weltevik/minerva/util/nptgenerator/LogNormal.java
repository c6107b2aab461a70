package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Log Normal expression type: the name it is shown under.
 */
public class LogNormal {

	public static final String displayName = "Log Normal";
}
