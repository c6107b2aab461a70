/*
 * Drives the processor with an operation that accepts names ending in .m and returns a fixed code
 * for each file, capturing what it prints. The first run checks that the walk reaches a subfolder
 * and passes each accepted path once. It also checks the tally: a negative code counts as failed,
 * zero as skipped and a positive code as processed. A second run, on a missing folder, checks the
 * short failure output.
 */
package uk.co.weltevik.minervaapps.util.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * L20: the processor walks a folder tree with any operation and counts its results.
 */
public class BatchModelProcessorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void walksTheTreeAndCountsResults() throws Exception {
		folder.newFile("a.m");
		folder.newFile("b.m");
		folder.newFile("ignored.txt");
		new File(folder.newFolder("sub"), "c.m").createNewFile();
		final List<String> processed = new ArrayList<String>();
		BatchModelOperationI operation = new BatchModelOperationI() {
			public boolean acceptModelPath(String path) {
				return path.endsWith(".m");
			}

			public int processModel(String path) {
				processed.add(new File(path).getName());
				// a fails with -2, b is skipped, c is processed with 5
				return path.endsWith("a.m") ? -2 : path.endsWith("b.m") ? 0 : 5;
			}
		};
		String printed = run(new BatchModelProcessor(folder.getRoot().getPath(), operation));
		// Sorted because the test does not fix the order of the walk.
		Collections.sort(processed);
		assertEquals("[a.m, b.m, c.m]", processed.toString());
		// endsWith allows for any lines printed before the summary.
		assertTrue(printed, printed.endsWith("Found suitable models:\t3\nProcessed:\t1\nFailed:\t1\nSkipped:\t1\n"));
		// A path that cannot be walked ends the batch without a summary.
		printed = run(new BatchModelProcessor(folder.getRoot() + "/missing", operation));
		assertEquals("Batch failed:\n", printed);
	}

	/**
	 * Swaps System.out for a buffer around the run and restores it in finally, so output goes back
	 * to normal even when run throws.
	 */
	private static String run(BatchModelProcessor bmp) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			bmp.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
