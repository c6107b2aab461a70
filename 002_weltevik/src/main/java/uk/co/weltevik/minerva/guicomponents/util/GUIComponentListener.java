/*
 * Listener with one callback, resizeRequired, receiving the event that names the GUIComponent
 * concerned.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.util.EventListener;

public interface GUIComponentListener extends EventListener {
    public void resizeRequired(GUIComponentEvent GCE);
}
