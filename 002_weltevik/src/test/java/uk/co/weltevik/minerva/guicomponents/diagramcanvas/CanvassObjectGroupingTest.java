/*
 * Checks that moving or scaling a grouping moves or scales its members and that a size lock stops
 * scaling. It also checks that hidden members can be left out of the grouping's shape, and that
 * decomposing a grouping returns its members to the canvas as separate groupings.
 */
package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import static org.junit.Assert.*;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.Test;

public class CanvassObjectGroupingTest {

	CanvassPolygon p1 = new CanvassPolygon(new Rectangle2D.Double(0, 0, 10, 10));
	CanvassPolygon p2 = new CanvassPolygon(new Rectangle2D.Double(20, 0, 10, 10));
	CanvassObjectGrouping cog = new CanvassObjectGrouping();

	public CanvassObjectGroupingTest() {
		cog.addNewCanvassObject(p1);
		cog.addNewCanvassObject(p2);
	}

	@Test
	public void movedOrScaledGroupingMovesOrScalesItsMembers() {
		cog.moveToPosition(100, 50);
		assertEquals(120, p2.getX(), 1e-9);
		assertEquals(50, p2.getY(), 1e-9);
		cog.scaleSize(2, 3);
		// Scaling by 2 and 3 from the grouping's origin at 100,50 moves p2 from 120 to 140 and
		// triples its height of 10. The grouping grows from 30 wide to 60.
		assertEquals(140, p2.getX(), 1e-9);
		assertEquals(30, p2.getHeight(), 1e-9);
		assertEquals(60, cog.getWidth(), 1e-9);
		cog.setLockSize(true);
		cog.scaleSize(2, 2);
		assertEquals(60, cog.getWidth(), 1e-9);
		p2.setVisible(false);
		cog.setIncludeInvisibleDuringShapeCal(false);
		// With p2 hidden and excluded, the width is p1's 20 alone.
		assertEquals(20, cog.getWidth(), 1e-9);
	}

	@Test
	public void decomposeReturnsTheMembersToTheCanvas() {
		DiagramCanvas dc = new DiagramCanvas();
		dc.addCanvassObject(cog);
		List members = dc.decomposeDiagramCanvassObjectGrouping(cog, true, false);
		assertEquals(List.of(p1, p2), members);
		assertEquals(2, dc.getCanvassObjectGroupings().size());
		assertFalse(dc.getCanvassObjectGroupings().contains(cog));
		assertNotSame(cog, dc.getCanvassObjGroupContainingCanvassObj(p2, false));
		assertNotNull(dc.getCanvassObjGroupContainingCanvassObj(p2, false));
	}
}
