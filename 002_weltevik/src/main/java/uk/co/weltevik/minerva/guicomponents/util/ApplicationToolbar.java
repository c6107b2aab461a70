/*
 * Builds a Swing toolbar from an ordered list of image buttons, some with a drop-down arrow that
 * opens a popup of menu items. addButton wraps the images in an ApplicationToolbarButton, hooks
 * its Swing button to the shared buttonListener and rebuilds the toolbar from the list, so list
 * order is screen order. Clicks on buttons or popup items go through button_Pressed. It finds the
 * owning ApplicationToolbarButton and hands it to every registered ApplicationToolbarListener
 * through the private event generator. Choosing a popup item also copies that item's stored icons
 * and tooltip onto its button.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ApplicationToolbar extends JToolBar {

	/**
	 * Holds the listeners; every press that button_Pressed reports is dispatched through it.
	 */
	ApplicationToolbarEventGenerator eventGenerator = new ApplicationToolbarEventGenerator();

	public final static ImageIcon seperatorImage = new ImageIcon(
			ApplicationToolbar.class.getResource("images/seperator.jpg"));

	public final static ImageIcon downarrow_uh = new ImageIcon(
			ApplicationToolbar.class.getResource("images/comboselection_uh.jpg"));
	public final static ImageIcon downarrow_h = new ImageIcon(
			ApplicationToolbar.class.getResource("images/comboselection_h.jpg"));
	public final static ImageIcon downarrow_mo = new ImageIcon(
			ApplicationToolbar.class.getResource("images/comboselection_mo.jpg"));

	/**
	 * Ordered ApplicationToolbarButton entries; layoutButtons adds their components in this order.
	 */
	List toolbarButtons = new ArrayList();

	/**
	 * One listener is shared by every toolbar button and every popup menu item, so button_Pressed
	 * must tell them apart by the event source.
	 */
	ActionListener buttonListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			button_Pressed(event);
		}
	};

	public ApplicationToolbar(String name) {
		super(name);
	}

	public ApplicationToolbarButton addButton(int position,
			ImageIcon normalImage, ImageIcon pressedImage,
			ImageIcon mouseOver, String tooltip, String functionName,
			boolean toggleButton) {

		// Passes a null disabled icon, so the button's disabled look becomes a grayed copy of
		// normalImage.
		return this.addButton(position, normalImage, pressedImage, mouseOver,
				null, tooltip, functionName, toggleButton);

	}

	public ApplicationToolbarButton addButton(int position,
			ImageIcon normalImage, ImageIcon pressedImage,
			ImageIcon mouseOver, ImageIcon disabled, String tooltip,
			String functionName, boolean toggleButton) {

		ApplicationToolbarButton newButton = new ApplicationToolbarButton(
				normalImage, pressedImage, mouseOver, disabled, tooltip,
				functionName, toggleButton);

		newButton.getButton().addActionListener(buttonListener);

		// A non-negative position inserts before the entry at that index, and ArrayList rejects an
		// index beyond the current size; -1 or lower appends.
		if (position > -1)
			toolbarButtons.add(position, newButton);
		else
			toolbarButtons.add(newButton);
		// The whole toolbar is rebuilt on every add.
		this.layoutButtons();
		return newButton;
	}

	public void addSeperator(int position) {

		// A separator is an ordinary non-toggle button showing the separator image in every state.
		// The constructor keeps that image as its disabled icon instead of graying it.
		addButton(position, seperatorImage, seperatorImage, seperatorImage, ""
				, "", false);

	}

	public void button_Pressed(ActionEvent e) {

		// check if this is default button click
		ApplicationToolbarButton selatb = null;
		// For direct clicks the search keeps the last entry whose Swing button is the source. A
		// press on an entry whose own enabled flag is false fires nothing.
		if (e.getSource() instanceof JButton || e.getSource() instanceof JToggleButton) {
			for (int i = 0; i < toolbarButtons.size(); i++) {
				ApplicationToolbarButton atb = (ApplicationToolbarButton) toolbarButtons
						.get(i);
				if (atb.getButton().equals(e.getSource()))
					selatb = atb;
			}

			if (selatb.isEnabled() == false) {
				return;
			}

			// A null menu item marks a plain button press.
			eventGenerator.fireButtonPressedEvent(this, selatb, null);
		}

		// check if this is a menu item for a dropdown
		if (e.getSource() instanceof JMenuItem) {
			// A popup item is checked against every entry. Each entry that owns it switches to the
			// item's icons, records it as the current choice and fires an event carrying the item.
			JMenuItem jmi = (JMenuItem) e.getSource();
			for (int i = 0; i < toolbarButtons.size(); i++) {
				ApplicationToolbarButton atb = (ApplicationToolbarButton) toolbarButtons
						.get(i);
				if (atb.containsMenuItem(jmi)) {
					atb.switchInIconsForPopupMenu(jmi);
					atb.setMenuItemButtonRepresents(jmi);
					eventGenerator.fireButtonPressedEvent(this, atb, jmi);
				}
			}
		}
	}

	public void layoutButtons() {
		// Clears all components and re-adds them from toolbarButtons. For example, entries A and B
		// where only B has a drop-down give the components A, B and then B's arrow.
		this.removeAll();
		for (int i = 0; i < toolbarButtons.size(); i++) {

			ApplicationToolbarButton myButton = (ApplicationToolbarButton) toolbarButtons
					.get(i);
			this.add(myButton.getButton());
			if (myButton.isHasDropDown())
				this.add(myButton.getDropDown());
		}
	}

	public void addApplicationToolbarListener(ApplicationToolbarListener listener) {
		eventGenerator.addApplicationToolbarListener (listener);
	}

	public void removeApplicationToolbarListener(ApplicationToolbarListener listener) {
		eventGenerator.removeApplicationToolbarListener (listener);
	}

	public ApplicationToolbarButton  getToolbarButtonbyName(String name) {
		for (int i = 0; i < toolbarButtons.size(); i++) {
			ApplicationToolbarButton atbb = (ApplicationToolbarButton) toolbarButtons.get(i);
			// Matches on the function string passed to addButton, not on the tooltip. The first
			// match is returned, or null when none matches.
			if (atbb.getButtonFunction ().equals(name)) return atbb;
		}
		return null;
	}

	public List getToolbarButtons() {
		// Returns the live list, so changes made through it appear on the next layoutButtons call.
		return this.toolbarButtons;

	}

	public void removeButton(ApplicationToolbarButton atbb) {
		// Does nothing for an entry that isn't in the list. Otherwise it detaches the shared
		// listener so the removed Swing button stops reporting presses, then lays the toolbar out
		// again.
		if (toolbarButtons.contains(atbb))
		{
			this.toolbarButtons.remove(atbb);
			atbb.getButton().removeActionListener (buttonListener);
			this.toolbarButtons.remove(atbb.getButton());
			this.toolbarButtons.remove(atbb.getDropDown());
			this.layoutButtons();
		}


	}

	/**
	 * Wraps one Swing button, its drop-down arrow and popup, and the enabled flag that
	 * button_Pressed and the arrow check.
	 */
	public class ApplicationToolbarButton {

		/**
		 * Checked before events fire and before the popup opens; setEnabled keeps it in step with
		 * the Swing button.
		 */
		private boolean enabled = true;

		private String buttonFunction = "";

		// the JMenuItem that the button represents
		private JMenuItem menuItemButtonRepresents = null;

		private ApplicationToolbar connectedTolbar = null;

		private AbstractButton button = null;

		private JButton dropDown = new JButton();

		/**
		 * While this is false, layoutButtons leaves the arrow off the toolbar even though the
		 * arrow is always created.
		 */
		private boolean hasDropDown = false;

		private JPopupMenu popup = new JPopupMenu();

		/**
		 * Keys are the popup items; containsMenuItem uses this map to find which entry owns an
		 * item.
		 */
		private Map popupMenuItemIcons = new HashMap(); // List=icon,pressed,mouse over,tooltip

		public ApplicationToolbarButton(ImageIcon normalImage,
				ImageIcon pressedIcon, ImageIcon mouseOver, ImageIcon disabled,
				String tooltipText, String buttonFunction, boolean toggleButton) {

			// A toggle button shows pressedIcon while selected and a grayed normal image when it
			// is both disabled and selected.
			if (toggleButton) {
				button = new JToggleButton();
				button.setSelectedIcon(pressedIcon);
				button.setDisabledSelectedIcon(new ImageIcon(GrayFilter
						.createDisabledImage(normalImage.getImage())));
			} else
				button = new JButton();

			this.buttonFunction = buttonFunction;
			button.setOpaque(true);
			button.setIcon(normalImage);
			if (normalImage.equals(seperatorImage))
				button.setDisabledIcon(normalImage);
			else {
				if (disabled == null) {
					button
							.setDisabledIcon(new ImageIcon(GrayFilter
									.createDisabledImage(normalImage.getImage())));
				} else
					button.setDisabledIcon(disabled);
			}
			button.setPressedIcon(pressedIcon);
			button.setRolloverIcon(mouseOver);
			button.setToolTipText(tooltipText);
			button.setBorder(null);
			// set button size
			Dimension d = new Dimension(normalImage.getIconWidth(),
					normalImage.getIconHeight());
			// Equal minimum, maximum and preferred sizes keep the layout from resizing the button
			// away from the image's width and height.
			button.setMinimumSize(d);
			button.setMaximumSize(d);
			button.setPreferredSize(d);

			dropDown.setIcon(downarrow_uh);
			dropDown.setPressedIcon(downarrow_h);
			dropDown.setRolloverIcon(downarrow_mo);
			// set drop down button size
			d = new Dimension(downarrow_mo.getIconWidth(),
					downarrow_mo.getIconHeight());
			dropDown.setMinimumSize(d);
			dropDown.setMaximumSize(d);
			dropDown.setPreferredSize(d);
			// attatch drop down button listener
			dropDown.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Whether the popup opens depends on this entry's enabled flag, not on the
					// arrow's own Swing state.
					if (isEnabled())
						this_mousePressed(e);
				}
			});

		}

		private void this_mousePressed(MouseEvent e) {
			// The popup appears at the press point, relative to the arrow.
			popup.show(this.getDropDown(), e.getX(), e.getY());
		}

		public AbstractButton getButton() {
			return button;
		}

		public JButton getDropDown() {
			return dropDown;
		}

		public void setDropDown(JButton dropDown) {
			this.dropDown = dropDown;
			if (connectedTolbar != null)
				connectedTolbar.layoutButtons();
		}

		public boolean isHasDropDown() {
			return hasDropDown;
		}

		public void setHasDropDown(boolean hasDropDown) {
			this.hasDropDown = hasDropDown;
		}

		public ApplicationToolbar getConnectedTolbar() {
			return connectedTolbar;
		}

		public void setConnectedTolbar(ApplicationToolbar connectedTolbar) {
			this.connectedTolbar = connectedTolbar;
		}

		public String getButtonFunction() {
			return buttonFunction;
		}

		public void setButtonFunction(String buttonFunction) {
			this.buttonFunction = buttonFunction;
		}

		public JMenuItem getMenuItemButtonRepresents() {
			return menuItemButtonRepresents;
		}

		public void setMenuItemButtonRepresents(
				JMenuItem menuItemButtonRepresents) {
			this.menuItemButtonRepresents = menuItemButtonRepresents;
		}

		public void addMenuItem(JMenuItem jmi) {
			this.addMenuItem(jmi, "", null, null, null, null, "");
		}

		public void addMenuItem(JMenuItem jmi, String hiddenMenuItemName,
				ImageIcon menuItemIcon, ImageIcon toolbarIcon,
				ImageIcon ToolBarMouseOver, ImageIcon toolbarPressed,
				String tooltipText)

		{
			// A null item adds only a popup separator and no icon entry, so it can never be
			// chosen.
			if (jmi == null) {
				this.popup.addSeparator();
				return;

			}
			jmi.setName(hiddenMenuItemName);
			// The first real item added becomes the button's current choice.
			if (popupMenuItemIcons.size() < 1)
				this.setMenuItemButtonRepresents(jmi);
			popup.add(jmi);
			// Choosing the item reaches the outer toolbar's button_Pressed through the shared
			// listener.
			jmi.addActionListener(buttonListener); // use parent listener as
			// this button needs it
			if (menuItemIcon != null)
				jmi.setIcon(menuItemIcon);
			// Entries must stay at the indexes that switchInIconsForPopupMenu reads.
			List toolbarPictures = new ArrayList();

			toolbarPictures.add(toolbarIcon);
			toolbarPictures.add(toolbarPressed);
			toolbarPictures.add(ToolBarMouseOver);
			toolbarPictures.add(tooltipText);

			this.popupMenuItemIcons.put(jmi, toolbarPictures);

		}

		protected void switchInIconsForPopupMenu(JMenuItem jmi) {
			List jmiImages = (List) popupMenuItemIcons.get(jmi);
			// Each null slot leaves the button's current value in place, so the images set in the
			// constructor stay when an item was added without icons. The pressed image also
			// becomes the selected icon, which only toggle buttons show.
			if (jmiImages != null && jmiImages.size() > 3) {
				ImageIcon normalImage = (ImageIcon) jmiImages.get(0);
				if (normalImage != null)
					this.button.setIcon(normalImage);

				ImageIcon highlightImage = (ImageIcon) jmiImages.get(1);
				if (highlightImage != null) {
					button.setPressedIcon(highlightImage);
					button.setSelectedIcon(highlightImage);
				}

				ImageIcon mouseOverImage = (ImageIcon) jmiImages.get(2);
				if (mouseOverImage != null)
					button.setRolloverIcon(mouseOverImage);

				String s = (String) jmiImages.get(3);
				if (s != null)
					button.setToolTipText(s);

			}

		}

		public boolean containsMenuItem(JMenuItem jmi) {
			return this.popupMenuItemIcons.containsKey(jmi);
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			// Updating the Swing button too makes it show its disabled icon.
			this.enabled = enabled;
			if (this.getButton() != null)
				this.getButton().setEnabled(enabled);
		}

	}

	/**
	 * Keeps the registered ApplicationToolbarListeners. Add and remove are synchronized on this
	 * object, and add ignores a listener that is already present.
	 */
	private class ApplicationToolbarEventGenerator {

		ArrayList applicationToolbarListeners;

		ApplicationToolbarEventGenerator() {
			super();
			applicationToolbarListeners = new ArrayList();

		}

		synchronized void addApplicationToolbarListener(
				ApplicationToolbarListener listener) {
			if (applicationToolbarListeners.contains(listener)) {
				return;
			}

			applicationToolbarListeners.add(listener);

		}

		synchronized void removeApplicationToolbarListener(
				ApplicationToolbarListener listener) {
			applicationToolbarListeners.remove(listener);

		}

		/**
		 * Notifies a snapshot of the registered listeners that a button or
		 * drop down menu item was pressed.
		 */
		void fireButtonPressedEvent(ApplicationToolbar toolbar, ApplicationToolbarButton atbb, JMenuItem jmi) {
			ArrayList copyTListeners;
			Object tempObject;
			ApplicationToolbarEvent toolbarEvent;

			// Cloning under the lock lets listeners add or remove listeners during dispatch
			// without disturbing this loop.
			synchronized (this) {
				copyTListeners = (ArrayList) applicationToolbarListeners.clone();
			}

			int size = copyTListeners.size();

			if (size == 0) {
				return;
			}

			// One event, with the toolbar as its source, is shared by all listeners.
			toolbarEvent = new ApplicationToolbarEvent(toolbar);

			for (int i = 0; i < size; i++) {
				tempObject = copyTListeners.get(i);

				ApplicationToolbarListener listener = (ApplicationToolbarListener) tempObject;
				listener.buttonPressed(toolbarEvent, atbb, jmi);

			}

		}

	}

}
