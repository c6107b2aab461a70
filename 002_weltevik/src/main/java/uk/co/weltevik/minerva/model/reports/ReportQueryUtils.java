package uk.co.weltevik.minerva.model.reports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.TaxonomyDocument;
import uk.co.weltevik.minerva.model.MarginalDataItem;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.model.DataPoint;

/**
 * Answers the queries of the report selected in the model's report document.
 */
public class ReportQueryUtils {

	/**
	 * Returns the nodes kept by the selected report's filters, in model order. A filter names a
	 * taxonomy and one of its categories, and keeps the nodes of the risk objects under that
	 * category; a node is kept when any filter keeps it. With no filter every node is kept.
	 */
	public static List<ExtendedNode> getFilteredResults(Model model) {
		TaxonomyDocument taxonomy = model.getTaxonomyParser();
		Object[][] filters = model.getReportDocument().getFilterList();
		Set<Integer> riskObjectIds = new HashSet<>();
		for (Object[] filter : filters) {
			Element category = taxonomy.getRiskCategory((String) filter[1], (String) filter[2]);
			if (category != null) {
				for (Element riskObject : taxonomy.getRiskObjects(category)) {
					riskObjectIds.add(Integer.valueOf(riskObject.getAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_ID)));
				}
			}
		}
		List<ExtendedNode> results = new ArrayList<>();
		for (Object bn : model.getExtendedBNList().getExtendedBNs()) {
			ExtendedBN extendedBN = (ExtendedBN) bn;
			if (filters.length == 0 || riskObjectIds.contains(extendedBN.getId())) {
				for (Object node : extendedBN.getExtendedNodes()) {
					results.add((ExtendedNode) node);
				}
			}
		}
		return results;
	}

	/**
	 * For each bar chart query of the selected report and each node of the query's node type,
	 * gives the marginal probability of the query's state, or the query's statistic (Mean,
	 * Median, Variance, Standard Deviation), under the scenario. The model is calculated first
	 * when it has no marginals yet; nodes without a marginal are left out.
	 */
	public static List<ReportDataItem> getBarChartQueryResults(List<ExtendedNode> filteredResults, ReportDocument report,
			Model model, Scenario scenario) {
		List<ReportDataItem> results = new ArrayList<>();
		boolean calculated = false;
		for (ReportDataItem query : report.getBarChartQueriesFromSelectedReport()) {
			for (ExtendedNode node : filteredResults) {
				if (!ExtendedNode.getConcreteNodeName(node.getClass()).equals(query.nodeType)) {
					continue;
				}
				MarginalDataItem marginal = node.getMarginalDataItem(scenario);
				if (marginal == null && !calculated) {
					calculate(model);
					calculated = true;
					marginal = node.getMarginalDataItem(scenario);
				}
				Double value = marginal == null ? null : getValue(marginal, query.stateStatisticName);
				if (value != null) {
					ReportDataItem result = new ReportDataItem();
					result.queryName = query.queryName;
					result.nodeType = query.nodeType;
					result.stateStatisticName = query.stateStatisticName;
					result.extendedNode = node;
					result.value = value;
					results.add(result);
				}
			}
		}
		return results;
	}

	/**
	 * The statistic of that name, else the probability of the state of that name, else null when
	 * the node has no such state.
	 */
	private static Double getValue(MarginalDataItem marginal, String stateStatisticName) {
		switch (stateStatisticName) {
			case "Mean":
				return marginal.getMean();
			case "Median":
				return marginal.getMedian();
			case "Variance":
				return marginal.getVariance();
			case "Standard Deviation":
				return marginal.getStandardDeviation();
			default:
				for (DataPoint point : marginal.getDataset().getDataPoints()) {
					if (point.getLabel().equals(stateStatisticName)) {
						return point.getValue();
					}
				}
				return null;
		}
	}

	private static void calculate(Model model) {
		try {
			model.calculate();
		} catch (Exception ex) {
			Logger.getLogger(ReportQueryUtils.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
