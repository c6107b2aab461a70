/*
 * Holds a source node and one of its states; the state may be null, and HeatMaps uses "node :
 * state" as chart labels.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;

public class NodeStatePair {

    public ExtendedState state;
    public ExtendedNode node;

    public NodeStatePair(ExtendedNode node,ExtendedState state){
        this.node = node;
        this.state = state;
    }

    public String toString(){
        return node + " : " + state;
    }

}
