/*
 * Builds a panel for editing the bar chart queries of the report document's selected report and
 * previewing the chart they produce. The constructor lays out the components (jbInit) before
 * filling them from the model (configureForObject). That order matters:
 * configureJComboBoxStateStatistics casts the filtered-results table model to
 * FilteredResultsTableModel, which exists only after initFilteredResults replaces the placeholder
 * model. Add and Delete change the report document first and change the query table only when the
 * document reports success. They then have the shared BarChart refill its dataset.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.FilteredResultsTableModel;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.NonEditableDefaultTableModel;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportGUIPanel;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;
import uk.co.weltevik.minerva.model.reports.ReportDocument;
import uk.co.weltevik.minerva.model.reports.ReportQueryUtils;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.io.FileHandlingException;

public class BarChartDesigner extends RiskReportGUIPanel implements ActionListener {

    /**
     * Public name under which other code can refer to this designer; nothing in this class reads
     * it.
     */
    public final static String IDENTIFIER = "Bar Chart";
    // The model used to construct queries
    private final Model model;
    // The report being designed
    private final ReportDocument report;
    // the GUI components for the top area that lists the filtered Results
    private JTable jTableFilteredResults = new JTable(4, 3);
    /**
     * The table starts with a plain 4x3 model; initFilteredResults replaces it, and the
     * state/statistic combo box depends on that replacement.
     */
    private JScrollPane jScrollPaneFilteredResults = new JScrollPane(jTableFilteredResults);

    private JLabel jLabelNodeType = new JLabel("Node Type");
    private JLabel jLabelStateStatistic = new JLabel("State/Statistic");
    /**
     * The node type chosen here decides which entries the state/statistic combo box offers.
     */
    private JComboBox jComboBoxNodeType = new JComboBox(ExtendedNode.getConcreteNodeTypeNames());
    /**
     * Starts empty and is filled by configureJComboBoxStateStatistics, once at construction and
     * again on every node type change.
     */
    private JComboBox jComboBoxStateStatistic = new JComboBox();

    private JButton jButtonAdd = new JButton("Add");
    private JButton jButtonDelete = new JButton("Delete");

    private JTable jTableRiskNodeResults = new JTable();
    private JScrollPane jScrollPaneRiskNodeResults = new JScrollPane(jTableRiskNodeResults);

    /**
     * Taken once at construction and not refreshed afterwards.
     */
    private List<ExtendedNode> filteredResults;
    private ChartPanel chartPanel;
    // The scenario being analysed
    private final Scenario scenario;
    /**
     * Stays null until initBarChartImage runs, so the Add and Delete handlers rely on construction
     * having finished.
     */
    private BarChart barChart;

    public BarChartDesigner(Model model, Scenario scenario) {
        this.model = model;
        this.report = model.getReportDocument();
        this.scenario = scenario;
        jbInit();
        configureForObject();
    }

    private void jbInit() {
        setTitle("Configure Bar Chart");
        // A vertical box layout stacks children in the order they are added: filtered results,
        // query list, then the chart.
        setLayout(getBoxLayoutPageAxis(this));
        initActionListeners();
        addFilteredResultsPanel();
        addInputStateListPanel();
    }

    /**
     * This is the top part of the Designer that shows what filter criteria return a particular
     * set of nodes
     */
    private void addFilteredResultsPanel() {
        jScrollPaneFilteredResults.setBorder(createPartialLineBorder("Filtered Results"));
        // code to force the table to be a small as possible
        jScrollPaneFilteredResults.setPreferredSize(new Dimension(0, 100));
        add(jScrollPaneFilteredResults);
    }

    private void addInputStateListPanel() {
        // This is the main panel to which the components are added. We use
        // border layout
        // to have the layout across all the available space
        JPanel panel = new JPanel();
        panel.setLayout(new JideBorderLayout(15, 15));
        panel.setBorder(createPartialLineBorder("Input State/Statistic List"));
        // node Type/state statistic panel
        JPanel queryBarPanel = new JPanel();
        // Items sit along one line with a 10-pixel gap.
        queryBarPanel.setLayout(new JideBoxLayout(queryBarPanel, JideBoxLayout.LINE_AXIS, 10));
        queryBarPanel.setPreferredSize(new Dimension(0, 20));
        queryBarPanel.add(jLabelNodeType);
        queryBarPanel.add(jComboBoxNodeType);
        queryBarPanel.add(jLabelStateStatistic);
        queryBarPanel.add(jComboBoxStateStatistic);
        // The glue takes up spare width, so the Add and Delete buttons stay at the right-hand end.
        queryBarPanel.add(Box.createGlue());
        queryBarPanel.add(jButtonAdd);
        queryBarPanel.add(jButtonDelete);
        // The query bar goes at the top and the query table in the centre takes the remaining
        // space.
        panel.add(queryBarPanel, BorderLayout.NORTH);

        // code to force the table to be a small as possible
        jScrollPaneRiskNodeResults.setPreferredSize(new Dimension(0, 100));
        jScrollPaneRiskNodeResults.setBorder(BorderFactory.createEmptyBorder());
        panel.add(jScrollPaneRiskNodeResults, BorderLayout.CENTER);
        add(panel);
    }

    private void initActionListeners() {
        jButtonAdd.addActionListener(this);
        jButtonDelete.addActionListener(this);
        // Only the node type combo box is listened to; the state/statistic selection is read when
        // Add is pressed.
        jComboBoxNodeType.addActionListener(this);
    }

    private void configureJComboBoxStateStatistics() {
        // Configure the Combobox state statistic according to the selection
        FilteredResultsTableModel tableModel = (FilteredResultsTableModel) jTableFilteredResults.getModel();
        // The cast holds only after initFilteredResults has installed its model; the options
        // depend on the node type currently selected.
        Object[] possibleStates = tableModel.getPossibleStateStatistics((String) jComboBoxNodeType.getSelectedItem());
        // A fresh model discards the previous options, and DefaultComboBoxModel preselects the
        // first entry when the array is not empty.
        jComboBoxStateStatistic.setModel(new DefaultComboBoxModel(possibleStates));
    }

    // Handle GUI actions
    @Override
    public void actionPerformed(ActionEvent e) {
        // Events are told apart by comparing the source object's identity with each registered
        // component.
        if (e.getSource() == jComboBoxNodeType) {
            jComboBoxNodeTypeAction();
        } else if (e.getSource() == jButtonAdd) {
            jButtonAddAction();
        } else if (e.getSource() == jButtonDelete) {
            jButtonDeleteAction();
        }
    }

    private void jComboBoxNodeTypeAction() {
        configureJComboBoxStateStatistics();
    }

    private void jButtonAddAction() {
        // Returns null only on cancel; a blank entry comes back as an empty string and is left to
        // addBarChartQuery to accept or refuse.
        String queryName = JOptionPane.showInputDialog("Please choose a query name.");
        if (queryName == null) {
            return; // user clicked cancel
        }
        String nodeType = (String) jComboBoxNodeType.getSelectedItem();
        String stateStatistic = (String) jComboBoxStateStatistic.getSelectedItem();
        // The report document decides; a false result leaves the table unchanged and is reported
        // to the user as a non-unique name.
        boolean success = report.addBarChartQuery(queryName, nodeType, stateStatistic);
        if (success) {
            // The cast holds because initJTableQueryList installed a NonEditableDefaultTableModel,
            // which is a DefaultTableModel.
            DefaultTableModel tableModel = (DefaultTableModel) jTableRiskNodeResults.getModel();
            // Column order matches the header built in initJTableQueryList: name, node type,
            // state/statistic.
            Object[] row = new Object[]{queryName, nodeType, stateStatistic};
            tableModel.addRow(row);
            // Refills the same dataset object the displayed chart was built on, so the shown chart
            // picks up the new query.
            barChart.update();
        } else {
            JOptionPane.showMessageDialog(this,
                    "Please select a unique name for the query.",
                    "Query name error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jButtonDeleteAction() {
        // No row sorter is set on this table, so the view row returned here is also the model row
        // read below.
        int selectedRow = jTableRiskNodeResults.getSelectedRow();
        if (selectedRow == -1) {
            return; // nothing selected
        }
        DefaultTableModel tableModel = (DefaultTableModel) jTableRiskNodeResults.getModel();
        // Column 0 holds the query name, which is the key passed to deleteQuery.
        String queryName = (String) tableModel.getValueAt(selectedRow, 0);
        // If the document refuses the deletion, the row stays and no message is shown.
        boolean success = report.deleteQuery(queryName);
        if (success) {
            tableModel.removeRow(selectedRow);
            // draw the updated bar chart
            barChart.update();
        }
    }

    private void configureForObject() {
        // Must run before configureJComboBoxStateStatistics, whose cast needs the
        // FilteredResultsTableModel installed here.
        initFilteredResults();
        initJTableQueryList(); // initialsies the table of queries associated
        // this report
        configureJComboBoxStateStatistics();
        // Runs last, so the chart is added below both table areas.
        initBarChartImage();
    }

    /**
     * Initialises the Table model for the Filtered Results, and sets the selection mode to
     * single
     */
    private void initFilteredResults() {
        // retrieve the filtered results
        filteredResults = ReportQueryUtils.getFilteredResults(model);
        // The table model is built from the snapshot taken just above.
        FilteredResultsTableModel tableModel = new FilteredResultsTableModel(filteredResults);
        jTableFilteredResults.setModel(tableModel);
        jTableFilteredResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void initJTableQueryList() {
        String[] columnNames = {"Query Name", "Node Type", "State/Statistic"};
        // Reads the queries of whichever report is selected in the document at construction time.
        List<ReportDataItem> barChartQueries = report.getBarChartQueriesFromSelectedReport();
        Iterator<ReportDataItem> queryItr = barChartQueries.iterator();
        // Create the data model, which has 3 columns and the same number of
        // rows as there are barChartDataItems
        String[][] dataModel = new String[barChartQueries.size()][];
        // Row index into dataModel; after the loop it equals the number of queries.
        int i = 0;
        // Fill one row per query
        while (queryItr.hasNext()) {
            ReportDataItem dataItem = queryItr.next();
            dataModel[i] = new String[]{dataItem.queryName, dataItem.nodeType,
                    dataItem.stateStatisticName};
            i++;
        }
        // The table model is built from the filled array and the three column names.
        DefaultTableModel tableModel = new NonEditableDefaultTableModel(dataModel,
                columnNames);
        jTableRiskNodeResults.setModel(tableModel);
        jTableRiskNodeResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void initBarChartImage() {
        // BarChart records the report name selected now, and each of its updates reselects that
        // report before querying.
        barChart = new BarChart(model, scenario);
        // getComponent already calls update, so the first chart shows the queries that already
        // exist.
        chartPanel = barChart.getComponent();
        // Replaces the 150-pixel height that BarChart sets with 250 pixels.
        chartPanel.setPreferredSize(new Dimension(0, 250));
        chartPanel.setBorder(createPartialLineBorder("Bar Chart"));
        add(chartPanel);
    }

    /**
     * For testing purposes only.
     */
    public static void main(String[] args) {
        try {
            // setLookAndFeel is the source of the ClassNotFound, Instantiation, IllegalAccess and
            // UnsupportedLookAndFeel exceptions caught below.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
            Model model = Model.load("rangerDemo1.cmp");
            ReportDocument reportDocument = model.getReportDocument();
            Object[] reports = reportDocument.getReportList();
            // Takes the first cell of the first row of the report list, the same column the report
            // table shows as the report name.
            reportDocument.setSelectedReport((String) ((Object[]) reports[0])[0]);
            // The panel is built but never displayed, and the process exits right after, so only
            // construction is exercised.
            new BarChartDesigner(model,
                    model.getScenarioAtIndex(0));
            System.exit(0);
        } catch (FileHandlingException ex) {
            // Each handler logs the exception at SEVERE level with no message of its own.
            Logger.getLogger(BarChartDesigner.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(BarChartDesigner.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(BarChartDesigner.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(BarChartDesigner.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(BarChartDesigner.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
