package org.jCharts;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jCharts.axisChart.AxisChart;
import org.jCharts.chartData.ChartDataException;
import org.jCharts.chartData.interfaces.IAxisDataSeries;
import org.jCharts.properties.AxisProperties;
import org.jCharts.properties.ChartProperties;
import org.jCharts.properties.LegendProperties;
import org.jCharts.properties.PropertyException;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectAdapter;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.DiagramCanvas;
import uk.co.weltevik.minerva.util.Environment;

/**
 * A diagram canvas object that draws a jCharts axis chart with horizontal bars, with its legend,
 * in its own bounds. The data comes from the series set through getChart().
 */
public class HorizontalGraph extends CanvassObjectAdapter {

    private HorizontalChart chart = new HorizontalChart();

    public HorizontalGraph() {
        super();
    }

    public HorizontalChart getChart() {
        return chart;
    }

    /**
     * Keeps the top left corner and sets the chart's width and height.
     */
    public void makeSize(double width, double height) {
        this.shape = new Rectangle2D.Double(getX(), getY(), width, height);
    }

    /**
     * Draws the chart in the objects layer, filling the bounds; nothing is drawn before a data
     * series is set. A chart jCharts cannot draw (e.g. bounds too small) is reported on
     * Environment.err.
     */
    @Override
    public void render(Graphics2D g2, DiagramCanvas.Layer layer) {
        if (!isVisible() || layer != DiagramCanvas.Layer.OBJECTS || chart.iAxisDataSeries == null) {
            return;
        }
        Graphics2D chartG2 = (Graphics2D) g2.create();
        chartG2.translate(getX(), getY());
        try {
            chart.render(chartG2, (int) getWidth(), (int) getHeight());
        }
        catch (ChartDataException | PropertyException e) {
            e.printStackTrace(Environment.err());
        }
        finally {
            chartG2.dispose();
        }
    }

    /**
     * What a HorizontalGraph charts: its data series.
     */
    public static class HorizontalChart {

        private IAxisDataSeries iAxisDataSeries = null;

        public void setIAxisDataSeries(IAxisDataSeries iAxisDataSeries) {
            this.iAxisDataSeries = iAxisDataSeries;
        }

        /**
         * Draws the series as a horizontal axis chart, width by height, at g2's origin.
         */
        void render(Graphics2D g2, int width, int height) throws ChartDataException, PropertyException {
            AxisChart axisChart = new AxisChart(iAxisDataSeries, new ChartProperties(), new AxisProperties(true), new LegendProperties(), width, height);
            axisChart.setGraphics2D(g2);
            axisChart.render();
        }
    }
}
