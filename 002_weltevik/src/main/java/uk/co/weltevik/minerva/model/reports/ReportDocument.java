/*
 * Keeps report definitions in one dom4j XML document, which is either read from a file or created
 * empty with a reports root, and is written back with writeToFile. Each report element under the
 * root holds its filters, its queries (typed by a Type attribute) and realised_report elements. A
 * realised report stores a report type, a scenario ID, an enabled flag, type-specific settings and
 * an optional position and size. A single current_report element under the root uses the same
 * layout for the latest createCurrentReport call. Filter and query methods act on the element held
 * in selectedReport, so setSelectedReport must succeed first, while the realised-report methods
 * select their report themselves from the item's name. Several edits are announced to registered
 * ReportDocumentListener objects by name.
 */
package uk.co.weltevik.minerva.model.reports;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.TaxonomyDocument;
import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.XMLElementWrapper;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.ReportType;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskGraphs.RiskGraphSettings;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.TreeMap.TreeMapSettings;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalysisSettings;
import uk.co.weltevik.minerva.util.helpers.DateHelper;
import uk.co.weltevik.minerva.util.helpers.TaxonomyUtils;
import uk.co.weltevik.minerva.util.io.XMLUtilities;

public class ReportDocument {

	/**
	 * Tag names, attribute names and fixed values of the report XML. A query's Type attribute
	 * holds one of Table, Bar_Chart, Tree_Map or Heat Map, as written by the add*Query methods and
	 * tested by the matching readers.
	 */
	private static final String BAR_CHART_ATTRIBUTE_VALUE = "Bar_Chart";
	private static final String CURRENT_REPORT_TAG = "current_report";
	public static final String FILTER_TAG = "filter";
	private static final String ENABLED = "enabled";
	private static final String HEAT_MAP = "Heat Map";
	private static final String HEIGHT = "height";
	private static final String NODE_TYPE_TAG = "node_type";
	private static final String OPERATOR_TAG = "operator";
	private static final String OUTPUT_HEATMAP_ATTRIBUTE = "output_heatMap";
	private static final String POSITION = "position";
	private static final String PREDICATE_TAG = "predicate";
	private static final String QUERY_TAG = "query";
	public static final String NAME_ATTRIBUTE = "name";
	private static final String REPORT_NAME_ATTRIBUTE = "report_name";
	private static final String REPORT_TAG = "report";
	private static final String REPORT_TYPE_ATTRIBUTE = "report_type";
	public static final String RISK_CATEGORY_TAG = "risk_category";
	public static final String RISK_TAXONOMY_TAG = "risk_taxonomy";
	private static final String SCENARIO_ID_ATTRIBUTE = "scenario_id";
	private static final String SIZE = "size";
	private static final String STATE_STATISTIC_TAG = "state_statistic";
	private static final String TREE_MAP_ATTRIBUTE_VALUE = "Tree_Map";
	private static final String COLORCODE = "colorCode";
	private static final String CREATION_DATE = "creation_date";
	private static final String DISPLAY_LOWER_PERCENTILE_ATTRIBUTE = "display_lower_percentile";
	private static final String DISPLAY_MEAN = "display_mean";
	private static final String DISPLAY_MEDIAN = "display_median";
	private static final String DISPLAY_OPTIONS_TAG = "display_options";
	private static final String DISPLAY_SD = "display_sd";
	private static final String DISPLAY_TABLES = "Display_Tables";
	private static final String DISPLAY_UPPER_PERCENTILE = "display_upper_percentile";
	private static final String DISPLAY_VARIANCE = "display_variance";
	private static final String EXTENDED_BN_ID = "extended_bn_id";
	private static final String EXTENDED_NODE_ID = "extended_node_id";
	private static final String FILTER_NAME = "filter_name";
	private static final String LOWER_PERCENTILE = "lower_percentile";
	private static final String LOWER_PERCENTILE_TORNADO = "lower_percentile_tornado";
	private static final String NODE_BN_PAIR = "node_bn_pair";
	private static final String OUTPUT_TABLES_ATTRIBUTE = "output_tables";
	private static final String OUTPUT_TORNADO_ATTRIBUTE = "output_Tornado";
	private static final String PROBABILITIES = "probabilities";
	private static final String REALISED_REPORT_TAG = "realised_report";
	private static final String RISK_GRAPH_SETTINGS = "Risk_Graph_Settings";
	private static final String SENSITIVITY_ANALYSIS_TAG = "sensitivity_analysis";
	private static final String SENSITIVITY_SOURCES = "sensitivity_sources";
	private static final String SENSITIVITY_TARGET = "sensitivity_target";
	private static final String SENSITIVITY_VALUES = "sensitivity_values";
	private static final String STATISTICS = "statistics";
	private static final String TABLE_ATTRIBUTE_VALUE = "Table";
	private static final String TREE_MAP_SETTINGS = "tree_map_settings";
	private static final String TYPE_ATTRIBUTE = "Type";
	private static final String UPPER_PERCENTILE = "upper_percentile";
	private static final String UPPER_PERCENTILE_TORNADO = "upper_percentile_tornado";
	private static final String USE_COLORCODING = "Use_ColorCoding";
	private static final String USE_COLOR_CODE_MAP = "use_color_code_map";
	private static final String WIDTH = "width";
	private static final String X_VALUE = "x_value";
	private static final String Y_VALUE = "y_value";
	/**
	 * The whole XML tree, which every method reads and edits in place; nothing in this class saves
	 * it except writeToFile.
	 */
	public Document document;
	/**
	 * The report element that filter and query operations work on. setSelectedReport sets it, the
	 * realised-report methods also change it as a side effect, and swapReportOrder moves it to the
	 * copied element.
	 */
	private Element selectedReport;

	/**
	 * Starts with a fresh document whose root is a reports element, with no report selected.
	 */
	public ReportDocument() {
		verifyDocumentExists();
	}

	/**
	 * Reads the file with a SAX reader. A parse error or an unsupported reader feature is logged
	 * and a fresh document is used instead, so in those cases the object still has a document to
	 * work on.
	 */
	public ReportDocument(String fileName) {
		try {
			File aFile = new File(fileName);
			SAXReader xmlReader = new SAXReader();
			// Do not resolve external entities or DTDs from the report file
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// File.length returns 0 for a missing file as well as for an empty one, so both start
			// a fresh document rather than being parsed.
			if (aFile.length() > 0) {
				document = xmlReader.read(aFile);
			} else {
				verifyDocumentExists();
			}
			
		} catch (DocumentException | SAXException ex) {
			// A file that cannot be read is logged and also starts a new empty document.
			Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
			verifyDocumentExists();
		}
	}

