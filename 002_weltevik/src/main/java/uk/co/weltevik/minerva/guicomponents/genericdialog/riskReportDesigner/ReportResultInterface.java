package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import java.awt.Component;

/**
 * A realised report result that can be shown and brought up to date.
 */
public interface ReportResultInterface {

	/**
	 * Returns the component that shows the result.
	 */
	Component getComponent();

	/**
	 * Recomputes the result from the model and the report document.
	 */
	void update();
}
