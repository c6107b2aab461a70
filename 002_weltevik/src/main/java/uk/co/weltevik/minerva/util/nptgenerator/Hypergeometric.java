package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Hypergeometric expression type: the name it is shown under.
 */
public class Hypergeometric {

	public static final String displayName = "Hypergeometric";
}
