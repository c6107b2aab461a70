package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.weltevik.minerva.guicomponents.util.GUIComponent;

/**
 * A panel of canvas objects, each kept in a grouping (an object added on its own gets a grouping
 * of its own). Each layer is drawn for every grouping in turn, over the background grid, so
 * shadows lie under all objects. A member's tooltip shows when the pointer rests on it.
 */
public class DiagramCanvas extends GUIComponent {

	/**
	 * The layers, in drawing order.
	 */
	public enum Layer {
		SHADOW, OBJECTS
	}

	/** Space left round the contents. */
	static final int MARGIN = 10;

	List canvassObjectsGroupings = new ArrayList();
	BackgroundGrid backgroundGrid = new BackgroundGrid();

	public DiagramCanvas() {
		super();
		// Registers the panel with the tooltip manager, which then asks getToolTipText(MouseEvent)
		setToolTipText("");
	}

	public BackgroundGrid getBackgroundGrid() {
		return backgroundGrid;
	}

	/**
	 * Adds a grouping as it is, any other object in a new grouping of its own.
	 */
	public void addCanvassObject(CanvassObject co) {
		canvassObjectsGroupings.add(asGrouping(co));
		repaint();
	}

	private static CanvassObjectGrouping asGrouping(CanvassObject co) {
		if (co instanceof CanvassObjectGrouping) {
			return (CanvassObjectGrouping) co;
		}
		CanvassObjectGrouping cog = new CanvassObjectGrouping();
		cog.addNewCanvassObject(co);
		return cog;
	}

	/**
	 * This is the live list, not a copy.
	 */
	public List getCanvassObjectGroupings() {
		return canvassObjectsGroupings;
	}

	/**
	 * @param topLevel true for the canvas's grouping that holds co at any depth, false for the
	 *            grouping that holds co directly
	 * @return the grouping, or null when co is not on the canvas inside one
	 */
	public CanvassObjectGrouping getCanvassObjGroupContainingCanvassObj(CanvassObject co, boolean topLevel) {
		for (int i = 0; i < canvassObjectsGroupings.size(); i++) {
			CanvassObjectGrouping cog = (CanvassObjectGrouping) canvassObjectsGroupings.get(i);
			CanvassObjectGrouping holder = cog.getGroupingHolding(co);
			if (holder != null) {
				return topLevel ? cog : holder;
			}
		}
		return null;
	}

	/**
	 * Takes the grouping off the canvas (or out of the grouping holding it).
	 * 
	 * @param returnToCanvas put its objects on the canvas in its place
	 * @param extractNested split nested groupings into their objects as well
	 * @return the grouping's objects
	 */
	public List decomposeDiagramCanvassObjectGrouping(CanvassObjectGrouping cog, boolean returnToCanvas, boolean extractNested) {
		List members = cog.getCanvassObjects(true, extractNested);
		int index = canvassObjectsGroupings.indexOf(cog);
		if (index >= 0) {
			canvassObjectsGroupings.remove(index);
		}
		else {
			CanvassObjectGrouping holder = getCanvassObjGroupContainingCanvassObj(cog, false);
			if (holder != null) {
				holder.removeCanvassObjectOnly(cog);
			}
			index = canvassObjectsGroupings.size();
		}
		if (returnToCanvas) {
			for (int i = 0; i < members.size(); i++) {
				canvassObjectsGroupings.add(index + i, asGrouping((CanvassObject) members.get(i)));
			}
		}
		repaint();
		return members;
	}

	/**
	 * @return every object held by the groupings in the list, nested groupings and their objects
	 *         included, depth first
	 */
	public static List exstractAllCanvassObjects(List cogs) {
		List all = new ArrayList();
		for (int i = 0; i < cogs.size(); i++) {
			if (cogs.get(i) instanceof CanvassObjectGrouping) {
				List members = ((CanvassObjectGrouping) cogs.get(i)).canvassObjects;
				for (int j = 0; j < members.size(); j++) {
					all.add(members.get(j));
					all.addAll(exstractAllCanvassObjects(Collections.singletonList(members.get(j))));
				}
			}
		}
		return all;
	}

