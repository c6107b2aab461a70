/*
 * Tree node that pairs a NamedFamilyMember with a label taken from its name's short description
 * when the node is constructed.
 */
package uk.co.weltevik.minerva.guicomponents.tree;

import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;

import uk.co.weltevik.minerva.util.model.NamedFamilyMember;

public class FamilyTreeNode extends DefaultMutableTreeNode
{

	private NamedFamilyMember familyMember;

	public FamilyTreeNode (NamedFamilyMember familyMember)
	{
		super (familyMember.getName ().getShortDescription ());
		this.familyMember = familyMember;
	}

	public NamedFamilyMember getFamilyMember ()
	{
		return familyMember;
	}

	public void setFamilyMember (NamedFamilyMember familyMember)
	{
		this.familyMember = familyMember;
	}

	public Collection getChildren ()
	{

		// Returns the live child vector, which is null until the first child is added.
		return children;

	}
}
