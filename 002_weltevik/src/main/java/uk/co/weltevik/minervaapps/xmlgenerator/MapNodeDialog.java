/*
 * A Swing dialog for editing the node mappings of one structure query owned by the main frame.
 * setDataQuery loads the query's mappings into a list model that stays index-aligned with the
 * query's own mapping list, and Add, Remove and Save each keep that alignment. Selecting a mapping
 * copies its stored indices into a chain of comboboxes: metadata type, then risk object, then
 * node, then node constant. The main frame refills the risk-object and node lists, and the dialog
 * itself builds the constants list. Save parses the column, takes the mapping out of the main
 * frame's map of mapped nodes under its old metadata type, writes the new indices into it and
 * passes it back to the main frame.
 */
package uk.co.weltevik.minervaapps.xmlgenerator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNList;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.util.model.Variable;
import uk.co.weltevik.minerva.util.model.VariableList;
import uk.co.weltevik.minervaapps.xmlgenerator.XmlGenMainFrame.XGDSNodeMapping;
import uk.co.weltevik.minervaapps.xmlgenerator.XmlGenMainFrame.XGDSStructureQuery;

/**
 * The dialog listens to its own three buttons and to the metadata-type, risk-object and node
 * comboboxes. The constants combobox and the cloneable checkbox have no listener: they are set
 * when a mapping is selected and read only on Save.
 */
