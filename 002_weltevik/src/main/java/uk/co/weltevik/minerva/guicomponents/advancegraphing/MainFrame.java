/*
 * A demo window with a Save button above a DiagramCanvas. The canvas holds a jCharts horizontal
 * bar chart and the legend of an AdvancedGraph. The constructor builds everything inside one try
 * block, so any failure is printed and leaves the window partly filled. Window events are enabled
 * so processWindowEvent can end the process on close. centre() works from the current frame size,
 * so it must run after that size is set. Clicking the button rescales every object grouping on the
 * canvas and recentres the diagram.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.jCharts.HorizontalGraph;
import org.jCharts.test.TestDataGenerator;
import org.jCharts.axisChart.customRenderers.axisValue.renderers.ValueLabelPosition;
import org.jCharts.axisChart.customRenderers.axisValue.renderers.ValueLabelRenderer;
import org.jCharts.chartData.AxisChartDataSet;
import org.jCharts.chartData.ChartDataException;
import org.jCharts.chartData.DataSeries;
import org.jCharts.properties.BarChartProperties;
import org.jCharts.properties.ChartTypeProperties;
import org.jCharts.types.ChartType;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectGrouping;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.DiagramCanvas;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.GridLine;
import uk.co.weltevik.minerva.guicomponents.util.ObjectDefaults;
import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.DataSetGrouping;
import uk.co.weltevik.minerva.util.model.IntervalDataPoint;
import uk.co.weltevik.minerva.util.model.MinervaIndexException;
import uk.co.weltevik.minerva.util.model.NameDescription;

public class MainFrame extends JFrame {

    DiagramCanvas canvas;
    JButton save = new JButton("Save as jpeg");
    HorizontalGraph axisChart;

    public MainFrame() {

        try {
            // Adds the button and hooks its click handler before the content pane's layout is
            // replaced.
            jbInit();
            this.getContentPane().setLayout(new BorderLayout());
            this.setSize(new Dimension(300, 300));
            this.setTitle("Graphing Demo Application");

            // Without this mask, processWindowEvent would not receive window events and closing
            // would not exit.
            this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

            this.createDataSetGrouping();
            canvas = new DiagramCanvas();
            canvas.getBackgroundGrid().setRenderLines(false);
            AdvancedGraph graphComponent = new AdvancedGraph();

            // createAxisChart must run before these calls, because it is what assigns axisChart.
            this.createAxisChart();
            axisChart.makeSize(300, 300);
            axisChart.moveToPosition(20, 20);
            canvas.addCanvassObject(axisChart);

            getContentPane().add(save, BorderLayout.NORTH);

            getContentPane().add(canvas, BorderLayout.CENTER);

            Axis yAxis = graphComponent.addYAxis();

            yAxis.setDataLabelPositioning(2);

            Axis xAxis = graphComponent.addXAxis();
            graphComponent.setTreatXScaleAsNumeric(true);
            graphComponent.setTreatMinMaxXAsPercentiles(true);
            graphComponent.setMinX(0);
            graphComponent.setMaxX(100);


            // Seven interval points are created, one for each of the seven order positions that
            // fillDataSetZeroInMiddle writes.
            DataSet ds = new DataSet(new NameDescription("Temperature", ""), 0);
            IntervalDataPoint idp = new IntervalDataPoint("-inf-0", -1.0, 0);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("0-1", 0, 1);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("1-4", 1, 4);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("4-6", 4, 6);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("6-7", 6, 7);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("7-10", 7, 10);
            ds.addDataPoint(idp);
            idp = new IntervalDataPoint("10-12", 10, 12);
            ds.addDataPoint(idp);


            this.fillDataSetZeroInMiddle(ds);

            graphComponent.setHorizontalGraph(true);

            AdvancedGraphDataSet agds = new AdvancedGraphDataSet(ds, new ObjectDefaults());
            graphComponent.addGraphDataSet(agds);
            agds.setPlotAsContinousXScale(true);
            // The data set is plotted before its border colour, name and graph type are changed
            // below.
            agds.plotChart();

            GridLine gl = agds.getAstheticTemplate().getBorderStyle();
            gl.setColour(Color.red);
            agds.getName().setShortDescription("English Tempretures");
            agds.setGraphType(AdvancedGraphDataSet.BAR_GRAPH);

            // Only the graph's legend is placed on the canvas; resizeContents then refits the
            // canvas to the objects it holds.
            canvas.addCanvassObject(graphComponent.getLegend());
            graphComponent.makeSize(300, 300);
            canvas.resizeContents();
        } catch (Exception e) { e.printStackTrace(Environment.err()); }

    }

    /**
     For testing
     */
    public void fillDataSetZeroInMiddle(DataSet ds) throws MinervaIndexException {
        //distrib 0.3,0.3,0,0.4,0,0.3,0.3
        ds.getDataPointAtOrderPosition(0).setValue(0.3);
        ds.getDataPointAtOrderPosition(1).setValue(0.3);
        ds.getDataPointAtOrderPosition(2).setValue(0);
        ds.getDataPointAtOrderPosition(3).setValue(0.4);
        ds.getDataPointAtOrderPosition(4).setValue(0);
        ds.getDataPointAtOrderPosition(5).setValue(0.3);
        ds.getDataPointAtOrderPosition(6).setValue(0.3);
    }

    /**
     For testing
     */
    public void fillDataSetZeroInE(DataSet ds) throws MinervaIndexException {
        ds.getDataPointAtOrderPosition(0).setValue(0);
        ds.getDataPointAtOrderPosition(1).setValue(0.3);

    }

    //Component initialization
    private void jbInit() throws Exception {
        getContentPane().add(save, BorderLayout.NORTH);
        this.save.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                save_mouseClicked(e);
            }
        });
    }

    /**
     * Builds three data sets with ids 1, 3 and 2, and adds them to the grouping in that order. The
     * French and American sets each include a null entry among their points. The caller does not
     * use the returned grouping.
     */
    private DataSetGrouping createDataSetGrouping() {
        DataSetGrouping dsg = new DataSetGrouping();
        DataSet ds1 = new DataSet(new NameDescription("British Temperatures (C)", ""), 0);
        ds1.setId(1);
        DataPoint dp1 = new DataPoint("London", 10, 0);
        DataPoint dp2 = new DataPoint("Manchester", 15, 1);
        DataPoint dp3 = new DataPoint("Edinburgh", 5, 2);
        DataPoint dp9 = new DataPoint("Birmingham", 20, 2);
        DataPoint dp10 = new DataPoint("Wigan", 25, 2);
        ds1.addDataPoint(dp1);
        ds1.addDataPoint(dp2);
        ds1.addDataPoint(dp3);
        ds1.addDataPoint(dp9);
        ds1.addDataPoint(dp10);
        DataSet ds3 = new DataSet(new NameDescription("French Temperatures (C)", ""), 0);
        ds3.setId(3);
        DataPoint dp11 = new DataPoint("Paris", 32, 0);
        DataPoint dp12 = new DataPoint("Toulouse", 23, 1);
        DataPoint dp14 = new DataPoint("Alps", 17, 2);
        DataPoint dp15 = new DataPoint("somewhere else", 0.840000001, 2);
        DataPoint dp16 = new DataPoint("and another", 0.840000001, 2);

        ds3.addDataPoint(dp11);
        ds3.addDataPoint(dp12);
        ds3.addDataPoint(null);
        ds3.addDataPoint(dp14);
        ds3.addDataPoint(dp15);
        ds3.addDataPoint(dp16);
        DataSet ds2 = new DataSet(new NameDescription("American Temperatures (Celsius)", ""), 1);
        ds2.setId(2);
        DataPoint dp4 = new DataPoint("New York", 2, 0);
        DataPoint dp5 = new DataPoint("Chicago", 12, 1);
        DataPoint dp7 = new DataPoint("Las Vegas", 23, 3);
        DataPoint dp8 = new DataPoint("Washington DC", 12, 4);
        ds2.addDataPoint(dp4);
        ds2.addDataPoint(dp5);
        ds2.addDataPoint(null);
        ds2.addDataPoint(dp7);
        ds2.addDataPoint(dp8);
        dsg.addDataSet(ds1);
        dsg.addDataSet(ds3);
        dsg.addDataSet(ds2);
        return dsg;
    }

    public void centre() {
        //Centre the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Clamping to the screen keeps both offsets non-negative; a 300x300 frame on a 1920x1080
        // screen lands at (810, 390).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    //Overridden so we can exit when window is closed

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first, then a closing event ends the whole JVM with
        // status 0.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    /**
     * Each grouping is scaled to the diagram with factors 1 and 1, and the diagram is then
     * centred; no file is written here.
     */
    void save_mouseClicked(MouseEvent e) {
        List cos = this.canvas.getCanvassObjectGroupings();
        for (int i = 0; i < cos.size(); i++) {
            CanvassObjectGrouping co = (CanvassObjectGrouping) cos.get(i);
            this.canvas.scaleObjectGroupingToDiagramSize(1, 1, co, true);
        }
        this.canvas.centerDiagram();
    }


    /**
     * Builds one jCharts bar data series with seven x-axis labels, and adds a value-label renderer
     * that draws each value on top of its bar.
     */
    public void createAxisChart() {
        String title = "Cars that Own";
        ValueLabelRenderer valueLabelRenderer = new ValueLabelRenderer(false, true, -1);
        valueLabelRenderer.setValueLabelPosition(ValueLabelPosition.ON_TOP);
        valueLabelRenderer.useVerticalLabels(false);
        BarChartProperties barChartProperties = new BarChartProperties();
        barChartProperties.addPostRenderEventListener(valueLabelRenderer);
        String[] xAxisLabels = {"1998", "1999", "2000", "2001", "2002", "2003", "2004"};
        String xAxisTitle = "Years";
        String yAxisTitle = "Problems";
        DataSeries dataSeries = new DataSeries(xAxisLabels, xAxisTitle, yAxisTitle, title);



        try {
            // If building the data set fails, the error is printed and the chart is still created,
            // with an empty series.
            dataSeries.addIAxisPlotDataSet(createAxisChartDataSet(ChartType.BAR, barChartProperties, 200, 5000));
        } catch (ChartDataException e) {
            e.printStackTrace(Environment.err());
        }

        this.axisChart = new HorizontalGraph();

        this.axisChart.getChart().setIAxisDataSeries(dataSeries);
    }

    public static final AxisChartDataSet createAxisChartDataSet(ChartType chartType, ChartTypeProperties chartTypeProperties, int minValue, int maxValue) throws ChartDataException {

        // Three random series of seven values each, one series per legend label and one value per
        // x-axis label, all between the given minimum and maximum.
        double[][] data = TestDataGenerator.getRandomNumbers(3, 7, minValue, maxValue);

        String[] legendLabels = {"Bugs", "Security Holes", "Backdoors"};
        // Random paints, one for each of the three series.
        java.awt.Paint[] paints = TestDataGenerator.getRandomPaints(3);

        return new AxisChartDataSet(data, legendLabels, paints, chartType, chartTypeProperties);
    }
}
