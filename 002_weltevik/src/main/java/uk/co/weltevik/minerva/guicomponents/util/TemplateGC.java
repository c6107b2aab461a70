/*
 * Minimal GUIComponent whose constructor runs an empty jbInit and whose destroy does nothing.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import uk.co.weltevik.minerva.util.Environment;

public class TemplateGC extends GUIComponent{

	 public TemplateGC() {
	        // An exception from jbInit is printed to Environment.err() instead of thrown, so it
	        // does not stop construction.
	        try {
	            jbInit();
	        }
	        catch(Exception ex) {
	            ex.printStackTrace(Environment.err());
	        }
	    }

	    void jbInit() throws Exception {
	    }

	    public void resizeContents(){
	        if (preResizeCodeProcessing()){
	            if (postResizeProcessing()) {
	                resizeContents();
	            }
	        }
	    }

	    public void destroy(){
	    }
}
