/*
 * Event whose source is an AdvancedGraph; the constructor also keeps that graph in a typed field,
 * so listeners can fetch it without casting getSource().
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

public class GraphEvent extends java.util.EventObject {

    private AdvancedGraph adGraph = null; 
    
    public GraphEvent(AdvancedGraph co) {
        super(co);
        this.adGraph = co;
    }

    /**
     Get the aproriate AdvancedGraph behind this event.
     */
    public AdvancedGraph getAdvancedGraph(){
        return adGraph;
    }
    
}
