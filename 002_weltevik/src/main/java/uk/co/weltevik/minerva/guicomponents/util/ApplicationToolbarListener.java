/*
 * Callback for toolbar presses; jmi is the chosen popup item, or null for a direct button click.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.util.EventListener;

import javax.swing.JMenuItem;

public interface ApplicationToolbarListener extends EventListener {
	public void buttonPressed(ApplicationToolbarEvent event,
			ApplicationToolbar.ApplicationToolbarButton atbb,  JMenuItem jmi);
}
