package uk.co.weltevik.minerva.guicomponents.advancegraphing;

/**
 * One axis of an AdvancedGraph; it says where the data labels of the points go.
 */
public class Axis {

    /** Data labels are not drawn. */
    public static final int LABELS_NONE = 0;
    /** Data labels are drawn inside the plotted item. */
    public static final int LABELS_INSIDE = 1;
    /** Data labels are drawn beside the axis, outside the plot area. */
    public static final int LABELS_OUTSIDE = 2;

    private int dataLabelPositioning = LABELS_NONE;

    public int getDataLabelPositioning() {
        return dataLabelPositioning;
    }

    public void setDataLabelPositioning(int dataLabelPositioning) {
        this.dataLabelPositioning = dataLabelPositioning;
    }
}
