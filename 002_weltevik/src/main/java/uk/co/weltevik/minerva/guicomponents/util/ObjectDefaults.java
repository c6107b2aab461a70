package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.Color;

/**
 * The look a new canvas object starts with: its border colour, and the size of the swatch that
 * stands for it (e.g. in a graph legend).
 */
public class ObjectDefaults {

	private Color borderColour = Color.black;
	private double swatchWidth = 10;
	private double swatchHeight = 10;

	public ObjectDefaults() {
	}

	public Color getBorderColour() {
		return borderColour;
	}

	public double getSwatchWidth() {
		return swatchWidth;
	}

	public double getSwatchHeight() {
		return swatchHeight;
	}
}
