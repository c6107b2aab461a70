/*
 * Joins two 20-by-20 polygons, 50 apart, with an anchored line on one canvas, then tests copy and
 * cut through CanvassClipboard. Copy keeps its item, so each paste makes fresh clones, shifted so
 * the group's top-left lands on the paste point, with the line re-anchored to the clones. Cut
 * takes the objects and their lines off the canvas. Its paste puts the originals back once and
 * empties the clipboard.
 */
package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import static org.junit.Assert.*;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CanvassClipboardTest {

	DiagramCanvas dc = new DiagramCanvas();
	CanvassPolygon a = new CanvassPolygon(new Rectangle2D.Double(10, 10, 20, 20));
	CanvassPolygon b = new CanvassPolygon(new Rectangle2D.Double(60, 10, 20, 20));
	CanvassLine line = new CanvassLine(new Line2D.Double(0, 0, 1, 1));

	public CanvassClipboardTest() {
		line.setAnchours(a, b);
		dc.addCanvassObject(a);
		dc.addCanvassObject(b);
		dc.addCanvassObject(line);
	}

	@Test
	public void copyPastedTwiceGivesTwoClonesAtThePastePoint() {
		CanvassClipboard cb = new CanvassClipboard();
		cb.addItem(b);
		// The later item goes first in the list, ahead of the single b.
		CanvassClipboard.ClipboardItem item = cb.addItem(java.util.Arrays.asList(a, b, line));
		item.setCurrentType("copy");
		assertSame(item, cb.getItems().get(0));

		Map map1 = new HashMap();
		List first = cb.paste(dc, 0, 100, 50, map1);
		Map map2 = new HashMap();
		List second = cb.paste(dc, 0, 100, 50, map2);

		assertEquals(3, first.size());
		assertEquals(2, cb.getItems().size());
		CanvassPolygon a1 = (CanvassPolygon) map1.get(a);
		CanvassPolygon a2 = (CanvassPolygon) map2.get(a);
		assertTrue(first.contains(a1) && second.contains(a2) && a1 != a2 && a1 != a);
		assertEquals(100, a1.getX(), 1e-9);
		assertEquals(50, a2.getY(), 1e-9);
		// Pasting at 100,50 moves a from 10 to 100, so b moves from 60 to 150. The cloned line
		// starts at the middle of a1's right edge, 120,60.
		assertEquals(150, ((CanvassObject) map1.get(b)).getX(), 1e-9);
		CanvassLine l1 = (CanvassLine) map1.get(line);
		assertSame(a1, l1.getStartAnchour());
		assertSame(map1.get(b), l1.getEndAnchour());
		assertEquals(new Line2D.Double(120, 60, 150, 60).getP1(), l1.getLine().getP1());
		assertSame(a, line.getStartAnchour());
		// Three originals plus two pastes of three clones each make nine groupings.
		assertEquals(9, dc.getCanvassObjectGroupings().size());
	}

	@Test
	public void cutIsTakenOffTheSourceAndPastedOnce() {
		CanvassClipboard cb = new CanvassClipboard();
		CanvassClipboard.ClipboardItem item = cb.addItem(a);
		item.setCurrentType("cut");
		item.setDiagramCanvas(dc);

		item.removeFromSourceCanvass();
		assertNull(dc.getCanvassObjGroupContainingCanvassObj(a, false));
		// Removing a also removes the line anchored to it, while b stays on the canvas.
		assertNull(dc.getCanvassObjGroupContainingCanvassObj(line, true));
		assertNotNull(dc.getCanvassObjGroupContainingCanvassObj(b, false));

		Map map = new HashMap();
		List pasted = cb.paste(dc, 0, 200, 100, map);
		assertEquals(1, pasted.size());
		assertSame(a, pasted.get(0));
		assertSame(a, map.get(a));
		assertEquals(200, a.getX(), 1e-9);
		assertNotNull(dc.getCanvassObjGroupContainingCanvassObj(a, false));
		assertTrue(cb.getItems().isEmpty());
		assertTrue(cb.paste(dc, 0, 0, 0, map).isEmpty());
	}
}
