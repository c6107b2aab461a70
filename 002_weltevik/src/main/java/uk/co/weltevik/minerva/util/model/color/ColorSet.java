package uk.co.weltevik.minerva.util.model.color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour coding of a node: bands that give a colour to a value (a probability or a
 * statistic) of one state, or of any state when the band names none. A node without bands is
 * not coloured.
 */
public class ColorSet {

	/** The colour of values that no band covers. */
	public static final MinervaColor DEFAULT_COLOR = new MinervaColor(Color.GRAY);

	private List<ColorBand> bands = new ArrayList<ColorBand>();

	public boolean isColored() {
		return !bands.isEmpty();
	}

	/**
	 * @param stateName the state or statistic the value belongs to; a band with a null state name
	 *            matches every state
	 * @return the colour of the first band that matches the state and holds the value (bounds
	 *         included), or DEFAULT_COLOR
	 */
	public MinervaColor getColorCode(String stateName, double value) {
		for (ColorBand band : bands) {
			if ((band.stateName == null || band.stateName.equals(stateName))
					&& value >= band.from && value <= band.to) {
				return band.color;
			}
		}
		return DEFAULT_COLOR;
	}

	public void addBand(String stateName, double from, double to, MinervaColor color) {
		bands.add(new ColorBand(stateName, from, to, color));
	}

	public List<ColorBand> getBands() {
		return bands;
	}

	/**
	 * One band of a colour set.
	 */
	public static class ColorBand {
		public final String stateName;
		public final double from;
		public final double to;
		public final MinervaColor color;

		public ColorBand(String stateName, double from, double to, MinervaColor color) {
			this.stateName = stateName;
			this.from = from;
			this.to = to;
			this.color = color;
		}
	}
}
