package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Uniform expression type: the name it is shown under.
 */
public class Uniform {

	public static final String displayName = "Uniform";
}
