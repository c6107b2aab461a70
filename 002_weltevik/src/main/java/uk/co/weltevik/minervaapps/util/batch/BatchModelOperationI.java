package uk.co.weltevik.minervaapps.util.batch;

/**
 * An operation that a {@link BatchModelProcessor} does on each model file it finds.
 */
public interface BatchModelOperationI {

	/**
	 * @return whether the file at this path is a model this operation works on
	 */
	public boolean acceptModelPath(String path);

	/**
	 * @return less than 0 when the operation failed, 0 when the model needed nothing, more than 0
	 *         when it was processed
	 */
	public int processModel(String path);
}
