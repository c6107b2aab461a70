package uk.co.weltevik.minerva.model;

import java.util.EventObject;

/**
 * An event of a model; its source is the model.
 */
public class ModelEvent extends EventObject {

	public ModelEvent(Model source) {
		super(source);
	}
}
