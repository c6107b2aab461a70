/*
 * Exercises ApplicationToolbar end to end. A button with a drop-down menu item is added, and
 * presses on the button and on the item reach the toolbar listener. Disabling the button stops its
 * presses, choosing a menu item copies that item's icons onto the button, and removing the button
 * takes it out of both the lookup by name and the component list.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.junit.Test;

import uk.co.weltevik.minerva.guicomponents.util.ApplicationToolbar.ApplicationToolbarButton;

public class ApplicationToolbarTest {

	@Test
	public void pressesReachListenersUnlessDisabled() {
		ApplicationToolbar toolbar = new ApplicationToolbar("tools");
		final List<Object> told = new ArrayList<Object>();
		// The listener records the toolbar button and menu item it is handed, so each press adds
		// two entries; a press on the button itself hands null as the menu item.
		toolbar.addApplicationToolbarListener((event, atbb, jmi) -> { told.add(atbb); told.add(jmi); });
		ImageIcon icon = new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB));
		ApplicationToolbarButton save = toolbar.addButton(-1, icon, icon, icon, "Save", "save", false);
		// The separator inserted at index 0 pushes the button to component index 1, which the
		// assertion below relies on.
		toolbar.addSeperator(0);
		JMenuItem item = new JMenuItem("Save as");
		save.addMenuItem(item);
		assertSame(save, toolbar.getToolbarButtonbyName("save"));
		assertSame(save.getButton(), toolbar.getComponent(1));

		save.getButton().doClick();
		item.doClick();
		assertEquals(Arrays.asList(save, null, save, item), told);

		save.setEnabled(false);
		save.getButton().doClick();
		// Still four entries: the click on the disabled button never reached the listener.
		assertEquals(4, told.size());

		// A menu item's own pressed and mouse-over icons go to the button when it is chosen.
		ImageIcon pressed = new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB));
		ImageIcon mouseOver = new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB));
		JMenuItem print = new JMenuItem("Print");
		save.addMenuItem(print, "print", null, icon, mouseOver, pressed, "Print");
		print.doClick();
		assertSame(pressed, save.getButton().getPressedIcon());
		assertSame(mouseOver, save.getButton().getRolloverIcon());

		toolbar.removeButton(save);
		assertNull(toolbar.getToolbarButtonbyName("save"));
		// Before removal there were two components, the separator and the button, so only the
		// separator remains.
		assertEquals(1, toolbar.getComponentCount());
	}
}
