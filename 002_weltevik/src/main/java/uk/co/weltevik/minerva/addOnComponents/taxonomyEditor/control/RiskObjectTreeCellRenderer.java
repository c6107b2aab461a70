/*
 * Labels each taxonomy tree node: a node wrapping an XMLElementWrapper shows the element's name,
 * then in brackets the names of the risk objects under it and its sub-categories, gathered by
 * TaxonomyDocument.getRiskObjects and kept once per id.
 */
package uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.control;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.w3c.dom.Element;

import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.TaxonomyDocument;
import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.XMLElementWrapper;

/**
 * Shows a risk category by its name followed by the names of the risk objects under it.
 */
public class RiskObjectTreeCellRenderer extends DefaultTreeCellRenderer {

	private final TaxonomyDocument taxonomyDocument;

	public RiskObjectTreeCellRenderer(TaxonomyDocument taxonomyDocument) {
		this.taxonomyDocument = taxonomyDocument;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass sets colours, icon and a default text; only wrapped elements get their
		// text replaced below.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Every node value must be a DefaultMutableTreeNode, or this cast throws.
		Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
		if (userObject instanceof XMLElementWrapper) {
			// A risk object under two of the categories is named once.
			Set<String> ids = new HashSet<>();
			StringBuilder text = new StringBuilder(userObject.toString());
			for (Element riskObject : taxonomyDocument.getRiskObjects(((XMLElementWrapper) userObject).getXMLElement())) {
				if (ids.add(riskObject.getAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_ID))) {
					// For objects with ids 1, 2 and 1 again, named A, B and A, the text becomes
					// "Cat (A, B": the first new id opens the bracket, later ones add a comma.
					text.append(ids.size() == 1 ? " (" : ", ").append(riskObject.getAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_NAME));
				}
			}
			// With no risk objects the name stands alone, so no empty brackets appear.
			setText(ids.isEmpty() ? text.toString() : text.append(")").toString());
		}
		return this;
	}
}
