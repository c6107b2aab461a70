/*
 * Checks where AdvancedGraph places the interval bars of one data set when the x scale is numeric,
 * continuous and bounded by percentiles, and how the bars move when those options are switched
 * off. The constructor builds five intervals: 0-1, 1-2, 2-5, 5-10 and 10-100, with values 0.2, 0,
 * 0.4, 0.2 and 0. All of the mass therefore lies below 10.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import static org.junit.Assert.*;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.Test;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObject;
import uk.co.weltevik.minerva.guicomponents.util.ObjectDefaults;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.IntervalDataPoint;
import uk.co.weltevik.minerva.util.model.NameDescription;

public class AdvancedGraphTest {

	AdvancedGraph ag = new AdvancedGraph();
	AdvancedGraphDataSet agds;

	public AdvancedGraphTest() {
		DataSet ds = new DataSet(new NameDescription("x", ""), 0);
		double[][] intervals = {{0, 1, 0.2}, {1, 2, 0}, {2, 5, 0.4}, {5, 10, 0.2}, {10, 100, 0}};
		for (double[] iv : intervals) {
			IntervalDataPoint idp = new IntervalDataPoint(iv[0] + "-" + iv[1], iv[0], iv[1]);
			idp.setValue(iv[2]);
			ds.addDataPoint(idp);
		}
		agds = new AdvancedGraphDataSet(ds, new ObjectDefaults());
		ag.addGraphDataSet(agds);
		ag.setTreatXScaleAsNumeric(true);
		ag.setTreatMinMaxXAsPercentiles(true);
		agds.setPlotAsContinousXScale(true);
	}

	/**
	 * Reads bar i's bounding box from the data set's canvas objects and compares x, y, width and
	 * height to within 1e-9.
	 */
	void assertBar(int i, double x, double y, double w, double h) {
		Rectangle2D r = ((CanvassObject) agds.getCanvassObjects(true, false).get(i)).getShape().getBounds2D();
		assertArrayEquals(new double[] {x, y, w, h}, new double[] {r.getX(), r.getY(), r.getWidth(), r.getHeight()}, 1e-9);
	}

	@Test
	public void intervalsSpanTheirBoundsOnANumericScaleBetweenPercentiles() {
		ag.setMinX(0);
		ag.setMaxX(100);
		ag.makeSize(100, 50);
		// The scale runs 0 to 10, where the mass is; 10-100 lies outside and is left out
		List bars = agds.getCanvassObjects(true, false);
		assertEquals(4, bars.size());
		// On a 0-to-10 scale over 100 pixels each unit is 10 pixels, so 2-5 spans x 20 to 50. Its
		// 0.4 is the largest value and fills the 50-pixel height, while the 0.2 of 5-10 takes half
		// of it.
		assertBar(2, 20, 0, 30, 50);
		assertBar(3, 50, 25, 50, 25);
		// The 25th and 75th percentiles are 1 and 5; the first interval falls outside
		ag.setMinX(25);
		ag.setMaxX(75);
		ag.makeSize(100, 50);
		assertEquals(2, agds.getCanvassObjects(true, false).size());
		// A 1-to-5 scale gives 25 pixels per unit, so 2-5 starts at 25 and is 75 wide. Turned
		// horizontal on a 50 by 100 area, the same bar runs along y instead.
		assertBar(1, 25, 0, 75, 50);
		ag.setHorizontalGraph(true);
		ag.makeSize(50, 100);
		assertBar(1, 0, 25, 50, 75);
	}

	@Test
	public void withoutPercentilesOrNumericScaleTheBoundsAreIgnoredOrTakenAsGiven() {
		ag.setTreatMinMaxXAsPercentiles(false);
		ag.setMinX(0);
		ag.setMaxX(20);
		ag.makeSize(100, 50);
		// Taken as given, 0 to 20 over 100 pixels is 5 pixels per unit, so 2-5 starts at 10 and is
		// 15 wide.
		assertBar(2, 10, 0, 15, 50);
		agds.setPlotAsContinousXScale(false);
		agds.plotChart();
		// One slot per order position
		assertBar(2, 40, 0, 20, 50);
		assertEquals(5, agds.getCanvassObjects(true, false).size());
	}
}
