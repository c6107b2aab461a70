package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.ReportResultInterface;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;
import uk.co.weltevik.minerva.model.reports.ReportDocument;
import uk.co.weltevik.minerva.model.reports.ReportQueryUtils;
import uk.co.weltevik.minerva.model.scenario.Scenario;

/**
 * This class generates a bar chart from the bar chart queries of the
 * selected report.
 * 
 */
public class BarChart implements ReportResultInterface {

    private final Model model;
    private final ReportDocument report;
    private final Scenario scenario;
    private DefaultCategoryDataset chartData = new DefaultCategoryDataset();
    /**
     * Captured at construction, so later changes to the document's selected report do not change
     * which report this chart shows.
     */
    private String reportName;

    /**
     * Creates a new instance of BarChart
     * 
     * @param model Model with the necessary information to generate a BarChart
     * @param scenario The risk scenario to which this bar chart refers
     */
    public BarChart(Model model, Scenario scenario) {
        this.model = model;
        report = model.getReportDocument();
        this.scenario = scenario;
        reportName = report.getSelectedReportName();
    }

    @Override
    public void update() {
        // The ReportDocument selection is shared across pages, so it is reset to this chart's
        // report before querying.
        report.setSelectedReport(reportName);
        // Get the relevant extended nodes where the existing filters have been
        // applied
        List<ExtendedNode> filteredResults = ReportQueryUtils.getFilteredResults(model);
        List<ReportDataItem> queryResults = ReportQueryUtils.getBarChartQueryResults(
                filteredResults, report, model, scenario);
        // Loop through the query results array
        Iterator<ReportDataItem> iter = queryResults.iterator();
        // Cleared so that deleted queries disappear. Adding alone would only overwrite matching
        // keys.
        chartData.clear();
        while (iter.hasNext()) {
            ReportDataItem results = iter.next();

            // Add the data to the chart dataset
            chartData.addValue(results.value, results.stateStatisticName, results.extendedNode);
        }
    }

    @Override
    public ChartPanel getComponent() {
        // Each call builds a new chart. Later update() calls change chartData in place, and any
        // chart built on it redraws.
        update();
        JFreeChart chart = ChartFactory.createBarChart(null, "", "", chartData,
                PlotOrientation.HORIZONTAL, false, true, true);
        chart.getCategoryPlot().setRenderer(new CustomBarChartRender());
        chart.getCategoryPlot().setBackgroundPaint(new Color(255, 248, 220));
        chart.getCategoryPlot().getDomainAxis().setMaximumCategoryLabelLines(2);
        ChartPanel chartPanel = new ChartPanel(chart, false, true, true, true, true);
        chartPanel.setMaximumSize(new Dimension(250, 150));
        chartPanel.setPreferredSize(new Dimension(250, 150));
        return chartPanel;
    }

}
