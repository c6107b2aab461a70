/*
 * A canvas polygon that declares a white default background colour and a JFreeChart field; its
 * constructor body is empty.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

import java.io.Serializable;

import uk.co.weltevik.minerva.guicomponents.diagramcanvas.CanvassPolygon;

public class Graph extends CanvassPolygon implements Serializable {

    public final static java.awt.Color DEFAULT_BACKGROUND_PAINT = new java.awt.Color(255,255,255); 
    private org.jfree.chart.JFreeChart graph;

    public Graph() {
    }}
