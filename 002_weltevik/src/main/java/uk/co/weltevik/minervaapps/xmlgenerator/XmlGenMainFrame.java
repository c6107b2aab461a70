package uk.co.weltevik.minervaapps.xmlgenerator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;
import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minerva.util.model.Variable;

/**
 * The start of the XML generator. It loads the model files named on the command line, lists
 * their metadata types (MDTs) and opens MapNodeDialog on a data query or on a structure query,
 * whose node mappings map the query's columns to model nodes. The XML generation is not here.
 */
public class XmlGenMainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/** A data query maps each column to an MDT, a risk object, a node and a node constant. */
	public static final int DATA = 0;
	/** A structure query maps each column to an MDT only. */
	public static final int STRUCTURE = 1;

	private Map<String, Model> _all_models = new HashMap<String, Model>();
	private List<MDTypeTreeNode> _mdt_nodes = new ArrayList<MDTypeTreeNode>();
	private Map<MDTypeTreeNode, ArrayList<XGDSNodeMapping>> _mapped_nodes = new HashMap<MDTypeTreeNode, ArrayList<XGDSNodeMapping>>();
	private int _next_mapping_id = 0;
	private XGDSStructureQuery _data_query = new XGDSStructureQuery(DATA);
	private XGDSStructureQuery _structure_query = new XGDSStructureQuery(STRUCTURE);
	private MapNodeDialog _map_node_dialog = null;

	/**
	 * Loads each model and lists the metadata items under its root metadata item as MDTs, each
	 * with the model's path as its source. Entry 0 of the MDT list is the root of the tree.
	 * @param modelPaths  the model files (.ast or .cmp)
	 * @throws FileHandlingException  when a model cannot be read
	 */
	public XmlGenMainFrame(String[] modelPaths) throws FileHandlingException {
		super("XML Generator");
		MDTypeTreeNode root = new MDTypeTreeNode("Metadata Types", null);
		_mdt_nodes.add(root);
		for (String path : modelPaths) {
			Model model = Model.load(path);
			_all_models.put(path, model);
			for (Object item : model.getMetaData().getChildren()) {
				if (item instanceof MetaDataItem) {
					MDTypeTreeNode mdtn = new MDTypeTreeNode(((MetaDataItem)item).getName().getShortDescription(), path);
					root.add(mdtn);
					_mdt_nodes.add(mdtn);
				}
			}
		}
		JPanel buttons = new JPanel();
		JButton data_button = new JButton("Map Data Query");
		data_button.addActionListener(e -> openMapNodeDialog(_data_query));
		buttons.add(data_button);
		JButton structure_button = new JButton("Map Structure Query");
		structure_button.addActionListener(e -> openMapNodeDialog(_structure_query));
		buttons.add(structure_button);
		getContentPane().add(new JScrollPane(new JTree(root)), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 300);
	}

	private void openMapNodeDialog(XGDSStructureQuery query) {
		if (_map_node_dialog == null) {
			_map_node_dialog = new MapNodeDialog(this);
		}
		_map_node_dialog.setDataQuery(query);
		_map_node_dialog.setVisible(true);
	}

	/**
	 * Enables or disables every component held directly by the container.
	 */
	public static void enableChildren(Container container, boolean enabled) {
		for (Component c : container.getComponents()) {
			c.setEnabled(enabled);
		}
	}

	/**
	 * The MDTs as the MDT box lists them. It is the same list as getListForAllMDTypeTreeNodes, so
	 * a box index plus one means the same MDT in both.
	 */
	public List<MDTypeTreeNode> getListForAllMdtsStructure() {
		return _mdt_nodes;
	}

	public List<MDTypeTreeNode> getListForAllMDTypeTreeNodes() {
		return _mdt_nodes;
	}

	/** The loaded models by their path, the source of their MDTs. */
	public Map<String, Model> getAllModels() {
		return _all_models;
	}

	/** The saved node mappings filed under their MDT. */
	public Map<MDTypeTreeNode, ArrayList<XGDSNodeMapping>> getAllMappedNodesHashedMap() {
		return _mapped_nodes;
	}

	/** Replaces the list's contents with the model's risk objects, in the model's order. */
	public void fillEBNComboBox(ArrayList list, Model model) {
		list.clear();
		list.addAll(model.getExtendedBNList().getExtendedBNs());
	}

	/** Replaces the list's contents with the risk object's nodes, in the risk object's order. */
	public void fillENodeComboBox(ArrayList list, ExtendedBN ebn) {
		list.clear();
		list.addAll(ebn.getExtendedNodes());
	}

	public int getNextMappingId() {
		return _next_mapping_id++;
	}

	/**
	 * Files the mapping under its MDT. A mapping with no MDT chosen is filed nowhere, since
	 * MapNodeDialog looks a mapping up under its MDT only when one is chosen.
	 */
	public void addNodeMapping(XGDSNodeMapping mapping) {
		if (mapping.getMDT() == -1) {
			return;
		}
		MDTypeTreeNode mdtn = _mdt_nodes.get(mapping.getMDT() + 1);
		if (!_mapped_nodes.containsKey(mdtn)) {
			_mapped_nodes.put(mdtn, new ArrayList<XGDSNodeMapping>());
		}
		_mapped_nodes.get(mdtn).add(mapping);
	}

	public static void main(String[] modelPaths) {
		try {
			XmlGenMainFrame frame = new XmlGenMainFrame(modelPaths);
			frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
			frame.setVisible(true);
		} catch (FileHandlingException ex) {
			Environment.err().println("Cannot load the models: " + ex.getMessage());
		}
	}

	/**
	 * A query whose columns are mapped to model nodes, of type DATA or STRUCTURE.
	 */
	public static class XGDSStructureQuery {
		private int _type;
		private List<XGDSNodeMapping> _node_mappings = new ArrayList<XGDSNodeMapping>();

		public XGDSStructureQuery(int type) {
			_type = type;
		}

		public List<XGDSNodeMapping> getNodeMappings() {
			return _node_mappings;
		}

		public int getType() {
			return _type;
		}
	}

	/**
	 * Maps a query column to an MDT, a risk object, a node and a node constant, each held as an
	 * index into the list MapNodeDialog offers it from (-1 when unset). The MDT index is a box
	 * index, one less than its place in the MDT list.
	 */
	public class XGDSNodeMapping {
		private int _id;
		private int _index;
		private XGDSStructureQuery _query;
		private int _mdt;
		private int _ebn;
		private int _enode;
		private int _constant;
		private int _column = 0;
		private boolean _cloneable;

		public XGDSNodeMapping(int id, int index, XGDSStructureQuery query, int mdt, int ebn, int enode, int constant, boolean cloneable) {
			_id = id;
			_index = index;
			_query = query;
			setMDTEBNEnode(mdt, ebn, enode, constant);
			_cloneable = cloneable;
		}

		public void setMDTEBNEnode(int mdt, int ebn, int enode, int constant) {
			_mdt = mdt;
			_ebn = ebn;
			_enode = enode;
			_constant = constant;
		}

		public int getMDT() {
			return _mdt;
		}

		public int getEBN() {
			return _ebn;
		}

		public int getEnode() {
			return _enode;
		}

		public int getConstant() {
			return _constant;
		}

		public int getIndex() {
			return _index;
		}

		public int getColumn() {
			return _column;
		}

		public void setColumn(int column) {
			_column = column;
		}

		public boolean isNodeCloneable() {
			return _cloneable;
		}

		public void setIsNodeCloneable(boolean cloneable) {
			_cloneable = cloneable;
		}

		/**
		 * The mapping's index and column, then the names of what it maps to, as far as they are set.
		 */
		public String toString() {
			String text = "#" + _index + " column " + _column + " -> ";
			if (_mdt == -1) {
				return text + "(unmapped)";
			}
			MDTypeTreeNode mdtn = _mdt_nodes.get(_mdt + 1);
			text += mdtn;
			if (_ebn == -1) {
				return text;
			}
			ExtendedBN ebn = (ExtendedBN)_all_models.get(mdtn.getSource()).getExtendedBNList().getExtendedBNs().get(_ebn);
			text += " / " + ebn;
			if (_enode != -1) {
				ExtendedNode en = (ExtendedNode)ebn.getExtendedNodes().get(_enode);
				text += " / " + en;
				if (_constant != -1) {
					text += " / " + ((Variable)en.getExpressionVariables().getVariables().get(_constant)).getName();
				}
			}
			return _cloneable ? text + " (cloneable)" : text;
		}
	}
}
