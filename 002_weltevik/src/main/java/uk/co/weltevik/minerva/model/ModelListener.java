package uk.co.weltevik.minerva.model;

/**
 * Told of a model's changes and propagations.
 */
public interface ModelListener {

	/** A scenario's observations were impossible together (their probability is 0). */
	public void modelInconsistentEvidencePropagated(ModelEvent e);

	/** Observations, scenarios or settings changed. */
	public void modelChanged(ModelEvent e);

	public void modelPropagationStarting(ModelEvent e);

	public void modelPropagationFinished(ModelEvent e, boolean completionSuccessful);
}
