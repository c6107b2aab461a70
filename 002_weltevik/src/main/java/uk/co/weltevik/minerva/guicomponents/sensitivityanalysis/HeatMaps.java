/*
 * Turns sensitivity-analysis results for a target node into heat-map charts, one point per source
 * node/state pair. Only the first scenario is used. Each pair's x comes from that source's own
 * marginals and its label from the pair's toString. One chart is then built per target state or
 * per selected statistic; all charts share the x values and labels, and generateYValues supplies
 * each chart's y values. The target, settings and scenario list are set once at construction and
 * only read afterwards.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jfree.chart.JFreeChart;

import uk.co.weltevik.minerva.model.MarginalDataItem;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.helpers.MathsHelper;
import uk.co.weltevik.minerva.util.model.DataPoint;
import uk.co.weltevik.minerva.util.model.DataSet;

/**
 * <p>Class created for generating all the Heat Map Charts required.</p>
 */
public class HeatMaps{

    private NodeBNPair target;
    private SensitivityAnalysisSettings settings;
    private List<SensitivityAnalysisScenarioData> scenarioData;

    public HeatMaps(NodeBNPair target, SensitivityAnalysisSettings settings, List<SensitivityAnalysisScenarioData> scenarioData) {
        this.target = target;
        this.settings = settings;
        this.scenarioData = scenarioData;
    }




    /**
     * An empty scenario list makes get(0) throw IndexOutOfBoundsException. The number of charts
     * returned depends on the target type and settings.
     */
    public List<JFreeChart> generateHeatMaps(List<NodeStatePair> sourceNodesStatePairs) {
        SensitivityAnalysisScenarioData scnData = this.scenarioData.get(0);

        double[] xValues = generateHeatMapXValues(sourceNodesStatePairs, scnData);

        String[] labelNames = generateHeatMapLabels( sourceNodesStatePairs);

        return generateHeatMaps( xValues,labelNames, scnData, sourceNodesStatePairs);
    }

    /**
     * Fills x in list order. A source that isRealContinuous contributes its upper percentile; any
     * other contributes the marginal of the pair's state. The -1 starting value is overwritten in
     * both branches.
     */
    private double[] generateHeatMapXValues(List<NodeStatePair> sourceNodesStatePairs, SensitivityAnalysisScenarioData scnData) {
        double[] xValues = new double[sourceNodesStatePairs.size()];

        int count = 0;
        for(NodeStatePair nodeStatePair : sourceNodesStatePairs){
            ExtendedNode enode = nodeStatePair.node;
            ExtendedState state = nodeStatePair.state;

            double currentMarginalValue = -1;

            if(!ExtendedNode.isRealContinuous(enode)){
                currentMarginalValue = getMarginalValueForState(enode, state, scnData);
            }
            else{
                currentMarginalValue = getUpperPercentileForNode(enode, scnData);
            }
            xValues[count] = currentMarginalValue;
            count++;
        }

        return xValues;
    }

    /**
     * Scans the node's marginal data points for the one whose connObjectId equals the state's id.
     * A null state or no match returns -1.
     */
    private double getMarginalValueForState(ExtendedNode extendedNode, ExtendedState extendedState, SensitivityAnalysisScenarioData sensitivityAnalysisScenarioData){
        MarginalDataItem mdi = getMarginalDataItem(sensitivityAnalysisScenarioData, extendedNode);
        DataSet dataset = mdi.getDataset();
        List<DataPoint> dataPoints = dataset.getDataPoints();
        for(DataPoint dataPoint : dataPoints){
            if(extendedState != null && dataPoint.getConnObjectId() == extendedState.getId()){
                return MathsHelper.roundDouble(dataPoint.getValue(),3);
            }
        }
        return -1;
    }

    /**
     * sourcesDetails maps a node to a HashMap whose "MARGINALS" entry is cast to MarginalDataItem.
     * A missing entry yields null, and the callers' next call on it throws NullPointerException.
     */
    private MarginalDataItem getMarginalDataItem(SensitivityAnalysisScenarioData sensitivityAnalysisScenarioData, ExtendedNode extendedNode) {
        HashMap map = sensitivityAnalysisScenarioData.sourcesDetails.get(extendedNode);
        return (MarginalDataItem)map.get("MARGINALS");
    }

    /**
     * Same rounding call as the state marginals, with 3 as the second argument.
     */
    private double getUpperPercentileForNode(ExtendedNode extendedNode, SensitivityAnalysisScenarioData sensitivityAnalysisScenarioData){
        MarginalDataItem mdi = getMarginalDataItem(sensitivityAnalysisScenarioData, extendedNode);
        return MathsHelper.roundDouble(mdi.getUpperPercentile(),3);
    }

