/*
 * Wraps four licence operations of a native library, bound through JNA on first use, and prints
 * the outcome of each one. Every public method calls lib(), which builds the library path from the
 * working folder and the processor architecture, caches the binding in a static field, and hands
 * back the status the native function returns. That status goes to report, which prints a done
 * line or a refusal with its reason; nothing is returned to the caller.
 */
package uk.co.weltevik.minerva.util;

import java.io.File;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Licence calls to the native licensing library, bound through JNA from
 * <user.dir>/lib/lexactivator/<os.arch>/libLexActivator.so. Each call prints its status.
 */
public class License {

	/** Status codes the native library returns. */
	static final int DONE = 0;
	static final int KEY_REFUSED = 1;
	static final int NOT_ACTIVATED = 2;
	static final int LEASE_REFUSED = 3;
	static final int NO_LEASE = 4;

	/**
	 * The functions of the native library.
	 */
	interface LicensingLibrary extends Library {
		/**
		 * JNA binds each interface method to the exported native function of the same name, so
		 * these names must match the library's symbols.
		 */
		int lic_activate_key(String key);

		int lic_release_key();

		int lic_lease_floating(String host, String port);

		int lic_release_floating();
	}

	private static LicensingLibrary lib;

	private static LicensingLibrary lib() {
		// The binding is made once and reused; if Native.load throws, lib stays null and the next
		// call tries again.
		if (lib == null) {
			String p = System.getProperty("user.dir") + File.separator + "lib" + File.separator + "lexactivator"
					+ File.separator + System.getProperty("os.arch") + File.separator + "libLexActivator.so";
			lib = Native.load(p, LicensingLibrary.class);
		}
		return lib;
	}

	public static void keyActivate(String key) {
		report("Activation of licence key " + key, lib().lic_activate_key(key));
	}

	public static void keyRelease() {
		report("Release of licence key", lib().lic_release_key());
	}

	public static void floatingLicenseLease(String host, String port) {
		report("Lease of floating licence from " + host + ":" + port, lib().lic_lease_floating(host, port));
	}

	public static void floatingLicenseRelease() {
		report("Release of floating licence", lib().lic_release_floating());
	}

	/**
	 * Prints what the call did, or why it was refused.
	 */
	private static void report(String call, int status) {
		// Status 0 returns early, so only refusals reach the switch; codes it does not list print
		// as unknown with their number.
		if (status == DONE) {
			Environment.out().println(call + ": done");
			return;
		}
		String reason;
		switch (status) {
		case KEY_REFUSED:
			reason = "the key was not accepted";
			break;
		case NOT_ACTIVATED:
			reason = "no licence key is activated";
			break;
		case LEASE_REFUSED:
			reason = "the licence server gave no lease";
			break;
		case NO_LEASE:
			reason = "no floating licence is leased";
			break;
		default:
			reason = "unknown status";
		}
		Environment.out().println(call + " refused: " + reason + " (status " + status + ")");
	}
}
