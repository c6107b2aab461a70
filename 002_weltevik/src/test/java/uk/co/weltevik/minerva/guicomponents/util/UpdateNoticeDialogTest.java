/*
 * Checks that choosing Ignore This Revision in UpdateNoticeDialog writes the installer's revision
 * into .minerva.properties in the user's home folder and keeps settings already there. The test
 * points user.home at a temporary folder that holds one earlier setting, shows the dialog from a
 * separate thread, and polls the open windows until the button appears. It then clicks the button
 * on the event thread and reads the file back.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.co.weltevik.minerva.util.helpers.UpdateHelper;

public class UpdateNoticeDialogTest {

	@Test(timeout = 30000)
	public void ignoreStoresRevisionBesideEarlierSettings() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		File file = new File(home, ".minerva.properties");
		file.deleteOnExit();
		home.deleteOnExit();
		try (FileWriter w = new FileWriter(file)) { w.write("earlier=kept\n"); }
		// The dialog finds its properties file through user.home, so this points it at the
		// temporary file; the setting holds for the whole JVM.
		System.setProperty("user.home", home.getPath());
		// show runs on its own thread so the test thread stays free to find and click the button;
		// join below waits up to five seconds for that thread to end.
		Thread shown = new Thread(() -> new UpdateNoticeDialog(
				new UpdateHelper.InstallerResource("Linux", "64", 1234, "http://localhost/setup")).show());
		shown.start();
		AbstractButton ignore = null;
		// The 30 second timeout on the test ends this loop if the button never appears.
		while (ignore == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) ignore = find((JDialog) w);
		}
		AbstractButton button = ignore;
		SwingUtilities.invokeAndWait(() -> button.doClick());
		shown.join(5000);
		Properties stored = new Properties();
		try (FileReader r = new FileReader(file)) { stored.load(r); }
		assertEquals("1234", stored.getProperty("uk.co.weltevik.minerva.ignoreUpdate"));
		assertEquals("kept", stored.getProperty("earlier"));
	}

	/**
	 * Searches depth-first for the button by its text; casting each child to Container works for
	 * Swing components because JComponent extends Container.
	 */
	private static AbstractButton find(Container c) {
		for (Component child : c.getComponents()) {
			AbstractButton found = child instanceof AbstractButton && "Ignore This Revision".equals(((AbstractButton) child).getText())
					? (AbstractButton) child : find((Container) child);
			if (found != null) return found;
		}
		return null;
	}
}
