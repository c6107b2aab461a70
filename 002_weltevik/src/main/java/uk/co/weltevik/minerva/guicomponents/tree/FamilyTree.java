/*
 * Swing tree over a FamilyTreeModel with single-node selection, 24-pixel rows, a fixed RGB
 * background and root handles. The constructor also keeps the model it was given in the treemodel
 * field for getTreemodel.
 */
package uk.co.weltevik.minerva.guicomponents.tree;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

public class FamilyTree extends JTree
{

	FamilyTreeModel treemodel;

	public FamilyTree (FamilyTreeModel treemodel)
	{
		super (treemodel);
		this.treemodel = treemodel;
		this.setEditable (editable);
		getSelectionModel()
			.setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
		setRowHeight (24);
		setBackground (new Color (239,237,238));
		setAutoscrolls (true);
		setShowsRootHandles (true);
	}

	public FamilyTreeModel getTreemodel ()
	{
		return treemodel;
	}

	public void setTreemodel (FamilyTreeModel treemodel)
	{
		this.treemodel = treemodel;
	}

}
