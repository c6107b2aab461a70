/*
 * Callback that receives the graph event, the affected data set and the threshold value that was
 * modified.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.util.EventListener;

public interface GraphListener extends EventListener {

    public void thresholdObjectModified(GraphEvent ge, AdvancedGraphDataSet ds, AdvancedGraphDataSet.ThresholdValue thresValue);
    
}
