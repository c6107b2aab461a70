package uk.co.weltevik.minerva.util.model.color;

import java.awt.Color;

/**
 * A colour of the model's colour coding.
 */
public class MinervaColor {

	private Color color;

	public MinervaColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