	/**
	 * Scales the grouping, about its top left corner, to the given fractions of the diagram's
	 * size inside the margins. A locked or empty grouping, or a canvas not yet sized, is left alone.
	 */
	public void scaleObjectGroupingToDiagramSize(double widthFraction, double heightFraction, CanvassObjectGrouping cog, boolean keepAspectRatio) {
		double w = cog.getWidth();
		double h = cog.getHeight();
		if (w <= 0 || h <= 0 || getWidth() <= 2 * MARGIN || getHeight() <= 2 * MARGIN) {
			return;
		}
		double sw = (getWidth() - 2 * MARGIN) * widthFraction / w;
		double sh = (getHeight() - 2 * MARGIN) * heightFraction / h;
		if (keepAspectRatio) {
			sw = Math.min(sw, sh);
			sh = sw;
		}
		cog.scaleSize(sw, sh);
		repaint();
	}

	/**
	 * @return the union of the groupings' bounds, or null when nothing is on the canvas
	 */
	Rectangle2D getContentsBounds() {
		CanvassObjectGrouping all = new CanvassObjectGrouping();
		all.addNewCanvassObject(canvassObjectsGroupings, true);
		return all.calculateBounds();
	}

	/**
	 * Shifts everything so that the contents sit in the middle of the panel.
	 */
	public void centerDiagram() {
		Rectangle2D bounds = getContentsBounds();
		if (bounds == null) {
			return;
		}
		double xshift = (getWidth() - bounds.getWidth()) / 2 - bounds.getX();
		double yshift = (getHeight() - bounds.getHeight()) / 2 - bounds.getY();
		for (int i = 0; i < canvassObjectsGroupings.size(); i++) {
			((CanvassObject) canvassObjectsGroupings.get(i)).shiftPosition(xshift, yshift);
		}
		repaint();
	}

	/**
	 * Makes the preferred size reach the contents' right and bottom edges plus the margin, and
	 * tells the listeners when the panel's size has changed since the last time.
	 */
	public void resizeContents() {
		Rectangle2D bounds = getContentsBounds();
		int w = bounds == null ? MARGIN : (int) Math.ceil(Math.max(0, bounds.getMaxX())) + MARGIN;
		int h = bounds == null ? MARGIN : (int) Math.ceil(Math.max(0, bounds.getMaxY())) + MARGIN;
		setPreferredSize(new Dimension(w, h));
		revalidate();
		repaint();
		if (preResizeCodeProcessing()) {
			postResizeProcessing();
		}
	}

	/**
	 * @return the tooltip of the front visible object under the pointer that has one
	 */
	public String getToolTipText(MouseEvent e) {
		List all = exstractAllCanvassObjects(canvassObjectsGroupings);
		for (int i = all.size() - 1; i >= 0; i--) {
			CanvassObject co = (CanvassObject) all.get(i);
			if (co.isVisible() && co.getFirstTooltipText() != null && co.getShape().contains(e.getPoint())) {
				return co.getFirstTooltipText();
			}
		}
		return null;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		backgroundGrid.render(g2, getWidth(), getHeight());
		Layer[] layers = Layer.values();
		for (int l = 0; l < layers.length; l++) {
			for (int i = 0; i < canvassObjectsGroupings.size(); i++) {
				((CanvassObject) canvassObjectsGroupings.get(i)).render(g2, layers[l]);
			}
		}
		g2.dispose();
	}

	/**
	 * A white background with grid lines every spacing pixels, unless the lines are turned off.
	 */
	public static class BackgroundGrid {

		int spacing = 20;
		boolean renderLines = true;
		GridLine lineStyle = new GridLine(new Color(225, 225, 225), 1f);

		public void setRenderLines(boolean renderLines) {
			this.renderLines = renderLines;
		}

		void render(Graphics2D g2, int width, int height) {
			g2.setColor(Color.white);
			g2.fillRect(0, 0, width, height);
			if (!renderLines) {
				return;
			}
			g2.setColor(lineStyle.getColour());
			g2.setStroke(lineStyle.getStroke());
			for (int x = spacing; x < width; x += spacing) {
				g2.draw(new Line2D.Double(x, 0, x, height));
			}
			for (int y = spacing; y < height; y += spacing) {
				g2.draw(new Line2D.Double(0, y, width, y));
			}
		}
	}
}
