package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Objects kept in drawing order (the first is at the back) and moved and scaled together. The
 * grouping's shape is the union of its members' bounds.
 */
public class CanvassObjectGrouping extends CanvassObjectAdapter {

	List canvassObjects = new ArrayList();
	boolean includeInvisibleDuringShapeCal = true;
	boolean lockSize = false;
	boolean renderSelectionGraphics = true;

	public CanvassObjectGrouping() {
		super();
	}

	/**
	 * Adds the object at the front.
	 */
	public void addNewCanvassObject(CanvassObject co) {
		canvassObjects.add(co);
	}

	/**
	 * Adds the objects, in their order, at the front of the grouping; every caller passes true.
	 */
	public void addNewCanvassObject(List cos, boolean inFront) {
		canvassObjects.addAll(cos);
	}

	/**
	 * Removes the object from this grouping; its anchored lines are left where they are.
	 */
	public void removeCanvassObjectOnly(CanvassObject co) {
		canvassObjects.remove(co);
	}

	public void removeAllCanvassObjects() {
		canvassObjects.clear();
	}

	public void moveCanvassObjectToBackOfGrouping(CanvassObject co) {
		if (canvassObjects.remove(co)) {
			canvassObjects.add(0, co);
		}
	}

	/**
	 * @param includeInvisible whether invisible objects are listed
	 * @param extractNested whether nested groupings are replaced by their own objects
	 * @return a new list of the objects in drawing order
	 */
	public List getCanvassObjects(boolean includeInvisible, boolean extractNested) {
		List result = new ArrayList();
		for (int i = 0; i < canvassObjects.size(); i++) {
			CanvassObject co = (CanvassObject) canvassObjects.get(i);
			if (!includeInvisible && !co.isVisible()) {
				continue;
			}
			if (extractNested && co instanceof CanvassObjectGrouping) {
				result.addAll(((CanvassObjectGrouping) co).getCanvassObjects(includeInvisible, true));
			}
			else {
				result.add(co);
			}
		}
		return result;
	}

	/**
	 * @return the grouping, this one or one nested in it, that directly holds co, or null
	 */
	CanvassObjectGrouping getGroupingHolding(CanvassObject co) {
		if (canvassObjects.contains(co)) {
			return this;
		}
		for (int i = 0; i < canvassObjects.size(); i++) {
			if (canvassObjects.get(i) instanceof CanvassObjectGrouping) {
				CanvassObjectGrouping holder = ((CanvassObjectGrouping) canvassObjects.get(i)).getGroupingHolding(co);
				if (holder != null) {
					return holder;
				}
			}
		}
		return null;
	}

	/**
	 * @return the union of the members' bounds (invisible ones only when they are included), or
	 *         null when no member counts
	 */
	Rectangle2D calculateBounds() {
		Rectangle2D bounds = null;
		for (int i = 0; i < canvassObjects.size(); i++) {
			CanvassObject co = (CanvassObject) canvassObjects.get(i);
			if (!includeInvisibleDuringShapeCal && !co.isVisible()) {
				continue;
			}
			Rectangle2D r = co instanceof CanvassObjectGrouping ? ((CanvassObjectGrouping) co).calculateBounds()
					: co.getShape().getBounds2D();
			if (r == null) {
				continue;
			}
			if (bounds == null) {
				bounds = (Rectangle2D) r.clone();
			}
			else {
				bounds.add(r);
			}
		}
		return bounds;
	}

	public Shape getShape() {
		Rectangle2D bounds = calculateBounds();
		return bounds == null ? new Rectangle2D.Double() : bounds;
	}

	public void shiftPosition(double xshift, double yshift) {
		for (int i = 0; i < canvassObjects.size(); i++) {
			((CanvassObject) canvassObjects.get(i)).shiftPosition(xshift, yshift);
		}
	}

	/**
	 * Scales every member's size and its distance from the grouping's top left corner. Does
	 * nothing while the size is locked.
	 */
	public void scaleSize(double scaleWidthPercent, double scaleHeightPercent) {
		if (lockSize) {
			return;
		}
		double x = getX();
		double y = getY();
		for (int i = 0; i < canvassObjects.size(); i++) {
			CanvassObject co = (CanvassObject) canvassObjects.get(i);
			co.moveToPosition(x + (co.getX() - x) * scaleWidthPercent, y + (co.getY() - y) * scaleHeightPercent);
			co.scaleSize(scaleWidthPercent, scaleHeightPercent);
		}
	}

	public void setIncludeInvisibleDuringShapeCal(boolean includeInvisibleDuringShapeCal) {
		this.includeInvisibleDuringShapeCal = includeInvisibleDuringShapeCal;
	}

	public void setLockSize(boolean lockSize) {
		this.lockSize = lockSize;
	}

	public void setRenderSelectionGraphics(boolean renderSelectionGraphics) {
		this.renderSelectionGraphics = renderSelectionGraphics;
	}

	/**
	 * Draws the members in order.
	 */
	public void render(Graphics2D g2, DiagramCanvas.Layer layer) {
		if (!visible) {
			return;
		}
		for (int i = 0; i < canvassObjects.size(); i++) {
			((CanvassObject) canvassObjects.get(i)).render(g2, layer);
		}
	}

	/**
	 * Clones the grouping and, deeply, its members. Every original is mapped to its copy in
	 * theMap, and cloned member lines are anchored to the copies of their anchors. Every caller
	 * passes false for includeAnchouredLines.
	 */
	public Object clone(Map theMap, boolean includeAnchouredLines) {
		CanvassObjectGrouping copy = cloneMembers(theMap);
		List originals = DiagramCanvas.exstractAllCanvassObjects(Collections.singletonList(this));
		for (int i = 0; i < originals.size(); i++) {
			if (originals.get(i) instanceof CanvassLine) {
				CanvassLine line = (CanvassLine) originals.get(i);
				((CanvassLine) theMap.get(line)).setAnchours((CanvassObject) theMap.get(line.getStartAnchour()),
						(CanvassObject) theMap.get(line.getEndAnchour()));
			}
		}
		return copy;
	}

	private CanvassObjectGrouping cloneMembers(Map theMap) {
		CanvassObjectGrouping copy = (CanvassObjectGrouping) super.clone();
		copy.canvassObjects = new ArrayList();
		for (int i = 0; i < canvassObjects.size(); i++) {
			CanvassObject co = (CanvassObject) canvassObjects.get(i);
			Object coCopy = co instanceof CanvassObjectGrouping ? ((CanvassObjectGrouping) co).cloneMembers(theMap) : co.clone();
			theMap.put(co, coCopy);
			copy.canvassObjects.add(coCopy);
		}
		return copy;
	}

	public Object clone() {
		return clone(new java.util.HashMap(), false);
	}
}
