package uk.co.weltevik.minerva.model;

import uk.co.weltevik.minerva.util.model.Identifiable;

/**
 * A link that passes the marginal of a source node to a target node in another risk object,
 * where it becomes the target's prior.
 */
public class MessagePassingLinks implements Identifiable {

	private int id;
	private int sourceBNId;
	private int sourceNodeId;
	private int targetBNId;
	private int targetNodeId;

	public MessagePassingLinks(int sourceBNId, int sourceNodeId, int targetBNId, int targetNodeId) {
		this.sourceBNId = sourceBNId;
		this.sourceNodeId = sourceNodeId;
		this.targetBNId = targetBNId;
		this.targetNodeId = targetNodeId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSourceBNId() {
		return sourceBNId;
	}

	public int getSourceNodeId() {
		return sourceNodeId;
	}

	public int getTargetBNId() {
		return targetBNId;
	}

	public int getTargetNodeId() {
		return targetNodeId;
	}
}
