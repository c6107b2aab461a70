/*
 * Draws the legend of an AdvancedGraph as a grouping of canvas objects: a translucent, shadowed
 * frame polygon behind one row per visible data set. Each row has three parts: a swatch taken from
 * the data set's aesthetic template, a short line in the template's fill colour, and a label with
 * the data set's short name. setaGraph stores the graph and then calls configureForGraph, which
 * rebuilds the whole grouping. To do this it unlocks the size, clears the objects, lays the rows
 * out top-down from the frame's corner, re-adds the frame, reshapes it and locks the size again.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.awt.Color;
import java.awt.geom.Line2D;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassLabel;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassLine;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObject;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectGrouping;
import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassPolygon;
import uk.co.weltevik.minerva.util.Environment;

public class Legend extends CanvassObjectGrouping {

    AdvancedGraph aGraph = null;
    CanvassPolygon cpFrame = new CanvassPolygon(new java.awt.geom.Rectangle2D.Double(0,0,60,60));

    /**
     * setup must run first, because configureForGraph reads and reshapes the frame polygon that
     * setup adds and styles.
     */
    public Legend(AdvancedGraph ag) {
        this.setup();
        this.setaGraph(ag);
    }

    private void setup() {
        // Hidden members are left out of the grouping's shape calculation, and the locked size
        // keeps the frame from stretching with the group.
        this.setIncludeInvisibleDuringShapeCal(false);
        this.addNewCanvassObject( this.cpFrame );
        this.cpFrame.setFillColour(new Color(240,240,240));
        this.cpFrame.setTransparancy(0.6f);
        this.cpFrame.setDropShadow(true);
        this.setLockSize(true);
        this.setRenderSelectionGraphics(false);
    }
    
    /**
     * The style generator comes from the stored aGraph field, but the data sets come from the ag
     * argument, so callers must pass the same graph that setaGraph stored.
     */
    protected void configureForGraph(AdvancedGraph ag) {
        
        // Rows start 13 high and grow to the tallest style's height, while the swatch cell takes
        // the widest style's width whenever one exists, even below 13.
        int legendItemHeight = 13;
        final int gapBetweenItems = 2;
        int asthesticWidth = legendItemHeight;
        int asthesticHeight = legendItemHeight;
        
        this.setLockSize(false);
        // This also removes the frame, so it is added again after the rows; its own x and y still
        // give the legend's top-left corner.
        this.removeAllCanvassObjects();
        CanvassObject co = aGraph.getStyleGenerator().getWidestStyle();
        if (co != null) {asthesticWidth = (int) co.getWidth();}
        co = aGraph.getStyleGenerator().getHighestStyle();
        if (co != null) {asthesticHeight = (int) co.getHeight();}
        if (asthesticHeight>legendItemHeight) {
            legendItemHeight = asthesticHeight;
        }
        double left = cpFrame.getX();
        double top = cpFrame.getY();
        double nextTop = top + (double) gapBetweenItems;
        // A name narrower than 50 still gets a 50-wide text column.
        double maxWidth = 50;
        for (int i=0; i<ag.getGraphDataSets().size(); i++) {
            AdvancedGraphDataSet agds = ag.getGraphDataSets().get(i);
            // Invisible data sets get no row and use no vertical space.
            if (agds.isVisible()) {
                CanvassLabel clName = new CanvassLabel(agds.getConnDataSet().getName().getShortDescription(),0,0);
                clName.setBufferBetweenTextAndBorder(2);
                CanvassPolygon cpAsthetic = agds.getAstheticTemplate();
                // The swatch is centred in a cell that starts 4 in from the left edge; for a
                // 13-wide cell and a 9-wide swatch, x is left+4+2.
                cpAsthetic.moveToPosition(left+(double)gapBetweenItems+2d +((double) (asthesticWidth-cpAsthetic.getWidth()))*0.5, nextTop+ ((double) (legendItemHeight-cpAsthetic.getHeight()))*0.5);
                cpAsthetic.setTooltipText(clName.getFirstTooltipText());
                CanvassLine line = new CanvassLine(new Line2D.Double(0,0,30,0));
                line.getBorderStyle().setColour(agds.getAstheticTemplate().getFillColour());
                line.getBorderStyle().setLineThickness(2);
                // The line runs across the swatch cell, from left+4 to left+4+width, at the
                // swatch's centre height, so the swatch sits on it.
                line.shiftPosition(left+gapBetweenItems+2d, cpAsthetic.getCenterCoordinates().getY(), left+gapBetweenItems+2d+asthesticWidth, cpAsthetic.getCenterCoordinates().getY());
                // The label begins 6 past the start of the swatch cell, so it sits 2 right of the
                // cell's far edge, top-aligned with the row.
                clName.moveToPosition(left + asthesticWidth + (gapBetweenItems*2) + 2d, nextTop);
                clName.setVerticalJustification(CanvassLabel.TOP);
                clName.setHorizontialJustification(CanvassLabel.LEFT);
                this.addNewCanvassObject(cpAsthetic);
                this.addNewCanvassObject(clName);
                this.addNewCanvassObject(line);
                // Advance by one row plus the 2-unit gap, so the next row starts below this one.
                nextTop = nextTop + (double) ( legendItemHeight + gapBetweenItems);
                if (maxWidth<clName.getWidth()) {
                    maxWidth = clName.getWidth();
                }
            }
        }
        // The frame holds the swatch cell, the widest name (at least 50) and 4 on either side. For
        // two 13-high rows from top 0, nextTop ends at 32 and the frame is 34 high.
        maxWidth = maxWidth + asthesticWidth + (gapBetweenItems*4) + 2d;
        this.addNewCanvassObject(cpFrame);
        this.cpFrame.reshape(left, top, maxWidth, nextTop+gapBetweenItems-top);
        // The frame was added after the rows, so it is moved behind them; otherwise it would cover
        // them.
        this.moveCanvassObjectToBackOfGrouping(cpFrame);
        this.setLockSize(true);
    }

    public AdvancedGraph getaGraph() {
        return aGraph;
    }

    public void setaGraph(AdvancedGraph aGraph) {
        this.aGraph = aGraph;
        this.configureForGraph(aGraph);
    }

    @Override
    public void moveToPosition(double xPos, double yPos) {
        // Writes a trace line to Environment output only when the target y is exactly 90, then
        // delegates the move unchanged.
        if (yPos==90d) {
            Environment.out().println("move to pos "+ xPos + " " + yPos);
        }
        super.moveToPosition(xPos, yPos);
    }

    @Override
    public void scalePosition(double scaleXPosition, double scaleYPosition) {
        // Logs every scale request before delegating it.
        Environment.out().println("Scaling to pos "+ scaleXPosition + " " + scaleYPosition);
        super.scalePosition(scaleXPosition, scaleYPosition);
    }

    @Override
    public void shiftPosition(double xshift, double yshift) {
        // Same trace rule as moveToPosition, applied to the y shift.
        if (yshift==90d) {
            Environment.out().println("Shift pos "+ xshift + " " + yshift);
        }
        super.shiftPosition(xshift, yshift);
    }
    
}
