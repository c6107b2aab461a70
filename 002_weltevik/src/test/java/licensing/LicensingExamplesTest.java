/*
 * Runs four licensing examples' main methods: key activation, key release, floating lease and
 * floating release. Each runs with System.out captured, and its trimmed output is compared with
 * the exact refusal message and status number expected.
 */
package licensing;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Each licensing example ends in the stand-in library's refusal.
 */
public class LicensingExamplesTest {

	interface Main {
		void run() throws Exception;
	}

	/**
	 * Swaps System.out for a PrintStream over an in-memory buffer and runs the example. The old
	 * stream is restored in finally, so an example that throws does not leave later output
	 * captured. The result is trimmed so a trailing line break does not affect the comparison.
	 */
	private static String out(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString().trim();
	}

	@Test
	public void keyActivateIsRefused() throws Exception {
		assertEquals("Activation of licence key XXXXX-XXXXX-XXXXX-XXXXX-XXXXX refused: the key was not accepted (status 1)",
				out(() -> DeveloperKeyActivate.main(new String[0])));
	}

	@Test
	public void keyReleaseIsRefused() throws Exception {
		assertEquals("Release of licence key refused: no licence key is activated (status 2)",
				out(() -> DeveloperKeyRelease.main(new String[0])));
	}

	@Test
	public void floatingLeaseIsRefused() throws Exception {
		assertEquals("Lease of floating licence from localhost:4243 refused: the licence server gave no lease (status 3)",
				out(() -> DeveloperUseFloatingServer.main(new String[0])));
	}

	@Test
	public void floatingReleaseIsRefused() throws Exception {
		assertEquals("Release of floating licence refused: no floating licence is leased (status 4)",
				out(() -> DeveloperReleaseFloatingLicense.main(new String[0])));
	}
}
