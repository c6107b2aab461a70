package uk.co.weltevik.minerva.guicomponents.advancegraphing;

/**
 * One axis of an AdvancedGraph; it keeps where the data labels of the points go.
 */
public class Axis {

    private int dataLabelPositioning = 0;

    public void setDataLabelPositioning(int dataLabelPositioning) {
        this.dataLabelPositioning = dataLabelPositioning;
    }
}
