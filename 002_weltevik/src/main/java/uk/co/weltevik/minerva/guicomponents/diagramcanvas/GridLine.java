package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * Colour and thickness of a border or line. A null colour means the line is not drawn.
 */
public class GridLine {

	Color colour;
	float lineThickness;

	public GridLine(Color colour, float lineThickness) {
		this.colour = colour;
		this.lineThickness = lineThickness;
	}

	public Color getColour() {
		return colour;
	}

	public void setColour(Color colour) {
		this.colour = colour;
	}

	public float getLineThickness() {
		return lineThickness;
	}

	public void setLineThickness(float lineThickness) {
		this.lineThickness = lineThickness;
	}

	/**
	 * @return the stroke that draws a line of this thickness
	 */
	public Stroke getStroke() {
		return new BasicStroke(lineThickness);
	}
}
