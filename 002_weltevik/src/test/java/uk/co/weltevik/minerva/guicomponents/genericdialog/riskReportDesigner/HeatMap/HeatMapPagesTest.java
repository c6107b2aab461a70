/*
 * Drives HeatMapConfigurator and HeatMapDialog on the demo model's Whole Project report, adding
 * and then deleting a labelled heat-map query. It also builds a HeatMapPanel from the first
 * dashboard report to check its charts, its item-label toggle and its update after an observation.
 * The expected probabilities come from the model file's tables, worked through in the panel test.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.answerNextDialog;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.button;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.find;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.NodeBNPair;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalyser;
import uk.co.weltevik.minerva.guicomponents.util.ProgressBarDialog;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;

/**
 * The heat map query page in its dialog (L4) and the heat maps of the demo's realised report (L5).
 */
public class HeatMapPagesTest {

	@Test
	public void configuratorAddsAndDeletesHeatMapQueries() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		model.getReportDocument().setSelectedReport("Whole Project");
		ExtendedBN schedule = model.getExtendedBN(0);
		SensitivityAnalyser analyser = new SensitivityAnalyser(model);
		// The two sources are nodes 1 and 2 of the schedule network, and the sources table shows
		// one row for each.
		analyser.setSources(Arrays.asList(new NodeBNPair(schedule, schedule.getExtendedNode(1)), new NodeBNPair(schedule, schedule.getExtendedNode(2))));
		HeatMapConfigurator page = new HeatMapConfigurator(model, analyser);
		JTable sources = find(page, JTable.class, t -> t.getColumnCount() == 4);
		JTable queries = find(page, JTable.class, t -> t.getColumnCount() == 3);
		assertEquals(2, sources.getRowCount());
		assertEquals(3, queries.getRowCount());
		// The node-type combo is the two-item one whose first entry is a substring of
		// "Labelled,Boolean"; once Labelled is picked, the state combo is the one with three
		// items.
		JComboBox nodeType = find(page, JComboBox.class, c -> c.getItemCount() == 2 && "Labelled,Boolean".contains(c.getItemAt(0).toString()));
		nodeType.setSelectedItem("Labelled");
		JComboBox state = find(page, JComboBox.class, c -> c.getItemCount() == 3);
		state.setSelectedItem("Minor");
		answerNextDialog("Minor schedule overrun");
		button(page, "Add").doClick();
		assertEquals(4, queries.getRowCount());
		// The new query goes last, at index 3, and keeps the chosen state in stateStatisticName.
		assertEquals("Minor", model.getReportDocument().getHeatMapQueriesFromSelectedReport().get(3).stateStatisticName);

		queries.setRowSelectionInterval(0, 0);
		button(page, "Delete").doClick();
		assertEquals(3, queries.getRowCount());
		// Deleting row 0 moves the former second query to the front.
		assertEquals("Major schedule overrun", model.getReportDocument().getHeatMapQueriesFromSelectedReport().get(0).queryName);

		HeatMapDialog dialog = new HeatMapDialog(page);
		// The dialog is shown through invokeLater so this thread can poll until it is on screen.
		// OK is then pressed on the event thread, and afterwards the dialog is no longer
		// displayable.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isShowing()) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void panelDrawsOneHeatMapPerTargetStateAndFollowsTheModel() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDataItem report = model.getReportDocument().getDashboardReportData().get(0);
		assertEquals("SensitivityAnalysis", report.reportType);
		// A source whose node is no longer in the model is left out.
		report.sensitivitySources.add(new int[] {0, 99});
		HeatMapPanel panel = new HeatMapPanel(model, report);
		Container component = (Container) panel.getComponent();
		// Budget Overrun = True with unstable requirements, through the link from the schedule:
		// P(overrun None, Minor, Major) = .23, .37, .40; P(delay) = .278, .2795, .264, .1785;
		// P(True) = .1 * .278 + .3 * .2795 + .6 * .264 + .9 * .1785 = .4307.
		XYDataset data = charts(component).get(1).getXYPlot().getDataset();
		assertEquals(2, charts(component).size());
		assertEquals("Budget Overrun = True", charts(component).get(1).getTitle().getText());
		assertEquals(3, data.getSeriesCount());
		assertEquals("Requirements Stable : False", data.getSeriesKey(2));
		// The third series' first point has x 0.4 and y equal to the .4307 worked out above.
		assertEquals(0.4, data.getXValue(2, 0), 1e-9);
		assertEquals(0.4307, data.getYValue(2, 0), 1e-9);
		// Each invokeAndWait waits for the events queued before it, and the second also covers any
		// events the first posted. The check for a still-showing progress dialog therefore sees
		// the panel's settled state.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof ProgressBarDialog && w.isShowing());
		}

		// Item labels start on, so the first click turns them off and the second turns them back
		// on.
		button(component, "Show Item Labels").doClick();
		XYPlot plot = charts(component).get(0).getXYPlot();
		assertFalse(plot.getRenderer().getBaseItemLabelsVisible());
		button(component, "Show Item Labels").doClick();
		assertTrue(plot.getRenderer().getBaseItemLabelsVisible());

		// An experienced team observed in the live model: the copy is rebuilt and update moves the point.
		ExtendedBN schedule = model.getExtendedBN(0);
		model.getScenarioAtIndex(0).addObservation(schedule, schedule.getExtendedNode(0), schedule.getExtendedNode(0).getExtendedStateWithName("High"));
		// Observing High on node 0 in scenario 0 and calling update recomputes the charts,
		// lowering the same point from .4307 to .338.
		panel.update();
		assertEquals(0.338, charts(component).get(1).getXYPlot().getDataset().getYValue(2, 0), 1e-9);
		panel.dispose();
	}

	/**
	 * Collects charts only from direct children, in component order, so index 1 is the second
	 * ChartPanel.
	 */
	private static List<JFreeChart> charts(Container component) {
		List<JFreeChart> charts = new ArrayList<>();
		for (java.awt.Component c : component.getComponents()) {
			if (c instanceof ChartPanel) {
				charts.add(((ChartPanel) c).getChart());
			}
		}
		return charts;
	}
}
