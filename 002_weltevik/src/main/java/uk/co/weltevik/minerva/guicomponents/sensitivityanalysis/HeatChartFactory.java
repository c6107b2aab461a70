/*
 * Builds JFreeChart scatter charts that place labelled points on a unit square painted with a
 * gradient image. Both createHeatMap variants make a horizontal XY chart from a dataset holding
 * one single-point series per label, then pass it to setupXYPlot. That method swaps in the nested
 * renderer, hides gridlines, sets the background image and fixes both axes to 0..1. The renderer
 * draws shapes only and labels each point with its series name, so the label array supplies the
 * text shown beside each point.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.text.TextUtilities;
import org.jfree.ui.TextAnchor;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap.HeatMapPanel;

/**
 * <p>Factory for creating Heat Map charts.</p>
 */

public class HeatChartFactory
{
    /**
     * Sample chart from seven fixed points, with the legend off and tooltips on. HORIZONTAL
     * orientation draws the domain (likelihood) axis vertically and the range (effect) axis
     * horizontally.
     */
    public static JFreeChart createHeatMap()
    {
        double[] xValues = { 0.01, 0.5, 0.0104, 0.055, 0.45, 0.11029, 0.43597 };
        double[] yValues = { 0.102, 0.109, 1.0, 1.0, 0.08, 0.576, 0.121 };
        String[] labels = {"Really long Long label 1","Really long Long label 2", "Really long Long label 3", "Really long Long label 4", "Really long Long label 5", "Really long Long label 6", "Really long Long label 7"};
        JFreeChart heatMap = ChartFactory.createXYLineChart("Heat Map", "Likelihood of Occurrence", "Effect on Target", createDataSet(xValues,yValues,labels),
                PlotOrientation.HORIZONTAL, false, true, true);

        setupXYPlot(heatMap);

        return heatMap;
    }

    /**
     * xValues[i], yValues[i] and labelNames[i] describe one point, so the other two arrays must be
     * at least as long as xValues or createDataSet goes out of bounds.
     */
    public static JFreeChart createHeatMap(double[] xValues, double[] yValues, String[]  labelNames, String title){

        JFreeChart heatMap = ChartFactory.createXYLineChart(title, "Likelihood of Occurrence", "Effect on Target", createDataSet(xValues,yValues,labelNames),
                PlotOrientation.HORIZONTAL, false, true, true);

        setupXYPlot(heatMap);

        return heatMap;

    }

    /**
     * Autorange is turned off before both axes are pinned to 0..1, so every chart shares one
     * scale. A value outside that interval, such as -1 for a missing marginal, lies beyond the
     * visible area.
     */
    private static void setupXYPlot(JFreeChart heatMap)
    {
        XYPlot plot = (XYPlot) heatMap.getPlot();
        plot.setRenderer( new HeatMapXYLineAndShapeRenderer() );
        plot.setDomainGridlinesVisible( false );
        plot.setRangeGridlinesVisible( false );
        plot.setBackgroundImage( createColorGradientImage() );

        ValueAxis valueAxis = plot.getDomainAxis();
        valueAxis.setAutoRange(false);
        valueAxis.setRange( new Range( 0.0, 1.0 ) );

        valueAxis = plot.getRangeAxis();
        valueAxis.setAutoRange(false);
        valueAxis.setRange( new Range( 0.0, 1.0 ) );
    }

    /**
     * Each index becomes its own series keyed by its label; for example (0.5, 0.109, "A") becomes
     * series "A" with data {{0.5},{0.109}}. A series per point is what lets the "{0}" generator
     * print a per-point name. DefaultXYDataset replaces a series whose key is added again, so
     * duplicate labels keep only the last point.
     */
    private static XYDataset createDataSet(double xValues[],double yValues[], String[]labels)
    {
        DefaultXYDataset dataset = new DefaultXYDataset();

        for (int i=0; i < xValues.length; i++) {
            double[] xValue = new double[] { xValues[i] };
            double[] yValue = new double[] { yValues[i] };
            double[][] data = new double[][] { xValue, yValue};
            dataset.addSeries(labels[i], data);
        }

        return dataset;
    }

