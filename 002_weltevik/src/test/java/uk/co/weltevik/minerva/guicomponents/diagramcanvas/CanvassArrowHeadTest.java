/*
 * Renders arrow heads on a 50 by 30 image and lists the corners of each returned shape as integer
 * "x,y" strings. On the line from 10,10 to 30,10, the tip sits at the chosen end and the base lies
 * 10 back along the line, 5 to each side. A non-positive coordinate or a zero-length line gives an
 * empty shape and draws nothing.
 */
package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CanvassArrowHeadTest {

	BufferedImage image = new BufferedImage(50, 30, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2 = image.createGraphics();
	CanvassArrowHead head = new CanvassArrowHead();

	private List points(Shape s) {
		List pts = new ArrayList();
		double[] c = new double[6];
		for (PathIterator it = s.getPathIterator(null); !it.isDone(); it.next()) {
			// The close segment carries no point, so it is skipped and only vertices are listed.
			if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
				pts.add((int) c[0] + "," + (int) c[1]);
			}
		}
		return pts;
	}

	@Test
	public void headPointsAlongTheLineAtEitherEnd() {
		Line2D line = new Line2D.Double(10, 10, 30, 10);
		assertEquals(List.of("30,10", "20,5", "20,15"), points(head.render(g2, line, true, DiagramCanvas.Layer.OBJECTS)));
		assertTrue(image.getRGB(23, 10) != 0);
		assertEquals(List.of("10,10", "20,15", "20,5"), points(head.render(g2, line, false, DiagramCanvas.Layer.OBJECTS)));
	}

	@Test
	public void noHeadForNonPositiveCoordinatesOrZeroLength() {
		assertTrue(points(head.render(g2, new Line2D.Double(0, 10, 30, 10), true, DiagramCanvas.Layer.OBJECTS)).isEmpty());
		assertTrue(points(head.render(g2, new Line2D.Double(10, 10, 10, 10), true, DiagramCanvas.Layer.OBJECTS)).isEmpty());
		assertEquals(0, image.getRGB(25, 10));
	}
}
