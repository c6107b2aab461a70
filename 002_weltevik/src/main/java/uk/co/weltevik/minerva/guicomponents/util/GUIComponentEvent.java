/*
 * Event whose source is a GUIComponent, also kept in a typed field so listeners get it without
 * casting getSource.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.util.EventObject;

public class GUIComponentEvent extends EventObject {
    private GUIComponent guiComponent = null;

    public GUIComponentEvent(GUIComponent gc) {
        super(gc);
        guiComponent = gc;
    }

    public GUIComponent getGUIComponent() {
        return guiComponent;
    }
}
