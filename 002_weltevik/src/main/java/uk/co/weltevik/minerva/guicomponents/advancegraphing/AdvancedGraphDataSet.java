package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.awt.geom.Rectangle2D;
import java.util.List;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectGrouping;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassPolygon;
import uk.co.weltevik.minerva.guicomponents.util.ObjectDefaults;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.IntervalDataPoint;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A DataSet plotted on an AdvancedGraph: plotChart fills this grouping with one bar per data
 * point, in the colours of the aesthetic template.
 */
public class AdvancedGraphDataSet extends CanvassObjectGrouping {

    public static final int BAR_GRAPH = 1;

    private DataSet connDataSet;
    private CanvassPolygon astheticTemplate;
    private AdvancedGraph graph = null;
    private boolean plotAsContinousXScale = false;
    private int graphType = BAR_GRAPH;

    public AdvancedGraphDataSet(DataSet ds, ObjectDefaults defaults) {
        this.connDataSet = ds;
        this.astheticTemplate = new CanvassPolygon(new Rectangle2D.Double(0, 0, defaults.getSwatchWidth(), defaults.getSwatchHeight()));
        this.astheticTemplate.getBorderStyle().setColour(defaults.getBorderColour());
    }

    void setGraph(AdvancedGraph graph) {
        this.graph = graph;
    }

    /**
     * With true, interval data points span their bounds on the graph's numeric x scale.
     */
    public void setPlotAsContinousXScale(boolean plotAsContinousXScale) {
        this.plotAsContinousXScale = plotAsContinousXScale;
    }

    /**
     * BAR_GRAPH is the one type plotted.
     */
    public void setGraphType(int graphType) {
        this.graphType = graphType;
    }

    /**
     * Plots every data point again. A point takes its order position's slot of the x scale, or,
     * for an interval point on a numeric scale, its bounds clipped to the scale; points wholly
     * outside the scale are left out.
     */
    public void plotChart() {
        if (graph == null) {
            throw new IllegalStateException("Data set " + getName() + " is not in a graph");
        }
        this.removeAllCanvassObjects();
        List<DataPoint> points = connDataSet.getDataPoints();
        boolean numeric = plotAsContinousXScale && graph.isTreatXScaleAsNumeric();
        double[] range = graph.getXRange();
        double maxValue = graph.getMaxValue();
        int slots = 0;
        for (DataPoint dp : points) {
            slots = Math.max(slots, dp.getOrderPosition() + 1);
        }
        for (DataPoint dp : points) {
            double from = (double) dp.getOrderPosition() / slots;
            double to = (double) (dp.getOrderPosition() + 1) / slots;
            if (numeric && dp instanceof IntervalDataPoint) {
                IntervalDataPoint idp = (IntervalDataPoint) dp;
                from = (Math.max(idp.getLowerBound(), range[0]) - range[0]) / (range[1] - range[0]);
                to = (Math.min(idp.getUpperBound(), range[1]) - range[0]) / (range[1] - range[0]);
                if (!(to > from)) {
                    continue;
                }
            }
            double share = maxValue > 0 ? dp.getValue() / maxValue : 0;
            CanvassPolygon bar = new CanvassPolygon(graph.plotArea(from, to, share));
            bar.setFillColour(astheticTemplate.getFillColour());
            bar.getBorderStyle().setColour(astheticTemplate.getBorderStyle().getColour());
            this.addNewCanvassObject(bar);
        }
    }

    public CanvassPolygon getAstheticTemplate() {
        return astheticTemplate;
    }

    /**
     * The data set's own name, so renaming here renames the data set.
     */
    public NameDescription getName() {
        return connDataSet.getName();
    }

    public DataSet getConnDataSet() {
        return connDataSet;
    }

    /**
     * A value of a data set marked on the graph (e.g. a limit the data is judged against).
     */
    public class ThresholdValue {
    }
}
