package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Negative Binomial expression type: the name it is shown under.
 */
public class NegativeBinomial {

	public static final String displayName = "Negative Binomial";
}
