package uk.co.weltevik.minerva.guicomponents.util;

/**
 * A long task whose progress a ProgressBarDialog shows and which the dialog can end.
 */
public interface Progressable {

	/**
	 * @return the share of the task done so far, from 0 to 1
	 */
	public double getProgress();

	/**
	 * Ends the task: a running task stops at its next step and counts as finished.
	 */
	public void terminateProgressableTask();
}
