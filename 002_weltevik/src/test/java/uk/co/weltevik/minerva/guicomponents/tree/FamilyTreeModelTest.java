/*
 * Checks that renaming through FamilyTreeModel reaches both the wrapped member and the label that
 * FamilyTree shows for its node. A one-node tree is built around a minimal NamedFamilyMember whose
 * name starts as Old.
 */
package uk.co.weltevik.minerva.guicomponents.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.NamedFamilyMember;

public class FamilyTreeModelTest {

	/**
	 * Stores its NameDescription in a field, so a rename made through the model can be read back
	 * through getName.
	 */
	static class Member implements NamedFamilyMember {
		NameDescription name = new NameDescription("Old", "");
		public NameDescription getName() { return name; }
		public void setName(NameDescription name) { this.name = name; }
	}

	@Test
	public void renameShowsNewNameAndRenamesMember() {
		Member member = new Member();
		FamilyTreeNode root = new FamilyTreeNode(member);
		FamilyTreeModel model = new FamilyTreeModel(root);
		FamilyTree tree = new FamilyTree(model);
		assertSame(model, tree.getTreemodel());
		// convertValueToText gives the label JTree draws for a node; the flags describe an
		// unselected, collapsed leaf at row 0 without focus.
		assertEquals("Old", tree.convertValueToText(root, false, false, true, 0, false));
		model.renameNode(root, "New");
		assertEquals("New", member.getName().getShortDescription());
		assertEquals("New", tree.convertValueToText(root, false, false, true, 0, false));
	}
}
