package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A canvas object held as one shape in canvas coordinates. The shape is never changed in place,
 * only replaced, so a clone may share it. The shadow layer draws the drop shadow, the objects
 * layer the fill (at the transparancy as alpha) and the border.
 */
public abstract class CanvassObjectAdapter implements CanvassObject, Cloneable {

	/** Offset of the drop shadow in pixels. */
	static final double SHADOW_OFFSET = 3;

	protected Shape shape = new Rectangle2D.Double();
	GridLine borderStyle = new GridLine(Color.black, 1f);
	Color fillColour = Color.black;
	float transparancy = 1f;
	boolean dropShadow = false;
	boolean visible = true;
	List anchouredLines = new ArrayList();
	List tooltipTexts = new ArrayList();

	public CanvassObjectAdapter() {
		super();
	}

	public void render(Graphics2D g2, DiagramCanvas.Layer layer) {
		if (!visible) {
			return;
		}
		Shape s = getShape();
		if (layer == DiagramCanvas.Layer.SHADOW && dropShadow) {
			g2.setColor(new Color(0, 0, 0, 60));
			g2.fill(AffineTransform.getTranslateInstance(SHADOW_OFFSET, SHADOW_OFFSET).createTransformedShape(s));
		}
		else if (layer == DiagramCanvas.Layer.OBJECTS) {
			if (fillColour != null) {
				Composite old = g2.getComposite();
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparancy));
				g2.setColor(fillColour);
				g2.fill(s);
				g2.setComposite(old);
			}
			if (borderStyle.getColour() != null && borderStyle.getLineThickness() > 0) {
				g2.setColor(borderStyle.getColour());
				g2.setStroke(borderStyle.getStroke());
				g2.draw(s);
			}
		}
	}

	public Shape getShape() {
		return shape;
	}

	public Rectangle2D getBounds2D() {
		return getShape().getBounds2D();
	}

	public double getX() {
		return getBounds2D().getX();
	}

	public double getY() {
		return getBounds2D().getY();
	}

	public double getWidth() {
		return getBounds2D().getWidth();
	}

	public double getHeight() {
		return getBounds2D().getHeight();
	}

	public Point2D getCenterCoordinates() {
		Rectangle2D r = getBounds2D();
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	public void moveToPosition(double xPos, double yPos) {
		shiftPosition(xPos - getX(), yPos - getY());
	}

	public void shiftPosition(double xshift, double yshift) {
		shape = AffineTransform.getTranslateInstance(xshift, yshift).createTransformedShape(shape);
	}

	public void scalePosition(double scaleXPosition, double scaleYPosition) {
		moveToPosition(getX() * scaleXPosition, getY() * scaleYPosition);
	}

	public void scaleSize(double scaleWidthPercent, double scaleHeightPercent) {
		double x = getX();
		double y = getY();
		AffineTransform at = AffineTransform.getTranslateInstance(x, y);
		at.scale(scaleWidthPercent, scaleHeightPercent);
		at.translate(-x, -y);
		shape = at.createTransformedShape(shape);
	}

	public GridLine getBorderStyle() {
		return borderStyle;
	}

	public Color getFillColour() {
		return fillColour;
	}

	/**
	 * @param fillColour null leaves the shape unfilled
	 */
	public void setFillColour(Color fillColour) {
		this.fillColour = fillColour;
	}

	/**
	 * @param transparancy alpha of the fill, 0 (clear) to 1 (opaque)
	 */
	public void setTransparancy(float transparancy) {
		this.transparancy = transparancy;
	}

	public void setDropShadow(boolean dropShadow) {
		this.dropShadow = dropShadow;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List getAnchouredLines() {
		return anchouredLines;
	}

	/**
	 * Replaces the tooltip texts with this one.
	 */
	public void setTooltipText(String text) {
		tooltipTexts.clear();
		if (text != null) {
			tooltipTexts.add(text);
		}
	}

	public String getFirstTooltipText() {
		return tooltipTexts.isEmpty() ? null : (String) tooltipTexts.get(0);
	}

	/**
	 * The copy has its own border style and tooltips and no anchored lines.
	 */
	public Object clone() {
		try {
			CanvassObjectAdapter copy = (CanvassObjectAdapter) super.clone();
			copy.borderStyle = new GridLine(borderStyle.getColour(), borderStyle.getLineThickness());
			copy.anchouredLines = new ArrayList();
			copy.tooltipTexts = new ArrayList(tooltipTexts);
			return copy;
		}
		catch (CloneNotSupportedException e) {
			// Cannot happen: this class is Cloneable
			throw new IllegalStateException(e);
		}
	}
}
