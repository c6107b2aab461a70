package uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.control;

import java.awt.Component;
import java.util.List;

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
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
		if (userObject instanceof XMLElementWrapper) {
			List<Element> riskObjects = taxonomyDocument.getRiskObjects(((XMLElementWrapper) userObject).getXMLElement());
			StringBuilder text = new StringBuilder(userObject.toString());
			for (int i = 0; i < riskObjects.size(); i++) {
				text.append(i == 0 ? " (" : ", ").append(riskObjects.get(i).getAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_NAME));
			}
			setText(riskObjects.isEmpty() ? text.toString() : text.append(")").toString());
		}
		return this;
	}
}
