package stest;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * stest.Test loads and registers the library built for this machine's os.arch, and fails without an argument.
 */
public class LoadLibraryTest {

	@Test
	public void loadsLibraryForThisArchitecture() {
		stest.Test.main(new String[] { System.getProperty("os.arch") });
		assertNotNull(stest.Test.GetNativeLibrary(System.getProperty("os.arch")).getFunction("lic_activate_key"));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void failsWithoutArgument() {
		stest.Test.main(new String[0]);
	}
}
