/*
 * GUIComponent that holds a parent GUIComponent and passes its own resize on to that parent; its
 * jbInit and destroy do nothing.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import uk.co.weltevik.minerva.util.Environment;

public class ScrollPaneGC extends GUIComponent {

    private GUIComponent parentGC = null;

    public ScrollPaneGC(GUIComponent parentGC) {
        try {
            this.parentGC = parentGC;
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace(Environment.err());
        }
    }

    void jbInit() throws Exception {
    }

    /**
     * The parent is resized only when both preResizeCodeProcessing and postResizeProcessing return
     * true, and parentGC must be non-null by then.
     */
    public void resizeContents() {
        if (preResizeCodeProcessing()) {
            if (postResizeProcessing()) {
                parentGC.resizeContents();
            }
        }
    }

    public void destroy() {
    }

    public GUIComponent getParentGC() {
        return parentGC;
    }

    public void setParentGC(GUIComponent parentGC) {
        this.parentGC = parentGC;
    }
}
