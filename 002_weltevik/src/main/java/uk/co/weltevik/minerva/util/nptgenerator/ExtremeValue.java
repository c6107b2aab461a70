package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Extreme Value expression type: the name it is shown under.
 */
public class ExtremeValue {

	public static final String displayName = "Extreme Value";
}
