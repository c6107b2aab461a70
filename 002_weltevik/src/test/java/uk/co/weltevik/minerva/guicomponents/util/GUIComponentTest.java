/*
 * Runs two separate widget checks. ScrollPaneGC notifies its parent's listeners only when the size
 * it fits to changes, and TransparantPanel paints a translucent tint over whatever lies beneath
 * it.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GUIComponentTest {

	@Test
	public void scrollPaneResizesParentOncePerSize() {
		TemplateGC parent = new TemplateGC();
		AtomicInteger resized = new AtomicInteger();
		parent.addGUIComponentListener(event -> resized.incrementAndGet());
		ScrollPaneGC pane = new ScrollPaneGC(parent);
		pane.setSize(50, 40);
		// The second call at the same size must not fire the listener again.
		pane.resizeContents();
		pane.resizeContents();
		assertEquals(1, resized.get());
		// Changing both the parent's size and the pane's size makes the next call fire a second
		// time.
		parent.setSize(60, 40);
		pane.setSize(60, 50);
		pane.resizeContents();
		assertEquals(2, resized.get());
	}

	@Test
	public void transparantPanelTintsItsContents() {
		TransparantPanel panel = new TransparantPanel(Color.red, 0.5f);
		panel.setSize(10, 10);
		assertFalse(panel.isOpaque());
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 10, 10);
		// Red at half alpha over white keeps red at 255 and blends green to 255 * 0.5, which
		// rounds to 128 within 1.
		panel.paint(g);
		Color c = new Color(image.getRGB(5, 5));
		assertEquals(255, c.getRed());
		assertEquals(128, c.getGreen(), 1);
	}
}
