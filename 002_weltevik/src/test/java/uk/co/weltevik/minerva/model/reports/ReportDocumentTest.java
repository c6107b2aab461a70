/*
 * Checks ReportDocument, which keeps named reports with their queries, filters and realised
 * dashboard reports, and ReportQueryUtils, which applies the selected report's filter and queries
 * to a model. Most tests load rangerDemo1.cmp, whose report document holds three reports and one
 * filter. Queries go to whichever report setSelectedReport chose last. Names must be unique among
 * reports, among the queries of a report and among filters, and realised reports follow copies,
 * renames and hide settings of their reports.
 */
package uk.co.weltevik.minerva.model.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.TaxonomyDocument;
import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.XMLElementWrapper;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskGraphs.RiskGraphSettings;
import uk.co.weltevik.minerva.model.MarginalDataItem;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.scenario.Scenario;

/**
 * The report document (L6) and the rules of reports, filters and bar chart queries.
 */
public class ReportDocumentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void documentKeepsQueriesAndRealisedReportsThroughAFile() throws Exception {
		ReportDocument document = new ReportDocument("");
		List<String> changes = new ArrayList<>();
		// The listener receives the name of each query added or updated, so the list records the
		// order of query changes.
		document.addReportDocumentListener(changes::add);
		assertTrue(document.addReport("Graphs"));
		// Queries are added to the selected report, so Graphs is selected first.
		document.setSelectedReport("Graphs");
		document.addTableQuery("T", "Boolean", "True", ">", "0.5");
		document.addBarChartQuery("B", "Ranked", "Mean");
		document.addTreeMapQuery("M", "Labelled", "Major");
		document.addHeatMapQuery("H", "Boolean", "True");
		assertTrue(document.updateTableQuery("T", "Boolean", "False", "<", "0.2"));
		ReportDataItem graph = new ReportDataItem();
		graph.reportType = "RiskGraph";
		graph.scenarioID = 1;
		graph.riskGraphSettings = new RiskGraphSettings(true, false);
		document.createCurrentReport(graph);
		// reportName is set to Graphs before the position update; the document read back below has
		// that realised report at (10, 20).
		graph.reportName = "Graphs";
		document.updateRealisedReportPosition(graph, 10, 20);
		// Four adds and then the update of T; the current report and position calls add no
		// entries.
		assertEquals(Arrays.asList("T", "B", "M", "H", "T"), changes);

