/*
 * Drives the collapse button of MinMaxPanel by reaching into its layout: the title bar sits in the
 * NORTH slot and the button in that bar's EAST slot. Each click toggles the child's visibility and
 * swaps between the max and min icon sets, and hovering picks the hover variant of the current
 * set.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class MinMaxPanelTest {

	@Test
	public void buttonHidesAndShowsChildWithHoverIcons() {
		JLabel child = new JLabel("content");
		MinMaxPanel panel = new MinMaxPanel("Title", child);
		// These casts rely on the panel and its title bar both using BorderLayout with exactly
		// this arrangement.
		JPanel top = (JPanel) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		JButton button = (JButton) ((BorderLayout) top.getLayout()).getLayoutComponent(BorderLayout.EAST);
		assertSame(MinMaxPanel.maxNorm, button.getIcon());
		button.doClick();
		assertFalse(child.isVisible());
		assertSame(MinMaxPanel.minNorm, button.getIcon());
		// Dispatching MOUSE_ENTERED straight to the button brings up the hover icon without a real
		// pointer.
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		assertSame(MinMaxPanel.minHover, button.getIcon());
		button.doClick();
		assertTrue(child.isVisible());
		assertSame(MinMaxPanel.maxNorm, button.getIcon());
	}
}
