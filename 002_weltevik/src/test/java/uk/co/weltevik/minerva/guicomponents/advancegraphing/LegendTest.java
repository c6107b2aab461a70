/*
 * Builds a graph with three data sets, the third hidden. It checks that the legend draws a label
 * only for each visible one, that its frame height fits those rows, and that the frame is wide
 * enough for the longest name. It also checks that the frame is the legend's first canvas object.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import static org.junit.Assert.*;

import org.junit.Test;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassLabel;
import uk.co.weltevik.minerva.guicomponents.util.ObjectDefaults;
import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.NameDescription;

public class LegendTest {

	@Test
	public void legendHasOneRowPerVisibleDataSetInAFrameSizedToTheRows() {
		AdvancedGraph ag = new AdvancedGraph();
		String[] names = {"A", "A much longer name than fifty pixels", "Hidden"};
		for (int i = 0; i < names.length; i++) {
			AdvancedGraphDataSet agds = new AdvancedGraphDataSet(new DataSet(new NameDescription(names[i], ""), i), new ObjectDefaults());
			// Only indices 0 and 1 are visible, so the data set named Hidden must produce no row.
			agds.setVisible(i < 2);
			ag.addGraphDataSet(agds);
		}
		Legend legend = ag.getLegend();
		// Each CanvassLabel counts as one legend row.
		long rows = legend.getCanvassObjects(true, false).stream().filter(o -> o instanceof CanvassLabel).count();
		assertEquals(2, rows);
		CanvassLabel longest = (CanvassLabel) legend.getCanvassObjects(true, false).stream()
				.filter(o -> o instanceof CanvassLabel && ((CanvassLabel) o).getText().startsWith("A much")).findFirst().get();
		// Two 13-high rows with 2 between and round them; the widest name ends inside the frame
		assertEquals(34, legend.cpFrame.getHeight(), 1e-9);
		assertTrue(longest.getX() + longest.getWidth() < legend.cpFrame.getX() + legend.cpFrame.getWidth());
		assertSame(legend.cpFrame, legend.getCanvassObjects(true, false).get(0));
	}
}
