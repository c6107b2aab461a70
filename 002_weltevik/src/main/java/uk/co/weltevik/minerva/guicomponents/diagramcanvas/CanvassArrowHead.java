/*
 * Builds a filled triangle at one end of a line and draws it through the inherited render, caching
 * the triangle as the object's shape. Its size comes from a height and half-width that scaleSize
 * multiplies and clone copies.
 */
package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

public class CanvassArrowHead extends CanvassObjectAdapter {

    double arrowHeight = 10;
    double arrowWidth = 5;

    public CanvassArrowHead() {
        super();
    }



    public java.awt.Shape render(java.awt.Graphics2D g2, java.awt.geom.Line2D connectedLine, boolean renderToEndOfLine, DiagramCanvas.Layer layer) {


        java.awt.geom.GeneralPath polygon = new java.awt.geom.GeneralPath(java.awt.geom.GeneralPath.WIND_NON_ZERO);

        // Get the line properties
        int x1;
        int y1;
        int x2;
        int y2;
        // When true the tip sits at the line's second point; otherwise the endpoints are swapped
        // so the tip sits at the first point.
        if (renderToEndOfLine) {
            x1 = (int) connectedLine.getX1();
            y1 = (int) connectedLine.getY1();
            x2 = (int) connectedLine.getX2();
            y2 = (int) connectedLine.getY2();
        }
        else {
            x1 = (int) connectedLine.getX2();
            y1 = (int) connectedLine.getY2();
            x2 = (int) connectedLine.getX1();
            y2 = (int) connectedLine.getY1();
        }

        if (x1 <= 0 || x2 <= 0 || y1 <= 0 || y2 <= 0) {
            // Unable to perform this calculation, some coordinates are not positive
            return polygon;
        }

        float xFrom = x1;
        float xTo = x2;
        float yFrom = y1;
        float yTo = y2;

        double dx = xTo - xFrom;
        double dy = yTo - yFrom;
        // Length of line

        double denom = Math.sqrt(dx * dx + dy * dy);

        // Only draw when the line is long enough to give the arrow head a direction
        if (denom > 0.01) {
            // Both sizes are divided by the line length, so multiplying by dx and dy gives offsets
            // of exactly those lengths along and across the line. For (10,10) to (30,10): cos=0.5
            // and sin=0.25 give a base centre of (20,10), so the triangle has its tip at (30,10)
            // and base corners at (20,15) and (20,5).
            double cos = arrowHeight / denom;
            double sin = arrowWidth / denom;
            double x = xTo - cos * dx;
            double y = yTo - cos * dy;
            int x3 = (int) (x - sin * dy);
            int y3 = (int) (y + sin * dx);
            int x4 = (int) (x + sin * dy);
            int y4 = (int) (y - sin * dx);
            polygon.moveTo(xTo, yTo);
            polygon.lineTo(x4, y4);
            polygon.lineTo(x3, y3);
            polygon.closePath();

            // The shape must be set before super.render, which draws this triangle.
            this.shape = polygon;
            super.render(g2, layer);

    }
        // Empty when the line is shorter than 0.01.
        return polygon;
    }





    public double getArrowHeight() {
        return arrowHeight;
    }


    public void setArrowHeight(double arrowHeight) {
        this.arrowHeight = arrowHeight;
    }


    public double getArrowWidth() {
        return arrowWidth;
    }


    public void setArrowWidth(double arrowWidth) {
        this.arrowWidth = arrowWidth;
    }



    /**
     * Only the two sizes are carried over to the new instance.
     */
    public Object clone() {
        CanvassArrowHead cah = new CanvassArrowHead();
        cah.setArrowHeight(getArrowHeight());
        cah.setArrowWidth(getArrowWidth());
        return cah;

    }
    /**
     * @see uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassObjectAdapter#scaleSize(double, double)
     */
    public void scaleSize(double scaleWidthPercent, double scaleHeightPercent) {

        // Scaling is cumulative: a factor of 1.5 turns a height of 10 into 15, and calling it
        // again gives 22.5.
        arrowHeight = arrowHeight * scaleHeightPercent;
        arrowWidth = arrowWidth * scaleWidthPercent;

    }


}
