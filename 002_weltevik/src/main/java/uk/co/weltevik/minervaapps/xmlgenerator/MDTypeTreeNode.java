/*
 * Swing tree node that holds a metadata type string and a source string, and shows the type as its
 * label through toString.
 */
package uk.co.weltevik.minervaapps.xmlgenerator;

import javax.swing.tree.DefaultMutableTreeNode;

public class MDTypeTreeNode extends DefaultMutableTreeNode {
    String _meta_data_type;
    String _source;
    
    public MDTypeTreeNode(String mdt,String src) {
        _meta_data_type=mdt;
        _source=src;
        
    }
    public void setSource(String cmpsource) {
        _source=cmpsource;
    }
    public String getSource() {
        return _source;
    }
    public String getMetaDataTypeValue() {
        return _meta_data_type;
    }
    /**
     * Also updates the user object. The constructor leaves the user object null, so it only
     * matches the type after this method is called.
     */
    public void setMetaDataTypeValue(String val) {
        _meta_data_type=val;
        this.setUserObject(_meta_data_type);
    }
    @Override public String toString() {
        return _meta_data_type;
    }
    
}