	/**
	 * Returns a 2D array with the report name in first element and date in
	 * second element
	 *
	 * @return an array of report names and creation dates
	 */
	public Object[][] getReportList() {

		// Rows follow the document order of the report elements.
		List<Element> elements = getReportElements();

		Object[][] reportList = new Object[elements.size()][2];
		for (int i = 0; i < elements.size(); i++) {
			reportList[i][0] = XMLUtilities.getStringAttributeValue(elements.get(i), NAME_ATTRIBUTE);
			String creationDate = XMLUtilities.getStringAttributeValue(elements.get(i), CREATION_DATE);
			// A report without a creation_date is stamped with the current time and the stamp is
			// written into the document, so this read also changes the tree. Later calls return
			// the same stamp, and isReportNameUnique triggers this stamping too.
			if (creationDate == null) {
				creationDate = DateHelper.getCurrentDateTime();
				addAttribute(elements.get(i), CREATION_DATE, creationDate);
			}

			reportList[i][1] = creationDate;
		}
		return reportList;
	}

	/**
	 * Returns the name, type and enabled flag of every realised report.
	 *
	 * @return the realised report list
	 */
	public Object[][] getRealisedReportList() {

		// Realised reports are gathered across every report in document order and parsed by
		// createReportDataItem, so a missing or non-numeric scenario_id throws
		// NumberFormatException here. A report with no realised_report children adds no row.
		List<Element> reportElements = getReportElements();
		List<ReportDataItem> realisedReports = new ArrayList<>();
		for (Element reportElement : reportElements) {
			List<Element> elements = reportElement.elements(REALISED_REPORT_TAG);
			for (Element realisedReport : elements) {
				ReportDataItem reportDataItem = createReportDataItem(realisedReport);
				realisedReports.add(reportDataItem);
			}
		}
		// Columns are report name, report type and the enabled attribute, which stays a string
		// such as "true" and is not converted to a Boolean.
		Object[][] reportList = new Object[realisedReports.size()][3];
		for (int i = 0; i < realisedReports.size(); i++) {
			ReportDataItem report = realisedReports.get(i);
			reportList[i][0] = report.reportName;
			reportList[i][1] = report.reportType;
			reportList[i][2] = report.enabled;
		}
		return reportList;
	}

	/**
	 * In dom4j, adding an attribute whose name already exists replaces its value. The update
	 * methods rely on this to overwrite x_value, y_value, width, height and enabled in place.
	 */
	private void addAttribute(Element element, String name, String value) {
		element.addAttribute(name, value);
	}

	/**
	 * Delegates to XMLUtilities to create a child with the given tag under element and returns the
	 * new child; the two-argument form passes null text.
	 */
	private Element addElement(Element element, String tag, String textValue) {
		return XMLUtilities.createElement(element, tag, textValue);
	}

	private Element addElement(Element element, String tag) {
		return addElement(element, tag, null);
	}

	/**
	 * Children of the root selected by the report tag. This list feeds every report lookup, every
	 * uniqueness check and both report listings.
	 */
	private List<Element> getReportElements() {

		Element rootElement = XMLUtilities.getRootElement(document);
		return XMLUtilities.getNodeSubList(rootElement, REPORT_TAG);
	}

	/**
	 * Each row is a String[] of filter name, risk taxonomy name and risk category name, stored in
	 * an Object[][] so getFilter can cast rows back to String[]. With no selected report the
	 * result is an empty array. Each filter is read through both its risk_taxonomy and
	 * risk_category children, the pair addFilter creates.
	 */
	public Object[][] getFilterList() {
		List<Element> filterElements = getFilterElements();
		String[] elementData;
		Object[][] results = new Object[filterElements.size()][];
		Iterator<Element> elementItr = filterElements.iterator();
		Element element;
		int i = 0;
		while (elementItr.hasNext()) {
			element = elementItr.next();
			elementData = new String[3];
			elementData[0] = element.attributeValue(NAME_ATTRIBUTE);
			elementData[1] = element.element(RISK_TAXONOMY_TAG).attributeValue(NAME_ATTRIBUTE);
			elementData[2] = element.element(RISK_CATEGORY_TAG).attributeValue(NAME_ATTRIBUTE);

			results[i] = elementData;
			i++;
		}
		return results;
	}

	/**
	 * Returns the first row whose filter name equals filterName exactly. With no match, or no
	 * selected report, it returns three empty strings rather than null, so callers can index all
	 * three columns.
	 */
	public String[] getFilter(String filterName) {
		Object[][] filterList = getFilterList();
		String[] filter;
		for (int i = 0; i < filterList.length; i++) {
			filter = (String[]) filterList[i];
			if (filter[0].equals(filterName)) {
				return filter;
			}
		}
		return new String[]{"", "", ""};
	}

