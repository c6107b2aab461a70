/*
 * Runs the batch recalculation's main on a temporary folder holding a copy of the Asia model in a
 * subfolder, a copy already at the target tolerance, an unreadable model and a text file. It then
 * checks the printed counts, that the one rewritten model loads with a tolerance of 0.01, and that
 * the other two keep every byte.
 */
package uk.co.weltevik.minervaapps.util.batch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.weltevik.minerva.model.Model;

/**
 * P10: the batch recalculation run through its main on a folder of models.
 */
public class BatchModelOperationSPTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recalculatesOnlyTheModelsThatNeedIt() throws Exception {
		String asia = Files.readString(Paths.get("Asia.ast"));
		File good = new File(folder.newFolder("library"), "good.ast");
		File done = folder.newFile("done.ast");
		File broken = folder.newFile("broken.ast");
		Files.writeString(good.toPath(), asia);
		// Replacing the quoted 0.001 with 0.01 leaves this copy already at the target value, and
		// its unchanged bytes mark it as the one skipped model.
		Files.writeString(done.toPath(), asia.replace("\"0.001\"", "\"0.01\""));
		Files.writeString(broken.toPath(), "<model><riskObject id='0'>");
		// The .txt name keeps this file out of the three suitable models, even though its content
		// is a whole model.
		Files.writeString(folder.newFile("notes.txt").toPath(), asia);
		byte[] doneBefore = Files.readAllBytes(done.toPath());
		byte[] brokenBefore = Files.readAllBytes(broken.toPath());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			BatchModelOperationSP.main(new String[] { folder.getRoot().getPath() });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains(
				"Found suitable models:\t3\nProcessed:\t1\nFailed:\t1\nSkipped:\t1"));
		assertEquals(0.01, Model.load(good.getPath()).getSimulationEntropyConvergenceTolerance(), 0);
		assertArrayEquals(doneBefore, Files.readAllBytes(done.toPath()));
		assertArrayEquals(brokenBefore, Files.readAllBytes(broken.toPath()));
	}
}
