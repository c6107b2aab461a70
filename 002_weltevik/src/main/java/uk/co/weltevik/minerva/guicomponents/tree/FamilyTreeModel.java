/*
 * Tree model whose renameNode puts a new name with an empty description on the node's family
 * member and uses the new name as the node's label. It then calls nodeChanged so views repaint
 * that node.
 */
package uk.co.weltevik.minerva.guicomponents.tree;

import javax.swing.tree.DefaultTreeModel;

import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.NamedFamilyMember;

public class FamilyTreeModel extends DefaultTreeModel
{

	public FamilyTreeModel (FamilyTreeNode rootNode)
	{
		super (rootNode);
	}

	public void renameNode (FamilyTreeNode node,
							String newName)
	{

		NameDescription newND = new NameDescription (newName,"");
		NamedFamilyMember fm = node.getFamilyMember();
		fm.setName (newND);
		node.setUserObject (newName);
		nodeChanged (node);

	}
}
