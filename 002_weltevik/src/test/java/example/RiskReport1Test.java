/*
 * Checks that running the heat-map step of RiskReport1 on the demo model leaves the chosen report
 * selected. heatMaps blocks until its dialog is closed, so it runs on its own thread while the
 * test looks for the showing JDialog and presses OK on the event thread. It then joins that thread
 * and reads the selection.
 */
package example;

import static org.junit.Assert.assertEquals;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.button;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.co.weltevik.minerva.model.Model;

/**
 * Heat Maps in the report example leaves the report picked on the report page selected.
 */
public class RiskReport1Test {

	@Test(timeout = 60000)
	public void heatMapsKeepThePickedReportSelected() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		RiskReport1 host = new RiskReport1(model);
		model.getReportDocument().setSelectedReport("Schedule Report");
		Thread shown = new Thread(host::heatMaps);
		shown.start();
		JDialog configurator = null;
		// The dialog appears asynchronously, so the test polls every 50 ms; the 60-second test
		// timeout bounds the wait if the dialog never shows.
		while (configurator == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) configurator = (JDialog) w;
		}
		JDialog dialog = configurator;
		SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
		shown.join();
		assertEquals("Schedule Report", model.getReportDocument().getSelectedReportName());
		for (Window w : Window.getWindows()) w.dispose();
	}
}
