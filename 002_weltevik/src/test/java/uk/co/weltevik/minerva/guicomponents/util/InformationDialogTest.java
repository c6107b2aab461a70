/*
 * Checks InformationDialog with a two-entry log. Both entries are listed, the renderer draws the
 * error entry with white text, and pressing OK hides the dialog.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.co.weltevik.minerva.util.logs.LogDetails;
import uk.co.weltevik.minerva.util.logs.LogEntry;

public class InformationDialogTest {

	@Test
	public void listsEntriesErrorsInWhiteAndOkHides() throws Exception {
		LogDetails log = new LogDetails();
		log.addEntry(new LogEntry("loaded", false));
		log.addEntry(new LogEntry("failed", true));
		InformationDialog dialog = new InformationDialog("Log", "Message", "Summary", log, null);
		assertEquals(2, dialog.jListInformation.getModel().getSize());
		// The renderer is asked directly for row 1, the entry built with true as its error flag,
		// without the list being shown.
		Component error = dialog.jListInformation.getCellRenderer().getListCellRendererComponent(
				dialog.jListInformation, dialog.jListInformation.getModel().getElementAt(1), 1, false, false);
		assertEquals(Color.white, error.getForeground());

		// The dialog is shown through invokeLater so the test thread stays free to wait for it and
		// then press OK on the event thread.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isShowing()) Thread.sleep(20);
		SwingUtilities.invokeAndWait(() -> dialog.jButtonOk.doClick());
		assertFalse(dialog.isVisible());
		dialog.dispose();
	}
}