		File file = folder.newFile("reports.xml");
		// The file round trip keeps the updated operator of T, one query of each kind, the current
		// report's risk graph settings and the realised report's position.
		document.writeToFile(file);
		ReportDocument read = new ReportDocument(file.getPath());
		read.setSelectedReport("Graphs");
		assertEquals("<", read.getTableQueriesFromSelectedReport().get(0).operator);
		assertEquals("Mean", read.getBarChartQueriesFromSelectedReport().get(0).stateStatisticName);
		assertEquals("Major", read.getTreeMapQueriesFromSelectedReport().get(0).stateStatisticName);
		assertEquals("Boolean", read.getHeatMapQueriesFromSelectedReport().get(0).nodeType);
		assertTrue(read.getCurrentReport().riskGraphSettings.displayTables());
		ReportDataItem realised = read.getDashboardReportData().get(0);
		assertEquals(new Point(10, 20), realised.position);
		// Setting enabled to the string false and passing the item to setRealisedReportVisible
		// drops it from the dashboard data, while the realised report list still shows it with
		// that flag.
		realised.enabled = "false";
		read.setRealisedReportVisible(realised);
		assertEquals(0, read.getDashboardReportData().size());
		assertArrayEquals(new Object[]{"Graphs", "RiskGraph", "false"}, read.getRealisedReportList()[0]);
	}

	@Test
	public void uniqueNamesAreRefused() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument document = model.getReportDocument();
		// Each attempt below reuses a name that already exists, so each returns false and nothing
		// is added: the counts stay at three reports and one filter.
		assertFalse(document.addReport("Cost Report"));
		assertFalse(document.copyReport("Whole Project", "Cost Report"));
		assertFalse(document.renameReport("Whole Project", "Schedule Report"));
		document.setSelectedReport("Schedule Report");
		assertFalse(document.addBarChartQuery("Major overrun", "Boolean", "True"));
		TaxonomyDocument taxonomy = model.getTaxonomyParser();
		// The filter's category is the owners tree from the taxonomy; its root wraps the XML
		// element and supplies the tree path.
		DefaultMutableTreeNode tree = taxonomy.selectRiskCategoryTree("owners");
		XMLElementWrapper owners = (XMLElementWrapper) tree.getUserObject();
		assertFalse(document.addFilter("Planning risks", owners, new TreePath(tree.getPath())));
		assertEquals(3, document.getReportList().length);
		assertEquals(1, document.getFilterList().length);
	}

	@Test
	public void swapExchangesTwoReports() throws Exception {
		ReportDocument document = Model.load("rangerDemo1.cmp").getReportDocument();
		document.setSelectedReport("Whole Project");
		// Only the two named positions change: Whole Project and Schedule Report trade places and
		// Cost Report stays in the middle.
		document.swapReportOrder("Whole Project", "Schedule Report");
		Object[][] list = document.getReportList();
		assertEquals(Arrays.asList("Whole Project", "Cost Report", "Schedule Report"),
				Arrays.asList(list[0][0], list[1][0], list[2][0]));
		// The selection follows the moved report, so a query added now is kept.
		document.addBarChartQuery("Added", "Boolean", "True");
		document.setSelectedReport("Whole Project");
		// Whole Project already held the query Means, so the one added after the swap comes
		// second.
		assertEquals("Means", document.getBarChartQueriesFromSelectedReport().get(0).queryName);
		assertEquals("Added", document.getBarChartQueriesFromSelectedReport().get(1).queryName);
	}

	@Test
	public void realisedReportsFollowTheirReportsName() throws Exception {
		ReportDocument document = Model.load("rangerDemo1.cmp").getReportDocument();
		assertTrue(document.copyReport("Whole Project", "Copy"));
		assertTrue(document.renameReport("Whole Project", "Project"));
		List<ReportDataItem> realised = document.getDashboardReportData();
		// A copy brings its own realised report and a rename carries over to the existing one, so
		// the dashboard lists Project followed by Copy.
		assertEquals(Arrays.asList("Project", "Copy"), Arrays.asList(realised.get(0).reportName, realised.get(1).reportName));
		document.updateRealisedReportPosition(realised.get(0), 5, 6);
		realised.get(1).enabled = "false";
		document.setRealisedReportVisible(realised.get(1));
		realised = document.getDashboardReportData();
		// Hiding Copy leaves one realised report, which keeps the position set just before.
		assertEquals(1, realised.size());
		assertEquals(new Point(5, 6), realised.get(0).position);
	}

	@Test
	public void currentReportHoldsOnlyTheLatestSettings() throws Exception {
		ReportDocument document = Model.load("rangerDemo1.cmp").getReportDocument();
		document.setSelectedReport("Whole Project");
		ReportDataItem report = document.getDashboardReportData().get(0);
		document.createCurrentReport(report);
		report.sensitivityAnalysisSettings.displayMedian = true;
		// The second call stores the settings as they are now, with displayMedian switched on.
		document.createCurrentReport(report);
		assertTrue(document.getCurrentReport().sensitivityAnalysisSettings.displayMedian);
	}

	@Test
	public void unreadableFileStartsAnEmptyDocument() throws Exception {
		File file = folder.newFile("broken.xml");
		// The file breaks off inside a tag and cannot be parsed, yet the constructor still yields
		// a usable document with no reports.
		Files.writeString(file.toPath(), "<reports><report");
		ReportDocument document = new ReportDocument(file.getPath());
		assertTrue(document.addReport("New"));
		assertEquals(1, document.getReportList().length);
	}

	@Test
	public void filterKeepsOnlyTheNodesUnderItsCategory() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument document = model.getReportDocument();
		document.setSelectedReport("Whole Project");
		// Whole Project's filter lets eight nodes through.
		assertEquals(8, ReportQueryUtils.getFilteredResults(model).size());
		document.setSelectedReport("Cost Report");
		// "delivery" names no risk object itself; its sub-category "finance" names Project Cost.
		List<ExtendedNode> nodes = ReportQueryUtils.getFilteredResults(model);
		// Cost Report keeps exactly the nodes of the second network, in network order, and
		// Schedule Report those of the first.
		assertEquals(model.getExtendedBN(1).getExtendedNodes(), nodes);
		document.setSelectedReport("Schedule Report");
		assertEquals(model.getExtendedBN(0).getExtendedNodes(), ReportQueryUtils.getFilteredResults(model));
	}

	@Test
	public void queryValuesAreTheMarginalsUnderTheScenario() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument document = model.getReportDocument();
		document.setSelectedReport("Cost Report");
		Scenario scenario = model.getScenarioAtIndex(1);
		// The bar chart results for Cost Report are built from its filtered nodes under scenario
		// 1, and each value must equal the marginal held for that node and scenario.
		List<ReportDataItem> results = ReportQueryUtils.getBarChartQueryResults(
				ReportQueryUtils.getFilteredResults(model), document, model, scenario);
		// Budget Overrun = True, then the Mean of the two Continuous Interval nodes.
		assertEquals(3, results.size());
		MarginalDataItem budget = model.getExtendedBN(1).getExtendedNode(2).getMarginalDataItem(scenario);
		// The first result is P(True) of node 2 in the second network, read at order position 1.
		assertEquals(budget.getDataset().getDataPointAtOrderPosition(1).getValue(), results.get(0).value, 1e-12);
		MarginalDataItem cost = model.getExtendedBN(1).getExtendedNode(3).getMarginalDataItem(scenario);
		// The third result is the mean of node 3's marginal and carries Mean as its statistic
		// name.
		assertEquals(cost.getMean(), results.get(2).value, 1e-12);
		assertEquals("Mean", results.get(2).stateStatisticName);
	}
}
