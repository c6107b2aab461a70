/*
 * Couples a node with its network. The text "node [connNodeId]" also serves as identity: equals
 * compares toString strings, so pairs with equal text are equal whatever their networks.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;

public class NodeBNPair {

    private ExtendedNode enode;
    private ExtendedBN ebn;

    public NodeBNPair(ExtendedBN ebn,ExtendedNode enode){
        this.enode = enode;
        this.ebn = ebn;
    }

    public ExtendedNode getNode(){
        return enode;
    }

    public ExtendedBN getBN(){
        return ebn;
    }

    public String toString(){
        return enode.toString() + " [" + enode.getConnNodeId() + "]";
    }

    public boolean equals(Object other){
        return other.toString().equals(this.toString());
    }

}
