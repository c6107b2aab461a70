package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Beta expression type: the name it is shown under.
 */
public class Beta {

	public static final String displayName = "Beta";
}
