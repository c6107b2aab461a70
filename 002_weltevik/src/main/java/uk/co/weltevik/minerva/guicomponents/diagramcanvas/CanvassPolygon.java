package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A filled shape (white with a black border unless set otherwise).
 */
public class CanvassPolygon extends CanvassObjectAdapter {

	public CanvassPolygon() {
		this(new Rectangle2D.Double());
	}

	public CanvassPolygon(Shape shape) {
		super();
		this.shape = shape;
		this.fillColour = Color.white;
	}

	/**
	 * Stretches the shape so that its bounds become the given rectangle. A shape without width or
	 * height cannot be stretched and is replaced by the rectangle.
	 */
	public void reshape(double x, double y, double w, double h) {
		Rectangle2D r = getBounds2D();
		if (r.getWidth() <= 0 || r.getHeight() <= 0) {
			shape = new Rectangle2D.Double(x, y, w, h);
			return;
		}
		AffineTransform at = AffineTransform.getTranslateInstance(x, y);
		at.scale(w / r.getWidth(), h / r.getHeight());
		at.translate(-r.getX(), -r.getY());
		shape = at.createTransformedShape(shape);
	}
}
