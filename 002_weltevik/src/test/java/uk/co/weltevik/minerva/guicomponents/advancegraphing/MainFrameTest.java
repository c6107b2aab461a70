/*
 * Opens the demo MainFrame on the event thread and checks its title. It then checks that its
 * canvas holds a 300-wide HorizontalGraph, the temperatures label and a Legend. Next it clicks
 * Save and checks that the chart has shrunk and that every grouping lies inside the canvas. All
 * Swing work goes through invokeAndWait, and the frame is disposed in finally even when an
 * assertion fails.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jCharts.HorizontalGraph;
import org.junit.Test;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassLabel;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectGrouping;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.DiagramCanvas;

public class MainFrameTest {

	MainFrame frame;

	@Test
	public void demoShowsChartAndLegendAndSaveFitsThemToTheDiagram() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
		// Made before the window shows: loading MouseEvent on the event thread while the window
		// receives its first pointer events can deadlock the X toolkit
		List<MouseEvent> click = new ArrayList<>();
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
			// Builds press, release and click events for button 1 at 5,5 on the Save button, so
			// dispatching them in order acts like a real mouse click.
			click.add(new MouseEvent(frame.save, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		}
		SwingUtilities.invokeAndWait(() -> {
			frame.centre();
			frame.validate();
			frame.setVisible(true);
		});
		try {
			assertEquals("Graphing Demo Application", frame.getTitle());
			List all = DiagramCanvas.exstractAllCanvassObjects(frame.canvas.getCanvassObjectGroupings());
			HorizontalGraph chart = (HorizontalGraph) all.stream().filter(o -> o instanceof HorizontalGraph).findFirst().get();
			assertEquals(300, chart.getWidth(), 1e-9);
			assertTrue(all.stream().anyMatch(o -> o instanceof CanvassLabel && "English Tempretures".equals(((CanvassLabel) o).getText())));
			assertTrue(frame.canvas.getCanvassObjectGroupings().stream().anyMatch(o -> o instanceof Legend));
			// Clicked with the mouse: the button listens for mouse clicks, not actions
			SwingUtilities.invokeAndWait(() -> click.forEach(frame.save::dispatchEvent));
			assertTrue(chart.getWidth() < 300);
			Rectangle2D diagram = new Rectangle2D.Double(0, 0, frame.canvas.getWidth(), frame.canvas.getHeight());
			for (Object o : frame.canvas.getCanvassObjectGroupings()) {
				Rectangle2D r = ((CanvassObjectGrouping) o).getShape().getBounds2D();
				// Each grouping's bounds are shrunk by half a pixel on every side before the
				// containment check, so rounding at the canvas edges does not fail it.
				assertTrue(r + " in " + diagram, diagram.contains(r.getX() + 0.5, r.getY() + 0.5, r.getWidth() - 1, r.getHeight() - 1));
			}
		}
		finally {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}
}
