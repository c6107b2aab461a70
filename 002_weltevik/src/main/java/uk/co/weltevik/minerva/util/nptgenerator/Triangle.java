package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Triangle expression type: the name it is shown under.
 */
public class Triangle {

	public static final String displayName = "Triangle";
}
