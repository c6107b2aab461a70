package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A straight line drawn in its border style. An end anchored to an object follows it: the line runs between the anchors' centres, cut at the edges
 * of their bounds.
 */
public class CanvassLine extends CanvassObjectAdapter {

	CanvassObject startAnchour = null;
	CanvassObject endAnchour = null;

	public CanvassLine(Line2D line) {
		super();
		this.shape = new Line2D.Double(line.getP1(), line.getP2());
		this.fillColour = null;
	}

	/**
	 * Anchors the ends to the given objects (null leaves an end free) and lists this line among
	 * their anchored lines.
	 */
	public void setAnchours(CanvassObject start, CanvassObject end) {
		if (startAnchour != null) {
			startAnchour.getAnchouredLines().remove(this);
		}
		if (endAnchour != null) {
			endAnchour.getAnchouredLines().remove(this);
		}
		startAnchour = start;
		endAnchour = end;
		if (start != null) {
			start.getAnchouredLines().add(this);
		}
		if (end != null && end != start) {
			end.getAnchouredLines().add(this);
		}
	}

	public CanvassObject getStartAnchour() {
		return startAnchour;
	}

	public CanvassObject getEndAnchour() {
		return endAnchour;
	}

	/**
	 * @return the line, brought up to date with its anchors
	 */
	public Line2D getLine() {
		Line2D l = (Line2D) shape;
		Point2D p1 = startAnchour == null ? l.getP1() : center(startAnchour);
		Point2D p2 = endAnchour == null ? l.getP2() : center(endAnchour);
		Point2D from = startAnchour == null ? p1 : edgePoint(startAnchour, p1, p2);
		Point2D to = endAnchour == null ? p2 : edgePoint(endAnchour, p2, p1);
		shape = new Line2D.Double(from, to);
		return (Line2D) shape;
	}

	private static Point2D center(CanvassObject co) {
		Rectangle2D r = co.getShape().getBounds2D();
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	/**
	 * @return where the way from c (the centre of co) towards t leaves co's bounds, or t when t is
	 *         inside them
	 */
	private static Point2D edgePoint(CanvassObject co, Point2D c, Point2D t) {
		double dx = t.getX() - c.getX();
		double dy = t.getY() - c.getY();
		double f = 1;
		if (dx != 0) {
			f = Math.min(f, co.getWidth() / 2 / Math.abs(dx));
		}
		if (dy != 0) {
			f = Math.min(f, co.getHeight() / 2 / Math.abs(dy));
		}
		return new Point2D.Double(c.getX() + dx * f, c.getY() + dy * f);
	}

	public Shape getShape() {
		return getLine();
	}

	/**
	 * Moves the ends to (x1, y1) and (x2, y2).
	 */
	public void shiftPosition(double x1, double y1, double x2, double y2) {
		shape = new Line2D.Double(x1, y1, x2, y2);
	}

	public void shiftPosition(double xshift, double yshift) {
		Line2D l = getLine();
		shiftPosition(l.getX1() + xshift, l.getY1() + yshift, l.getX2() + xshift, l.getY2() + yshift);
	}

	public void scaleSize(double scaleWidthPercent, double scaleHeightPercent) {
		Line2D l = getLine();
		double x = getX();
		double y = getY();
		shiftPosition(x + (l.getX1() - x) * scaleWidthPercent, y + (l.getY1() - y) * scaleHeightPercent,
				x + (l.getX2() - x) * scaleWidthPercent, y + (l.getY2() - y) * scaleHeightPercent);
	}

	/**
	 * Draws the line in the objects layer.
	 */
	public void render(Graphics2D g2, DiagramCanvas.Layer layer) {
		if (!visible || borderStyle.getColour() == null) {
			return;
		}
		if (layer == DiagramCanvas.Layer.OBJECTS) {
			g2.setColor(borderStyle.getColour());
			g2.setStroke(borderStyle.getStroke());
			g2.draw(getLine());
		}
	}

	/**
	 * The copy keeps the line where it is, with no anchors.
	 */
	public Object clone() {
		CanvassLine copy = (CanvassLine) super.clone();
		copy.shape = getLine();
		copy.startAnchour = null;
		copy.endAnchour = null;
		return copy;
	}
}
