/*
 * Lets the user build the list of heat map queries for the report currently selected in the
 * model's report document. The top table shows the sensitivity analyser's source nodes through a
 * FilteredResultsTableModel. That model also supplies the state or statistic choices for whichever
 * node type is picked in the first combo box. Add asks for a query name and writes the query to
 * the report document, and Delete removes the selected query from it. In both cases the query
 * table below changes only after the report document call reports success, so the table keeps
 * matching the document.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.FilteredResultsTableModel;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.NonEditableDefaultTableModel;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportGUIPanel;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.NodeBNPair;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalyser;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;

public class HeatMapConfigurator extends RiskReportGUIPanel implements ActionListener {

    /**
     * Its model is set once in initJTableFilteredResults and is later cast back to
     * FilteredResultsTableModel to look up state or statistic options, so it must not be given
     * another model type.
     */
    private JTable jTableFilteredResults = new JTable();
    private JScrollPane jScrollPaneFilteredResults = new JScrollPane(jTableFilteredResults);

    /* Drop down menu and add button initiators */
    private JLabel jLabelNodeType = new JLabel("Node Type");
    /**
     * Holds the distinct concrete class names of the source nodes; changing its selection refills
     * the state/statistic combo box.
     */
    private JComboBox jComboBoxNodeType = new JComboBox();

    private JLabel jLabelStateStatistic = new JLabel("State/Statistic");
    private JComboBox jComboBoxStateStatistic = new JComboBox();

    private JButton jButtonAdd = new JButton("Add");
    private JButton jButtonDelete = new JButton("Delete");

    /* Query initialiser */
    private JTable jTableQueryResults = new JTable();
    /**
     * Rows are {query name, node type, state/statistic}; column 0 holds the name that Delete
     * passes to the report document.
     */
    private JScrollPane jScrollPaneQueryResults = new JScrollPane(jTableQueryResults);

    private SensitivityAnalyser sensitivityAnalyser;
    private Model model;


    /**
     * Layout is built first and data second: initComponents fills the tables and combo boxes that
     * jbinit has already placed.
     */
    public HeatMapConfigurator(Model model, SensitivityAnalyser sensitivityAnalyser) {
        this.model = model;
        this.sensitivityAnalyser = sensitivityAnalyser;
        jbinit();
        initComponents();
    }

    private void jbinit() {
        setLayout(getBoxLayoutPageAxis(this));

        setTitle("Configure Heat Map");
        initFilterPanel();
        initHeatMapConfiguration();
    }

    private void initFilterPanel() {
        jScrollPaneFilteredResults.setBorder(createPartialLineBorder("Filtered Results"));
        jScrollPaneFilteredResults.setPreferredSize(new Dimension(0, 150));
        add(jScrollPaneFilteredResults);
    }

    private void initHeatMapConfiguration() {
        JPanel heatMapConfigPanel = new JPanel();
        heatMapConfigPanel.setLayout(new JideBorderLayout(15, 15));

        JPanel sensitivityNodePanel = initSensitivityNodePanel();
        heatMapConfigPanel.add(sensitivityNodePanel, JideBorderLayout.NORTH);

        jScrollPaneQueryResults.setPreferredSize(new Dimension(0, 200));
        heatMapConfigPanel.add(jScrollPaneQueryResults, JideBorderLayout.CENTER);

        add(heatMapConfigPanel);


    }

    private JPanel initSensitivityNodePanel() {
        JPanel sensitivityNodePanel = new JPanel();
        sensitivityNodePanel.setLayout(new JideBoxLayout(sensitivityNodePanel, JideBoxLayout.LINE_AXIS, 10));
        sensitivityNodePanel.setBorder(createPartialLineBorder("Sensitivity Node State/Statistic List"));
        sensitivityNodePanel.add(jLabelNodeType);
        sensitivityNodePanel.add(jComboBoxNodeType);
        sensitivityNodePanel.add(jLabelStateStatistic);
        sensitivityNodePanel.add(jComboBoxStateStatistic);
        sensitivityNodePanel.add(jButtonAdd);
        sensitivityNodePanel.add(jButtonDelete);
        sensitivityNodePanel.setPreferredSize(new Dimension(500, 60));
        return sensitivityNodePanel;
    }

    /**
     * The filtered results model must be set before configureJComboBoxStateStatistics casts it,
     * and the node type combo must be filled first so that a type is selected when the states are
     * looked up.
     */
    private void initComponents() {
        initActionListeners();
        initJTableFilteredResults();
        initJTableQueryList();
        initSourceNodeComboBox();
        configureJComboBoxStateStatistics();
    }

    /**
     * Initialise the action listeners
     */
    private void initActionListeners() {
        jButtonAdd.addActionListener(this);
        jButtonDelete.addActionListener(this);
        jComboBoxNodeType.addActionListener(this);
    }

    private void initJTableFilteredResults() {
        // Source nodes keep the order in which the analyser returns them.
        List<ExtendedNode> sourceNodes = getNodesFromSources();
        FilteredResultsTableModel tableModel = new FilteredResultsTableModel(sourceNodes);
        jTableFilteredResults.setModel(tableModel);
        jTableFilteredResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private List<ExtendedNode> getNodesFromSources() {
        List<NodeBNPair> sourceNodePairs = sensitivityAnalyser.getSources();
        List<ExtendedNode> sourceNodes = new ArrayList<>();
        for (NodeBNPair bnPair : sourceNodePairs) {
            sourceNodes.add(bnPair.getNode());
        }

        return sourceNodes;
    }

    private void initJTableQueryList() {
        String[] columnNames = {"Query Name", "Node Type", "State/Statistic"};

        List<ReportDataItem> heatMapQueries = model.getReportDocument().getHeatMapQueriesFromSelectedReport();
        Iterator<ReportDataItem> queryItr = heatMapQueries.iterator();
        // One row per query, in document order; with no queries the table starts with zero rows
        // but still has its three columns.
        String[][] dataModel = new String[heatMapQueries.size()][];
        int i = 0;
        while (queryItr.hasNext()) {
            ReportDataItem dataItem = queryItr.next();
            dataModel[i] = new String[]{dataItem.queryName, dataItem.nodeType, dataItem.stateStatisticName};
            i++;
        }
        DefaultTableModel tableModel = new NonEditableDefaultTableModel(dataModel, columnNames);
        jTableQueryResults.setModel(tableModel);
        jTableQueryResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void initSourceNodeComboBox() {
        Set<String> possibleNodeTypes = new HashSet<>();
        List<ExtendedNode> sources = getNodesFromSources();
        for (ExtendedNode n : sources) {
            // The HashSet drops repeats, so sources of classes A, A and B give two entries; the
            // set's iteration order, not the source order, decides the combo order.
            possibleNodeTypes.add(ExtendedNode.getConcreteNodeName(n.getClass()));
        }
        jComboBoxNodeType.setModel(new DefaultComboBoxModel(possibleNodeTypes.toArray()));
    }

    /**
     * Called when the node type selection changes or the add or delete button
     * is pressed
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Events are told apart by comparing the source with each registered component by
        // identity.
        if (e.getSource() == jComboBoxNodeType) {
            configureJComboBoxStateStatistics();
        } else if (e.getSource() == jButtonAdd) {
            jButtonAddAction();
        } else if (e.getSource() == jButtonDelete) {
            jButtonDeleteAction();
        }


    }

    /**
     * Gets the possible states of the selected node type and populates the
     * combobox with them.
     */
    private void configureJComboBoxStateStatistics() {
        FilteredResultsTableModel tableModel = (FilteredResultsTableModel) jTableFilteredResults.getModel();
        // Replacing the whole model resets the state choice to the first option offered for the
        // new type, since DefaultComboBoxModel selects its first element when it has one.
        Object[] possibleStates = tableModel.getPossibleStateStatistics((String) jComboBoxNodeType.getSelectedItem());
        jComboBoxStateStatistic.setModel(new DefaultComboBoxModel<Object>(possibleStates));
    }

    /**
     * When the add button is pressed, add a new query to the Query table and
     * the report document arraylist
     */
    private void jButtonAddAction() {
        // Get query name
        String queryName = JOptionPane.showInputDialog("Please choose a query name.");
        // A cancelled dialog returns null and adds nothing; an empty name is not null and is
        // passed on to the report document.
        if (queryName == null) {
            return;
        }

        String nodeType = (String) jComboBoxNodeType.getSelectedItem();
        String stateStatistic = (String) jComboBoxStateStatistic.getSelectedItem();

        // The report document decides whether the query is accepted; a false result is reported to
        // the user as a name clash.
        boolean success = model.getReportDocument().addHeatMapQuery(queryName, nodeType, stateStatistic);

        // The row is added only on success, which keeps the table and the document in step.
        if (success) {
            DefaultTableModel tableModel = (DefaultTableModel) jTableQueryResults.getModel();
            Object[] row = {queryName, nodeType, stateStatistic};
            tableModel.addRow(row);
        } else {
            JOptionPane.showMessageDialog(this, "Please select a unique name for the query.", "Query name error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * When the delete button is pressed, delete the highlighted query from the
     * Query table and the report document arraylist
     */
    private void jButtonDeleteAction() {

        // With no selection getSelectedRow gives -1 and nothing is deleted. No row sorter is
        // installed, so the selected view row is also the model row read below.
        int selectedRow = jTableQueryResults.getSelectedRow();
        if (selectedRow == -1) {
            return;
        }
        DefaultTableModel tableModel = (DefaultTableModel) jTableQueryResults.getModel();
        String queryName = (String) tableModel.getValueAt(selectedRow, 0);

        // Remove from report document
        boolean success = model.getReportDocument().deleteQuery(queryName);

        // Remove from JTable
        if (success) {
            // On a failed delete the row stays, since the document still holds the query.
            tableModel.removeRow(selectedRow);
        }

    }

}