    private double getLowerPercentileForNode(ExtendedNode extendedNode, SensitivityAnalysisScenarioData sensitivityAnalysisScenarioData){
        MarginalDataItem mdi = getMarginalDataItem(sensitivityAnalysisScenarioData, extendedNode);
        return MathsHelper.roundDouble(mdi.getLowerPercentile(),3);
    }

    /**
     * Label i names point i because labels follow the same pair order as the x values; each reads
     * "node : state".
     */
    private String[] generateHeatMapLabels(List<NodeStatePair> sourceNodeStatePairs)
    {
        List<String> labels = new ArrayList();

        for(NodeStatePair sourceNodePair : sourceNodeStatePairs){
           labels.add(sourceNodePair.toString());
        }

        return labels.toArray(new String[0]);
    }


    /**
     * Targets that are not real continuous get one chart per initial target state, titled "node =
     * state"; for example, states Low and High give two charts. Real-continuous targets get one
     * chart per enabled settings flag, always in the order mean, median, SD, variance, lower
     * percentile, upper percentile. With only displayMean and displaySD set, the titles are "Mean
     * of T" and "Standard deviation of T"; with no flags set, the list is empty.
     */
    private List<JFreeChart> generateHeatMaps(double[] xValues, String[] labels, SensitivityAnalysisScenarioData scnData, List<NodeStatePair> nodeStatePairs){
        List<JFreeChart> heatMaps = new ArrayList<JFreeChart> ();

        String title = "";

        ExtendedNode targetNode = target.getNode();

        if(targetNode instanceof ContinuousEN){
            ContinuousEN cen = (ContinuousEN) targetNode;
            if(!ExtendedNode.isRealContinuous(cen)){
                for(int j = 0; j < scnData.targetInitialStates.size();j++ ){
                    ExtendedState es = scnData.targetInitialStates.get(j);
                    double[] yValues = generateYValues(scnData, nodeStatePairs, es, null);
                    title = targetNode + " = " + es;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
            }
            else{
                if(settings.displayMean) {
                    // Mean
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@MEAN");
                    title = "Mean of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
                if(settings.displayMedian) {
                    // Median
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@MEDIAN");
                    title = "Median of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
                if(settings.displaySD) {
                    // SD
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@STDEV");
                    title = "Standard deviation of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
                if(settings.displayVariance ) {
                    // Var
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@VARIANCE");
                    title = "Variance of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
                if(settings.displayLowerPercentile ) {
                    // Lower P
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@LOWERP");
                    title = "Lower percentile of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
                if(settings.displayUpperPercentile) {
                    // Upper P
                    double[] yValues = generateYValues(scnData, nodeStatePairs, null, "@UPPERP");
                    title = "Upper percentile of " + targetNode;
                    heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
                }
            }
        }
        else{
            for(int j = 0; j < scnData.targetInitialStates.size();j++ ){
                ExtendedState es = scnData.targetInitialStates.get(j);
                double[] yValues = generateYValues(scnData, nodeStatePairs, es, null);
                title = targetNode + " = " + es;
                heatMaps.add(HeatChartFactory.createHeatMap(xValues,yValues,labels,title));
            }
        }

        return heatMaps;
    }

    /**
     * Exactly one of targetState (discrete target) or type (real-continuous target) is passed
     * non-null.
     */
    private double[] generateYValues(SensitivityAnalysisScenarioData scnData, List<NodeStatePair> nodeStatePairs, ExtendedState targetState,String type ) {
        ExtendedNode targetNode = target.getNode();

        double[] yValues = new double[nodeStatePairs.size()];

        for(int i = 0; i < nodeStatePairs.size();i++){
            NodeStatePair nodeStatePair = nodeStatePairs.get(i);
            ExtendedNode enode = nodeStatePair.node;
            HashMap srcDetail = scnData.sourcesDetails.get(enode);
            ExtendedState estate = nodeStatePair.state;

            // y keeps the array default 0.0 when the pair's state is null or the value is NaN.
            double dpVal;
            if(estate != null) {
                if(ExtendedNode.isRealContinuous(targetNode)){
                    dpVal = SensitivityAnalyser.getValueOf(srcDetail,type, estate, true);
                }
                else{
                    dpVal = SensitivityAnalyser.getValueOf(srcDetail,targetNode, targetState, estate, false);
                }

                if (!Double.isNaN(dpVal)) {
                    // An exact zero prints the source state's short description to
                    // Environment.out() and is still stored.
                    if (dpVal == 0) {
                        Environment.out().println(estate.getName().getShortDescription());
                    }
                    yValues[i] = dpVal;
                }
            }
        }
        return yValues;
    }

}
