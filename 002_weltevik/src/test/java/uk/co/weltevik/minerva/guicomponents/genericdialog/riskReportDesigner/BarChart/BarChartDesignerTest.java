/*
 * Loads the demo model and drives BarChartDesigner through its Swing components, found by type and
 * shape rather than by name. The first test selects the first listed report and expects its chart
 * dataset to have two rows. The second test adds a Median query for the delay node and checks the
 * chart value against that node's marginal median in scenario 2. It then deletes the first query
 * and checks that its row leaves the dataset.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart;

import static org.junit.Assert.assertEquals;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.answerNextDialog;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.button;
import static uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportPagesTest.find;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.reports.ReportDocument;

/**
 * The bar chart page (L3) and the steps of its main (P8).
 */
public class BarChartDesignerTest {

	@Test
	public void mainStepsBuildTheDesignerForTheFirstReport() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument reportDocument = model.getReportDocument();
		Object[] reports = reportDocument.getReportList();
		// Each entry of getReportList is an array whose first cell is the report name.
		reportDocument.setSelectedReport((String) ((Object[]) reports[0])[0]);
		BarChartDesigner designer = new BarChartDesigner(model, model.getScenarioAtIndex(0));
		assertEquals("Schedule Report", reportDocument.getSelectedReportName());
		assertEquals(2, find(designer, ChartPanel.class, p -> true).getChart().getCategoryPlot().getDataset().getRowCount());
	}

	@Test
	public void addingAndDeletingAQueryRedrawsTheChart() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		model.getReportDocument().setSelectedReport("Schedule Report");
		BarChartDesigner designer = new BarChartDesigner(model, model.getScenarioAtIndex(2));
		CategoryDataset dataset = find(designer, ChartPanel.class, p -> true).getChart().getCategoryPlot().getDataset();
		// The two tables are told apart by column count: four for nodes and three for queries.
		JTable nodes = find(designer, JTable.class, t -> t.getColumnCount() == 4);
		JTable queries = find(designer, JTable.class, t -> t.getColumnCount() == 3);
		assertEquals(4, nodes.getRowCount());
		assertEquals("Delay (weeks) (3)", nodes.getValueAt(3, 0));

		JComboBox nodeType = find(designer, JComboBox.class, c -> c.getItemCount() == 8);
		nodeType.setSelectedItem("Continuous Interval");
		// The statistic list is whichever combo is not the node-type one; it offers four
		// statistics once Continuous Interval is chosen.
		JComboBox statistic = find(designer, JComboBox.class, c -> c != nodeType);
		assertEquals(4, statistic.getItemCount());
		statistic.setSelectedItem("Median");
		// Add asks for a name in a dialog, so the answering thread is started first to type the
		// name and close that dialog.
		answerNextDialog("Median delay");
		button(designer, "Add").doClick();
		assertEquals(3, queries.getRowCount());
		ExtendedNode delay = model.getExtendedBN(0).getExtendedNode(3);
		assertEquals(delay.getMarginalDataItem(model.getScenarioAtIndex(2)).getMedian(),
				dataset.getValue("Median", delay).doubleValue(), 1e-12);

		queries.setRowSelectionInterval(0, 0);
		button(designer, "Delete").doClick();
		assertEquals(2, queries.getRowCount());
		// Deleting row 0 removes the Major series from the dataset, leaving two rows.
		assertEquals(-1, dataset.getRowIndex("Major"));
		assertEquals(2, dataset.getRowCount());
	}
}
