package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObject;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassPolygon;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.IntervalDataPoint;

/**
 * A graph of data sets over an x scale and a value scale, in an area makeSize gives with its top
 * left at (0,0). The x scale is one slot per order position, or numeric for interval data
 * points. A horizontal graph runs the x scale down and the values across.
 */
public class AdvancedGraph {

    private List<AdvancedGraphDataSet> graphDataSets = new ArrayList<AdvancedGraphDataSet>();
    private boolean treatXScaleAsNumeric = false;
    private boolean treatMinMaxXAsPercentiles = false;
    private boolean horizontalGraph = false;
    private double minX = 0;
    private double maxX = 100;
    private double width = 200;
    private double height = 200;
    private StyleGenerator styleGenerator = new StyleGenerator();
    private Legend legend = null;

    public AdvancedGraph() {
    }

    public Axis addXAxis() {
        return new Axis();
    }

    public Axis addYAxis() {
        return new Axis();
    }

    public void setTreatXScaleAsNumeric(boolean treatXScaleAsNumeric) {
        this.treatXScaleAsNumeric = treatXScaleAsNumeric;
    }

    boolean isTreatXScaleAsNumeric() {
        return treatXScaleAsNumeric;
    }

    /**
     * With true, minX and maxX are percentiles (0 to 100) of the plotted interval data.
     */
    public void setTreatMinMaxXAsPercentiles(boolean treatMinMaxXAsPercentiles) {
        this.treatMinMaxXAsPercentiles = treatMinMaxXAsPercentiles;
    }

    public void setHorizontalGraph(boolean horizontalGraph) {
        this.horizontalGraph = horizontalGraph;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    /**
     * The data set takes the style generator's next style and the legend gains its row.
     */
    public void addGraphDataSet(AdvancedGraphDataSet agds) {
        graphDataSets.add(agds);
        agds.setGraph(this);
        styleGenerator.applyNextStyle(agds.getAstheticTemplate());
        if (legend != null) {
            legend.configureForGraph(this);
        }
    }

    public List<AdvancedGraphDataSet> getGraphDataSets() {
        return graphDataSets;
    }

    public StyleGenerator getStyleGenerator() {
        return styleGenerator;
    }

    /**
     * The legend is made on the first call, with a row for each visible data set.
     */
    public Legend getLegend() {
        if (legend == null) {
            legend = new Legend(this);
        }
        return legend;
    }

    /**
     * Sizes the plot area and plots every data set again to fit it.
     */
    public void makeSize(double width, double height) {
        this.width = width;
        this.height = height;
        for (AdvancedGraphDataSet agds : graphDataSets) {
            agds.plotChart();
        }
    }

    /**
     * The x values at the ends of the numeric scale: minX and maxX, or the values at those
     * percentiles of the interval points' mass (values as weights, spread evenly over each
     * interval). Falls back to minX and maxX when no interval point has mass.
     */
    double[] getXRange() {
        if (!treatMinMaxXAsPercentiles) {
            return new double[] {minX, maxX};
        }
        List<IntervalDataPoint> intervals = new ArrayList<IntervalDataPoint>();
        double total = 0;
        for (AdvancedGraphDataSet agds : graphDataSets) {
            for (DataPoint dp : agds.getConnDataSet().getDataPoints()) {
                if (dp instanceof IntervalDataPoint && dp.getValue() > 0) {
                    intervals.add((IntervalDataPoint) dp);
                    total += dp.getValue();
                }
            }
        }
        if (total <= 0) {
            return new double[] {minX, maxX};
        }
        intervals.sort((a, b) -> Double.compare(a.getLowerBound(), b.getLowerBound()));
        return new double[] {valueAtPercentile(intervals, total, minX), valueAtPercentile(intervals, total, maxX)};
    }

    private double valueAtPercentile(List<IntervalDataPoint> intervals, double total, double percentile) {
        double target = total * percentile / 100d;
        double cumulative = 0;
        int i = 0;
        while (i < intervals.size() - 1 && cumulative + intervals.get(i).getValue() < target) {
            cumulative += intervals.get(i).getValue();
            i++;
        }
        IntervalDataPoint idp = intervals.get(i);
        double share = Math.min(1d, Math.max(0d, (target - cumulative) / idp.getValue()));
        return idp.getLowerBound() + share * (idp.getUpperBound() - idp.getLowerBound());
    }

    /**
     * The largest value of any data set: the far end of the value scale.
     */
    double getMaxValue() {
        double max = 0;
        for (AdvancedGraphDataSet agds : graphDataSets) {
            for (DataPoint dp : agds.getConnDataSet().getDataPoints()) {
                max = Math.max(max, dp.getValue());
            }
        }
        return max;
    }

    /**
     * The area of an item spanning the shares xFrom to xTo of the x scale (0 to 1) and the share
     * value of the value scale, measured from the value axis.
     */
    Rectangle2D plotArea(double xFrom, double xTo, double value) {
        if (horizontalGraph) {
            return new Rectangle2D.Double(0, xFrom * height, value * width, (xTo - xFrom) * height);
        }
        return new Rectangle2D.Double(xFrom * width, height - value * height, (xTo - xFrom) * width, value * height);
    }

    /**
     * Hands each data set of the graph its style (a fill colour from a palette, in turn) and
     * keeps the styles handed out.
     */
    public static class StyleGenerator {

        private static final Color[] PALETTE = {new Color(70, 130, 180), new Color(220, 120, 40), new Color(60, 160, 80), new Color(150, 80, 170), new Color(200, 60, 60)};
        private List<CanvassObject> styles = new ArrayList<CanvassObject>();

        void applyNextStyle(CanvassPolygon template) {
            template.setFillColour(PALETTE[styles.size() % PALETTE.length]);
            styles.add(template);
        }

        /** The widest style handed out, or null when there is none. */
        public CanvassObject getWidestStyle() {
            return largestStyle(true);
        }

        /** The highest style handed out, or null when there is none. */
        public CanvassObject getHighestStyle() {
            return largestStyle(false);
        }

        private CanvassObject largestStyle(boolean byWidth) {
            CanvassObject largest = null;
            for (int i = 0; i < styles.size(); i++) {
                CanvassObject co = styles.get(i);
                if (largest == null || (byWidth ? co.getWidth() > largest.getWidth() : co.getHeight() > largest.getHeight())) {
                    largest = co;
                }
            }
            return largest;
        }
    }
}
