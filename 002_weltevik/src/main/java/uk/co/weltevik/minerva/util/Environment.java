package uk.co.weltevik.minerva.util;

import java.io.PrintStream;

/**
 * The program's output streams and debug flag.
 */
public class Environment {

	public static boolean DEBUG = false;

	public static PrintStream out() {
		return System.out;
	}

	public static PrintStream err() {
		return System.err;
	}
}
