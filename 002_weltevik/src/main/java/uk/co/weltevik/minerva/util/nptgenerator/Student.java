package uk.co.weltevik.minerva.util.nptgenerator;

/**
 * The Student expression type: the name it is shown under.
 */
public class Student {

	public static final String displayName = "Student";
}
