package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideBorderLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.reports.ReportDocument;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.model.scenario.ScenarioList;

/**
 * This page is one of several GUI pages that allows the creation of a risk
 * report. It allows a user to create and select a new report, as well as
 * select the risk scenario to be used when calculating the results of the
 * report. It also provides buttons to change the order of reports in the list,
 * as well as to delete report and change report names.
 */
public class RiskReportDesigner extends RiskReportGUIPanel implements
        java.awt.event.ActionListener {
    // Each designer must override the Identifier string as a way of the GUI
    // interface
    // figuring out which designer to lauch

    public final static String IDENTIFIER = "Report Designer";

    // the table that holds reports
    private JTable jTableReports = new JTable();
    private JScrollPane jScrollPaneReports = new JScrollPane(jTableReports);
    // the buttons placed to the right of the report list
    private JButton jButtonNew = new JButton("New");
    private JButton jButtonRename = new JButton("Rename");
    private JButton jButtonMoveUp = new JButton("Move Up");
    private JButton jButtonMoveDown = new JButton("Move Down");
    private JButton jButtonDelete = new JButton("Delete");
    private JButton jButtonCopy = new JButton("Copy");
    private JLabel jLabelRiskScenario = new JLabel("Risk Scenario");
    /**
     * The list must hold Scenario objects once the page is shown, because nextAction casts its
     * selection to Scenario. initReportsListPanel replaces these strings through
     * setListData(getScenarios()).
     */
    private JList jListScenarios = new JList(new String[]{"Scenario 1", "Scenario 2"});
    private JScrollPane jScrollPaneScenarios = new JScrollPane(jListScenarios);
    // the connection to the report document
    private final ReportDocument report;
    private final Model model;

    /**
     * Stays null until nextAction succeeds, so getSelectedScenario returns null before then.
     */
    private Scenario selectedScenario = null;

    /**
     * Constructor
     * 
     * @param model the model whose reports are designed
     */
    public RiskReportDesigner(Model model) {
        this.model = model;
        report = model.getReportDocument();
        // jbInit reads both report and model, so they must be assigned first.
        jbInit();
    }

    /**
     * Returns the selected report name in the report list.
     * 
     * @return The Selected Report Name, or null if no row is selected
     */
    private String getSelectedReportFromTable() {
        // The view row is used as a model row. This holds only while the table has no sorter or
        // filter.
        int row = jTableReports.getSelectedRow();
        if (row == -1) {
            return null; // no rows are selected
        }
        // Column 0 is the report name, following the column order in setReportListTableModel.
        String selectedReport = (String) jTableReports.getModel().getValueAt(row, 0);
        return selectedReport;
    }

    // initialises this panel's GUI
    private void jbInit() {
        // setTitle also replaces this panel's border with the titled page border.
        setTitle("Report Selection");
        setLayout(new JideBorderLayout(15, 15));
        initReportsListPanel();
        initJButtonNew();
        initJButtonRename();
        initJButtonMoveUp();
        initJButtonMoveDown();
        initJButtonDelete();
        initJButtonCopy();
        initScenarioList();
    }

    // initialises the report list and scenario list panel
    private void initReportsListPanel() {
        // the panel that will hold the report list and scenario list
        JPanel reportsListPanel = new JPanel();
        // need to use JideBorderLayout to deal with the report list
        reportsListPanel.setLayout(new JideBorderLayout(15, 15));
        this.add(reportsListPanel, BorderLayout.CENTER);
        // set the table model for the report list
        setReportListTableModel();
        // handle the borders around the jTableReports
        jTableReports.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // only allow one report to be selected at a time
        jTableReports.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // place the report list and button stack into a panel
        JPanel reportsList = new JPanel();
        reportsList.setLayout(new JideBorderLayout());
        reportsList.add(jScrollPaneReports);
        jScrollPaneReports.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // as the centre item doesn't expand to full width, we need to set the
        // border to
        // make it look central - this sets the height as well
        jScrollPaneReports.setPreferredSize(new Dimension(0, 350));
        reportsList.setBorder(createPartialLineBorder("Report List"));
        reportsListPanel.add(reportsList, BorderLayout.CENTER);
        // the panel that holds the report buttons
        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 0, 0, 0));
        buttonPanel.add(jButtonNew);
        buttonPanel.add(jButtonCopy);
        buttonPanel.add(jButtonMoveUp);
        buttonPanel.add(jButtonMoveDown);
        buttonPanel.add(jButtonRename);
        buttonPanel.add(jButtonDelete);
        buttonPanel.setAlignment(javax.swing.SwingConstants.TOP);
        // AFTER_LINE_ENDS puts the button stack beside the list on its trailing side (the right,
        // in left-to-right layouts).
        reportsListPanel.add(buttonPanel, BorderLayout.AFTER_LINE_ENDS);
        // scenario list is contained within this panel
        JPanel scenarioListPanel = new JPanel();
        scenarioListPanel.setBorder(createPartialLineBorder("Scenario List"));
        scenarioListPanel.setLayout(new JideBorderLayout(15, 15));
        jListScenarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // getScenarios returns Scenario instances, which is what nextAction's cast relies on.
        jListScenarios.setListData(getScenarios());
        // Preselects the first scenario. With no scenarios nothing is selected, and nextAction
        // shows the error until one exists.
        jListScenarios.setSelectedIndex(0);
        // add the frame elements to the dialog, and set the appropriate fonts
        jLabelRiskScenario.setFont(boldFont);
        jScrollPaneScenarios.setBorder(null);
        scenarioListPanel.add(jScrollPaneScenarios, BorderLayout.CENTER);
        reportsListPanel.add(scenarioListPanel, BorderLayout.SOUTH);
    }

    /*
     * Sets the table model for the report list
     */
    private void setReportListTableModel() {
        // A new model clears the table selection. After every New, Copy, Rename, Delete or Move,
        // no report is selected and the user must click one again before the next action.
        jTableReports.setModel(new DefaultTableModel(report
                .getReportList(), new String[]{"Report Name", "Creation Date"}));
    }

    private void initJButtonMoveDown() {
        jButtonMoveDown.addActionListener(this);

    }

    private void initJButtonMoveUp() {
        jButtonMoveUp.addActionListener(this);
    }

    private void initJButtonCopy() {
        jButtonCopy.addActionListener(this);
    }

    private void initJButtonDelete() {
        jButtonDelete.addActionListener(this);
    }

    private void initJButtonRename() {
        jButtonRename.addActionListener(this);
    }

    /**
     * Validates the selection: an invalid report or scenario selection causes a
     * message to be shown, otherwise the selected report and scenario are saved.
     */
    protected boolean nextAction() {
        // A null selection is handled below. A non-Scenario item would fail this cast.
        Scenario scenario = (Scenario) jListScenarios.getSelectedValue();
        String selectedReport = getSelectedReportFromTable();
        boolean success = false;
        // Both a scenario and a report must be chosen. Otherwise nothing is stored and false is
        // returned.
        if (scenario != null && selectedReport != null) {
            // The selection is stored in the shared ReportDocument, and later pages read it from
            // there (BarChart uses getSelectedReportName).
            report.setSelectedReport(selectedReport);
            selectedScenario = scenario;
            success = true;
        } else {
            showReportError();
        }
        return success;
    }

    /**
     * Show the user an error report, saying that both risk scenario and report need to be
     * selected to proceed
     * 
     * @throws HeadlessException
     */
    private void showReportError() throws HeadlessException {
        JOptionPane.showMessageDialog(this,
                "Please select a report and a scenario.",
                "Report Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows a message saying a report creation error has occurred.
     */
    private void showReportCreationError() {
        // Shown for any false result from addReport, copyReport or renameReport, whatever made the
        // call fail.
        JOptionPane.showMessageDialog(this,
                "The report name you've chosen is already "
                        + "in use.",
                "Report Creation Error", JOptionPane.ERROR_MESSAGE);
    }

    private void initJButtonNew() {
        jButtonNew.addActionListener(this);
    }

    private void initScenarioList() {
    }

    /**
     * Retrives a list of all scenarios in the model
     * 
     * @return An array of risk scenarios.
     */
    private Object[] getScenarios() {
        ScenarioList scenarioList = model.getScenarioList();
        // create an array list of scenarios
        List<Scenario> scenarios = scenarioList.getScenarios();
        // The runtime type is Scenario[], so every list entry is a Scenario. An empty scenario
        // list gives an empty array.
        Object[] scenarioObjects = new Scenario[scenarios.size()];
        for (int i = 0; i < scenarios.size(); i++) {
            scenarioObjects[i] = scenarios.get(i);
        }
        return scenarioObjects;
    }

    /**
     * Returns the risk scenario a user selected.
     * 
     * @return Returns the selected RiskScenario.
     */
    public Scenario getSelectedScenario() {
        return selectedScenario;
    }

    /**
     * Handles button presses
     * 
     * @param e ActionEvent e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by object identity; each handler refreshes the table only after
        // the document changes.
        if (e.getSource() == jButtonCopy) {
            String originalReportName = getSelectedReportFromTable();
            if (originalReportName == null) {
                return; // no rows are selected
            }
            // An empty entry is not null, so it is passed to copyReport unchanged and the
            // ReportDocument decides whether it is accepted.
            String newCopyReportName = JOptionPane.showInputDialog("Please choose a name"
                    + " for the copy of "
                    + originalReportName);
            if (newCopyReportName == null) {
                return; // user clicked cancel
            }
            boolean success = report.copyReport(originalReportName, newCopyReportName);
            if (success) {
                setReportListTableModel();
            } else {
                showReportCreationError();
            }
        } else if (e.getSource() == jButtonDelete) {
            String selectedReport = getSelectedReportFromTable();
            if (selectedReport == null) {
                return; // no rows are selected
            }
            report.deleteReport(selectedReport);
            setReportListTableModel();
        } else if (e.getSource() == jButtonMoveDown) {
            String selectedReport = getSelectedReportFromTable();
            // When nothing is selected this is -1 and selectedReport is null. The range check
            // below keeps that case from reaching swapReportOrder.
            int selectedReportIndex = jTableReports.getSelectedRow();
            // The last row cannot move down. For example, with 3 rows only rows 0 and 1 qualify.
            if (selectedReportIndex >= 0
                    && selectedReportIndex < (jTableReports.getModel().getRowCount() - 1)) {
                String swapReportName = (String) jTableReports.getValueAt(selectedReportIndex + 1, 0);
                report.swapReportOrder(selectedReport, swapReportName);
                setReportListTableModel();
            }
        } else if (e.getSource() == jButtonMoveUp) {
            String selectedReport = getSelectedReportFromTable();
            int selectedReportIndex = jTableReports.getSelectedRow();
            // Row 0 cannot move up, and -1 (no selection) is excluded too.
            if (selectedReportIndex > 0) {
                String swapReportName = (String) jTableReports.getValueAt(selectedReportIndex - 1, 0);
                report.swapReportOrder(selectedReport, swapReportName);
                setReportListTableModel();
            }
        } else if (e.getSource() == jButtonNew) {
            // Cancel gives null. An empty name is passed to addReport as is.
            String reportName = JOptionPane.showInputDialog(null,
                    "Please enter a report name.", "Create new report", JOptionPane.PLAIN_MESSAGE);
            if (reportName == null) {
                return; // the user has cancelled the new report creation
            }
            boolean success = report.addReport(reportName);
            if (success) {
                setReportListTableModel();
            } else {
                showReportCreationError();
            }
        } else if (e.getSource() == jButtonRename) {
            String oldReportName = getSelectedReportFromTable();
            if (oldReportName == null) {
                return; // no rows are selected
            }
            String newReportName = JOptionPane.showInputDialog("Please choose a new name"
                    + " for " + oldReportName);
            if (newReportName == null) {
                return; // user clicked cancel
            }
            // Only null counts as cancel. Whether the new name is accepted is left to
            // renameReport.
            boolean success = report.renameReport(oldReportName, newReportName);
            if (success) {
                setReportListTableModel();
            } else {
                showReportCreationError();
            }
        }
    }
}
