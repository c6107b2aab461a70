package uk.co.weltevik.minerva.model.reports;

/**
 * Told when a report, or a filter or query of one, changes.
 */
public interface ReportDocumentListener {

	/**
	 * @param name the name of the report or query that changed
	 */
	void reportChanged(String name);
}
