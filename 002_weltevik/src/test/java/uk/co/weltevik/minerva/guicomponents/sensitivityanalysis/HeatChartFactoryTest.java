/*
 * Runs the demo entry point of HeatChartFactory on the Swing event thread, finds the visible chart
 * window titled Testing among the open frames, and inspects its plot: the series, one labelled
 * point, the axis bounds and the background image. The window is disposed at the end so no frame
 * is left over for later tests.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFrame;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class HeatChartFactoryTest {

	/** P9: main opens "Testing" with the seven labelled sample points on fixed 0..1 axes. */
	@Test
	public void mainShowsSampleHeatMap() throws Exception {
		// invokeAndWait makes main finish building and showing its frame before the search below
		// begins.
		SwingUtilities.invokeAndWait(() -> HeatChartFactory.main(new String[0]));
		ChartFrame frame = null;
		// The loop keeps the last visible match if more than one Testing frame is open.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof ChartFrame && "Testing".equals(f.getTitle()) && f.isVisible()) {
				frame = (ChartFrame) f;
			}
		}
		assertNotNull(frame);
		XYPlot plot = (XYPlot) frame.getChartPanel().getChart().getPlot();
		// Each labelled sample point is its own series, so seven series means seven points, and
		// index 6 is the last one.
		assertEquals(7, plot.getDataset().getSeriesCount());
		assertEquals("Really long Long label 7", plot.getDataset().getSeriesKey(6));
		assertEquals(0.43597, plot.getDataset().getXValue(6, 0), 0);
		assertEquals(1.0, plot.getDomainAxis().getUpperBound(), 0);
		assertEquals(1.0, plot.getRangeAxis().getUpperBound(), 0);
		assertNotNull(plot.getBackgroundImage());
		frame.dispose();
	}
}
