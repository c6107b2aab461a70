package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A line of text in a box sized to the text plus a buffer on each side. The text is also the
 * label's first tooltip. Unfilled and without a border unless set otherwise.
 */
public class CanvassLabel extends CanvassObjectAdapter {

	public static final int LEFT = 1;
	public static final int CENTRE = 2;
	public static final int RIGHT = 3;
	public static final int TOP = 4;
	public static final int MIDDLE = 5;
	public static final int BOTTOM = 6;

	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	String text;
	Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
	int bufferBetweenTextAndBorder = 0;
	int verticalJustification = MIDDLE;
	int horizontialJustification = CENTRE;

	public CanvassLabel(String text, double x, double y) {
		super();
		this.text = text;
		this.fillColour = null;
		this.borderStyle.setColour(null);
		setTooltipText(text);
		fitToText(x, y);
	}

	/**
	 * Sizes the box to the text and buffer, with its top left corner at (x, y).
	 */
	private void fitToText(double x, double y) {
		Rectangle2D textBounds = font.getStringBounds(text, FRC);
		double b = 2 * bufferBetweenTextAndBorder;
		shape = new Rectangle2D.Double(x, y, textBounds.getWidth() + b, textBounds.getHeight() + b);
	}

	public String getText() {
		return text;
	}

	public void setBufferBetweenTextAndBorder(int buffer) {
		this.bufferBetweenTextAndBorder = buffer;
		fitToText(getX(), getY());
	}

	/**
	 * @param verticalJustification TOP, MIDDLE or BOTTOM
	 */
	public void setVerticalJustification(int verticalJustification) {
		this.verticalJustification = verticalJustification;
	}

	/**
	 * @param horizontialJustification LEFT, CENTRE or RIGHT
	 */
	public void setHorizontialJustification(int horizontialJustification) {
		this.horizontialJustification = horizontialJustification;
	}

	/**
	 * The font grows with the height, so the text keeps filling the box.
	 */
	public void scaleSize(double scaleWidthPercent, double scaleHeightPercent) {
		super.scaleSize(scaleWidthPercent, scaleHeightPercent);
		font = font.deriveFont((float) (font.getSize2D() * scaleHeightPercent));
	}

	/**
	 * Draws the box, then the text placed in the box as the justifications say.
	 */
	public void render(Graphics2D g2, DiagramCanvas.Layer layer) {
		super.render(g2, layer);
		if (!visible || layer != DiagramCanvas.Layer.OBJECTS) {
			return;
		}
		Rectangle2D box = getBounds2D();
		Rectangle2D textBounds = font.getStringBounds(text, FRC);
		double spareWidth = box.getWidth() - textBounds.getWidth();
		double spareHeight = box.getHeight() - textBounds.getHeight();
		double x = box.getX() + (horizontialJustification == LEFT ? bufferBetweenTextAndBorder
				: horizontialJustification == RIGHT ? spareWidth - bufferBetweenTextAndBorder : spareWidth / 2);
		double y = box.getY() + (verticalJustification == TOP ? bufferBetweenTextAndBorder
				: verticalJustification == BOTTOM ? spareHeight - bufferBetweenTextAndBorder : spareHeight / 2);
		g2.setFont(font);
		g2.setColor(java.awt.Color.black);
		g2.drawString(text, (float) x, (float) (y - textBounds.getY()));
	}
}