	private List<Element> getFilterElements() {
		if (selectedReport != null) {
			return selectedReport.elements(FILTER_TAG);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * The name is checked against every report in the document, not just the selected one; on a
	 * clash nothing is added and false is returned. The new report goes after the root's existing
	 * children with a current creation date and no filters, queries or realised reports, and no
	 * listener is told.
	 */
	public boolean addReport(String reportName) {
		boolean success;
		success = isReportNameUnique(reportName);

		if (success) {
			Element rootElement = XMLUtilities.getRootElement(document);
			Element element = addElement(rootElement, REPORT_TAG);
			addAttribute(element, NAME_ATTRIBUTE, reportName);
			addAttribute(element, CREATION_DATE, DateHelper.getCurrentDateTime());
		}
		return success;
	}

	/**
	 * Renames a report by name
	 *
	 * @param oldReportName the name of the report to be renamed
	 * @param newReportName the new name of the report
	 * @return if successful or not.
	 */
	public boolean renameReport(String oldReportName, String newReportName) {
		// Uniqueness is checked first, so renaming a report to its own current name returns false
		// and changes nothing.
		boolean success = isReportNameUnique(newReportName);
		if (success) {
			Element reportElement = getReportElement(oldReportName);
			addAttribute(reportElement, NAME_ATTRIBUTE, newReportName);
			// Realised reports carry their report's name, by which they are found again.
			for (Element realisedReport : reportElement.elements(REALISED_REPORT_TAG)) {
				addAttribute(realisedReport, NAME_ATTRIBUTE, newReportName);
			}
			// Listeners receive the old name, which by now no longer matches any report.
			fireReportChangedEvent(oldReportName);
		}
		return success;
	}

	/**
	 * Deletes a report by name
	 *
	 * @param selectedReport the name of the report to delete
	 */
	public void deleteReport(String selectedReport) {
		// Detaching removes the report together with all its filters, queries and realised
		// reports; listeners receive the deleted name.
		Element reportElement = getReportElement(selectedReport);
		reportElement.detach();
		fireReportChangedEvent(selectedReport);
	}

	/**
	 * Copies a report under a new name
	 *
	 * @param originalReportName the name of the report to be copied
	 * @param newCopyReportName the name of the copy
	 * @return if successful or not.
	 */
	public boolean copyReport(String originalReportName, String newCopyReportName) {
		// createCopy makes a deep copy under the report tag that keeps every attribute, including
		// the original creation_date, and every child. The copy is appended after the root's
		// existing children, and no listener is notified.
		boolean success = isReportNameUnique(newCopyReportName);
		if (success) {
			Element originalElement = getReportElement(originalReportName);
			Element newCopy = originalElement.createCopy(REPORT_TAG);
			addAttribute(newCopy, NAME_ATTRIBUTE, newCopyReportName);
			for (Element realisedReport : newCopy.elements(REALISED_REPORT_TAG)) {
				addAttribute(realisedReport, NAME_ATTRIBUTE, newCopyReportName);
			}
			document.getRootElement().add(newCopy);
		}
		return success;
	}

	/**
	 * Swaps the positions of two reports in the document
	 *
	 * @param selectedReport the name of an existing report
	 * @param swapReportName the name of the report to swap places with
	 */
	public void swapReportOrder(String selectedReport, String swapReportName) {
		// Positions are found by identity over all children of the parent, so the indices also
		// count non-report children such as current_report. The list from dom4j's elements() is
		// backed by the parent, so setting entries in it rewrites the parent's content directly.
		Element selectedReportElement = getReportElement(selectedReport);
		Element swapReportElement = getReportElement(swapReportName);
		Element parentElement = selectedReportElement.getParent();
		List<Element> elements = parentElement.elements();
		Element currentElement;
		int selectedIndex = -1, swapIndex = -1;
		for (int i = 0; i < elements.size(); i++) {
			currentElement = elements.get(i);
			if (currentElement == swapReportElement) {
				swapIndex = i;
			}
			if (currentElement == selectedReportElement) {
				selectedIndex = i;
			}
		}
		// Both elements are replaced by deep copies rather than moved, so the nodes that were in
		// the document before the swap end up detached. selectedReport is moved to its copy; any
		// other reference held to either old element no longer points into the document.
		Element swapClone = swapReportElement.createCopy();
		Element selectedReportClone = selectedReportElement.createCopy();
		elements.set(swapIndex, selectedReportClone);
		elements.set(selectedIndex, swapClone);
		if (this.selectedReport == selectedReportElement) {
			this.selectedReport = selectedReportClone;
		} else if (this.selectedReport == swapReportElement) {
			this.selectedReport = swapClone;
		}
	}

	/**
	 * Needs a selected report, since the filter is added to it; the name only has to be unique
	 * among that report's filters. Both the taxonomy and the category are stored by their
	 * TaxonomyDocument.ATTRIBUTE_VALUE_ID attribute, read through TaxonomyUtils.
	 */
	public boolean addFilter(String filterName, XMLElementWrapper selectedTaxonomy, TreePath selectedCategory) {
		boolean success = isNameUnique(filterName, FILTER_TAG);
		if (success) {
			Element filterElement = addElement(selectedReport, FILTER_TAG);
			addAttribute(filterElement, NAME_ATTRIBUTE, filterName);
			Element riskTaxonomyElement = addElement(filterElement, RISK_TAXONOMY_TAG);
			String tempString = TaxonomyUtils.getTaxonomyElementAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_ID, selectedTaxonomy.getXMLElement());
			addAttribute(riskTaxonomyElement, NAME_ATTRIBUTE, tempString);

			XMLElementWrapper selectedCategoryElement;
			// The category is the last node of the tree path; its user object is cast to
			// XMLElementWrapper, so any other user object type throws ClassCastException.
			selectedCategoryElement = (XMLElementWrapper) ((DefaultMutableTreeNode) selectedCategory.getLastPathComponent()).getUserObject();
			Element riskCategoryElement = XMLUtilities.createElement(filterElement, RISK_CATEGORY_TAG, "");
			tempString = TaxonomyUtils.getTaxonomyElementAttribute(TaxonomyDocument.ATTRIBUTE_VALUE_ID, selectedCategoryElement.getXMLElement());
			addAttribute(riskCategoryElement, NAME_ATTRIBUTE, tempString);
			// Listeners receive the selected report's name, not the filter name.
			fireReportChangedEvent(selectedReport.attributeValue(NAME_ATTRIBUTE));
		}
		return success;
	}

	/**
	 * Checks that no element with the given tag in the selected report
	 * already uses the specified name.
	 *
	 * @param name the name to check.
	 * @param tagName the tag of the elements to compare against.
	 * @return whether the name is unused
	 */
	private boolean isNameUnique(String name, String tagName) {
		// Only elements with the one tag are compared, so a query and a filter in the same report
		// may share a name. The comparison is exact and case-sensitive: "Losses" and "losses"
		// count as different names.
		List<Element> elements = XMLUtilities.getNodeSubList(selectedReport, tagName);
		for (int i = 0; i < elements.size(); i++) {
			String existingName = XMLUtilities.getStringAttributeValue(elements.get(i), NAME_ATTRIBUTE);
			if (existingName.equals(name)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes a filter from a report
	 *
	 * @param filterName the name of the filter to delete
	 * @return whether the filter was deleted or not
	 */
	public boolean deleteFilter(String filterName) {
		// Only the first filter with a matching name is detached, and the method returns at once;
		// no listener is notified.
		Iterator<Element> elementIterator = selectedReport.elementIterator(FILTER_TAG);
		Element element;
		while (elementIterator.hasNext()) {
			element = elementIterator.next();
			if (element.attributeValue(NAME_ATTRIBUTE).equals(filterName)) {
				element.detach();
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first report in document order whose name equals reportName, or null when none
	 * does; setSelectedReport turns that null into false.
	 */
	private Element getReportElement(String reportName) {
		List<Element> elements = getReportElements();
		Element element;
		Iterator<Element> itr = elements.iterator();
		while (itr.hasNext()) {
			element = itr.next();
			if (XMLUtilities.getStringAttributeValue(element, NAME_ATTRIBUTE).equals(reportName)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Searches only the selected report's queries, whatever their Type, and returns the first with
	 * exactly this name or null.
	 */
	private Element getQueryElement(String queryName) {
		List<Element> queries = selectedReport.elements(QUERY_TAG);
		Element query;
		Iterator<Element> queryIter = queries.iterator();
		while (queryIter.hasNext()) {
			query = queryIter.next();
			if (query.attributeValue(NAME_ATTRIBUTE).equals(queryName)) {
				return query;
			}
		}
		return null;
	}

	/**
	 * Going through getReportList means this check also stamps a creation date on any undated
	 * report. Rows whose name reads as null are skipped rather than compared.
	 */
	private boolean isReportNameUnique(String reportName) {
		boolean success = true;
		Object[][] reportList = getReportList();
		for (int i = 0; i < reportList.length; i++) {
			if (reportList[i][0] != null && reportList[i][0].equals(reportName)) {
				return false;
			}
		}
		return success;
	}

	/**
	 * Each type test compares the stored report_type string with the toString of a ReportType
	 * constant, so the stored text must match exactly. A null reportType throws
	 * NullPointerException.
	 */
	private boolean isSensitivityReportType(ReportDataItem reportDataItem) {
		return reportDataItem.reportType.equals(ReportType.SensitivityAnalysis.toString());
	}

	private boolean isTreeMapReportType(ReportDataItem reportDataItem) {
		return reportDataItem.reportType.equals(ReportType.TreeMap.toString());
	}

	private boolean isRiskGraphReportType(ReportDataItem reportDataItem) {
		return reportDataItem.reportType.equals(ReportType.RiskGraph.toString());
	}

	/**
	 * Creates a document with a reports root only when none exists yet, so calling it after a
	 * successful read keeps the parsed document.
	 */
	private void verifyDocumentExists() {

		if (document == null) {
			document = XMLUtilities.createNewDocument("reports");
		}
	}

	/**
	 * The selection is replaced even on failure: an unknown name leaves selectedReport null, and
	 * filter and query calls then have no report to work on until a valid name is selected.
	 */
	public boolean setSelectedReport(String selectedReport) {
		this.selectedReport = getReportElement(selectedReport);
		if (this.selectedReport == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the live element, so changes made through it go straight into the document.
	 */
	public Element getSelectedReport() {
		return selectedReport;
	}

	/**
	 * The value argument is stored in the state_statistic child. Node type, value, operator and
	 * predicate are each written only when non-null; this is the layout updateTableQuery and
	 * getTableQueriesFromSelectedReport read.
	 */
	public boolean addTableQuery(String queryName, String nodeType, String value, String operator, String predicate) {
		return addQuery(TABLE_ATTRIBUTE_VALUE, queryName, nodeType, value, operator, predicate);
	}

	/**
	 * Chart, tree map and heat map queries pass null for operator and predicate, so they get only
	 * node_type and state_statistic children.
	 */
	public boolean addBarChartQuery(String queryName, String nodeType, String stateStatistic) {
		return addQuery(BAR_CHART_ATTRIBUTE_VALUE, queryName, nodeType, stateStatistic, null, null);
	}

	public boolean addTreeMapQuery(String queryName, String nodeType, String stateStatistic) {
		return addQuery(TREE_MAP_ATTRIBUTE_VALUE, queryName, nodeType, stateStatistic, null, null);
	}

	public boolean addHeatMapQuery(String queryName, String nodeType, String stateStatistic) {
		return addQuery(HEAT_MAP, queryName, nodeType, stateStatistic, null, null);
	}

	/**
	 * The name must be unique among all the selected report's queries whatever their type. A null
	 * argument simply omits that child element. Listeners receive the query name, not the report
	 * name.
	 */
	public boolean addQuery(String queryType, String queryName, String nodeType, String stateStatistic, String operator, String predicate) {
		boolean success = isNameUnique(queryName, QUERY_TAG);
		if (success) {
			Element queryElement = addElement(selectedReport, QUERY_TAG);
			addAttribute(queryElement, NAME_ATTRIBUTE, queryName);
			addAttribute(queryElement, TYPE_ATTRIBUTE, queryType);
			if (nodeType != null) {
				addElement(queryElement, NODE_TYPE_TAG, nodeType);
			}
			if (stateStatistic != null) {
				addElement(queryElement, STATE_STATISTIC_TAG, stateStatistic);
			}
			if (operator != null) {
				addElement(queryElement, OPERATOR_TAG, operator);
			}
			if (predicate != null) {
				addElement(queryElement, PREDICATE_TAG, predicate);
			}
			fireReportChangedEvent(queryName);
		}
		return success;
	}

	/**
	 * Finds the query by name in the selected report regardless of its Type, then overwrites the
	 * text of four children. It relies on all four existing, as addTableQuery creates them when
	 * given non-null values. It returns false only when no query has that name.
	 */
	public boolean updateTableQuery(String queryName, String nodeType, String value, String operator, String predicate) {
		boolean success = true;
		Element queryElement = getQueryElement(queryName);
		if (queryElement == null) {
			success = false;
		} else {
			Element nodeElement = queryElement.element(NODE_TYPE_TAG);
			nodeElement.setText(nodeType);
			Element stateStatisticElement = queryElement.element(STATE_STATISTIC_TAG);
			stateStatisticElement.setText(value);
			Element operatorElement = queryElement.element(OPERATOR_TAG);
			operatorElement.setText(operator);
			Element predicateElement = queryElement.element(PREDICATE_TAG);
			predicateElement.setText(predicate);
			fireReportChangedEvent(queryName);
		}

		return success;
	}

	/**
	 * Removes only the first query with that name from the selected report and notifies listeners
	 * with the query name; it returns false when none matches.
	 */
	public boolean deleteQuery(String queryName) {
		List<Element> nodeSubList = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		Iterator<Element> itr = nodeSubList.iterator();
		Element element;
		while (itr.hasNext()) {
			element = itr.next();
			if (element.attributeValue(NAME_ATTRIBUTE).equals(queryName)) {
				element.detach();
				fireReportChangedEvent(queryName);
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one ReportDataItem per query whose Type is Table, in document order. An exception
	 * while reading one query, such as a missing Type attribute or child, is logged and that query
	 * is left out, while the rest are still read.
	 */
	public List<ReportDataItem> getTableQueriesFromSelectedReport() {
		List<Element> queries = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		List<ReportDataItem> results = new ArrayList<>();
		ReportDataItem result;
		Element element;
		Element nodeTypeElement;
		Element stateStatisticElement;
		Element operatorElement;
		Element predicateElement;
		Iterator<Element> queryItr = queries.iterator();
		int i = 0;
		while (queryItr.hasNext()) {
			try {
				element = queryItr.next();

				if (element.attributeValue(TYPE_ATTRIBUTE).equals(TABLE_ATTRIBUTE_VALUE)) {
					result = new ReportDataItem();
					result.queryName = element.attributeValue(NAME_ATTRIBUTE);
					nodeTypeElement = XMLUtilities.getSingleNodeElement(element, NODE_TYPE_TAG);
					result.nodeType = nodeTypeElement.getText();
					stateStatisticElement = XMLUtilities.getSingleNodeElement(element, STATE_STATISTIC_TAG);
					result.stateStatisticName = stateStatisticElement.getText();
					operatorElement = XMLUtilities.getSingleNodeElement(element, OPERATOR_TAG);
					result.operator = operatorElement.getText();
					predicateElement = XMLUtilities.getSingleNodeElement(element, PREDICATE_TAG);
					result.predicate = predicateElement.getText();
					results.add(result);

				}
			} catch (Exception ex) {
				Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
			}
			i++;
		}
		return results;
	}

	/**
	 * Same pattern as the table reader, but for Bar_Chart queries, and it reads only the node type
	 * and state statistic. A new item is made on every pass and dropped when the type does not
	 * match.
	 */
	public List<ReportDataItem> getBarChartQueriesFromSelectedReport() {
		List<Element> queries = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		List<ReportDataItem> results = new ArrayList<ReportDataItem>();
		ReportDataItem result;
		Element element;
		Element nodeTypeElement;
		Element stateStatisticElement;
		Iterator<Element> queryItr = queries.iterator();
		while (queryItr.hasNext()) {
			result = new ReportDataItem();
			try {
				element = queryItr.next();
				if (!element.attributeValue(TYPE_ATTRIBUTE).equals(BAR_CHART_ATTRIBUTE_VALUE)) {
					continue;
				}
				result.queryName = element.attributeValue(NAME_ATTRIBUTE);
				nodeTypeElement = XMLUtilities.getSingleNodeElement(element, NODE_TYPE_TAG);
				result.nodeType = nodeTypeElement.getText();
				stateStatisticElement = XMLUtilities.getSingleNodeElement(element, STATE_STATISTIC_TAG);
				result.stateStatisticName = stateStatisticElement.getText();
				results.add(result);
			} catch (Exception ex) {
				Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return results;
	}

	/**
	 * Same as the bar chart reader, except that it keeps queries whose Type is Tree_Map.
	 */
	public List<ReportDataItem> getTreeMapQueriesFromSelectedReport() {
		List<Element> queries = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		List<ReportDataItem> results = new ArrayList<ReportDataItem>();
		ReportDataItem result;
		Element element;
		Element nodeTypeElement;
		Element stateStatisticElement;
		Iterator<Element> queryItr = queries.iterator();
		while (queryItr.hasNext()) {
			result = new ReportDataItem();
			try {
				element = queryItr.next();
				if (!element.attributeValue(TYPE_ATTRIBUTE).equals(TREE_MAP_ATTRIBUTE_VALUE)) {
					continue;
				}
				result.queryName = element.attributeValue(NAME_ATTRIBUTE);
				nodeTypeElement = XMLUtilities.getSingleNodeElement(element, NODE_TYPE_TAG);
				result.nodeType = nodeTypeElement.getText();
				stateStatisticElement = XMLUtilities.getSingleNodeElement(element, STATE_STATISTIC_TAG);
				result.stateStatisticName = stateStatisticElement.getText();
				results.add(result);
			} catch (Exception ex) {
				Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return results;

	}

	/**
	 * Keeps queries whose Type is "Heat Map", the value addHeatMapQuery writes, with a space
	 * rather than the underscore the other query types use.
	 */
	public List<ReportDataItem> getHeatMapQueriesFromSelectedReport() {
		List<Element> queries = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		List<ReportDataItem> results = new ArrayList<ReportDataItem>();
		ReportDataItem result;
		Element element;
		Element nodeTypeElement;
		Element stateStatisticElement;
		Iterator<Element> queryItr = queries.iterator();
		while (queryItr.hasNext()) {
			result = new ReportDataItem();
			try {
				element = queryItr.next();
				if (!element.attributeValue(TYPE_ATTRIBUTE).equals(HEAT_MAP)) {
					continue;
				}
				result.queryName = element.attributeValue(NAME_ATTRIBUTE);
				nodeTypeElement = XMLUtilities.getSingleNodeElement(element, NODE_TYPE_TAG);
				result.nodeType = nodeTypeElement.getText();
				stateStatisticElement = XMLUtilities.getSingleNodeElement(element, STATE_STATISTIC_TAG);
				result.stateStatisticName = stateStatisticElement.getText();
				results.add(result);
			} catch (Exception ex) {
				Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return results;
	}

	/**
	 * Returns one entry per query of any type in document order, so a node type shared by several
	 * queries appears several times. There is no catch here, so any exception from reading a query
	 * reaches the caller.
	 */
	String[] getPossibleNodeTypesFromSelectedReport() throws Exception {

		List<String> possibleNodeTypes = new ArrayList<>();
		List<Element> queries = XMLUtilities.getNodeSubList(selectedReport, QUERY_TAG);
		Iterator<Element> itr = queries.iterator();
		Element query;
		Element nodeType;
		while (itr.hasNext()) {
			query = itr.next();
			nodeType = XMLUtilities.getSingleNodeElement(query, NODE_TYPE_TAG);
			possibleNodeTypes.add(nodeType.getText());
		}
		return possibleNodeTypes.toArray(new String[0]);
	}

	/**
	 * Writes the whole document, including current_report, to the file's absolute path.
	 */
	public void writeToFile(File reportDocument) {
		XMLUtilities.writeDocumentToFile(document, reportDocument.getAbsolutePath());
	}

	/**
	 * The single current_report element under the root is reused if it exists, so its attributes
	 * are overwritten and its old settings children removed. Every call also appends a new
	 * realised_report to the selected report. A report must be selected first, because the name
	 * is taken from it.
	 */
	public void createCurrentReport(ReportDataItem reportDataItem) {
		try {
			Element rootElement = document.getRootElement();
			Element currentElement = rootElement.element(CURRENT_REPORT_TAG);
			if (currentElement == null) {
				currentElement = addElement(rootElement, CURRENT_REPORT_TAG);
			} else {
				// clearContent drops the old child elements, such as the previous settings,
				// position or size. Attributes are not content in dom4j; createReportElement
				// overwrites them.
				currentElement.clearContent();
			}

			createReportElement(currentElement, reportDataItem);
			// The realised copy is built separately from the same item, so later edits to its
			// position, size or enabled flag leave current_report as it is.
			addRealisedReport(reportDataItem);
		} catch (Exception ex) {
			// Any exception, including one from having no selected report, is logged and not
			// rethrown. In that case current_report may already have been rewritten without a
			// matching realised report being added.
			Logger.getLogger(ReportDocument.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Appends a new realised_report on every call; later lookups by type and scenario act on the
	 * first one they meet.
	 */
	private void addRealisedReport(ReportDataItem reportDataItem) {
		Element realisedReportElement = addElement(selectedReport, REALISED_REPORT_TAG);
		createReportElement(realisedReportElement, reportDataItem);
	}

	/**
	 * The name written is the selected report's name, not reportDataItem.reportName; this is how
	 * realised reports are tied back to their report. The scenario ID is written as decimal text
	 * (7 becomes "7"), the form isMatchingRealisedReport compares against. enabled always starts
	 * as "true", and each settings writer adds its child only when the report type matches its
	 * own.
	 */
	private void createReportElement(Element currentElement, ReportDataItem reportDataItem) {
		addAttribute(currentElement, REPORT_TYPE_ATTRIBUTE, reportDataItem.reportType);
		addAttribute(currentElement, NAME_ATTRIBUTE, selectedReport.attributeValue(NAME_ATTRIBUTE));
		addAttribute(currentElement, SCENARIO_ID_ATTRIBUTE, reportDataItem.scenarioID + "");
		addAttribute(currentElement, ENABLED, "true");
		createTreeMapReportElement(reportDataItem, currentElement);
		createSensitivityAnalysisReportElement(reportDataItem, currentElement);
		createRiskGraphSettings(reportDataItem, currentElement);
	}

	/**
	 * Booleans are stored as "true" or "false" text, which parseTreeMapElement reads back with
	 * Boolean.parseBoolean. In dom4j a null filterName writes no filter_name attribute, and
	 * reading it back then gives null.
	 */
	private void createTreeMapReportElement(ReportDataItem reportDataItem, Element currentElement) {
		if (isTreeMapReportType(reportDataItem)) {
			Element treeMapElement = addElement(currentElement, TREE_MAP_SETTINGS);
			TreeMapSettings treeMapSettings = reportDataItem.treeMapSettings;
			addAttribute(treeMapElement, COLORCODE, treeMapSettings.colorCode + "");
			addAttribute(treeMapElement, PROBABILITIES, treeMapSettings.probabilities + "");
			addAttribute(treeMapElement, STATISTICS, treeMapSettings.statistics + "");
			addAttribute(treeMapElement, USE_COLOR_CODE_MAP, treeMapSettings.useCustomColorMap + "");
			addAttribute(treeMapElement, FILTER_NAME, reportDataItem.filterName);
		}
	}

	/**
	 * Builds a sensitivity_analysis element holding display_options, sensitivity_values,
	 * sensitivity_sources and sensitivity_target, in that order; parseSensitivityAnalysisElement
	 * looks each of them up by tag.
	 */
	private void createSensitivityAnalysisReportElement(ReportDataItem reportDataItem, Element currentElement) {
		if (isSensitivityReportType(reportDataItem)) {
			SensitivityAnalysisSettings analysisSettings = reportDataItem.sensitivityAnalysisSettings;
			Element sensitivityAnlysisElement = createSensitivityAnalysisElement(currentElement, analysisSettings);
			createSensitivityDisplaySettingsElement(sensitivityAnlysisElement, analysisSettings);
			createSensitivityValuesElement(sensitivityAnlysisElement, analysisSettings);
			createSensitivitySourcesElement(sensitivityAnlysisElement, reportDataItem);
			createSensitivityTargetElement(sensitivityAnlysisElement, reportDataItem);
		}
	}

	private Element createSensitivityAnalysisElement(Element currentElement, SensitivityAnalysisSettings analysisSettings) {
		Element sensitivityAnlysisElement = addElement(currentElement, SENSITIVITY_ANALYSIS_TAG);
		addAttribute(sensitivityAnlysisElement, OUTPUT_TORNADO_ATTRIBUTE, analysisSettings.outputTornados + "");
		addAttribute(sensitivityAnlysisElement, OUTPUT_HEATMAP_ATTRIBUTE, analysisSettings.outputHeatMap + "");
		addAttribute(sensitivityAnlysisElement, OUTPUT_TABLES_ATTRIBUTE, analysisSettings.outputTables + "");
		return sensitivityAnlysisElement;
	}

	private void createSensitivityDisplaySettingsElement(Element sensitivityAnlysisElement, SensitivityAnalysisSettings analysisSettings) {
		Element displaySettingsElement = addElement(sensitivityAnlysisElement, DISPLAY_OPTIONS_TAG);
		addAttribute(displaySettingsElement, DISPLAY_LOWER_PERCENTILE_ATTRIBUTE, analysisSettings.displayLowerPercentile + "");
		addAttribute(displaySettingsElement, DISPLAY_MEAN, analysisSettings.displayMean + "");
		addAttribute(displaySettingsElement, DISPLAY_MEDIAN, analysisSettings.displayMedian + "");
		addAttribute(displaySettingsElement, DISPLAY_SD, analysisSettings.displaySD + "");
		addAttribute(displaySettingsElement, DISPLAY_UPPER_PERCENTILE, analysisSettings.displayUpperPercentile + "");
		addAttribute(displaySettingsElement, DISPLAY_VARIANCE, analysisSettings.displayVariance + "");
	}

	/**
	 * Percentiles are written in Java's double-to-string form (5.0 becomes "5.0"), which
	 * Double.parseDouble reads back unchanged.
	 */
	private void createSensitivityValuesElement(Element sensitivityAnlysisElement, SensitivityAnalysisSettings analysisSettings) {
		Element sensitivityValuesElement = addElement(sensitivityAnlysisElement, SENSITIVITY_VALUES);
		addAttribute(sensitivityValuesElement, LOWER_PERCENTILE, analysisSettings.lowerPercentile + "");
		addAttribute(sensitivityValuesElement, LOWER_PERCENTILE_TORNADO, analysisSettings.lowerPercentileTornado + "");
		addAttribute(sensitivityValuesElement, UPPER_PERCENTILE, analysisSettings.upperPercentile + "");
		addAttribute(sensitivityValuesElement, UPPER_PERCENTILE_TORNADO, analysisSettings.upperPercentileTornado + "");
	}

	/**
	 * Adds one node_bn_pair child per source array, in list order; an empty list leaves an empty
	 * sensitivity_sources element.
	 */
	private void createSensitivitySourcesElement(Element sensitivityAnlysisElement, ReportDataItem reportDataItem) {
		Element sensitivitySourcesElement = addElement(sensitivityAnlysisElement, SENSITIVITY_SOURCES);
		List<int[]> sources = reportDataItem.sensitivitySources;
		for (int[] nodeBNPair : sources) {
			Element nodeBNElement = addElement(sensitivitySourcesElement, NODE_BN_PAIR);
			addNodeBNPairAttributes(nodeBNElement, nodeBNPair);
		}
	}

	/**
	 * The target is a single pair, stored as attributes directly on sensitivity_target rather than
	 * in a child.
	 */
	private void createSensitivityTargetElement(Element sensitivityAnlysisElement, ReportDataItem reportDataItem) {
		int[] nodeBNPair = reportDataItem.sensitivityTarget;
		Element sensitivityTargetElement = addElement(sensitivityAnlysisElement, SENSITIVITY_TARGET);
		addNodeBNPairAttributes(sensitivityTargetElement, nodeBNPair);
	}

	private void createRiskGraphSettings(ReportDataItem reportDataItem, Element currentElement) {
		if (isRiskGraphReportType(reportDataItem)) {
			Element riskGraphSettings = addElement(currentElement, RISK_GRAPH_SETTINGS);
			addAttribute(riskGraphSettings, DISPLAY_TABLES, reportDataItem.riskGraphSettings.displayTables() + "");
			addAttribute(riskGraphSettings, USE_COLORCODING, reportDataItem.riskGraphSettings.useColorCoding() + "");
		}
	}

	/**
	 * Index 0 goes to extended_bn_id and index 1 to extended_node_id, the order
	 * createNodeBNPairIds rebuilds. An array shorter than two throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void addNodeBNPairAttributes(Element nodeBNElement, int[] nodeBNPair) {
		addAttribute(nodeBNElement, EXTENDED_BN_ID, nodeBNPair[0] + "");
		addAttribute(nodeBNElement, EXTENDED_NODE_ID, nodeBNPair[1] + "");
	}

	/**
	 * Returns null when no current report has been created, or after resetCurrentReport has
	 * removed it.
	 */
	public ReportDataItem getCurrentReport() {
		Element rootElement = document.getRootElement();
		Element currentReport = rootElement.element(CURRENT_REPORT_TAG);

		if (currentReport == null) {
			return null;
		}

		return createReportDataItem(currentReport);
	}

	/**
	 * Reads a current_report or realised_report element into a new item. scenario_id must be
	 * integer text, because Integer.parseInt throws NumberFormatException for null or text like
	 * "abc". Position and dimension stay null until the update methods have written them.
	 */
	private ReportDataItem createReportDataItem(Element currentReport) throws NumberFormatException {
		ReportDataItem reportDataItem = new ReportDataItem();
		reportDataItem.reportName = currentReport.attributeValue(NAME_ATTRIBUTE);
		reportDataItem.reportType = currentReport.attributeValue(REPORT_TYPE_ATTRIBUTE);
		reportDataItem.enabled = currentReport.attributeValue(ENABLED);
		reportDataItem.scenarioID = Integer.parseInt(currentReport.attributeValue(SCENARIO_ID_ATTRIBUTE));
		reportDataItem.position = getPositionFromCurrentReport(currentReport);
		reportDataItem.dimension = getDimensionFromCurrentReport(currentReport);

		if (isTreeMapReportType(reportDataItem)) {
			parseTreeMapElement(currentReport, reportDataItem);
		} else if (isSensitivityReportType(reportDataItem)) {
			parseSensitivityAnalysisElement(currentReport, reportDataItem);
			// For sensitivity reports the heat-map and tornado flags are copied onto the item's
			// own fields as well as kept in its settings.
			reportDataItem.outputHeatMap = reportDataItem.sensitivityAnalysisSettings.outputHeatMap;
			reportDataItem.outputTornado = reportDataItem.sensitivityAnalysisSettings.outputTornados;
		} else if (isRiskGraphReportType(reportDataItem)) {
			parseRiskGraphSettingsElement(currentReport, reportDataItem);
		}
		return reportDataItem;
	}

	/**
	 * A position element missing x_value or y_value throws NumberFormatException, because
	 * Integer.parseInt rejects null.
	 */
	private Point getPositionFromCurrentReport(Element currentReport) {
		Element position = currentReport.element(POSITION);
		if (position == null) {
			return null;
		}
		int x = Integer.parseInt(position.attributeValue(X_VALUE));
		int y = Integer.parseInt(position.attributeValue(Y_VALUE));
		return new Point(x, y);
	}

	/**
	 * Same rules as the position reader, applied to width and height of the size element.
	 */
	private Dimension getDimensionFromCurrentReport(Element currentReport) {
		Element size = currentReport.element(SIZE);
		if (size == null) {
			return null;
		}
		int width = Integer.parseInt(size.attributeValue(WIDTH));
		int height = Integer.parseInt(size.attributeValue(HEIGHT));
		return new Dimension(width, height);
	}

	/**
	 * Missing boolean attributes read as false, because Boolean.parseBoolean returns false for
	 * null; it accepts "true" in any letter case.
	 */
	private void parseTreeMapElement(Element currentReport, ReportDataItem results) {
		Element treeMapElement = currentReport.element(TREE_MAP_SETTINGS);
		TreeMapSettings treeMapSettings;

		treeMapSettings = new TreeMapSettings();
		treeMapSettings.colorCode = Boolean.parseBoolean(treeMapElement.attributeValue(COLORCODE));
		treeMapSettings.probabilities = Boolean.parseBoolean(treeMapElement.attributeValue(PROBABILITIES));
		treeMapSettings.statistics = Boolean.parseBoolean(treeMapElement.attributeValue(STATISTICS));
		treeMapSettings.useCustomColorMap = Boolean.parseBoolean(treeMapElement.attributeValue(USE_COLOR_CODE_MAP));
		results.treeMapSettings = treeMapSettings;
		results.filterName = treeMapElement.attributeValue(FILTER_NAME);
	}

	private void parseSensitivityAnalysisElement(Element currentReport, ReportDataItem results) throws NumberFormatException {
		Element sensitivityAnalysisElement = currentReport.element(SENSITIVITY_ANALYSIS_TAG);
		results.sensitivityAnalysisSettings = parseSensitivityAnalysisSettings(sensitivityAnalysisElement);
		results.sensitivityTarget = parseSensitivityAnalysisTargetElement(sensitivityAnalysisElement);
		results.sensitivitySources = parseSensitivityAnalysisSourceElements(sensitivityAnalysisElement);
	}

	/**
	 * Unlike the boolean flags, all four percentiles must be present: Double.parseDouble throws
	 * NullPointerException for a missing attribute and NumberFormatException for text that is not
	 * a number.
	 */
	private SensitivityAnalysisSettings parseSensitivityAnalysisSettings(Element sensitivityAnalysisElement) throws NumberFormatException {
		SensitivityAnalysisSettings settings = new SensitivityAnalysisSettings();
		settings.outputHeatMap = Boolean.parseBoolean(sensitivityAnalysisElement.attributeValue(OUTPUT_HEATMAP_ATTRIBUTE));
		settings.outputTables = Boolean.parseBoolean(sensitivityAnalysisElement.attributeValue(OUTPUT_TABLES_ATTRIBUTE));
		settings.outputTornados = Boolean.parseBoolean(sensitivityAnalysisElement.attributeValue(OUTPUT_TORNADO_ATTRIBUTE));

		Element sensitivityDisplayOptions = sensitivityAnalysisElement.element(DISPLAY_OPTIONS_TAG);
		settings.displayLowerPercentile = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_LOWER_PERCENTILE_ATTRIBUTE));
		settings.displayMean = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_MEAN));
		settings.displayMedian = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_MEDIAN));
		settings.displaySD = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_SD));
		settings.displayUpperPercentile = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_UPPER_PERCENTILE));
		settings.displayVariance = Boolean.parseBoolean(sensitivityDisplayOptions.attributeValue(DISPLAY_VARIANCE));

		Element senstivityValuesElement = sensitivityAnalysisElement.element(SENSITIVITY_VALUES);
		settings.lowerPercentile = Double.parseDouble(senstivityValuesElement.attributeValue(LOWER_PERCENTILE));
		settings.lowerPercentileTornado = Double.parseDouble(senstivityValuesElement.attributeValue(LOWER_PERCENTILE_TORNADO));
		settings.upperPercentile = Double.parseDouble(senstivityValuesElement.attributeValue(UPPER_PERCENTILE));
		settings.upperPercentileTornado = Double.parseDouble(senstivityValuesElement.attributeValue(UPPER_PERCENTILE_TORNADO));
		return settings;

	}

	private int[] parseSensitivityAnalysisTargetElement(Element sensitivityAnalysisElement) {
		Element sensitivityTargetElement = sensitivityAnalysisElement.element(SENSITIVITY_TARGET);
		return createNodeBNPairIds(sensitivityTargetElement);
	}

	/**
	 * Every child of sensitivity_sources is read as a pair, whatever its tag, in document order.
	 */
	private List<int[]> parseSensitivityAnalysisSourceElements(Element sensitivityAnalysisElement) {
		List<int[]> sources = new ArrayList<>();
		Element sensitivitySourceElement = sensitivityAnalysisElement.element(SENSITIVITY_SOURCES);
		Iterator<Element> elementIterator = sensitivitySourceElement.elementIterator();
		while (elementIterator.hasNext()) {
			Element nodeBNElement = elementIterator.next();
			sources.add(createNodeBNPairIds(nodeBNElement));
		}
		return sources;
	}

	/**
	 * Rebuilds the pair in written order, [extended_bn_id, extended_node_id]; a missing or
	 * non-integer attribute throws NumberFormatException.
	 */
	private int[] createNodeBNPairIds(Element element) throws NumberFormatException {
		int extendedBNId = Integer.parseInt(element.attributeValue(EXTENDED_BN_ID));
		int extendedNodeId = Integer.parseInt(element.attributeValue(EXTENDED_NODE_ID));
		return new int[]{extendedBNId, extendedNodeId};
	}

	/**
	 * Both flags default to false when their attribute is absent.
	 */
	private void parseRiskGraphSettingsElement(Element currentReport, ReportDataItem reportDataItem) {
		Element riskGraphSettings = currentReport.element(RISK_GRAPH_SETTINGS);
		String displayTables = riskGraphSettings.attributeValue(DISPLAY_TABLES);
		String useColorCoding = riskGraphSettings.attributeValue(USE_COLORCODING);
		reportDataItem.riskGraphSettings = new RiskGraphSettings(Boolean.parseBoolean(displayTables), Boolean.parseBoolean(useColorCoding));
	}

	/**
	 * Removes current_report from the root, after which getCurrentReport returns null; the element
	 * has to exist when this is called.
	 */
	public void resetCurrentReport() {
		Element element = document.getRootElement().element(CURRENT_REPORT_TAG);
		element.detach();
	}

	/**
	 * Keeps realised reports whose enabled attribute equals exactly "true", a case-sensitive
	 * string comparison, across all reports in document order.
	 */
	public List<ReportDataItem> getDashboardReportData() {
		List<ReportDataItem> results = new ArrayList<>();
		List<Element> reportElements = getReportElements();
		for (Element reportElement : reportElements) {
			List<Element> elements = reportElement.elements(REALISED_REPORT_TAG);
			for (Element realisedReport : elements) {
				ReportDataItem reportDataItem = createReportDataItem(realisedReport);
				if (reportDataItem.enabled.equals("true")) {
					results.add(reportDataItem);
				}
			}
		}
		return results;
	}

	/**
	 * Changes the selected report to reportData.reportName as a side effect, then detaches the
	 * first realised report whose type and scenario ID match. With no match nothing changes. Other
	 * fields of the item, such as position, are not compared.
	 */
	public void removeRealisedReport(ReportDataItem reportData) {
		setSelectedReport(reportData.reportName);
		List<Element> reports = selectedReport.elements(REALISED_REPORT_TAG);
		for (Element reportElement : reports) {
			if (isMatchingRealisedReport(reportElement, reportData)) {
				reportElement.detach();
				return;
			}
		}
	}

	/**
	 * Writes reportData.enabled into the matching element, so a value of "false" removes that
	 * realised report from getDashboardReportData while keeping it in the document.
	 */
	public void setRealisedReportVisible(ReportDataItem reportData) {
		setSelectedReport(reportData.reportName);
		List<Element> reports = selectedReport.elements(REALISED_REPORT_TAG);
		for (Element reportElement : reports) {
			if (isMatchingRealisedReport(reportElement, reportData)) {
				reportElement.addAttribute(ENABLED, reportData.enabled);
				return;
			}
		}
	}

	/**
	 * Matches on report type and scenario ID as strings. For example, an item with scenarioID 12
	 * matches scenario_id="12" but not "012". An element lacking either attribute throws
	 * NullPointerException here.
	 */
	private boolean isMatchingRealisedReport(Element reportElement, ReportDataItem reportData) {
		return reportElement.attributeValue(REPORT_TYPE_ATTRIBUTE).equals(reportData.reportType)
				&& reportElement.attributeValue(SCENARIO_ID_ATTRIBUTE).equals(reportData.scenarioID + "");
	}

	/**
	 * Creates the position element on first use and overwrites x_value and y_value on later calls;
	 * it also changes the selected report to the item's report.
	 */
	public void updateRealisedReportPosition(ReportDataItem reportDataItem, int x, int y) {
		setSelectedReport(reportDataItem.reportName);
		List<Element> reports = selectedReport.elements(REALISED_REPORT_TAG);
		for (Element reportElement : reports) {
			if (isMatchingRealisedReport(reportElement, reportDataItem)) {

				Element element = reportElement.element(POSITION);
				if (element == null) {
					element = addElement(reportElement, POSITION);
				}

				addAttribute(element, X_VALUE, x + "");
				addAttribute(element, Y_VALUE, y + "");
				return;
			}
		}
	}

	/**
	 * Creates the size element on first use and overwrites width and height on later calls; it
	 * also changes the selected report to the item's report.
	 */
	public void updateRealisedReportSize(ReportDataItem reportDataItem, int width, int height) {
		setSelectedReport(reportDataItem.reportName);
		List<Element> reports = selectedReport.elements(REALISED_REPORT_TAG);
		for (Element reportElement : reports) {
			if (isMatchingRealisedReport(reportElement, reportDataItem)) {

				Element element = reportElement.element(SIZE);
				if (element == null) {
					element = addElement(reportElement, SIZE);
				}

				addAttribute(element, WIDTH, width + "");
				addAttribute(element, HEIGHT, height + "");
				return;
			}
		}
	}

	/**
	 * Registered listeners, kept free of duplicates and called in registration order.
	 */
	private List<ReportDocumentListener> listeners = new ArrayList<>();

	public synchronized void addReportDocumentListener(ReportDocumentListener listener) {
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
	}

	public synchronized void removeReportDocumentListener(ReportDocumentListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Calls each listener on the caller's thread with the given name. A listener that throws stops
	 * the remaining listeners from being called, and the exception reaches the method that made
	 * the change.
	 */
	private void fireReportChangedEvent(String name) {
		for (ReportDocumentListener listener : listeners) {
			listener.reportChanged(name);
		}
	}

	/**
	 * Returns an empty string rather than null when nothing is selected.
	 */
	public String getSelectedReportName() {
		if (selectedReport == null) {
			return "";
		}
		return selectedReport.attributeValue(NAME_ATTRIBUTE);
	}

}
