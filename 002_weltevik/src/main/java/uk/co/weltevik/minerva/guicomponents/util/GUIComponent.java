package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that resizes its contents when its size changes. Subclasses put their work in
 * resizeContents() between the two hooks.
 */
public abstract class GUIComponent extends JPanel {

	private Dimension lastProcessedSize = null;
	private final List<GUIComponentListener> listeners = new ArrayList<GUIComponentListener>();

	public abstract void resizeContents();

	/**
	 * @return whether the size changed since the last processed resize; the size is then taken as processed
	 */
	public boolean preResizeCodeProcessing() {
		Dimension size = getSize();
		if (size.equals(lastProcessedSize)) {
			return false;
		}
		lastProcessedSize = size;
		return true;
	}

	/**
	 * Tells the listeners that this component was resized.
	 *
	 * @return whether the resize is to be passed on
	 */
	public boolean postResizeProcessing() {
		GUIComponentEvent event = new GUIComponentEvent(this);
		for (GUIComponentListener listener : new ArrayList<GUIComponentListener>(listeners)) {
			listener.resizeRequired(event);
		}
		return true;
	}

	public void addGUIComponentListener(GUIComponentListener listener) {
		listeners.add(listener);
	}

	public JComponent getBackgroundComponent() {
		return this;
	}

	public int getPanelWidth() {
		return getWidth();
	}

	public int getPanelHeight() {
		return getHeight();
	}

	public void destroy() {
	}
}