    private static BufferedImage createColorGradientImage()
    {
        // The gradient resource is resolved relative to HeatMapPanel's class, not this one.
        Image image = Toolkit.getDefaultToolkit().createImage(HeatMapPanel.class.getResource("images/greenRedGradient.jpg"));
        // Wrapping in ImageIcon waits for loading to finish, so getWidth and getHeight return real
        // sizes rather than -1 when the copy is sized.
        image = new ImageIcon(image).getImage();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        // Copies the loaded image into a BufferedImage compatible with the default screen; the
        // graphics context is disposed once the copy is drawn.
        BufferedImage bufferedImage = gc.createCompatibleImage(
            image.getWidth(null), image.getHeight(null));
        Graphics g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return bufferedImage;
    }

    /**
     * Shows the sample chart in a frame; closing the frame exits the JVM.
     */
    public static void main(String[] args)
    {
        ChartFrame frame = new ChartFrame("Testing", createHeatMap());
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * The constructor flags turn lines off and shapes on; shapes are filled and outlined in blue.
     */
    static class HeatMapXYLineAndShapeRenderer extends XYLineAndShapeRenderer
    {
        public HeatMapXYLineAndShapeRenderer()
        {
            super(false, true);
            initRenderer();
        }

        private void initRenderer()
        {
            setDrawOutlines(true);
            // "{0}" is the series key, so both label and tooltip show only the point's label; the
            // 0.00 formats would apply only to {1} and {2}.
            StandardXYItemLabelGenerator labelGenerator = new StandardXYItemLabelGenerator("{0}", new DecimalFormat("0.00"), new DecimalFormat("0.00"));
            setBaseItemLabelGenerator(labelGenerator);
            setBaseItemLabelsVisible(Boolean.TRUE);
            setBaseFillPaint(Color.BLUE);
            setBaseOutlinePaint(Color.BLUE);
            setUseFillPaint(true);
            setUseOutlinePaint(true);
            setAutoPopulateSeriesShape(false);
            setBaseToolTipGenerator( new StandardXYToolTipGenerator("{0}", new DecimalFormat("0.00"), new DecimalFormat("0.00")) );
            // Anchored at 12 o'clock outside the shape and drawn bottom-centred, so the text sits
            // just above each point.
            setBasePositiveItemLabelPosition( new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER) );
        }

        /**
         * When a generator exists, font and paint are set on g2 before the label text is
         * generated. The negative flag selects which label position is used.
         * calculateLabelAnchorPoint turns that position's anchor and the point's Java2D x,y into
         * the spot where the string is drawn, using the position's text anchor, angle and rotation
         * anchor.
         */
        protected void drawItemLabel(Graphics2D g2, PlotOrientation orientation, XYDataset dataset, int series, int item, double x, double y, boolean negative)
        {
            XYItemLabelGenerator generator = getItemLabelGenerator(series, item);

            if (generator != null)
            {
                Font labelFont = getItemLabelFont(series, item);
                Paint paint = getItemLabelPaint(series, item);
                g2.setFont(labelFont);
                g2.setPaint(paint);
                String label = generator.generateLabel(dataset, series, item);
                ItemLabelPosition position = null;

                if (!negative) {
                    position = getPositiveItemLabelPosition(series, item);
                }
                else {
                    position = getNegativeItemLabelPosition(series, item);
                }

                Point2D anchorPoint = calculateLabelAnchorPoint(
                    position.getItemLabelAnchor(), x, y, orientation);
                TextUtilities.drawRotatedString(label, g2,
                    (float) anchorPoint.getX(), (float) anchorPoint.getY(),
                    position.getTextAnchor(), position.getAngle(),
                    position.getRotationAnchor());
            }
        }
    }



}
