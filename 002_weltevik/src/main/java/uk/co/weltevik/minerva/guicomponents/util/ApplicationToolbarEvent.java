package uk.co.weltevik.minerva.guicomponents.util;

import java.util.EventObject;

public class ApplicationToolbarEvent extends EventObject {
	private ApplicationToolbar atb = null;

	public ApplicationToolbarEvent(ApplicationToolbar atb) {
		super(atb);
		// Kept typed so callers need not cast getSource(). Both refer to the same toolbar.
		this.atb = atb;
	}

	/**
	 * Gets the toolbar associated with this event
	 *
	 * @return ApplicationToolbar
	 */
	public ApplicationToolbar getApplicationToolbar() {
		return atb;
	}

}
