package uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.DOMReader;
import org.dom4j.io.DOMWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The risk taxonomies of a model, held as a W3C DOM of the model's &lt;taxonomy&gt; element. Each
 * risk_taxonomy holds nested risk_category elements, and a category names the risk objects
 * (ExtendedBNs) under it with risk_object elements whose id is the risk object's id.
 */
public class TaxonomyDocument {

	public static final String ATTRIBUTE_VALUE_ID = "id";
	public static final String ATTRIBUTE_VALUE_NAME = "name";
	public static final String TAXONOMY_TAG = "taxonomy";
	public static final String RISK_TAXONOMY_TAG = "risk_taxonomy";
	public static final String RISK_CATEGORY_TAG = "risk_category";
	public static final String RISK_OBJECT_TAG = "risk_object";

	private final Document document;

	/**
	 * @param taxonomy the model file's taxonomy element, or null for a model without one
	 */
	public TaxonomyDocument(org.dom4j.Element taxonomy) {
		org.dom4j.Element root = taxonomy == null ? DocumentHelper.createElement(TAXONOMY_TAG) : taxonomy.createCopy();
		try {
			document = new DOMWriter().write(DocumentHelper.createDocument(root));
		} catch (DocumentException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	/**
	 * Returns a dom4j copy of the taxonomy element, for writing into the model file.
	 */
	public org.dom4j.Element getTaxonomyElement() {
		return new DOMReader().read(document).getRootElement().createCopy();
	}

	/**
	 * A list model of the risk taxonomies, each wrapped in an XMLElementWrapper.
	 */
	public ListModel getTreeListModel() {
		DefaultListModel listModel = new DefaultListModel();
		for (Element taxonomy : getChildElements(document.getDocumentElement(), RISK_TAXONOMY_TAG)) {
			listModel.addElement(new XMLElementWrapper(taxonomy));
		}
		return listModel;
	}

	/**
	 * Returns the category tree of the taxonomy with this id: the root wraps the taxonomy and each
	 * child node wraps a risk category. Null when no taxonomy has the id.
	 */
	public DefaultMutableTreeNode selectRiskCategoryTree(String id) {
		for (Element taxonomy : getChildElements(document.getDocumentElement(), RISK_TAXONOMY_TAG)) {
			if (taxonomy.getAttribute(ATTRIBUTE_VALUE_ID).equals(id)) {
				return createTreeNode(taxonomy);
			}
		}
		return null;
	}

	private DefaultMutableTreeNode createTreeNode(Element element) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(new XMLElementWrapper(element));
		for (Element category : getChildElements(element, RISK_CATEGORY_TAG)) {
			treeNode.add(createTreeNode(category));
		}
		return treeNode;
	}

	/**
	 * Returns the element with the category id within the taxonomy with the taxonomy id: the
	 * taxonomy itself or one of its categories at any depth. Null when there is none.
	 */
	public Element getRiskCategory(String taxonomyId, String categoryId) {
		DefaultMutableTreeNode tree = selectRiskCategoryTree(taxonomyId);
		if (tree == null) {
			return null;
		}
		for (Object node : java.util.Collections.list(tree.preorderEnumeration())) {
			Element element = ((XMLElementWrapper) ((DefaultMutableTreeNode) node).getUserObject()).getXMLElement();
			if (element.getAttribute(ATTRIBUTE_VALUE_ID).equals(categoryId)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Returns the risk_object elements named by the category and by its sub-categories.
	 */
	public List<Element> getRiskObjects(Element category) {
		List<Element> riskObjects = new ArrayList<>(getChildElements(category, RISK_OBJECT_TAG));
		for (Element subCategory : getChildElements(category, RISK_CATEGORY_TAG)) {
			riskObjects.addAll(getRiskObjects(subCategory));
		}
		return riskObjects;
	}

	private List<Element> getChildElements(Element parent, String tag) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