public class MapNodeDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel submit_panel = null;
	
	private JPanel node_selection_panel = null;

	private JLabel _mdt_label = null;
	private JComboBox mdt_combobox = null;
	
	private JLabel ebn_label = null;
	private JComboBox ebn_combobox = null;
	
	private JLabel enode_label = null;
	private JComboBox node_combobox = null;
	
	/**
	 * Every combobox index is resolved against this frame's lists. The frame also supplies the
	 * models, the fill methods for the risk-object and node lists, and the map of mapped nodes.
	 */
	private XmlGenMainFrame _owner;
	private JButton submit_button;
	private DefaultComboBoxModel _mdt_model;
	private DefaultComboBoxModel _ebn_model;
	private DefaultComboBoxModel _enode_model;
	/**
	 * These are the backing lists for the risk-object, node and constant comboboxes. The main
	 * frame fills the first two, actionPerformed fills the constants, and the custom models read
	 * them on every call.
	 */
	private ArrayList _ebn_list;
	private ArrayList _enode_list;
	private ArrayList _enode_constants_list;
	private DefaultComboBoxModel _enode_constants_model;
	private JComboBox node_constants_combobox;
	private JLabel _enode_const_label;
	private JPanel listpanel = null;
	private JPanel addrempanel = null;
	private JButton addbutton = null;
	private JButton remove_button = null;
	private JList mapping_list = null;
	private JPanel getContentDataPanel = null;
	private JLabel col_label = null;
	private JTextField _col_textfield = null;
	private DefaultListModel _mapping_list_model;
	/**
	 * This field is null until setDataQuery is called, yet Add, Remove and the selection listener
	 * all dereference it, so setDataQuery must come first.
	 */
	private XGDSStructureQuery _xgds;
	private JButton _save_button;
	private JPanel _save_panel;
	private JLabel _clone_label;
	private JCheckBox _cloneable_checkbox;

	/**
	 * This is the default constructor
	 * @param owner  the main frame owning this dialog
	 */
	public MapNodeDialog(XmlGenMainFrame owner) {
		super(owner);
		this.setTitle("Select Node To Map");
		_owner = owner;
		initialize();

	}

	/**
	 * @param xgds
	 */
	public void setDataQuery(XGDSStructureQuery xgds) {
		// Rebuilding the list model from the query's mappings, in their order, makes list index i
		// refer to getNodeMappings().get(i). Remove relies on this when it deletes the same index
		// from both.
		_xgds = xgds;
		this.getMappingListModel().removeAllElements();
		for (int i=0; i < _xgds.getNodeMappings().size(); i++){
			this.getMappingListModel().addElement(_xgds.getNodeMappings().get(i));
		}
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(700, 293);
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getOkPanel(), BorderLayout.SOUTH);
			jContentPane.add(getGetContentDataPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes submit_panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOkPanel() {
		if (submit_panel == null) {
			submit_panel = new JPanel();
			submit_panel.add(getOkButton());
		}
		return submit_panel;
	}

	/**
	 * This method initializes submit_button
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (submit_button == null) {
			submit_button = new JButton("OK");
			// The OK button's branch in actionPerformed only hides the dialog; it does not save
			// the current edits.
			submit_button.addActionListener(this);
		}
		return submit_button;
	}

	/**
	 * This method initializes node_selection_panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNodeSelectionPanel() {
		if (node_selection_panel == null) {
			col_label = new JLabel();
			col_label.setText("Column in Query");
			enode_label = new JLabel();
			enode_label.setText("Select the Node");
			ebn_label = new JLabel();
			ebn_label.setText("Select the Risk Object");
			_mdt_label = new JLabel();
			_mdt_label.setText("Select the MetaDataType");
			this._enode_const_label = new JLabel();
			this._enode_const_label.setText("Select Node Constants");
			// With rows fixed at 10, GridLayout derives the column count from the number of
			// components, so the eleven components added below are laid out in two columns.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(10);
			gridLayout.setHgap(2);
			gridLayout.setVgap(2);
			gridLayout.setColumns(1);
			node_selection_panel = new JPanel();
			node_selection_panel.setBorder(new EmptyBorder(5,5,5,5));
			node_selection_panel.setLayout(gridLayout);
			node_selection_panel.add(_mdt_label, null);
			node_selection_panel.add(getMDTCombobox(), null);
			node_selection_panel.add(ebn_label, null);
			node_selection_panel.add(getEBNCombobox(), null);
			node_selection_panel.add(enode_label, null);
			node_selection_panel.add(getNodeCombobox(), null);
			node_selection_panel.add(_enode_const_label,null);
			node_selection_panel.add(getNodeConstants_combobox(),null);
			node_selection_panel.add(col_label, null);
			node_selection_panel.add(getColumnTextfield(), null);
			node_selection_panel.add(getCloneableCheckbox(),null);
			// The editing controls start disabled. The mapping list's selection listener enables
			// them only while a mapping is selected.
			XmlGenMainFrame.enableChildren(node_selection_panel, false);
		}
		return node_selection_panel;
	}

	private JCheckBox getCloneableCheckbox() {
		if (_cloneable_checkbox == null) {
			_cloneable_checkbox = new JCheckBox("Node Is Cloneable");
		}
		return _cloneable_checkbox;
	}

	/**
	 * This method initializes mdt_combobox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getMDTCombobox() {
		if (mdt_combobox == null) {
			mdt_combobox = new JComboBox(getMDTModel());
			mdt_combobox.addActionListener(this);
		}
		return mdt_combobox;
	}

	/**
	 * This method initializes _mdt_model
	 * 
	 * @return javax.swing.DefaultComboBoxModel
	 */
	private DefaultComboBoxModel getMDTModel() {
		// The model hides the first entry of the main frame's metadata-type list: with five
		// entries it reports size 4, and index 0 shows entry 1. Every place that turns this
		// combobox's index, or a stored MDT index, into a tree node adds 1 in the same way.
		if (_mdt_model == null) {
			_mdt_model = new DefaultComboBoxModel() {
				public int getSize() {
					return (_owner.getListForAllMdtsStructure().size() - 1);
				}
				public Object getElementAt(int index) {
					return _owner.getListForAllMdtsStructure().get(index + 1);
				}
			};
		}
		return _mdt_model;
	}

	/**
	 * This method initializes ebn_combobox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getEBNCombobox() {
		if (ebn_combobox == null) {
			ebn_combobox = new JComboBox(getEBNModel());
			ebn_combobox.addActionListener(this);
		}
		return ebn_combobox;
	}

	/**
	 * This method initializes _ebn_model	
	 * 	
	 * @return javax.swing.DefaultComboBoxModel	
	 */
	private DefaultComboBoxModel getEBNModel() {
		if (_ebn_model == null) {
			// The list is read on every call, so the main frame can refill getEBNList() in place
			// and this model shows the new contents without being replaced.
			_ebn_model = new DefaultComboBoxModel() {
				
				public int getSize() {
					return getEBNList().size();
				}
				public Object getElementAt(int index) {
					return getEBNList().get(index);
				}
				
			};
		}
		return _ebn_model;
	}

	/**
	 * This method initializes _ebn_list	
	 * 	
	 * @return java.util.ArrayList	
	 */
	private ArrayList getEBNList() {
		if (_ebn_list == null) {
			_ebn_list = new ArrayList();
		}
		return _ebn_list;
	}

	/**
	 * This method initializes node_combobox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getNodeCombobox() {
		if (node_combobox == null) {
			node_combobox = new JComboBox(getENodeModel());
			node_combobox.addActionListener(this);
		}
		return node_combobox;
	}

	/**
	 * This method initializes _enode_model	
	 * 	
	 * @return javax.swing.DefaultComboBoxModel	
	 */
	private DefaultComboBoxModel getENodeModel() {
		if (_enode_model == null) {
			// Like the risk-object model, this one reads getENodeList() on every call.
			_enode_model = new DefaultComboBoxModel() {
				
				public int getSize() {
					return getENodeList().size();
				}
				public Object getElementAt(int index) {
					return getENodeList().get(index);
				}
				
			};
		}
		return _enode_model;
	}

	/**
	 * This method initializes _enode_list	
	 * 	
	 * @return java.util.ArrayList	
	 */
	private ArrayList getENodeList() {
		if (_enode_list == null) {
			_enode_list = new ArrayList();
		}
		return _enode_list;
	}

	private JComboBox getNodeConstants_combobox() {
		if (this.node_constants_combobox == null) {
			this.node_constants_combobox = new JComboBox(this.getENodeConstantsModel());
		}
		return node_constants_combobox;
	}

	/**
	 * This method initializes _enode_constants_model	
	 * 	
	 * @return javax.swing.DefaultComboBoxModel	
	 */
	private DefaultComboBoxModel getENodeConstantsModel() {
		if (_enode_constants_model == null) {
			// Reads getENodeConstantsList() on every call, which the node branch of
			// actionPerformed clears and refills.
			_enode_constants_model = new DefaultComboBoxModel() {
				
				public int getSize() {
					return getENodeConstantsList().size();
				}
				public Object getElementAt(int index) {
					return getENodeConstantsList().get(index);
				}
				
			};
		}
		return _enode_constants_model;
	}
	
	/**
	 * This method initializes _enode_constants_list	
	 * 	
	 * @return java.util.ArrayList	
	 */
	private ArrayList getENodeConstantsList() {
		if (_enode_constants_list == null) {
			_enode_constants_list = new ArrayList();
		}
		return _enode_constants_list;
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// A new metadata type clears the risk-object selection first, and only then does the main
		// frame refill the risk-object list for the model the chosen type belongs to.
		if (event.getSource() == getMDTCombobox()) {
			int selected_index = this.getMDTCombobox().getSelectedIndex();
			if (selected_index == -1) {
				return;
			}
			// The +1 matches the skipped first entry of the metadata-type model. The tree node's
			// source is the key that picks the Model from the main frame's model lookup.
			MDTypeTreeNode mdtn = this._owner.getListForAllMDTypeTreeNodes().get(selected_index + 1);
			Model curmodel = _owner.getAllModels().get(mdtn.getSource());
			getEBNCombobox().setSelectedIndex(-1);
			this._owner.fillEBNComboBox(getEBNList(), curmodel);
		} else if (event.getSource() == getEBNCombobox() ) {
			// This branch re-derives the model from the current metadata-type selection instead of
			// keeping it. It returns early while either box has no selection.
			int mdt_selected_index = this.getMDTCombobox().getSelectedIndex();
			if (mdt_selected_index == -1) {
				return;
			}
			MDTypeTreeNode mdtn = this._owner.getListForAllMDTypeTreeNodes().get(mdt_selected_index + 1);
			Model curmodel = _owner.getAllModels().get(mdtn.getSource());

			ExtendedBNList ebnlist = curmodel.getExtendedBNList();
			List eblist = ebnlist.getExtendedBNs();
			int selected_index = this.getEBNCombobox().getSelectedIndex();
			if (selected_index == -1) {
				return;
			}
			// The combobox index is used directly on getExtendedBNs(), so the risk-object list
			// must hold the ExtendedBNs in that list's order.
			ExtendedBN ebn = (ExtendedBN)eblist.get(selected_index);
			this._owner.fillENodeComboBox(getENodeList(), ebn);
		} else if (event.getSource() == this.getOkButton()) {
			this.setVisible(false);
		} else if (event.getSource() == this.getNodeCombobox()) {
			// Choosing a node repeats the model and risk-object lookups. It then rebuilds the
			// constants list from the names of the node's expression variables, in the order
			// getVariables() returns them.
			int mdt_selected_index = this.getMDTCombobox().getSelectedIndex();
			if (mdt_selected_index == -1) {
				return;
			}
			MDTypeTreeNode mdtn = this._owner.getListForAllMDTypeTreeNodes().get(mdt_selected_index + 1);
			Model curmodel = _owner.getAllModels().get(mdtn.getSource());

			ExtendedBNList ebnlist = curmodel.getExtendedBNList();
			List eblist = ebnlist.getExtendedBNs();
			int selected_index = this.getEBNCombobox().getSelectedIndex();
			if (selected_index == -1) {
				return;
			}
			ExtendedBN ebn = (ExtendedBN)eblist.get(selected_index);

			int node_sel_index = this.getNodeCombobox().getSelectedIndex();
			if (node_sel_index == -1) return;
			ExtendedNode en = (ExtendedNode)ebn.getExtendedNodes().get(node_sel_index);
			VariableList vlist = en.getExpressionVariables();
			List vars = vlist.getVariables();
			// Clearing first stops the constants of a previously chosen node from staying in the
			// list.
			this.getENodeConstantsList().clear();
			for (int i=0; i < vars.size(); i++) {
				Variable v = (Variable)vars.get(i);
				getENodeConstantsList().add(v.getName());
			}
		} else if (event.getSource() == this.getRemoveButton()) {
			int selected_index = this.getMappingList().getSelectedIndex();
			if (selected_index != -1) {
				XGDSNodeMapping xgdnm = (XGDSNodeMapping)getMappingListModel().get(selected_index);
				// A mapping whose MDT is -1 has no tree node to look up, so only mappings with a
				// metadata type are taken out of the main frame's map of mapped nodes.
				if (xgdnm.getMDT() != -1) {
					MDTypeTreeNode mtn = _owner.getListForAllMDTypeTreeNodes().get(xgdnm.getMDT() + 1);
					ArrayList mtn_list = _owner.getAllMappedNodesHashedMap().get(mtn);
					if (mtn_list != null) {
						if (mtn_list.contains(xgdnm)) {
							mtn_list.remove(xgdnm);
						}
					}
				}
				// Both removals use the same index. This is correct only while the list model and
				// the query's mappings stay in the same order.
				getMappingListModel().remove(selected_index);
				_xgds.getNodeMappings().remove(selected_index);
				
			}

		} else if (event.getSource() == this.getAddbutton() ) {
			// The new mapping's index continues from the last entry's index, not from the count.
			// If the last mapping has index 4 the new one gets 5, and an empty list starts at 0.
			int new_index = 0;
			if (this.getMappingListModel().getSize() > 0) {
				XGDSNodeMapping last_xgnm = (XGDSNodeMapping)getMappingListModel().get(getMappingListModel().size() - 1);
				new_index = last_xgnm.getIndex() + 1;
			}
			// The mapping id comes from the main frame's counter, while the index is local to this
			// query.
			XGDSNodeMapping xgnm = _owner.new XGDSNodeMapping(_owner.getNextMappingId(), new_index, _xgds, -1, -1, -1, -1, false);
			_xgds.getNodeMappings().add(xgnm);
			getMappingListModel().addElement(xgnm);
			// Selecting the new entry fires the selection listener, which loads the mapping's
			// stored values into the editing panel and enables it.
			getMappingList().setSelectedIndex(getMappingListModel().getSize() - 1);
		} else if (event.getSource() == getSaveButton()) {
			int selected_index = this.getMappingList().getSelectedIndex();
			if (selected_index != -1) {
				XGDSNodeMapping xgdnm = (XGDSNodeMapping)getMappingListModel().get(selected_index);
				// The column field must hold an integer, or new Integer throws
				// NumberFormatException before the mapping is changed or unfiled.
				int column = (new Integer(getColumnTextfield().getText())).intValue();
				// The mapping is taken out of the bucket for its old metadata type before its
				// indices change, because the bucket is found from getMDT(). The main frame then
				// receives the mapping with its new values through addNodeMapping.
				if (xgdnm.getMDT() != -1) {
					MDTypeTreeNode mtn = _owner.getListForAllMDTypeTreeNodes().get(xgdnm.getMDT() + 1);
					ArrayList mtn_list = _owner.getAllMappedNodesHashedMap().get(mtn);
					if (mtn_list != null) {
						if (mtn_list.contains(xgdnm)) {
							mtn_list.remove(xgdnm);
						}
					}
				}
				xgdnm.setColumn(column);
				// The four combobox indices are stored exactly as they stand, so an empty box is
				// saved as -1.
				xgdnm.setMDTEBNEnode(this.getMDTCombobox().getSelectedIndex(),
						this.getEBNCombobox().getSelectedIndex(), 
						this.getNodeCombobox().getSelectedIndex(),
						this.getNodeConstants_combobox().getSelectedIndex());
				this._owner.addNodeMapping(xgdnm);
				// The cloneable flag is set on the same object that was just passed to
				// addNodeMapping.
				xgdnm.setIsNodeCloneable(this.getCloneableCheckbox().isSelected());
				// The list shows the mapping's new text only when it is painted again.
				getMappingList().repaint();
			}
		}
	}

	/**
	 * This method initializes listpanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getListpanel() {
		if (listpanel == null) {
			listpanel = new JPanel();
			listpanel.setBorder(new EmptyBorder(5,5,5,5));
			listpanel.setLayout(new BorderLayout());
			listpanel.add(getAddrempanel(), BorderLayout.SOUTH);
			// The mapping list sits in a scroll pane in the centre, with the Add and Remove
			// buttons in a row below it.
			JScrollPane jsp = new JScrollPane();
			jsp.setViewportView(getMappingList());
			listpanel.add(jsp, BorderLayout.CENTER);
		}
		return listpanel;
	}

	/**
	 * This method initializes addrempanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAddrempanel() {
		if (addrempanel == null) {
			addrempanel = new JPanel();
			addrempanel.setLayout(new FlowLayout());
			addrempanel.add(getAddbutton(), null);
			addrempanel.add(getRemoveButton(), null);
		}
		return addrempanel;
	}

	/**
	 * This method initializes addbutton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddbutton() {
		if (addbutton == null) {
			addbutton = new JButton();
			addbutton.setText("Add");
			addbutton.addActionListener(this);
		}
		return addbutton;
	}

	/**
	 * This method initializes remove_button	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getRemoveButton() {
		if (remove_button == null) {
			remove_button = new JButton();
			remove_button.setText("Remove");
			remove_button.addActionListener(this);
		}
		return remove_button;
	}

	/**
	 * This method initializes mapping_list	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getMappingList() {
		if (mapping_list == null) {
			mapping_list = new JList(getMappingListModel());
			// Single selection means getSelectedIndex always names the one mapping being edited.
			mapping_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mapping_list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					boolean isAdjusting = event.getValueIsAdjusting();
					// Adjusting events are ignored, so a mapping is loaded once per completed
					// selection rather than once for each intermediate event.
					if (!isAdjusting) {
						int selected_index = getMappingList().getSelectedIndex();
						if (selected_index == -1) {
							XmlGenMainFrame.enableChildren(getNodeSelectionPanel(), false);

							return;
						}
						XGDSNodeMapping xnm = (XGDSNodeMapping)getMappingListModel().get(selected_index);
						// The order matters. Setting the metadata type fires this dialog's action
						// handler, which clears and refills the risk-object list, so the
						// risk-object index is set only afterwards. In the same way, the node is
						// set after the risk object, and the constant after the node has rebuilt
						// the constants list.
						getMDTCombobox().setSelectedIndex(xnm.getMDT());
						getColumnTextfield().setText("" + xnm.getColumn());
						getEBNCombobox().setSelectedIndex(xnm.getEBN());
						getNodeCombobox().setSelectedIndex(xnm.getEnode());
						getNodeConstants_combobox().setSelectedIndex(xnm.getConstant());
						getCloneableCheckbox().setSelected(xnm.isNodeCloneable());
						XmlGenMainFrame.enableChildren(getNodeSelectionPanel(), true);
						// For structure-type queries only the metadata-type box and the column
						// field remain editable.
						if (_xgds.getType() == XmlGenMainFrame.STRUCTURE) {
							getEBNCombobox().setEnabled(false);
							getNodeCombobox().setEnabled(false);
							getNodeConstants_combobox().setEnabled(false);
							getCloneableCheckbox().setEnabled(false);
						} else {
							getEBNCombobox().setEnabled(true);
							getNodeCombobox().setEnabled(true);
							getNodeConstants_combobox().setEnabled(true);
							getCloneableCheckbox().setEnabled(true);
						}
					}
				}
			});
		}
		return mapping_list;
	}

	/**
	 * This method initializes _mapping_list_model	
	 * 	
	 * @return javax.swing.DefaultListModel	
	 */
	private DefaultListModel getMappingListModel() {
		if (_mapping_list_model == null) {
			_mapping_list_model = new DefaultListModel() {
				// The JList paints the text returned by getElementAt. Code in this dialog calls
				// get() to obtain the XGDSNodeMapping object itself, so the two calls are not
				// interchangeable.
				public Object getElementAt(int index) {
					XGDSNodeMapping xg = (XGDSNodeMapping) super.get(index);
					return xg.toString();
				}
			};
		}
		return _mapping_list_model;
	}

	/**
	 * This method initializes getContentDataPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getGetContentDataPanel() {
		if (getContentDataPanel == null) {
			GridBagConstraints gridBagConstraintsEast = new GridBagConstraints();
			gridBagConstraintsEast.gridx = 1;
			gridBagConstraintsEast.gridy = 0;
			GridBagConstraints gridBagConstraintsWest = new GridBagConstraints();
			gridBagConstraintsWest.gridx = 0;
			gridBagConstraintsWest.gridy = 0;
			// the following panel, pl, holds the save button at the bottom
			// and the node selection panel in the centre; it is placed on
			// the EAST side of the content panel.
			JPanel pl = new JPanel(new BorderLayout());
			pl.add(getSavePanel(), BorderLayout.SOUTH);
			pl.add(getNodeSelectionPanel());
			getContentDataPanel = new JPanel();
			getContentDataPanel.setLayout(new BorderLayout());
			getContentDataPanel.add(getListpanel(), BorderLayout.CENTER);
			// In the EAST position the editing panel and Save button keep their preferred width,
			// and the mapping list takes the remaining space.
			getContentDataPanel.add(pl, BorderLayout.EAST);
		}
		return getContentDataPanel;
	}

	private JPanel getSavePanel() {
		if (_save_panel == null) {
			_save_panel = new JPanel();
			_save_panel.add(getSaveButton());
		}
		return _save_panel;
	}
	/**
	 * This method initializes _save_button	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveButton() {
		if (_save_button == null) {
			// Clicks are handled by the last branch of actionPerformed, which applies the edits
			// only to the selected mapping.
			_save_button = new JButton("Save");
			_save_button.addActionListener(this);
			
		}
		return _save_button;
	}
	
	/**
	 * This method initializes _col_textfield	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getColumnTextfield() {
		// The field's text is set from the mapping's column when a mapping is selected, and Save
		// parses it as an integer.
		if (_col_textfield == null) {
			_col_textfield = new JTextField();

		}
		return _col_textfield;
	}
}
