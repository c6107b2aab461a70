package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.List;

/**
 * Anything drawn on a DiagramCanvas. Positions are the top left corner of the object's bounds in
 * canvas coordinates; scale factors are multipliers (1 keeps the size).
 */
public interface CanvassObject {

	/**
	 * Draws the part of the object that belongs to the given layer.
	 */
	public void render(Graphics2D g2, DiagramCanvas.Layer layer);

	public Shape getShape();

	public double getX();

	public double getY();

	public double getWidth();

	public double getHeight();

	public void moveToPosition(double xPos, double yPos);

	public void shiftPosition(double xshift, double yshift);

	/**
	 * Multiplies the position by the factors; the size is kept.
	 */
	public void scalePosition(double scaleXPosition, double scaleYPosition);

	/**
	 * Multiplies the size by the factors; the top left corner is kept.
	 */
	public void scaleSize(double scaleWidthPercent, double scaleHeightPercent);

	public boolean isVisible();

	/**
	 * @return the lines anchored to this object (CanvassLine)
	 */
	public List getAnchouredLines();

	/**
	 * @return the first tooltip text, or null when there is none
	 */
	public String getFirstTooltipText();

	/**
	 * A copy that is not anchored to any line.
	 */
	public Object clone();
}
