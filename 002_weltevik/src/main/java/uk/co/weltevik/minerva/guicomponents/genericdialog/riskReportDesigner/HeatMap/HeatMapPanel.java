/*
 * Produces the heat map charts for one report entry by running a sensitivity analysis on a private
 * copy of the model. The constructor copies the model by saving and reloading it and configures a
 * SensitivityAnalyser from the entry's target, sources, settings and scenario. It then runs the
 * analysis and pairs source nodes with the states named by the report's heat map queries.
 * getComponent turns those pairs and the results into charts with a shared item label checkbox,
 * and update reruns the analysis and rebuilds them. A change to the original model replaces the
 * copy and the analyser without running them.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.ReportResultInterface;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.HeatMaps;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.NodeBNPair;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.NodeStatePair;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalyser;
import uk.co.weltevik.minerva.guicomponents.util.ProgressBarDialog;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.ModelEvent;
import uk.co.weltevik.minerva.model.ModelListener;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNodeNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;
import uk.co.weltevik.minerva.model.reports.ReportDocument;
import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.io.FileHandler;
import uk.co.weltevik.minerva.util.io.FileHandlingException;

public class HeatMapPanel implements ReportResultInterface, ModelListener, ActionListener {

    private Model model;
    private ReportDataItem reportDataItem;
    private SensitivityAnalyser sensitivityAnalyser;
    private JPanel chartPanel;
    /**
     * The model the user edits; this panel listens to it, while model holds the copy the analyser
     * works on.
     */
    private Model originalModel;
    // In case of using a temp file
    private String path_temp;
    private JCheckBox jCheckBoxShowItemLabels = new JCheckBox("Show Item Labels", true);
    /**
     * Built by setupNodeStateList from the copy's nodes; HeatMaps makes its charts from this list.
     */
    private List<NodeStatePair> sourceNodeStates;
    /**
     * Set by addHeatMapsToPanel and null until getComponent has run.
     */
    private List<JFreeChart> heatMaps;

    /**
     * Order matters: setupSensitivityAnalyser sets originalModel and the analyser, which the next
     * two calls use.
     */
    public HeatMapPanel(Model model, ReportDataItem reportDataItem) {
        this.model = model;
        this.reportDataItem = reportDataItem;
        setupSensitivityAnalyser();
        runSensitivityAnalysis();
        setupNodeStateList();
        jCheckBoxShowItemLabels.addActionListener(this);
    }

    /**
     * Takes the report document's source query nodes and states, and adds them
     * to a list.
     */
    private void setupNodeStateList() {
        sourceNodeStates = new ArrayList<>();
        ReportDocument reportDocument = originalModel.getReportDocument();
        // This sets the selected report on the original model's report document, and the selection
        // stays changed after this method returns.
        reportDocument.setSelectedReport(reportDataItem.reportName);
        List<ReportDataItem> heatMapQueriesFromSelectedReport = reportDocument.getHeatMapQueriesFromSelectedReport();
        // Pairs are added query by query, one for every source whose concrete class name matches
        // the query's node type. For example, two queries that each match three sources give six
        // pairs, and a source matching both queries appears twice.
        for (ReportDataItem heatMapQuery : heatMapQueriesFromSelectedReport) {
            List<NodeBNPair> sources = sensitivityAnalyser.getSources();
            for (NodeBNPair nodeBNPair : sources) {
                ExtendedNode node = nodeBNPair.getNode();
                if (ExtendedNode.getConcreteNodeName(node.getClass()).equals(heatMapQuery.nodeType)) {
                    ExtendedState extendedState = node.getExtendedStateWithName(heatMapQuery.stateStatisticName);
                    sourceNodeStates.add(new NodeStatePair(node, extendedState));
                }
            }
        }
    }

    private void setupSensitivityAnalyser() {
        // The model passed in, or the event source in modelChanged, becomes the original; model is
        // then replaced by a copy below.
        originalModel = model;
        String path_original = "Original.cmp";
        String path_sa = "SensitivityAnalysis.cmp";
        try {
            // Save to temp location
            String temp_dir = FileHandler.generateRandomTempPath(true);
            String temp_file = FileHandler.generateRandomFileName(temp_dir, "sensitivity_", "cmp", true, true);

            path_temp = temp_dir + temp_file;

            model.save(path_temp);
            // Saving and loading produces separate objects, so the analyser works on nodes apart
            // from those of the original model.
            model = Model.load(path_temp);
            // The copy is in memory now, so its file is not kept until exit.
            new File(path_temp).delete();
            path_original = FileHandler.generateRandomTempPath(true) + path_original;
            new File(path_original).deleteOnExit();
            path_sa = FileHandler.generateRandomTempPath(true) + path_sa;
            new File(path_sa).deleteOnExit();

            // Registration happens on every call, which is why modelChanged removes the listener
            // from the old original first.
            originalModel.addModelListener(this);

            sensitivityAnalyser = new SensitivityAnalyser(model);
            sensitivityAnalyser.settings = reportDataItem.sensitivityAnalysisSettings;

            // The target and sources are looked up in the copy, so the nodes the analyser holds
            // belong to the copy.
            sensitivityAnalyser.setTarget(createTarget());
            sensitivityAnalyser.setSources(createSources());
            // scenarioID is used as an index into the copy's scenarios.
            sensitivityAnalyser.addScenario(model.getScenarioAtIndex(reportDataItem.scenarioID));

        } catch (FileHandlingException e) {
            // The exception is printed, not rethrown, so construction goes on with whatever was
            // set before the failure.
            e.printStackTrace(Environment.err());
        }
    }

    /**
     * Sets up the target node bn pair
     *
     * @return NodeBNPair
     */
    private NodeBNPair createTarget() {
        // Get target
        int[] targetIDs = reportDataItem.sensitivityTarget;
        // Create target NodeBNPair
        return createNodeBNPairFromIDs(targetIDs);
    }

    /**
     * Gets the full list of NodeBNPairs for sources
     *
     * @return List<NodeBNPair>
     */
    private List<NodeBNPair> createSources() {
        // Create a list of source node pairs
        List<NodeBNPair> sources = new ArrayList<>();
        // Each entry is {BN ID, node ID}. A source that cannot be found is left out.
        for (int[] sourceIDs : reportDataItem.sensitivitySources) {
            NodeBNPair source = createNodeBNPairFromIDs(sourceIDs);
            if (source != null) {
                sources.add(source);
            }
        }
        return sources;
    }

    /**
     * Creates a NodeBNPair from the given IDs
     *
     * @param ids the BN ID followed by the node ID
     * @return NodeBNPair, or null if the BN or node cannot be found
     */
    private NodeBNPair createNodeBNPairFromIDs(int[] ids) {
        try {
            // ids[0] picks the BN and ids[1] the node inside it; a lookup failure is logged at
            // SEVERE and the method falls through to return null.
            ExtendedBN extendedBN = model.getExtendedBN(ids[0]);
            ExtendedNode extendedNode = extendedBN.getExtendedNode(ids[1]);
            return new NodeBNPair(extendedBN, extendedNode);
        } catch (ExtendedNodeNotFoundException ex) {
            Logger.getLogger(HeatMapPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExtendedBNNotFoundException ex) {
            Logger.getLogger(HeatMapPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private void runSensitivityAnalysis() {

        ProgressBarDialog pbd = new ProgressBarDialog("Sensitivity Analysis", true, null);

        try {
            SwingWorker Task = new SwingWorker() {

                @Override
                public Void doInBackground() {
                    // The analyser is attached to the dialog as the task whose progress it shows.
                    pbd.setProgressable(sensitivityAnalyser);
                    pbd.startProgress(1000);

                    try {

                        sensitivityAnalyser.analyse();

                    } catch (Exception e) {
                        // A failed analysis is shown to the user and the analyser's progress task
                        // is ended; the worker still returns normally.
                        JOptionPane.showMessageDialog(null, e.getMessage(), "Could not complete Analysis", JOptionPane.ERROR_MESSAGE);
                        e.printStackTrace(Environment.err());
                        sensitivityAnalyser.terminateProgressableTask();

                    }

                    return null;
                }

                //Runs on the event-dispatching thread.
                @Override
                public void done() {
                    pbd.repaint();
                }
            };
            // run() executes doInBackground on the calling thread, so this method returns only
            // after analyse has finished or failed; done is then queued to the event-dispatch
            // thread.
            Task.run();
        } finally {
            // The finally block closes the progress dialog even if running the worker throws.
            pbd.setKillDialog(true);
        }
    }

    public void dispose() {
        if (originalModel != null) {
            // Stops the original model from calling modelChanged once this panel is no longer
            // used.
            originalModel.removeModelListener(this);
        }
        Environment.out().println("Disposed");
    }

    @Override
    public Component getComponent() {
        // Each call builds a new panel, and update works on the one from the latest call, so
        // getComponent must run before update.
        chartPanel = new JPanel();
        chartPanel.setLayout(new BoxLayout(chartPanel, BoxLayout.PAGE_AXIS));
        addHeatMapsToPanel();
        return chartPanel;
    }

    @Override
    public void update() {
        chartPanel.removeAll();
        // Runs the current analyser again; after modelChanged this is the analyser built on the
        // new copy.
        runSensitivityAnalysis();
        addHeatMapsToPanel();

    }

    /**
     * Set up the heat maps and add to panel
     */
    private void addHeatMapsToPanel() {
        // heatMaps is replaced on each build, so the checkbox acts only on the charts currently
        // shown; new charts take its current setting.
        heatMaps = new HeatMaps(sensitivityAnalyser.getTarget(), sensitivityAnalyser.settings, sensitivityAnalyser.getScenarioData()).generateHeatMaps(sourceNodeStates);
        for (JFreeChart c : heatMaps) {
            ((XYPlot) c.getPlot()).getRenderer().setBaseItemLabelsVisible(jCheckBoxShowItemLabels.isSelected());
            // The five flags turn on the properties, save, print and zoom options and the
            // tooltips.
            JPanel panel = new ChartPanel(c, true, true, true, true, true);
            panel.setPreferredSize(new Dimension(250, 150));
            chartPanel.add(panel);
        }
        // Added after the charts so that it is the last item in the panel.
        chartPanel.add(jCheckBoxShowItemLabels);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jCheckBoxShowItemLabels) {
            // Changes only the renderer's base setting, so the charts already built are changed in
            // place rather than recreated.
            for (JFreeChart jFreeChart : heatMaps) {
                XYPlot plot = (XYPlot) jFreeChart.getPlot();
                plot.getRenderer().setBaseItemLabelsVisible(jCheckBoxShowItemLabels.isSelected());
            }
        }

    }

    @Override
    public void modelInconsistentEvidencePropagated(ModelEvent ebne) {
        // Do nothing
    }

    @Override
    public void modelChanged(ModelEvent ebne) {
        // The listener comes off the old original before setupSensitivityAnalyser makes the event
        // source the new original and registers on it.
        if (originalModel != null) {
            originalModel.removeModelListener(this);
        }
        model = (Model) ebne.getSource();
        setupSensitivityAnalyser();
        // The source state pairs must name the new copy's nodes, which the analysis results are keyed by.
        setupNodeStateList();
    }

    @Override
    public void modelPropagationStarting(ModelEvent me) {
        // Do nothing
    }

    @Override
    public void modelPropagationFinished(ModelEvent me, boolean completionSuccessful) {
        // Do nothing
    }
}
